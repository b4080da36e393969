/*
 * Represents one numbered release of an ApplicationType as a table row indexed by its
 * ApplicationTypeId foreign key, recording version text, release number, and created, completed
 * and verified times. Property writes fire before and after change events keyed by the P_
 * constants. The parent type is reached through a cached reference backed by a foreign-key value,
 * and the server applications and single apps using this version come from lazily cached hubs.
 * load fills the fields from a JDBC row without events and then clears the change and new flags.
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

import java.sql.Timestamp;
import java.util.logging.Logger;

@OAClass(lowerName = "applicationVersion",
    pluralName = "ApplicationVersions",
    shortName = "apv",
    displayName = "Application Version",
    isProcessed = true,
    displayProperty = "version",
    noPojo = true
)
@OATable(
    indexes = {
        @OAIndex(
            name = "ApplicationVersionApplicationType", 
            fkey = true, 
            columns = {@OAIndexColumn(name = "ApplicationTypeId")}
        )
    }
)
public class ApplicationVersion extends OAObject {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(ApplicationVersion.class.getName());

    public static final String P_Id = "id";
    public static final String P_Created = "created";
    public static final String P_Version = "version";
    public static final String P_Release = "release";
    public static final String P_Completed = "completed";
    public static final String P_Verified = "verified";

    // The parent reference and its foreign-key id use two separate names; the annotation maps
    // applicationTypeId to the parent's id.
    public static final String P_ApplicationType = "applicationType";
    public static final String P_ApplicationTypeId = "applicationTypeId";

    public static final String P_ServerApplications = "serverApplications";
    public static final String P_SingleApps = "singleApps";

    public static final String M_Download = "download";

    
    protected volatile int id;
    protected volatile OADateTime created;
    protected volatile String version;
    // Primitive release number; a SQL NULL is read as 0 and recorded separately in load.
    protected volatile int release;
    
    protected volatile OADateTime completed;
    protected volatile OADateTime verified;

    // Transient cache of the parent, so it is null after deserialization and is looked up again on
    // the next getApplicationType call.
    protected transient volatile ApplicationType applicationType;
    
    protected transient Hub<ServerApplication> hubServerApplications;
    protected transient Hub<SingleApp> hubSingleApps;
    
    
    // Defaults are applied only when isLoading() is false.
    public ApplicationVersion() {
        if (!isLoading()) {
            setObjectDefaults();
        }
    }
    
    @Override
    public void setObjectDefaults() {
        // Only created gets a default, set to the current time.
        setCreated(new OADateTime());
    }
    // Defaults are set first, then the id through setId with its change events.
    public ApplicationVersion(int id) {
        this();
        setId(id);
    }

    @OAProperty(isUnique = true, displayLength = 6)
    @OAId()
    @OAColumn(name = "Id", sqlType = java.sql.Types.INTEGER)
    public int getId() {
        return id;
    }
    public void setId(int newValue) {
        int old = id;
        // Same setter pattern as the other properties: the old value is captured, the before event
        // fires, the field is assigned, then the after event fires with the stored value.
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

    @OAProperty(maxLength = 12, displayLength = 6)
    @OAColumn(name = "Version", maxLength = 12)
    public String getVersion() {
        return version;
    }
    public void setVersion(String newValue) {
        String old = this.version;
        fireBeforePropertyChange(P_Version, old, newValue);
        this.version = newValue;
        firePropertyChange(P_Version, old, this.version);
    }

    @OAProperty(displayLength = 6, uiColumnLength = 7, format = "#")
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

    @OAProperty(displayLength = 15, isProcessed=true)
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

    @OAProperty(displayLength = 15, isProcessed=true)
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


    // The parent is required, and the annotation disallows creating a new one from this side.
    @OAOne(
        displayName = "Application Type",
        reverseName = ApplicationType.P_ApplicationVersions,
        required = true,
        allowCreateNew = false,
        fkeys = {
            @OAFkey(fromProperty = "applicationTypeId", toProperty = "id")
        
        }
    )
    public ApplicationType getApplicationType() {
        // Resolved through getObject on first call and cached in the field.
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
        // Reads the stored foreign-key value rather than the cached parent, so it returns null
        // when no key is set.
        return (Integer) getFkeyProperty(P_ApplicationTypeId);
    }
    public void setApplicationTypeId(Integer newValue) {
        // The cached parent is cleared before the key changes, so the next getApplicationType
        // resolves the new id and does not return the old object.
        this.applicationType = null;
        setFkeyProperty(P_ApplicationTypeId, newValue);
    }
    
    @OAMany(displayName="Server Applications", toClass=ServerApplication.class, 
            reverseName="applicationVersion")
    public Hub<ServerApplication> getServerApplications() {
        // Looks up the hub once and caches it; the reverse property on ServerApplication is
        // "applicationVersion".
        if (hubServerApplications == null) {
            hubServerApplications = (Hub<ServerApplication>) getHub(P_ServerApplications);
        }
        return hubServerApplications;
    }

    @OAMany(displayName="Single Apps", toClass=SingleApp.class, 
            reverseName="applicationVersion")
    public Hub<SingleApp> getSingleApps() {
        if (hubSingleApps == null) {
            hubSingleApps = (Hub<SingleApp>) getHub(P_SingleApps);
        }
        return hubSingleApps;
    }
    
    @OAMethod(displayName = "Download")
    public void download() throws Exception {
        // ApplicationVersionDelegate does the work, and its exceptions reach the caller.
        ApplicationVersionDelegate.download(this);
    }
    
    /**
     * Loads the property values from a result set row.
     */
    public void load(java.sql.ResultSet rs, int id) throws java.sql.SQLException {
        // The id comes from the parameter, and the other columns are read by position from 2 to 7,
        // which must match the query's select list.
        this.id = id;
        Timestamp ts;
        ts = rs.getTimestamp(2);
        if (ts != null) created = new OADateTime(ts);
        this.version = rs.getString(3);
        this.release = rs.getInt(4);
        // Called right after getInt so wasNull refers to the Release column.
        OAObjectInfoDelegate.setPrimitiveNull(this, P_Release, rs.wasNull());
        // A NULL completed or verified timestamp leaves the field unchanged.
        ts = rs.getTimestamp(5);
        if (ts != null) completed = new OADateTime(ts);
        ts = rs.getTimestamp(6);
        if (ts != null) verified = new OADateTime(ts);
        // getInt returns 0 for NULL, so wasNull picks the value: a NULL column stores null as the
        // foreign key, and 12 stores 12.
        int tempApplicationTypeId = rs.getInt(7);
        setFkeyProperty(P_ApplicationType, rs.wasNull() ? null : tempApplicationTypeId);

        // Clearing the flags after the direct assignments leaves the loaded object unchanged and
        // not new.
        this.changedFlag = false;
        this.newFlag = false;
    }

}
