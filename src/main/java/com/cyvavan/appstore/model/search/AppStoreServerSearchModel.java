/*
 * Lets a user interface search for AppStoreServer objects and hold the matches in a result hub. An
 * AppStoreServerSearch object holds the criteria; performSearch builds a select from it, adds the
 * optional search-from hub and finder, and runs it through the result hub. A listener on the
 * search-from hub empties the results whenever that hub gets a new list, so old matches are not
 * shown. Call close when done so the listener is removed.
 */
package com.cyvavan.appstore.model.search;

import com.cyvavan.appstore.model.oa.AppStoreServer;
import com.cyvavan.appstore.model.oa.search.AppStoreServerSearch;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubEvent;
import com.cyvavan.hub.HubListener;
import com.cyvavan.hub.HubListenerAdapter;
import com.cyvavan.object.OAFinder;

import java.util.logging.Logger;

/*
 *   AppStoreServerSearchModel - UserInterface Model used to search for AppStoreServer 
 */
public class AppStoreServerSearchModel {
    private static Logger LOG = Logger.getLogger(AppStoreServerSearchModel.class.getName());

    protected Hub<AppStoreServer> hub;  // selected AppStoreServer objects
    /**
     * Separate from the result hub and created empty on first use; nothing here fills it.
     */
    protected Hub<AppStoreServer> hubMultiSelect;
    protected Hub<AppStoreServer> hubSearchFrom; // hub to get add objects from
    protected Hub<AppStoreServerSearch> hubAppStoreServerSearch;
    protected OAFinder<?, AppStoreServer> finder;
    protected AppStoreServerSearch appStoreServerSearch;
    
    /**
     * Kept so it can be removed later; it is only non-null while hubSearchFrom is non-null.
     */
    private HubListener hlSearchFromHub;

    public AppStoreServerSearchModel() {
    }

    /**
     * A hub passed here becomes the result hub, and getHub will not replace it.
     */
    public AppStoreServerSearchModel(Hub<AppStoreServer> hub) {
        this.hub = hub;
    }
    
    public Hub<AppStoreServer> getHub() {
        if (hub == null) {
            hub = new Hub<>(AppStoreServer.class);
        }
        return hub;
    }
    public Hub<AppStoreServer> getSearchFromHub() {
        return hubSearchFrom;
    }
    
    public void setSearchFromHub(Hub<AppStoreServer> hub) {
        // The old listener must come off first, or the previous hub would keep clearing these
        // results.
        if (hlSearchFromHub != null) {
            hubSearchFrom.removeListener(hlSearchFromHub);
            hlSearchFromHub = null;
        }
        hubSearchFrom = hub;
        if (hubSearchFrom != null) {
            hlSearchFromHub = new HubListenerAdapter() {
                @Override
                public void onNewList(HubEvent e) {
                    // Goes through getHub so a result hub exists even if no search has run yet.
                    AppStoreServerSearchModel.this.getHub().clear();
                }
            };
            hubSearchFrom.addHubListener(hlSearchFromHub);
        }
    }

    /**
     * Passing null only detaches the listener and drops the search-from hub; the results are kept.
     */
    public void close() {
        setSearchFromHub(null);
    }
    
    public Hub<AppStoreServer> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<>(AppStoreServer.class);
        }
        return hubMultiSelect;    
    }
    
    public OAFinder<?, AppStoreServer> getFinder() {
        return finder;
    }
    public void setFinder(OAFinder<?, AppStoreServer> finder) {
        this.finder = finder;
    }

    public AppStoreServerSearch getAppStoreServerSearch() {
        if (appStoreServerSearch != null) return appStoreServerSearch;
        appStoreServerSearch = new AppStoreServerSearch();
        return appStoreServerSearch;
    }

    public Hub<AppStoreServerSearch> getAppStoreServerSearchHub() {
        if (hubAppStoreServerSearch == null) {
            hubAppStoreServerSearch = new Hub<AppStoreServerSearch>(AppStoreServerSearch.class);
            hubAppStoreServerSearch.add(getAppStoreServerSearch());
            // Makes the single search object the hub's current one, so anything bound to that
            // position edits these criteria.
            hubAppStoreServerSearch.setPos(0);
        }
        return hubAppStoreServerSearch;
    }

    public void beforeInput() {
    }
    
    public void performSearch() {
        // The select is rebuilt from the current criteria on every call, so edits made since the
        // last search are used.
        OASelect<AppStoreServer> sel = getAppStoreServerSearch().getSelect();
        sel.setSearchHub(getSearchFromHub());
        sel.setFinder(getFinder());
        getHub().select(sel);
    }

    public void onSelect(AppStoreServer appStoreServer, Hub<AppStoreServer> hub) {
    }
    public void onSelect(Hub<AppStoreServer> hub) {
    }
    
}
