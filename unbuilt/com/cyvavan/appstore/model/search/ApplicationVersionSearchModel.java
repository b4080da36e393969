package com.cyvavan.appstore.model.search;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.ApplicationTypeModel;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.ApplicationVersion;
import com.cyvavan.appstore.model.oa.search.ApplicationVersionSearch;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubCopy;
import com.cyvavan.hub.HubEvent;
import com.cyvavan.hub.HubListener;
import com.cyvavan.hub.HubListenerAdapter;
import com.cyvavan.object.OAFinder;

import java.util.logging.Logger;

/**
 * Search model for ApplicationVersion. It holds one search object, an optional hub to search
 * within and an optional finder, and loads matches into getHub(). It also supplies the hub, model
 * and nested search model used to pick an ApplicationType as a criterion.
 */
public class ApplicationVersionSearchModel {
    private static Logger LOG = Logger.getLogger(ApplicationVersionSearchModel.class.getName());
    
    // Hub to add ApplicationVersions to, based on users create search
    protected Hub<ApplicationVersion> hub;
    
    // List of ApplicationVersions to select from.
    protected Hub<ApplicationVersion> hubMultiSelect;

    // optional hub to search from
    // see: #setSearchFromHub(..) for listener code that will clear() the hub when this hub has a new list 
    protected Hub<ApplicationVersion> hubSearchFrom;

    // hub used by panel
    protected Hub<ApplicationVersionSearch> hubApplicationVersionSearch;
    /**
     * These three are built lazily by their getters, once each, and reused after that.
     */
    protected Hub<ApplicationType> hubApplicationType;
    protected ApplicationTypeModel modelApplicationType;
    protected ApplicationTypeSearchModel modelApplicationTypeSearch;

    // optional finder used by the select
    protected OAFinder<?, ApplicationVersion> finder;
    
    // search object
    protected ApplicationVersionSearch applicationVersionSearch;


    public ApplicationVersionSearchModel() {
    }

    /**
     * A null hub is allowed; getHub() then creates one on first use.
     */
    public ApplicationVersionSearchModel(Hub<ApplicationVersion> hub) {
        this.hub = hub;
    }

    /** 
     * Hub use to add search objects to. 
     */
    public Hub<ApplicationVersion> getHub() {
        if (hub == null) {
            hub = new Hub<>(ApplicationVersion.class);
        }
        return hub;
    }

    /**
     * Hub to select from.
     */
    public Hub<ApplicationVersion> getSearchFromHub() {
        return hubSearchFrom;
    }
    private HubListener hlSearchFromHub;
    public void setSearchFromHub(Hub<ApplicationVersion> hub) {
        // Detach from the previous search-from hub first, or it would keep clearing this model's
        // results after being replaced.
        if (hlSearchFromHub != null) {
            hubSearchFrom.removeListener(hlSearchFromHub);
            hlSearchFromHub = null;
        }
        hubSearchFrom = hub;
        if (hubSearchFrom != null) {
            hlSearchFromHub = new HubListenerAdapter() {
                @Override
                public void onNewList(HubEvent e) {
                    // The results came from the old list, so they are dropped when the search-from
                    // hub gets a new one.
                    ApplicationVersionSearchModel.this.getHub().clear();
                }
            };
            hubSearchFrom.addHubListener(hlSearchFromHub);
        }
    }
    
    public void close() {
        // Detaching drops the listener, and with it the old hub's reference to this model through
        // the inner class.
        setSearchFromHub(null);
    }

    /**
     * Hub to load from, when doing multiSelect.
     */
    public Hub<ApplicationVersion> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<>(ApplicationVersion.class);
        }
        return hubMultiSelect;
    }

    public OAFinder<?, ApplicationVersion> getFinder() {
        return finder;
    }
    public void setFinder(OAFinder<?, ApplicationVersion> finder) {
        this.finder = finder;
    }

    public ApplicationVersionSearch getApplicationVersionSearch() {
        if (applicationVersionSearch != null) return applicationVersionSearch;
        applicationVersionSearch = new ApplicationVersionSearch();
        return applicationVersionSearch;
    }
    public Hub<ApplicationVersionSearch> getApplicationVersionSearchHub() {
        // Holds exactly one object, the same instance getApplicationVersionSearch() returns;
        // setPos(0) makes it the active object the panel edits.
        if (hubApplicationVersionSearch == null) {
            hubApplicationVersionSearch = new Hub<ApplicationVersionSearch>(ApplicationVersionSearch.class);
            hubApplicationVersionSearch.add(getApplicationVersionSearch());
            hubApplicationVersionSearch.setPos(0);
        }
        return hubApplicationVersionSearch;
    }
    
    public Hub<ApplicationType> getApplicationTypeHub() {
        if (hubApplicationType != null) return hubApplicationType;
        hubApplicationType = new Hub<>(ApplicationType.class);
        // The picker lists the shared ApplicationTypes through its own hub, which HubCopy keeps
        // filled from the shared one.
        Hub<ApplicationType> hub = ModelDelegate.getApplicationTypes();
        new HubCopy<>(hub, hubApplicationType, false);
        // The link target's active object is the single search object, so choosing a type here
        // sets that object's ApplicationType.
        hubApplicationType.setLinkHub(getApplicationVersionSearchHub(), "ApplicationType");  // so that SearchPanel bindings will work
        return hubApplicationType;
    }
    public ApplicationTypeModel getApplicationTypeModel() {
        if (modelApplicationType != null) return modelApplicationType;
        // The model wraps the linked copy hub, not the shared list.
        modelApplicationType = new ApplicationTypeModel(getApplicationTypeHub());
        modelApplicationType.setDisplayName("Application Type");
        modelApplicationType.setPluralDisplayName("Application Types");
        // Types can only be picked, cleared or searched for here; new, add, remove and delete are
        // off.
        modelApplicationType.setAllowNew(false);
        modelApplicationType.setAllowSave(true);
        modelApplicationType.setAllowAdd(false);
        modelApplicationType.setAllowRemove(false);
        modelApplicationType.setAllowClear(true);
        modelApplicationType.setAllowDelete(false);
        modelApplicationType.setAllowSearch(true);
        modelApplicationType.setAllowHubSearch(false);
        modelApplicationType.setAllowGotoEdit(true);
        return modelApplicationType;
    }
    public ApplicationTypeSearchModel getApplicationTypeSearchModel() {
        if (modelApplicationTypeSearch != null) return modelApplicationTypeSearch;
        modelApplicationTypeSearch = new ApplicationTypeSearchModel();
        // This wiring happens only when the model is first created. From then on the version
        // search and this model use the same ApplicationTypeSearch instance.
        getApplicationVersionSearch().setApplicationTypeSearch(modelApplicationTypeSearch.getApplicationTypeSearch());
        return modelApplicationTypeSearch;
    }

    /** 
     * Called before UI gui is displayed for user to enter search criteria.
     * <p>
     * Can be used to setup default searches.
     */
    public void beforeInput() {
        
    }
    
    /**
     * Perform search. Builds the select from the search object, using hubSearchFrom
     * and the finder, then selects the results into getHub().
     */
    public void performSearch() {
        OASelect<ApplicationVersion> sel = getApplicationVersionSearch().getSelect();
        // Both may still be null when neither was set.
        sel.setSearchHub(getSearchFromHub());
        sel.setFinder(getFinder());
        getHub().select(sel);
    }
    
    /**
     * called with single ApplicationVersion when user double clicks or enters on a row. 
     */
    public void onSelect(ApplicationVersion applicationVersion, Hub<ApplicationVersion> hub) {
    }
    
    /**
     * called to process searched and found ApplicationVersions.
     * Can used to processes the results from performSearch() or hubSearchFrom when there is not a hub to select from.
     */
    public void onSelect(Hub<ApplicationVersion> hub) {
    }
}
