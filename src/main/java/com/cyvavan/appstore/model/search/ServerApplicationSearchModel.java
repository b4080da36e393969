/*
 * Holds the state behind a ServerApplication search form: one ServerApplicationSearch object with
 * the criteria, a results hub, an optional hub to search within and an optional finder. Helper
 * hubs and models are built lazily and cached, so getApplicationTypeModel() pulls in
 * getApplicationTypeHub(), which pulls in the search hub, which pulls in the search object.
 * performSearch() turns the criteria into an OASelect and loads the matches into getHub(). While a
 * search-from hub is set, a listener clears the results whenever that hub gets a new list, and
 * close() removes that listener.
 */
package com.cyvavan.appstore.model.search;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.ApplicationTypeModel;
import com.cyvavan.appstore.model.oa.ServerApplication;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubCopy;
import com.cyvavan.hub.HubEvent;
import com.cyvavan.hub.HubListener;
import com.cyvavan.hub.HubListenerAdapter;
import com.cyvavan.object.OAFinder;

import java.util.logging.Logger;

/**
 * Search page used for finding a ServerApplication.
 * 
 */
public class ServerApplicationSearchModel {
    private static Logger LOG = Logger.getLogger(ServerApplicationSearchModel.class.getName());

    /**
     * Left null by the no-argument constructor and created on the first getHub() call;
     * performSearch() and the search-from listener both write into it.
     */
    protected Hub<ServerApplication> hub;  // Hub used for search results
    protected Hub<ServerApplication> hubMultiSelect;  // optional hub used to select multiple ServerApplications
    /**
     * Change this only through setSearchFromHub(), which keeps hlSearchFromHub registered on this
     * exact hub; assigning the field directly would leave the listener on the old hub.
     */
    protected Hub<ServerApplication> hubSearchFrom; //Hub to search from
    
    protected Hub<com.cyvavan.appstore.model.oa.search.ServerApplicationSearch> hubServerApplicationSearch;
    
    protected Hub<com.cyvavan.appstore.model.oa.ApplicationType> hubApplicationType;
    
    // use with Finder to select from another objects hub
    protected OAFinder<?, ServerApplication> finder; 

    // SearchForm parts
    protected ApplicationTypeModel modelApplicationType;
    protected ApplicationTypeSearchModel modelApplicationTypeSearch;
    
    protected com.cyvavan.appstore.model.oa.search.ServerApplicationSearch serverApplicationSearch;

    public ServerApplicationSearchModel() {
    }
    public ServerApplicationSearchModel(Hub<ServerApplication> hub) {
        this.hub = hub;
    }
    
    public Hub<ServerApplication> getHub() {
        if (hub == null) {
            hub = new Hub<ServerApplication>(ServerApplication.class);
        }
        return hub;
    }

    public Hub<ServerApplication> getSearchFromHub() {
        return hubSearchFrom;
    }
    /**
     * Listener registered on hubSearchFrom, or null while no search-from hub is set.
     */
    private HubListener hlSearchFromHub;
    // this will cause getHub() to be cleared
    public void setSearchFromHub(Hub<ServerApplication> hub) {
        // The old listener has to come off the previous hub before the field is overwritten, or
        // that hub would keep clearing this model's results and keep holding this model through
        // the listener.
        if (hlSearchFromHub != null) {
            hubSearchFrom.removeListener(hlSearchFromHub);
            hlSearchFromHub = null;
        }
        hubSearchFrom = hub;
        
        if (hubSearchFrom != null) { 
            hlSearchFromHub = new HubListenerAdapter() {
                @Override
                public void onNewList(HubEvent e) {
                    // A new list in the source hub makes the earlier results stale, so they are
                    // dropped; getHub() creates the results hub first if it does not exist yet.
                    ServerApplicationSearchModel.this.getHub().clear();
                }
            };        
            hubSearchFrom.addHubListener(hlSearchFromHub);
        }
    }
    // call to cleanup, before gc 
    public void close() {
        setSearchFromHub(null); // to stop listener
    }
    
    public Hub<ServerApplication> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<ServerApplication>(ServerApplication.class);
        }
        return hubMultiSelect;
    }
    
    public OAFinder<?, ServerApplication> getFinder() {
        return this.finder;
    }
    public void setFinder(OAFinder<?, ServerApplication> finder) {
        this.finder = finder;
    }
    public com.cyvavan.appstore.model.oa.search.ServerApplicationSearch getServerApplicationSearch() {
        // Created once and reused, so the search hub, the nested search model and performSearch()
        // all share one criteria object.
        if (serverApplicationSearch != null) return serverApplicationSearch;
        serverApplicationSearch = new com.cyvavan.appstore.model.oa.search.ServerApplicationSearch();
        return serverApplicationSearch;
    }
    public Hub<com.cyvavan.appstore.model.oa.search.ServerApplicationSearch> getServerApplicationSearchHub() {
        if (hubServerApplicationSearch == null) {
            hubServerApplicationSearch = new Hub<com.cyvavan.appstore.model.oa.search.ServerApplicationSearch>(com.cyvavan.appstore.model.oa.search.ServerApplicationSearch.class);
            // The hub holds only this one search object, and position 0 makes it the current
            // object that the link hub built below attaches to.
            hubServerApplicationSearch.add(getServerApplicationSearch());
            hubServerApplicationSearch.setPos(0);
        }
        return hubServerApplicationSearch;
    }
    // ApplicationType
    public Hub<com.cyvavan.appstore.model.oa.ApplicationType> getApplicationTypeHub() {
        if (hubApplicationType != null) return hubApplicationType;
        hubApplicationType = new Hub<com.cyvavan.appstore.model.oa.ApplicationType>(com.cyvavan.appstore.model.oa.ApplicationType.class);
        // The choices come from ModelDelegate.getApplicationTypes(), copied into this model's own
        // hub with HubCopy; the link set next ties that hub to the search object's ApplicationType
        // property.
        Hub<com.cyvavan.appstore.model.oa.ApplicationType> hub = ModelDelegate.getApplicationTypes();
        new HubCopy<com.cyvavan.appstore.model.oa.ApplicationType>(hub, hubApplicationType, false);
        hubApplicationType.setLinkHub(getServerApplicationSearchHub(), "ApplicationType");
        return hubApplicationType;
    }

    public ApplicationTypeModel getApplicationTypeModel() {
        if (modelApplicationType != null) return modelApplicationType;
        // Asking for this model first also creates the link hub, search hub and search object. The
        // flags allow choosing, clearing, saving, searching and going to edit, but not new, add,
        // remove, delete or hub search.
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
            // The nested criteria object is attached to this model's search object only when the
            // nested model is first created; later calls return the cached model without attaching
            // again.
            getServerApplicationSearch().setApplicationTypeSearch(modelApplicationTypeSearch.getApplicationTypeSearch());
        }
        return modelApplicationTypeSearch;
    }

    public void beforeInput() {
    }
    
    public void performSearch() {
        // The select reflects the criteria as they stand at call time; the search-from hub and
        // finder are passed as currently set and are null if never set.
        OASelect<ServerApplication> sel = getServerApplicationSearch().getSelect();
        sel.setSearchHub(getSearchFromHub());
        sel.setFinder(getFinder());
        getHub().select(sel);
    }

    // can be overwritten
    public void onSelect(ServerApplication serverApplication, Hub<ServerApplication> hub) {
    }

    // can be overwritten
    public void onSelect(Hub<ServerApplication> hub) {
    }
}
