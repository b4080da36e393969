/*
 * Wraps a hub of PropertyValue objects for the UI layer and exposes the current value through the
 * hub's getAO. The hub and the multi-select hub are created lazily. createCopy returns a new model
 * over a HubCopy of the hub.
 */
package com.cyvavan.appstore.model;

import com.cyvavan.appstore.model.oa.PropertyValue;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubCopy;
import com.cyvavan.hub.HubDelegate;
import com.cyvavan.object.OAObjectModel;

import java.util.logging.Logger;

public class PropertyValueModel extends OAObjectModel {
    private static Logger LOG = Logger.getLogger(PropertyValueModel.class.getName());

    //    Hubs
    protected Hub<PropertyValue> hub;
    // MultiSelect
    protected Hub<PropertyValue> hubMultiSelect;

    public PropertyValueModel() {
        setDisplayName("Property Value");
        setPluralDisplayName("Property Values");
    }

    /**
     * A null hub leaves the field null, so getHub later creates an empty PropertyValue hub.
     */
    public PropertyValueModel(Hub<PropertyValue> hubPropertyValue) {
        this();

        if (hubPropertyValue != null) {
            HubDelegate.setObjectClass(hubPropertyValue, PropertyValue.class);
        }
        this.hub = hubPropertyValue;
    }

    /**
     * Puts the value in a new hub at position 0, which is what getPropertyValue returns.
     */
    public PropertyValueModel(PropertyValue propertyValue) {
        this();
        getHub().add(propertyValue);
        getHub().setPos(0);
    }

    public Hub<PropertyValue> getOriginalHub() {
        return getHub();
    }

    public PropertyValue getPropertyValue() {
        return getHub().getAO();
    }

    public Hub<PropertyValue> getHub() {
        if (hub == null) {
            hub = new Hub<PropertyValue>(PropertyValue.class);
        }
        return hub;
    }

    public Hub<PropertyValue> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<PropertyValue>(PropertyValue.class);
        }
        return hubMultiSelect;
    }

    public HubCopy<PropertyValue> createHubCopy() {
        Hub<PropertyValue> hubPropertyValuex = new Hub<>(PropertyValue.class);
        HubCopy<PropertyValue> hc = new HubCopy<>(getHub(), hubPropertyValuex, true);
        return hc;
    }

    /**
     * Only the copied hub is carried over; the multi-select hub of the copy starts empty.
     */
    public PropertyValueModel createCopy() {
        PropertyValueModel mod = new PropertyValueModel(createHubCopy().getHub());
        return mod;
    }
}
