package com.cyvavan.appstore.model.search;

import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.search.AppUserSearch;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubEvent;
import com.cyvavan.hub.HubListener;
import com.cyvavan.hub.HubListenerAdapter;
import com.cyvavan.object.OAFinder;

import java.util.logging.Logger;

/**
 *  Model for searching for an AppUser object.
 */
public class AppUserSearchModel {
    /**
     * The hubs are lazily created by their getters, so use the getters instead of the fields.
     */
    private static Logger LOG = Logger.getLogger(AppUserSearchModel.class.getName());

    // parent Hub.  Active AppUser will be pointed to this hub.
    protected Hub<AppUser> hub;

    // model.Hub to use for multi select dialog
    protected Hub<AppUser> hubMultiSelect;

    // Search / Filter Hub
    protected Hub<AppUser> hubSearchFrom;

    // Hub that contains only the one AppUserSearch object.
    protected Hub<AppUserSearch> hubAppUserSearch;

    // finder
    // When used, a finder will be used to find an active AppUser.
    protected OAFinder<?,AppUser> finder;

    /* AppUserSearch object that contains filter properties, that the hubAppUserSearch points to.
     * This object is used to select the AppUser objects.
     */
    protected AppUserSearch appUserSearch;

    /**
     * Stored so it can be removed from the same hub when hubSearchFrom changes or close() runs.
     */
    private HubListener hlSearchFromHub;

    /** 
     * Create SearchModel without a Hub (ex: jdialog.) 
     */
    public AppUserSearchModel() {
    }
    /** 
     * Uses the given Hub for the search results.
     */ 
    public AppUserSearchModel(Hub<AppUser> hub) {
        // The given hub may be null; getHub() creates one on first call.
        this.hub = hub;
    }

    /**
     * Hub that the "active" AppUser object is saved to for this model.
     */
    public Hub<AppUser> getHub() {
        if (hub == null) {
            hub = new Hub<AppUser>(AppUser.class);
        }
        return hub;
    }

    /**
     * Hub that is used to populate the picker for finding a / looking for a AppUser
     */
    public Hub<AppUser> getSearchFromHub() {
        return hubSearchFrom;
    }
    /**
     * Sets the Hub to search within; the result hub is cleared when it gets a new list.
     */
    public void setSearchFromHub(Hub<AppUser> hub) {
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
                    AppUserSearchModel.this.getHub().clear();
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
    public Hub<AppUser> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<AppUser>(AppUser.class);
        }
        return hubMultiSelect;
    }
    public OAFinder<?,AppUser> getFinder() {
        return finder;
    }
    public void setFinder(OAFinder<?,AppUser> finder) {
        this.finder = finder;
    }

    /**
     * AppUserSearch that is used to select active AppUser.
     */
    public AppUserSearch getAppUserSearch() {
        // Lazily created once; the search hub holds this same object, so its edits drive
        // performSearch.
        if (appUserSearch != null) return appUserSearch;
        appUserSearch = new AppUserSearch();
        return appUserSearch;
    }
    
    /**
     * Hub that contains the active/working AppUserSearch object.
     */
    public Hub<AppUserSearch> getAppUserSearchHub() {
        if (hubAppUserSearch == null) {
            hubAppUserSearch = new Hub<AppUserSearch>(AppUserSearch.class);
            hubAppUserSearch.add(getAppUserSearch());  // working AppUserSearch object
            // Position 0 makes the single search object active so UI controls bound to the hub
            // edit it.
            hubAppUserSearch.setPos(0);
        }
        return hubAppUserSearch;
    }    
    
    public void beforeInput() {
        // for subclass to add any code before opening input dialog
    }
    
    public void performSearch() {
        // Select is built from current filter values; results are loaded into getHub().
        OASelect<AppUser> sel = getAppUserSearch().getSelect();
        sel.setSearchHub(getSearchFromHub());
        sel.setFinder(getFinder());
        getHub().select(sel);
    } 

    public void onSelect(AppUser appUser, Hub<AppUser> hubAppUser) {
    }
    public void onSelect(Hub<AppUser> hubAppUser) {
    }
    

}
