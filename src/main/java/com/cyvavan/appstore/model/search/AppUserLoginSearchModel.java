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

/**
 *  Model for searching for an AppUserLogin object.
 */
public class AppUserLoginSearchModel {
    /**
     * The hubs are lazily created by their getters, so use the getters instead of the fields.
     */
    private static Logger LOG = Logger.getLogger(AppUserLoginSearchModel.class.getName());

    // parent Hub.  Active AppUserLogin will be pointed to this hub.
    protected Hub<AppUserLogin> hub;

    // model.Hub to use for multi select dialog
    protected Hub<AppUserLogin> hubMultiSelect;

    // Search / Filter Hub
    protected Hub<AppUserLogin> hubSearchFrom;

    // Hub that contains only the one AppUserLoginSearch object.
    protected Hub<AppUserLoginSearch> hubAppUserLoginSearch;

    // finder
    // When used, a finder will be used to find an active AppUserLogin.
    protected OAFinder<?,AppUserLogin> finder;

    /* AppUserLoginSearch object that contains filter properties, that the hubAppUserLoginSearch points to.
     * This object is used to select the AppUserLogin objects.
     */
    protected AppUserLoginSearch appUserLoginSearch;

    /**
     * Stored so it can be removed from the same hub when hubSearchFrom changes or close() runs.
     */
    private HubListener hlSearchFromHub;

    /** 
     * Create SearchModel without a Hub (ex: jdialog.) 
     */
    public AppUserLoginSearchModel() {
    }
    /** 
     * Uses the given Hub for the search results.
     */ 
    public AppUserLoginSearchModel(Hub<AppUserLogin> hub) {
        // The given hub may be null; getHub() creates one on first call.
        this.hub = hub;
    }

    /**
     * Hub that the "active" AppUserLogin object is saved to for this model.
     */
    public Hub<AppUserLogin> getHub() {
        if (hub == null) {
            hub = new Hub<AppUserLogin>(AppUserLogin.class);
        }
        return hub;
    }

    /**
     * Hub that is used to populate the picker for finding a / looking for a AppUserLogin
     */
    public Hub<AppUserLogin> getSearchFromHub() {
        return hubSearchFrom;
    }
    /**
     * Sets the Hub to search within; the result hub is cleared when it gets a new list.
     */
    public void setSearchFromHub(Hub<AppUserLogin> hub) {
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
                    AppUserLoginSearchModel.this.getHub().clear();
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
    public Hub<AppUserLogin> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<AppUserLogin>(AppUserLogin.class);
        }
        return hubMultiSelect;
    }
    public OAFinder<?,AppUserLogin> getFinder() {
        return finder;
    }
    public void setFinder(OAFinder<?,AppUserLogin> finder) {
        this.finder = finder;
    }

    /**
     * AppUserLoginSearch that is used to select active AppUserLogin.
     */
    public AppUserLoginSearch getAppUserLoginSearch() {
        // Lazily created once; the search hub holds this same object, so its edits drive
        // performSearch.
        if (appUserLoginSearch != null) return appUserLoginSearch;
        appUserLoginSearch = new AppUserLoginSearch();
        return appUserLoginSearch;
    }
    
    /**
     * Hub that contains the active/working AppUserLoginSearch object.
     */
    public Hub<AppUserLoginSearch> getAppUserLoginSearchHub() {
        if (hubAppUserLoginSearch == null) {
            hubAppUserLoginSearch = new Hub<AppUserLoginSearch>(AppUserLoginSearch.class);
            hubAppUserLoginSearch.add(getAppUserLoginSearch());  // working AppUserLoginSearch object
            // Position 0 makes the single search object active so UI controls bound to the hub
            // edit it.
            hubAppUserLoginSearch.setPos(0);
        }
        return hubAppUserLoginSearch;
    }    
    
    public void beforeInput() {
        // for subclass to add any code before opening input dialog
    }
    
    public void performSearch() {
        // Select is built from current filter values; results are loaded into getHub().
        OASelect<AppUserLogin> sel = getAppUserLoginSearch().getSelect();
        sel.setSearchHub(getSearchFromHub());
        sel.setFinder(getFinder());
        getHub().select(sel);
    } 

    public void onSelect(AppUserLogin appUserLogin, Hub<AppUserLogin> hubAppUserLogin) {
    }
    public void onSelect(Hub<AppUserLogin> hubAppUserLogin) {
    }
    

}
