/*
 * Backs a VersionFile search form: one cached VersionFileSearch object holds the criteria, and
 * performSearch() builds an OASelect from it and loads the matches into the results hub. An
 * optional search-from hub and finder are passed to that select, and while a search-from hub is
 * set, a listener clears the results each time it loads a new list. close() detaches that
 * listener.
 */
package com.cyvavan.appstore.model.search;

import com.cyvavan.appstore.model.oa.VersionFile;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubEvent;
import com.cyvavan.hub.HubListener;
import com.cyvavan.hub.HubListenerAdapter;
import com.cyvavan.object.OAFinder;

import java.util.logging.Logger;

/**
 * Search page used for finding a VersionFile.
 * 
 */
public class VersionFileSearchModel {
    private static Logger LOG = Logger.getLogger(VersionFileSearchModel.class.getName());

    /**
     * Null after the no-argument constructor until getHub() creates it; search results and
     * listener clears both land here.
     */
    protected Hub<VersionFile> hub;  // Hub used for search results
    protected Hub<VersionFile> hubMultiSelect;  // optional hub used to select multiple VersionFiles
    protected Hub<VersionFile> hubSearchFrom; //Hub to search from
    
    protected Hub<com.cyvavan.appstore.model.oa.search.VersionFileSearch> hubVersionFileSearch;
    
    
    // use with Finder to select from another objects hub
    protected OAFinder<?, VersionFile> finder; 

    protected com.cyvavan.appstore.model.oa.search.VersionFileSearch versionFileSearch;

    public VersionFileSearchModel() {
    }
    public VersionFileSearchModel(Hub<VersionFile> hub) {
        this.hub = hub;
    }
    
    public Hub<VersionFile> getHub() {
        if (hub == null) {
            hub = new Hub<VersionFile>(VersionFile.class);
        }
        return hub;
    }

    public Hub<VersionFile> getSearchFromHub() {
        return hubSearchFrom;
    }
    /**
     * Listener attached to hubSearchFrom, or null when there is none.
     */
    private HubListener hlSearchFromHub;
    // this will cause getHub() to be cleared
    public void setSearchFromHub(Hub<VersionFile> hub) {
        // Removing the old listener before replacing the hub keeps a previous source hub from
        // clearing these results later.
        if (hlSearchFromHub != null) {
            hubSearchFrom.removeListener(hlSearchFromHub);
            hlSearchFromHub = null;
        }
        hubSearchFrom = hub;
        
        if (hubSearchFrom != null) { 
            hlSearchFromHub = new HubListenerAdapter() {
                @Override
                public void onNewList(HubEvent e) {
                    // Results found under the old list no longer match it; getHub() creates an
                    // empty results hub if needed.
                    VersionFileSearchModel.this.getHub().clear();
                }
            };        
            hubSearchFrom.addHubListener(hlSearchFromHub);
        }
    }
    // call to cleanup, before gc 
    public void close() {
        setSearchFromHub(null); // to stop listener
    }
    
    public Hub<VersionFile> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<VersionFile>(VersionFile.class);
        }
        return hubMultiSelect;
    }
    
    public OAFinder<?, VersionFile> getFinder() {
        return this.finder;
    }
    public void setFinder(OAFinder<?, VersionFile> finder) {
        this.finder = finder;
    }
    public com.cyvavan.appstore.model.oa.search.VersionFileSearch getVersionFileSearch() {
        if (versionFileSearch != null) return versionFileSearch;
        versionFileSearch = new com.cyvavan.appstore.model.oa.search.VersionFileSearch();
        return versionFileSearch;
    }
    public Hub<com.cyvavan.appstore.model.oa.search.VersionFileSearch> getVersionFileSearchHub() {
        if (hubVersionFileSearch == null) {
            hubVersionFileSearch = new Hub<com.cyvavan.appstore.model.oa.search.VersionFileSearch>(com.cyvavan.appstore.model.oa.search.VersionFileSearch.class);
            // The search hub holds only the cached criteria object, made current at position 0.
            hubVersionFileSearch.add(getVersionFileSearch());
            hubVersionFileSearch.setPos(0);
        }
        return hubVersionFileSearch;
    }

    public void beforeInput() {
    }
    
    public void performSearch() {
        // Criteria are read at call time; a search-from hub or finder that was never set is passed
        // as null.
        OASelect<VersionFile> sel = getVersionFileSearch().getSelect();
        sel.setSearchHub(getSearchFromHub());
        sel.setFinder(getFinder());
        getHub().select(sel);
    }

    // can be overwritten
    public void onSelect(VersionFile versionFile, Hub<VersionFile> hub) {
    }

    // can be overwritten
    public void onSelect(Hub<VersionFile> hub) {
    }
}
