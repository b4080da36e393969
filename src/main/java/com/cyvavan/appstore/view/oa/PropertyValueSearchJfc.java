/*
 * Builds the property value search screen on SearchJfcBase, using name and value both as criteria
 * and as result columns. There is no model-only constructor. A null model becomes a new
 * PropertyValueSearchModel, and the two short constructors keep multi select off.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.oa.PropertyValue;
import com.cyvavan.appstore.model.search.PropertyValueSearchModel;
import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.OATable;
import com.cyvavan.jfc.OATextField;

/**
 * Search dialog for PropertyValue: criteria bound to PropertyValueSearchModel.getPropertyValueSearchHub(), results in
 * PropertyValueSearchModel.getHub().
 */
public class PropertyValueSearchJfc extends SearchJfcBase<PropertyValue, PropertyValueSearchModel> {

    public PropertyValueSearchJfc() {
        this(null, true, false);
    }

    public PropertyValueSearchJfc(boolean bAllowSelect) {
        this(null, bAllowSelect, false);
    }

    public PropertyValueSearchJfc(PropertyValueSearchModel model, boolean bAllowSelect, boolean bAllowMultiSelect) {
        super("Property Value", model != null ? model : new PropertyValueSearchModel(),
            bAllowSelect, bAllowMultiSelect);
    }

    @Override
    protected void createCriteria() {
        Hub<?> hub = getModel().getPropertyValueSearchHub();
        add("Name", new OATextField(hub, "name", 20));
        add("Value", new OATextField(hub, "value", 20));
    }

    @Override
    public void createTableColumns(OATable table) {
        // Two heading and path pairs give two columns beside the counter column. A Select check
        // column is added only when multi select is on.
        addColumns(table, "Name", "name", "Value", "value");
    }
}
