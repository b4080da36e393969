package com.cyvavan.appstore.model.search;

import com.cyvavan.appstore.model.oa.AppServer;
import com.cyvavan.appstore.model.oa.search.AppServerSearch;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubEvent;
import com.cyvavan.hub.HubListener;
import com.cyvavan.hub.HubListenerAdapter;
import com.cyvavan.object.OAFinder;

import java.util.logging.Logger;

/**
 *  Model for searching for an AppServer object.
 */
public class AppServerSearchModel {
    /**
     * Hub fields start null and are filled in lazily by their getters.
     */
    private static Logger LOG = Logger.getLogger(AppServerSearchModel.class.getName());

    // parent Hub.  Active AppServer will be pointed to this hub.
    protected Hub<AppServer> hub;

    // model.Hub to use for multi select dialog
    protected Hub<AppServer> hubMultiSelect;

    // Search / Filter Hub
    protected Hub<AppServer> hubSearchFrom;

    // Hub that contains only the one AppServerSearch object.
    protected Hub<AppServerSearch> hubAppServerSearch;

    // finder
    // When used, a finder will be used to find an active AppServer.
    protected OAFinder<?,AppServer> finder;

    /* AppServerSearch object that contains filter properties, that the hubAppServerSearch points to.
     * This object is used to select the AppServer objects.
     */
    protected AppServerSearch appServerSearch;

    /**
     * Held so that exactly this listener can be removed from hubSearchFrom later.
     */
    private HubListener hlSearchFromHub;

    /** 
     * Create SearchModel without a Hub (ex: jdialog.) 
     */
    public AppServerSearchModel() {
    }
    /** 
     * Uses the given Hub for the search results.
     */ 
    public AppServerSearchModel(Hub<AppServer> hub) {
        // Null is accepted here; getHub() will supply a new empty hub.
        this.hub = hub;
    }

    /**
     * Hub that the "active" AppServer object is saved to for this model.
     */
    public Hub<AppServer> getHub() {
        if (hub == null) {
            hub = new Hub<AppServer>(AppServer.class);
        }
        return hub;
    }

    /**
     * Hub that is used to populate the picker for finding a / looking for a AppServer
     */
    public Hub<AppServer> getSearchFromHub() {
        return hubSearchFrom;
    }
    /**
     * Sets the Hub to search within; the result hub is cleared when it gets a new list.
     */
    public void setSearchFromHub(Hub<AppServer> hub) {
        // Has to precede the assignment below, since it removes from the hub still in the field.
        if (hlSearchFromHub != null) {
            hubSearchFrom.removeListener(hlSearchFromHub);
            hlSearchFromHub = null;
        }
        this.hubSearchFrom = hub;
        if (hubSearchFrom != null) {
            hlSearchFromHub = new HubListenerAdapter() {
                @Override
                public void onNewList(HubEvent e) {
                    // Clears results whenever the search-from hub is given a new list, so they
                    // never refer to the previous list.
                    AppServerSearchModel.this.getHub().clear();
                }
            };
            hubSearchFrom.addHubListener(hlSearchFromHub);
        }
    }
    
    public void close() {
        // Drops the listener, which holds a reference to this model.
        setSearchFromHub(null);
    }

    /**
     * Hub that the user can select multiples to use.
     */
    public Hub<AppServer> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<AppServer>(AppServer.class);
        }
        return hubMultiSelect;
    }
    public OAFinder<?,AppServer> getFinder() {
        return finder;
    }
    public void setFinder(OAFinder<?,AppServer> finder) {
        this.finder = finder;
    }

    /**
     * AppServerSearch that is used to select active AppServer.
     */
    public AppServerSearch getAppServerSearch() {
        // Returns one shared instance, so the search hub and performSearch use the same filter
        // values.
        if (appServerSearch != null) return appServerSearch;
        appServerSearch = new AppServerSearch();
        return appServerSearch;
    }
    
    /**
     * Hub that contains the active/working AppServerSearch object.
     */
    public Hub<AppServerSearch> getAppServerSearchHub() {
        if (hubAppServerSearch == null) {
            hubAppServerSearch = new Hub<AppServerSearch>(AppServerSearch.class);
            hubAppServerSearch.add(getAppServerSearch());  // working AppServerSearch object
            // Sets the single search object as active so bound UI edits it.
            hubAppServerSearch.setPos(0);
        }
        return hubAppServerSearch;
    }    
    
    public void beforeInput() {
        // for subclass to add any code before opening input dialog
    }
    
    public void performSearch() {
        // Filter values are read at call time; search-from hub and finder may be null.
        OASelect<AppServer> sel = getAppServerSearch().getSelect();
        sel.setSearchHub(getSearchFromHub());
        sel.setFinder(getFinder());
        getHub().select(sel);
    } 

    public void onSelect(AppServer appServer, Hub<AppServer> hubAppServer) {
    }
    public void onSelect(Hub<AppServer> hubAppServer) {
    }
    

}
