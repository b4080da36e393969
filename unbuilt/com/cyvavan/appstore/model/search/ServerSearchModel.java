/*
 * Holds the state behind a search for Server objects: a ServerSearch object with the criteria, a
 * result hub, an optional hub to search within, a lazily made multi-select hub and an optional
 * finder. Two lookups feed the criteria, Environment and ApplicationType. Each has a copied choice
 * hub linked to the search hub, a display model over that hub, and a nested search model whose
 * search object is attached to the ServerSearch. Getters build each piece on first call and reuse
 * it, so every path reaches the same ServerSearch instance. performSearch turns it into a select
 * with the search-from hub and finder and runs it into the result hub.
 */
package com.cyvavan.appstore.model.search;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.ApplicationTypeModel;
import com.cyvavan.appstore.model.EnvironmentModel;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.Environment;
import com.cyvavan.appstore.model.oa.Server;
import com.cyvavan.appstore.model.oa.search.ServerSearch;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubCopy;
import com.cyvavan.hub.HubEvent;
import com.cyvavan.hub.HubListener;
import com.cyvavan.hub.HubListenerAdapter;
import com.cyvavan.object.OAFinder;

import java.util.logging.Logger;

public class ServerSearchModel {
    private static Logger LOG = Logger.getLogger(ServerSearchModel.class.getName());

    protected Hub<Server> hub;
    protected Hub<Server> hubMultiSelect;  // add selected records to another hub 
    protected Hub<Server> hubSearchFrom;  // previously selected/searched results

    protected Hub<ServerSearch> hubServerSearch;
    /**
     * Choice hubs for the two lookups; each is a copy of a delegate list, linked to a different
     * property of the search hub.
     */
    protected Hub<Environment> hubEnvironment;
    protected Hub<ApplicationType> hubApplicationsApplicationType;
    
    protected OAFinder<?, Server> finder;
    protected EnvironmentModel modelEnvironment;
    protected ApplicationTypeModel modelApplicationsApplicationType;
    protected EnvironmentSearchModel modelEnvironmentSearch;
    protected ApplicationTypeSearchModel modelApplicationsApplicationTypeSearch;

    protected ServerSearch serverSearch;
    
    public ServerSearchModel() {
    }

    public ServerSearchModel(Hub<Server> hub) {
        this.hub = hub;
    }

    /**
     * When the no-argument constructor was used, the result hub is created empty on first call and
     * reused afterwards.
     */
    public Hub<Server> getHub() {
        if (hub == null) {
            hub = new Hub<>(Server.class);
        }
        return hub;
    }


    /**
     * Hub option that can be used to search within the objects of this hub.
     */
    public Hub<Server> getSearchFromHub() {
        return hubSearchFrom;
    }
    /**
     * The listener is removed from the previous hub before switching, so an old hub no longer
     * clears this model's results; passing null only detaches.
     */
    public void setSearchFromHub(Hub<Server> hub) {
        if (hlSearchFromHub != null) {
            hubSearchFrom.removeListener(hlSearchFromHub);
            hlSearchFromHub = null;
        }
        
        hubSearchFrom = hub;
        if (hubSearchFrom != null) {
            hlSearchFromHub = new HubListenerAdapter() {
                @Override
                public void onNewList(HubEvent e) {
                    // Results drawn from the old list no longer match once the search-from hub
                    // loads a new one.
                    getHub().clear();
                }
            };
            hubSearchFrom.addHubListener(hlSearchFromHub);
        }
    }
    private HubListener hlSearchFromHub;
    
    public void close() {
        setSearchFromHub(null);
    }
    
    /**
     * Hub that can be used to select multiple objects to be used elsewhere.
     */
    public Hub<Server> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<>(Server.class);
        }
        return hubMultiSelect;
    }

    
    public OAFinder<?, Server> getFinder() {
        return finder;
    }
    public void setFinder(OAFinder<?, Server> finder) {
        this.finder = finder;
    }

    public ServerSearch getServerSearch() {
        if (serverSearch != null) return serverSearch;
        serverSearch = new ServerSearch();
        return serverSearch;
    }

    public Hub<ServerSearch> getServerSearchHub() {
        if (hubServerSearch == null) {
            hubServerSearch = new Hub<>(ServerSearch.class);
            // Holds only the shared search object and is positioned on it, so both choice hubs
            // link to the instance performSearch reads.
            hubServerSearch.add(getServerSearch());
            hubServerSearch.setPos(0);
        }
        return hubServerSearch;
    }
    public Hub<Environment> getEnvironmentHub() {
        if (hubEnvironment != null) return hubEnvironment;
        hubEnvironment = new Hub<>(Environment.class);
        // The delegate's environments are copied into a hub owned by this model and linked through
        // the Environment property; calling getServerSearchHub also creates the search object if
        // needed.
        Hub<Environment> hub = ModelDelegate.getEnvironments();
        new HubCopy<>(hub, hubEnvironment, false);  
        hubEnvironment.setLinkHub(getServerSearchHub(), "Environment");
        return hubEnvironment;
    }
    public Hub<ApplicationType> getApplicationsApplicationTypeHub() {
        if (hubApplicationsApplicationType != null) return hubApplicationsApplicationType;
        hubApplicationsApplicationType = new Hub<>(ApplicationType.class);
        // Same pattern as the environment hub, but linked through the ApplicationsApplicationType
        // property, so a choice made here does not touch the Environment property.
        Hub<ApplicationType> hub = ModelDelegate.getApplicationTypes();
        new HubCopy<>(hub, hubApplicationsApplicationType, false);  
        hubApplicationsApplicationType.setLinkHub(getServerSearchHub(), "ApplicationsApplicationType");
        return hubApplicationsApplicationType;
    }
    public EnvironmentModel getEnvironmentModel() {
        if (modelEnvironment != null) return modelEnvironment;
        // Only save, clear, search and goto-edit are enabled; new, add, remove, delete and hub
        // search are off.
        modelEnvironment = new EnvironmentModel(getEnvironmentHub());
        modelEnvironment.setDisplayName("Environment");
        modelEnvironment.setPluralDisplayName("Environments");
        modelEnvironment.setAllowNew(false);
        modelEnvironment.setAllowSave(true);
        modelEnvironment.setAllowAdd(false);
        modelEnvironment.setAllowRemove(false);
        modelEnvironment.setAllowClear(true);
        modelEnvironment.setAllowDelete(false);
        modelEnvironment.setAllowSearch(true);
        modelEnvironment.setAllowHubSearch(false);
        modelEnvironment.setAllowGotoEdit(true);

        return modelEnvironment;
    }
    public ApplicationTypeModel getApplicationsApplicationTypeModel() {
        if (modelApplicationsApplicationType != null) return modelApplicationsApplicationType;
        // Built over the application type choice hub with the same flags as the environment model;
        // only the display names differ.
        modelApplicationsApplicationType = new ApplicationTypeModel(getApplicationsApplicationTypeHub());
        modelApplicationsApplicationType.setDisplayName("Application Type");
        modelApplicationsApplicationType.setPluralDisplayName("Application Types");
        modelApplicationsApplicationType.setAllowNew(false);
        modelApplicationsApplicationType.setAllowSave(true);
        modelApplicationsApplicationType.setAllowAdd(false);
        modelApplicationsApplicationType.setAllowRemove(false);
        modelApplicationsApplicationType.setAllowClear(true);
        modelApplicationsApplicationType.setAllowDelete(false);
        modelApplicationsApplicationType.setAllowSearch(true);
        modelApplicationsApplicationType.setAllowHubSearch(false);
        modelApplicationsApplicationType.setAllowGotoEdit(true);

        return modelApplicationsApplicationType;
    }
    public EnvironmentSearchModel getEnvironmentSearchModel() {
        if (modelEnvironmentSearch != null) return modelEnvironmentSearch;
        modelEnvironmentSearch = new EnvironmentSearchModel();
        // The nested search object is attached only on the first call; before then this model sets
        // no EnvironmentSearch on the ServerSearch.
        getServerSearch().setEnvironmentSearch(modelEnvironmentSearch.getEnvironmentSearch());
        return modelEnvironmentSearch;
    }
    public ApplicationTypeSearchModel getApplicationsApplicationTypeSearchModel() {
        if (modelApplicationsApplicationTypeSearch != null) return modelApplicationsApplicationTypeSearch;
        modelApplicationsApplicationTypeSearch = new ApplicationTypeSearchModel();
        // This nested model has its own search object, attached through the
        // ApplicationsApplicationType setter and only on the first call.
        getServerSearch().setApplicationsApplicationTypeSearch(modelApplicationsApplicationTypeSearch.getApplicationTypeSearch());
        return modelApplicationsApplicationTypeSearch;
    }
    
    

    /**
     * Does nothing here, and performSearch does not call it.
     */
    public void beforeInput() {
    }

    public void performSearch() {
        // A null search-from hub or finder is passed to the select as is.
        OASelect<Server> sel = getServerSearch().getSelect();
        sel.setSearchHub(getSearchFromHub());
        sel.setFinder(getFinder());
        getHub().select(sel);    
    }

    /**
     * Empty hooks; a subclass can override them.
     */
    public void onSelect(Server server, Hub<Server> hub) {
    }
    
    public void onSelect(Hub<Server> hub) {
    }
}
