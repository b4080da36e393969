/*
 * Builds and caches the Hub chain and child models used to present AppRuntimeError objects. getHub
 * shares the unfiltered hub, which in turn shares the original hub; each is created on first
 * request. useOpenFilteredHub repoints getHub at the open-filtered hub, which is handed with the
 * unfiltered hub to the open filter model. The AppRuntime hubs and models derive from getHub, and
 * every getter returns its cached instance, so later callers work with the same objects.
 */
package com.cyvavan.appstore.model;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.filter.AppRuntimeErrorOpenFilterModel;
import com.cyvavan.appstore.model.oa.AppRuntime;
import com.cyvavan.appstore.model.oa.AppRuntimeError;
import com.cyvavan.appstore.model.search.AppRuntimeSearchModel;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubCombined;
import com.cyvavan.hub.HubCopy;
import com.cyvavan.hub.HubDelegate;
import com.cyvavan.hub.HubDetailDelegate;
import com.cyvavan.hub.HubSelectDelegate;
import com.cyvavan.hub.HubShareAO;
import com.cyvavan.object.OALinkInfo;
import com.cyvavan.object.OAObjectCallbackDelegate;
import com.cyvavan.object.OAObjectModel;

import java.util.logging.Logger;

public class AppRuntimeErrorModel extends OAObjectModel {
    private static Logger LOG = Logger.getLogger(AppRuntimeErrorModel.class.getName());
    
    /**
     * Bottom of the sharing chain: either supplied to the constructor or created empty by
     * getOriginalHub when first requested.
     */
    protected Hub<AppRuntimeError> hubOriginal;

    // Hubs that this Model will use
    protected Hub<AppRuntimeError> hubUnfiltered;
    /**
     * Created bare by its getter; only getAppRuntimeErrorOpenFilterModel connects it to the
     * unfiltered hub.
     */
    protected Hub<AppRuntimeError> hubOpenFilteredHub;
    /**
     * Hub that callers bind to; it shares the unfiltered hub by default, or whichever hub the last
     * useUnfilteredHub or useOpenFilteredHub call chose.
     */
    protected Hub<AppRuntimeError> hub;
    protected Hub<AppRuntimeError> hubMultiSelect;
    
    // hubs for other objects
    protected Hub<AppRuntime> hubAppRuntime;
    /**
     * Choice list for an error's AppRuntime, assembled once by getAppRuntimeSelectFromHub.
     */
    protected Hub<AppRuntime> hubAppRuntimeSelectFrom;
    
    // object models
    protected AppRuntimeModel modelAppRuntime;
    protected AppRuntimeModel modelAppRuntimeSelectFrom;
    protected AppRuntimeSearchModel modelAppRuntimeSearch;
    

    protected AppRuntimeErrorOpenFilterModel modelAppRuntimeErrorOpenFilter;
    
    
    public AppRuntimeErrorModel() {
        setDisplayName("App Runtime Error");
        setPluralDisplayName("App Runtime Errors");
    }
    
    /**
        has a Hub used by this model.
    */
    public AppRuntimeErrorModel(Hub<AppRuntimeError> hubAppRuntimeError) {
        this();
        // A null hub leaves hubOriginal null, so getOriginalHub later creates an empty one
        // instead.
        if (hubAppRuntimeError != null) {
            HubDelegate.setObjectClass(hubAppRuntimeError, AppRuntimeError.class);
        }
        this.hubOriginal = hubAppRuntimeError;
    }
    
    public AppRuntimeErrorModel(AppRuntimeError appRuntimeError) {
        this();
        // getHub builds the whole chain on this first call; setPos(0) makes the added error the
        // active object that getAppRuntimeError returns.
        getHub().add(appRuntimeError);
        getHub().setPos(0);
    }
    
    
    
    /**
     * The two switches may be called in any order and repeatedly; each only changes which hub
     * getHub shares.
     */
    public void useUnfilteredHub() {
        getHub().setSharedHub(getUnfilteredHub(), true);
    }
    public void useOpenFilteredHub() {
        getHub().setSharedHub(getOpenFilteredHub(), true);
    }
    
    @Override
    public Hub<AppRuntimeError> getOriginalHub() {
        if (hubOriginal == null) {
            hubOriginal = new Hub<AppRuntimeError>(AppRuntimeError.class);
        }
        return hubOriginal;
    }
    
    public Hub<AppRuntime> getAppRuntimeHub() {
        if (hubAppRuntime != null) return hubAppRuntime;
        // Detail hub over the appRuntime property of getHub, cached so the select-from hub and the
        // AppRuntime model both use this one instance.
        hubAppRuntime = getHub().getDetailHub("appRuntime");
        return hubAppRuntime;
    }

    public Hub<AppRuntime> getAppRuntimeSelectFromHub() {
        if (hubAppRuntimeSelectFrom != null) return hubAppRuntimeSelectFrom;
        
        hubAppRuntimeSelectFrom = new Hub<AppRuntime>(AppRuntime.class);

        // A shared hub over the create-one AppRuntime list is combined with the current appRuntime
        // detail hub into the select-from hub.
        Hub<AppRuntime> hubAppRuntimeSelectFrom1 = ModelDelegate.getCreateOneAppRuntimeHub().createSharedHub();

        new HubCombined<AppRuntime>(hubAppRuntimeSelectFrom, hubAppRuntimeSelectFrom1, getAppRuntimeHub());
        // Links the choice list to the appRuntime property of getHub's objects.
        hubAppRuntimeSelectFrom.setLinkHub(getHub(), "appRuntime");

        return hubAppRuntimeSelectFrom;
    }

    public Hub<AppRuntimeError> getUnfilteredHub() {
        if (hubUnfiltered == null) {
            hubUnfiltered = new Hub<AppRuntimeError>(AppRuntimeError.class);
            // Creating this hub also forces getOriginalHub, so the lower end of the chain always
            // exists before it is shared.
            hubUnfiltered.setSharedHub(getOriginalHub(), true);
        }
        return hubUnfiltered;
    }

    public Hub<AppRuntimeError> getOpenFilteredHub() {
        if (hubOpenFilteredHub == null) {
            hubOpenFilteredHub = new Hub<AppRuntimeError>(AppRuntimeError.class);
        }
        return hubOpenFilteredHub;
    }
    
    public AppRuntimeError getAppRuntimeError() {
        return getHub().getAO();
    }
    @Override
    public Hub<AppRuntimeError> getHub() {
        if (hub == null) {
            hub = new Hub<AppRuntimeError>(AppRuntimeError.class);
            // Chain is hub, then unfiltered, then original, so the first getHub call creates all
            // three.
            hub.setSharedHub(getUnfilteredHub(), true);
        }
        return hub;
    }
    
    public Hub<AppRuntimeError> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<AppRuntimeError>(AppRuntimeError.class);
        }
        return hubMultiSelect;
    }
    
    public AppRuntimeModel getAppRuntimeModel() {
        if (modelAppRuntime != null) return modelAppRuntime;
        modelAppRuntime = new AppRuntimeModel(getAppRuntimeHub());
        modelAppRuntime.setDisplayName("App Runtime");
        modelAppRuntime.setPluralDisplayName("App Runtimes");
        modelAppRuntime.setForJfc(getForJfc());
        modelAppRuntime.setAllowNew(false);
        modelAppRuntime.setAllowSave(true);
        modelAppRuntime.setAllowAdd(false);
        modelAppRuntime.setAllowRemove(false);
        modelAppRuntime.setAllowClear(false);
        modelAppRuntime.setAllowDelete(false);
        modelAppRuntime.setAllowSearch(false);
        modelAppRuntime.setAllowHubSearch(true);
        modelAppRuntime.setAllowGotoEdit(false);

        // The AppRuntime UI is disabled when the original hub is reached from its master through
        // appRuntime; with no link info it stays enabled.
        OALinkInfo li = HubDetailDelegate.getLinkInfoFromDetailToMaster(getOriginalHub());
        modelAppRuntime.setCreateUI(li == null || !"appRuntime".equalsIgnoreCase(li.getName()));            

        modelAppRuntime.setViewOnly(getViewOnly());
        // Called after all settings above, so the callback registered for AppRuntimeError's
        // appRuntime sees the finished model.
        OAObjectCallbackDelegate.onObjectCallbackModel(AppRuntimeError.class, "appRuntime", modelAppRuntime);
        return modelAppRuntime;        
    }
    public AppRuntimeModel getAppRuntimeSelectFromModel() {
        if (modelAppRuntimeSelectFrom != null) return modelAppRuntimeSelectFrom;
        modelAppRuntimeSelectFrom = new AppRuntimeModel(getAppRuntimeSelectFromHub());
        modelAppRuntimeSelectFrom.setDisplayName("App Runtime");
        modelAppRuntimeSelectFrom.setPluralDisplayName("App Runtimes");
        modelAppRuntimeSelectFrom.setForJfc(getForJfc());
        modelAppRuntimeSelectFrom.setAllowNew(false);
        modelAppRuntimeSelectFrom.setAllowSave(true);
        modelAppRuntimeSelectFrom.setAllowAdd(false);
        modelAppRuntimeSelectFrom.setAllowMove(false);
        modelAppRuntimeSelectFrom.setAllowRemove(false);
        modelAppRuntimeSelectFrom.setAllowDelete(false);
        modelAppRuntimeSelectFrom.setAllowSearch(false);
        modelAppRuntimeSelectFrom.setAllowHubSearch(true);
        modelAppRuntimeSelectFrom.setAllowGotoEdit(true);

        modelAppRuntimeSelectFrom.setViewOnly(getViewOnly());
        modelAppRuntimeSelectFrom.setAllowNew(false);
        modelAppRuntimeSelectFrom.setAllowTableFilter(true);
        modelAppRuntimeSelectFrom.setAllowTableSorting(true);
        modelAppRuntimeSelectFrom.setAllowCut(false);
        modelAppRuntimeSelectFrom.setAllowCopy(false);
        modelAppRuntimeSelectFrom.setAllowPaste(false);
        modelAppRuntimeSelectFrom.setAllowMultiSelect(false);
        return modelAppRuntimeSelectFrom;        
    }
    public AppRuntimeSearchModel getAppRuntimeSearchModel() {
        if (modelAppRuntimeSearch != null) return modelAppRuntimeSearch;
        modelAppRuntimeSearch = new AppRuntimeSearchModel();
        // Ties the search model's hub to this model's hub through the appRuntime property.
        HubSelectDelegate.adoptWhereHub(modelAppRuntimeSearch.getHub(), "appRuntime", getHub());
        return modelAppRuntimeSearch;        
    }
    
    public AppRuntimeErrorOpenFilterModel getAppRuntimeErrorOpenFilterModel() {
        if (modelAppRuntimeErrorOpenFilter == null) {
            // Both hubs come from their getters, and the null check keeps the filter model and
            // HubShareAO from being built more than once over them.
            modelAppRuntimeErrorOpenFilter = new AppRuntimeErrorOpenFilterModel(getUnfilteredHub(), getOpenFilteredHub());
            new HubShareAO(getUnfilteredHub(), getOpenFilteredHub());
        }
        return modelAppRuntimeErrorOpenFilter;
    }
    
    public HubCopy<AppRuntimeError> createHubCopy() {
        Hub<AppRuntimeError> hubAppRuntimeErrorx = new Hub<>(AppRuntimeError.class);
        // Copies from getHub into a fresh hub; createCopy wraps that target hub in a new model.
        HubCopy<AppRuntimeError> hc = new HubCopy<>(getHub(), hubAppRuntimeErrorx, true);
        return hc;
    }
    public AppRuntimeErrorModel createCopy() {
        // Going through the hub constructor sets the object class and makes the copy's hub the new
        // model's original hub.
        AppRuntimeErrorModel mod = new AppRuntimeErrorModel(createHubCopy().getHub());
        return mod;
    }
}
