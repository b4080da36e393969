/*
 * Builds the application version search screen on SearchJfcBase. A null model is replaced by a new
 * ApplicationVersionSearchModel. Selection is on and multi select is off unless the full
 * constructor says otherwise. createCriteria and createTableColumns run when the dialog is first
 * built.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.oa.ApplicationVersion;
import com.cyvavan.appstore.model.search.ApplicationVersionSearchModel;
import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.OAComboBox;
import com.cyvavan.jfc.OADateTimeTextField;
import com.cyvavan.jfc.OATable;
import com.cyvavan.jfc.OATextField;

/**
 * Search dialog for ApplicationVersion: criteria bound to
 * ApplicationVersionSearchModel.getApplicationVersionSearchHub(), results in ApplicationVersionSearchModel.getHub().
 */
public class ApplicationVersionSearchJfc extends SearchJfcBase<ApplicationVersion, ApplicationVersionSearchModel> {

    public ApplicationVersionSearchJfc() {
        this(null, true, false);
    }

    public ApplicationVersionSearchJfc(boolean bAllowSelect) {
        this(null, bAllowSelect, false);
    }

    public ApplicationVersionSearchJfc(ApplicationVersionSearchModel model) {
        this(model, true, false);
    }

    public ApplicationVersionSearchJfc(ApplicationVersionSearchModel model, boolean bAllowSelect,
        boolean bAllowMultiSelect) {
        super("Application Version", model != null ? model : new ApplicationVersionSearchModel(),
            bAllowSelect, bAllowMultiSelect);
    }

    @Override
    protected void createCriteria() {
        Hub<?> hub = getModel().getApplicationVersionSearchHub();
        // The combo takes its list from the model's getApplicationTypeHub(), which is a separate
        // hub from the criteria hub the other fields are bound to.
        add("Application Type", new OAComboBox(getModel().getApplicationTypeHub(), "name", 20));
        add("Version", new OATextField(hub, "version", 10));
        add("Created", new OADateTimeTextField(hub, "created", 12));
    }

    @Override
    public void createTableColumns(OATable table) {
        // The arguments are heading and property path pairs. applicationType.name follows the
        // version's reference to its type, giving four columns after the counter column.
        addColumns(table, "Application Type", "applicationType.name", "Version", "version",
            "Release", "release", "Created", "created");
    }
}
