/*
 * Builds the server search screen on SearchJfcBase, which has the most criteria of these screens:
 * four fields on the criteria hub and two combos on separate model hubs. A null model becomes a
 * new ServerSearchModel, and by default one result can be selected.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.oa.Server;
import com.cyvavan.appstore.model.search.ServerSearchModel;
import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.OAComboBox;
import com.cyvavan.jfc.OADateTimeTextField;
import com.cyvavan.jfc.OATable;
import com.cyvavan.jfc.OATextField;

/**
 * Search dialog for Server: criteria bound to ServerSearchModel.getServerSearchHub(), results in
 * ServerSearchModel.getHub().
 */
public class ServerSearchJfc extends SearchJfcBase<Server, ServerSearchModel> {

    public ServerSearchJfc() {
        this(null, true, false);
    }

    public ServerSearchJfc(boolean bAllowSelect) {
        this(null, bAllowSelect, false);
    }

    public ServerSearchJfc(ServerSearchModel model) {
        this(model, true, false);
    }

    public ServerSearchJfc(ServerSearchModel model, boolean bAllowSelect, boolean bAllowMultiSelect) {
        super("Server", model != null ? model : new ServerSearchModel(), bAllowSelect, bAllowMultiSelect);
    }

    @Override
    protected void createCriteria() {
        Hub<?> hub = getModel().getServerSearchHub();
        add("Name", new OATextField(hub, "name", 20));
        add("Host", new OATextField(hub, "host", 20));
        add("IP Address", new OATextField(hub, "ipAddress", 16));
        // Each add call fills one row, so this date pair is row 3 and, after both combos, the
        // Search button lands on row 6.
        add("Created from/to", new OADateTimeTextField(hub, "created", 12),
            new OADateTimeTextField(hub, "created2", 12));
        add("Environment", new OAComboBox(getModel().getEnvironmentHub(), "name", 20));
        add("Application Type", new OAComboBox(getModel().getApplicationsApplicationTypeHub(), "name", 20));
    }

    @Override
    public void createTableColumns(OATable table) {
        // Only name, host and IP address are shown as columns. The environment and application
        // type chosen as criteria do not appear in the results.
        addColumns(table, "Name", "name", "Host", "host", "IP Address", "ipAddress");
    }
}
