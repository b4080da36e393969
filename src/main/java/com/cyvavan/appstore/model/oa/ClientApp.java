/*
 * Represents one user's client install of a server application, stored with its creation time and
 * foreign keys to AppUser, RunningApp and ServerApplication, plus a list of PropertyValues kept in
 * a link table. The name and autoLogin properties live only in memory, which is why load reads
 * just the created column and the three keys. getCalcName supplies the display text: the name if
 * set, otherwise the server application's calcName. Setters fire before- and after-change events
 * around the assignment, reference getters cache the resolved object until an Id setter clears it,
 * and run hands the whole object to ClientAppDelegate.
 */
package com.cyvavan.appstore.model.oa;

import com.cyvavan.annotation.OACalculatedProperty;
import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAColumn;
import com.cyvavan.annotation.OAFkey;
import com.cyvavan.annotation.OAId;
import com.cyvavan.annotation.OAIndex;
import com.cyvavan.annotation.OAIndexColumn;
import com.cyvavan.annotation.OALinkTable;
import com.cyvavan.annotation.OAMany;
import com.cyvavan.annotation.OAMethod;
import com.cyvavan.annotation.OAOne;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.annotation.OATable;
import com.cyvavan.appstore.delegate.oa.ClientAppDelegate;
import com.cyvavan.hub.Hub;
import com.cyvavan.object.OAObject;
import com.cyvavan.util.OADateTime;
import com.cyvavan.util.OAStr;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.logging.Logger;

/**
 * A user's client-side install of a ServerApplication. run() starts it on this machine.
 */
@OAClass(
    lowerName = "clientApp",
    pluralName = "ClientApps",
    shortName = "cla",
    displayName = "Client App",
    displayProperty = "calcName",
    noPojo = true
)
@OATable(
    indexes = {
        @OAIndex(name = "ClientAppAppUser", fkey = true, columns = { @OAIndexColumn(name = "AppUserId") }),
        @OAIndex(name = "ClientAppRunningApp", fkey = true, columns = { @OAIndexColumn(name = "RunningAppId") }),
        @OAIndex(name = "ClientAppServerApplication", fkey = true, columns = { @OAIndexColumn(name = "ServerApplicationId") })
    }
)
public class ClientApp extends OAObject {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(ClientApp.class.getName());

    public static final String P_Id = "id";
    public static final String P_Created = "created";
    public static final String P_Name = "name";
    public static final String P_AutoLogin = "autoLogin";

    public static final String P_CalcName = "calcName";

    public static final String P_AppUser = "appUser";
    public static final String P_AppUserId = "appUserId";
    public static final String P_PropertyValues = "propertyValues";
    public static final String P_RunningApp = "runningApp";
    public static final String P_RunningAppId = "runningAppId";
    public static final String P_ServerApplication = "serverApplication";
    public static final String P_ServerApplicationId = "serverApplicationId";

    public static final String M_Run = "run";

    protected volatile int id;
    protected volatile OADateTime created;
    protected volatile String name;
    protected volatile boolean autoLogin;

    // Links to other objects.
    protected transient volatile AppUser appUser;
    // Cached links; a null makes the matching getter resolve it again from the framework, and each
    // Id setter clears its own entry.
    protected transient Hub<PropertyValue> hubPropertyValues;
    protected transient volatile RunningApp runningApp;
    protected transient volatile ServerApplication serverApplication;

    // Loaded instances skip setObjectDefaults, so created comes only from the row that load reads.
    public ClientApp() {
        if (!isLoading()) {
            setObjectDefaults();
        }
    }

    @Override
    public void setObjectDefaults() {
        // Goes through setCreated, so the default time fires a change event like a user edit.
        setCreated(new OADateTime());
    }

    public ClientApp(int id) {
        this();
        setId(id);
    }

    @OAProperty(isUnique = true, displayLength = 6)
    @OAId
    @OAColumn(name = "Id", sqlType = java.sql.Types.INTEGER)
    public int getId() {
        return id;
    }
    // Before-change event while the old value is still in the field, then the assignment, then the
    // change event with both values; the other setters here follow the same order.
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

    // not stored in a column
    @OAProperty(maxLength = 55, displayLength = 18)
    public String getName() {
        return name;
    }
    // A new name also changes calcName, which lists P_Name among the properties it depends on.
    public void setName(String newValue) {
        String old = name;
        fireBeforePropertyChange(P_Name, old, newValue);
        this.name = newValue;
        firePropertyChange(P_Name, old, this.name);
    }

    // not stored in a column
    @OAProperty(displayName = "Auto Login", displayLength = 5)
    public boolean getAutoLogin() {
        return autoLogin;
    }
    // Alias that reads through getAutoLogin, so both accessors always return the same value.
    public boolean isAutoLogin() {
        return getAutoLogin();
    }
    public void setAutoLogin(boolean newValue) {
        boolean old = autoLogin;
        fireBeforePropertyChange(P_AutoLogin, old, newValue);
        this.autoLogin = newValue;
        firePropertyChange(P_AutoLogin, old, this.autoLogin);
    }

    // An empty name falls back to the server application's calcName.
    @OACalculatedProperty(displayName = "Calc Name", displayLength = 15, properties = {P_Name, P_ServerApplication + ".calcName"})
    public String getCalcName() {
        String s = getName();
        // Only an empty name triggers the fallback; any non-empty name wins even when a server
        // application is set.
        if (OAStr.isEmpty(s)) {
            ServerApplication sa = getServerApplication();
            // Example: name null and a server application whose calcName is Billing gives Billing;
            // with no server application the empty name is returned unchanged.
            if (sa != null) s = sa.getCalcName();
        }
        return s;
    }

    // Required link; its fkey maps this row's appUserId to the user's id.
    @OAOne(
        displayName = "App User",
        reverseName = AppUser.P_ClientApps,
        required = true,
        allowCreateNew = false,
        fkeys = {
            @OAFkey(fromProperty = "appUserId", toProperty = "id")
        }
    )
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
    // Clears the cached AppUser before changing the key so getAppUser resolves the new id.
    public void setAppUserId(Integer newValue) {
        this.appUser = null;
        setFkeyProperty(P_AppUserId, newValue);
    }

    // Stored through the ClientAppPropertyValue link table keyed by ClientAppId rather than a
    // column here; PropertyValue's clientApp property is the reverse side.
    @OAMany(
        displayName = "Property Values",
        toClass = PropertyValue.class,
        reverseName = PropertyValue.P_ClientApp
    )
    @OALinkTable(name = "ClientAppPropertyValue", indexName = "PropertyValueClientApp", columns = {"ClientAppId"})
    public Hub<PropertyValue> getPropertyValues() {
        if (hubPropertyValues == null) {
            hubPropertyValues = (Hub<PropertyValue>) getHub(P_PropertyValues);
        }
        return hubPropertyValues;
    }

    @OAOne(
        displayName = "Running App",
        reverseName = RunningApp.P_ClientApp,
        allowCreateNew = false,
        allowAddExisting = false,
        fkeys = {
            @OAFkey(fromProperty = "runningAppId", toProperty = "id")
        }
    )
    public RunningApp getRunningApp() {
        // Resolved from the runningAppId key on first call and cached; a null result is looked up
        // again next time.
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
    // Clears the cached RunningApp so the next getRunningApp follows the new key.
    public void setRunningAppId(Integer newValue) {
        this.runningApp = null;
        setFkeyProperty(P_RunningAppId, newValue);
    }

    // Picked from the server applications of the user's application types.
    @OAOne(
        displayName = "Server Application",
        reverseName = ServerApplication.P_ClientApps,
        required = true,
        allowCreateNew = false,
        selectFromPropertyPath = "appUser.mergeServerApplications",
        fkeys = {
            @OAFkey(fromProperty = "serverApplicationId", toProperty = "id")
        }
    )
    public ServerApplication getServerApplication() {
        // getCalcName reads through this getter, so the cached object here decides which fallback
        // name is shown.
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

    @OAProperty(isFkeyOnly = true)
    @OAColumn(name = "ServerApplicationId")
    public Integer getServerApplicationId() {
        return (Integer) getFkeyProperty(P_ServerApplicationId);
    }
    // Clearing the cached ServerApplication keeps getCalcName's fallback in step with the new key.
    public void setServerApplicationId(Integer newValue) {
        this.serverApplication = null;
        setFkeyProperty(P_ServerApplicationId, newValue);
    }

    // All work is done by ClientAppDelegate. Exceptions pass straight to the caller.
    @OAMethod(displayName = "Run")
    public void run() throws Exception {
        ClientAppDelegate.run(this);
    }

    // Reads columns 2 to 5 by position; the id arrives as id1.
    public void load(ResultSet rs, int id1) throws SQLException {
        // Only created and the three keys are read; name and autoLogin keep the values the
        // constructor left.
        this.id = id1;
        Timestamp timestamp = rs.getTimestamp(2);
        if (timestamp != null) this.created = new OADateTime(timestamp);
        // Columns 3, 4 and 5 hold AppUserId, RunningAppId and ServerApplicationId; wasNull right
        // after each getInt turns a NULL into a null key instead of id 0.
        int appUserFkey = rs.getInt(3);
        setFkeyProperty(P_AppUser, (rs.wasNull() ? null : appUserFkey));
        int runningAppFkey = rs.getInt(4);
        setFkeyProperty(P_RunningApp, (rs.wasNull() ? null : runningAppFkey));
        int serverApplicationFkey = rs.getInt(5);
        setFkeyProperty(P_ServerApplication, (rs.wasNull() ? null : serverApplicationFkey));
        // Cleared last, after the direct field writes, so the loaded object counts as unchanged
        // and already stored.
        this.changedFlag = false;
        this.newFlag = false;
    }
}
