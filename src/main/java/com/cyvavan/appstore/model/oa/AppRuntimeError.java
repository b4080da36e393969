/*
 * Persistent record of an error raised during an AppRuntime, with creation time, message,
 * acknowledged flag and stack trace. Each record must have an AppRuntime, linked through the
 * AppRuntimeId foreign key. acknowledge hands the call to the remote side when one is available
 * and otherwise sets ack locally; the static form does the same for a whole hub. The AppRuntime
 * link is resolved lazily and cached, and load fills the fields directly from a JDBC row.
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
import com.cyvavan.appstore.model.oa.filter.AppRuntimeErrorOpenFilter;
import com.cyvavan.hub.Hub;
import com.cyvavan.object.OAObject;
import com.cyvavan.util.OADateTime;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.logging.Logger;

@OAClass(
	lowerName = "appRuntimeError",
	pluralName = "AppRuntimeErrors",
	shortName = "are",
	displayName = "App Runtime Error",
	isProcessed = true,
	displayProperty = "created",
	filterClasses = {
	    AppRuntimeErrorOpenFilter.class	    
	},
	noPojo = true
)
@OATable(
	indexes = {
		@OAIndex(name = "AppRuntimeErrorAppRuntime", fkey = true, columns = { @OAIndexColumn(name = "AppRuntimeId") })
	}
)
public class AppRuntimeError extends OAObject {
	private static final long serialVersionUID = 1L;
	private static Logger LOG = Logger.getLogger(AppRuntimeError.class.getName());

	public static final String P_Id = "id";
	public static final String P_Created = "created";
	public static final String P_Message = "message";
	public static final String P_Ack = "ack";
	public static final String P_StackTrace = "stackTrace";

	public static final String P_AppRuntime = "appRuntime";
	public static final String P_AppRuntimeId = "appRuntimeId";
    public static final String M_Acknowledge = "acknowledge";

	protected volatile int id;
	protected volatile OADateTime created;
	protected volatile String message;
	protected volatile boolean ack; // set once the error has been acknowledged
	protected volatile String stackTrace;
	
	protected transient volatile AppRuntime appRuntime;

	public AppRuntimeError() {
		// Defaults are skipped while isLoading() is true, so a row being loaded keeps its stored
		// created time.
		if (!isLoading()) setObjectDefaults();
	}
    @Override
    public void setObjectDefaults() {
        setCreated(new OADateTime());
    }
	
	// this() sets the created default before the id is assigned through setId, which fires change
	// events.
	public AppRuntimeError(int id) {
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
	
	
	@OAProperty(displayLength = 20)
	@OAColumn(name = "Message", maxLength = 0)
	public String getMessage() {
		return message;
	}
	public void setMessage(String newValue) {
	    String old = message;
		fireBeforePropertyChange(P_Message, old, newValue);
		this.message = newValue;
		firePropertyChange(P_Message, old, this.message);
	}

	// trackPrimitiveNull is false, and unlike isProd in AppRuntime, load records no null state for
	// this column, so a SQL NULL simply reads as false.
	@OAProperty(trackPrimitiveNull = false, displayLength = 5)
	@OAColumn(name = "Acknowledged", sqlType = java.sql.Types.BOOLEAN)
	public boolean getAck() {
		return ack;
	}
	public boolean isAck() {
	    return getAck();
	}
	public void setAck(boolean newValue) {
		boolean old = ack;
		fireBeforePropertyChange(P_Ack, old, newValue);
		this.ack = newValue;
		firePropertyChange(P_Ack, old, this.ack);
	}
	
	
	@OAProperty(displayName = "Stack Trace", displayLength = 30, uiColumnLength = 20, isProcessed = true)
	@OAColumn(name = "StackTrace", sqlType = java.sql.Types.CLOB)
	public String getStackTrace() {
		return stackTrace;
	}
	public void setStackTrace(String newValue) {
		String old = stackTrace;
		fireBeforePropertyChange(P_StackTrace, old, newValue);
		this.stackTrace = newValue;
		firePropertyChange(P_StackTrace, old, this.stackTrace);
	}

	@OAOne(displayName = "App Runtime", reverseName = AppRuntime.P_AppRuntimeErrors, required = true, allowCreateNew = false, fkeys = {
		@OAFkey(fromProperty = "appRuntimeId", toProperty = "id")
	})
	public AppRuntime getAppRuntime() {
	    // Resolved through getObject on the first read and cached; setAppRuntimeId clears this
	    // cache so the next read resolves the new key.
	    if (appRuntime == null) {
	        appRuntime = (AppRuntime) getObject(P_AppRuntime);
	    }
		return appRuntime;
	}
	public void setAppRuntime(AppRuntime newValue) {
		AppRuntime old = appRuntime;
		fireBeforePropertyChange(P_AppRuntime, old, newValue);
		this.appRuntime = newValue;
		firePropertyChange(P_AppRuntime, old, this.appRuntime);
	}
	
	@OAProperty(isFkeyOnly = true)
	@OAColumn(name = "AppRuntimeId")
	public Integer getAppRuntimeId() {
	    return (Integer) getFkeyProperty(P_AppRuntimeId);
	}
	// Clearing the cached object first makes getAppRuntime look up the object for the new key
	// instead of returning the old one.
	public void setAppRuntimeId(Integer newValue) {
	    appRuntime = null;
	    setFkeyProperty(P_AppRuntimeId, newValue);
	}
	
	public @OAMethod(displayName = "Acknowledge")
    void acknowledge() {
        // When a remote side is available, remote() takes the call and the method returns without
        // setting ack locally.
        if (isRemoteAvailable()) {
            remote();
            return;
        }
        setAck(true);
    }
    public static void acknowledge(Hub<AppRuntimeError> hub) {
        // The whole hub goes to the remote side in one call when possible; otherwise each element
        // is acknowledged in turn, and each of those calls checks remote availability again.
        if (isRemoteAvailable(hub)) {
            callRemote(hub);
            return;
        }
        for (AppRuntimeError appRuntimeError : hub) {
            appRuntimeError.acknowledge();
        }
    }
    
	// Columns are read by position: 2 created, 3 message, 4 ack, 5 stackTrace, 6 the AppRuntime
	// foreign key, with the id passed in.
	public void load(ResultSet rs, int id) throws SQLException {
		this.id = id;
		Timestamp timestamp = rs.getTimestamp(2);
		if (timestamp != null) this.created = new OADateTime(timestamp);
		this.message = rs.getString(3);
		this.ack = rs.getBoolean(4);
		this.stackTrace = rs.getString(5);

		// getInt returns 0 for SQL NULL, so wasNull decides whether the foreign key is stored as
		// null or as the read value.
		int appRuntimeFkey = rs.getInt(6);
	    setFkeyProperty(P_AppRuntime, (rs.wasNull() ? null : appRuntimeFkey));
		
		// Both flags are cleared after loading so the freshly read record counts as neither new
		// nor changed.
		this.changedFlag = false;
		this.newFlag = false;
	}
}
