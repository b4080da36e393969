/*
 * Tracks one started process: its pid, its creation, stop-request and stop times, its CPU seconds
 * and an error text, plus config and console text held only in memory. It can point to the object
 * that owns it (an AppStore server, user login, client app, server application or single app)
 * through one-links whose keys are held on the owner side. stopProcess hands the work to
 * RunningAppDelegate. The setters fire before-change and change events around each write, and load
 * fills the stored scalars from a result row by column position.
 */
package com.cyvavan.appstore.model.oa;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAColumn;
import com.cyvavan.annotation.OAId;
import com.cyvavan.annotation.OAMethod;
import com.cyvavan.annotation.OAOne;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.annotation.OATable;
import com.cyvavan.appstore.delegate.oa.RunningAppDelegate;
import com.cyvavan.object.OAObject;
import com.cyvavan.object.OAObjectInfoDelegate;
import com.cyvavan.util.OADateTime;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.logging.Logger;

/**
 * A started process of a ClientApp, ServerApplication, SingleApp, AppStoreServer or AppUserLogin,
 * with its pid and console output. Every link's key is held by the other side.
 */
@OAClass(
    lowerName = "runningApp",
    pluralName = "RunningApps",
    shortName = "rna",
    displayName = "Running App",
    isProcessed = true,
    displayProperty = "pid",
    noPojo = true
)
@OATable()
public class RunningApp extends OAObject {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(RunningApp.class.getName());

    /**
     * These are the property names used in the change events; M_StopProcess names the stopProcess
     * method.
     */
    public static final String P_Id = "id";
    public static final String P_Created = "created";
    public static final String P_StopRequest = "stopRequest";
    public static final String P_Pid = "pid";
    public static final String P_Error = "error";
    public static final String P_CpuSeconds = "cpuSeconds";
    public static final String P_Stopped = "stopped";
    public static final String P_ConfigText = "configText";
    public static final String P_Console = "console";

    public static final String P_AppStoreServer = "appStoreServer";
    public static final String P_AppUserLogin = "appUserLogin";
    public static final String P_ClientApp = "clientApp";
    public static final String P_ServerApplication = "serverApplication";
    public static final String P_SingleApp = "singleApp";

    public static final String M_StopProcess = "stopProcess";

    /**
     * Volatile gives other threads the latest written value, but a setter's read-old, write and
     * fire steps are not atomic together.
     */
    protected volatile int id;
    protected volatile OADateTime created;
    protected volatile OADateTime stopRequest;
    protected volatile long pid;
    protected volatile String error;
    protected volatile long cpuSeconds;
    protected volatile OADateTime stopped;
    protected volatile String configText;
    protected volatile String console;

    // Links to other objects.
    protected transient volatile AppStoreServer appStoreServer;
    protected transient volatile AppUserLogin appUserLogin;
    protected transient volatile ClientApp clientApp;
    protected transient volatile ServerApplication serverApplication;
    protected transient volatile SingleApp singleApp;

    public RunningApp() {
        // Skipped while loading, so a loaded object gets Created only from column 2 of its row,
        // not from the construction time.
        if (!isLoading()) {
            setObjectDefaults();
        }
    }

    @Override
    public void setObjectDefaults() {
        // Only created gets a default; pid and cpuSeconds start at 0, and stopRequest, stopped and
        // the text fields start null.
        setCreated(new OADateTime());
    }

    public RunningApp(int id) {
        // Defaults are applied before the id is assigned.
        this();
        setId(id);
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

    /**
     * Stored as a TIMESTAMP; load leaves it null when column 3 is NULL.
     */
    @OAProperty(displayName = "Stop Request", displayLength = 15, isProcessed = true)
    @OAColumn(name = "StopRequest", sqlType = java.sql.Types.TIMESTAMP)
    public OADateTime getStopRequest() {
        return stopRequest;
    }
    public void setStopRequest(OADateTime newValue) {
        OADateTime old = stopRequest;
        fireBeforePropertyChange(P_StopRequest, old, newValue);
        this.stopRequest = newValue;
        firePropertyChange(P_StopRequest, old, this.stopRequest);
    }

    /**
     * The pid is a long mapped to BIGINT; 0 is both its initial value and what getLong returns for
     * SQL NULL, so load passes wasNull for it.
     */
    @OAProperty(displayLength = 8, isProcessed = true)
    @OAColumn(name = "Pid", sqlType = java.sql.Types.BIGINT)
    public long getPid() {
        return pid;
    }
    public void setPid(long newValue) {
        long old = pid;
        fireBeforePropertyChange(P_Pid, old, newValue);
        this.pid = newValue;
        firePropertyChange(P_Pid, old, this.pid);
    }

    /**
     * The error text is capped at 240 characters by its column width.
     */
    @OAProperty(maxLength = 240, displayLength = 20, isProcessed = true)
    @OAColumn(name = "Error", maxLength = 240)
    public String getError() {
        return error;
    }
    public void setError(String newValue) {
        String old = error;
        fireBeforePropertyChange(P_Error, old, newValue);
        this.error = newValue;
        firePropertyChange(P_Error, old, this.error);
    }

    /**
     * A long mapped to BIGINT; as with pid, a NULL column reads as 0 and is flagged through
     * setPrimitiveNull.
     */
    @OAProperty(displayName = "Cpu Seconds", displayLength = 8, isProcessed = true)
    @OAColumn(name = "CpuSeconds", sqlType = java.sql.Types.BIGINT)
    public long getCpuSeconds() {
        return cpuSeconds;
    }
    public void setCpuSeconds(long newValue) {
        long old = cpuSeconds;
        fireBeforePropertyChange(P_CpuSeconds, old, newValue);
        this.cpuSeconds = newValue;
        firePropertyChange(P_CpuSeconds, old, this.cpuSeconds);
    }

    /**
     * load sets this from column 7 only when that column is not NULL; otherwise it stays as it
     * was.
     */
    @OAProperty(displayLength = 15, isProcessed = true)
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

    // not stored in a column
    @OAProperty(displayName = "Config Text", displayLength = 30, uiColumnLength = 20, isProcessed = true)
    public String getConfigText() {
        return configText;
    }
    /**
     * load never assigns configText, so its value comes only from calls to this setter.
     */
    public void setConfigText(String newValue) {
        String old = configText;
        fireBeforePropertyChange(P_ConfigText, old, newValue);
        this.configText = newValue;
        firePropertyChange(P_ConfigText, old, this.configText);
    }

    // not stored in a column
    @OAProperty(maxLength = 254, displayLength = 20)
    public String getConsole() {
        return console;
    }
    /**
     * Console has a 254-character maxLength in its annotation, but like configText it has no
     * column and load never reads it.
     */
    public void setConsole(String newValue) {
        String old = console;
        fireBeforePropertyChange(P_Console, old, newValue);
        this.console = newValue;
        firePropertyChange(P_Console, old, this.console);
    }

    // The one-links below have no key on this side: each other side holds a RunningAppId.
    @OAOne(displayName = "AppStore Server", reverseName = AppStoreServer.P_RunningApp, allowCreateNew = false, allowAddExisting = false)
    public AppStoreServer getAppStoreServer() {
        // The first non-null getObject result is cached; while no server is linked, each call
        // repeats the lookup.
        if (appStoreServer == null) {
            appStoreServer = (AppStoreServer) getObject(P_AppStoreServer);
        }
        return appStoreServer;
    }
    /**
     * Only this object's cached reference changes, with the two events around the write; nothing
     * here writes a key column.
     */
    public void setAppStoreServer(AppStoreServer newValue) {
        AppStoreServer old = appStoreServer;
        fireBeforePropertyChange(P_AppStoreServer, old, newValue);
        this.appStoreServer = newValue;
        firePropertyChange(P_AppStoreServer, old, this.appStoreServer);
    }

    @OAOne(displayName = "App User Login", reverseName = AppUserLogin.P_RunningApp, allowCreateNew = false, allowAddExisting = false)
    public AppUserLogin getAppUserLogin() {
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

    @OAOne(displayName = "Client App", reverseName = ClientApp.P_RunningApp, allowCreateNew = false, allowAddExisting = false)
    public ClientApp getClientApp() {
        if (clientApp == null) {
            clientApp = (ClientApp) getObject(P_ClientApp);
        }
        return clientApp;
    }
    public void setClientApp(ClientApp newValue) {
        ClientApp old = clientApp;
        fireBeforePropertyChange(P_ClientApp, old, newValue);
        this.clientApp = newValue;
        firePropertyChange(P_ClientApp, old, this.clientApp);
    }

    @OAOne(displayName = "Server Application", reverseName = ServerApplication.P_RunningApp, allowCreateNew = false, allowAddExisting = false)
    public ServerApplication getServerApplication() {
        if (serverApplication == null) {
            serverApplication = (ServerApplication) getObject(P_ServerApplication);
        }
        return serverApplication;
    }
    public void setServerApplication(ServerApplication newValue) {
        ServerApplication old = serverApplication;
        fireBeforePropertyChange(P_ServerApplication, old, newValue);
        this.serverApplication = newValue;
        firePropertyChange(P_ServerApplication, old, this.serverApplication);
    }

    @OAOne(displayName = "Single App", reverseName = SingleApp.P_RunningApp, allowCreateNew = false, allowAddExisting = false)
    public SingleApp getSingleApp() {
        if (singleApp == null) {
            singleApp = (SingleApp) getObject(P_SingleApp);
        }
        return singleApp;
    }
    public void setSingleApp(SingleApp newValue) {
        SingleApp old = singleApp;
        fireBeforePropertyChange(P_SingleApp, old, newValue);
        this.singleApp = newValue;
        firePropertyChange(P_SingleApp, old, this.singleApp);
    }

    // All work is done by RunningAppDelegate. Exceptions pass straight to the caller.
    @OAMethod(displayName = "Stop Process")
    public void stopProcess() throws Exception {
        RunningAppDelegate.stopProcess(this);
    }

    // Reads columns 2 to 7 by position; the id arrives as id1.
    public void load(ResultSet rs, int id1) throws SQLException {
        this.id = id1;
        // Column 2 is Created; a NULL leaves created as it was.
        Timestamp timestamp = rs.getTimestamp(2);
        if (timestamp != null) this.created = new OADateTime(timestamp);
        timestamp = rs.getTimestamp(3);
        if (timestamp != null) this.stopRequest = new OADateTime(timestamp);
        // getLong returns 0 for SQL NULL, and wasNull reports only on the last column read, so it
        // must be checked right here before column 5 is fetched.
        this.pid = rs.getLong(4);
        OAObjectInfoDelegate.setPrimitiveNull(this, P_Pid, rs.wasNull());
        this.error = rs.getString(5);
        // cpuSeconds gets the same NULL handling; the error string in column 5 needs none, because
        // getString returns null for SQL NULL.
        this.cpuSeconds = rs.getLong(6);
        OAObjectInfoDelegate.setPrimitiveNull(this, P_CpuSeconds, rs.wasNull());
        timestamp = rs.getTimestamp(7);
        if (timestamp != null) this.stopped = new OADateTime(timestamp);
        // These writes bypass the setters, so no change events fired; the flags are then reset so
        // the loaded row counts as neither new nor modified.
        this.changedFlag = false;
        this.newFlag = false;
    }
}
