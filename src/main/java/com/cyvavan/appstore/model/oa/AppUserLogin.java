/*
 * Holds one AppUserLogin row as a framework object: the client's host, address, time zone and
 * memory figures, with links to its AppUser, RunningApp, AppServers and owned AppUserErrors. New
 * instances stamp created through setObjectDefaults. load(ResultSet, int) instead fills the fields
 * straight from a query row and then clears the changed and new flags. Each setter fires a
 * before-change event, assigns the field, then fires the change event with old and new values.
 * Reference getters cache the linked object in a transient field and resolve it from the framework
 * on first use, and the matching Id setters clear that cache so the next read resolves the new
 * key.
 */
package com.cyvavan.appstore.model.oa;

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
import com.cyvavan.appstore.model.oa.filter.AppUserLoginConnectedFilter;
import com.cyvavan.appstore.model.oa.filter.AppUserLoginLastDayFilter;
import com.cyvavan.hub.Hub;
import com.cyvavan.object.OAObject;
import com.cyvavan.object.OAObjectInfoDelegate;
import com.cyvavan.util.OADateTime;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.logging.Logger;

/**
 * One client session of an AppUser: where it ran from, its memory, and when it disconnected.
 */
@OAClass(
    lowerName = "appUserLogin",
    pluralName = "AppUserLogins",
    shortName = "aul",
    displayName = "App User Login",
    isProcessed = true,
    displayProperty = "created",
    filterClasses = {
        AppUserLoginConnectedFilter.class,
        AppUserLoginLastDayFilter.class
    },
    noPojo = true
)
@OATable(
    indexes = {
        @OAIndex(name = "AppUserLoginAppUser", fkey = true, columns = { @OAIndexColumn(name = "AppUserId") }),
        @OAIndex(name = "AppUserLoginRunningApp", fkey = true, columns = { @OAIndexColumn(name = "RunningAppId") })
    }
)
public class AppUserLogin extends OAObject {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(AppUserLogin.class.getName());

    // Property names used in the change events and in the getHub, getObject and fkey lookups
    // below, so a renamed property needs its constant changed too.
    public static final String P_Id = "id";
    public static final String P_Created = "created";
    public static final String P_Location = "location";
    public static final String P_ComputerName = "computerName";
    public static final String P_TimeZone = "timeZone";
    public static final String P_Disconnected = "disconnected";
    public static final String P_ConnectionId = "connectionId";
    public static final String P_HostName = "hostName";
    public static final String P_IpAddress = "ipAddress";
    public static final String P_TotalMemory = "totalMemory";
    public static final String P_FreeMemory = "freeMemory";

    // Link property names; each P_...Id pairs with the reference above it and is read and written
    // only as a foreign-key value through getFkeyProperty and setFkeyProperty.
    public static final String P_AppServers = "appServers";
    public static final String P_AppUser = "appUser";
    public static final String P_AppUserId = "appUserId";
    public static final String P_AppUserErrors = "appUserErrors";
    public static final String P_RunningApp = "runningApp";
    public static final String P_RunningAppId = "runningAppId";

    // Volatile so a value set on one thread is visible to readers on others; load assigns these
    // directly, without firing any change events.
    protected volatile int id;
    protected volatile OADateTime created;
    protected volatile String location;
    protected volatile String computerName;
    protected volatile String timeZone;
    protected volatile OADateTime disconnected;
    protected volatile int connectionId;
    protected volatile String hostName;
    protected volatile String ipAddress;
    protected volatile long totalMemory;
    protected volatile long freeMemory;

    // Links to other objects.
    protected transient Hub<AppServer> hubAppServers;
    // Cached link targets, transient so Java serialization skips them; a null here makes the
    // getter ask the framework again on every call until a non-null object comes back.
    protected transient volatile AppUser appUser;
    protected transient Hub<AppUserError> hubAppUserErrors;
    protected transient volatile RunningApp runningApp;

    // Objects being built by the loader skip the defaults, so a loaded row does not get a fresh
    // created time that load would then have to overwrite.
    public AppUserLogin() {
        if (!isLoading()) {
            setObjectDefaults();
        }
    }

    // Sets created through the setter rather than the field, so the default fires a change event
    // like any other edit.
    @Override
    public void setObjectDefaults() {
        setCreated(new OADateTime());
    }

    // Chains to the default constructor first, so created is already set when the id is assigned
    // and fires its own change event.
    public AppUserLogin(int id) {
        this();
        setId(id);
    }

    @OAProperty(isUnique = true, displayLength = 5)
    @OAId
    @OAColumn(name = "Id", sqlType = java.sql.Types.INTEGER)
    public int getId() {
        return id;
    }
    // The before event fires while the field still holds the old value; the change event then
    // carries both old and new. Every setter in this class repeats this order.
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

    @OAProperty(maxLength = 50, displayLength = 20)
    @OAColumn(name = "Location", maxLength = 50)
    public String getLocation() {
        return location;
    }
    public void setLocation(String newValue) {
        String old = location;
        fireBeforePropertyChange(P_Location, old, newValue);
        this.location = newValue;
        firePropertyChange(P_Location, old, this.location);
    }

    @OAProperty(displayName = "Computer Name", maxLength = 32, displayLength = 20)
    @OAColumn(name = "ComputerName", maxLength = 32)
    public String getComputerName() {
        return computerName;
    }
    public void setComputerName(String newValue) {
        String old = computerName;
        fireBeforePropertyChange(P_ComputerName, old, newValue);
        this.computerName = newValue;
        firePropertyChange(P_ComputerName, old, this.computerName);
    }

    @OAProperty(displayName = "Time Zone", maxLength = 60, displayLength = 20)
    @OAColumn(name = "TimeZone", maxLength = 60)
    public String getTimeZone() {
        return timeZone;
    }
    public void setTimeZone(String newValue) {
        String old = timeZone;
        fireBeforePropertyChange(P_TimeZone, old, newValue);
        this.timeZone = newValue;
        firePropertyChange(P_TimeZone, old, this.timeZone);
    }

    // Null while the session is still connected.
    @OAProperty(displayLength = 15)
    @OAColumn(name = "Disconnected", sqlType = java.sql.Types.TIMESTAMP)
    public OADateTime getDisconnected() {
        return disconnected;
    }
    public void setDisconnected(OADateTime newValue) {
        OADateTime old = disconnected;
        fireBeforePropertyChange(P_Disconnected, old, newValue);
        this.disconnected = newValue;
        firePropertyChange(P_Disconnected, old, this.disconnected);
    }

    @OAProperty(displayName = "Connection Id", displayLength = 6)
    @OAColumn(name = "ConnectionId", sqlType = java.sql.Types.INTEGER)
    public int getConnectionId() {
        return connectionId;
    }
    public void setConnectionId(int newValue) {
        int old = connectionId;
        fireBeforePropertyChange(P_ConnectionId, old, newValue);
        this.connectionId = newValue;
        firePropertyChange(P_ConnectionId, old, this.connectionId);
    }

    @OAProperty(displayName = "Host Name", maxLength = 35, displayLength = 20)
    @OAColumn(name = "HostName", maxLength = 35)
    public String getHostName() {
        return hostName;
    }
    public void setHostName(String newValue) {
        String old = hostName;
        fireBeforePropertyChange(P_HostName, old, newValue);
        this.hostName = newValue;
        firePropertyChange(P_HostName, old, this.hostName);
    }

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

    @OAProperty(displayName = "Total Memory", displayLength = 10)
    @OAColumn(name = "TotalMemory", sqlType = java.sql.Types.BIGINT)
    public long getTotalMemory() {
        return totalMemory;
    }
    public void setTotalMemory(long newValue) {
        long old = totalMemory;
        fireBeforePropertyChange(P_TotalMemory, old, newValue);
        this.totalMemory = newValue;
        firePropertyChange(P_TotalMemory, old, this.totalMemory);
    }

    @OAProperty(displayName = "Free Memory", displayLength = 10)
    @OAColumn(name = "FreeMemory", sqlType = java.sql.Types.BIGINT)
    public long getFreeMemory() {
        return freeMemory;
    }
    public void setFreeMemory(long newValue) {
        long old = freeMemory;
        fireBeforePropertyChange(P_FreeMemory, old, newValue);
        this.freeMemory = newValue;
        firePropertyChange(P_FreeMemory, old, this.freeMemory);
    }

    // Fetched from the framework by property name on first call and cached; AppServer's
    // appUserLogin property is the other side of this list.
    @OAMany(
        displayName = "App Servers",
        toClass = AppServer.class,
        reverseName = AppServer.P_AppUserLogin
    )
    public Hub<AppServer> getAppServers() {
        if (hubAppServers == null) {
            hubAppServers = (Hub<AppServer>) getHub(P_AppServers);
        }
        return hubAppServers;
    }

    // Required link whose fkey maps this row's appUserId to the AppUser's id.
    @OAOne(
        displayName = "App User",
        reverseName = AppUser.P_AppUserLogins,
        required = true,
        allowCreateNew = false,
        fkeys = {
            @OAFkey(fromProperty = "appUserId", toProperty = "id")
        }
    )
    public AppUser getAppUser() {
        // With nothing cached, getObject resolves the user from the stored key; a null result is
        // not cached, so the lookup repeats on the next call.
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
    // Clears the cached AppUser before changing the key; otherwise getAppUser would keep returning
    // the user for the old id.
    public void setAppUserId(Integer newValue) {
        this.appUser = null;
        setFkeyProperty(P_AppUserId, newValue);
    }

    // Marked as the owner with cascadeSave and cascadeDelete, so these errors are tied to this
    // login's saves and deletes; fetched once and cached like the other lists.
    @OAMany(
        displayName = "App User Errors",
        toClass = AppUserError.class,
        owner = true,
        reverseName = AppUserError.P_AppUserLogin,
        cascadeSave = true,
        cascadeDelete = true
    )
    public Hub<AppUserError> getAppUserErrors() {
        if (hubAppUserErrors == null) {
            hubAppUserErrors = (Hub<AppUserError>) getHub(P_AppUserErrors);
        }
        return hubAppUserErrors;
    }

    @OAOne(
        displayName = "Running App",
        reverseName = RunningApp.P_AppUserLogin,
        allowCreateNew = false,
        allowAddExisting = false,
        fkeys = {
            @OAFkey(fromProperty = "runningAppId", toProperty = "id")
        }
    )
    public RunningApp getRunningApp() {
        // Same lazy lookup as getAppUser: resolved from the runningAppId key on first call, and
        // retried while it stays null.
        if (runningApp == null) {
            runningApp = (RunningApp) getObject(P_RunningApp);
        }
        return runningApp;
    }
    public void setRunningApp(RunningApp newValue) {
        RunningApp old = runningApp;
        fireBeforePropertyChange(P_RunningApp, old, newValue);
        this.runningApp = newValue;
        firePropertyChange(P_RunningApp, old, this.runningApp);
    }

    @OAProperty(isFkeyOnly = true)
    @OAColumn(name = "RunningAppId")
    public Integer getRunningAppId() {
        return (Integer) getFkeyProperty(P_RunningAppId);
    }
    // Clears the cached RunningApp so getRunningApp resolves the new key instead of the old
    // object.
    public void setRunningAppId(Integer newValue) {
        this.runningApp = null;
        setFkeyProperty(P_RunningAppId, newValue);
    }

    // Reads columns 2 to 13 by position; the id arrives as id1.
    public void load(ResultSet rs, int id1) throws SQLException {
        this.id = id1;
        // A NULL Created column leaves created as it was rather than setting it to null;
        // Disconnected below is handled the same way.
        Timestamp timestamp = rs.getTimestamp(2);
        if (timestamp != null) this.created = new OADateTime(timestamp);
        this.location = rs.getString(3);
        this.computerName = rs.getString(4);
        this.timeZone = rs.getString(5);
        timestamp = rs.getTimestamp(6);
        if (timestamp != null) this.disconnected = new OADateTime(timestamp);
        // getInt returns 0 for SQL NULL, so wasNull is checked right after and stored as the
        // property's null flag; reading another column first would change what wasNull reports.
        this.connectionId = rs.getInt(7);
        OAObjectInfoDelegate.setPrimitiveNull(this, P_ConnectionId, rs.wasNull());
        this.hostName = rs.getString(8);
        this.ipAddress = rs.getString(9);
        this.totalMemory = rs.getLong(10);
        OAObjectInfoDelegate.setPrimitiveNull(this, P_TotalMemory, rs.wasNull());
        this.freeMemory = rs.getLong(11);
        OAObjectInfoDelegate.setPrimitiveNull(this, P_FreeMemory, rs.wasNull());
        // Foreign keys use the same wasNull check, so a NULL AppUserId becomes a null key rather
        // than id 0; column 12 holding 42 stores key 42 for appUser.
        int appUserFkey = rs.getInt(12);
        setFkeyProperty(P_AppUser, (rs.wasNull() ? null : appUserFkey));
        int runningAppFkey = rs.getInt(13);
        setFkeyProperty(P_RunningApp, (rs.wasNull() ? null : runningAppFkey));
        // The fields were set without events, so both flags are cleared last to mark the object as
        // matching its stored row and as not new.
        this.changedFlag = false;
        this.newFlag = false;
    }
}
