/*
 * Holds a hub of AppUserLogin objects and exposes hubs for its appUser, runningApp, appServers and
 * appUserErrors properties, each taken from the main hub with getDetailHub, plus a configured
 * model over each. Every path reaches the main hub through getHub, which makes an empty hub when
 * none was given. Each submodel copies forJfc and view-only from this model at creation, except
 * runningApp, which is forced view-only. The four detail submodels then go through the object
 * callback with AppUserLogin.class and their property name. The appUser choice list combines all
 * app users with the current one and links back to the active login. The appUser and runningApp
 * search models are tied to the main hub with adoptWhereHub; the app server search model is not.
 */
package com.cyvavan.appstore.model;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.AppServer;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.AppUserError;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.oa.RunningApp;
import com.cyvavan.appstore.model.search.AppServerSearchModel;
import com.cyvavan.appstore.model.search.AppUserSearchModel;
import com.cyvavan.appstore.model.search.RunningAppSearchModel;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubCombined;
import com.cyvavan.hub.HubCopy;
import com.cyvavan.hub.HubDelegate;
import com.cyvavan.hub.HubDetailDelegate;
import com.cyvavan.hub.HubSelectDelegate;
import com.cyvavan.object.OALinkInfo;
import com.cyvavan.object.OAObjectCallbackDelegate;
import com.cyvavan.object.OAObjectModel;

import java.util.logging.Logger;

/**
 * Model around a Hub of AppUserLogin objects. Detail hubs, the appUser select-from hub, submodels
 * and search models are created on first request and cached.
 */
public class AppUserLoginModel extends OAObjectModel {
    private static Logger LOG = Logger.getLogger(AppUserLoginModel.class.getName());

    //    Hubs
    protected Hub<AppUserLogin> hub;
    /**
     * Each detail hub below is taken from hub with getDetailHub and its property name on first
     * request, then kept for later calls.
     */
    protected Hub<AppUser> hubAppUser;
    protected Hub<RunningApp> hubRunningApp;
    protected Hub<AppServer> hubAppServers;
    protected Hub<AppUserError> hubAppUserErrors;
    /**
     * Unlike hubAppUser, which is the appUser detail hub, this hub is also filled from the
     * app-wide user list (see getAppUserSelectFromHub).
     */
    protected Hub<AppUser> hubAppUserSelectFrom;
    // MultiSelect
    protected Hub<AppUserLogin> hubMultiSelect;
    // Models
    protected AppUserModel modelAppUser;
    /**
     * Built over hubAppUserSelectFrom, so it is a separate model from modelAppUser even though
     * both hold AppUser objects.
     */
    protected AppUserModel modelAppUserSelectFrom;
    protected RunningAppModel modelRunningApp;
    protected AppServerModel modelAppServers;
    protected AppUserErrorModel modelAppUserErrors;
    // Searches
    protected AppUserSearchModel modelAppUserSearch;
    protected RunningAppSearchModel modelRunningAppSearch;
    protected AppServerSearchModel modelAppServersSearch;

    public AppUserLoginModel() {
        setDisplayName("App User Login");
        setPluralDisplayName("App User Logins");
    }

    /**
     * A null hub is allowed; getHub then creates an empty one. A non-null hub gets AppUserLogin set
     * as its object class so that detail lookups by name resolve.
     */
    public AppUserLoginModel(Hub<AppUserLogin> hubAppUserLogin) {
        this();
        if (hubAppUserLogin != null) {
            HubDelegate.setObjectClass(hubAppUserLogin, AppUserLogin.class);
        }
        this.hub = hubAppUserLogin;
    }

    public AppUserLoginModel(AppUserLogin appUserLogin) {
        this();
        // Adding then setting position 0 makes the passed login the active object, so
        // getAppUserLogin() returns it right away.
        getHub().add(appUserLogin);
        getHub().setPos(0);
    }

    public Hub<AppUserLogin> getOriginalHub() {
        return getHub();
    }

    public Hub<AppUser> getAppUserHub() {
        if (hubAppUser == null) {
            hubAppUser = getHub().getDetailHub("appUser");
        }
        return hubAppUser;
    }

    public Hub<RunningApp> getRunningAppHub() {
        if (hubRunningApp == null) {
            hubRunningApp = getHub().getDetailHub("runningApp");
        }
        return hubRunningApp;
    }

    public Hub<AppServer> getAppServers() {
        if (hubAppServers == null) {
            // Same lazy pattern as getAppUserHub, for the "appServers" property.
            // getAppServersModel and its same-master check both read this cached hub.
            hubAppServers = getHub().getDetailHub("appServers");
        }
        return hubAppServers;
    }

    public Hub<AppUserError> getAppUserErrors() {
        if (hubAppUserErrors == null) {
            // getAppUserErrorsModel wraps this cached hub, so the error submodel and this accessor
            // share one hub instance.
            hubAppUserErrors = getHub().getDetailHub("appUserErrors");
        }
        return hubAppUserErrors;
    }

    /**
     * Choice list for AppUserLogin.appUser: all app users plus the current appUser, linked to the
     * active login's appUser.
     */
    public Hub<AppUser> getAppUserSelectFromHub() {
        if (hubAppUserSelectFrom != null) {
            return hubAppUserSelectFrom;
        }
        hubAppUserSelectFrom = new Hub<AppUser>(AppUser.class);
        // Shared hub over the app-wide list from ModelDelegate.getAppUsers(). It is made once,
        // when the select-from hub is first built.
        Hub<AppUser> hubAll = ModelDelegate.getAppUsers().createSharedHub();
        // Calling getAppUserHub here also creates and caches the appUser detail hub if nothing has
        // asked for it yet. Only the target hub is kept, not the HubCombined object.
        new HubCombined<AppUser>(hubAppUserSelectFrom, hubAll, getAppUserHub());
        // Links the list to the "appUser" property through getHub(), the same hub the detail hub
        // came from. The choice list and the current value therefore refer to the same active
        // login.
        hubAppUserSelectFrom.setLinkHub(getHub(), "appUser");
        return hubAppUserSelectFrom;
    }

    public AppUserLogin getAppUserLogin() {
        return getHub().getAO();
    }

    public Hub<AppUserLogin> getHub() {
        if (hub == null) {
            hub = new Hub<AppUserLogin>(AppUserLogin.class);
        }
        return hub;
    }

    public Hub<AppUserLogin> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<AppUserLogin>(AppUserLogin.class);
        }
        return hubMultiSelect;
    }

    public AppUserModel getAppUserModel() {
        if (modelAppUser != null) {
            return modelAppUser;
        }
        // Built over the appUser detail hub, not the choice list; getAppUserSelectFromModel covers
        // the choice list.
        modelAppUser = new AppUserModel(getAppUserHub());
        modelAppUser.setDisplayName("App User");
        modelAppUser.setPluralDisplayName("App Users");
        modelAppUser.setForJfc(getForJfc());
        modelAppUser.setAllowNew(false);
        modelAppUser.setAllowSave(true);
        modelAppUser.setAllowAdd(false);
        modelAppUser.setAllowRemove(false);
        // Clearing the login's appUser is off here, while ServerModel's appUser submodel allows
        // it.
        modelAppUser.setAllowClear(false);
        modelAppUser.setAllowDelete(false);
        modelAppUser.setAllowSearch(true);
        modelAppUser.setAllowHubSearch(true);
        modelAppUser.setAllowGotoEdit(true);
        // No appUser UI when this login hub is itself the detail of an AppUser, which the master
        // already shows.
        OALinkInfo li = HubDetailDelegate.getLinkInfoFromDetailToMaster(getOriginalHub());
        // A null li, meaning the hub has no master link, keeps the UI on. The name comparison
        // ignores case, so a master link named "AppUser" turns it off just as "appUser" does.
        modelAppUser.setCreateUI(li == null || !"appUser".equalsIgnoreCase(li.getName()));
        modelAppUser.setViewOnly(getViewOnly());
        OAObjectCallbackDelegate.onObjectCallbackModel(AppUserLogin.class, "appUser", modelAppUser);
        return modelAppUser;
    }

    public AppUserModel getAppUserSelectFromModel() {
        if (modelAppUserSelectFrom != null) {
            return modelAppUserSelectFrom;
        }
        // Unlike getAppUserModel, this model gets no createUI decision and no object callback. Its
        // setup ends with the table and clipboard flags below.
        modelAppUserSelectFrom = new AppUserModel(getAppUserSelectFromHub());
        modelAppUserSelectFrom.setDisplayName("App User");
        modelAppUserSelectFrom.setPluralDisplayName("App Users");
        modelAppUserSelectFrom.setForJfc(getForJfc());
        modelAppUserSelectFrom.setAllowNew(false);
        modelAppUserSelectFrom.setAllowSave(true);
        modelAppUserSelectFrom.setAllowAdd(false);
        modelAppUserSelectFrom.setAllowMove(false);
        modelAppUserSelectFrom.setAllowRemove(false);
        modelAppUserSelectFrom.setAllowDelete(false);
        modelAppUserSelectFrom.setAllowSearch(true);
        modelAppUserSelectFrom.setAllowHubSearch(true);
        modelAppUserSelectFrom.setAllowGotoEdit(true);
        modelAppUserSelectFrom.setViewOnly(getViewOnly());
        modelAppUserSelectFrom.setAllowTableFilter(true);
        modelAppUserSelectFrom.setAllowTableSorting(true);
        modelAppUserSelectFrom.setAllowCut(false);
        modelAppUserSelectFrom.setAllowCopy(false);
        modelAppUserSelectFrom.setAllowPaste(false);
        modelAppUserSelectFrom.setAllowMultiSelect(false);
        return modelAppUserSelectFrom;
    }

    public RunningAppModel getRunningAppModel() {
        if (modelRunningApp != null) {
            return modelRunningApp;
        }
        modelRunningApp = new RunningAppModel(getRunningAppHub());
        modelRunningApp.setDisplayName("Running App");
        modelRunningApp.setPluralDisplayName("Running Apps");
        modelRunningApp.setForJfc(getForJfc());
        modelRunningApp.setAllowNew(false);
        modelRunningApp.setAllowSave(true);
        modelRunningApp.setAllowAdd(false);
        modelRunningApp.setAllowRemove(false);
        modelRunningApp.setAllowClear(true);
        modelRunningApp.setAllowDelete(false);
        modelRunningApp.setAllowSearch(true);
        modelRunningApp.setAllowHubSearch(true);
        modelRunningApp.setAllowGotoEdit(true);
        // Running apps are always view-only here, whatever this model's own view-only setting is.
        modelRunningApp.setViewOnly(true);
        // The callback runs after view-only is forced on, so it is the only step here that could
        // change it.
        OAObjectCallbackDelegate.onObjectCallbackModel(AppUserLogin.class, "runningApp", modelRunningApp);
        return modelRunningApp;
    }

    public AppServerModel getAppServersModel() {
        if (modelAppServers != null) {
            return modelAppServers;
        }
        modelAppServers = new AppServerModel(getAppServers());
        modelAppServers.setDisplayName("App Server");
        modelAppServers.setPluralDisplayName("App Servers");
        // When HubDetailDelegate reports the login hub and the appServers hub as coming from the
        // same master hub, createUI is set to false. Otherwise it stays at whatever the new model
        // starts with.
        if (HubDetailDelegate.getIsFromSameMasterHub(getOriginalHub(), getAppServers())) {
            modelAppServers.setCreateUI(false);
        }
        modelAppServers.setForJfc(getForJfc());
        modelAppServers.setAllowNew(false);
        modelAppServers.setAllowSave(true);
        // Existing servers may be added to or removed from this list, but no server can be created
        // or deleted through it.
        modelAppServers.setAllowAdd(true);
        modelAppServers.setAllowMove(false);
        modelAppServers.setAllowRemove(true);
        modelAppServers.setAllowDelete(false);
        modelAppServers.setAllowRefresh(false);
        modelAppServers.setAllowSearch(true);
        modelAppServers.setAllowHubSearch(true);
        modelAppServers.setAllowDownload(true);
        modelAppServers.setAllowGotoEdit(true);
        modelAppServers.setViewOnly(getViewOnly());
        modelAppServers.setAllowTableFilter(true);
        modelAppServers.setAllowTableSorting(true);
        modelAppServers.setAllowMultiSelect(false);
        modelAppServers.setAllowCopy(false);
        modelAppServers.setAllowCut(false);
        modelAppServers.setAllowPaste(false);
        OAObjectCallbackDelegate.onObjectCallbackModel(AppUserLogin.class, "appServers", modelAppServers);
        return modelAppServers;
    }

    public AppUserErrorModel getAppUserErrorsModel() {
        if (modelAppUserErrors != null) {
            return modelAppUserErrors;
        }
        modelAppUserErrors = new AppUserErrorModel(getAppUserErrors());
        modelAppUserErrors.setDisplayName("App User Error");
        modelAppUserErrors.setPluralDisplayName("App User Errors");
        if (HubDetailDelegate.getIsFromSameMasterHub(getOriginalHub(), getAppUserErrors())) {
            modelAppUserErrors.setCreateUI(false);
        }
        modelAppUserErrors.setForJfc(getForJfc());
        // The reverse of appServers: errors can be created and deleted here, but they cannot be
        // added or removed.
        modelAppUserErrors.setAllowNew(true);
        modelAppUserErrors.setAllowSave(true);
        modelAppUserErrors.setAllowAdd(false);
        modelAppUserErrors.setAllowMove(false);
        modelAppUserErrors.setAllowRemove(false);
        modelAppUserErrors.setAllowDelete(true);
        modelAppUserErrors.setAllowRefresh(false);
        // Full search is off, while searching within the hub stays on.
        modelAppUserErrors.setAllowSearch(false);
        modelAppUserErrors.setAllowHubSearch(true);
        modelAppUserErrors.setAllowDownload(true);
        modelAppUserErrors.setAllowGotoEdit(true);
        modelAppUserErrors.setViewOnly(getViewOnly());
        modelAppUserErrors.setAllowTableFilter(true);
        modelAppUserErrors.setAllowTableSorting(true);
        modelAppUserErrors.setAllowMultiSelect(false);
        modelAppUserErrors.setAllowCopy(false);
        modelAppUserErrors.setAllowCut(false);
        modelAppUserErrors.setAllowPaste(false);
        OAObjectCallbackDelegate.onObjectCallbackModel(AppUserLogin.class, "appUserErrors", modelAppUserErrors);
        return modelAppUserErrors;
    }

    public AppUserSearchModel getAppUserSearchModel() {
        if (modelAppUserSearch != null) {
            return modelAppUserSearch;
        }
        modelAppUserSearch = new AppUserSearchModel();
        // Passes this model's hub and the "appUser" property to the search model's hub through
        // HubSelectDelegate.adoptWhereHub. This happens only once, when the search model is first
        // built.
        HubSelectDelegate.adoptWhereHub(modelAppUserSearch.getHub(), "appUser", getHub());
        return modelAppUserSearch;
    }

    public RunningAppSearchModel getRunningAppSearchModel() {
        if (modelRunningAppSearch != null) {
            return modelRunningAppSearch;
        }
        modelRunningAppSearch = new RunningAppSearchModel();
        // Same tie as the appUser search model, keyed on "runningApp".
        HubSelectDelegate.adoptWhereHub(modelRunningAppSearch.getHub(), "runningApp", getHub());
        return modelRunningAppSearch;
    }

    public AppServerSearchModel getAppServersSearchModel() {
        // Unlike the appUser and runningApp search models, this one is not tied to hub with
        // adoptWhereHub.
        if (modelAppServersSearch == null) {
            modelAppServersSearch = new AppServerSearchModel();
        }
        return modelAppServersSearch;
    }

    public HubCopy<AppUserLogin> createHubCopy() {
        Hub<AppUserLogin> hubAppUserLoginx = new Hub<>(AppUserLogin.class);
        // The copy goes from getHub() into a fresh, empty AppUserLogin hub. Calling getHub() first
        // means an unset hub is created before it is copied.
        HubCopy<AppUserLogin> hc = new HubCopy<>(getHub(), hubAppUserLoginx, true);
        return hc;
    }

    public AppUserLoginModel createCopy() {
        // Goes through the hub constructor, which sets AppUserLogin as the copy hub's object
        // class. The new model's detail hubs, submodels and search models are all rebuilt on first
        // request.
        AppUserLoginModel mod = new AppUserLoginModel(createHubCopy().getHub());
        return mod;
    }
}
