package com.cyvavan.appstore.model.search;

import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.search.ApplicationTypeSearch;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubEvent;
import com.cyvavan.hub.HubListener;
import com.cyvavan.hub.HubListenerAdapter;
import com.cyvavan.object.OAFinder;

import java.util.logging.Logger;

/**
 *  Model for searching for an ApplicationType object.
 */
public class ApplicationTypeSearchModel {
    /**
     * Hub fields are populated lazily by their getters, so subclasses should call the getters
     * rather than read the fields.
     */
    private static Logger LOG = Logger.getLogger(ApplicationTypeSearchModel.class.getName());

    // parent Hub.  Active ApplicationType will be pointed to this hub.
    protected Hub<ApplicationType> hub;

    // model.Hub to use for multi select dialog
    protected Hub<ApplicationType> hubMultiSelect;

    // Search / Filter Hub
    protected Hub<ApplicationType> hubSearchFrom;

    // Hub that contains only the one ApplicationTypeSearch object.
    protected Hub<ApplicationTypeSearch> hubApplicationTypeSearch;

    // finder
    // When used, a finder will be used to find an active ApplicationType.
    protected OAFinder<?,ApplicationType> finder;

    /* ApplicationTypeSearch object that contains filter properties, that the hubApplicationTypeSearch points to.
     * This object is used to select the ApplicationType objects.
     */
    protected ApplicationTypeSearch applicationTypeSearch;

    /**
     * Remembered so the same listener can be taken off hubSearchFrom when the hub is replaced or
     * the model is closed.
     */
    private HubListener hlSearchFromHub;

    /** 
     * Create SearchModel without a Hub (ex: jdialog.) 
     */
    public ApplicationTypeSearchModel() {
    }
    /** 
     * Uses the given Hub for the search results.
     */ 
    public ApplicationTypeSearchModel(Hub<ApplicationType> hub) {
        // Passing null is allowed; getHub() then creates an empty hub.
        this.hub = hub;
    }

    /**
     * Hub that the "active" ApplicationType object is saved to for this model.
     */
    public Hub<ApplicationType> getHub() {
        if (hub == null) {
            hub = new Hub<ApplicationType>(ApplicationType.class);
        }
        return hub;
    }

    /**
     * Hub that is used to populate the picker for finding a / looking for a ApplicationType
     */
    public Hub<ApplicationType> getSearchFromHub() {
        return hubSearchFrom;
    }
    /**
     * Sets the Hub to search within; the result hub is cleared when it gets a new list.
     */
    public void setSearchFromHub(Hub<ApplicationType> hub) {
        // Runs before reassignment because it needs the previous hub still held in the field.
        if (hlSearchFromHub != null) {
            hubSearchFrom.removeListener(hlSearchFromHub);
            hlSearchFromHub = null;
        }
        this.hubSearchFrom = hub;
        if (hubSearchFrom != null) {
            hlSearchFromHub = new HubListenerAdapter() {
                @Override
                public void onNewList(HubEvent e) {
                    // A new list in the search-from hub invalidates earlier results, so the result
                    // hub is emptied.
                    ApplicationTypeSearchModel.this.getHub().clear();
                }
            };
            hubSearchFrom.addHubListener(hlSearchFromHub);
        }
    }
    
    public void close() {
        // The listener keeps a reference to this model, so it has to be removed when the model is
        // done.
        setSearchFromHub(null);
    }

    /**
     * Hub that the user can select multiples to use.
     */
    public Hub<ApplicationType> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<ApplicationType>(ApplicationType.class);
        }
        return hubMultiSelect;
    }
    public OAFinder<?,ApplicationType> getFinder() {
        return finder;
    }
    public void setFinder(OAFinder<?,ApplicationType> finder) {
        this.finder = finder;
    }

    /**
     * ApplicationTypeSearch that is used to select active ApplicationType.
     */
    public ApplicationTypeSearch getApplicationTypeSearch() {
        // The same instance is returned every time, so the search hub and performSearch share
        // filter values.
        if (applicationTypeSearch != null) return applicationTypeSearch;
        applicationTypeSearch = new ApplicationTypeSearch();
        return applicationTypeSearch;
    }
    
    /**
     * Hub that contains the active/working ApplicationTypeSearch object.
     */
    public Hub<ApplicationTypeSearch> getApplicationTypeSearchHub() {
        if (hubApplicationTypeSearch == null) {
            hubApplicationTypeSearch = new Hub<ApplicationTypeSearch>(ApplicationTypeSearch.class);
            hubApplicationTypeSearch.add(getApplicationTypeSearch());  // working ApplicationTypeSearch object
            // Makes the single search object active so controls bound to this hub edit it.
            hubApplicationTypeSearch.setPos(0);
        }
        return hubApplicationTypeSearch;
    }    
    
    public void beforeInput() {
        // for subclass to add any code before opening input dialog
    }
    
    public void performSearch() {
        // Uses filter values as they stand now; the search-from hub and finder are passed even
        // when null.
        OASelect<ApplicationType> sel = getApplicationTypeSearch().getSelect();
        sel.setSearchHub(getSearchFromHub());
        sel.setFinder(getFinder());
        getHub().select(sel);
    } 

    public void onSelect(ApplicationType applicationType, Hub<ApplicationType> hubApplicationType) {
    }
    public void onSelect(Hub<ApplicationType> hubApplicationType) {
    }
    

}
