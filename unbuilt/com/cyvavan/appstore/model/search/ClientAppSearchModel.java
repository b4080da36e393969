package com.cyvavan.appstore.model.search;

import com.cyvavan.appstore.model.oa.ClientApp;
import com.cyvavan.appstore.model.oa.search.ClientAppSearch;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubEvent;
import com.cyvavan.hub.HubListener;
import com.cyvavan.hub.HubListenerAdapter;
import com.cyvavan.object.OAFinder;

import java.util.logging.Logger;

/**
 * Search model for ClientApp. It holds one search object, an optional hub to search within and an
 * optional finder, and loads matches into getHub(). Each hub is created on first request and
 * reused after that.
 */
public class ClientAppSearchModel {
    private static Logger LOG = Logger.getLogger(ClientAppSearchModel.class.getName());
    
    // Hub to add ClientApps to, based on users create search
    protected Hub<ClientApp> hub;
    
    // List of ClientApps to select from.
    protected Hub<ClientApp> hubMultiSelect;

    // optional hub to search from
    // see: #setSearchFromHub(..) for listener code that will clear() the hub when this hub has a new list 
    protected Hub<ClientApp> hubSearchFrom;

    // hub used by panel
    protected Hub<ClientAppSearch> hubClientAppSearch;

    // optional finder used by the select
    protected OAFinder<?, ClientApp> finder;
    
    // search object
    protected ClientAppSearch clientAppSearch;


    public ClientAppSearchModel() {
    }

    /**
     * A null hub is allowed; getHub() then creates one on first use.
     */
    public ClientAppSearchModel(Hub<ClientApp> hub) {
        this.hub = hub;
    }

    /** 
     * Hub use to add search objects to. 
     */
    public Hub<ClientApp> getHub() {
        if (hub == null) {
            hub = new Hub<>(ClientApp.class);
        }
        return hub;
    }

    /**
     * Hub to select from.
     */
    public Hub<ClientApp> getSearchFromHub() {
        return hubSearchFrom;
    }
    private HubListener hlSearchFromHub;
    public void setSearchFromHub(Hub<ClientApp> hub) {
        // Detach from the previous search-from hub first, or it would keep clearing this model's
        // results after being replaced.
        if (hlSearchFromHub != null) {
            hubSearchFrom.removeListener(hlSearchFromHub);
            hlSearchFromHub = null;
        }
        hubSearchFrom = hub;
        if (hubSearchFrom != null) {
            hlSearchFromHub = new HubListenerAdapter() {
                @Override
                public void onNewList(HubEvent e) {
                    // The results came from the old list, so they are dropped when the search-from
                    // hub gets a new one.
                    ClientAppSearchModel.this.getHub().clear();
                }
            };
            hubSearchFrom.addHubListener(hlSearchFromHub);
        }
    }
    
    public void close() {
        // Detaching drops the listener, and with it the old hub's reference to this model through
        // the inner class.
        setSearchFromHub(null);
    }

    /**
     * Hub to load from, when doing multiSelect.
     */
    public Hub<ClientApp> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<>(ClientApp.class);
        }
        return hubMultiSelect;
    }

    public OAFinder<?, ClientApp> getFinder() {
        return finder;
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
        // Holds exactly one object, the same instance getClientAppSearch() returns; setPos(0)
        // makes it the active object the panel edits.
        if (hubClientAppSearch == null) {
            hubClientAppSearch = new Hub<ClientAppSearch>(ClientAppSearch.class);
            hubClientAppSearch.add(getClientAppSearch());
            hubClientAppSearch.setPos(0);
        }
        return hubClientAppSearch;
    }
    

    /** 
     * Called before UI gui is displayed for user to enter search criteria.
     * <p>
     * Can be used to setup default searches.
     */
    public void beforeInput() {
        
    }
    
    /**
     * Perform search. Builds the select from the search object, using hubSearchFrom
     * and the finder, then selects the results into getHub().
     */
    public void performSearch() {
        OASelect<ClientApp> sel = getClientAppSearch().getSelect();
        // Both may still be null when neither was set.
        sel.setSearchHub(getSearchFromHub());
        sel.setFinder(getFinder());
        getHub().select(sel);
    }
    
    /**
     * called with single ClientApp when user double clicks or enters on a row. 
     */
    public void onSelect(ClientApp clientApp, Hub<ClientApp> hub) {
    }
    
    /**
     * called to process searched and found ClientApps.
     * Can used to processes the results from performSearch() or hubSearchFrom when there is not a hub to select from.
     */
    public void onSelect(Hub<ClientApp> hub) {
    }
}
