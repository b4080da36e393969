/*
 * Holds the state behind a search for ApplicationVersion objects: a criteria object, a one-element
 * hub that exposes it, a result hub, and a picker hub and models for the ApplicationType
 * criterion. Each lazy getter creates its object on the first call and returns that same instance
 * afterward, so callers can ask for them in any order. performSearch builds an OASelect from the
 * current criteria, attaches the optional search-from hub and finder, and loads the outcome into
 * the result hub. A listener on the search-from hub empties the results whenever that hub receives
 * a new list, and close removes that listener.
 */
package com.cyvavan.appstore.model.search;

import com.cyvavan.appstore.delegate.ModelDelegate;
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

public class ApplicationVersionSearchModel {
    private static Logger LOG = Logger.getLogger(ApplicationVersionSearchModel.class.getName());
    // Hubs
    protected Hub<ApplicationVersion> hub;
    protected Hub<ApplicationVersion> hubMultiSelect;
    /**
     * Optional source hub that is passed to each select as its search hub; change it only through
     * setSearchFromHub so the clearing listener follows it.
     */
    protected Hub<ApplicationVersion> hubSearchFrom;
 
    /**
     * Hub holding the single criteria object, created by getApplicationVersionSearchHub.
     */
    protected Hub<ApplicationVersionSearch> hubApplicationVersionSearch;
    protected Hub<com.cyvavan.appstore.model.oa.ApplicationType> hubApplicationType;
 
    // Models
    protected OAFinder<?, ApplicationVersion> finder;
    protected com.cyvavan.appstore.model.ApplicationTypeModel modelApplicationType;
    protected com.cyvavan.appstore.model.search.ApplicationTypeSearchModel modelApplicationTypeSearch;
 

    // OAObjects
    protected ApplicationVersionSearch applicationVersionSearch;
    /**
     * The listener placed on hubSearchFrom, kept so it can be removed from that same hub when the
     * source is replaced or the model is closed.
     */
    private HubListener hlSearchFromHub;
    
    public ApplicationVersionSearchModel() {
    }

    /**
     * Uses the given hub as the result hub; getHub creates a new one only while this field is
     * null.
     */
    public ApplicationVersionSearchModel(Hub<ApplicationVersion> hub) {
        this.hub = hub;
    }

    public Hub<ApplicationVersion> getHub() {
        if (hub == null) {
            hub = new Hub<ApplicationVersion>(ApplicationVersion.class);
        }
        return hub;
    }

    public Hub<ApplicationVersion> getSearchFromHub() {
        return hubSearchFrom;
    }
    public void setSearchFromHub(Hub<ApplicationVersion> hub) {
        // Removal must happen while hubSearchFrom still refers to the old hub, so this block runs
        // before the field is reassigned; passing null only detaches the listener and leaves no
        // source.
        if (this.hlSearchFromHub != null) {
            hubSearchFrom.removeListener(this.hlSearchFromHub);
            this.hlSearchFromHub = null;
        }
        hubSearchFrom = hub;
        if (hubSearchFrom != null) {
            hlSearchFromHub = new HubListenerAdapter() {
                @Override
                public void onNewList(HubEvent e) {
                    // A new list in the source makes earlier results out of date, so the result
                    // hub is emptied instead of still showing rows found in the previous list.
                    getHub().clear();
                }
            };
            hubSearchFrom.addHubListener(this.hlSearchFromHub);
        }
    }

    public void close() {
        // Detaching through setSearchFromHub(null) leaves no listener on the old source that
        // refers back to this model.
        setSearchFromHub(null);
    }
    

    public Hub<ApplicationVersion> getMultiSelectHub() {
        if (hubMultiSelect == null) hubMultiSelect = new Hub<ApplicationVersion>(ApplicationVersion.class);
        return hubMultiSelect;
    }

    public OAFinder<?, ApplicationVersion> getFinder() {
        return this.finder;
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
        if (hubApplicationVersionSearch == null) {
            hubApplicationVersionSearch= new Hub<ApplicationVersionSearch>(ApplicationVersionSearch.class);
            // The hub holds exactly one object, the same instance that getApplicationVersionSearch
            // returns, so edits made through the hub reach the criteria used by performSearch.
            hubApplicationVersionSearch.add(getApplicationVersionSearch());
            // Position 0 makes that single object the active one, which the linked picker hub
            // relies on.
            hubApplicationVersionSearch.setPos(0);
        }
        return hubApplicationVersionSearch;
    }

    public Hub<com.cyvavan.appstore.model.oa.ApplicationType> getApplicationTypeHub() {
        if (hubApplicationType!= null) return hubApplicationType;
        hubApplicationType = new Hub<com.cyvavan.appstore.model.oa.ApplicationType>(com.cyvavan.appstore.model.oa.ApplicationType.class);
        // The selectable types come from ModelDelegate.getApplicationTypes(); the HubCopy created
        // next is not stored in any field.
        Hub<com.cyvavan.appstore.model.oa.ApplicationType> hubSearchFrom = ModelDelegate.getApplicationTypes();
        new HubCopy<>(hubSearchFrom, hubApplicationType, false);
        // Ties the picker to the ApplicationType property of the active search object; calling
        // getApplicationVersionSearchHub here also makes sure that hub and its object exist first.
        hubApplicationType.setLinkHub(getApplicationVersionSearchHub(), "ApplicationType");
        return hubApplicationType;
    }
    public com.cyvavan.appstore.model.ApplicationTypeModel getApplicationTypeModel() {
        if (modelApplicationType != null) return modelApplicationType;
        modelApplicationType = new com.cyvavan.appstore.model.ApplicationTypeModel(getApplicationTypeHub());
        modelApplicationType.setDisplayName("Application Type");
        modelApplicationType.setPluralDisplayName("Application Types");

        // With new, add, remove, delete and hub search off, the picker can set, clear, save,
        // search and go to edit, but cannot change which types are listed.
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

    public com.cyvavan.appstore.model.search.ApplicationTypeSearchModel getApplicationTypeSearchModel() {
        if (modelApplicationTypeSearch != null) return modelApplicationTypeSearch;
        modelApplicationTypeSearch = new com.cyvavan.appstore.model.search.ApplicationTypeSearchModel();
        // Gives the ApplicationVersionSearch the nested model's criteria object, so both refer to
        // one instance; this call also creates the ApplicationVersionSearch if it does not exist
        // yet.
        getApplicationVersionSearch().setApplicationTypeSearch(modelApplicationTypeSearch.getApplicationTypeSearch());
        return modelApplicationTypeSearch;
    }
    
 
    /**
     * Hook run before input/search; empty by default.
     */
    public void beforeInput() {
    }

    /**
     * Selects the matching objects into the hub.
     */
    public void performSearch() {
        // getSelect is called on each search rather than kept here, so the select is built from
        // the criteria as they are at that moment.
        OASelect<ApplicationVersion> sel = getApplicationVersionSearch().getSelect();
        // The source hub and the finder are passed as they are and may still be null if their
        // setters were never called.
        sel.setSearchHub(getSearchFromHub());
        sel.setFinder(getFinder());
        getHub().select(sel);
    }


    // hook for a selected row; empty by default
    public void onSelect(ApplicationVersion applicationVersion, Hub<ApplicationVersion> hub) {
    }
    // hook for a selection from the given hub; empty by default
    public void onSelect(Hub<ApplicationVersion> hub) {
    }
    
}
