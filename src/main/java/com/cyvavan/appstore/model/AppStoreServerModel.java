/*
 * Wraps a hub of AppStoreServer objects and builds, on first request, a detail hub and a read-only
 * child model for each server's running apps. Every getter goes through getHub(), so the main hub
 * exists before any detail hub is derived from it. Each derived hub or model is cached in a field
 * and returned unchanged afterwards. createCopy gives a new model over a copied hub, with empty
 * caches.
 */
package com.cyvavan.appstore.model;

import com.cyvavan.appstore.model.oa.AppStoreServer;
import com.cyvavan.appstore.model.oa.RunningApp;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubCopy;
import com.cyvavan.hub.HubDelegate;
import com.cyvavan.object.OAObjectCallbackDelegate;
import com.cyvavan.object.OAObjectModel;

import java.util.logging.Logger;

/**
 * OAObject Model class for AppStoreServer
 */
public class AppStoreServerModel extends OAObjectModel {
    private static Logger LOG = Logger.getLogger(AppStoreServerModel.class.getName());

    protected Hub<AppStoreServer> hub;
    protected Hub<AppStoreServer> hubMultiSelect;
    
    protected Hub<RunningApp> hubRunningApp;
    protected RunningAppModel modelRunningApp;

    public AppStoreServerModel() {
        setDisplayName("App Store Server");
        setPluralDisplayName("App Store Servers");
    }

    /**
     * A null hub is accepted: no object class is set on it, and the field stays null until
     * getHub() creates a fresh empty hub.
     */
    public AppStoreServerModel(Hub<AppStoreServer> hubAppStoreServer) {
        this();
        if (hubAppStoreServer != null) HubDelegate.setObjectClass(hubAppStoreServer, AppStoreServer.class);
        this.hub = hubAppStoreServer;
    }

    public AppStoreServerModel(AppStoreServer appStoreServer) {
        this();
        // The field is still null here, so getHub() creates the hub; setPos(0) then positions it
        // on the only object it holds.
        getHub().add(appStoreServer);
        getHub().setPos(0);
    }
    
    public Hub<AppStoreServer> getOriginalHub() {
        return getHub();
    }
    
    
	public Hub<RunningApp> getRunningAppHub() {
	    if (hubRunningApp != null) return hubRunningApp;
	    // Cached after the first call, so this detail hub stays tied to whichever main hub
	    // getHub() returned at that time.
	    hubRunningApp = getHub().getDetailHub("runningApp");
	    return hubRunningApp;
	}


    public AppStoreServer getAppStoreServer() {
        return getHub().getAO();
    }
    
    public Hub<AppStoreServer> getHub() {
        if (hub == null) {
            hub = new Hub<AppStoreServer>(AppStoreServer.class);
        }
        return hub;
    }

    public Hub<AppStoreServer> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<AppStoreServer>(AppStoreServer.class);
        }
        return hubMultiSelect;
    }
    
    public RunningAppModel getRunningAppModel() {
        if (modelRunningApp != null) return modelRunningApp;
        modelRunningApp = new RunningAppModel(getRunningAppHub());
        modelRunningApp.setDisplayName("Running App");
        modelRunningApp.setPluralDisplayName("Running Apps");
        // Applied only once, because the model is cached, so later changes to this model's JFC
        // setting are not copied again by this method.
        modelRunningApp.setForJfc(getForJfc());
        modelRunningApp.setAllowNew(false);
        modelRunningApp.setAllowSave(true);
        modelRunningApp.setAllowAdd(false);
        modelRunningApp.setAllowRemove(false);
        modelRunningApp.setAllowClear(false);
        modelRunningApp.setAllowDelete(false);
        modelRunningApp.setAllowSearch(false);
        modelRunningApp.setAllowHubSearch(false);
        modelRunningApp.setAllowGotoEdit(true);
        // View-only is fixed to true here instead of being copied from this model.
        modelRunningApp.setViewOnly(true);

        // Runs after every flag is set, so the callback receives the configured model, and because
        // of the cache it runs once per model instance.
        OAObjectCallbackDelegate.onObjectCallbackModel(AppStoreServer.class, "runningApp", modelRunningApp);
        return modelRunningApp;
    }    

    public HubCopy<AppStoreServer> createHubCopy() {
        Hub<AppStoreServer> hubAppStoreServerx = new Hub<>(AppStoreServer.class);
        HubCopy<AppStoreServer> hc = new HubCopy<>(getHub(), hubAppStoreServerx, true);
        return hc;
    }

    public AppStoreServerModel createCopy() {
        AppStoreServerModel mod = new AppStoreServerModel(createHubCopy().getHub());
        return mod;
    }

    
}
