/*
 * Holds the state behind a search for RunningApp objects: a criteria object, a one-element hub
 * that exposes it, and a result hub. Each of these is created on first request and reused
 * afterward. performSearch builds an OASelect from the criteria, attaches the optional search-from
 * hub and finder, and loads the matches into the result hub. A listener on the search-from hub
 * clears the results when that hub gets a new list, and close removes it.
 */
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

public class RunningAppSearchModel {
    private static Logger LOG = Logger.getLogger(RunningAppSearchModel.class.getName());
    // Hubs
    protected Hub<RunningApp> hub;
    protected Hub<RunningApp> hubMultiSelect;
    /**
     * Optional source hub passed to each select as its search hub; change it through
     * setSearchFromHub.
     */
    protected Hub<RunningApp> hubSearchFrom;
 
    protected Hub<RunningAppSearch> hubRunningAppSearch;
 
    // Models
    protected OAFinder<?, RunningApp> finder;
 

    // OAObjects
    protected RunningAppSearch runningAppSearch;
    /**
     * Listener on hubSearchFrom, kept so it can be removed from that same hub.
     */
    private HubListener hlSearchFromHub;
    
    public RunningAppSearchModel() {
    }

    public RunningAppSearchModel(Hub<RunningApp> hub) {
        this.hub = hub;
    }

    public Hub<RunningApp> getHub() {
        if (hub == null) {
            hub = new Hub<RunningApp>(RunningApp.class);
        }
        return hub;
    }

    public Hub<RunningApp> getSearchFromHub() {
        return hubSearchFrom;
    }
    public void setSearchFromHub(Hub<RunningApp> hub) {
        // Removal uses the old hubSearchFrom, so it must run before the field is reassigned; null
        // only detaches.
        if (this.hlSearchFromHub != null) {
            hubSearchFrom.removeListener(this.hlSearchFromHub);
            this.hlSearchFromHub = null;
        }
        hubSearchFrom = hub;
        if (hubSearchFrom != null) {
            hlSearchFromHub = new HubListenerAdapter() {
                @Override
                public void onNewList(HubEvent e) {
                    // A new source list makes the earlier results stale, so the result hub is
                    // emptied.
                    getHub().clear();
                }
            };
            hubSearchFrom.addHubListener(this.hlSearchFromHub);
        }
    }

    public void close() {
        // Leaves no listener on the former source that refers to this model.
        setSearchFromHub(null);
    }
    

    public Hub<RunningApp> getMultiSelectHub() {
        if (hubMultiSelect == null) hubMultiSelect = new Hub<RunningApp>(RunningApp.class);
        return hubMultiSelect;
    }

    public OAFinder<?, RunningApp> getFinder() {
        return this.finder;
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
        if (hubRunningAppSearch == null) {
            hubRunningAppSearch= new Hub<RunningAppSearch>(RunningAppSearch.class);
            // The one object in this hub is the instance getRunningAppSearch returns, made active
            // at position 0.
            hubRunningAppSearch.add(getRunningAppSearch());
            hubRunningAppSearch.setPos(0);
        }
        return hubRunningAppSearch;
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
        // The select is requested on every search so current criteria apply; source hub and finder
        // may be null.
        OASelect<RunningApp> sel = getRunningAppSearch().getSelect();
        sel.setSearchHub(getSearchFromHub());
        sel.setFinder(getFinder());
        getHub().select(sel);
    }


    // hook for a selected row; empty by default
    public void onSelect(RunningApp runningApp, Hub<RunningApp> hub) {
    }
    // hook for a selection from the given hub; empty by default
    public void onSelect(Hub<RunningApp> hub) {
    }
    
}
