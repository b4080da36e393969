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

/**
 *  Model for searching for an AppRuntimeError object.
 */
public class AppRuntimeErrorSearchModel {
    /**
     * Hub fields are created lazily by their getters, so a subclass should read them through those
     * getters rather than the fields.
     */
    private static Logger LOG = Logger.getLogger(AppRuntimeErrorSearchModel.class.getName());

    // parent Hub.  Active AppRuntimeError will be pointed to this hub.
    protected Hub<AppRuntimeError> hub;

    // model.Hub to use for multi select dialog
    protected Hub<AppRuntimeError> hubMultiSelect;

    // Search / Filter Hub
    protected Hub<AppRuntimeError> hubSearchFrom;

    // Hub that contains only the one AppRuntimeErrorSearch object.
    protected Hub<AppRuntimeErrorSearch> hubAppRuntimeErrorSearch;

    // finder
    // When used, a finder will be used to find an active AppRuntimeError.
    protected OAFinder<?,AppRuntimeError> finder;

    /* AppRuntimeErrorSearch object that contains filter properties, that the hubAppRuntimeErrorSearch points to.
     * This object is used to select the AppRuntimeError objects.
     */
    protected AppRuntimeErrorSearch appRuntimeErrorSearch;

    /**
     * Listener on hubSearchFrom; kept in a field so it can be removed from that exact hub when the
     * hub is replaced or the model is closed.
     */
    private HubListener hlSearchFromHub;

    /** 
     * Create SearchModel without a Hub (ex: jdialog.) 
     */
    public AppRuntimeErrorSearchModel() {
    }
    /** 
     * Uses the given Hub for the search results.
     */ 
    public AppRuntimeErrorSearchModel(Hub<AppRuntimeError> hub) {
        // May be null; getHub() then creates an empty hub on first use.
        this.hub = hub;
    }

    /**
     * Hub that the "active" AppRuntimeError object is saved to for this model.
     */
    public Hub<AppRuntimeError> getHub() {
        if (hub == null) {
            hub = new Hub<AppRuntimeError>(AppRuntimeError.class);
        }
        return hub;
    }

    /**
     * Hub that is used to populate the picker for finding a / looking for a AppRuntimeError
     */
    public Hub<AppRuntimeError> getSearchFromHub() {
        return hubSearchFrom;
    }
    /**
     * Sets the Hub to search within; the result hub is cleared when it gets a new list.
     */
    public void setSearchFromHub(Hub<AppRuntimeError> hub) {
        // Must run before hubSearchFrom is reassigned, because the removal uses the field's old
        // hub.
        if (hlSearchFromHub != null) {
            hubSearchFrom.removeListener(hlSearchFromHub);
            hlSearchFromHub = null;
        }
        this.hubSearchFrom = hub;
        if (hubSearchFrom != null) {
            hlSearchFromHub = new HubListenerAdapter() {
                @Override
                public void onNewList(HubEvent e) {
                    // A new list in the search-from hub makes earlier results stale, so the result
                    // hub is emptied.
                    AppRuntimeErrorSearchModel.this.getHub().clear();
                }
            };
            hubSearchFrom.addHubListener(hlSearchFromHub);
        }
    }
    
    public void close() {
        // Detaching matters because the listener holds a reference to this model.
        setSearchFromHub(null);
    }

    /**
     * Hub that the user can select multiples to use.
     */
    public Hub<AppRuntimeError> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<AppRuntimeError>(AppRuntimeError.class);
        }
        return hubMultiSelect;
    }
    public OAFinder<?,AppRuntimeError> getFinder() {
        return finder;
    }
    public void setFinder(OAFinder<?,AppRuntimeError> finder) {
        this.finder = finder;
    }

    /**
     * AppRuntimeErrorSearch that is used to select active AppRuntimeError.
     */
    public AppRuntimeErrorSearch getAppRuntimeErrorSearch() {
        // The same instance is always returned, so the search hub and performSearch share one set
        // of filter values.
        if (appRuntimeErrorSearch != null) return appRuntimeErrorSearch;
        appRuntimeErrorSearch = new AppRuntimeErrorSearch();
        return appRuntimeErrorSearch;
    }
    
    /**
     * Hub that contains the active/working AppRuntimeErrorSearch object.
     */
    public Hub<AppRuntimeErrorSearch> getAppRuntimeErrorSearchHub() {
        if (hubAppRuntimeErrorSearch == null) {
            hubAppRuntimeErrorSearch = new Hub<AppRuntimeErrorSearch>(AppRuntimeErrorSearch.class);
            hubAppRuntimeErrorSearch.add(getAppRuntimeErrorSearch());  // working AppRuntimeErrorSearch object
            // Makes the single search object active, so controls bound to this hub edit it.
            hubAppRuntimeErrorSearch.setPos(0);
        }
        return hubAppRuntimeErrorSearch;
    }    
    
    public void beforeInput() {
        // for subclass to add any code before opening input dialog
    }
    
    public void performSearch() {
        // Uses the filter values as they are now; the search-from hub and finder are passed even
        // when null.
        OASelect<AppRuntimeError> sel = getAppRuntimeErrorSearch().getSelect();
        sel.setSearchHub(getSearchFromHub());
        sel.setFinder(getFinder());
        getHub().select(sel);
    } 

    public void onSelect(AppRuntimeError appRuntimeError, Hub<AppRuntimeError> hubAppRuntimeError) {
    }
    public void onSelect(Hub<AppRuntimeError> hubAppRuntimeError) {
    }
    

}
