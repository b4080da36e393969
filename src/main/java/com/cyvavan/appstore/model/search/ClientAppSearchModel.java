/*
 * Holds the state behind a search for ClientApp objects: a criteria object, a one-element hub that
 * exposes it, a result hub, and pickers plus nested search models for two criteria, an application
 * type and a server. Each lazy getter builds its object on the first call and reuses it afterward,
 * so callers can ask for them in any order. The two pickers get their items differently: the
 * application type picker is filled from ModelDelegate.getApplicationTypes() and linked to the
 * search object, while the server picker is a detail hub taken from the criteria hub.
 * performSearch turns the criteria into an OASelect, adds the optional search-from hub and finder,
 * and loads the results into the result hub, which is emptied whenever the search-from hub gets a
 * new list.
 */
package com.cyvavan.appstore.model.search;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.ClientApp;
import com.cyvavan.appstore.model.oa.search.ClientAppSearch;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubCopy;
import com.cyvavan.hub.HubEvent;
import com.cyvavan.hub.HubListener;
import com.cyvavan.hub.HubListenerAdapter;
import com.cyvavan.object.OAFinder;

import java.util.logging.Logger;

public class ClientAppSearchModel {
    private static Logger LOG = Logger.getLogger(ClientAppSearchModel.class.getName());
    // Hubs
    protected Hub<ClientApp> hub;
    protected Hub<ClientApp> hubMultiSelect;
    /**
     * Optional source hub passed to each select as its search hub; set it through setSearchFromHub
     * so the clearing listener moves with it.
     */
    protected Hub<ClientApp> hubSearchFrom;
 
    /**
     * Hub holding the single ClientAppSearch, created by getClientAppSearchHub.
     */
    protected Hub<ClientAppSearch> hubClientAppSearch;
    /**
     * Picker for the ServerApplicationApplicationType criterion, filled from the shared list of
     * application types.
     */
    protected Hub<com.cyvavan.appstore.model.oa.ApplicationType> hubServerApplicationApplicationType;
    /**
     * Picker for the ServerApplicationServer criterion, obtained as a detail hub of the criteria
     * hub rather than built here.
     */
    protected Hub<com.cyvavan.appstore.model.oa.Server> hubServerApplicationServer;
 
    // Models
    protected OAFinder<?, ClientApp> finder;
    protected com.cyvavan.appstore.model.ApplicationTypeModel modelServerApplicationApplicationType;
    protected com.cyvavan.appstore.model.ServerModel modelServerApplicationServer;
    protected com.cyvavan.appstore.model.search.ApplicationTypeSearchModel modelServerApplicationApplicationTypeSearch;
    protected com.cyvavan.appstore.model.search.ServerSearchModel modelServerApplicationServerSearch;
 

    // OAObjects
    protected ClientAppSearch clientAppSearch;
    /**
     * The listener on hubSearchFrom, kept so it can be removed from the same hub later.
     */
    private HubListener hlSearchFromHub;
    
    public ClientAppSearchModel() {
    }

    /**
     * Uses the given hub as the result hub; getHub creates a new one only while this field is
     * null.
     */
    public ClientAppSearchModel(Hub<ClientApp> hub) {
        this.hub = hub;
    }

    public Hub<ClientApp> getHub() {
        if (hub == null) {
            hub = new Hub<ClientApp>(ClientApp.class);
        }
        return hub;
    }

    public Hub<ClientApp> getSearchFromHub() {
        return hubSearchFrom;
    }
    public void setSearchFromHub(Hub<ClientApp> hub) {
        // The old listener is removed while hubSearchFrom still refers to the old hub, which is
        // why this comes before the assignment; a null argument only detaches.
        if (this.hlSearchFromHub != null) {
            hubSearchFrom.removeListener(this.hlSearchFromHub);
            this.hlSearchFromHub = null;
        }
        hubSearchFrom = hub;
        if (hubSearchFrom != null) {
            hlSearchFromHub = new HubListenerAdapter() {
                @Override
                public void onNewList(HubEvent e) {
                    // Rows found in the previous source list are out of date once the source gets
                    // a new list, so the result hub is emptied.
                    getHub().clear();
                }
            };
            hubSearchFrom.addHubListener(this.hlSearchFromHub);
        }
    }

    public void close() {
        // Passing null removes the listener from the current source and leaves no source set.
        setSearchFromHub(null);
    }
    

    public Hub<ClientApp> getMultiSelectHub() {
        if (hubMultiSelect == null) hubMultiSelect = new Hub<ClientApp>(ClientApp.class);
        return hubMultiSelect;
    }

    public OAFinder<?, ClientApp> getFinder() {
        return this.finder;
    }
    public void setFinder(OAFinder<?, ClientApp> finder) {
        this.finder = finder;
    }
    
    public ClientAppSearch getClientAppSearch() {
        if (clientAppSearch != null) return clientAppSearch;
        clientAppSearch = new ClientAppSearch();
        return clientAppSearch;
    }

    public Hub<ClientAppSearch> getClientAppSearchHub() {
        if (hubClientAppSearch == null) {
            hubClientAppSearch= new Hub<ClientAppSearch>(ClientAppSearch.class);
            // The single object in this hub is the same instance getClientAppSearch returns, so
            // edits through the hub reach the criteria performSearch uses.
            hubClientAppSearch.add(getClientAppSearch());
            // Making that object active at position 0 is what the linked and detail picker hubs
            // follow.
            hubClientAppSearch.setPos(0);
        }
        return hubClientAppSearch;
    }

    public Hub<com.cyvavan.appstore.model.oa.ApplicationType> getServerApplicationApplicationTypeHub() {
        if (hubServerApplicationApplicationType!= null) return hubServerApplicationApplicationType;
        hubServerApplicationApplicationType = new Hub<com.cyvavan.appstore.model.oa.ApplicationType>(com.cyvavan.appstore.model.oa.ApplicationType.class);
        // The items come from ModelDelegate.getApplicationTypes(); the HubCopy built next is not
        // kept in any field.
        Hub<com.cyvavan.appstore.model.oa.ApplicationType> hubSearchFrom = ModelDelegate.getApplicationTypes();
        new HubCopy<>(hubSearchFrom, hubServerApplicationApplicationType, false);
        // Links the picker to the ServerApplicationApplicationType property of the active search
        // object; getClientAppSearchHub is called here so that hub and its object exist before
        // linking.
        hubServerApplicationApplicationType.setLinkHub(getClientAppSearchHub(), "ServerApplicationApplicationType");
        return hubServerApplicationApplicationType;
    }

    public Hub<com.cyvavan.appstore.model.oa.Server> getServerApplicationServerHub() {
        if (hubServerApplicationServer!= null) return hubServerApplicationServer;
        // Unlike the application type picker, this hub is not filled from a shared list; it comes
        // from the criteria hub through the ServerApplicationServer property.
        hubServerApplicationServer = getClientAppSearchHub().getDetailHub("ServerApplicationServer");
        return hubServerApplicationServer;
    }
    public com.cyvavan.appstore.model.ApplicationTypeModel getServerApplicationApplicationTypeModel() {
        if (modelServerApplicationApplicationType != null) return modelServerApplicationApplicationType;
        modelServerApplicationApplicationType = new com.cyvavan.appstore.model.ApplicationTypeModel(getServerApplicationApplicationTypeHub());
        modelServerApplicationApplicationType.setDisplayName("Application Type");
        modelServerApplicationApplicationType.setPluralDisplayName("Application Types");

        // Only save, clear, search and go to edit are on; new, add, remove, delete and hub search
        // are off, so the picker cannot change the listed types.
        modelServerApplicationApplicationType.setAllowNew(false);
        modelServerApplicationApplicationType.setAllowSave(true);
        modelServerApplicationApplicationType.setAllowAdd(false);
        modelServerApplicationApplicationType.setAllowRemove(false);
        modelServerApplicationApplicationType.setAllowClear(true);
        modelServerApplicationApplicationType.setAllowDelete(false);
        modelServerApplicationApplicationType.setAllowSearch(true);
        modelServerApplicationApplicationType.setAllowHubSearch(false);
        modelServerApplicationApplicationType.setAllowGotoEdit(true);

        return modelServerApplicationApplicationType;
    }
    public com.cyvavan.appstore.model.ServerModel getServerApplicationServerModel() {
        if (modelServerApplicationServer != null) return modelServerApplicationServer;
        modelServerApplicationServer = new com.cyvavan.appstore.model.ServerModel(getServerApplicationServerHub());
        modelServerApplicationServer.setDisplayName("Server");
        modelServerApplicationServer.setPluralDisplayName("Servers");

        // The same flag set as the application type picker: the choice can be set or cleared, but
        // servers cannot be created, added, removed or deleted here.
        modelServerApplicationServer.setAllowNew(false);
        modelServerApplicationServer.setAllowSave(true);
        modelServerApplicationServer.setAllowAdd(false);
        modelServerApplicationServer.setAllowRemove(false);
        modelServerApplicationServer.setAllowClear(true);
        modelServerApplicationServer.setAllowDelete(false);
        modelServerApplicationServer.setAllowSearch(true);
        modelServerApplicationServer.setAllowHubSearch(false);
        modelServerApplicationServer.setAllowGotoEdit(true);

        return modelServerApplicationServer;
    }

    public com.cyvavan.appstore.model.search.ApplicationTypeSearchModel getServerApplicationApplicationTypeSearchModel() {
        if (modelServerApplicationApplicationTypeSearch != null) return modelServerApplicationApplicationTypeSearch;
        modelServerApplicationApplicationTypeSearch = new com.cyvavan.appstore.model.search.ApplicationTypeSearchModel();
        // Gives the ClientAppSearch the nested model's criteria object so both refer to one
        // instance; this also creates the ClientAppSearch if needed.
        getClientAppSearch().setServerApplicationApplicationTypeSearch(modelServerApplicationApplicationTypeSearch.getApplicationTypeSearch());
        return modelServerApplicationApplicationTypeSearch;
    }
    public com.cyvavan.appstore.model.search.ServerSearchModel getServerApplicationServerSearchModel() {
        if (modelServerApplicationServerSearch != null) return modelServerApplicationServerSearch;
        modelServerApplicationServerSearch = new com.cyvavan.appstore.model.search.ServerSearchModel();
        // Same sharing for the server criterion, using the nested ServerSearchModel's criteria
        // object.
        getClientAppSearch().setServerApplicationServerSearch(modelServerApplicationServerSearch.getServerSearch());
        return modelServerApplicationServerSearch;
    }
    
 
    /**
     * Hook run before input/search; empty by default.
     */
    public void beforeInput() {
    }

    /**
     * Selects the matching objects into the hub.
     */
    public void performSearch() {
        // getSelect is called on every search, so the select reflects the criteria as they stand
        // now.
        OASelect<ClientApp> sel = getClientAppSearch().getSelect();
        // The source hub and finder are passed as they are and stay null until their setters are
        // called.
        sel.setSearchHub(getSearchFromHub());
        sel.setFinder(getFinder());
        getHub().select(sel);
    }


    // hook for a selected row; empty by default
    public void onSelect(ClientApp clientApp, Hub<ClientApp> hub) {
    }
    // hook for a selection from the given hub; empty by default
    public void onSelect(Hub<ClientApp> hub) {
    }
    
}
