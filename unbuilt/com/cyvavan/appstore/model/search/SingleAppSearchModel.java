/*
 * Supports a SingleApp search form by keeping one SingleAppSearch criteria object, a results hub,
 * an optional search-from hub and an optional finder. Hubs and models are created on first request
 * and cached; the application type model depends on a local application type hub, which is linked
 * to a one-object hub holding the search object. performSearch() asks the search object for an
 * OASelect, adds the search-from hub and finder, and selects into the results hub. Setting a
 * search-from hub registers a listener that empties the results on each new list there, and
 * close() unregisters it.
 */
package com.cyvavan.appstore.model.search;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.ApplicationTypeModel;
import com.cyvavan.appstore.model.oa.SingleApp;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubCopy;
import com.cyvavan.hub.HubEvent;
import com.cyvavan.hub.HubListener;
import com.cyvavan.hub.HubListenerAdapter;
import com.cyvavan.object.OAFinder;

import java.util.logging.Logger;

/**
 * Search page used for finding a SingleApp.
 * 
 */
public class SingleAppSearchModel {
    private static Logger LOG = Logger.getLogger(SingleAppSearchModel.class.getName());

    /**
     * Either supplied to the constructor or created empty by getHub(); both performSearch() and
     * the search-from listener act on this hub.
     */
    protected Hub<SingleApp> hub;  // Hub used for search results
    protected Hub<SingleApp> hubMultiSelect;  // optional hub used to select multiple SingleApps
    /**
     * Must be changed through setSearchFromHub() so that hlSearchFromHub stays registered on the
     * hub held here.
     */
    protected Hub<SingleApp> hubSearchFrom; //Hub to search from
    
    protected Hub<com.cyvavan.appstore.model.oa.search.SingleAppSearch> hubSingleAppSearch;
    
    /**
     * Local hub of application types whose choice is linked to the search object's ApplicationType
     * property.
     */
    protected Hub<com.cyvavan.appstore.model.oa.ApplicationType> hubApplicationType;
    
    // use with Finder to select from another objects hub
    protected OAFinder<?, SingleApp> finder; 

    // SearchForm parts
    protected ApplicationTypeModel modelApplicationType;
    protected ApplicationTypeSearchModel modelApplicationTypeSearch;
    
    protected com.cyvavan.appstore.model.oa.search.SingleAppSearch singleAppSearch;

    public SingleAppSearchModel() {
    }
    public SingleAppSearchModel(Hub<SingleApp> hub) {
        this.hub = hub;
    }
    
    public Hub<SingleApp> getHub() {
        if (hub == null) {
            hub = new Hub<SingleApp>(SingleApp.class);
        }
        return hub;
    }

    public Hub<SingleApp> getSearchFromHub() {
        return hubSearchFrom;
    }
    /**
     * Holds the listener on hubSearchFrom, or null when no source hub is set.
     */
    private HubListener hlSearchFromHub;
    // this will cause getHub() to be cleared
    public void setSearchFromHub(Hub<SingleApp> hub) {
        // The listener is taken off the previous hub before the field changes; otherwise that hub
        // would still clear these results and still reference this model.
        if (hlSearchFromHub != null) {
            hubSearchFrom.removeListener(hlSearchFromHub);
            hlSearchFromHub = null;
        }
        hubSearchFrom = hub;
        
        if (hubSearchFrom != null) { 
            hlSearchFromHub = new HubListenerAdapter() {
                @Override
                public void onNewList(HubEvent e) {
                    // Once the source list is replaced, results drawn from the old one are
                    // dropped; getHub() creates the results hub if it is still null.
                    SingleAppSearchModel.this.getHub().clear();
                }
            };        
            hubSearchFrom.addHubListener(hlSearchFromHub);
        }
    }
    // call to cleanup, before gc 
    public void close() {
        // Only removes the listener and sets the search-from hub to null; the results, search
        // object and helper models are kept.
        setSearchFromHub(null); // to stop listener
    }
    
    public Hub<SingleApp> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<SingleApp>(SingleApp.class);
        }
        return hubMultiSelect;
    }
    
    public OAFinder<?, SingleApp> getFinder() {
        return this.finder;
    }
    public void setFinder(OAFinder<?, SingleApp> finder) {
        this.finder = finder;
    }
    public com.cyvavan.appstore.model.oa.search.SingleAppSearch getSingleAppSearch() {
        // Reused by the search hub, the nested search model and performSearch(), so they all work
        // on the same criteria.
        if (singleAppSearch != null) return singleAppSearch;
        singleAppSearch = new com.cyvavan.appstore.model.oa.search.SingleAppSearch();
        return singleAppSearch;
    }
    public Hub<com.cyvavan.appstore.model.oa.search.SingleAppSearch> getSingleAppSearchHub() {
        if (hubSingleAppSearch == null) {
            hubSingleAppSearch = new Hub<com.cyvavan.appstore.model.oa.search.SingleAppSearch>(com.cyvavan.appstore.model.oa.search.SingleAppSearch.class);
            // Holding just the cached search object at position 0 gives the application type link
            // hub a current object to bind to.
            hubSingleAppSearch.add(getSingleAppSearch());
            hubSingleAppSearch.setPos(0);
        }
        return hubSingleAppSearch;
    }
    // ApplicationType
    public Hub<com.cyvavan.appstore.model.oa.ApplicationType> getApplicationTypeHub() {
        if (hubApplicationType != null) return hubApplicationType;
        hubApplicationType = new Hub<com.cyvavan.appstore.model.oa.ApplicationType>(com.cyvavan.appstore.model.oa.ApplicationType.class);
        // Application types are copied from ModelDelegate.getApplicationTypes() into this model's
        // own hub with HubCopy, then linked to the ApplicationType property of the search object.
        Hub<com.cyvavan.appstore.model.oa.ApplicationType> hub = ModelDelegate.getApplicationTypes();
        new HubCopy<com.cyvavan.appstore.model.oa.ApplicationType>(hub, hubApplicationType, false);
        hubApplicationType.setLinkHub(getSingleAppSearchHub(), "ApplicationType");
        return hubApplicationType;
    }

    public ApplicationTypeModel getApplicationTypeModel() {
        if (modelApplicationType != null) return modelApplicationType;
        // Building this model first also builds the link hub, search hub and search object. Its
        // flags permit choosing, clearing, saving, searching and going to edit, and rule out new,
        // add, remove, delete and hub search.
        modelApplicationType = new ApplicationTypeModel(getApplicationTypeHub());
        modelApplicationType.setDisplayName("Application Type");
        modelApplicationType.setPluralDisplayName("Application Types");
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
        if (modelApplicationTypeSearch == null) {
            modelApplicationTypeSearch = new ApplicationTypeSearchModel();
            // The nested application type criteria are attached to the SingleAppSearch only when
            // the nested model is first created.
            getSingleAppSearch().setApplicationTypeSearch(modelApplicationTypeSearch.getApplicationTypeSearch());
        }
        return modelApplicationTypeSearch;
    }

    public void beforeInput() {
    }
    
    public void performSearch() {
        // The select is built from the criteria as they are now; the search-from hub and finder go
        // in as set, or null if never set.
        OASelect<SingleApp> sel = getSingleAppSearch().getSelect();
        sel.setSearchHub(getSearchFromHub());
        sel.setFinder(getFinder());
        getHub().select(sel);
    }

    // can be overwritten
    public void onSelect(SingleApp singleApp, Hub<SingleApp> hub) {
    }

    // can be overwritten
    public void onSelect(Hub<SingleApp> hub) {
    }
}
