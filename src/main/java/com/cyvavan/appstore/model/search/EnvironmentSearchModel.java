package com.cyvavan.appstore.model.search;

import com.cyvavan.appstore.model.oa.Environment;
import com.cyvavan.appstore.model.oa.search.EnvironmentSearch;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubEvent;
import com.cyvavan.hub.HubListener;
import com.cyvavan.hub.HubListenerAdapter;
import com.cyvavan.object.OAFinder;

import java.util.logging.Logger;

/**
 *  Model for searching for an Environment object.
 */
public class EnvironmentSearchModel {
    /**
     * The hubs are lazily created by their getters, so use the getters instead of the fields.
     */
    private static Logger LOG = Logger.getLogger(EnvironmentSearchModel.class.getName());

    // parent Hub.  Active Environment will be pointed to this hub.
    protected Hub<Environment> hub;

    // model.Hub to use for multi select dialog
    protected Hub<Environment> hubMultiSelect;

    // Search / Filter Hub
    protected Hub<Environment> hubSearchFrom;

    // Hub that contains only the one EnvironmentSearch object.
    protected Hub<EnvironmentSearch> hubEnvironmentSearch;

    // finder
    // When used, a finder will be used to find an active Environment.
    protected OAFinder<?,Environment> finder;

    /* EnvironmentSearch object that contains filter properties, that the hubEnvironmentSearch points to.
     * This object is used to select the Environment objects.
     */
    protected EnvironmentSearch environmentSearch;

    /**
     * Stored so it can be removed from the same hub when hubSearchFrom changes or close() runs.
     */
    private HubListener hlSearchFromHub;

    /** 
     * Create SearchModel without a Hub (ex: jdialog.) 
     */
    public EnvironmentSearchModel() {
    }
    /** 
     * Uses the given Hub for the search results.
     */ 
    public EnvironmentSearchModel(Hub<Environment> hub) {
        // The given hub may be null; getHub() creates one on first call.
        this.hub = hub;
    }

    /**
     * Hub that the "active" Environment object is saved to for this model.
     */
    public Hub<Environment> getHub() {
        if (hub == null) {
            hub = new Hub<Environment>(Environment.class);
        }
        return hub;
    }

    /**
     * Hub that is used to populate the picker for finding a / looking for a Environment
     */
    public Hub<Environment> getSearchFromHub() {
        return hubSearchFrom;
    }
    /**
     * Sets the Hub to search within; the result hub is cleared when it gets a new list.
     */
    public void setSearchFromHub(Hub<Environment> hub) {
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
                    EnvironmentSearchModel.this.getHub().clear();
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
    public Hub<Environment> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<Environment>(Environment.class);
        }
        return hubMultiSelect;
    }
    public OAFinder<?,Environment> getFinder() {
        return finder;
    }
    public void setFinder(OAFinder<?,Environment> finder) {
        this.finder = finder;
    }

    /**
     * EnvironmentSearch that is used to select active Environment.
     */
    public EnvironmentSearch getEnvironmentSearch() {
        // Lazily created once; the search hub holds this same object, so its edits drive
        // performSearch.
        if (environmentSearch != null) return environmentSearch;
        environmentSearch = new EnvironmentSearch();
        return environmentSearch;
    }
    
    /**
     * Hub that contains the active/working EnvironmentSearch object.
     */
    public Hub<EnvironmentSearch> getEnvironmentSearchHub() {
        if (hubEnvironmentSearch == null) {
            hubEnvironmentSearch = new Hub<EnvironmentSearch>(EnvironmentSearch.class);
            hubEnvironmentSearch.add(getEnvironmentSearch());  // working EnvironmentSearch object
            // Position 0 makes the single search object active so UI controls bound to the hub
            // edit it.
            hubEnvironmentSearch.setPos(0);
        }
        return hubEnvironmentSearch;
    }    
    
    public void beforeInput() {
        // for subclass to add any code before opening input dialog
    }
    
    public void performSearch() {
        // Select is built from current filter values; results are loaded into getHub().
        OASelect<Environment> sel = getEnvironmentSearch().getSelect();
        sel.setSearchHub(getSearchFromHub());
        sel.setFinder(getFinder());
        getHub().select(sel);
    } 

    public void onSelect(Environment environment, Hub<Environment> hubEnvironment) {
    }
    public void onSelect(Hub<Environment> hubEnvironment) {
    }
    

}
