/*
 * Holds the state behind a search for ServerApplication objects: a result hub, an optional hub to
 * search within, a multi-select hub, an optional finder, and a lookup of ApplicationType values. A
 * ServerApplicationSearch object carries the criteria. Its hub is the link target for the
 * ApplicationType choice hub, and a nested ApplicationTypeSearchModel can attach its own search
 * object to it. Getters create each piece on first call and reuse it afterwards, so every path
 * reaches one search instance. performSearch turns that object into a select, adds the search-from
 * hub and finder, and runs it into the result hub.
 */
package com.cyvavan.appstore.model.search;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.ApplicationTypeModel;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.ServerApplication;
import com.cyvavan.appstore.model.oa.search.ServerApplicationSearch;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubCopy;
import com.cyvavan.hub.HubEvent;
import com.cyvavan.hub.HubListener;
import com.cyvavan.hub.HubListenerAdapter;
import com.cyvavan.object.OAFinder;

import java.util.logging.Logger;

public class ServerApplicationSearchModel {
    private static Logger LOG = Logger.getLogger(ServerApplicationSearchModel.class.getName());

    protected Hub<ServerApplication> hub;
    protected Hub<ServerApplication> hubMultiSelect;  // add selected records to another hub 
    protected Hub<ServerApplication> hubSearchFrom;  // previously selected/searched results

    protected Hub<ServerApplicationSearch> hubServerApplicationSearch;
    /**
     * Choices for the ApplicationType criterion: a copy of the delegate's list, linked to the
     * search hub.
     */
    protected Hub<ApplicationType> hubApplicationType;
    
    protected OAFinder<?, ServerApplication> finder;
    protected ApplicationTypeModel modelApplicationType;
    protected ApplicationTypeSearchModel modelApplicationTypeSearch;

    protected ServerApplicationSearch serverApplicationSearch;
    
    public ServerApplicationSearchModel() {
    }

    public ServerApplicationSearchModel(Hub<ServerApplication> hub) {
        this.hub = hub;
    }

    /**
     * When the no-argument constructor was used, the result hub is created empty on first call.
     */
    public Hub<ServerApplication> getHub() {
        if (hub == null) {
            hub = new Hub<>(ServerApplication.class);
        }
        return hub;
    }


    /**
     * Hub option that can be used to search within the objects of this hub.
     */
    public Hub<ServerApplication> getSearchFromHub() {
        return hubSearchFrom;
    }
    /**
     * The listener is removed from the previous hub before switching, so an old hub stops clearing
     * this model's results; null only detaches.
     */
    public void setSearchFromHub(Hub<ServerApplication> hub) {
        if (hlSearchFromHub != null) {
            hubSearchFrom.removeListener(hlSearchFromHub);
            hlSearchFromHub = null;
        }
        
        hubSearchFrom = hub;
        if (hubSearchFrom != null) {
            hlSearchFromHub = new HubListenerAdapter() {
                @Override
                public void onNewList(HubEvent e) {
                    // Results taken from the old list no longer apply once the search-from hub
                    // loads a new one.
                    getHub().clear();
                }
            };
            hubSearchFrom.addHubListener(hlSearchFromHub);
        }
    }
    private HubListener hlSearchFromHub;
    
    public void close() {
        setSearchFromHub(null);
    }
    
    /**
     * Hub that can be used to select multiple objects to be used elsewhere.
     */
    public Hub<ServerApplication> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<>(ServerApplication.class);
        }
        return hubMultiSelect;
    }

    
    public OAFinder<?, ServerApplication> getFinder() {
        return finder;
    }
    public void setFinder(OAFinder<?, ServerApplication> finder) {
        this.finder = finder;
    }

    public ServerApplicationSearch getServerApplicationSearch() {
        if (serverApplicationSearch != null) return serverApplicationSearch;
        serverApplicationSearch = new ServerApplicationSearch();
        return serverApplicationSearch;
    }

    public Hub<ServerApplicationSearch> getServerApplicationSearchHub() {
        if (hubServerApplicationSearch == null) {
            hubServerApplicationSearch = new Hub<>(ServerApplicationSearch.class);
            // Holds only the shared search object, positioned on it, so the choice hub links to
            // the instance performSearch reads.
            hubServerApplicationSearch.add(getServerApplicationSearch());
            hubServerApplicationSearch.setPos(0);
        }
        return hubServerApplicationSearch;
    }
    public Hub<ApplicationType> getApplicationTypeHub() {
        if (hubApplicationType != null) return hubApplicationType;
        hubApplicationType = new Hub<>(ApplicationType.class);
        // The delegate's list is copied into a hub owned by this model rather than used directly,
        // then linked through the ApplicationType property; calling getServerApplicationSearchHub
        // here also creates the search object if needed.
        Hub<ApplicationType> hub = ModelDelegate.getApplicationTypes();
        new HubCopy<>(hub, hubApplicationType, false);  
        hubApplicationType.setLinkHub(getServerApplicationSearchHub(), "ApplicationType");
        return hubApplicationType;
    }
    public ApplicationTypeModel getApplicationTypeModel() {
        if (modelApplicationType != null) return modelApplicationType;
        // Wraps the linked choice hub; only save, clear, search and goto-edit are enabled, while
        // new, add, remove, delete and hub search are off.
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
        if (modelApplicationTypeSearch != null) return modelApplicationTypeSearch;
        modelApplicationTypeSearch = new ApplicationTypeSearchModel();
        // The nested search object is attached only on the first call; until this getter runs,
        // this model sets no ApplicationTypeSearch on the search object.
        getServerApplicationSearch().setApplicationTypeSearch(modelApplicationTypeSearch.getApplicationTypeSearch());
        return modelApplicationTypeSearch;
    }
    
    

    public void beforeInput() {
    }

    public void performSearch() {
        // A null search-from hub or finder is passed through as is.
        OASelect<ServerApplication> sel = getServerApplicationSearch().getSelect();
        sel.setSearchHub(getSearchFromHub());
        sel.setFinder(getFinder());
        getHub().select(sel);    
    }

    /**
     * Empty hooks; a subclass can override them.
     */
    public void onSelect(ServerApplication serverApplication, Hub<ServerApplication> hub) {
    }
    
    public void onSelect(Hub<ServerApplication> hub) {
    }
}
