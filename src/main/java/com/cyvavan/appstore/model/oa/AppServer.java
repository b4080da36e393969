/*
 * Holds one AppServer row as an OAObject: an id, created and started times, a demo flag, a release
 * text, and a link to an AppUserLogin through the AppUserLoginId column. Each setter keeps the old
 * value, calls fireBeforePropertyChange, assigns, then calls firePropertyChange with the stored
 * value, so both calls see the same old/new pair. Objects built outside loading get a created time
 * from setObjectDefaults. load() instead writes fields straight from a ResultSet without the
 * setters, then clears changedFlag and newFlag. The login is held both as a cached reference and
 * as an fkey property, and setting the key drops the cached reference.
 */
package com.cyvavan.appstore.model.oa;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAColumn;
import com.cyvavan.annotation.OAFkey;
import com.cyvavan.annotation.OAId;
import com.cyvavan.annotation.OAIndex;
import com.cyvavan.annotation.OAIndexColumn;
import com.cyvavan.annotation.OAOne;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.annotation.OATable;
import com.cyvavan.object.OAObject;
import com.cyvavan.object.OAObjectInfoDelegate;
import com.cyvavan.util.OADateTime;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.logging.Logger;

/**
 * One running app store server instance: when it started, its release and the login it runs
 * under.
 */
@OAClass(
    lowerName = "appServer",
    pluralName = "AppServers",
    shortName = "aps",
    displayName = "App Server",
    isProcessed = true,
    displayProperty = "started",
    noPojo = true
)
@OATable(
    indexes = {
        @OAIndex(name = "AppServerAppUserLogin", fkey = true, columns = { @OAIndexColumn(name = "AppUserLoginId") })
    }
)
public class AppServer extends OAObject {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(AppServer.class.getName());

    public static final String P_Id = "id";
    public static final String P_Created = "created";
    public static final String P_Started = "started";
    public static final String P_DemoMode = "demoMode";
    public static final String P_Release = "release";

    public static final String P_AppUserLogin = "appUserLogin";
    public static final String P_AppUserLoginId = "appUserLoginId";

    // Volatile, so a value written by one thread is visible to other threads calling the getters.
    protected volatile int id;
    protected volatile OADateTime created;
    protected volatile OADateTime started;
    protected volatile boolean demoMode;
    protected volatile String release;

    // Cache for the linked login, filled by the first getAppUserLogin() call; transient, so after
    // deserialization it is null and is looked up again.
    protected transient volatile AppUserLogin appUserLogin;

    // When isLoading() is true the defaults are skipped, so a row being loaded keeps the created
    // value that load() reads instead of getting the current time.
    public AppServer() {
        if (!isLoading()) {
            setObjectDefaults();
        }
    }

    @Override
    public void setObjectDefaults() {
        // Goes through setCreated, so the default time fires the same before and after change
        // calls as any edit.
        setCreated(new OADateTime());
    }

    // this() runs first so defaults are in place before the id; setId then reports 0, the int
    // default, as the old id.
    public AppServer(int id) {
        this();
        setId(id);
    }

    @OAProperty(isUnique = true, displayLength = 5)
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

    @OAProperty(displayLength = 15, isProcessed = true)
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

    @OAProperty(displayName = "Demo Mode", displayLength = 5, isProcessed = true)
    @OAColumn(name = "DemoMode", sqlType = java.sql.Types.BOOLEAN)
    public boolean getDemoMode() {
        return demoMode;
    }
    public boolean isDemoMode() {
        return getDemoMode();
    }
    public void setDemoMode(boolean newValue) {
        boolean old = demoMode;
        fireBeforePropertyChange(P_DemoMode, old, newValue);
        this.demoMode = newValue;
        firePropertyChange(P_DemoMode, old, this.demoMode);
    }

    @OAProperty(maxLength = 18, displayLength = 10, isProcessed = true)
    @OAColumn(name = "Release", maxLength = 18)
    public String getRelease() {
        return release;
    }
    public void setRelease(String newValue) {
        String old = release;
        fireBeforePropertyChange(P_Release, old, newValue);
        this.release = newValue;
        firePropertyChange(P_Release, old, this.release);
    }

    @OAOne(
        displayName = "App User Login",
        reverseName = AppUserLogin.P_AppServers,
        allowCreateNew = false,
        isProcessed = true,
        fkeys = {
            @OAFkey(fromProperty = "appUserLoginId", toProperty = "id")
        }
    )
    public AppUserLogin getAppUserLogin() {
        // Resolves the link only while the cache is null; if getObject returns null the cache
        // stays empty, so each later call asks again.
        if (appUserLogin == null) {
            appUserLogin = (AppUserLogin) getObject(P_AppUserLogin);
        }
        return appUserLogin;
    }
    public void setAppUserLogin(AppUserLogin newValue) {
        AppUserLogin old = appUserLogin;
        fireBeforePropertyChange(P_AppUserLogin, old, newValue);
        this.appUserLogin = newValue;
        firePropertyChange(P_AppUserLogin, old, this.appUserLogin);
    }

    @OAProperty(isFkeyOnly = true)
    @OAColumn(name = "AppUserLoginId")
    public Integer getAppUserLoginId() {
        return (Integer) getFkeyProperty(P_AppUserLoginId);
    }
    public void setAppUserLoginId(Integer newValue) {
        // Clearing the cache before storing the new key makes the next getAppUserLogin() look the
        // login up by the new id instead of returning the old object.
        this.appUserLogin = null;
        setFkeyProperty(P_AppUserLoginId, newValue);
    }

    // Reads columns 2 to 6 by position; the id arrives as id1.
    public void load(ResultSet rs, int id1) throws SQLException {
        this.id = id1;
        // getTimestamp gives null for a SQL NULL; only a real timestamp is wrapped, otherwise
        // created keeps its current value.
        Timestamp timestamp = rs.getTimestamp(2);
        if (timestamp != null) this.created = new OADateTime(timestamp);
        timestamp = rs.getTimestamp(3);
        if (timestamp != null) this.started = new OADateTime(timestamp);
        // getBoolean gives false for NULL, so rs.wasNull() must be read right after it, before the
        // next column, to tell setPrimitiveNull whether demoMode was really NULL.
        this.demoMode = rs.getBoolean(4);
        OAObjectInfoDelegate.setPrimitiveNull(this, P_DemoMode, rs.wasNull());
        this.release = rs.getString(5);
        // getInt gives 0 for NULL, so wasNull decides between no key and a real id: a NULL column
        // stores null, a stored 7 stores 7.
        int appUserLoginFkey = rs.getInt(6);
        setFkeyProperty(P_AppUserLogin, (rs.wasNull() ? null : appUserLoginFkey));
        // Fields were written directly, with no change calls; clearing both flags marks the object
        // as an existing row with no pending edits.
        this.changedFlag = false;
        this.newFlag = false;
    }
}
