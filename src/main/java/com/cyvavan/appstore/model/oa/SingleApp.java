/*
 * Stores one launch configuration of an application: a name, a creation time, required links to an
 * ApplicationType and an AppUser, optional links to an ApplicationVersion and a RunningApp, and a
 * list of PropertyValue entries. Each single reference is kept both as a cached object field,
 * filled on first read through getObject, and as a foreign-key id read and written through
 * getFkeyProperty and setFkeyProperty. Setting an id clears the cached field, so the next getter
 * resolves the object again. load copies a select row into the fields, and run passes the object
 * to SingleAppDelegate.
 */
package com.cyvavan.appstore.model.oa;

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
import com.cyvavan.appstore.delegate.oa.SingleAppDelegate;
import com.cyvavan.hub.Hub;
import com.cyvavan.object.OAObject;
import com.cyvavan.object.OAObjectCallback;
import com.cyvavan.util.OADateTime;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.logging.Logger;

@OAClass(shortName = "sna", displayName = "Single App", displayProperty = "applicationType", lowerName = "singleApp", noPojo = true, pluralName = "SingleApps")
@OATable(
		indexes = {
		@OAIndex(name = "SingleAppApplicationType", columns = @OAIndexColumn(name = "ApplicationTypeId"), fkey = true), 
		@OAIndex(name = "SingleAppApplicationVersion", columns = @OAIndexColumn(name = "ApplicationVersionId"), fkey = true), 
		@OAIndex(name = "SingleAppAppUser", columns = @OAIndexColumn(name = "AppUserId"), fkey = true), 
		@OAIndex(name = "SingleAppRunningApp", columns = @OAIndexColumn(name = "RunningAppId"), fkey = true), 
		}
		)
public class SingleApp extends OAObject {
	private static final long serialVersionUID = 1L;
	private static Logger LOG = Logger.getLogger(SingleApp.class.getName());

    // Property-name keys passed to the change events and to getObject, getHub and getFkeyProperty,
    // so each must equal the lower-case property name of its getter.
    public static final String P_Id = "id";
    public static final String P_Created = "created";

    public static final String P_Name = "name";

    public static final String P_ApplicationType = "applicationType";
    public static final String P_ApplicationTypeId = "applicationTypeId";
    public static final String P_ApplicationVersion = "applicationVersion";
    public static final String P_ApplicationVersionId = "applicationVersionId";
    public static final String P_AppUser = "appUser";
    public static final String P_AppUserId = "appUserId";
    public static final String P_PropertyValues = "propertyValues";
    public static final String P_PropertyValuesId = "propertyValuesId";
    public static final String P_RunningApp = "runningApp";
    public static final String P_RunningAppId = "runningAppId";
    
    // Name of the run method below, which is exposed through @OAMethod.
    public static final String M_Run = "run";

	// Only id, created and name are plain state; the reference fields are transient, so Java
	// serialization skips them and the getters look them up again. volatile lets a write made in
	// one thread be seen by getters in other threads.
	protected volatile int id;
	protected volatile OADateTime created;
	protected volatile String name;
    protected transient volatile ApplicationType applicationType;
    protected transient volatile ApplicationVersion applicationVersion;
    protected transient volatile AppUser appUser;
    // Filled on the first getPropertyValues call and then reused.
    protected transient Hub<PropertyValue> hubPropertyValues;
    protected transient volatile RunningApp runningApp;


    // Defaults are applied only when isLoading() is false, so an object being filled from storage
    // does not get a fresh created time that load would then have to replace.
    public SingleApp() {
        if (!isLoading()) {
            setObjectDefaults();
        }
    }
    
    @Override
    public void setObjectDefaults() {
        setCreated(new OADateTime());
    }
    
    // Calls the no-arg constructor first, so created is set before the id is assigned and its
    // change events fire.
    public SingleApp(int id) {
        this();
        setId(id);
    }

    @OAProperty(displayLength = 6, isUnique = true)
    @OAId
    @OAColumn(name = "Id", sqlType = java.sql.Types.INTEGER)
    public int getId() {
        return id;
    }

    // Each setter brackets the assignment with a before-change and an after-change event, and the
    // after event reports the value actually stored.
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

    @OAProperty(displayLength = 18, maxLength = 55)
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

    // The choices offered come from the AppUser's applicationTypes, so the user should be set
    // before the type is picked.
    @OAOne(displayName = "Application Type", allowCreateNew = false, 
            reverseName = "singleApps", required = true, selectFromPropertyPath = "appUser.applicationTypes",
            fkeys = @OAFkey(fromProperty = "applicationTypeId", toProperty = "id"))
    public ApplicationType getApplicationType() {
        // Only a non-null result is cached, so a missing reference is looked up again on every
        // call.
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

	// Clears the cached object before the key changes; without this, getApplicationType would keep
	// returning the object for the old id.
	public void setApplicationTypeId(Integer id) {
	    this.applicationType = null;
	    setFkeyProperty(P_ApplicationTypeId, id);
	}    
    
    // The versions offered come from the chosen type's applicationVersions. Unlike the type and
    // the user, this link is not marked required.
    @OAOne(displayName = "Application Version", allowCreateNew = false, 
            selectFromPropertyPath = "applicationType.applicationVersions", reverseName = "singleApps",
            fkeys = @OAFkey(fromProperty = "applicationVersionId", toProperty = "id"))
    public ApplicationVersion getApplicationVersion() {
        if (applicationVersion == null) {
            applicationVersion = (ApplicationVersion) getObject(P_ApplicationVersion);
        }
        return applicationVersion;
    }

    public void setApplicationVersion(ApplicationVersion newValue) {
        ApplicationVersion old = applicationVersion;
        fireBeforePropertyChange(P_ApplicationVersion, old, newValue);
        this.applicationVersion = newValue;
        firePropertyChange(P_ApplicationVersion, old, this.applicationVersion);
    }

	@OAProperty(isFkeyOnly = true)
	@OAColumn(name = "ApplicationVersionId")
	public Integer getApplicationVersionId() {
	    return (Integer) getFkeyProperty(P_ApplicationVersionId);
	}

	public void setApplicationVersionId(Integer id) {
	    this.applicationVersion = null;
	    setFkeyProperty(P_ApplicationVersionId, id);
	}    
	
    @OAOne(displayName = "App User", allowCreateNew = false, required = true, reverseName = "singleApps",
            fkeys = @OAFkey(fromProperty = "appUserId", toProperty = "id"))
    public AppUser getAppUser() {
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

	public void setAppUserId(Integer id) {
	    this.appUser = null;
	    setFkeyProperty(P_AppUserId, id);
	}    
         
    // A one-to-many list stored through the SingleAppPropertyValue link table, keyed by
    // SingleAppId.
    @OAMany(displayName = "Property Values", toClass = PropertyValue.class, reverseName = "singleApp")
    @OALinkTable(indexName = "PropertyValueSingleApp", name = "SingleAppPropertyValue", columns = {"SingleAppId"})
    public Hub<PropertyValue> getPropertyValues() {
        if (hubPropertyValues == null) {
            hubPropertyValues = (Hub<PropertyValue>) getHub(P_PropertyValues);
        }
        return hubPropertyValues;
    }
    
    // Both creating a new RunningApp and picking an existing one from this side are turned off, so
    // the link is not assigned from this side's selection list.
    @OAOne(displayName = "Running App", reverseName = "singleApp", allowCreateNew = false, allowAddExisting = false,
            fkeys = @OAFkey(fromProperty = "runningAppId", toProperty = "id"))
    public RunningApp getRunningApp() {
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

	public void setRunningAppId(Integer id) {
	    this.runningApp = null;
	    setFkeyProperty(P_RunningAppId, id);
	}    
   
	
	// The whole action is done by the delegate; any exception it throws reaches the caller.
	@OAMethod(displayName="Run")
	public void run() throws Exception {
	    SingleAppDelegate.run(this);        
    }
	
	// The empty body leaves the rule to the annotation, which ties whether Run is enabled to the
	// applicationVersion.completed property path.
	@OAObjCallback(enabledProperty = "applicationVersion.completed")
	public void runCallback(OAObjectCallback callback) {
	}

	
	
    
    /**
     * Loads this object from a ResultSet row of a select query.
     */
    public void load(ResultSet rs, int id) throws SQLException {
        // Fields are assigned directly instead of through the setters, so no change events fire
        // while a row is read.
        this.id = id;
        Timestamp timestamp;
        // Column 1 holds the id, which comes in as an argument. Columns 2 to 7 must be in this
        // order: created, name, then the type, version, user and running-app keys.
        timestamp = rs.getTimestamp(2);
        // A NULL timestamp leaves created unchanged rather than setting it to null.
        if (timestamp != null) {
            this.created = new OADateTime(timestamp);
        }
        this.name = rs.getString(3);
        // getInt returns 0 for SQL NULL, so wasNull is checked right after each read; this stores
        // a null key instead of an id of 0.
        int applicationTypeFkey = rs.getInt(4);
        setFkeyProperty(P_ApplicationType, rs.wasNull() ? null : applicationTypeFkey);
        int applicationVersionFkey = rs.getInt(5);
        setFkeyProperty(P_ApplicationVersion, rs.wasNull() ? null : applicationVersionFkey);
        int appUserFkey = rs.getInt(6);
        setFkeyProperty(P_AppUser, rs.wasNull() ? null : appUserFkey);
        int runningAppFkey = rs.getInt(7);
        setFkeyProperty(P_RunningApp, rs.wasNull() ? null : runningAppFkey);
        // Cleared last so that the loaded object counts as stored and unchanged, whatever the
        // steps above marked.
        this.changedFlag = false;
        this.newFlag = false;
    }

}
