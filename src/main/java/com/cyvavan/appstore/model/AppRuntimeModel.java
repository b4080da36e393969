/*
 * Wraps a hub of AppRuntime objects and hands out, on first request, the related hubs and models a
 * UI needs: the main hub, a separate multi-select hub, the appRuntimeErrors detail hub taken from
 * the main hub, a configured AppRuntimeErrorModel over that detail hub, and a search model. Every
 * getter creates its object once and then returns the cached field. The detail hub is derived from
 * whatever main hub exists on first call, so the hub should be supplied through a constructor
 * before any detail getter runs. createCopy builds a second model over a new hub linked to this
 * one through HubCopy.
 */
package com.cyvavan.appstore.model;

import com.cyvavan.appstore.model.oa.AppRuntime;
import com.cyvavan.appstore.model.oa.AppRuntimeError;
import com.cyvavan.appstore.model.search.AppRuntimeErrorSearchModel;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubCopy;
import com.cyvavan.hub.HubDelegate;
import com.cyvavan.hub.HubDetailDelegate;
import com.cyvavan.object.OAObjectCallbackDelegate;
import com.cyvavan.object.OAObjectModel;

import java.util.logging.Logger;

public class AppRuntimeModel extends OAObjectModel {
    private static Logger LOG = Logger.getLogger(AppRuntimeModel.class.getName());

    // Hubs
    protected Hub<AppRuntime> hub;
    protected Hub<AppRuntime> hubMultiSelect;
    // selected appRuntimeErrors
    protected Hub<AppRuntimeError> hubAppRuntimeErrors;

    // ObjectModels
    // detail
    protected AppRuntimeErrorModel modelAppRuntimeErrors;

    // search
    protected AppRuntimeErrorSearchModel modelAppRuntimeErrorsSearch;

    public AppRuntimeModel() {
        setDisplayName("App Runtime");
        setPluralDisplayName("App Runtimes");
    }

    /**
     * A null hub is accepted and left in the field, in which case getHub later creates an empty
     * AppRuntime hub; a non-null hub has its object class set to AppRuntime before it is stored.
     */
    public AppRuntimeModel(Hub<AppRuntime> hubAppRuntime) {
        this();
        if (hubAppRuntime != null) {
            HubDelegate.setObjectClass(hubAppRuntime, AppRuntime.class);
        }
        this.hub = hubAppRuntime;
    }

    /**
     * Starts from a fresh internal hub, adds the one object and sets the hub's position to 0, the
     * index of that object.
     */
    public AppRuntimeModel(AppRuntime appRuntime) {
        this();
        getHub().add(appRuntime);
        getHub().setPos(0);
    }

    /**
     * Returns the same hub as getHub; getAppRuntimeErrorsModel compares it with the detail hub to
     * decide whether the error model creates its own UI.
     */
    public Hub<AppRuntime> getOriginalHub() {
        return getHub();
    }

    public Hub<AppRuntimeError> getAppRuntimeErrors() {
        if (hubAppRuntimeErrors == null) {
            // Looked up once by property name on the main hub and cached, so it stays tied to the
            // hub that existed at the first call.
            hubAppRuntimeErrors = getHub().getDetailHub("appRuntimeErrors");
        }
        return hubAppRuntimeErrors;
    }

    public AppRuntime getAppRuntime() {
        return getHub().getAO();
    }

    public Hub<AppRuntime> getHub() {
        if (hub == null) {
            hub = new Hub<AppRuntime>(AppRuntime.class);
        }
        return this.hub;
    }

    public Hub<AppRuntime> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<AppRuntime>(AppRuntime.class);
        }
        return hubMultiSelect;
    }

    public AppRuntimeErrorModel getAppRuntimeErrorsModel() {
        if (modelAppRuntimeErrors != null) {
            return modelAppRuntimeErrors;
        }
        // Built only once, so forJfc and viewOnly are copied from this model at this moment and
        // later changes to them here do not reach the cached error model.
        modelAppRuntimeErrors = new AppRuntimeErrorModel(getAppRuntimeErrors());
        modelAppRuntimeErrors.setDisplayName("App Runtime Error");
        modelAppRuntimeErrors.setPluralDisplayName("App Runtime Errors");
        // When the error hub comes from the same master hub as the main hub, the error model is
        // told not to create its own UI.
        if (HubDetailDelegate.getIsFromSameMasterHub(getOriginalHub(), getAppRuntimeErrors())) {
            modelAppRuntimeErrors.setCreateUI(false);
        }
        modelAppRuntimeErrors.setForJfc(getForJfc());
        modelAppRuntimeErrors.setAllowNew(true);
        modelAppRuntimeErrors.setAllowSave(true);
        modelAppRuntimeErrors.setAllowAdd(false);
        modelAppRuntimeErrors.setAllowMove(false);
        modelAppRuntimeErrors.setAllowRemove(false);
        modelAppRuntimeErrors.setAllowDelete(true);
        modelAppRuntimeErrors.setAllowRefresh(false);
        modelAppRuntimeErrors.setAllowSearch(false);
        modelAppRuntimeErrors.setAllowHubSearch(true);
        modelAppRuntimeErrors.setAllowDownload(true);
        modelAppRuntimeErrors.setAllowGotoEdit(true);
        modelAppRuntimeErrors.setViewOnly(getViewOnly());
        modelAppRuntimeErrors.setAllowTableFilter(true);
        modelAppRuntimeErrors.setAllowTableSorting(true);
        modelAppRuntimeErrors.setAllowMultiSelect(false);
        modelAppRuntimeErrors.setAllowCopy(false);
        modelAppRuntimeErrors.setAllowCut(false);
        modelAppRuntimeErrors.setAllowPaste(false);
        // Runs after every flag is set, so the callback registered for AppRuntime's
        // appRuntimeErrors receives the finished model and can adjust it.
        OAObjectCallbackDelegate.onObjectCallbackModel(AppRuntime.class, "appRuntimeErrors", modelAppRuntimeErrors);
        return modelAppRuntimeErrors;
    }

    public AppRuntimeErrorSearchModel getAppRuntimeErrorsSearchModel() {
        if (modelAppRuntimeErrorsSearch != null) {
            return modelAppRuntimeErrorsSearch;
        }
        modelAppRuntimeErrorsSearch = new AppRuntimeErrorSearchModel();
        return modelAppRuntimeErrorsSearch;
    }

    public HubCopy<AppRuntime> createHubCopy() {
        Hub<AppRuntime> hubAppRuntimex = new Hub<>(AppRuntime.class);
        // The target hub starts empty; HubCopy is given the main hub as source and the new hub as
        // target, with the third argument true.
        HubCopy<AppRuntime> hc = new HubCopy<>(getHub(), hubAppRuntimex, true);
        return hc;
    }

    public AppRuntimeModel createCopy() {
        // Only the copy's hub is kept, passed to the hub constructor which also sets its object
        // class; the HubCopy object itself is not stored by the new model.
        AppRuntimeModel mod = new AppRuntimeModel(createHubCopy().getHub());
        return mod;
    }

}
