/*
 * Builds the environment search screen on SearchJfcBase, using name and abbreviation both as
 * criteria and as result columns. A null model is replaced with a new EnvironmentSearchModel. The
 * shorter constructors allow selection but keep multi select off.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.oa.Environment;
import com.cyvavan.appstore.model.search.EnvironmentSearchModel;
import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.OATable;
import com.cyvavan.jfc.OATextField;

/**
 * Search dialog for Environment: criteria bound to EnvironmentSearchModel.getEnvironmentSearchHub(), results in
 * EnvironmentSearchModel.getHub().
 */
public class EnvironmentSearchJfc extends SearchJfcBase<Environment, EnvironmentSearchModel> {

    public EnvironmentSearchJfc() {
        this(null, true, false);
    }

    public EnvironmentSearchJfc(boolean bAllowSelect) {
        this(null, bAllowSelect, false);
    }

    public EnvironmentSearchJfc(EnvironmentSearchModel model) {
        this(model, true, false);
    }

    public EnvironmentSearchJfc(EnvironmentSearchModel model, boolean bAllowSelect, boolean bAllowMultiSelect) {
        super("Environment", model != null ? model : new EnvironmentSearchModel(), bAllowSelect, bAllowMultiSelect);
    }

    @Override
    protected void createCriteria() {
        Hub<?> hub = getModel().getEnvironmentSearchHub();
        // The two add calls, plus the Search button that getDialog appends, make three criteria
        // rows: 0, 1 and 2.
        add("Name", new OATextField(hub, "name", 20));
        add("Abbrev Name", new OATextField(hub, "abbrevName", 8));
    }

    @Override
    public void createTableColumns(OATable table) {
        addColumns(table, "Name", "name", "Abbrev", "abbrevName");
    }
}
