/*
 * Holds a hub of AppUserError objects and, from its active error, derives the appUserLogin detail
 * hub and an AppUserLoginModel configured over that hub. Every accessor reaches the hub through
 * getHub, which makes an empty hub when none was passed in, so a model built with a null hub still
 * works. The login submodel copies forJfc and view-only from this model when it is first built,
 * then goes through the object callback with AppUserError.class and "appUserLogin". createCopy
 * wraps a HubCopy of the hub in a new model whose cached hubs and submodels start out empty.
 */
package com.cyvavan.appstore.model;

import com.cyvavan.appstore.model.oa.AppUserError;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubCopy;
import com.cyvavan.hub.HubDelegate;
import com.cyvavan.hub.HubDetailDelegate;
import com.cyvavan.object.OALinkInfo;
import com.cyvavan.object.OAObjectCallbackDelegate;
import com.cyvavan.object.OAObjectModel;

import java.util.logging.Logger;

/**
 * Model around a Hub of AppUserError objects, with the appUserLogin detail hub and its model, each
 * created on first request and cached.
 */
public class AppUserErrorModel extends OAObjectModel {
    private static Logger LOG = Logger.getLogger(AppUserErrorModel.class.getName());

    protected Hub<AppUserError> hub;
    /**
     * Kept apart from hub; nothing in this class fills it or links it to hub.
     */
    protected Hub<AppUserError> hubMultiSelect;

    protected Hub<AppUserLogin> hubAppUserLogin;
    protected AppUserLoginModel modelAppUserLogin;

    public AppUserErrorModel() {
        setDisplayName("App User Error");
        setPluralDisplayName("App User Errors");
    }

    public AppUserErrorModel(Hub<AppUserError> hubAppUserError) {
        this();
        // A null hub is left null; getHub() then creates an empty hub on first use.
        if (hubAppUserError != null) HubDelegate.setObjectClass(hubAppUserError, AppUserError.class);
        this.hub = hubAppUserError;
    }

    public AppUserErrorModel(AppUserError appUserError) {
        this();
        // Adding then setting position 0 makes the passed error the active object. For new
        // AppUserErrorModel(e), the hub holds [e] and getAppUserError() returns e.
        getHub().add(appUserError);
        getHub().setPos(0);
    }

    public Hub<AppUserError> getOriginalHub() {
        return getHub();
    }

    public Hub<AppUserLogin> getAppUserLoginHub() {
        if (hubAppUserLogin != null) return hubAppUserLogin;
        // Detail hub for the appUserLogin property of hub's active error. It is cached, so
        // repeated calls return the same hub instance.
        hubAppUserLogin = getHub().getDetailHub("appUserLogin");
        return hubAppUserLogin;
    }

    public AppUserError getAppUserError() {
        return getHub().getAO();
    }

    public Hub<AppUserError> getHub() {
        if (hub == null) {
            hub = new Hub<AppUserError>(AppUserError.class);
        }
        return hub;
    }

    public Hub<AppUserError> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<AppUserError>(AppUserError.class);
        }
        return hubMultiSelect;
    }

    public AppUserLoginModel getAppUserLoginModel() {
        if (modelAppUserLogin != null) return modelAppUserLogin;
        modelAppUserLogin = new AppUserLoginModel(getAppUserLoginHub());
        modelAppUserLogin.setDisplayName("App User Login");
        modelAppUserLogin.setPluralDisplayName("App User Logins");
        // forJfc and view-only are read only once, when the submodel is first built. Changing them
        // on this model later does not reach the cached submodel.
        modelAppUserLogin.setForJfc(getForJfc());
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
        modelAppUserLogin.setCreateUI(li == null || !"appUserLogin".equalsIgnoreCase(li.getName()));
        modelAppUserLogin.setViewOnly(getViewOnly());
        // Runs after every default above, so nothing here overwrites the settings the callback
        // makes on the submodel.
        OAObjectCallbackDelegate.onObjectCallbackModel(AppUserError.class, "appUserLogin", modelAppUserLogin);
        return modelAppUserLogin;
    }

    public HubCopy<AppUserError> createHubCopy() {
        Hub<AppUserError> hubAppUserErrorx = new Hub<>(AppUserError.class);
        HubCopy<AppUserError> hc = new HubCopy<>(getHub(), hubAppUserErrorx, true);
        return hc;
    }

    public AppUserErrorModel createCopy() {
        // The copy model starts with no cached detail hub or submodel. Each is rebuilt from the
        // copied hub on first request.
        AppUserErrorModel mod = new AppUserErrorModel(createHubCopy().getHub());
        return mod;
    }
}
