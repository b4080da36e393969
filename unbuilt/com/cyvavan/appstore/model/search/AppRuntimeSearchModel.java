/*
 * Search model for AppRuntime objects, holding the criteria, the result hub and the links used to
 * run a search. performSearch turns the current AppRuntimeSearch criteria into a select, adds the
 * search-from hub and finder, and hands it to the result hub. While a search-from hub is attached,
 * a listener clears the results each time that hub gets a new list. close detaches that listener.
 */
package com.cyvavan.appstore.model.search;

import com.cyvavan.appstore.model.oa.AppRuntime;
import com.cyvavan.appstore.model.oa.search.AppRuntimeSearch;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubEvent;
import com.cyvavan.hub.HubListener;
import com.cyvavan.hub.HubListenerAdapter;
import com.cyvavan.object.OAFinder;

import java.util.logging.Logger;

/*
 *   AppRuntimeSearchModel - UserInterface Model used to search for AppRuntime 
 */
public class AppRuntimeSearchModel {
    private static Logger LOG = Logger.getLogger(AppRuntimeSearchModel.class.getName());

    protected Hub<AppRuntime> hub;  // selected AppRuntime objects
    /**
     * Lazily made, empty hub kept apart from the search results.
     */
    protected Hub<AppRuntime> hubMultiSelect;
    protected Hub<AppRuntime> hubSearchFrom; // hub to get add objects from
    protected Hub<AppRuntimeSearch> hubAppRuntimeSearch;
    protected OAFinder<?, AppRuntime> finder;
    protected AppRuntimeSearch appRuntimeSearch;
    
    /**
     * Listener registered on hubSearchFrom; stored so the same instance can later be removed.
     */
    private HubListener hlSearchFromHub;

    public AppRuntimeSearchModel() {
    }

    public AppRuntimeSearchModel(Hub<AppRuntime> hub) {
        this.hub = hub;
    }
    
    public Hub<AppRuntime> getHub() {
        if (hub == null) {
            hub = new Hub<>(AppRuntime.class);
        }
        return hub;
    }
    public Hub<AppRuntime> getSearchFromHub() {
        return hubSearchFrom;
    }
    
    /**
     * Calling again with the same hub swaps its listener for a fresh one, so only one stays
     * registered.
     */
    public void setSearchFromHub(Hub<AppRuntime> hub) {
        if (hlSearchFromHub != null) {
            hubSearchFrom.removeListener(hlSearchFromHub);
            hlSearchFromHub = null;
        }
        hubSearchFrom = hub;
        if (hubSearchFrom != null) {
            hlSearchFromHub = new HubListenerAdapter() {
                @Override
                public void onNewList(HubEvent e) {
                    // Uses the outer model's result hub, creating it first if needed.
                    AppRuntimeSearchModel.this.getHub().clear();
                }
            };
            hubSearchFrom.addHubListener(hlSearchFromHub);
        }
    }

    /**
     * Other fields and the result hub stay as they are after closing.
     */
    public void close() {
        setSearchFromHub(null);
    }
    
    public Hub<AppRuntime> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<>(AppRuntime.class);
        }
        return hubMultiSelect;    
    }
    
    public OAFinder<?, AppRuntime> getFinder() {
        return finder;
    }
    public void setFinder(OAFinder<?, AppRuntime> finder) {
        this.finder = finder;
    }

    public AppRuntimeSearch getAppRuntimeSearch() {
        if (appRuntimeSearch != null) return appRuntimeSearch;
        appRuntimeSearch = new AppRuntimeSearch();
        return appRuntimeSearch;
    }

    /**
     * The hub is built once and always holds the same criteria object that getAppRuntimeSearch
     * returns.
     */
    public Hub<AppRuntimeSearch> getAppRuntimeSearchHub() {
        if (hubAppRuntimeSearch == null) {
            hubAppRuntimeSearch = new Hub<AppRuntimeSearch>(AppRuntimeSearch.class);
            hubAppRuntimeSearch.add(getAppRuntimeSearch());
            hubAppRuntimeSearch.setPos(0);
        }
        return hubAppRuntimeSearch;
    }

    public void beforeInput() {
    }
    
    public void performSearch() {
        // Each call reads the criteria as they stand now, so changes since the previous search
        // apply.
        OASelect<AppRuntime> sel = getAppRuntimeSearch().getSelect();
        sel.setSearchHub(getSearchFromHub());
        sel.setFinder(getFinder());
        // The result hub receives whatever the select finds, replacing what it showed before the
        // search.
        getHub().select(sel);
    }

    public void onSelect(AppRuntime appRuntime, Hub<AppRuntime> hub) {
    }
    public void onSelect(Hub<AppRuntime> hub) {
    }
    
}
