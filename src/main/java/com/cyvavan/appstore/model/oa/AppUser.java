/*
 * Holds an app store user: login id and password, several boolean flags, first and last name, an
 * inactive date and a note, plus links to application types, logins, client apps, single apps and
 * a Server. Stored properties use setters that call fireBeforePropertyChange, assign, then
 * firePropertyChange. load() fills them from a ResultSet by column position and then clears
 * changedFlag and newFlag. The full name and display name are computed on each call from the name
 * fields and the login id. Four collections are fetched lazily with getHub and cached in transient
 * fields. The fifth, mergeServerApplications, is built here by a HubMerger that follows
 * applicationTypes to their server applications.
 */
package com.cyvavan.appstore.model.oa;

import com.cyvavan.annotation.OACalculatedProperty;
import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAColumn;
import com.cyvavan.annotation.OAId;
import com.cyvavan.annotation.OALinkTable;
import com.cyvavan.annotation.OAMany;
import com.cyvavan.annotation.OAOne;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.annotation.OATable;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubMerger;
import com.cyvavan.object.OAObject;
import com.cyvavan.object.OAObjectInfoDelegate;
import com.cyvavan.util.OADate;
import com.cyvavan.util.OAString;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Logger;

/**
 * A user who logs in to the app store. It is the context user, so its admin flag decides what the
 * screens allow.
 */
@OAClass(
    lowerName = "appUser",
    pluralName = "AppUsers",
    shortName = "apu",
    displayName = "App User",
    displayProperty = "displayName",
    noPojo = true
)
@OATable()
public class AppUser extends OAObject {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(AppUser.class.getName());

    public static final String P_Id = "id";
    public static final String P_LoginId = "loginId";
    public static final String P_Password = "password";
    public static final String P_Admin = "admin";
    public static final String P_SuperAdmin = "superAdmin";
    public static final String P_EditProcessed = "editProcessed";
    public static final String P_FirstName = "firstName";
    public static final String P_LastName = "lastName";
    public static final String P_InactiveDate = "inactiveDate";
    public static final String P_Note = "note";
    public static final String P_DisableAutoLogin = "disableAutoLogin";
    public static final String P_ShowAppStoreServers = "showAppStoreServers";

    public static final String P_FullName = "fullName";
    public static final String P_DisplayName = "displayName";

    public static final String P_ApplicationTypes = "applicationTypes";
    public static final String P_AppUserLogins = "appUserLogins";
    public static final String P_ClientApps = "clientApps";
    public static final String P_MergeServerApplications = "mergeServerApplications";
    public static final String P_Server = "server";
    public static final String P_SingleApps = "singleApps";

    /**
     * Volatile fields make a value written by one thread visible to threads that call the getters.
     */
    protected volatile int id;
    protected volatile String loginId;
    protected volatile String password;
    /**
     * Primitive flags cannot hold null; for these, load() records a NULL column through
     * OAObjectInfoDelegate.setPrimitiveNull.
     */
    protected volatile boolean admin;
    protected volatile boolean superAdmin;
    protected volatile boolean editProcessed;
    protected volatile String firstName;
    protected volatile String lastName;
    protected volatile OADate inactiveDate;
    protected volatile String note;
    protected volatile boolean disableAutoLogin;
    protected volatile boolean showAppStoreServers;

    // Links to other objects.
    protected transient Hub<ApplicationType> hubApplicationTypes;
    /**
     * Each hub is cached by its getter on first use; being transient, it is null after
     * deserialization and is fetched again.
     */
    protected transient Hub<AppUserLogin> hubAppUserLogins;
    protected transient Hub<ClientApp> hubClientApps;
    /**
     * Unlike the other hubs, this one is not fetched through getHub; getMergeServerApplications()
     * builds it and its merger once per object.
     */
    protected transient Hub<ServerApplication> hubMergeServerApplications;
    /**
     * Cached Server reference, filled by getServer() or replaced by setServer(); unlike the
     * fkey-backed links, no key setter clears it.
     */
    protected transient volatile Server server;
    protected transient Hub<SingleApp> hubSingleApps;

    /**
     * No setObjectDefaults override appears in this class, so the constructor calls the inherited
     * one, and only when isLoading() is false.
     */
    public AppUser() {
        if (!isLoading()) {
            setObjectDefaults();
        }
    }

    /**
     * this() first, so defaults apply before setId fires its change with old value 0.
     */
    public AppUser(int id) {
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

    @OAProperty(displayName = "Login Id", maxLength = 24, displayLength = 12)
    @OAColumn(name = "LoginId", maxLength = 24)
    public String getLoginId() {
        return loginId;
    }
    public void setLoginId(String newValue) {
        String old = loginId;
        fireBeforePropertyChange(P_LoginId, old, newValue);
        this.loginId = newValue;
        firePropertyChange(P_LoginId, old, this.loginId);
    }

    @OAProperty(maxLength = 50, displayLength = 12)
    @OAColumn(name = "Password", maxLength = 50)
    public String getPassword() {
        return password;
    }
    public void setPassword(String newValue) {
        String old = password;
        fireBeforePropertyChange(P_Password, old, newValue);
        this.password = newValue;
        firePropertyChange(P_Password, old, this.password);
    }

    @OAProperty(displayLength = 5)
    @OAColumn(name = "Admin", sqlType = java.sql.Types.BOOLEAN)
    public boolean getAdmin() {
        return admin;
    }
    public boolean isAdmin() {
        return getAdmin();
    }
    public void setAdmin(boolean newValue) {
        boolean old = admin;
        fireBeforePropertyChange(P_Admin, old, newValue);
        this.admin = newValue;
        firePropertyChange(P_Admin, old, this.admin);
    }

    @OAProperty(displayName = "Super Admin", displayLength = 5)
    @OAColumn(name = "SuperAdmin", sqlType = java.sql.Types.BOOLEAN)
    public boolean getSuperAdmin() {
        return superAdmin;
    }
    public boolean isSuperAdmin() {
        return getSuperAdmin();
    }
    public void setSuperAdmin(boolean newValue) {
        boolean old = superAdmin;
        fireBeforePropertyChange(P_SuperAdmin, old, newValue);
        this.superAdmin = newValue;
        firePropertyChange(P_SuperAdmin, old, this.superAdmin);
    }

    @OAProperty(displayName = "Edit Processed", displayLength = 5)
    @OAColumn(name = "EditProcessed", sqlType = java.sql.Types.BOOLEAN)
    public boolean getEditProcessed() {
        return editProcessed;
    }
    public boolean isEditProcessed() {
        return getEditProcessed();
    }
    public void setEditProcessed(boolean newValue) {
        boolean old = editProcessed;
        fireBeforePropertyChange(P_EditProcessed, old, newValue);
        this.editProcessed = newValue;
        firePropertyChange(P_EditProcessed, old, this.editProcessed);
    }

    @OAProperty(displayName = "First Name", maxLength = 30, displayLength = 12)
    @OAColumn(name = "FirstName", maxLength = 30)
    public String getFirstName() {
        return firstName;
    }
    public void setFirstName(String newValue) {
        String old = firstName;
        fireBeforePropertyChange(P_FirstName, old, newValue);
        this.firstName = newValue;
        firePropertyChange(P_FirstName, old, this.firstName);
    }

    @OAProperty(displayName = "Last Name", maxLength = 55, displayLength = 15)
    @OAColumn(name = "LastName", maxLength = 55)
    public String getLastName() {
        return lastName;
    }
    public void setLastName(String newValue) {
        String old = lastName;
        fireBeforePropertyChange(P_LastName, old, newValue);
        this.lastName = newValue;
        firePropertyChange(P_LastName, old, this.lastName);
    }

    /**
     * A date with no time part, stored as SQL DATE; load() converts the java.sql.Date it reads
     * into an OADate.
     */
    @OAProperty(displayName = "Inactive Date", displayLength = 8)
    @OAColumn(name = "InactiveDate", sqlType = java.sql.Types.DATE)
    public OADate getInactiveDate() {
        return inactiveDate;
    }
    public void setInactiveDate(OADate newValue) {
        OADate old = inactiveDate;
        fireBeforePropertyChange(P_InactiveDate, old, newValue);
        this.inactiveDate = newValue;
        firePropertyChange(P_InactiveDate, old, this.inactiveDate);
    }

    /**
     * Stored as a CLOB and given no maxLength, unlike the other text properties of this class.
     */
    @OAProperty(displayLength = 30, uiColumnLength = 20)
    @OAColumn(name = "Note", sqlType = java.sql.Types.CLOB)
    public String getNote() {
        return note;
    }
    public void setNote(String newValue) {
        String old = note;
        fireBeforePropertyChange(P_Note, old, newValue);
        this.note = newValue;
        firePropertyChange(P_Note, old, this.note);
    }

    @OAProperty(displayName = "Disable Auto Login", displayLength = 5)
    @OAColumn(name = "DisableAutoLogin", sqlType = java.sql.Types.BOOLEAN)
    public boolean getDisableAutoLogin() {
        return disableAutoLogin;
    }
    public boolean isDisableAutoLogin() {
        return getDisableAutoLogin();
    }
    public void setDisableAutoLogin(boolean newValue) {
        boolean old = disableAutoLogin;
        fireBeforePropertyChange(P_DisableAutoLogin, old, newValue);
        this.disableAutoLogin = newValue;
        firePropertyChange(P_DisableAutoLogin, old, this.disableAutoLogin);
    }

    @OAProperty(displayName = "Show AppStore Servers", displayLength = 5)
    @OAColumn(name = "ShowAppStoreServers", sqlType = java.sql.Types.BOOLEAN)
    public boolean getShowAppStoreServers() {
        return showAppStoreServers;
    }
    public boolean isShowAppStoreServers() {
        return getShowAppStoreServers();
    }
    public void setShowAppStoreServers(boolean newValue) {
        boolean old = showAppStoreServers;
        fireBeforePropertyChange(P_ShowAppStoreServers, old, newValue);
        this.showAppStoreServers = newValue;
        firePropertyChange(P_ShowAppStoreServers, old, this.showAppStoreServers);
    }

    // "first last", with either part left out when empty.
    @OACalculatedProperty(displayName = "Full Name", displayLength = 20, properties = {P_FirstName, P_LastName})
    public String getFullName() {
        // Starts from an empty string when there is no first name, so the length check on the next
        // line tells whether a first name is present.
        String s = OAString.isEmpty(firstName) ? "" : firstName;
        // A space is added only when s already holds a first name: "Ann" and "Lee" give "Ann Lee",
        // an empty first name with "Lee" gives "Lee" (not " Lee"), and "Ann" with an empty last
        // name gives "Ann".
        if (!OAString.isEmpty(lastName)) s = (s.length() > 0) ? s + " " + lastName : lastName;
        return s;
    }

    // The full name, or the login id when no name is entered.
    @OACalculatedProperty(displayName = "Display Name", displayLength = 20, properties = {P_FirstName, P_LastName, P_LoginId})
    public String getDisplayName() {
        // Reuses getFullName(), so the same rules for empty parts apply before any fallback.
        String s = getFullName();
        // Only a fully empty name falls back: no first or last name and login "ann7" give "ann7";
        // the loginId is returned as stored, so it too may be empty.
        if (OAString.isEmpty(s)) s = loginId;
        return s;
    }

    // Many-to-many through the AppUserApplicationType link table. This side's key column is AppUserId.
    @OAMany(
        displayName = "Application Types",
        toClass = ApplicationType.class,
        reverseName = ApplicationType.P_AppUsers
    )
    @OALinkTable(name = "AppUserApplicationType", indexName = "ApplicationTypeAppUser", columns = {"AppUserId"})
    public Hub<ApplicationType> getApplicationTypes() {
        // getHub runs only on the first call; later calls return the same cached Hub object.
        if (hubApplicationTypes == null) {
            hubApplicationTypes = (Hub<ApplicationType>) getHub(P_ApplicationTypes);
        }
        return hubApplicationTypes;
    }

    @OAMany(
        displayName = "App User Logins",
        toClass = AppUserLogin.class,
        reverseName = AppUserLogin.P_AppUser
    )
    public Hub<AppUserLogin> getAppUserLogins() {
        // Same lazy pattern: the hub is fetched once through getHub and reused afterwards.
        if (hubAppUserLogins == null) {
            hubAppUserLogins = (Hub<AppUserLogin>) getHub(P_AppUserLogins);
        }
        return hubAppUserLogins;
    }

    @OAMany(
        displayName = "Client Apps",
        toClass = ClientApp.class,
        reverseName = ClientApp.P_AppUser
    )
    public Hub<ClientApp> getClientApps() {
        // Fetched once through getHub and kept in the transient field for later calls.
        if (hubClientApps == null) {
            hubClientApps = (Hub<ClientApp>) getHub(P_ClientApps);
        }
        return hubClientApps;
    }

    // Calculated: the server applications of this user's application types, the ones a ClientApp
    // of this user can be made for. Kept up to date by a HubMerger.
    @OAMany(
        displayName = "Server Applications",
        toClass = ServerApplication.class,
        reverseName = ServerApplication.P_MergeAppUsers,
        isCalculated = true
    )
    public Hub<ServerApplication> getMergeServerApplications() {
        // Built only on the first call: an empty ServerApplication hub that the merger fills,
        // returned unchanged on later calls.
        if (hubMergeServerApplications == null) {
            hubMergeServerApplications = new Hub<ServerApplication>(ServerApplication.class);
            // HubMerger starts from a hub, not an object, so this user is wrapped in its own
            // single-item AppUser hub to act as the root.
            Hub<AppUser> hubThis = new Hub<AppUser>(AppUser.class);
            hubThis.add(this);
            // The path is P_ApplicationTypes joined with ApplicationType.P_ServerApplications by
            // OAString.cpp. The merged hub therefore holds the server applications reached through
            // this user's application types. The merger object itself is not kept in a field.
            new HubMerger<AppUser, ServerApplication>(hubThis, hubMergeServerApplications, OAString.cpp(P_ApplicationTypes, ApplicationType.P_ServerApplications), false);
        }
        return hubMergeServerApplications;
    }

    // The key is held by Server (its AppUserId), so this side has no fkey.
    @OAOne(
        reverseName = Server.P_AppUser,
        allowCreateNew = false
    )
    public Server getServer() {
        // Looks up the Server through getObject only while the cache is null; setServer replaces
        // the cache directly.
        if (server == null) {
            server = (Server) getObject(P_Server);
        }
        return server;
    }
    public void setServer(Server newValue) {
        Server old = server;
        fireBeforePropertyChange(P_Server, old, newValue);
        this.server = newValue;
        firePropertyChange(P_Server, old, this.server);
    }

    @OAMany(
        displayName = "Single Apps",
        toClass = SingleApp.class,
        reverseName = SingleApp.P_AppUser
    )
    public Hub<SingleApp> getSingleApps() {
        // Fetched through getHub on first use and cached, like the other collection getters.
        if (hubSingleApps == null) {
            hubSingleApps = (Hub<SingleApp>) getHub(P_SingleApps);
        }
        return hubSingleApps;
    }

    // Reads columns 2 to 12 by position; the id arrives as id1. There is no Created column.
    public void load(ResultSet rs, int id1) throws SQLException {
        this.id = id1;
        this.loginId = rs.getString(2);
        this.password = rs.getString(3);
        // getBoolean gives false for NULL, so wasNull, called before the next read, tells
        // setPrimitiveNull whether admin was really NULL; the same pair repeats for each flag
        // below.
        this.admin = rs.getBoolean(4);
        OAObjectInfoDelegate.setPrimitiveNull(this, P_Admin, rs.wasNull());
        this.editProcessed = rs.getBoolean(5);
        OAObjectInfoDelegate.setPrimitiveNull(this, P_EditProcessed, rs.wasNull());
        this.firstName = rs.getString(6);
        this.lastName = rs.getString(7);
        // getDate returns null for a NULL column, and only a real date is wrapped, so otherwise
        // inactiveDate keeps its current value.
        java.sql.Date date = rs.getDate(8);
        if (date != null) this.inactiveDate = new OADate(date);
        this.note = rs.getString(9);
        this.disableAutoLogin = rs.getBoolean(10);
        OAObjectInfoDelegate.setPrimitiveNull(this, P_DisableAutoLogin, rs.wasNull());
        // Column positions do not follow field order: superAdmin comes from column 11 and
        // showAppStoreServers from 12, after disableAutoLogin, so the query's select list must
        // keep this order.
        this.superAdmin = rs.getBoolean(11);
        OAObjectInfoDelegate.setPrimitiveNull(this, P_SuperAdmin, rs.wasNull());
        this.showAppStoreServers = rs.getBoolean(12);
        OAObjectInfoDelegate.setPrimitiveNull(this, P_ShowAppStoreServers, rs.wasNull());
        // Fields were set directly, without change calls; clearing both flags leaves the object
        // marked as an unchanged existing row.
        this.changedFlag = false;
        this.newFlag = false;
    }
}
