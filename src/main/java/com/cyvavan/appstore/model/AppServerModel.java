/*
 * Wraps a hub of AppServer objects for the screens and reaches each server's login. The login
 * detail hub, the login model and the search model are each created on first request and then
 * reused. createCopy gives a second model over the hub of a HubCopy of this hub.
 */
package com.cyvavan.appstore.model;

import com.cyvavan.appstore.model.oa.AppServer;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.search.AppUserLoginSearchModel;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubCopy;
import com.cyvavan.hub.HubDelegate;
import com.cyvavan.hub.HubDetailDelegate;
import com.cyvavan.hub.HubSelectDelegate;
import com.cyvavan.object.OALinkInfo;
import com.cyvavan.object.OAObjectCallbackDelegate;
import com.cyvavan.object.OAObjectModel;

import java.util.logging.Logger;

/**
 * Model around a Hub of AppServer objects, with the appUserLogin detail hub, its model and its
 * search model, each created on first request and cached.
 */
public class AppServerModel extends OAObjectModel {
    private static Logger LOG = Logger.getLogger(AppServerModel.class.getName());

    protected Hub<AppServer> hub;
    /**
     * A separate hub for selected servers, empty when first created and not linked to hub here.
     */
    protected Hub<AppServer> hubMultiSelect;

    protected Hub<AppUserLogin> hubAppUserLogin;
    protected AppUserLoginModel modelAppUserLogin;
    protected AppUserLoginSearchModel modelAppUserLoginSearch;

    public AppServerModel() {
        setDisplayName("App Server");
        setPluralDisplayName("App Servers");
    }

    public AppServerModel(Hub<AppServer> hubAppServer) {
        this();
        // A null hub is left null; getHub() then creates an empty hub on first use.
        if (hubAppServer != null) HubDelegate.setObjectClass(hubAppServer, AppServer.class);
        this.hub = hubAppServer;
    }

    public AppServerModel(AppServer appServer) {
        this();
        // The given server becomes the only object and, through setPos(0), the active one, so
        // getAppServer returns it.
        getHub().add(appServer);
        getHub().setPos(0);
    }

    /**
     * Same hub as getHub(); the login model asks it for its link to a master.
     */
    public Hub<AppServer> getOriginalHub() {
        return getHub();
    }

    public Hub<AppUserLogin> getAppUserLoginHub() {
        if (hubAppUserLogin != null) return hubAppUserLogin;
        // Detail hub of getHub() for the appUserLogin property, cached so every caller gets the
        // same hub.
        hubAppUserLogin = getHub().getDetailHub("appUserLogin");
        return hubAppUserLogin;
    }

    public AppServer getAppServer() {
        return getHub().getAO();
    }

    public Hub<AppServer> getHub() {
        if (hub == null) {
            hub = new Hub<AppServer>(AppServer.class);
        }
        return hub;
    }

    public Hub<AppServer> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<AppServer>(AppServer.class);
        }
        return hubMultiSelect;
    }

    public AppUserLoginModel getAppUserLoginModel() {
        if (modelAppUserLogin != null) return modelAppUserLogin;
        modelAppUserLogin = new AppUserLoginModel(getAppUserLoginHub());
        modelAppUserLogin.setDisplayName("App User Login");
        modelAppUserLogin.setPluralDisplayName("App User Logins");
        modelAppUserLogin.setForJfc(getForJfc());
        // Logins can be saved, cleared, searched and opened for editing from here, but not
        // created, added, removed or deleted.
        modelAppUserLogin.setAllowNew(false);
        modelAppUserLogin.setAllowSave(true);
        modelAppUserLogin.setAllowAdd(false);
        modelAppUserLogin.setAllowRemove(false);
        modelAppUserLogin.setAllowClear(true);
        modelAppUserLogin.setAllowDelete(false);
        modelAppUserLogin.setAllowSearch(true);
        modelAppUserLogin.setAllowHubSearch(true);
        modelAppUserLogin.setAllowGotoEdit(true);
        // No login UI when this hub is itself the detail of an AppUserLogin, which the master
        // already shows.
        OALinkInfo li = HubDetailDelegate.getLinkInfoFromDetailToMaster(getOriginalHub());
        // Example: if this hub is a detail reached through a link named appUserLogin, setCreateUI
        // gets false; with no master link li is null and it gets true.
        modelAppUserLogin.setCreateUI(li == null || !"appUserLogin".equalsIgnoreCase(li.getName()));
        modelAppUserLogin.setViewOnly(getViewOnly());
        // Runs after all the defaults above are set, so the callback for AppServer.appUserLogin
        // sees the finished model and what it changes is not overwritten.
        OAObjectCallbackDelegate.onObjectCallbackModel(AppServer.class, "appUserLogin", modelAppUserLogin);
        return modelAppUserLogin;
    }

    public AppUserLoginSearchModel getAppUserLoginSearchModel() {
        if (modelAppUserLoginSearch != null) return modelAppUserLoginSearch;
        modelAppUserLoginSearch = new AppUserLoginSearchModel();
        // Ties the search model's hub to getHub() through the appUserLogin property.
        HubSelectDelegate.adoptWhereHub(modelAppUserLoginSearch.getHub(), "appUserLogin", getHub());
        return modelAppUserLoginSearch;
    }

    public HubCopy<AppServer> createHubCopy() {
        Hub<AppServer> hubAppServerx = new Hub<>(AppServer.class);
        // The copy fills a new, separate AppServer hub from getHub().
        HubCopy<AppServer> hc = new HubCopy<>(getHub(), hubAppServerx, true);
        return hc;
    }

    public AppServerModel createCopy() {
        // The new model has no cached detail hubs or models of its own; they are built from the
        // copy's hub on first request.
        AppServerModel mod = new AppServerModel(createHubCopy().getHub());
        return mod;
    }
}
