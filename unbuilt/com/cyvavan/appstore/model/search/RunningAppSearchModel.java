package com.cyvavan.appstore.model.search;

import com.cyvavan.appstore.model.oa.RunningApp;
import com.cyvavan.appstore.model.oa.search.RunningAppSearch;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubEvent;
import com.cyvavan.hub.HubListener;
import com.cyvavan.hub.HubListenerAdapter;
import com.cyvavan.object.OAFinder;

import java.util.logging.Logger;

/**
 * Search model for RunningApp. It holds one search object, an optional hub to search within and an
 * optional finder, and loads matches into getHub(). Each hub is created on first request and
 * reused after that.
 */
public class RunningAppSearchModel {
    private static Logger LOG = Logger.getLogger(RunningAppSearchModel.class.getName());
    
    // Hub to add RunningApps to, based on users create search
    protected Hub<RunningApp> hub;
    
    // List of RunningApps to select from.
    protected Hub<RunningApp> hubMultiSelect;

    // optional hub to search from
    // see: #setSearchFromHub(..) for listener code that will clear() the hub when this hub has a new list 
    protected Hub<RunningApp> hubSearchFrom;

    // hub used by panel
    protected Hub<RunningAppSearch> hubRunningAppSearch;

    // optional finder used by the select
    protected OAFinder<?, RunningApp> finder;
    
    // search object
    protected RunningAppSearch runningAppSearch;


    public RunningAppSearchModel() {
    }

    /**
     * A null hub is allowed; getHub() then creates one on first use.
     */
    public RunningAppSearchModel(Hub<RunningApp> hub) {
        this.hub = hub;
    }

    /** 
     * Hub use to add search objects to. 
     */
    public Hub<RunningApp> getHub() {
        if (hub == null) {
            hub = new Hub<>(RunningApp.class);
        }
        return hub;
    }

    /**
     * Hub to select from.
     */
    public Hub<RunningApp> getSearchFromHub() {
        return hubSearchFrom;
    }
    private HubListener hlSearchFromHub;
    public void setSearchFromHub(Hub<RunningApp> hub) {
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
                    RunningAppSearchModel.this.getHub().clear();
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
    public Hub<RunningApp> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<>(RunningApp.class);
        }
        return hubMultiSelect;
    }

    public OAFinder<?, RunningApp> getFinder() {
        return finder;
    }
    public void setFinder(OAFinder<?, RunningApp> finder) {
        this.finder = finder;
    }

    public RunningAppSearch getRunningAppSearch() {
        if (runningAppSearch != null) return runningAppSearch;
        runningAppSearch = new RunningAppSearch();
        return runningAppSearch;
    }
    public Hub<RunningAppSearch> getRunningAppSearchHub() {
        // Holds exactly one object, the same instance getRunningAppSearch() returns; setPos(0)
        // makes it the active object the panel edits.
        if (hubRunningAppSearch == null) {
            hubRunningAppSearch = new Hub<RunningAppSearch>(RunningAppSearch.class);
            hubRunningAppSearch.add(getRunningAppSearch());
            hubRunningAppSearch.setPos(0);
        }
        return hubRunningAppSearch;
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
        OASelect<RunningApp> sel = getRunningAppSearch().getSelect();
        // Both may still be null when neither was set.
        sel.setSearchHub(getSearchFromHub());
        sel.setFinder(getFinder());
        getHub().select(sel);
    }
    
    /**
     * called with single RunningApp when user double clicks or enters on a row. 
     */
    public void onSelect(RunningApp runningApp, Hub<RunningApp> hub) {
    }
    
    /**
     * called to process searched and found RunningApps.
     * Can used to processes the results from performSearch() or hubSearchFrom when there is not a hub to select from.
     */
    public void onSelect(Hub<RunningApp> hub) {
    }
}
