/*
 * Defines a stored lookup record for one kind of deployable application. It holds the name, port
 * numbers, download location, launch settings (jar name, main class and JVM options) and an icon,
 * plus hubs of its versions, users, property values and server applications. Each setter reads the
 * old value, fires a before-change event, writes the field and then fires the after-change event.
 * Objects are built either by the constructors, which apply defaults unless the base class reports
 * it is loading, or by load, which copies a JDBC row straight into the fields with no events. The
 * icon and the hubs are fetched on first access and cached in transient fields.
 */
package com.cyvavan.appstore.model.oa;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAColumn;
import com.cyvavan.annotation.OAId;
import com.cyvavan.annotation.OALinkTable;
import com.cyvavan.annotation.OAMany;
import com.cyvavan.annotation.OAMethod;
import com.cyvavan.annotation.OAObjCallback;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.annotation.OATable;
import com.cyvavan.appstore.delegate.oa.ApplicationTypeDelegate;
import com.cyvavan.hub.Hub;
import com.cyvavan.object.OAObject;
import com.cyvavan.object.OAObjectCallback;
import com.cyvavan.object.OAObjectInfoDelegate;
import com.cyvavan.util.OADateTime;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.logging.Logger;

@OAClass(
    lowerName = "applicationType",
    pluralName = "ApplicationTypes",
    shortName = "apt",
    displayName = "Application Type",
    isLookup = true,
    isPreSelect = true,
    displayProperty = "name",
    noPojo = true
)
@OATable(
)
public class ApplicationType extends OAObject {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(ApplicationType.class.getName());
    
    /**
     * Property-name keys passed to the change events and to the base-class lookups getBlob and
     * getHub; each matches the bean name of its getter, e.g. P_ClientPort is clientPort for
     * getClientPort.
     */
    public static final String P_Id = "id";
    public static final String P_Created = "created";
    public static final String P_Name = "name";
    public static final String P_AbbrevName = "abbrevName";
    public static final String P_SingleTypeOnly = "singleTypeOnly";
    public static final String P_ClientPort = "clientPort";
    public static final String P_HttpPort = "httpPort";
    public static final String P_HttpsPort = "httpsPort";
    public static final String P_DownloadUrl = "downloadUrl";
    public static final String P_AppDirectory = "appDirectory";
    public static final String P_JarFileName = "jarFileName";
    public static final String P_MainClass = "mainClass";
    public static final String P_JvmOptions = "jvmOptions";
    public static final String P_Icon = "icon";
    public static final String P_Console = "console";

    /**
     * Keys for the linked collections; the hub keys are what each hub getter passes to getHub on
     * first access.
     */
    public static final String P_ApplicationVersions = "applicationVersions";
    public static final String P_AppUsers = "appUsers";
    public static final String P_AppUsersId = "appUsersId";
    public static final String P_PropertyValues = "propertyValues";
    public static final String P_PropertyValuesId = "propertyValuesId";
    public static final String P_ServerApplications = "serverApplications";
    
    /**
     * Key for the SingleApp link, which is declared only through the annotations on the private
     * getter further down.
     */
    public static final String P_SingleApps = "singleApps";

    
    /**
     * Name of the annotated checkForNewVersion method, for code that refers to actions by name.
     */
    public static final String M_CheckForNewVersion = "checkForNewVersion";
    
    /**
     * Volatile so a value written on one thread is seen by readers on other threads without
     * locking. Primitive fields read 0 or false when unset, which is why load records SQL NULLs
     * for them separately.
     */
    protected volatile int id;
    protected volatile OADateTime created;
    protected volatile String name;
    protected volatile String abbrevName;
    protected volatile boolean singleTypeOnly;
    protected volatile int clientPort;
    protected volatile int httpPort;
    protected volatile int httpsPort;
    protected volatile String downloadUrl;
    protected volatile String appDirectory;
    protected volatile String jarFileName;
    protected volatile String mainClass;
    protected volatile String jvmOptions;
    /**
     * Transient, so the icon bytes are left out of Java serialization; getIcon fetches them again
     * through getBlob whenever this field is null.
     */
    protected transient volatile byte[] icon;
    protected volatile String console;


    // Links to other objects.
    protected transient Hub<ApplicationVersion> hubApplicationVersions;
    /**
     * Hub caches, also transient; each hub getter fills its field from getHub on the first call
     * and returns that same hub afterwards, and after deserialization the field is null and the
     * hub is fetched again.
     */
    protected transient Hub<AppUser> hubAppUsers;
    protected transient Hub<PropertyValue> hubPropertyValues;
    protected transient Hub<ServerApplication> hubServerApplications;
    
    /**
     * Defaults are skipped while the base class is loading, so a row that load is about to copy in
     * is not first stamped with a new created time and default strings whose setters would fire
     * change events.
     */
    public ApplicationType() {
        if (!isLoading()) {
            setObjectDefaults();
        }
    }

    @Override
    public void setObjectDefaults() {
        // Defaults go through the setters, so each fires events just like an edit would; created
        // takes the time of construction. The four string defaults match the defaultValue entries
        // in the property annotations below.
        setCreated(new OADateTime());
        setDownloadUrl("https://downloads.example/app-run/raw/master");
        setAppDirectory("com/[company]/[appname]");
        setMainClass("com.[project].[appname].control.StartupController");
        setJvmOptions("-Xmx1000m");
    }
    
    /**
     * Calls this() first so the defaults are applied before the id; the id is then set through its
     * setter and fires its own events.
     */
    public ApplicationType(int id1) {
        this();
        setId(id1);
    }

    @OAObjCallback(contextEnabledProperty = "admin")
    public void callback(OAObjectCallback callback) {
        if (callback == null) return;
        switch (callback.getType()) {
        }
    }

    
    /**
     * Unique id column; load receives it as id1 rather than reading it from the row.
     */
    @OAProperty(isUnique = true, displayLength = 6)
    @OAId 
    @OAColumn(name = "Id", sqlType = java.sql.Types.INTEGER)
    public int getId() {
        return id;
    }
    /**
     * The old value is captured before the write so both events carry it; the after event reads
     * the field back, so it reports what was actually stored.
     */
    public void setId(int newValue) {
        int old = id;
        fireBeforePropertyChange(P_Id, old, newValue);
        this.id = newValue;
        firePropertyChange(P_Id, old, this.id);
    }


    /**
     * The default expression mirrors setObjectDefaults, which is what sets this on a new object;
     * load leaves it untouched when the Created column is NULL.
     */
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

    
    /**
     * The class's display property (displayProperty = name), held in a 40-character Name column.
     */
    @OAProperty(maxLength = 40, displayLength = 14, uiColumnLength = 12)
    @OAColumn(name = "Name", maxLength = 40)
    public String getName() {
        return name;
    }
    public void setName(String newValue) {
        String old = name;
        fireBeforePropertyChange(P_Name, old, newValue);
        this.name = newValue;
        firePropertyChange(P_Name, old, this.name);
    }


    @OAProperty(displayName = "Abbrev", maxLength = 8, displayLength = 8, uiColumnLength = 6)
    @OAColumn(name = "AbbrevName", maxLength = 8)
    public String getAbbrevName() {
        return abbrevName;
    }
    public void setAbbrevName(String newValue) {
        String old = abbrevName;
        fireBeforePropertyChange(P_AbbrevName, old, newValue);
        this.abbrevName = newValue;
        firePropertyChange(P_AbbrevName, old, this.abbrevName);
    }

    
    /**
     * Stored in a BOOLEAN column; isSingleTypeOnly simply returns this getter.
     */
    @OAProperty(displayName = "Single Type Only", displayLength = 5, uiColumnLength = 16)
    @OAColumn(name = "SingleTypeOnly", sqlType = java.sql.Types.BOOLEAN)
    public boolean getSingleTypeOnly() {
        return singleTypeOnly;
    }
    public boolean isSingleTypeOnly() {
        return getSingleTypeOnly();
    }
    public void setSingleTypeOnly(boolean newValue) {
        boolean old = singleTypeOnly;
        fireBeforePropertyChange(P_SingleTypeOnly, old, newValue);
        this.singleTypeOnly = newValue;
        firePropertyChange(P_SingleTypeOnly, old, this.singleTypeOnly);
    }

    
    @OAProperty(displayName = "Client Port", displayLength = 4, format = "#", uiColumnName = "Port")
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

    /**
     * The annotation ties the enabled state of clientPort to singleTypeOnly being false; httpPort,
     * httpsPort and serverApplications carry the same rule, so setting singleTypeOnly to true
     * switches all four off together.
     */
    @OAObjCallback(enabledProperty=ApplicationType.P_SingleTypeOnly, enabledValue=false)
    public void clientPortCallback(OAObjectCallback callback) {
        if (callback == null) return;
        switch (callback.getType()) {
        }
    }
    
    
    @OAProperty(displayName = "Http Port", displayLength = 6, uiColumnLength = 4, format = "#", uiColumnName = "HTTP")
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


    @OAObjCallback(enabledProperty=ApplicationType.P_SingleTypeOnly, enabledValue=false)
    public void httpPortCallback(OAObjectCallback callback) {
        if (callback == null) return;
        switch (callback.getType()) {
        }
    }
    
    @OAProperty(displayName = "Https Port", displayLength = 4, uiColumnLength = 5, format = "#", uiColumnName = "HTTPS")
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

    @OAObjCallback(enabledProperty=ApplicationType.P_SingleTypeOnly, enabledValue=false)
    public void httpsPortCallback(OAObjectCallback callback) {
        if (callback == null) return;
        switch (callback.getType()) {
        }
    }
    
    @OAProperty(displayName = "Download Url", defaultValue="https://downloads.example/app-run/raw/master", maxLength = 125, displayLength = 35, uiColumnLength = 22, isUrl = true)
    @OAColumn(name = "DownloadUrl", maxLength = 125)
    public String getDownloadUrl() {
        return downloadUrl;
    }
    public void setDownloadUrl(String newValue) {
        String old = downloadUrl;
        fireBeforePropertyChange(P_DownloadUrl, old, newValue);
        this.downloadUrl = newValue;
        firePropertyChange(P_DownloadUrl, old, this.downloadUrl);
    }


    @OAProperty(displayName = "App Directory", defaultValue="com/[company]/[appname]", maxLength = 45, displayLength = 14, uiColumnName = "Directory")
    @OAColumn(name = "AppDirectory", maxLength = 45)
    public String getAppDirectory() {
        return appDirectory;
    }
    public void setAppDirectory(String newValue) {
        String old = appDirectory;
        fireBeforePropertyChange(P_AppDirectory, old, newValue);
        this.appDirectory = newValue;
        firePropertyChange(P_AppDirectory, old, this.appDirectory);
    }


    @OAProperty(displayName = "Jar File Name", maxLength = 70, displayLength = 15)
    @OAColumn(name = "JarFileName", maxLength = 70)
    public String getJarFileName() {
        return jarFileName;
    }
    public void setJarFileName(String newValue) {
        String old = jarFileName;
        fireBeforePropertyChange(P_JarFileName, old, newValue);
        this.jarFileName = newValue;
        firePropertyChange(P_JarFileName, old, this.jarFileName);
    }


    @OAProperty(displayName = "Main Class", defaultValue="com.[project].[appname].control.StartupController", maxLength = 75, displayLength = 20)
    @OAColumn(name = "MainClass", maxLength = 75)
    public String getMainClass() {
        return mainClass;
    }
    public void setMainClass(String newValue) {
        String old = mainClass;
        fireBeforePropertyChange(P_MainClass, old, newValue);
        this.mainClass = newValue;
        firePropertyChange(P_MainClass, old, this.mainClass);
    }


    /**
     * The default is the standard JVM option that caps the maximum heap at 1000 MB; the column
     * allows up to 120 characters for further options.
     */
    @OAProperty(displayName = "Jvm Options", defaultValue = "-Xmx1000m", maxLength = 120, displayLength = 20)
    @OAColumn(name = "JvmOptions", maxLength = 120)
    public String getJvmOptions() {
        return jvmOptions;
    }
    public void setJvmOptions(String newValue) {
        String old = jvmOptions;
        fireBeforePropertyChange(P_JvmOptions, old, newValue);
        this.jvmOptions = newValue;
        firePropertyChange(P_JvmOptions, old, this.jvmOptions);
    }



    @OAProperty(isBlob = true, uiColumnLength = 4, isIconName = true)
    @OAColumn(name = "Icon", sqlType = java.sql.Types.BLOB)
    public byte[] getIcon() {
        // A null field triggers getBlob on every call, so an icon absent in storage is asked for
        // again each time, and after setIcon(null) the next call fetches the stored bytes again.
        if (icon == null) icon = getBlob(P_Icon);
        return icon;
    }
    /**
     * Replaces only the in-memory bytes and fires events; load never reads the Icon column, so the
     * bytes come either from getBlob or from this setter.
     */
    public void setIcon(byte[] newValue) {
        byte[] old = icon;
        fireBeforePropertyChange(P_Icon, old, newValue);
        this.icon = newValue;
        firePropertyChange(P_Icon, old, this.icon);
    }
    
    /**
     * No column is declared for this property and load does not read it, so a loaded object starts
     * with null here until setConsole is called.
     */
    @OAProperty(maxLength = 254, displayLength = 20)
    public String getConsole() {
        return console;
    }
    public void setConsole(String newValue) {
        String old = console;
        fireBeforePropertyChange(P_Console, old, newValue);
        this.console = newValue;
        firePropertyChange(P_Console, old, this.console);
    }

    /**
     * Owned collection with cascadeSave and cascadeDelete, so saving or deleting a type carries
     * over to its versions; reverseName pairs it with ApplicationVersion.getApplicationType.
     */
    @OAMany(
        displayName = "Application Versions", 
        toClass = ApplicationVersion.class, 
        owner = true,
        reverseName = ApplicationVersion.P_ApplicationType, 
        isProcessed = true, 
        cascadeSave = true, 
        cascadeDelete = true
    )
    public Hub<ApplicationVersion> getApplicationVersions() {
        // Fetched from getHub only when the cached field is null, so later calls return the same
        // hub object.
        if (hubApplicationVersions == null) {
            hubApplicationVersions = (Hub<ApplicationVersion>) getHub(P_ApplicationVersions);
        }
        return hubApplicationVersions;
    }
   

    /**
     * Many-to-many link kept in the AppUserApplicationType link table, where ApplicationTypeId is
     * this side's column; the other side is named applicationTypes.
     */
    @OAMany(
        displayName = "App Users", 
        toClass = AppUser.class,
        reverseName = "applicationTypes"
    )
    @OALinkTable(name = "AppUserApplicationType", indexName = "AppUserApplicationType", columns = {"ApplicationTypeId"})
    public Hub<AppUser> getAppUsers() {
        if (hubAppUsers == null) {
            hubAppUsers = (Hub<AppUser>) getHub(P_AppUsers);
        }
        return hubAppUsers;
    }
   
    /**
     * Link to property values through the ApplicationTypePropertyValue link table, with
     * ApplicationTypeId as this side's column.
     */
    @OAMany(
        displayName = "Property Values", 
        toClass = PropertyValue.class,
        reverseName = "applicationType"
    )
    @OALinkTable(name = "ApplicationTypePropertyValue", indexName = "PropertyValueApplicationType", columns = {"ApplicationTypeId"})
    public Hub<PropertyValue> getPropertyValues() {
        if (hubPropertyValues == null) {
            hubPropertyValues = (Hub<PropertyValue>) getHub(P_PropertyValues);
        }
        return hubPropertyValues;
    }

    /**
     * Not owned and not cascaded, unlike the versions hub; the reverse side is each
     * ServerApplication's applicationType.
     */
    @OAMany(
        displayName = "Server Applications", 
        toClass = ServerApplication.class, 
        reverseName = "applicationType"
    )
    public Hub<ServerApplication> getServerApplications() {
        if (hubServerApplications == null) {
            hubServerApplications = (Hub<ServerApplication>) getHub(P_ServerApplications);
        }
        return hubServerApplications;
    }
    
    @OAObjCallback(enabledProperty=ApplicationType.P_SingleTypeOnly, enabledValue=false)
    public void serverApplicationsCallback(OAObjectCallback cb) {
        if (cb == null) return;
        switch (cb.getType()) {
        }
    }
    
    
    /**
     * The annotation declares the SingleApp link with createMethod = false, and this getter
     * returns null, so no hub for that link is reachable through this class.
     */
    @OAMany(
        displayName = "Single Apps", 
        toClass = SingleApp.class,
        reverseName = "applicationType",
        createMethod = false
    )
    private Hub<SingleApp> getSingleApps() {
    	return null;
    }
    

    /**
     * Annotated as a named action; the work, and any exception it throws, come from
     * ApplicationTypeDelegate.checkForNewVersion.
     */
    @OAMethod(displayName = "Check For New Version")
    public void checkForNewVersion() throws Exception {
        ApplicationTypeDelegate.checkForNewVersion(this);
    }

    
    
    /**
     * Copies the current row of rs by position, reading columns 2 to 13 in this order: created,
     * name, abbrevName, singleTypeOnly, clientPort, httpPort, httpsPort, downloadUrl,
     * appDirectory, jarFileName, mainClass, jvmOptions. Column 1 is never read, because the id
     * arrives as id1. Fields are assigned directly, so no change events fire.
     */
    public void load(ResultSet rs, int id1) throws SQLException {
        this.id = id1;
        java.sql.Timestamp timestamp;
        timestamp = rs.getTimestamp(2);
        // A NULL timestamp leaves created as it was; since loading skips the defaults, that
        // normally means null.
        if (timestamp != null) this.created = new OADateTime(timestamp);
        this.name = rs.getString(3);
        this.abbrevName = rs.getString(4);
        this.singleTypeOnly = rs.getBoolean(5);
        // getBoolean and getInt return false or 0 for SQL NULL, so wasNull must be checked right
        // after each read and its answer recorded for that property. For example, a NULL
        // ClientPort yields clientPort 0 with the null mark set, which tells it apart from a
        // stored 0.
        OAObjectInfoDelegate.setPrimitiveNull(this, P_SingleTypeOnly, rs.wasNull());
        this.clientPort = rs.getInt(6);
        OAObjectInfoDelegate.setPrimitiveNull(this, P_ClientPort, rs.wasNull());
        this.httpPort = rs.getInt(7);
        OAObjectInfoDelegate.setPrimitiveNull(this, P_HttpPort, rs.wasNull());
        this.httpsPort = rs.getInt(8);
        OAObjectInfoDelegate.setPrimitiveNull(this, P_HttpsPort, rs.wasNull());
        this.downloadUrl = rs.getString(9);
        this.appDirectory = rs.getString(10);
        this.jarFileName = rs.getString(11);
        this.mainClass = rs.getString(12);
        this.jvmOptions = rs.getString(13);
        // Cleared last so the freshly loaded object counts as neither new nor modified.
        this.changedFlag = false;
        this.newFlag = false;
    }
}
