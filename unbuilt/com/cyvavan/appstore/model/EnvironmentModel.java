/*
 * Holds the hubs and child models a UI uses for Environment objects. A main hub, supplied or
 * created on first use, is the root; two detail hubs, mergeServerApplications and servers, are
 * taken from it by property name, and each is wrapped in its own child model. Every hub and model
 * is created on the first getter call and cached, so the main hub must be set before any getter
 * runs. Server applications are read-only in their child model, while servers can be created,
 * saved and deleted.
 */
package com.cyvavan.appstore.model;

import com.cyvavan.appstore.model.oa.Environment;
import com.cyvavan.appstore.model.oa.Server;
import com.cyvavan.appstore.model.oa.ServerApplication;
import com.cyvavan.appstore.model.search.ServerApplicationSearchModel;
import com.cyvavan.appstore.model.search.ServerSearchModel;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubCopy;
import com.cyvavan.hub.HubDelegate;
import com.cyvavan.hub.HubDetailDelegate;
import com.cyvavan.object.OAObjectCallbackDelegate;
import com.cyvavan.object.OAObjectModel;

import java.util.logging.Logger;

public class EnvironmentModel extends OAObjectModel {
    private static Logger LOG = Logger.getLogger(EnvironmentModel.class.getName());

    // Hubs
    protected Hub<Environment> hub;
        // selectFrom: this
    protected Hub<Environment> hubMultiSelect;
    /**
     * Detail hubs fetched from the main hub on first use and reused afterwards.
     */
    protected Hub<ServerApplication> hubMergeServerApplications;
    protected Hub<Server> hubServers;

    // Models
    protected ServerApplicationModel modelMergeServerApplications;
    protected ServerModel modelServers;

    // selectFrom 
    protected ServerApplicationSearchModel modelMergeServerApplicationsSearch;
    protected ServerSearchModel modelServersSearch;
    
    
    public EnvironmentModel() {
        setDisplayName("Environment");
        setPluralDisplayName("Environments");
    }
    
    public EnvironmentModel(Hub<Environment> hubEnvironment) {
        this();
        // A null hub is allowed; getHub then creates an empty Environment hub on first call.
        if (hubEnvironment != null) HubDelegate.setObjectClass(hubEnvironment, Environment.class);
        this.hub = hubEnvironment;
    }
    
    public EnvironmentModel(Environment environment) {
        this();
        // getHub creates the hub here; setPos(0) puts it on the added environment so
        // getEnvironment returns it.
        getHub().add(environment);
        getHub().setPos(0);
    }    

    public Hub<Environment> getOriginalHub() {
        // see: Environment
        return getHub();
    }
    public Hub<ServerApplication> getMergeServerApplications() {
        if (hubMergeServerApplications == null) {
            hubMergeServerApplications = getHub().getDetailHub("mergeServerApplications");
        }
        return hubMergeServerApplications;
    }
    public Hub<Server> getServers() {
        if (hubServers == null) {
            hubServers = getHub().getDetailHub("servers");
        }
        return hubServers;
    }


    public Environment getEnvironment() {
        return getHub().getAO();
    }
    public Hub<Environment> getHub() {
        if (hub == null) {
            hub = new Hub<Environment>(Environment.class);
        }
        return hub;
    }


    public Hub<Environment> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<Environment>(Environment.class);
        }
        return hubMultiSelect;
    }
    
    // Reference: Environment.mergeServerApplications
    // see: ServerApplicationModel.java
    public ServerApplicationModel getMergeServerApplicationsModel() {
        if (modelMergeServerApplications != null) return modelMergeServerApplications;
        modelMergeServerApplications = new ServerApplicationModel(getMergeServerApplications());
        modelMergeServerApplications.setDisplayName("Server Application");
        modelMergeServerApplications.setPluralDisplayName("Server Applications");
        
        // When the original hub and this detail hub come from the same master hub, the child model
        // does not create its own UI; otherwise createUI keeps its default.
        if (HubDetailDelegate.getIsFromSameMasterHub(getOriginalHub(), getMergeServerApplications())) {
            modelMergeServerApplications.setCreateUI(false);
        }
        modelMergeServerApplications.setForJfc(getForJfc());  // set true when used with JFC 
        // Every change action, save included, is off: the list can only be browsed, filtered,
        // sorted, searched, downloaded and opened for editing.
        modelMergeServerApplications.setAllowNew(false);
        modelMergeServerApplications.setAllowSave(false);
        modelMergeServerApplications.setAllowAdd(false);
        modelMergeServerApplications.setAllowMove(false);
        modelMergeServerApplications.setAllowRemove(false);
        modelMergeServerApplications.setAllowDelete(false);
        modelMergeServerApplications.setAllowRefresh(false);
        modelMergeServerApplications.setAllowSearch(false);
        modelMergeServerApplications.setAllowHubSearch(true);
        modelMergeServerApplications.setAllowDownload(true);
        modelMergeServerApplications.setAllowGotoEdit(true);    
        modelMergeServerApplications.setViewOnly(getViewOnly());
        modelMergeServerApplications.setAllowTableFilter(true);
        modelMergeServerApplications.setAllowTableSorting(true);
        modelMergeServerApplications.setAllowMultiSelect(false);
        modelMergeServerApplications.setAllowCopy(false);
        modelMergeServerApplications.setAllowCut(false);
        modelMergeServerApplications.setAllowPaste(false);

        // Runs after the flags are set, so its changes to the model are kept.
        OAObjectCallbackDelegate.onObjectCallbackModel(Environment.class, "mergeServerApplications", modelMergeServerApplications);
        
        return modelMergeServerApplications;
    }
    // Reference: Environment.servers
    // see: ServerModel.java
    public ServerModel getServersModel() {
        if (modelServers != null) return modelServers;
        modelServers = new ServerModel(getServers());
        modelServers.setDisplayName("Server");
        modelServers.setPluralDisplayName("Servers");
        
        if (HubDetailDelegate.getIsFromSameMasterHub(getOriginalHub(), getServers())) {
            modelServers.setCreateUI(false);
        }
        modelServers.setForJfc(getForJfc());  // set true when used with JFC 
        // Servers may be created, saved and deleted, but not added, moved or removed.
        modelServers.setAllowNew(true);
        modelServers.setAllowSave(true);
        modelServers.setAllowAdd(false);
        modelServers.setAllowMove(false);
        modelServers.setAllowRemove(false);
        modelServers.setAllowDelete(true);
        modelServers.setAllowRefresh(false);
        modelServers.setAllowSearch(false);
        modelServers.setAllowHubSearch(true);
        modelServers.setAllowDownload(true);
        modelServers.setAllowGotoEdit(true);    
        modelServers.setViewOnly(getViewOnly());
        modelServers.setAllowTableFilter(true);
        modelServers.setAllowTableSorting(true);
        modelServers.setAllowMultiSelect(false);
        modelServers.setAllowCopy(false);
        modelServers.setAllowCut(false);
        modelServers.setAllowPaste(false);

        OAObjectCallbackDelegate.onObjectCallbackModel(Environment.class, "servers", modelServers);
        
        return modelServers;
    }



    public ServerApplicationSearchModel getMergeServerApplicationsSearchModel() {
        if (modelMergeServerApplicationsSearch != null) return modelMergeServerApplicationsSearch;
        // No extra filter is attached here, unlike the server application search in
        // ClientAppModel.
        ServerApplicationSearchModel mod = new ServerApplicationSearchModel();
        modelMergeServerApplicationsSearch = mod;
        return mod;
    }
    

    public ServerSearchModel getServersSearchModel() {
        if (modelServersSearch != null) return modelServersSearch;
        ServerSearchModel mod = new ServerSearchModel();
        modelServersSearch = mod;
        return mod;
    }
    


    public HubCopy<Environment> createHubCopy() {
        Hub<Environment> hubEnvironmentx = new Hub<Environment>(Environment.class);
        // The source is getHub() and the target a new empty Environment hub; the true flag is
        // passed on as is.
        HubCopy<Environment> hc = new HubCopy<Environment>(getHub(), hubEnvironmentx, true);
        return hc;
    }
    public EnvironmentModel createCopy() {
        // The copy gets only the copied hub; its detail hubs and child models are rebuilt lazily.
        EnvironmentModel mod = new EnvironmentModel(createHubCopy().getHub());
        return mod;
    }
}
