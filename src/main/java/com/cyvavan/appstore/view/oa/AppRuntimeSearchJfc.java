/*
 * Configures SearchJfcBase for app runtimes: one date range as criteria and three date columns for
 * results. Every constructor ends in the three-argument one, which substitutes a new model when
 * given null.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.oa.AppRuntime;
import com.cyvavan.appstore.model.search.AppRuntimeSearchModel;
import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.OADateComboBox;
import com.cyvavan.jfc.OATable;

/**
 * Search dialog for AppRuntime: criteria bound to AppRuntimeSearchModel.getAppRuntimeSearchHub(), results in
 * AppRuntimeSearchModel.getHub().
 */
public class AppRuntimeSearchJfc extends SearchJfcBase<AppRuntime, AppRuntimeSearchModel> {

    public AppRuntimeSearchJfc() {
        this(null, true, false);
    }

    public AppRuntimeSearchJfc(boolean bAllowSelect) {
        this(null, bAllowSelect, false);
    }

    /**
     * Lets a caller supply its own model while keeping single selection allowed.
     */
    public AppRuntimeSearchJfc(AppRuntimeSearchModel model) {
        this(model, true, false);
    }

    public AppRuntimeSearchJfc(AppRuntimeSearchModel model, boolean bAllowSelect, boolean bAllowMultiSelect) {
        super("App Runtime", model != null ? model : new AppRuntimeSearchModel(), bAllowSelect, bAllowMultiSelect);
    }

    @Override
    protected void createCriteria() {
        // Both date combos bind to this criteria hub.
        Hub<?> hub = getModel().getAppRuntimeSearchHub();
        // created and created2 form a from/to range, picked by date combo rather than typed.
        add("Created from/to", new OADateComboBox(hub, "created", 10), new OADateComboBox(hub, "created2", 10));
    }

    @Override
    public void createTableColumns(OATable table) {
        // Started and stopped appear as columns but have no criteria, so they can be seen but not
        // searched on.
        addColumns(table, "Created", "created", "Started", "started", "Stopped", "stopped");
    }
}
