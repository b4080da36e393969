/*
 * Builds the running app search screen on SearchJfcBase, searching by pid and by a created date
 * range. A null model becomes a new RunningAppSearchModel, and the shorter constructors allow
 * selecting one result but not several.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.oa.RunningApp;
import com.cyvavan.appstore.model.search.RunningAppSearchModel;
import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.OADateTimeTextField;
import com.cyvavan.jfc.OATable;
import com.cyvavan.jfc.OATextField;

/**
 * Search dialog for RunningApp: criteria bound to RunningAppSearchModel.getRunningAppSearchHub(), results in
 * RunningAppSearchModel.getHub().
 */
public class RunningAppSearchJfc extends SearchJfcBase<RunningApp, RunningAppSearchModel> {

    public RunningAppSearchJfc() {
        this(null, true, false);
    }

    public RunningAppSearchJfc(boolean bAllowSelect) {
        this(null, bAllowSelect, false);
    }

    public RunningAppSearchJfc(RunningAppSearchModel model) {
        this(model, true, false);
    }

    public RunningAppSearchJfc(RunningAppSearchModel model, boolean bAllowSelect, boolean bAllowMultiSelect) {
        super("Running App", model != null ? model : new RunningAppSearchModel(), bAllowSelect, bAllowMultiSelect);
    }

    @Override
    protected void createCriteria() {
        Hub<?> hub = getModel().getRunningAppSearchHub();
        add("Pid", new OATextField(hub, "pid", 6));
        // Both date fields share one row's flow panel: created holds the start of the range and
        // created2 holds its end.
        add("Created from/to", new OADateTimeTextField(hub, "created", 12),
            new OADateTimeTextField(hub, "created2", 12));
    }

    @Override
    public void createTableColumns(OATable table) {
        // Columns follow the order of the pairs, so Created comes first here even though it is the
        // second criterion.
        addColumns(table, "Created", "created", "Pid", "pid", "Stopped", "stopped");
    }
}
