package com.cyvavan.appstore.model.search;

import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.search.ApplicationTypeSearch;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubEvent;
import com.cyvavan.hub.HubListener;
import com.cyvavan.hub.HubListenerAdapter;
import com.cyvavan.object.OAFinder;

import java.util.logging.Logger;

/**
 * Search model for ApplicationType. It holds one search object, an optional hub to search within
 * and an optional finder, and loads matches into getHub(). Each hub is created on first request
 * and reused after that.
 */
public class ApplicationTypeSearchModel {
    private static Logger LOG = Logger.getLogger(ApplicationTypeSearchModel.class.getName());
    
    // Hub to add ApplicationTypes to, based on users create search
    protected Hub<ApplicationType> hub;
    
    // List of ApplicationTypes to select from.
    protected Hub<ApplicationType> hubMultiSelect;

    // optional hub to search from
    // see: #setSearchFromHub(..) for listener code that will clear() the hub when this hub has a new list 
    protected Hub<ApplicationType> hubSearchFrom;

    // hub used by panel
    protected Hub<ApplicationTypeSearch> hubApplicationTypeSearch;

    // optional finder used by the select
    protected OAFinder<?, ApplicationType> finder;
    
    // search object
    protected ApplicationTypeSearch applicationTypeSearch;


    public ApplicationTypeSearchModel() {
    }

    /**
     * A null hub is allowed; getHub() then creates one on first use.
     */
    public ApplicationTypeSearchModel(Hub<ApplicationType> hub) {
        this.hub = hub;
    }

    /** 
     * Hub use to add search objects to. 
     */
    public Hub<ApplicationType> getHub() {
        if (hub == null) {
            hub = new Hub<>(ApplicationType.class);
        }
        return hub;
    }

    /**
     * Hub to select from.
     */
    public Hub<ApplicationType> getSearchFromHub() {
        return hubSearchFrom;
    }
    private HubListener hlSearchFromHub;
    public void setSearchFromHub(Hub<ApplicationType> hub) {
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
                    ApplicationTypeSearchModel.this.getHub().clear();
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
    public Hub<ApplicationType> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<>(ApplicationType.class);
        }
        return hubMultiSelect;
    }

    public OAFinder<?, ApplicationType> getFinder() {
        return finder;
    }
    public void setFinder(OAFinder<?, ApplicationType> finder) {
        this.finder = finder;
    }

    public ApplicationTypeSearch getApplicationTypeSearch() {
        if (applicationTypeSearch != null) return applicationTypeSearch;
        applicationTypeSearch = new ApplicationTypeSearch();
        return applicationTypeSearch;
    }
    public Hub<ApplicationTypeSearch> getApplicationTypeSearchHub() {
        // Holds exactly one object, the same instance getApplicationTypeSearch() returns;
        // setPos(0) makes it the active object the panel edits.
        if (hubApplicationTypeSearch == null) {
            hubApplicationTypeSearch = new Hub<ApplicationTypeSearch>(ApplicationTypeSearch.class);
            hubApplicationTypeSearch.add(getApplicationTypeSearch());
            hubApplicationTypeSearch.setPos(0);
        }
        return hubApplicationTypeSearch;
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
        OASelect<ApplicationType> sel = getApplicationTypeSearch().getSelect();
        // Both may still be null when neither was set.
        sel.setSearchHub(getSearchFromHub());
        sel.setFinder(getFinder());
        getHub().select(sel);
    }
    
    /**
     * called with single ApplicationType when user double clicks or enters on a row. 
     */
    public void onSelect(ApplicationType applicationType, Hub<ApplicationType> hub) {
    }
    
    /**
     * called to process searched and found ApplicationTypes.
     * Can used to processes the results from performSearch() or hubSearchFrom when there is not a hub to select from.
     */
    public void onSelect(Hub<ApplicationType> hub) {
    }
}
