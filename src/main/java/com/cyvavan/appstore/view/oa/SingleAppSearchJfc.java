/*
 * Builds the single app search screen on SearchJfcBase, whose only criterion is a result limit. A
 * null model becomes a new SingleAppSearchModel, and the short constructors allow a single
 * selection.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.oa.SingleApp;
import com.cyvavan.appstore.model.search.SingleAppSearchModel;
import com.cyvavan.jfc.OATable;
import com.cyvavan.jfc.OATextField;

/**
 * Search dialog for SingleApp: criteria bound to SingleAppSearchModel.getSingleAppSearchHub(), results in
 * SingleAppSearchModel.getHub().
 */
public class SingleAppSearchJfc extends SearchJfcBase<SingleApp, SingleAppSearchModel> {

    public SingleAppSearchJfc() {
        this(null, true, false);
    }

    public SingleAppSearchJfc(boolean bAllowSelect) {
        this(null, bAllowSelect, false);
    }

    public SingleAppSearchJfc(SingleAppSearchModel model, boolean bAllowSelect, boolean bAllowMultiSelect) {
        super("Single App", model != null ? model : new SingleAppSearchModel(), bAllowSelect, bAllowMultiSelect);
    }

    @Override
    protected void createCriteria() {
        // This field is bound to maxResults on the criteria hub and is five wide. Since it is the
        // only criterion, the Search button falls on row 1.
        add("Max Results", new OATextField(getModel().getSingleAppSearchHub(), "maxResults", 5));
    }

    @Override
    public void createTableColumns(OATable table) {
        addColumns(table, "App Type", "applicationType.name", "Name", "name", "Version", "applicationVersion.version");
    }
}
