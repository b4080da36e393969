/*
 * Holds state for a screen that searches AppUserLogin objects: criteria, a result hub, a
 * multi-select hub and the search sources. When performSearch is called, the AppUserLoginSearch
 * criteria produce a select, which is given the search-from hub and finder before the result hub
 * runs it. Attaching a search-from hub adds a listener that clears the results on each new list
 * there. close removes it again.
 */
package com.cyvavan.appstore.model.search;

import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.oa.search.AppUserLoginSearch;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubEvent;
import com.cyvavan.hub.HubListener;
import com.cyvavan.hub.HubListenerAdapter;
import com.cyvavan.object.OAFinder;

import java.util.logging.Logger;

/*
 *   AppUserLoginSearchModel - UserInterface Model used to search for AppUserLogin 
 */
public class AppUserLoginSearchModel {
    private static Logger LOG = Logger.getLogger(AppUserLoginSearchModel.class.getName());

    protected Hub<AppUserLogin> hub;  // selected AppUserLogin objects
    /**
     * Starts empty when first requested and is separate from the main result hub.
     */
    protected Hub<AppUserLogin> hubMultiSelect;
    protected Hub<AppUserLogin> hubSearchFrom; // hub to get add objects from
    protected Hub<AppUserLoginSearch> hubAppUserLoginSearch;
    protected OAFinder<?, AppUserLogin> finder;
    protected AppUserLoginSearch appUserLoginSearch;
    
    /**
     * Non-null exactly while a search-from hub is set, which lets setSearchFromHub know whether
     * there is something to remove.
     */
    private HubListener hlSearchFromHub;

    public AppUserLoginSearchModel() {
    }

    /**
     * Using this constructor lets results go into a hub the caller already owns.
     */
    public AppUserLoginSearchModel(Hub<AppUserLogin> hub) {
        this.hub = hub;
    }
    
    public Hub<AppUserLogin> getHub() {
        if (hub == null) {
            hub = new Hub<>(AppUserLogin.class);
        }
        return hub;
    }
    public Hub<AppUserLogin> getSearchFromHub() {
        return hubSearchFrom;
    }
    
    public void setSearchFromHub(Hub<AppUserLogin> hub) {
        // Detaching first keeps at most one listener on the hubs this model has used.
        if (hlSearchFromHub != null) {
            hubSearchFrom.removeListener(hlSearchFromHub);
            hlSearchFromHub = null;
        }
        hubSearchFrom = hub;
        if (hubSearchFrom != null) {
            hlSearchFromHub = new HubListenerAdapter() {
                @Override
                public void onNewList(HubEvent e) {
                    // Results are cleared on a new source list so they never refer to a list that
                    // was replaced.
                    AppUserLoginSearchModel.this.getHub().clear();
                }
            };
            hubSearchFrom.addHubListener(hlSearchFromHub);
        }
    }

    /**
     * Should be called when the model is no longer used, so the source hub does not keep clearing
     * its results.
     */
    public void close() {
        setSearchFromHub(null);
    }
    
    public Hub<AppUserLogin> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<>(AppUserLogin.class);
        }
        return hubMultiSelect;    
    }
    
    public OAFinder<?, AppUserLogin> getFinder() {
        return finder;
    }
    public void setFinder(OAFinder<?, AppUserLogin> finder) {
        this.finder = finder;
    }

    /**
     * Created on first use and then reused, so the criteria survive between searches.
     */
    public AppUserLoginSearch getAppUserLoginSearch() {
        if (appUserLoginSearch != null) return appUserLoginSearch;
        appUserLoginSearch = new AppUserLoginSearch();
        return appUserLoginSearch;
    }

    public Hub<AppUserLoginSearch> getAppUserLoginSearchHub() {
        if (hubAppUserLoginSearch == null) {
            // This hub holds just one criteria object, and setPos(0) makes it the current one for
            // bound screens.
            hubAppUserLoginSearch = new Hub<AppUserLoginSearch>(AppUserLoginSearch.class);
            hubAppUserLoginSearch.add(getAppUserLoginSearch());
            hubAppUserLoginSearch.setPos(0);
        }
        return hubAppUserLoginSearch;
    }

    public void beforeInput() {
    }
    
    public void performSearch() {
        // The select is built fresh from the criteria at each call, then given the current source
        // hub and finder.
        OASelect<AppUserLogin> sel = getAppUserLoginSearch().getSelect();
        sel.setSearchHub(getSearchFromHub());
        sel.setFinder(getFinder());
        getHub().select(sel);
    }

    public void onSelect(AppUserLogin appUserLogin, Hub<AppUserLogin> hub) {
    }
    public void onSelect(Hub<AppUserLogin> hub) {
    }
    
}
