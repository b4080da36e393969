/*
 * Holds one kind of application as a lookup record mapped to a database table, with the settings
 * all its installed copies share: directory name, download URL, jar name, main class, JVM options,
 * ports, icon and console text. Each property read returns its field, and each write goes through
 * a before and after change-event pair keyed by the P_ name constants. The related versions,
 * users, server applications and single apps, and the icon bytes, are fetched on first access and
 * cached in transient fields. New objects get defaults in the constructor unless loading, while
 * load fills the fields straight from a JDBC row and then clears the change and new flags.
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

import java.sql.Timestamp;
import java.util.logging.Logger;

/*
Many types of applications, to simplify this, each with their own ApplicationType record, which has
the info that is shared amongst all of its installed applications.
*/
@OAClass(lowerName = "applicationType",
pluralName = "ApplicationTypes",
shortName = "apt",
displayName = "Application Type",
isLookup = true,
isPreSelect = true,
displayProperty = "name",
noPojo = true
)
@OATable()
public class ApplicationType extends OAObject {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(ApplicationType.class.getName());
    
    /**
     * The property-name constants follow the getter names with "get" dropped and the first letter
     * lowercased, for example getDownloadUrl gives "downloadUrl"; the setters pass them to the
     * change events.
     */
    public static final String P_Id = "id";
    public static final String P_Created = "created";
    public static final String P_Name = "name";
    public static final String P_AbbrevName = "abbrevName";
    public static final String P_DirectoryName = "directoryName";
    public static final String P_SingleTypeOnly = "singleTypeOnly";
    public static final String P_ClientPort = "clientPort";
    public static final String P_HttpPort = "httpPort";
    public static final String P_HttpsPort = "httpsPort";
    public static final String P_DownloadUrl = "downloadUrl";
    public static final String P_JarFileName = "jarFileName";
    public static final String P_MainClass = "mainClass"; 
    public static final String P_JvmOptions = "jvmOptions";
    public static final String P_Icon = "icon"; 
    public static final String P_Console = "console"; 

    /**
     * Names of the related collections; the hub getters below pass them to getHub as the lookup
     * key.
     */
    public static final String P_ApplicationVersions = "applicationVersions";
        public static final String P_AppUsers = "appUsers";
    public static final String P_AppUsersId = "appUsersId";
    public static final String P_ServerApplications = "serverApplications";
    public static final String P_SingleApps = "singleApps";


    public static final String M_CheckForNewVersion = "checkForNewVersion"; 
    
    
    /**
     * Fields are volatile, so a value written by one thread is seen by reads on other threads
     * without locking.
     */
    protected volatile int id;
    protected volatile OADateTime created;
    protected volatile String name;
    protected volatile String abbrevName;
    protected volatile String directoryName;
    protected volatile boolean singleTypeOnly; // only 1 app server is allowed
    protected volatile int clientPort;
    protected volatile int httpPort;
    protected volatile int httpsPort;

    protected volatile String downloadUrl;
    protected volatile String jarFileName;
    protected volatile String mainClass; 
    protected volatile String jvmOptions;
    /**
     * Transient, so the bytes are not serialized; getIcon reloads them whenever this field is
     * null.
     */
    protected transient volatile byte[] icon; 
    protected volatile String console; 
    
    /**
     * Collection caches start null, are filled by the first getter call and are null again after
     * deserialization because they are transient.
     */
    protected transient Hub<ApplicationVersion> hubApplicationVersions;
    protected transient Hub<AppUser> hubAppUsers;
    protected transient Hub<ServerApplication> hubServerApplications;
    protected transient Hub<SingleApp> hubSingleApps;

    
    /**
     * Defaults apply only when isLoading() is false, so an object created during loading starts
     * with unset fields rather than the defaults below.
     */
    public ApplicationType() {
        if (!isLoading()) {
            setObjectDefaults();
        }
    }
    @Override
    public void setObjectDefaults() {
        setCreated(new OADateTime());
        setDirectoryName("[appname]" );
        setDownloadUrl("https://github.com/[project]/[appname]-run/raw/master/executable-jar");
        setMainClass("com.[project].[appname].control.StartupController");
        setJvmOptions("-Xmx1000m");
    }
    /**
     * this() runs first, so the defaults are set before the id, and the id is then set through
     * setId with its change events.
     */
    public ApplicationType(int id) {
        this();
        setId(id);
    }

    @OAObjCallback(contextEnabledProperty = "admin")
    public void callback(OAObjectCallback callback) {
        // A null callback is ignored.
        if (callback == null) return;
        switch (callback.getType()) {
        case AllowAdd:
        case AllowDelete:
        case AllowEdit:
        }
    }
    
    @OAProperty(isUnique = true, displayLength = 6)
    @OAId() 
    @OAColumn(name = "Id", sqlType = java.sql.Types.INTEGER)
    public int getId() {
        return id;
    }
    /**
     * Setter pattern used by every property here: the old value is kept before assignment so both
     * events carry old and new, the before event fires while the field still holds the old value,
     * and the after event reports the stored value; for example setId(5) on a new object fires
     * (id, 0, 5) twice.
     */
    public void setId(int newValue) {
        int old = id;
        fireBeforePropertyChange(P_Id, old, newValue);
        this.id = newValue;
        firePropertyChange(P_Id, old, this.id);
    }
    
    @OAProperty(defaultValue = "new OADateTime()", displayLength = 15, isProcessed=true)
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

    @OAProperty(maxLength = 40, displayLength = 14, uiColumnLength = 12)
    @OAColumn(name = "Name", maxLength = 40)
    public String getName() {
        return name;
    }
    public void setName(String newValue) {
        String old = this.name;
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
        String old = this.abbrevName;
        fireBeforePropertyChange(P_AbbrevName, old, newValue);
        this.abbrevName = newValue;
        firePropertyChange(P_AbbrevName, old, this.abbrevName);
    }

    @OAProperty(displayName = "Directory Name", maxLength = 45, displayLength = 14, defaultValue = "[appname]", uiColumnName="Directory")
    @OAColumn(name = "DirectoryName", maxLength = 45)
    public String getDirectoryName() {
        return directoryName;
    }
    public void setDirectoryName(String newValue) {
        String old = this.directoryName;
        fireBeforePropertyChange(P_DirectoryName, old, newValue);
        this.directoryName = newValue;
        firePropertyChange(P_DirectoryName, old, this.directoryName);
    }

    @OAProperty(displayName = "Single Type Only", displayLength = 5, uiColumnLength = 16)
    @OAColumn(name = "SingleTypeOnly", sqlType = java.sql.Types.BOOLEAN)
    public boolean getSingleTypeOnly() {
        return singleTypeOnly;
    }
    /**
     * Boolean-style alias that returns the same value as getSingleTypeOnly.
     */
    public boolean isSingleTypeOnly() {
        return getSingleTypeOnly();
    }
    public void setSingleTypeOnly(boolean newValue) {
        boolean old = singleTypeOnly;
        fireBeforePropertyChange(P_SingleTypeOnly, old, newValue);
        this.singleTypeOnly = newValue;
        firePropertyChange(P_SingleTypeOnly, old, this.singleTypeOnly);
    }

    @OAProperty(displayName = "Client Port", displayLength = 4, uiColumnName="Port", format = "#")
    @OAColumn(name = "ClientPort", sqlType = java.sql.Types.INTEGER)
    public int getClientPort() {
        return clientPort;
    }
    /**
     * The port is a primitive int, so an unset port reads as 0; load records a SQL NULL
     * separately.
     */
    public void setClientPort(int newValue) {
        int old = clientPort;
        fireBeforePropertyChange(P_ClientPort, old, newValue);
        this.clientPort = newValue;
        firePropertyChange(P_ClientPort, old, this.clientPort);
    }
    @OAObjCallback(enabledProperty = ApplicationType.P_SingleTypeOnly, enabledValue = false)
    public void clientPortCallback(OAObjectCallback callback) {
        if (callback == null) return;
        switch (callback.getType()) {
        case AllowAdd:
        case AllowDelete:
        case AllowEdit:
        }
    }

    @OAProperty(displayName = "Http Port", displayLength = 6, uiColumnLength=4, uiColumnName="HTTP", format = "#")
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
    @OAObjCallback(enabledProperty = ApplicationType.P_SingleTypeOnly, enabledValue = false)
    public void httpPortCallback(OAObjectCallback callback) {
        if (callback == null) return;
        switch (callback.getType()) {
        case AllowAdd:
        case AllowDelete:
        case AllowEdit:
        }
    }

    @OAProperty(displayName="Https Port", displayLength = 4, uiColumnLength=5, uiColumnName="HTTPS", format = "#")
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
    @OAObjCallback(enabledProperty = ApplicationType.P_SingleTypeOnly, enabledValue = false)
    public void httpsPortCallback(OAObjectCallback callback) {
        if (callback == null) return;
        switch (callback.getType()) {
        case AllowAdd:
        case AllowDelete:
        case AllowEdit:
        }
    }
    

    @OAProperty(displayName="Download Url", maxLength = 125, displayLength = 22, uiColumnLength=20, isUrl=true, 
            defaultValue="https://github.com/[project]/[appname]-run/raw/master/executable-jar")
    @OAColumn(name = "DownloadUrl", maxLength = 125)
    public String getDownloadUrl() {
        return downloadUrl;
    }
    public void setDownloadUrl(String newValue) {
        String old = this.downloadUrl;
        fireBeforePropertyChange(P_DownloadUrl, old, newValue);
        this.downloadUrl = newValue;
        firePropertyChange(P_DownloadUrl, old, this.downloadUrl);
    }    
    
    @OAProperty(displayName="Jar File Name", maxLength = 70, displayLength = 15)
    @OAColumn(name = "JarFileName", maxLength = 70)
    public String getJarFileName() {
        return jarFileName;
    }
    public void setJarFileName(String newValue) {
        String old = this.jarFileName;
        fireBeforePropertyChange(P_JarFileName, old, newValue);
        this.jarFileName = newValue;
        firePropertyChange(P_JarFileName, old, this.jarFileName);
    }    
    @OAProperty(displayName="Main Class", maxLength = 75, displayLength = 20, defaultValue="com.[project].[appname].control.StartupController")
    @OAColumn(name = "MainClass", maxLength = 75)
    public String getMainClass() {
        return mainClass;
    }
    public void setMainClass(String newValue) {
        String old = this.mainClass;
        fireBeforePropertyChange(P_MainClass, old, newValue);
        this.mainClass = newValue;
        firePropertyChange(P_MainClass, old, this.mainClass);
    }
    @OAProperty(displayName="Jvm Options", maxLength = 120, displayLength = 20, defaultValue="-Xmx1000m")
    @OAColumn(name = "JvmOptions", maxLength = 120)
    public String getJvmOptions() {
        return jvmOptions;
    }
    public void setJvmOptions(String newValue) {
        String old = this.jvmOptions;
        fireBeforePropertyChange(P_JvmOptions, old, newValue);
        this.jvmOptions = newValue;
        firePropertyChange(P_JvmOptions, old, this.jvmOptions);
    }
    
    @OAProperty(isBlob=true,uiColumnLength=4,isIconName=true) 
    @OAColumn(name = "Icon", sqlType = java.sql.Types.BLOB)
    public byte[] getIcon() {
        // Fetched lazily through getBlob("icon") and kept in the field; if that returns null,
        // every later call repeats the lookup.
        if (icon == null) icon = getBlob("icon");
        return icon;
    }
    public void setIcon(byte[] newValue) {
        byte[] old = this.icon;
        fireBeforePropertyChange(P_Icon, old, newValue);
        this.icon = newValue;
        firePropertyChange(P_Icon, old, this.icon);
    }
    

    @OAProperty(maxLength = 254, displayLength = 20)
    public String getConsole() {
        return console;
    }
    public void setConsole(String newValue) {
        String old = this.console;
        fireBeforePropertyChange(P_Console, old, newValue);
        this.console = newValue;
        firePropertyChange(P_Console, old, this.console);
    }
    


    @OAMany(
        displayName = "Application Versions", 
        toClass = ApplicationVersion.class, 
        owner = true,
        reverseName = ApplicationVersion.P_ApplicationType,
        cascadeSave = true,
        cascadeDelete = true
    )
    public Hub<ApplicationVersion> getApplicationVersions() {
        // Looks up the owned versions hub once and caches it. The annotation marks this side as
        // owner, with save and delete cascading to the versions.
        if (hubApplicationVersions == null) {
            hubApplicationVersions = (Hub<ApplicationVersion>) getHub(P_ApplicationVersions);
        }
        return hubApplicationVersions;
    }
    
    /**
     * Users are linked through the AppUserApplicationType link table named in the annotation, with
     * the reverse list "applicationTypes" on AppUser.
     */
    @OAMany(displayName = "App Users", toClass = AppUser.class, reverseName = "applicationTypes")
    @OALinkTable(name = "AppUserApplicationType", indexName = "AppUserApplicationType", columns= {"ApplicationTypeId"})
    public Hub<AppUser> getAppUsers() {
        if (hubAppUsers == null) {
            hubAppUsers = (Hub<AppUser>) getHub(P_AppUsers);
        }
        return hubAppUsers;
    }

    @OAMany(displayName="Server Applications", toClass=ServerApplication.class, 
            reverseName="applicationType")
    public Hub<ServerApplication> getServerApplications() {
        // Cached the same way as the other hubs; the reverse property on ServerApplication is
        // "applicationType".
        if (hubServerApplications == null) {
            hubServerApplications = (Hub<ServerApplication>) getHub(P_ServerApplications);
        }
        return hubServerApplications;
    }

    @OAMany(displayName="Single Apps", toClass=SingleApp.class, 
            reverseName="applicationType")
    public Hub<SingleApp> getSingleApps() {
        if (hubSingleApps == null) {
            hubSingleApps = (Hub<SingleApp>) getHub(P_SingleApps);
        }
        return hubSingleApps;
    }
    
    @OAMethod(displayName = "Check For New Version")
    public void checkForNewVersion() throws Exception {
        // Work is done by ApplicationTypeDelegate, and any exception it throws reaches the caller
        // unchanged.
        ApplicationTypeDelegate.checkForNewVersion(this);
    }
    
    /**
     * Loads the property values from a result set row.
     */
    public void load(java.sql.ResultSet rs, int id) throws java.sql.SQLException {
        // The id comes from the parameter and not from the row; the other values are read by
        // position from column 2 up to column 13, so the query's select list must keep this order.
        this.id = id;
        Timestamp ts;
        ts = rs.getTimestamp(2);
        // A NULL timestamp leaves created at its prior value instead of setting it to null.
        if (ts != null) created = new OADateTime(ts);
        this.name = rs.getString(3);
        this.abbrevName = rs.getString(4);
        this.directoryName = rs.getString(5);
        // wasNull refers to the last column read, so each primitive getter must be followed at
        // once by its setPrimitiveNull call. For example, a NULL SingleTypeOnly gives false here
        // and is marked as null.
        this.singleTypeOnly = rs.getBoolean(6);
        OAObjectInfoDelegate.setPrimitiveNull(this, P_SingleTypeOnly, rs.wasNull());
        // JDBC getInt returns 0 for NULL, so a NULL ClientPort is stored as 0 and flagged null;
        // the HTTP and HTTPS ports below work the same way.
        this.clientPort = rs.getInt(7);
        OAObjectInfoDelegate.setPrimitiveNull(this, P_ClientPort, rs.wasNull());
        this.httpPort = rs.getInt(8);
        OAObjectInfoDelegate.setPrimitiveNull(this, P_HttpPort, rs.wasNull());
        this.httpsPort = rs.getInt(9);
        OAObjectInfoDelegate.setPrimitiveNull(this, P_HttpsPort, rs.wasNull());
        // Icon and console are not read from the row; getIcon fetches the icon on demand.
        this.downloadUrl = rs.getString(10);
        this.jarFileName = rs.getString(11);
        this.mainClass = rs.getString(12);
        this.jvmOptions = rs.getString(13);

        // Fields were assigned directly, so no change events fired; the flags are then cleared
        // because the values came from the stored row.
        this.changedFlag = false;
        this.newFlag = false;
    }

}
