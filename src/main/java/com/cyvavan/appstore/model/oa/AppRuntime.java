/*
 * Persistent object for one run of the application, holding its environment name, production flag,
 * start and stop times, version, and a console text that has no column. It owns a list of
 * AppRuntimeError records. Each setter fires a before-change event, stores the value, then fires a
 * change event with the old and new values. The annotations give the framework its table, column
 * and relationship mapping. load fills the fields straight from a JDBC row, bypassing the setters
 * and their events.
 */
package com.cyvavan.appstore.model.oa;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAColumn;
import com.cyvavan.annotation.OAId;
import com.cyvavan.annotation.OAMany;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.annotation.OATable;
import com.cyvavan.hub.Hub;
import com.cyvavan.object.OAObject;
import com.cyvavan.object.OAObjectInfoDelegate;
import com.cyvavan.util.OADate;
import com.cyvavan.util.OADateTime;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.logging.Logger;

@OAClass(
	lowerName = "appRuntime",
	pluralName = "AppRuntimes",
	shortName = "apr",
	displayName = "App Runtime",
    isLookup = true,
    isPreSelect = true,
	isProcessed = true,
	displayProperty = "created",
	singleton = true,
	pojoSingleton = true,
	noPojo = true
)
@OATable()
public class AppRuntime extends OAObject {
	private static final long serialVersionUID = 1L;
	private static Logger LOG = Logger.getLogger(AppRuntime.class.getName());

	public static final String P_Id = "id";
	public static final String P_Created = "created";
	public static final String P_EnvName = "envName";
	public static final String P_IsProd = "isProd";
	public static final String P_Started = "started";
	public static final String P_Stopped = "stopped";
	public static final String P_Version = "version";
	public static final String P_Console = "console";

	public static final String P_AppRuntimeErrors = "appRuntimeErrors";

	protected volatile int id;
	protected volatile OADate created;
	protected volatile String envName;
	protected volatile boolean isProd;
	protected volatile OADateTime started;
	protected volatile OADateTime stopped;
	protected volatile String version;
	protected volatile String console;

	// references
	protected transient Hub<AppRuntimeError> hubAppRuntimeErrors;

	public AppRuntime() {
		// setObjectDefaults runs only when isLoading() is false, so an object built while loading
		// from storage does not get a fresh created date.
		if (!isLoading()) setObjectDefaults();
	}
	@Override
	public void setObjectDefaults() {
	    // Defaults the created date to today, matching the defaultValue declared on the getter's
	    // annotation.
	    setCreated(new OADate());
	}
	
	public AppRuntime(int id) {
		// this() runs first so defaults are in place before the id is set; setId then fires its
		// change events.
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
		// The before-change event carries the old and proposed values before the field is written,
		// and the change event follows with the stored value; other setters here use the same
		// order.
		fireBeforePropertyChange(P_Id, old, newValue);
		this.id = newValue;
		firePropertyChange(P_Id, old, this.id);
	}
	
	@OAProperty(defaultValue = "new OADate()", displayLength = 8, isProcessed = true )
	@OAColumn(name = "Created", sqlType = java.sql.Types.DATE)
	public OADate getCreated() {
		return created;
	}
	public void setCreated(OADate newValue) {
		OADate old = created;
		fireBeforePropertyChange(P_Created, old, newValue);
		this.created = newValue;
		firePropertyChange(P_Created, old, this.created);
	}
	
	
	@OAProperty(displayName = "Env Name", maxLength = 20, displayLength = 20, isProcessed = true)
	@OAColumn(name = "EnvName", maxLength = 20)
	public String getEnvName() {
		return envName;
	}
	public void setEnvName(String newValue) {
		String old = envName;
		fireBeforePropertyChange(P_EnvName, old, newValue);
		this.envName = newValue;
		firePropertyChange(P_EnvName, old, this.envName);
	}

	@OAProperty(displayName = "Is Prod", displayLength = 5, uiColumnLength = 7, isProcessed = true )
	@OAColumn(name = "IsProd", sqlType = java.sql.Types.BOOLEAN)
	public boolean getIsProd() {
		return isProd;
	}
	/**
	 * Second accessor name for the same value; it simply delegates to getIsProd.
	 */
	public boolean isIsProd() {
	    return getIsProd();
	}
    public void setIsProd(boolean newValue) {
		boolean old = isProd;
		fireBeforePropertyChange(P_IsProd, old, newValue);
		this.isProd = newValue;
		firePropertyChange(P_IsProd, old, this.isProd);
	}
	
	@OAProperty(displayLength = 15)
	@OAColumn(name = "Started", sqlType = java.sql.Types.TIMESTAMP)
	public OADateTime getStarted() {
		return started;
	}
	public void setStarted(OADateTime newValue) {
		OADateTime old = started;
		fireBeforePropertyChange(P_Started, old, newValue);
		this.started = newValue;
		firePropertyChange(P_Started, old, this.started);
	}
	
	@OAProperty(displayLength = 15)
	@OAColumn(name = "Stopped", sqlType = java.sql.Types.TIMESTAMP)
	public OADateTime getStopped() {
		return stopped;
	}
	public void setStopped(OADateTime newValue) {
		OADateTime old = stopped;
		fireBeforePropertyChange(P_Stopped, old, newValue);
		this.stopped = newValue;
		firePropertyChange(P_Stopped, old, this.stopped);
	}
	
	@OAProperty(maxLength = 20, displayLength = 20)
	@OAColumn(name = "Version", maxLength = 20)
	public String getVersion() {
		return version;
	}
	public void setVersion(String newValue) {
		String old = version;
		fireBeforePropertyChange(P_Version, old, newValue);
		this.version = newValue;
		firePropertyChange(P_Version, old, this.version);
	}

	// not stored in a column
	@OAProperty(maxLength = 254, displayLength = 20)
    public String getConsole() {
		return console;
	}
	/**
	 * load never reads a console column, so a loaded AppRuntime has a null console until this
	 * setter is called.
	 */
	public void setConsole(String newValue) {
        String old = console;
        fireBeforePropertyChange(P_Console, old, newValue);
		this.console = newValue;
        firePropertyChange(P_Console, old, this.console);
	}

    @OAMany(
	    displayName = "App Runtime Errors", 
	    toClass = AppRuntimeError.class, 
	    owner = true, 
	    reverseName = AppRuntimeError.P_AppRuntime, 
	    cascadeSave = true, 
	    cascadeDelete = true
	)
	public Hub<AppRuntimeError> getAppRuntimeErrors() {
		// Fetched from the framework by property name on first access and cached; the field is
		// transient, so after deserialization it is null and is fetched again.
		if (hubAppRuntimeErrors == null) {
			hubAppRuntimeErrors = (Hub<AppRuntimeError>) getHub(P_AppRuntimeErrors);
		}
		return hubAppRuntimeErrors;
	}
	/**
	 * Columns are read by position: 2 created, 3 envName, 4 isProd, 5 started, 6 stopped, 7
	 * version, with the id passed in. Fields are written directly, so no change events fire.
	 */
	public void load(ResultSet rs, int id) throws SQLException {
		this.id = id;
		Date date = rs.getDate(2);
		// A SQL NULL leaves created as it was instead of clearing it; started and stopped below
		// are handled the same way.
		if (date != null) this.created = new OADate(date);
		this.envName = rs.getString(3);
		this.isProd = rs.getBoolean(4);
		// getBoolean returns false for SQL NULL, so wasNull is recorded to tell a stored false
		// from a missing value.
		OAObjectInfoDelegate.setPrimitiveNull(this, P_IsProd, rs.wasNull());
		Timestamp timestamp = rs.getTimestamp(5);
		if (timestamp != null) this.started = new OADateTime(timestamp);
		timestamp = rs.getTimestamp(6);
		if (timestamp != null) this.stopped = new OADateTime(timestamp);
		this.version = rs.getString(7);
 
		// Clearing both flags after loading marks the object as neither new nor changed.
		this.changedFlag = false;
		this.newFlag = false;
	}
}
