/*
 * Concrete subclass of PropertyValueJfcBase adding no behavior; each constructor hands its Hub of
 * PropertyValue or its PropertyValueModel directly to the base constructor.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.PropertyValueModel;
import com.cyvavan.appstore.model.oa.PropertyValue;
import com.cyvavan.hub.Hub;

public class PropertyValueJfc extends PropertyValueJfcBase {
    public PropertyValueJfc() {
    }
    public PropertyValueJfc(Hub<PropertyValue> hubPropertyValue) {
        super(hubPropertyValue);
    }
    public PropertyValueJfc(PropertyValueModel modelPropertyValue) {
        super(modelPropertyValue);
    }
}
