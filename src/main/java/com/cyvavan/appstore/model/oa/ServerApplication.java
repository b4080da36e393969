/*
 * Holds one application deployed on a server: its name, three ports, creation and last-connect
 * times, plus links to its application type, optional version, running app and server, and to
 * collections of client apps and property values. Reference getters fetch through getObject or
 * getHub on first use and cache the result in transient fields; setting a foreign-key id clears
 * the matching cache so the next get resolves the new id. The calculated name and port getters
 * fall back from this object's own values to the application type's values. load fills the fields
 * straight from a result-set row by column position, and run hands the object to
 * ServerApplicationDelegate.
 */
package com.cyvavan.appstore.model.oa;

import com.cyvavan.annotation.OACalculatedProperty;
import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAColumn;
import com.cyvavan.annotation.OAFkey;
import com.cyvavan.annotation.OAId;
import com.cyvavan.annotation.OAIndex;
import com.cyvavan.annotation.OAIndexColumn;
import com.cyvavan.annotation.OALinkTable;
import com.cyvavan.annotation.OAMany;
import com.cyvavan.annotation.OAMethod;
import com.cyvavan.annotation.OAObjCallback;
import com.cyvavan.annotation.OAOne;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.annotation.OATable;
import com.cyvavan.appstore.delegate.oa.ServerApplicationDelegate;
import com.cyvavan.hub.Hub;
import com.cyvavan.object.OAObject;
import com.cyvavan.object.OAObjectCallback;
import com.cyvavan.object.OAObjectInfoDelegate;
import com.cyvavan.util.OADateTime;
import com.cyvavan.util.OAStr;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.logging.Logger;

/**
 * displayProperty points at getCalcName, so an entry with an empty name is shown with its
 * application type's name; rootTreePropertyPaths gives three property paths that start at
 * ApplicationType or Environment and lead to these objects.
 */
@OAClass(
    lowerName = "serverApplication",
    pluralName = "ServerApplications",
    shortName = "sra",
    displayName = "Server Application",
    displayProperty = "calcName",
    noPojo = true,
    rootTreePropertyPaths = {
        "[ApplicationType].serverApplications",
        "[Environment].mergeServerApplications",
        "[Environment].servers.serverApplications"
    }
)
@OATable(
    indexes = {
        @OAIndex(name = "ServerApplicationApplicationType", fkey = true, columns = { @OAIndexColumn(name = "ApplicationTypeId") }),
        @OAIndex(name = "ServerApplicationApplicationVersion", fkey = true, columns = { @OAIndexColumn(name = "ApplicationVersionId") }),
        @OAIndex(name = "ServerApplicationRunningApp", fkey = true, columns = { @OAIndexColumn(name = "RunningAppId") }),
        @OAIndex(name = "ServerApplicationServer", fkey = true, columns = { @OAIndexColumn(name = "ServerId") })
    }
)
public class ServerApplication extends OAObject {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(ServerApplication.class.getName());

    // Property-name keys passed to the fire*PropertyChange calls and to getObject, getHub,
    // getFkeyProperty and setFkeyProperty, so each must stay equal to the bean property it names.
    public static final String P_Id = "id";
    public static final String P_Created = "created";
    public static final String P_Name = "name";
    public static final String P_ClientPort = "clientPort";
    public static final String P_HttpPort = "httpPort";
    public static final String P_HttpsPort = "httpsPort";
    public static final String P_LastConnect = "lastConnect";

    // Names of the read-only values computed by the getCalc* methods; no field backs them.
    public static final String P_CalcFullName = "calcFullName";
    public static final String P_CalcClientPort = "calcClientPort";
    public static final String P_CalcHttpPort = "calcHttpPort";
    public static final String P_CalcHttpsPort = "calcHttpsPort";
    public static final String P_CalcName = "calcName";

    // The *Id names are foreign-key-only properties read and written through getFkeyProperty and
    // setFkeyProperty, not through fields of this class.
    public static final String P_ApplicationType = "applicationType";
    public static final String P_ApplicationTypeId = "applicationTypeId";
    public static final String P_ApplicationVersion = "applicationVersion";
    public static final String P_ApplicationVersionId = "applicationVersionId";
    public static final String P_ClientApps = "clientApps";
    public static final String P_MergeAppUsers = "mergeAppUsers";
    public static final String P_MergeEnvironment = "mergeEnvironment";
    public static final String P_PropertyValues = "propertyValues";
    public static final String P_PropertyValuesId = "propertyValuesId";
    public static final String P_RunningApp = "runningApp";
    public static final String P_RunningAppId = "runningAppId";
    public static final String P_Server = "server";
    public static final String P_ServerId = "serverId";

    // Name of the run method, which is marked with OAMethod below.
    public static final String M_Run = "run";
    
    // Persisted column values; load assigns them directly, while the setters go through change
    // events.
    protected volatile int id;
    protected volatile OADateTime created;
    protected volatile String name;
    protected volatile int clientPort;
    protected volatile int httpPort;
    protected volatile int httpsPort;
    protected volatile OADateTime lastConnect;

    // References

    protected transient volatile ApplicationType applicationType;
    // Transient caches of referenced objects: filled lazily by the getters, emptied by the
    // matching set*Id methods, and left out of Java serialization.
    protected transient volatile ApplicationVersion applicationVersion;
    // Collection hubs are fetched once by their getters and then reused; nothing in this class
    // resets them.
    protected transient Hub<ClientApp> hubClientApps;
    protected transient Hub<PropertyValue> hubPropertyValues;
    protected transient volatile RunningApp runningApp;
    protected transient volatile Server server;

    // Defaults are skipped while the framework is loading, so a row being read does not receive a
    // fresh created time that load would then overwrite.
    public ServerApplication() {
        if (!isLoading()) {
            setObjectDefaults();
        }
    }

    // Stamps created with the current time through the setter, so the change fires the usual
    // before and after events.
    @Override
    public void setObjectDefaults() {
        setCreated(new OADateTime());
    }

    // Runs the no-argument constructor first, so defaults are applied before the id is set and
    // both changes fire events.
    public ServerApplication(int id) {
        this();
        setId(id);
    }

    @OAProperty(isUnique = true, displayLength = 6)
    @OAId
    @OAColumn(name = "Id", sqlType = java.sql.Types.INTEGER)
    public int getId() {
        return id;
    }

    // Every setter uses the same order: fire the before event while the field still holds the old
    // value, assign, then fire the after event with old and new values.
    public void setId(int newValue) {
        int old = id;
        fireBeforePropertyChange(P_Id, old, newValue);
        this.id = newValue;
        firePropertyChange(P_Id, old, this.id);
    }

    // The declared defaultValue matches what setObjectDefaults assigns on construction.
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

    // Name is limited to 55 characters in both the property and the column definition.
    @OAProperty(maxLength = 55, displayLength = 18)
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

    @OAProperty(displayName = "Client Port", displayLength = 6, uiColumnLength = 11, format = "###")
    @OAColumn(name = "ClientPort", sqlType = java.sql.Types.INTEGER)
    public int getClientPort() {
        return clientPort;
    }

    public void setClientPort(int newValue) {
        int old = clientPort;
        fireBeforePropertyChange(P_ClientPort, old, newValue);
        this.clientPort = newValue;
        firePropertyChange(P_ClientPort, old, this.clientPort);
    }

    @OAProperty(displayName = "Http Port", displayLength = 6, uiColumnLength = 9, format = "###")
    @OAColumn(name = "HttpPort", sqlType = java.sql.Types.INTEGER)
    public int getHttpPort() {
        return httpPort;
    }

    public void setHttpPort(int newValue) {
        int old = httpPort;
        fireBeforePropertyChange(P_HttpPort, old, newValue);
        this.httpPort = newValue;
        firePropertyChange(P_HttpPort, old, this.httpPort);
    }

    @OAProperty(displayName = "Https Port", displayLength = 6, uiColumnLength = 10, format = "###")
    @OAColumn(name = "HttpsPort", sqlType = java.sql.Types.INTEGER)
    public int getHttpsPort() {
        return httpsPort;
    }

    public void setHttpsPort(int newValue) {
        int old = httpsPort;
        fireBeforePropertyChange(P_HttpsPort, old, newValue);
        this.httpsPort = newValue;
        firePropertyChange(P_HttpsPort, old, this.httpsPort);
    }

    @OAProperty(displayName = "Last Connect", displayLength = 15, isProcessed = true)
    @OAColumn(name = "LastConnect", sqlType = java.sql.Types.TIMESTAMP)
    public OADateTime getLastConnect() {
        return lastConnect;
    }

    public void setLastConnect(OADateTime newValue) {
        OADateTime old = lastConnect;
        fireBeforePropertyChange(P_LastConnect, old, newValue);
        this.lastConnect = newValue;
        firePropertyChange(P_LastConnect, old, this.lastConnect);
    }

    // Example: type "Billing" on server "app1" in an environment abbreviated "PRD" gives "Billing
    // (PRD app1)"; with no environment it gives "Billing (app1)", and with no server just
    // "Billing".
    @OACalculatedProperty(displayName = "Full Name", displayLength = 15, properties = {P_ApplicationType + ".name", P_Server + ".name", P_Server + ".environment.abbrevName" })
    public String getCalcFullName() {
        // Starts empty, so with neither a type nor a server the result is "".
        String name = "";

        ApplicationType at = getApplicationType();
        if (at != null) {
            name = at.getName();
        }
        Server s = getServer();
        if (s != null) {
            name += " (";
            Environment env = s.getEnvironment();

            if (env != null) {
                name += env.getAbbrevName() + " ";
            }
            name += s.getName() + ")";
        }
        return name;
    }

    // Uses this object's port when it is positive, otherwise the type's port, otherwise 1099.
    // Example: clientPort 0 with type port 2000 gives 2000, and with type port 0 gives 1099. With
    // no type, the own value is returned even if it is 0 or negative.
    @OACalculatedProperty(displayName = "Calc Client Port", displayLength = 6, columnLength = 16, outputFormat = "###", properties = {P_ClientPort, P_ApplicationType + ".clientPort"})
    public int getCalcClientPort() {
        int calcClientPort = getClientPort();
        if (calcClientPort <= 0) {
            ApplicationType applicationType = getApplicationType();
            if (applicationType != null) {
                calcClientPort = applicationType.getClientPort();
                if (calcClientPort <= 0) {
                    calcClientPort = 1099;
                }
            }
        }
        return calcClientPort;
    }

    // Same fallback as the client port: own value if positive, then the type's httpPort, then 80;
    // without a type the own value is returned unchanged.
    @OACalculatedProperty(displayName = "Calc Http Port", displayLength = 6, columnLength = 14, outputFormat = "###", properties = {P_HttpPort, P_ApplicationType + ".httpPort"})
    public int getCalcHttpPort() {
        int calcHttpPort = getHttpPort();
        if (calcHttpPort <= 0) {
            ApplicationType applicationType = getApplicationType();
            if (applicationType != null) {
                calcHttpPort = applicationType.getHttpPort();
                if (calcHttpPort <= 0) {
                    calcHttpPort = 80;
                }
            }
        }
        return calcHttpPort;
    }

    // Same fallback again, ending at 443 when both this object and its type hold a non-positive
    // https port.
    @OACalculatedProperty(displayName = "Calc Https Port", displayLength = 6, columnLength = 15, outputFormat = "###", properties = {P_HttpsPort, P_ApplicationType + ".httpsPort"})
    public int getCalcHttpsPort() {
        int calcHttpsPort = getHttpsPort();
        if (calcHttpsPort <= 0) {
            ApplicationType applicationType = getApplicationType();
            if (applicationType != null) {
                calcHttpsPort = applicationType.getHttpsPort();
                if (calcHttpsPort <= 0) {
                    calcHttpsPort = 443;
                }
            }
        }
        return calcHttpsPort;
    }

    // Returns the own name unless OAStr.isEmpty reports it empty, then the type's name; the result
    // is null when the name is empty and no type is set.
    @OACalculatedProperty(displayName = "Calc Name", displayLength = 15, properties = {P_Name, P_ApplicationType + ".name"})
    public String getCalcName() {
        String name = getName();
        if (OAStr.isEmpty(name)) {
            ApplicationType at = getApplicationType();
            if (at != null) {
                name = at.getName();
            }
        }
        return name;
    }

    // Required link resolved through the ApplicationTypeId foreign key to ApplicationType.id;
    // allowCreateNew is false, so only an existing type can be chosen.
    @OAOne(
        displayName = "Application Type",
        reverseName = "serverApplications",
        required = true,
        allowCreateNew = false,
        fkeys = {
            @OAFkey(fromProperty = ServerApplication.P_ApplicationTypeId, toProperty = "id")
        }
    )
    public ApplicationType getApplicationType() {
        // Only a non-null result is cached, so while no type is linked, every call asks getObject
        // again.
        if (applicationType == null) {
            applicationType = (ApplicationType) getObject(P_ApplicationType);
        }
        return applicationType;
    }

    // Stores the object directly and fires events; the foreign-key value is not touched here.
    public void setApplicationType(ApplicationType newValue) {
        ApplicationType old = this.applicationType;
        fireBeforePropertyChange(P_ApplicationType, old, newValue);
        this.applicationType = newValue;
        firePropertyChange(P_ApplicationType, old, this.applicationType);
    }

    @OAProperty(isFkeyOnly = true)
    @OAColumn(name = "ApplicationTypeId")
    public Integer getApplicationTypeId() {
        return (Integer) getFkeyProperty(P_ApplicationTypeId);
    }

    // Clears the cached object before storing the new key, so the next getApplicationType resolves
    // the new id instead of returning the stale one.
    public void setApplicationTypeId(Integer newValue) {
        this.applicationType = null;
        setFkeyProperty(P_ApplicationTypeId, newValue);
    }

    // Optional link whose choices come from the current application type's applicationVersions,
    // resolved through ApplicationVersionId.
    @OAOne(
        displayName = "Application Version",
        reverseName = "serverApplications",
        allowCreateNew = false,
        selectFromPropertyPath = "applicationType.applicationVersions",
        fkeys = {
            @OAFkey(fromProperty = ServerApplication.P_ApplicationVersionId, toProperty = "id")
        }
    )
    public ApplicationVersion getApplicationVersion() {
        if (applicationVersion == null) {
            applicationVersion = (ApplicationVersion) getObject(P_ApplicationVersion);
        }
        return applicationVersion;
    }

    public void setApplicationVersion(ApplicationVersion newValue) {
        ApplicationVersion old = this.applicationVersion;
        fireBeforePropertyChange(P_ApplicationVersion, old, newValue);
        this.applicationVersion = newValue;
        firePropertyChange(P_ApplicationVersion, old, this.applicationVersion);
    }

    @OAProperty(isFkeyOnly = true)
    @OAColumn(name = "ApplicationVersionId")
    public Integer getApplicationVersionId() {
        return (Integer) getFkeyProperty(P_ApplicationVersionId);
    }

    // Clearing the cache first makes the next getApplicationVersion look up the object for the new
    // id.
    public void setApplicationVersionId(Integer newValue) {
        this.applicationVersion = null;
        setFkeyProperty(P_ApplicationVersionId, newValue);
    }

    // Client apps whose serverApplication link points back at this object.
    @OAMany(
        displayName = "Client Apps",
        toClass = ClientApp.class,
        reverseName = "serverApplication"
    )
    public Hub<ClientApp> getClientApps() {
        if (hubClientApps == null) {
            hubClientApps = (Hub<ClientApp>) getHub(P_ClientApps);
        }
        return hubClientApps;
    }

    // Calculated many-link to AppUser, reversed by mergeServerApplications; createMethod is false
    // and the method is private.
    @OAMany(
            displayName = "App Users",
            toClass = AppUser.class,
            isCalculated=true, 
            reverseName = "mergeServerApplications",
            createMethod=false
        )
    private Hub<AppUser> getMergeAppUsers() {
        return null;
    }

    // Calculated link to an Environment, reversed by mergeServerApplications, with creating and
    // adding existing objects both turned off.
    @OAOne(
        displayName = "Environment",
        isCalculated = true,
        reverseName = "mergeServerApplications",
        allowCreateNew = false, allowAddExisting=false
    )
    private Environment getMergeEnvironment() {
        return null;
    }

    // Property values are joined through the ServerApplicationPropertyValue link table, keyed by
    // its ServerApplicationId column.
    @OAMany(
        displayName = "Property Values",
        toClass = PropertyValue.class,
        reverseName = "serverApplication"
    )
    @OALinkTable(name = "ServerApplicationPropertyValue", indexName = "PropertyValueServerApplication", columns = { "ServerApplicationId" })
    public Hub<PropertyValue> getPropertyValues() {
        if (hubPropertyValues == null) {
            hubPropertyValues = (Hub<PropertyValue>) getHub(P_PropertyValues);
        }
        return hubPropertyValues;
    }

    // Optional one-to-one style link to a running app through RunningAppId; the reverse property
    // on RunningApp is serverApplication.
    @OAOne(
        displayName = "Running App",
        reverseName = "serverApplication",
        fkeys = {
            @OAFkey(fromProperty = ServerApplication.P_RunningAppId, toProperty = "id")
        }
    )
    public RunningApp getRunningApp() {
        if (runningApp == null) {
            runningApp = (RunningApp) getObject(P_RunningApp);
        }
        return runningApp;
    }

    public void setRunningApp(RunningApp newValue) {
        RunningApp old = this.runningApp;
        fireBeforePropertyChange(P_RunningApp, old, newValue);
        this.runningApp = newValue;
        firePropertyChange(P_RunningApp, old, this.runningApp);
    }

    @OAProperty(isFkeyOnly = true)
    @OAColumn(name = "RunningAppId")
    public Integer getRunningAppId() {
        return (Integer) getFkeyProperty(P_RunningAppId);
    }

    // Clears the cached running app so the next get reflects the new key.
    public void setRunningAppId(Integer newValue) {
        this.runningApp = null;
        setFkeyProperty(P_RunningAppId, newValue);
    }

    // Required link to the hosting server; getCalcFullName reads its name and its environment's
    // abbreviation.
    @OAOne(
        reverseName = "serverApplications",
        required = true,
        allowCreateNew = false,
        fkeys = {
            @OAFkey(fromProperty = ServerApplication.P_ServerId, toProperty = "id")
        }
    )
    public Server getServer() {
        if (server == null) {
            server = (Server) getObject(P_Server);
        }
        return server;
    }

    public void setServer(Server newValue) {
        Server old = this.server;
        fireBeforePropertyChange(P_Server, old, newValue);
        this.server = newValue;
        firePropertyChange(P_Server, old, this.server);
    }

    @OAProperty(isFkeyOnly = true)
    @OAColumn(name = "ServerId")
    public Integer getServerId() {
        return (Integer) getFkeyProperty(P_ServerId);
    }

    // Clearing the cached server makes the next getServer, and so getCalcFullName, use the new
    // key.
    public void setServerId(Integer newValue) {
        this.server = null;
        setFkeyProperty(P_ServerId, newValue);
    }


    // All work is done by ServerApplicationDelegate.run; any exception it throws reaches the
    // caller unchanged.
    @OAMethod(displayName="Run")
    public void run() throws Exception {
        ServerApplicationDelegate.run(this);
    }

    // The empty body carries no logic; the annotation ties whether run is enabled to the completed
    // property of the linked application version.
    @OAObjCallback(enabledProperty = ServerApplication.P_ApplicationVersion +".completed")
    public void runCallback(OAObjectCallback cb) {
    }

    
    // Reads one row where the id is passed in and columns 2 to 11 hold created, name, the three
    // ports, lastConnect, and the type, version, running-app and server keys. Fields are assigned
    // directly, so no change events fire during loading.
    public void load(ResultSet rs, int id) throws SQLException {
        this.id = id;
        Timestamp timestamp;
        timestamp = rs.getTimestamp(2);
        // A null timestamp leaves the field as it was rather than setting it to null.
        if (timestamp != null) this.created = new OADateTime(timestamp);
        this.name = rs.getString(3);
        this.clientPort = rs.getInt(4);
        // wasNull must be read right after each getInt, because getInt returns 0 for SQL NULL; the
        // flag records whether the port was really null.
        OAObjectInfoDelegate.setPrimitiveNull(this, P_ClientPort, rs.wasNull());
        this.httpPort = rs.getInt(5);
        OAObjectInfoDelegate.setPrimitiveNull(this, P_HttpPort, rs.wasNull());
        this.httpsPort = rs.getInt(6);
        OAObjectInfoDelegate.setPrimitiveNull(this, P_HttpsPort, rs.wasNull());
        timestamp = rs.getTimestamp(7);
        if (timestamp != null) this.lastConnect = new OADateTime(timestamp);
        int applicationTypeFkey = rs.getInt(8);
        // A null key column is stored as null rather than 0, so a missing link is not taken as a
        // reference to id 0.
        setFkeyProperty(P_ApplicationType, (rs.wasNull() ? null : applicationTypeFkey));
        int applicationVersionFkey = rs.getInt(9);
        setFkeyProperty(P_ApplicationVersion, (rs.wasNull() ? null : applicationVersionFkey));
        int runningAppFkey = rs.getInt(10);
        setFkeyProperty(P_RunningApp, (rs.wasNull() ? null : runningAppFkey));
        int serverFkey = rs.getInt(11);
        setFkeyProperty(P_Server, (rs.wasNull() ? null : serverFkey));
        // Clears both flags so a freshly loaded object does not count as changed or as new.
        if (changedFlag) changedFlag = false;
        if (newFlag) newFlag = false;
    }
}
