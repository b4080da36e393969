/*
 * Describes a host machine by name, host and IP address, with an optional app user and a required
 * environment, both held as foreign keys, and a hub of the server applications on it. calcName
 * gives the name, or the host when the name is empty, and serves as the display property. Each
 * one-link getter caches the first non-null object it fetches. Each key setter drops that cache
 * before changing the key, so the next get resolves the new key. load fills the scalars and both
 * keys from a result row by position.
 */
package com.cyvavan.appstore.model.oa;

import com.cyvavan.annotation.OACalculatedProperty;
import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAColumn;
import com.cyvavan.annotation.OAFkey;
import com.cyvavan.annotation.OAId;
import com.cyvavan.annotation.OAIndex;
import com.cyvavan.annotation.OAIndexColumn;
import com.cyvavan.annotation.OAMany;
import com.cyvavan.annotation.OAOne;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.annotation.OATable;
import com.cyvavan.hub.Hub;
import com.cyvavan.object.OAObject;
import com.cyvavan.util.OADateTime;
import com.cyvavan.util.OAStr;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.logging.Logger;

/**
 * A host machine in an Environment, on which ServerApplications run. It can be tied to one AppUser.
 */
@OAClass(
    lowerName = "server",
    pluralName = "Servers",
    shortName = "srv",
    displayName = "Server",
    displayProperty = "calcName",
    noPojo = true
)
@OATable(
    indexes = {
        @OAIndex(name = "ServerAppUser", fkey = true, columns = { @OAIndexColumn(name = "AppUserId") }),
        @OAIndex(name = "ServerEnvironment", fkey = true, columns = { @OAIndexColumn(name = "EnvironmentId") })
    }
)
public class Server extends OAObject {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(Server.class.getName());

    public static final String P_Id = "id";
    public static final String P_Created = "created";
    public static final String P_Name = "name";
    public static final String P_Host = "host";
    public static final String P_IpAddress = "ipAddress";

    // calcName has no field or column; it is worked out from name and host on every call.
    public static final String P_CalcName = "calcName";

    // Each one-link has two names, the object property and its key property, e.g. P_AppUser and
    // P_AppUserId.
    public static final String P_AppUser = "appUser";
    public static final String P_AppUserId = "appUserId";
    public static final String P_Environment = "environment";
    public static final String P_EnvironmentId = "environmentId";
    public static final String P_ServerApplications = "serverApplications";

    protected volatile int id;
    protected volatile OADateTime created;
    protected volatile String name;
    protected volatile String host;
    protected volatile String ipAddress;

    // Links to other objects.
    protected transient volatile AppUser appUser;
    protected transient volatile Environment environment;
    // Unlike the one-link fields the hub is not volatile; getServerApplications fills it once and
    // keeps it.
    protected transient Hub<ServerApplication> hubServerApplications;

    public Server() {
        // Skipping defaults while loading means a loaded server takes Created only from its row.
        if (!isLoading()) {
            setObjectDefaults();
        }
    }

    @Override
    public void setObjectDefaults() {
        // Only created gets a default; name, host and ipAddress start null.
        setCreated(new OADateTime());
    }

    public Server(int id) {
        this();
        setId(id);
    }

    @OAProperty(isUnique = true, displayLength = 6)
    @OAId
    @OAColumn(name = "Id", sqlType = java.sql.Types.INTEGER)
    public int getId() {
        return id;
    }
    public void setId(int newValue) {
        int old = id;
        fireBeforePropertyChange(P_Id, old, newValue);
        this.id = newValue;
        firePropertyChange(P_Id, old, this.id);
    }

    @OAProperty(defaultValue = "new OADateTime()", displayLength = 15, isProcessed = true)
    @OAColumn(name = "Created", sqlType = java.sql.Types.TIMESTAMP)
    public OADateTime getCreated() {
        return created;
    }
    public void setCreated(OADateTime newValue) {
        OADateTime old = created;
        fireBeforePropertyChange(P_Created, old, newValue);
        this.created = newValue;
        firePropertyChange(P_Created, old, this.created);
    }

    // Name holds up to 55 characters but is shown in a UI column 18 wide.
    @OAProperty(maxLength = 55, displayLength = 20, uiColumnLength = 18)
    @OAColumn(name = "Name", maxLength = 55)
    public String getName() {
        return name;
    }
    public void setName(String newValue) {
        String old = name;
        fireBeforePropertyChange(P_Name, old, newValue);
        this.name = newValue;
        firePropertyChange(P_Name, old, this.name);
    }

    // Host is what calcName falls back to when name is empty.
    @OAProperty(maxLength = 45, displayLength = 20)
    @OAColumn(name = "Host", maxLength = 45)
    public String getHost() {
        return host;
    }
    public void setHost(String newValue) {
        String old = host;
        fireBeforePropertyChange(P_Host, old, newValue);
        this.host = newValue;
        firePropertyChange(P_Host, old, this.host);
    }

    // The IP address is a plain string of at most 20 characters; nothing here parses or checks it.
    @OAProperty(displayName = "Ip Address", maxLength = 20, displayLength = 15)
    @OAColumn(name = "IpAddress", maxLength = 20)
    public String getIpAddress() {
        return ipAddress;
    }
    public void setIpAddress(String newValue) {
        String old = ipAddress;
        fireBeforePropertyChange(P_IpAddress, old, newValue);
        this.ipAddress = newValue;
        firePropertyChange(P_IpAddress, old, this.ipAddress);
    }

    // An empty name falls back to the host.
    @OACalculatedProperty(displayName = "Calc Name", displayLength = 20, properties = {P_Name, P_Host})
    public String getCalcName() {
        // For name "" and host "db1" the result is "db1"; for name "web" the host is ignored; when
        // name is empty and host is null, null is returned.
        String s = getName();
        if (OAStr.isEmpty(s)) s = getHost();
        return s;
    }

    @OAOne(
        displayName = "App User",
        reverseName = AppUser.P_Server,
        allowCreateNew = false,
        fkeys = {
            @OAFkey(fromProperty = "appUserId", toProperty = "id")
        }
    )
    public AppUser getAppUser() {
        // A non-null result is cached; while no user is found, each call repeats getObject.
        if (appUser == null) {
            appUser = (AppUser) getObject(P_AppUser);
        }
        return appUser;
    }
    public void setAppUser(AppUser newValue) {
        AppUser old = appUser;
        fireBeforePropertyChange(P_AppUser, old, newValue);
        this.appUser = newValue;
        firePropertyChange(P_AppUser, old, this.appUser);
    }

    @OAProperty(isFkeyOnly = true)
    @OAColumn(name = "AppUserId")
    public Integer getAppUserId() {
        return (Integer) getFkeyProperty(P_AppUserId);
    }
    public void setAppUserId(Integer newValue) {
        // The cached AppUser is dropped first so the next getAppUser fetches the object for the
        // new key instead of returning the old one.
        this.appUser = null;
        setFkeyProperty(P_AppUserId, newValue);
    }

    // Environment is required, unlike AppUser, and a new one cannot be created from this link.
    @OAOne(
        reverseName = Environment.P_Servers,
        required = true,
        allowCreateNew = false,
        fkeys = {
            @OAFkey(fromProperty = "environmentId", toProperty = "id")
        }
    )
    public Environment getEnvironment() {
        if (environment == null) {
            environment = (Environment) getObject(P_Environment);
        }
        return environment;
    }
    public void setEnvironment(Environment newValue) {
        Environment old = environment;
        fireBeforePropertyChange(P_Environment, old, newValue);
        this.environment = newValue;
        firePropertyChange(P_Environment, old, this.environment);
    }

    @OAProperty(isFkeyOnly = true)
    @OAColumn(name = "EnvironmentId")
    public Integer getEnvironmentId() {
        return (Integer) getFkeyProperty(P_EnvironmentId);
    }
    public void setEnvironmentId(Integer newValue) {
        // Same cache reset as setAppUserId, applied to the environment key.
        this.environment = null;
        setFkeyProperty(P_EnvironmentId, newValue);
    }

    @OAMany(
        displayName = "Server Applications",
        toClass = ServerApplication.class,
        reverseName = ServerApplication.P_Server
    )
    public Hub<ServerApplication> getServerApplications() {
        // Fetched once by property name and reused for the life of this object.
        if (hubServerApplications == null) {
            hubServerApplications = (Hub<ServerApplication>) getHub(P_ServerApplications);
        }
        return hubServerApplications;
    }

    // Reads columns 2 to 7 by position; the id arrives as id1.
    public void load(ResultSet rs, int id1) throws SQLException {
        this.id = id1;
        // Column 1 is not read; the id comes from id1, and Created from column 2 is applied only
        // when it is not NULL.
        Timestamp timestamp = rs.getTimestamp(2);
        if (timestamp != null) this.created = new OADateTime(timestamp);
        this.name = rs.getString(3);
        this.host = rs.getString(4);
        this.ipAddress = rs.getString(5);
        // getInt yields 0 for SQL NULL, so wasNull turns a NULL AppUserId into a null key: a NULL
        // column gives null, a stored 12 gives 12.
        int appUserFkey = rs.getInt(6);
        setFkeyProperty(P_AppUser, (rs.wasNull() ? null : appUserFkey));
        // The environment key in column 7 follows the same NULL-to-null rule even though the link
        // is required.
        int environmentFkey = rs.getInt(7);
        setFkeyProperty(P_Environment, (rs.wasNull() ? null : environmentFkey));
        // Reset after every column is read, so the object starts out as neither changed nor new.
        this.changedFlag = false;
        this.newFlag = false;
    }
}
