/*
 * Builds the application type search screen on SearchJfcBase. The constructors settle the model
 * and the select flags, createCriteria lays out the query fields when getDialog first builds the
 * dialog, and createTableColumns names the result columns. A constructor given no model passes
 * null, and the full constructor then creates a new ApplicationTypeSearchModel.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.search.ApplicationTypeSearchModel;
import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.OADateTimeTextField;
import com.cyvavan.jfc.OATable;
import com.cyvavan.jfc.OATextField;

/**
 * Search dialog for ApplicationType: criteria bound to
 * ApplicationTypeSearchModel.getApplicationTypeSearchHub(), results in ApplicationTypeSearchModel.getHub().
 */
public class ApplicationTypeSearchJfc extends SearchJfcBase<ApplicationType, ApplicationTypeSearchModel> {

    public ApplicationTypeSearchJfc() {
        this(null, true, false);
    }

    public ApplicationTypeSearchJfc(boolean bAllowSelect) {
        this(null, bAllowSelect, false);
    }

    public ApplicationTypeSearchJfc(ApplicationTypeSearchModel model) {
        this(model, true, false);
    }

    public ApplicationTypeSearchJfc(ApplicationTypeSearchModel model, boolean bAllowSelect, boolean bAllowMultiSelect) {
        super("Application Type", model != null ? model : new ApplicationTypeSearchModel(),
            bAllowSelect, bAllowMultiSelect);
    }

    @Override
    protected void createCriteria() {
        Hub<?> hub = getModel().getApplicationTypeSearchHub();
        add("Name", new OATextField(hub, "name", 20));
        add("Abbrev Name", new OATextField(hub, "abbrevName", 8));
        // Each add call fills one grid row, so Name, Abbrev Name and this from/to pair land on
        // rows 0, 1 and 2, and the Search button that getDialog adds goes on row 3.
        add("Created from/to", new OADateTimeTextField(hub, "created", 12),
            new OADateTimeTextField(hub, "created2", 12));
    }

    @Override
    public void createTableColumns(OATable table) {
        addColumns(table, "Name", "name", "Abbrev", "abbrevName", "Jar File", "jarFileName");
    }
}
