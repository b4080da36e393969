/*
 * Wraps a hub of Environment objects and builds, on demand, the detail hubs for its merged server
 * applications and its servers, with a configured sub-model and a search model for each. Each
 * accessor creates its hub or model once, keeps it in a field and returns it on later calls.
 * Detail hubs are taken from the main hub with getDetailHub and a property name. Sub-models get
 * their permission flags first and the OAObjectCallbackDelegate hook last. createCopy builds an
 * independent model over a HubCopy of the main hub.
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

    //    Hubs
    protected Hub<Environment> hub;
    /**
     * Filled on the first call of the matching getter and null until then.
     */
    protected Hub<ServerApplication> hubMergeServerApplications;
    protected Hub<Server> hubServers;
    // MultiSelect
    protected Hub<Environment> hubMultiSelect;
    // Models
    protected ServerApplicationModel modelMergeServerApplications;
    protected ServerModel modelServers;
    // Searches
    protected ServerApplicationSearchModel modelMergeServerApplicationsSearch;
    protected ServerSearchModel modelServersSearch;

    public EnvironmentModel() {
        setDisplayName("Environment");
        setPluralDisplayName("Environments");
    }

    /**
     * A null hub is stored as null, and getHub then creates an empty Environment hub on demand. A
     * non-null hub has its object class set first.
     */
    public EnvironmentModel(Hub<Environment> hubEnvironment) {
        this();

        if (hubEnvironment != null) {
            HubDelegate.setObjectClass(hubEnvironment, Environment.class);
        }
        this.hub = hubEnvironment;
    }

    /**
     * The environment is placed at position 0 of a new hub, so getEnvironment returns it through
     * getAO.
     */
    public EnvironmentModel(Environment environment) {
        this();
        getHub().add(environment);
        getHub().setPos(0);
    }

    public Hub<Environment> getOriginalHub() {
        return getHub();
    }

    /**
     * The property name "mergeServerApplications" must match the Environment property, because the
     * detail hub is found by that string.
     */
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

    public ServerApplicationModel getMergeServerApplicationsModel() {
        if (modelMergeServerApplications != null) {
            return modelMergeServerApplications;
        }
        modelMergeServerApplications = new ServerApplicationModel(getMergeServerApplications());
        modelMergeServerApplications.setDisplayName("Server Application");
        modelMergeServerApplications.setPluralDisplayName("Server Applications");

        // When the main hub and this detail hub come from the same master hub, no UI is created
        // for the merged server applications.
        if (HubDetailDelegate.getIsFromSameMasterHub(getOriginalHub(), getMergeServerApplications())) {
            modelMergeServerApplications.setCreateUI(false);
        }
        modelMergeServerApplications.setForJfc(getForJfc());
        // Everything that would change the list is turned off, save included. Hub search, download
        // and goto-edit stay on, so the merged list can only be viewed, filtered and navigated
        // from.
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
        // The callback runs after the flags are set, so changes it makes are kept.
        OAObjectCallbackDelegate.onObjectCallbackModel(Environment.class, "mergeServerApplications",
                modelMergeServerApplications);
        return modelMergeServerApplications;
    }

    public ServerModel getServersModel() {
        if (modelServers != null) {
            return modelServers;
        }
        modelServers = new ServerModel(getServers());
        modelServers.setDisplayName("Server");
        modelServers.setPluralDisplayName("Servers");

        if (HubDetailDelegate.getIsFromSameMasterHub(getOriginalHub(), getServers())) {
            modelServers.setCreateUI(false);
        }
        modelServers.setForJfc(getForJfc());
        // Servers, unlike the merged list, can be created and deleted here. Adding existing
        // servers and removing them from the list stay off.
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
        if (modelMergeServerApplicationsSearch != null) {
            return modelMergeServerApplicationsSearch;
        }
        // Both search models are created with no where-hub or extra filter. Unlike the ClientApp
        // searches, their results are not scoped to this model's hub.
        modelMergeServerApplicationsSearch = new ServerApplicationSearchModel();
        return modelMergeServerApplicationsSearch;
    }

    public ServerSearchModel getServersSearchModel() {
        if (modelServersSearch != null) {
            return modelServersSearch;
        }
        modelServersSearch = new ServerSearchModel();
        return modelServersSearch;
    }

    /**
     * Fills a new empty Environment hub from the main hub through HubCopy, passing true as the
     * third argument.
     */
    public HubCopy<Environment> createHubCopy() {
        Hub<Environment> hubEnvironmentx = new Hub<>(Environment.class);
        HubCopy<Environment> hc = new HubCopy<>(getHub(), hubEnvironmentx, true);
        return hc;
    }

    /**
     * The resulting model shares only the copied hub; its detail hubs and sub-models are created
     * anew on demand.
     */
    public EnvironmentModel createCopy() {
        EnvironmentModel mod = new EnvironmentModel(createHubCopy().getHub());
        return mod;
    }
}
