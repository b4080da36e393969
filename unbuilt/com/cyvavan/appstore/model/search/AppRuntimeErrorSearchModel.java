/*
 * Backs a search screen for AppRuntimeError objects: the criteria object is turned into a select
 * that fills the result hub. The search can be limited by an optional search-from hub and an
 * optional finder, which are both read again at each search. A listener tied to the search-from
 * hub empties the results whenever that hub loads a new list. The two onSelect methods and
 * beforeInput have empty bodies here.
 */
package com.cyvavan.appstore.model.search;

import com.cyvavan.appstore.model.oa.AppRuntimeError;
import com.cyvavan.appstore.model.oa.search.AppRuntimeErrorSearch;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubEvent;
import com.cyvavan.hub.HubListener;
import com.cyvavan.hub.HubListenerAdapter;
import com.cyvavan.object.OAFinder;

import java.util.logging.Logger;

/*
 *   AppRuntimeErrorSearchModel - UserInterface Model used to search for AppRuntimeError 
 */
public class AppRuntimeErrorSearchModel {
    private static Logger LOG = Logger.getLogger(AppRuntimeErrorSearchModel.class.getName());

    protected Hub<AppRuntimeError> hub;  // selected AppRuntimeError objects
    /**
     * Created empty the first time it is asked for and not linked to the result hub by this class.
     */
    protected Hub<AppRuntimeError> hubMultiSelect;
    protected Hub<AppRuntimeError> hubSearchFrom; // hub to get add objects from
    protected Hub<AppRuntimeErrorSearch> hubAppRuntimeErrorSearch;
    protected OAFinder<?, AppRuntimeError> finder;
    protected AppRuntimeErrorSearch appRuntimeErrorSearch;
    
    /**
     * Only set while a search-from hub is attached; close or a new setSearchFromHub removes it.
     */
    private HubListener hlSearchFromHub;

    public AppRuntimeErrorSearchModel() {
    }

    public AppRuntimeErrorSearchModel(Hub<AppRuntimeError> hub) {
        this.hub = hub;
    }
    
    /**
     * Created lazily unless the constructor supplied one, so callers always get the same hub.
     */
    public Hub<AppRuntimeError> getHub() {
        if (hub == null) {
            hub = new Hub<>(AppRuntimeError.class);
        }
        return hub;
    }
    public Hub<AppRuntimeError> getSearchFromHub() {
        return hubSearchFrom;
    }
    
    public void setSearchFromHub(Hub<AppRuntimeError> hub) {
        // Removal uses the hub the listener was added to, so this must run before hubSearchFrom is
        // replaced.
        if (hlSearchFromHub != null) {
            hubSearchFrom.removeListener(hlSearchFromHub);
            hlSearchFromHub = null;
        }
        hubSearchFrom = hub;
        // Null means searches are not limited to a source hub and no listener is added.
        if (hubSearchFrom != null) {
            hlSearchFromHub = new HubListenerAdapter() {
                @Override
                public void onNewList(HubEvent e) {
                    // Clearing here stops results from an earlier source list staying on screen
                    // after that list changes.
                    AppRuntimeErrorSearchModel.this.getHub().clear();
                }
            };
            hubSearchFrom.addHubListener(hlSearchFromHub);
        }
    }

    public void close() {
        setSearchFromHub(null);
    }
    
    public Hub<AppRuntimeError> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<>(AppRuntimeError.class);
        }
        return hubMultiSelect;    
    }
    
    public OAFinder<?, AppRuntimeError> getFinder() {
        return finder;
    }
    public void setFinder(OAFinder<?, AppRuntimeError> finder) {
        this.finder = finder;
    }

    /**
     * One criteria object is reused for the life of the model, so values entered stay between
     * searches.
     */
    public AppRuntimeErrorSearch getAppRuntimeErrorSearch() {
        if (appRuntimeErrorSearch != null) return appRuntimeErrorSearch;
        appRuntimeErrorSearch = new AppRuntimeErrorSearch();
        return appRuntimeErrorSearch;
    }

    public Hub<AppRuntimeErrorSearch> getAppRuntimeErrorSearchHub() {
        if (hubAppRuntimeErrorSearch == null) {
            hubAppRuntimeErrorSearch = new Hub<AppRuntimeErrorSearch>(AppRuntimeErrorSearch.class);
            hubAppRuntimeErrorSearch.add(getAppRuntimeErrorSearch());
            // Position 0 is the single search object just added, making it the hub's current
            // object.
            hubAppRuntimeErrorSearch.setPos(0);
        }
        return hubAppRuntimeErrorSearch;
    }

    public void beforeInput() {
    }
    
    public void performSearch() {
        OASelect<AppRuntimeError> sel = getAppRuntimeErrorSearch().getSelect();
        // Both values may still be null if never set, since the getters return the fields as they
        // are.
        sel.setSearchHub(getSearchFromHub());
        sel.setFinder(getFinder());
        getHub().select(sel);
    }

    public void onSelect(AppRuntimeError appRuntimeError, Hub<AppRuntimeError> hub) {
    }
    public void onSelect(Hub<AppRuntimeError> hub) {
    }
    
}
