/*
 * Holds the state behind a search for PropertyValue objects: a criteria object, a one-element hub
 * that exposes it, and a result hub. The criteria object and the hubs are each created on first
 * request and reused afterward. performSearch builds an OASelect from the criteria, attaches the
 * optional search-from hub and finder, and loads the matches into the result hub. A listener on
 * the search-from hub empties the results when that hub gets a new list, and close removes it.
 */
package com.cyvavan.appstore.model.search;

import com.cyvavan.appstore.model.oa.PropertyValue;
import com.cyvavan.appstore.model.oa.search.PropertyValueSearch;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubEvent;
import com.cyvavan.hub.HubListener;
import com.cyvavan.hub.HubListenerAdapter;
import com.cyvavan.object.OAFinder;

import java.util.logging.Logger;

public class PropertyValueSearchModel {
    private static Logger LOG = Logger.getLogger(PropertyValueSearchModel.class.getName());
    // Hubs
    protected Hub<PropertyValue> hub;
    protected Hub<PropertyValue> hubMultiSelect;
    /**
     * Optional source hub passed to each select as its search hub; set it only through
     * setSearchFromHub.
     */
    protected Hub<PropertyValue> hubSearchFrom;
 
    protected Hub<PropertyValueSearch> hubPropertyValueSearch;
 
    // Models
    protected OAFinder<?, PropertyValue> finder;
 

    // OAObjects
    protected PropertyValueSearch propertyValueSearch;
    /**
     * Listener on hubSearchFrom, kept so it can be removed from that same hub.
     */
    private HubListener hlSearchFromHub;
    
    public PropertyValueSearchModel() {
    }

    public PropertyValueSearchModel(Hub<PropertyValue> hub) {
        this.hub = hub;
    }

    public Hub<PropertyValue> getHub() {
        if (hub == null) {
            hub = new Hub<PropertyValue>(PropertyValue.class);
        }
        return hub;
    }

    public Hub<PropertyValue> getSearchFromHub() {
        return hubSearchFrom;
    }
    public void setSearchFromHub(Hub<PropertyValue> hub) {
        // Removal needs the old hubSearchFrom, so it runs before the field is reassigned; null
        // only detaches.
        if (this.hlSearchFromHub != null) {
            hubSearchFrom.removeListener(this.hlSearchFromHub);
            this.hlSearchFromHub = null;
        }
        hubSearchFrom = hub;
        if (hubSearchFrom != null) {
            hlSearchFromHub = new HubListenerAdapter() {
                @Override
                public void onNewList(HubEvent e) {
                    // Results from the previous source list are stale once the source changes
                    // lists, so they are cleared.
                    getHub().clear();
                }
            };
            hubSearchFrom.addHubListener(this.hlSearchFromHub);
        }
    }

    public void close() {
        // Leaves no listener on the former source that refers to this model.
        setSearchFromHub(null);
    }
    

    public Hub<PropertyValue> getMultiSelectHub() {
        if (hubMultiSelect == null) hubMultiSelect = new Hub<PropertyValue>(PropertyValue.class);
        return hubMultiSelect;
    }

    public OAFinder<?, PropertyValue> getFinder() {
        return this.finder;
    }
    public void setFinder(OAFinder<?, PropertyValue> finder) {
        this.finder = finder;
    }
    
    public PropertyValueSearch getPropertyValueSearch() {
        if (propertyValueSearch != null) return propertyValueSearch;
        propertyValueSearch = new PropertyValueSearch();
        return propertyValueSearch;
    }

    public Hub<PropertyValueSearch> getPropertyValueSearchHub() {
        if (hubPropertyValueSearch == null) {
            hubPropertyValueSearch= new Hub<PropertyValueSearch>(PropertyValueSearch.class);
            // The hub holds one object, the instance getPropertyValueSearch returns, made active
            // at position 0.
            hubPropertyValueSearch.add(getPropertyValueSearch());
            hubPropertyValueSearch.setPos(0);
        }
        return hubPropertyValueSearch;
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
        // The select is asked for on every search, so current criteria are used; source hub and
        // finder may be null.
        OASelect<PropertyValue> sel = getPropertyValueSearch().getSelect();
        sel.setSearchHub(getSearchFromHub());
        sel.setFinder(getFinder());
        getHub().select(sel);
    }


    // hook for a selected row; empty by default
    public void onSelect(PropertyValue propertyValue, Hub<PropertyValue> hub) {
    }
    // hook for a selection from the given hub; empty by default
    public void onSelect(Hub<PropertyValue> hub) {
    }
    
}
