/*
 * Holds an AppStoreServer row: an id, a created time, a name, the server URL, a console text, and
 * an optional link to a RunningApp through the RunningAppId column. Setters wrap each assignment
 * in fireBeforePropertyChange and firePropertyChange. load() bypasses them to fill fields from a
 * ResultSet by position, then clears changedFlag and newFlag. The run() method, whose name M_Run
 * holds, passes the whole object to AppStoreServerDelegate. Console has no column and load() does
 * not read it, so it only carries values set in memory.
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
import com.cyvavan.appstore.delegate.oa.AppStoreServerDelegate;
import com.cyvavan.object.OAObject;
import com.cyvavan.util.OADateTime;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.logging.Logger;

/**
 * An app store server entry that can be started with run(); its output goes to console.
 */
@OAClass(
    lowerName = "appStoreServer",
    pluralName = "AppStoreServers",
    shortName = "ass",
    displayName = "AppStore Server",
    displayProperty = "name",
    noPojo = true
)
@OATable(
    indexes = {
        @OAIndex(name = "AppStoreServerRunningApp", fkey = true, columns = { @OAIndexColumn(name = "RunningAppId") })
    }
)
public class AppStoreServer extends OAObject {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(AppStoreServer.class.getName());

    public static final String P_Id = "id";
    public static final String P_Created = "created";
    public static final String P_Name = "name";
    public static final String P_Server = "server";
    public static final String P_Console = "console";

    public static final String P_RunningApp = "runningApp";
    public static final String P_RunningAppId = "runningAppId";

    // The name of run() as a string, in the same way the P_ constants name properties.
    public static final String M_Run = "run";

    // Volatile, so values set by one thread, for example during run(), are visible to threads
    // reading the getters.
    protected volatile int id;
    protected volatile OADateTime created;
    protected volatile String name;
    protected volatile String server;
    protected volatile String console;

    // Cached RunningApp, filled lazily by getRunningApp() and dropped by setRunningAppId();
    // transient, so it is not serialized.
    protected transient volatile RunningApp runningApp;

    // Defaults are skipped while isLoading() is true, so a loaded row keeps the Created value from
    // its column.
    public AppStoreServer() {
        if (!isLoading()) {
            setObjectDefaults();
        }
    }

    @Override
    public void setObjectDefaults() {
        setCreated(new OADateTime());
    }

    // Runs the default constructor first so created is set before setId fires its change with old
    // value 0.
    public AppStoreServer(int id) {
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

    @OAProperty(maxLength = 70, displayLength = 20)
    @OAColumn(name = "Name", maxLength = 70)
    public String getName() {
        return name;
    }
    public void setName(String newValue) {
        String old = name;
        fireBeforePropertyChange(P_Name, old, newValue);
        this.name = newValue;
        firePropertyChange(P_Name, old, this.name);
    }

    // The URL that run() publishes at (http://host:port/hello); empty for the webservice.helloUrl setting.
    @OAProperty(maxLength = 75, displayLength = 20)
    @OAColumn(name = "Server", maxLength = 75)
    public String getServer() {
        return server;
    }
    public void setServer(String newValue) {
        String old = server;
        fireBeforePropertyChange(P_Server, old, newValue);
        this.server = newValue;
        firePropertyChange(P_Server, old, this.server);
    }

    // not stored in a column
    @OAProperty(maxLength = 254, displayLength = 22)
    public String getConsole() {
        // A freshly loaded object has null here, since neither the constructor nor load() sets
        // this field.
        return console;
    }
    public void setConsole(String newValue) {
        String old = console;
        fireBeforePropertyChange(P_Console, old, newValue);
        this.console = newValue;
        firePropertyChange(P_Console, old, this.console);
    }

    @OAOne(
        displayName = "Running App",
        reverseName = RunningApp.P_AppStoreServer,
        allowCreateNew = false,
        allowAddExisting = false,
        fkeys = {
            @OAFkey(fromProperty = "runningAppId", toProperty = "id")
        }
    )
    public RunningApp getRunningApp() {
        // Asks getObject only while the cache is null, so a missing link is looked up again on
        // every call.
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
        // Drops the cached reference first so the next getRunningApp() resolves the new key rather
        // than returning the old object.
        this.runningApp = null;
        setFkeyProperty(P_RunningAppId, newValue);
    }

    // All work is done by AppStoreServerDelegate. Exceptions pass straight to the caller.
    @OAMethod(displayName = "Run")
    public void run() throws Exception {
        AppStoreServerDelegate.run(this);
    }

    // Reads columns 2 to 5 by position; the id arrives as id1.
    public void load(ResultSet rs, int id1) throws SQLException {
        this.id = id1;
        // A NULL Created column leaves created as it is; only a real timestamp is wrapped in an
        // OADateTime.
        Timestamp timestamp = rs.getTimestamp(2);
        if (timestamp != null) this.created = new OADateTime(timestamp);
        this.name = rs.getString(3);
        this.server = rs.getString(4);
        // getInt returns 0 for NULL, so wasNull, checked right after it, turns a NULL column into
        // a null key, while a stored 12 stays 12.
        int runningAppFkey = rs.getInt(5);
        setFkeyProperty(P_RunningApp, (rs.wasNull() ? null : runningAppFkey));
        // Direct field writes fire no change calls; clearing the flags marks the object as an
        // unchanged existing row.
        this.changedFlag = false;
        this.newFlag = false;
    }
}
