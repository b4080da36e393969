/*
 * Wraps a hub of AppRuntime objects and builds on demand the detail hub of each runtime's errors,
 * an editable child model over that hub, and a separate error search model. Each is created on
 * first request, stored in a field, and returned as is afterwards. Each goes through getHub(),
 * which creates an empty main hub when none was supplied. createCopy builds a fresh model around a
 * copied hub, so none of the cached children carry over.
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

/**
 * OAObject Model class for AppRuntime
 */
public class AppRuntimeModel extends OAObjectModel {
    private static Logger LOG = Logger.getLogger(AppRuntimeModel.class.getName());

    protected Hub<AppRuntime> hub;
    protected Hub<AppRuntime> hubMultiSelect;
    
    protected Hub<AppRuntimeError> hubAppRuntimeErrors;
    protected AppRuntimeErrorModel modelAppRuntimeErrors;
    protected AppRuntimeErrorSearchModel modelAppRuntimeErrorsSearch;

    public AppRuntimeModel() {
        setDisplayName("App Runtime");
        setPluralDisplayName("App Runtimes");
    }

    public AppRuntimeModel(Hub<AppRuntime> hubAppRuntime) {
        this();
        // Only a non-null hub gets its object class set; with null the field stays unset, and
        // getHub() later makes a new empty hub.
        if (hubAppRuntime != null) HubDelegate.setObjectClass(hubAppRuntime, AppRuntime.class);
        this.hub = hubAppRuntime;
    }

    public AppRuntimeModel(AppRuntime appRuntime) {
        this();
        getHub().add(appRuntime);
        getHub().setPos(0);
    }
    
    public Hub<AppRuntime> getOriginalHub() {
        return getHub();
    }
    
    
    public Hub<AppRuntimeError> getAppRuntimeErrors() {
        if (hubAppRuntimeErrors == null) {
            // Fetched by property name from the main hub and then cached, so it is not fetched
            // again even if the hub field is replaced later.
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
        return hub;
    }

    public Hub<AppRuntime> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<AppRuntime>(AppRuntime.class);
        }
        return hubMultiSelect;
    }
    
    
    public AppRuntimeErrorModel getAppRuntimeErrorsModel() {
        if (modelAppRuntimeErrors != null) return modelAppRuntimeErrors;
        modelAppRuntimeErrors = new AppRuntimeErrorModel(getAppRuntimeErrors());
        modelAppRuntimeErrors.setDisplayName("App Runtime Error");
        modelAppRuntimeErrors.setPluralDisplayName("App Runtime Errors");
        
        // When the check reports that this model's hub and the errors hub come from the same
        // master hub, the child model is told not to create its own UI.
        if (HubDetailDelegate.getIsFromSameMasterHub(getOriginalHub(), getAppRuntimeErrors())) {
            modelAppRuntimeErrors.setCreateUI(false);
        }
        modelAppRuntimeErrors.setForJfc(getForJfc());
        // Errors can be created and deleted here but not added, moved or removed. View-only
        // follows this model's value as it was when the child was first built.
        modelAppRuntimeErrors.setAllowNew(true);
        modelAppRuntimeErrors.setAllowSave(true);
        modelAppRuntimeErrors.setAllowAdd(false);
        modelAppRuntimeErrors.setAllowMove(false);
        modelAppRuntimeErrors.setAllowRemove(false);
        modelAppRuntimeErrors.setAllowDelete(true);
        modelAppRuntimeErrors.setAllowRefresh(false);
        modelAppRuntimeErrors.setAllowSearch(false); // has its own search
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
        
        // Called last so the callback sees the finished settings and may change them; because of
        // the cache it fires only once per model.
        OAObjectCallbackDelegate.onObjectCallbackModel(AppRuntime.class, "appRuntimeErrors", modelAppRuntimeErrors);
        return modelAppRuntimeErrors;
    }    
    public AppRuntimeErrorSearchModel getAppRuntimeErrorsSearchModel() {
        if (modelAppRuntimeErrorsSearch != null) return modelAppRuntimeErrorsSearch;
        // Built with no arguments and not linked to any hub of this model.
        modelAppRuntimeErrorsSearch = new AppRuntimeErrorSearchModel();
        return modelAppRuntimeErrorsSearch;
    }    

    public HubCopy<AppRuntime> createHubCopy() {
        Hub<AppRuntime> hubAppRuntimex = new Hub<>(AppRuntime.class);
        HubCopy<AppRuntime> hc = new HubCopy<>(getHub(), hubAppRuntimex, true);
        return hc;
    }

    public AppRuntimeModel createCopy() {
        // The new model starts with empty caches, so its child models are rebuilt from the copied
        // hub when first requested.
        AppRuntimeModel mod = new AppRuntimeModel(createHubCopy().getHub());
        return mod;
    }

    
}
