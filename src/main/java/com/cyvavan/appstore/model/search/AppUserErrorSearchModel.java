package com.cyvavan.appstore.model.search;

import com.cyvavan.appstore.model.oa.AppUserError;
import com.cyvavan.appstore.model.oa.search.AppUserErrorSearch;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubEvent;
import com.cyvavan.hub.HubListener;
import com.cyvavan.hub.HubListenerAdapter;
import com.cyvavan.object.OAFinder;

import java.util.logging.Logger;

/**
 *  Model for searching for an AppUserError object.
 */
public class AppUserErrorSearchModel {
    /**
     * The hubs are lazily created by their getters, so use the getters instead of the fields.
     */
    private static Logger LOG = Logger.getLogger(AppUserErrorSearchModel.class.getName());

    // parent Hub.  Active AppUserError will be pointed to this hub.
    protected Hub<AppUserError> hub;

    // model.Hub to use for multi select dialog
    protected Hub<AppUserError> hubMultiSelect;

    // Search / Filter Hub
    protected Hub<AppUserError> hubSearchFrom;

    // Hub that contains only the one AppUserErrorSearch object.
    protected Hub<AppUserErrorSearch> hubAppUserErrorSearch;

    // finder
    // When used, a finder will be used to find an active AppUserError.
    protected OAFinder<?,AppUserError> finder;

    /* AppUserErrorSearch object that contains filter properties, that the hubAppUserErrorSearch points to.
     * This object is used to select the AppUserError objects.
     */
    protected AppUserErrorSearch appUserErrorSearch;

    /**
     * Stored so it can be removed from the same hub when hubSearchFrom changes or close() runs.
     */
    private HubListener hlSearchFromHub;

    /** 
     * Create SearchModel without a Hub (ex: jdialog.) 
     */
    public AppUserErrorSearchModel() {
    }
    /** 
     * Uses the given Hub for the search results.
     */ 
    public AppUserErrorSearchModel(Hub<AppUserError> hub) {
        // The given hub may be null; getHub() creates one on first call.
        this.hub = hub;
    }

    /**
     * Hub that the "active" AppUserError object is saved to for this model.
     */
    public Hub<AppUserError> getHub() {
        if (hub == null) {
            hub = new Hub<AppUserError>(AppUserError.class);
        }
        return hub;
    }

    /**
     * Hub that is used to populate the picker for finding a / looking for a AppUserError
     */
    public Hub<AppUserError> getSearchFromHub() {
        return hubSearchFrom;
    }
    /**
     * Sets the Hub to search within; the result hub is cleared when it gets a new list.
     */
    public void setSearchFromHub(Hub<AppUserError> hub) {
        // Must run first: removal uses the field, which still holds the previous hub at this
        // point.
        if (hlSearchFromHub != null) {
            hubSearchFrom.removeListener(hlSearchFromHub);
            hlSearchFromHub = null;
        }
        this.hubSearchFrom = hub;
        if (hubSearchFrom != null) {
            hlSearchFromHub = new HubListenerAdapter() {
                @Override
                public void onNewList(HubEvent e) {
                    // When the search-from hub loads a new list, prior results are stale and get
                    // cleared.
                    AppUserErrorSearchModel.this.getHub().clear();
                }
            };
            hubSearchFrom.addHubListener(hlSearchFromHub);
        }
    }
    
    public void close() {
        // Removing the listener releases the search-from hub's reference to this model.
        setSearchFromHub(null);
    }

    /**
     * Hub that the user can select multiples to use.
     */
    public Hub<AppUserError> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<AppUserError>(AppUserError.class);
        }
        return hubMultiSelect;
    }
    public OAFinder<?,AppUserError> getFinder() {
        return finder;
    }
    public void setFinder(OAFinder<?,AppUserError> finder) {
        this.finder = finder;
    }

    /**
     * AppUserErrorSearch that is used to select active AppUserError.
     */
    public AppUserErrorSearch getAppUserErrorSearch() {
        // Lazily created once; the search hub holds this same object, so its edits drive
        // performSearch.
        if (appUserErrorSearch != null) return appUserErrorSearch;
        appUserErrorSearch = new AppUserErrorSearch();
        return appUserErrorSearch;
    }
    
    /**
     * Hub that contains the active/working AppUserErrorSearch object.
     */
    public Hub<AppUserErrorSearch> getAppUserErrorSearchHub() {
        if (hubAppUserErrorSearch == null) {
            hubAppUserErrorSearch = new Hub<AppUserErrorSearch>(AppUserErrorSearch.class);
            hubAppUserErrorSearch.add(getAppUserErrorSearch());  // working AppUserErrorSearch object
            // Position 0 makes the single search object active so UI controls bound to the hub
            // edit it.
            hubAppUserErrorSearch.setPos(0);
        }
        return hubAppUserErrorSearch;
    }    
    
    public void beforeInput() {
        // for subclass to add any code before opening input dialog
    }
    
    public void performSearch() {
        // Select is built from current filter values; results are loaded into getHub().
        OASelect<AppUserError> sel = getAppUserErrorSearch().getSelect();
        sel.setSearchHub(getSearchFromHub());
        sel.setFinder(getFinder());
        getHub().select(sel);
    } 

    public void onSelect(AppUserError appUserError, Hub<AppUserError> hubAppUserError) {
    }
    public void onSelect(Hub<AppUserError> hubAppUserError) {
    }
    

}
