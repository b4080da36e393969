/*
 * Holds the state behind a search for SingleApp objects: a SingleAppSearch object that carries the
 * criteria, a result hub, an optional hub to search within, a multi-select hub and an optional
 * finder. The getters create most pieces on first call and then reuse them, so callers can reach
 * them in any order. performSearch takes the select built by the search object, adds the
 * search-from hub and finder, and runs it into the result hub. A listener on the search-from hub
 * clears the results whenever that hub gets a new list, and close detaches it.
 */
package com.cyvavan.appstore.model.search;

import com.cyvavan.appstore.model.oa.SingleApp;
import com.cyvavan.appstore.model.oa.search.SingleAppSearch;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubEvent;
import com.cyvavan.hub.HubListener;
import com.cyvavan.hub.HubListenerAdapter;
import com.cyvavan.object.OAFinder;

import java.util.logging.Logger;

public class SingleAppSearchModel {
    private static Logger LOG = Logger.getLogger(SingleAppSearchModel.class.getName());

    protected Hub<SingleApp> hub;
    protected Hub<SingleApp> hubMultiSelect;  // add selected records to another hub 
    protected Hub<SingleApp> hubSearchFrom;  // previously selected/searched results

    protected Hub<SingleAppSearch> hubSingleAppSearch;
    
    protected OAFinder<?, SingleApp> finder;

    protected SingleAppSearch singleAppSearch;
    
    public SingleAppSearchModel() {
    }

    public SingleAppSearchModel(Hub<SingleApp> hub) {
        this.hub = hub;
    }

    /**
     * When the no-argument constructor was used, an empty result hub is created on first call;
     * later calls return that same hub.
     */
    public Hub<SingleApp> getHub() {
        if (hub == null) {
            hub = new Hub<>(SingleApp.class);
        }
        return hub;
    }


    /**
     * Hub option that can be used to search within the objects of this hub.
     */
    public Hub<SingleApp> getSearchFromHub() {
        return hubSearchFrom;
    }
    /**
     * The listener is removed from the previous hub before switching, so an old hub no longer
     * clears this model's results; passing null only detaches.
     */
    public void setSearchFromHub(Hub<SingleApp> hub) {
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
    public Hub<SingleApp> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<>(SingleApp.class);
        }
        return hubMultiSelect;
    }

    
    public OAFinder<?, SingleApp> getFinder() {
        return finder;
    }
    public void setFinder(OAFinder<?, SingleApp> finder) {
        this.finder = finder;
    }

    public SingleAppSearch getSingleAppSearch() {
        if (singleAppSearch != null) return singleAppSearch;
        singleAppSearch = new SingleAppSearch();
        return singleAppSearch;
    }

    public Hub<SingleAppSearch> getSingleAppSearchHub() {
        if (hubSingleAppSearch == null) {
            hubSingleAppSearch = new Hub<>(SingleAppSearch.class);
            // The hub holds just the one shared search object and is positioned on it, so its
            // current object is the same instance performSearch reads.
            hubSingleAppSearch.add(getSingleAppSearch());
            hubSingleAppSearch.setPos(0);
        }
        return hubSingleAppSearch;
    }
    

    public void beforeInput() {
    }

    /**
     * A null search-from hub or finder is passed to the select as is.
     */
    public void performSearch() {
        OASelect<SingleApp> sel = getSingleAppSearch().getSelect();
        sel.setSearchHub(getSearchFromHub());
        sel.setFinder(getFinder());
        getHub().select(sel);    
    }

    /**
     * Empty hooks; a subclass can override them.
     */
    public void onSelect(SingleApp singleApp, Hub<SingleApp> hub) {
    }
    
    public void onSelect(Hub<SingleApp> hub) {
    }
}
