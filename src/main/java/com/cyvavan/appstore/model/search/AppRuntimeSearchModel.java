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

/**
 *  Model for searching for an AppRuntime object.
 */
public class AppRuntimeSearchModel {
    /**
     * Hubs are created on first access through their getters; a subclass reading the fields
     * directly can see null.
     */
    private static Logger LOG = Logger.getLogger(AppRuntimeSearchModel.class.getName());

    // parent Hub.  Active AppRuntime will be pointed to this hub.
    protected Hub<AppRuntime> hub;

    // model.Hub to use for multi select dialog
    protected Hub<AppRuntime> hubMultiSelect;

    // Search / Filter Hub
    protected Hub<AppRuntime> hubSearchFrom;

    // Hub that contains only the one AppRuntimeSearch object.
    protected Hub<AppRuntimeSearch> hubAppRuntimeSearch;

    // finder
    // When used, a finder will be used to find an active AppRuntime.
    protected OAFinder<?,AppRuntime> finder;

    /* AppRuntimeSearch object that contains filter properties, that the hubAppRuntimeSearch points to.
     * This object is used to select the AppRuntime objects.
     */
    protected AppRuntimeSearch appRuntimeSearch;

    /**
     * Kept so the same listener instance can later be removed from the hub it was added to.
     */
    private HubListener hlSearchFromHub;

    /** 
     * Create SearchModel without a Hub (ex: jdialog.) 
     */
    public AppRuntimeSearchModel() {
    }
    /** 
     * Uses the given Hub for the search results.
     */ 
    public AppRuntimeSearchModel(Hub<AppRuntime> hub) {
        // A null hub is allowed; getHub() then creates one.
        this.hub = hub;
    }

    /**
     * Hub that the "active" AppRuntime object is saved to for this model.
     */
    public Hub<AppRuntime> getHub() {
        if (hub == null) {
            hub = new Hub<AppRuntime>(AppRuntime.class);
        }
        return hub;
    }

    /**
     * Hub that is used to populate the picker for finding a / looking for a AppRuntime
     */
    public Hub<AppRuntime> getSearchFromHub() {
        return hubSearchFrom;
    }
    /**
     * Sets the Hub to search within; the result hub is cleared when it gets a new list.
     */
    public void setSearchFromHub(Hub<AppRuntime> hub) {
        // Order matters: the old listener is removed from the old hub before the field is
        // overwritten.
        if (hlSearchFromHub != null) {
            hubSearchFrom.removeListener(hlSearchFromHub);
            hlSearchFromHub = null;
        }
        this.hubSearchFrom = hub;
        if (hubSearchFrom != null) {
            hlSearchFromHub = new HubListenerAdapter() {
                @Override
                public void onNewList(HubEvent e) {
                    // The search-from hub got a new list, so earlier results no longer match it
                    // and are cleared.
                    AppRuntimeSearchModel.this.getHub().clear();
                }
            };
            hubSearchFrom.addHubListener(hlSearchFromHub);
        }
    }
    
    public void close() {
        // The listener references this model, so it must be detached when the model is done.
        setSearchFromHub(null);
    }

    /**
     * Hub that the user can select multiples to use.
     */
    public Hub<AppRuntime> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<AppRuntime>(AppRuntime.class);
        }
        return hubMultiSelect;
    }
    public OAFinder<?,AppRuntime> getFinder() {
        return finder;
    }
    public void setFinder(OAFinder<?,AppRuntime> finder) {
        this.finder = finder;
    }

    /**
     * AppRuntimeSearch that is used to select active AppRuntime.
     */
    public AppRuntimeSearch getAppRuntimeSearch() {
        // One shared instance, so edits made through the search hub are the ones performSearch
        // reads.
        if (appRuntimeSearch != null) return appRuntimeSearch;
        appRuntimeSearch = new AppRuntimeSearch();
        return appRuntimeSearch;
    }
    
    /**
     * Hub that contains the active/working AppRuntimeSearch object.
     */
    public Hub<AppRuntimeSearch> getAppRuntimeSearchHub() {
        if (hubAppRuntimeSearch == null) {
            hubAppRuntimeSearch = new Hub<AppRuntimeSearch>(AppRuntimeSearch.class);
            hubAppRuntimeSearch.add(getAppRuntimeSearch());  // working AppRuntimeSearch object
            // Position 0 makes the only object the active one for bound UI controls.
            hubAppRuntimeSearch.setPos(0);
        }
        return hubAppRuntimeSearch;
    }    
    
    public void beforeInput() {
        // for subclass to add any code before opening input dialog
    }
    
    public void performSearch() {
        // Built from the current filter values at call time; results are loaded into getHub().
        OASelect<AppRuntime> sel = getAppRuntimeSearch().getSelect();
        sel.setSearchHub(getSearchFromHub());
        sel.setFinder(getFinder());
        getHub().select(sel);
    } 

    public void onSelect(AppRuntime appRuntime, Hub<AppRuntime> hubAppRuntime) {
    }
    public void onSelect(Hub<AppRuntime> hubAppRuntime) {
    }
    

}
