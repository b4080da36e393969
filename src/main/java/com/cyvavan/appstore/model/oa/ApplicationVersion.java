/*
 * Defines a stored release of an ApplicationType: a version string, release number, created,
 * completed and verified timestamps, and an owned hub of VersionFile records. The parent is kept
 * both as a cached reference and as a foreign-key value. getApplicationType resolves the reference
 * on first access, and setting the key clears the cache so the next read resolves it again.
 * Construction applies defaults unless the base class is loading, while load copies a JDBC row and
 * the parent key in without events. The download and config-text actions hand their work to
 * ApplicationVersionDelegate.
 */
package com.cyvavan.appstore.model.oa;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAColumn;
import com.cyvavan.annotation.OAFkey;
import com.cyvavan.annotation.OAId;
import com.cyvavan.annotation.OAIndex;
import com.cyvavan.annotation.OAIndexColumn;
import com.cyvavan.annotation.OAMany;
import com.cyvavan.annotation.OAMethod;
import com.cyvavan.annotation.OAOne;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.annotation.OATable;
import com.cyvavan.appstore.delegate.oa.ApplicationVersionDelegate;
import com.cyvavan.hub.Hub;
import com.cyvavan.object.OAObject;
import com.cyvavan.object.OAObjectInfoDelegate;
import com.cyvavan.util.OADateTime;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.logging.Logger;

@OAClass(
    lowerName = "applicationVersion",
    pluralName = "ApplicationVersions",
    shortName = "apv",
    displayName = "Application Version",
    isProcessed = true,
    displayProperty = "version",
    noPojo = true
)
@OATable(indexes = { 
    @OAIndex(name = "ApplicationVersionApplicationType", fkey = true, columns = { @OAIndexColumn(name = "ApplicationTypeId") })
})
public class ApplicationVersion extends OAObject {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(ApplicationVersion.class.getName());
    
    // Property-name keys used by the change events and by the getObject, getHub and foreign-key
    // lookups.
    public static final String P_Id = "id";
    public static final String P_Created = "created";
    public static final String P_Version = "version";
    public static final String P_Release = "release";
    public static final String P_Completed = "completed";
    public static final String P_Verified = "verified";

    public static final String P_ApplicationType = "applicationType";
    public static final String P_ApplicationTypeId = "applicationTypeId";
    public static final String P_ServerApplications = "serverApplications";
    
    public static final String P_SingleApps = "singleApps";
    public static final String P_VersionFiles = "versionFiles";

    public static final String M_Download = "download";
    
    public static final String M_GetConfigFileText = "getConfigFileText";

    
    // Volatile so values written on one thread are visible on others; release reads 0 when unset,
    // which is why load records a NULL Release separately.
    protected volatile int id;
    protected volatile OADateTime created;
    protected volatile String version;
    protected volatile int release;
    protected volatile OADateTime completed;
    protected volatile OADateTime verified;


    // Links to other objects.
    protected transient volatile ApplicationType applicationType;
    // The parent reference and this hub are transient caches, filled on first access through
    // getObject and getHub.
    protected transient Hub<VersionFile> hubVersionFiles;
    
    // Defaults are skipped during loading, so a row copied in by load is not preceded by a fresh
    // created time and its change events.
    public ApplicationVersion() {
        if (!isLoading()) {
            setObjectDefaults();
        }
    }

    @Override
    public void setObjectDefaults() {
        setCreated(new OADateTime());
    }
    
    // The defaults come first through this(); the id is then set through its setter and fires its
    // own events.
    public ApplicationVersion(int id1) {
        this();
        setId(id1);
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


    // The class's display property, held in a 12-character Version column.
    @OAProperty(maxLength = 12, displayLength = 6, isProcessed = true)
    @OAColumn(name = "Version", maxLength = 12)
    public String getVersion() {
        return version;
    }
    public void setVersion(String newValue) {
        String old = version;
        fireBeforePropertyChange(P_Version, old, newValue);
        this.version = newValue;
        firePropertyChange(P_Version, old, this.version);
    }


    @OAProperty(displayLength = 6, uiColumnLength = 7, format = "#", isProcessed = true)
    @OAColumn(name = "Release", sqlType = java.sql.Types.INTEGER)
    public int getRelease() {
        return release;
    }
    public void setRelease(int newValue) {
        int old = release;
        fireBeforePropertyChange(P_Release, old, newValue);
        this.release = newValue;
        firePropertyChange(P_Release, old, this.release);
    }


    @OAProperty(displayLength = 15, isProcessed = true)
    @OAColumn(name = "Completed", sqlType = java.sql.Types.TIMESTAMP)
    public OADateTime getCompleted() {
        return completed;
    }
    public void setCompleted(OADateTime newValue) {
        OADateTime old = completed;
        fireBeforePropertyChange(P_Completed, old, newValue);
        this.completed = newValue;
        firePropertyChange(P_Completed, old, this.completed);
    }

    @OAProperty(displayLength = 15, isProcessed = true)
    @OAColumn(name = "Verified", sqlType = java.sql.Types.TIMESTAMP)
    public OADateTime getVerified() {
        return verified;
    }
    public void setVerified(OADateTime newValue) {
        OADateTime old = verified;
        fireBeforePropertyChange(P_Verified, old, newValue);
        this.verified = newValue;
        firePropertyChange(P_Verified, old, this.verified);
    }


    // Every version must have a type (required = true). The annotation also disallows creating a
    // new type or adding an existing one from this side, and the key maps applicationTypeId to the
    // type's id.
    @OAOne(
        displayName = "Application Type", 
        reverseName = ApplicationType.P_ApplicationVersions, 
        required = true, 
        isProcessed = true, 
        allowCreateNew = false, 
        allowAddExisting = false, 
        fkeys = {
            @OAFkey(fromProperty = "applicationTypeId", toProperty = "id")
        }
    )
    public ApplicationType getApplicationType() {
        // A null cache means either no parent or one not yet resolved, so while no parent exists
        // getObject is called again on every read.
        if (applicationType == null) {
            applicationType = (ApplicationType) getObject(P_ApplicationType);
        }
        return applicationType;
    }
    public void setApplicationType(ApplicationType newValue) {
        ApplicationType old = applicationType;
        fireBeforePropertyChange(P_ApplicationType, old, newValue);
        this.applicationType = newValue;
        firePropertyChange(P_ApplicationType, old, this.applicationType);
    }
    
    @OAProperty(isFkeyOnly = true)
    @OAColumn(name = "ApplicationTypeId")
    public Integer getApplicationTypeId() {
        return (Integer) getFkeyProperty(P_ApplicationTypeId);
    }
    // Clears the cached parent before storing the key, so the next getApplicationType resolves the
    // new id through getObject instead of returning the old object.
    public void setApplicationTypeId(Integer id) {
        applicationType = null;
        setFkeyProperty(P_ApplicationTypeId, id);
    }

    // Declared with createMethod = false and a getter that returns null, so no ServerApplication
    // hub is reachable through this class; the same holds for the SingleApp link below.
    @OAMany(
        displayName = "Server Applications", 
        toClass = ServerApplication.class,
        reverseName = "applicationVersion",
        createMethod = false
    )
    private Hub<ServerApplication> getServerApplications() {
    	return null;
    }
    
    
    @OAMany(
        displayName = "Single Apps", 
        toClass = SingleApp.class,
        reverseName = "applicationVersion",
        createMethod = false
    )
    private Hub<SingleApp> getSingleApps() {
    	return null;
    }
    
    
    // Owned collection with cascadeSave and cascadeDelete, so a version's files are saved and
    // deleted along with it.
    @OAMany(
        displayName = "Version Files", 
        toClass = VersionFile.class, 
        owner = true,
        reverseName = "applicationVersion", 
        isProcessed = true, 
        cascadeSave = true, 
        cascadeDelete = true
    )
    public Hub<VersionFile> getVersionFiles() {
        if (hubVersionFiles == null) {
            hubVersionFiles = (Hub<VersionFile>) getHub(P_VersionFiles);
        }
        return hubVersionFiles;
    }    
    
    
    // Passes the work to ApplicationVersionDelegate.download; any exception it throws propagates
    // to the caller.
    @OAMethod(displayName = "Download Files")
    public void download() throws Exception {
        ApplicationVersionDelegate.download(this);
    }

    // The returned text comes entirely from ApplicationVersionDelegate.getConfigFileText.
    @OAMethod(displayName = "Get Config File Text")
    public String getConfigFileText() throws Exception {
        return ApplicationVersionDelegate.getConfigFileText(this);
    }
    
    
    // Reads columns 2 to 7 by position, in this order: created, version, release, completed,
    // verified and the ApplicationType key; the id arrives as id1. Fields are assigned directly,
    // so no events fire, and the parent is kept only as a key for getApplicationType to resolve
    // later.
    public void load(ResultSet rs, int id1) throws SQLException {
        this.id = id1;
        java.sql.Timestamp timestamp;
        timestamp = rs.getTimestamp(2);
        if (timestamp != null) this.created = new OADateTime(timestamp);
        this.version = rs.getString(3);
        this.release = rs.getInt(4);
        // getInt gives 0 for SQL NULL, so the null mark recorded from wasNull is what separates a
        // missing release from release 0.
        OAObjectInfoDelegate.setPrimitiveNull(this, P_Release, rs.wasNull());
        timestamp = rs.getTimestamp(5);
        // A NULL Completed or Verified timestamp leaves that field as it was instead of creating a
        // date.
        if (timestamp != null) this.completed = new OADateTime(timestamp);
        timestamp = rs.getTimestamp(6);
        if (timestamp != null) this.verified = new OADateTime(timestamp);
        // wasNull chooses the stored key: a column value of 5 stores 5, while a NULL stores null
        // rather than the 0 that getInt returned.
        int applicationTypeFkey = rs.getInt(7);
        setFkeyProperty(P_ApplicationType, (rs.wasNull() ? null : applicationTypeFkey));
        // Cleared last so the loaded object counts as neither new nor modified.
        this.changedFlag = false;
        this.newFlag = false;
    }
}
