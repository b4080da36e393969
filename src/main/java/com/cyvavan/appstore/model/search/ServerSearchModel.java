/*
 * Backs a Server search form: a single ServerSearch object carries the criteria, and
 * performSearch() turns it into an OASelect whose matches go into the results hub. Two choice
 * hubs, environments and application types, are copied from ModelDelegate and linked to properties
 * of that search object, each with a display model and a nested search model. Every helper is
 * built on first request and cached, and building one builds what it depends on, down to the
 * search object. A listener on the optional search-from hub clears the results whenever that hub
 * loads a new list, until close() or another setSearchFromHub() call removes it.
 */
package com.cyvavan.appstore.model.search;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.ApplicationTypeModel;
import com.cyvavan.appstore.model.EnvironmentModel;
import com.cyvavan.appstore.model.oa.Server;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubCopy;
import com.cyvavan.hub.HubEvent;
import com.cyvavan.hub.HubListener;
import com.cyvavan.hub.HubListenerAdapter;
import com.cyvavan.object.OAFinder;

import java.util.logging.Logger;

/**
 * Search page used for finding a Server.
 * 
 */
public class ServerSearchModel {
    private static Logger LOG = Logger.getLogger(ServerSearchModel.class.getName());

    /**
     * Either handed to the constructor or created empty on the first getHub() call; the search and
     * the search-from listener both fill or clear this same hub.
     */
    protected Hub<Server> hub;  // Hub used for search results
    protected Hub<Server> hubMultiSelect;  // optional hub used to select multiple Servers
    /**
     * Set only through setSearchFromHub(), which keeps hlSearchFromHub attached to exactly this
     * hub.
     */
    protected Hub<Server> hubSearchFrom; //Hub to search from
    
    protected Hub<com.cyvavan.appstore.model.oa.search.ServerSearch> hubServerSearch;
    
    protected Hub<com.cyvavan.appstore.model.oa.Environment> hubEnvironment;
    /**
     * Application types for the search object's ApplicationsApplicationType property, kept apart
     * from any other application type hub.
     */
    protected Hub<com.cyvavan.appstore.model.oa.ApplicationType> hubApplicationsApplicationType;
    
    // use with Finder to select from another objects hub
    protected OAFinder<?, Server> finder; 

    // SearchForm parts
    protected EnvironmentModel modelEnvironment;
    protected ApplicationTypeModel modelApplicationsApplicationType;
    protected EnvironmentSearchModel modelEnvironmentSearch;
    protected ApplicationTypeSearchModel modelApplicationsApplicationTypeSearch;
    
    protected com.cyvavan.appstore.model.oa.search.ServerSearch serverSearch;

    public ServerSearchModel() {
    }
    public ServerSearchModel(Hub<Server> hub) {
        this.hub = hub;
    }
    
    public Hub<Server> getHub() {
        if (hub == null) {
            hub = new Hub<Server>(Server.class);
        }
        return hub;
    }

    public Hub<Server> getSearchFromHub() {
        return hubSearchFrom;
    }
    /**
     * Non-null exactly while a listener is registered on hubSearchFrom.
     */
    private HubListener hlSearchFromHub;
    // this will cause getHub() to be cleared
    public void setSearchFromHub(Hub<Server> hub) {
        // Detaching from the previous hub first stops it from clearing these results later; if the
        // same hub is passed again, the listener is removed and a fresh one added.
        if (hlSearchFromHub != null) {
            hubSearchFrom.removeListener(hlSearchFromHub);
            hlSearchFromHub = null;
        }
        hubSearchFrom = hub;
        
        if (hubSearchFrom != null) { 
            hlSearchFromHub = new HubListenerAdapter() {
                @Override
                public void onNewList(HubEvent e) {
                    // Results found under the old list no longer match the source, so they are
                    // cleared; getHub() makes an empty results hub if none exists yet.
                    ServerSearchModel.this.getHub().clear();
                }
            };        
            hubSearchFrom.addHubListener(hlSearchFromHub);
        }
    }
    // call to cleanup, before gc 
    public void close() {
        // Passing null removes the listener and leaves no search-from hub, so a later
        // performSearch() gets a null search hub.
        setSearchFromHub(null); // to stop listener
    }
    
    public Hub<Server> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<Server>(Server.class);
        }
        return hubMultiSelect;
    }
    
    public OAFinder<?, Server> getFinder() {
        return this.finder;
    }
    public void setFinder(OAFinder<?, Server> finder) {
        this.finder = finder;
    }
    public com.cyvavan.appstore.model.oa.search.ServerSearch getServerSearch() {
        // Cached so the search hub, both nested search models and performSearch() all read and
        // write the same criteria.
        if (serverSearch != null) return serverSearch;
        serverSearch = new com.cyvavan.appstore.model.oa.search.ServerSearch();
        return serverSearch;
    }
    public Hub<com.cyvavan.appstore.model.oa.search.ServerSearch> getServerSearchHub() {
        if (hubServerSearch == null) {
            hubServerSearch = new Hub<com.cyvavan.appstore.model.oa.search.ServerSearch>(com.cyvavan.appstore.model.oa.search.ServerSearch.class);
            // This one-object hub with position 0 gives the two link hubs below a current
            // ServerSearch to attach to.
            hubServerSearch.add(getServerSearch());
            hubServerSearch.setPos(0);
        }
        return hubServerSearch;
    }
    // Environment
    public Hub<com.cyvavan.appstore.model.oa.Environment> getEnvironmentHub() {
        if (hubEnvironment != null) return hubEnvironment;
        hubEnvironment = new Hub<com.cyvavan.appstore.model.oa.Environment>(com.cyvavan.appstore.model.oa.Environment.class);
        // The environment list comes from ModelDelegate.getEnvironments() and is copied with
        // HubCopy into this model's own hub, which is then linked to the search object's
        // Environment property.
        Hub<com.cyvavan.appstore.model.oa.Environment> hub = ModelDelegate.getEnvironments();
        new HubCopy<com.cyvavan.appstore.model.oa.Environment>(hub, hubEnvironment, false);
        hubEnvironment.setLinkHub(getServerSearchHub(), "Environment");
        return hubEnvironment;
    }
    public Hub<com.cyvavan.appstore.model.oa.ApplicationType> getApplicationsApplicationTypeHub() {
        if (hubApplicationsApplicationType != null) return hubApplicationsApplicationType;
        hubApplicationsApplicationType = new Hub<com.cyvavan.appstore.model.oa.ApplicationType>(com.cyvavan.appstore.model.oa.ApplicationType.class);
        Hub<com.cyvavan.appstore.model.oa.ApplicationType> hub = ModelDelegate.getApplicationTypes();
        new HubCopy<com.cyvavan.appstore.model.oa.ApplicationType>(hub, hubApplicationsApplicationType, false);
        // Same pattern as the environment hub, but linked to the ApplicationsApplicationType
        // property of the search object.
        hubApplicationsApplicationType.setLinkHub(getServerSearchHub(), "ApplicationsApplicationType");
        return hubApplicationsApplicationType;
    }

    public EnvironmentModel getEnvironmentModel() {
        if (modelEnvironment != null) return modelEnvironment;
        // Creating this model also creates the environment hub, search hub and search object if
        // they are missing. The flags allow picking, clearing, saving, searching and going to
        // edit, and forbid new, add, remove, delete and hub search.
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
        // Configured with the same flags as the environment model, over the application type hub
        // linked to ApplicationsApplicationType.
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
        if (modelEnvironmentSearch == null) {
            modelEnvironmentSearch = new EnvironmentSearchModel();
            // The nested environment criteria are set on this model's ServerSearch only on first
            // creation; later calls return the cached model.
            getServerSearch().setEnvironmentSearch(modelEnvironmentSearch.getEnvironmentSearch());
        }
        return modelEnvironmentSearch;
    }
    public ApplicationTypeSearchModel getApplicationsApplicationTypeSearchModel() {
        if (modelApplicationsApplicationTypeSearch == null) {
            modelApplicationsApplicationTypeSearch = new ApplicationTypeSearchModel();
            // Attaches the nested application type criteria to ServerSearch through
            // setApplicationsApplicationTypeSearch, once, when the nested model is first made.
            getServerSearch().setApplicationsApplicationTypeSearch(modelApplicationsApplicationTypeSearch.getApplicationTypeSearch());
        }
        return modelApplicationsApplicationTypeSearch;
    }

    public void beforeInput() {
    }
    
    public void performSearch() {
        // The select is taken from the criteria at call time, with the current search-from hub and
        // finder, which are null if never set.
        OASelect<Server> sel = getServerSearch().getSelect();
        sel.setSearchHub(getSearchFromHub());
        sel.setFinder(getFinder());
        getHub().select(sel);
    }

    // can be overwritten
    public void onSelect(Server server, Hub<Server> hub) {
    }

    // can be overwritten
    public void onSelect(Hub<Server> hub) {
    }
}
