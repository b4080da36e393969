/*
 * Holds, as a persistent object, an id, a creation time, a console text value, and references to
 * an application type, application version, app user and running app. Setters follow the same
 * sequence: keep the old value, fire a before-change event, assign, then fire a change event.
 * Reference getters cache the object returned by getObject, and the Id setters clear that cache so
 * a new key is resolved on the next read. load reads a row by position, bypassing the setters, and
 * then resets the change and new flags.
 */
package com.cyvavan.appstore.model.oa;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAColumn;
import com.cyvavan.annotation.OAFkey;
import com.cyvavan.annotation.OAId;
import com.cyvavan.annotation.OAIndex;
import com.cyvavan.annotation.OAIndexColumn;
import com.cyvavan.annotation.OAMethod;
import com.cyvavan.annotation.OAOne;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.annotation.OATable;
import com.cyvavan.appstore.delegate.oa.SingleAppDelegate;
import com.cyvavan.object.OAObject;
import com.cyvavan.util.OADateTime;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.logging.Logger;

/**
 * displayProperty is applicationType, so the label comes from the referenced type rather than from
 * a calculated name. The four indexes match the key columns that load reads from positions 3 to 6.
 */
@OAClass(lowerName = "singleApp", pluralName = "SingleApps", shortName = "sna", displayName = "Single App", displayProperty = "applicationType", noPojo = true)

@OATable(indexes = {
				@OAIndex(name = "SingleAppApplicationType", fkey = true, columns = { @OAIndexColumn(name = "ApplicationTypeId") }),
				@OAIndex(name = "SingleAppApplicationVersion", fkey = true, columns = { @OAIndexColumn(name = "ApplicationVersionId") }),
				@OAIndex(name = "SingleAppAppUser", fkey = true, columns = { @OAIndexColumn(name = "AppUserId") }),
				@OAIndex(name = "SingleAppRunningApp", fkey = true, columns = { @OAIndexColumn(name = "RunningAppId") }) })
public class SingleApp extends OAObject {
	private static final long serialVersionUID = 1L;
	private static Logger LOG = Logger.getLogger(SingleApp.class.getName());

	public static final String P_Id = "id";
	public static final String P_Created = "created";

	public static final String P_Console = "console";

	public static final String P_ApplicationType = "applicationType";
	public static final String P_ApplicationTypeId = "applicationTypeId";

	public static final String P_ApplicationVersion = "applicationVersion";
	public static final String P_ApplicationVersionId = "applicationVersionId";

	public static final String P_AppUser = "appUser";
	public static final String P_AppUserId = "appUserId";

	public static final String P_RunningApp = "runningApp";
	public static final String P_RunningAppId = "runningAppId";

	public static final String M_Run = "run";

	// Scalar values are volatile for cross-thread visibility. The references are transient, so
	// after deserialization they are null and are looked up again by their getters.
	protected volatile int id;
	protected volatile OADateTime created;
	// console has no @OAColumn and load does not read it, so it lives only in memory; its declared
	// maxLength is 254.
	protected volatile String console;
	protected transient volatile ApplicationType applicationType;
	protected transient volatile ApplicationVersion applicationVersion;
	protected transient volatile AppUser appUser;
	protected transient volatile RunningApp runningApp;

	// Defaults run only when isLoading() is false, so a loaded object keeps the created value read
	// from its row.
	public SingleApp() {
		if (!isLoading()) {
			setObjectDefaults();
		}
	}

	@Override
	public void setObjectDefaults() {
		setCreated(new OADateTime());
	}

	// The default constructor runs first, so created is stamped before setId fires its events.
	public SingleApp(int id) {
		this();
		setId(id);
	}

	@OAProperty(isUnique = true, displayLength = 6)
	@OAId
	@OAColumn(name = "Id", sqlType = java.sql.Types.INTEGER)
	public int getId() {
		return id;
	}

	// The old value is captured before assignment so both events carry the previous and the new
	// value; each non-Id setter here repeats these steps.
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

	@OAOne(displayName = "Application Type", reverseName = ApplicationType.P_SingleApps, required = true, allowCreateNew = false, selectFromPropertyPath = P_AppUser + "." + AppUser.P_ApplicationTypes, fkeys = { @OAFkey(fromProperty = P_ApplicationTypeId, toProperty = ApplicationType.P_Id) })
	public ApplicationType getApplicationType() {
		// getObject is consulted only while the cached field is null; a missing reference is
		// looked up again on each call.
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

	public void setApplicationTypeId(Integer newValue) {
		// Clears the cached type before storing the key, so getApplicationType re-resolves it
		// through getObject instead of returning the object for the old key.
		this.applicationType = null;
		setFkeyProperty(P_ApplicationTypeId, newValue);
	}

	@OAOne(displayName = "Application Version", reverseName = ApplicationVersion.P_SingleApps, allowCreateNew = false, selectFromPropertyPath = ApplicationVersion.P_ApplicationType
			+ "." + ApplicationType.P_ApplicationVersions, fkeys = { @OAFkey(fromProperty = P_ApplicationVersionId, toProperty = ApplicationVersion.P_Id) })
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

	public void setApplicationVersionId(Integer newValue) {
		// Same cache reset as setApplicationTypeId, for the version reference.
		this.applicationVersion = null;
		setFkeyProperty(P_ApplicationVersionId, newValue);
	}

	@OAOne(displayName = "App User", reverseName = AppUser.P_SingleApps, required = true, allowCreateNew = false, fkeys = { @OAFkey(fromProperty = P_AppUserId, toProperty = AppUser.P_Id) })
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

	public void setAppUserId(Integer newValue) {
		// Same cache reset, so getAppUser resolves the new key on its next call.
		this.appUser = null;
		setFkeyProperty(P_AppUserId, newValue);
	}

	@OAOne(displayName = "Running App", reverseName = RunningApp.P_SingleApp, allowCreateNew = false, allowAddExisting = false, fkeys = { @OAFkey(fromProperty = P_RunningAppId, toProperty = RunningApp.P_Id) })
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

	public void setRunningAppId(Integer newValue) {
		// Same cache reset, for the running app reference.
		this.runningApp = null;
		setFkeyProperty(P_RunningAppId, newValue);
	}

	@OAMethod(displayName = "Run")
	public void run() throws Exception {
		// Hands this object to SingleAppDelegate.run; exceptions propagate to the caller.
		SingleAppDelegate.run(this);
	}

	// Reads columns 2 to 6 of the current row by position, with the key supplied as id. Fields are
	// assigned directly, so no change events fire during the load.
	public void load(ResultSet rs, int id) throws SQLException {
		this.id = id;
		Timestamp timestamp = rs.getTimestamp(2);
		// A NULL created column leaves the field untouched.
		if (timestamp != null) {
			created = new OADateTime(timestamp);
		}
		// getInt yields 0 for SQL NULL, so wasNull turns a missing key into null. Example: a row
		// without a version stores a null key rather than key 0.
		int applicationTypeFkey = rs.getInt(3);
		setFkeyProperty(P_ApplicationType, rs.wasNull() ? null : applicationTypeFkey);
		int applicationVersionFkey = rs.getInt(4);
		setFkeyProperty(P_ApplicationVersion, rs.wasNull() ? null : applicationVersionFkey);
		int appUserFkey = rs.getInt(5);
		setFkeyProperty(P_AppUser, rs.wasNull() ? null : appUserFkey);
		int runningAppFkey = rs.getInt(6);
		setFkeyProperty(P_RunningApp, rs.wasNull() ? null : runningAppFkey);
		// Reset after all assignments, so the loaded object starts with both flags false.
		changedFlag = false;
		newFlag = false;
	}
}
