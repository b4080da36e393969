/*
 * Builds the server application search screen on SearchJfcBase. Its constructors fall back to a
 * new ServerApplicationSearchModel for a null model and to single selection. createCriteria
 * combines a combo on the model's application type hub with fields on the criteria hub.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.oa.ServerApplication;
import com.cyvavan.appstore.model.search.ServerApplicationSearchModel;
import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.OAComboBox;
import com.cyvavan.jfc.OADateTimeTextField;
import com.cyvavan.jfc.OATable;
import com.cyvavan.jfc.OATextField;

/**
 * Search dialog for ServerApplication: criteria bound to
 * ServerApplicationSearchModel.getServerApplicationSearchHub(), results in ServerApplicationSearchModel.getHub().
 */
public class ServerApplicationSearchJfc extends SearchJfcBase<ServerApplication, ServerApplicationSearchModel> {

    public ServerApplicationSearchJfc() {
        this(null, true, false);
    }

    public ServerApplicationSearchJfc(boolean bAllowSelect) {
        this(null, bAllowSelect, false);
    }

    public ServerApplicationSearchJfc(ServerApplicationSearchModel model) {
        this(model, true, false);
    }

    public ServerApplicationSearchJfc(ServerApplicationSearchModel model, boolean bAllowSelect,
        boolean bAllowMultiSelect) {
        super("Server Application", model != null ? model : new ServerApplicationSearchModel(),
            bAllowSelect, bAllowMultiSelect);
    }

    @Override
    protected void createCriteria() {
        Hub<?> hub = getModel().getServerApplicationSearchHub();
        add("Application Type", new OAComboBox(getModel().getApplicationTypeHub(), "name", 20));
        add("Created", new OADateTimeTextField(hub, "created", 12));
        // The port range puts clientPort and clientPort2 in one row, six wide each. add takes the
        // row from the criteria panel's component count halved, 4 / 2, so this is row 2.
        add("Client Port from/to", new OATextField(hub, "clientPort", 6), new OATextField(hub, "clientPort2", 6));
    }

    @Override
    public void createTableColumns(OATable table) {
        // server.calcName follows the reference to the server and shows its calcName, the same
        // property the server combo on the client app screen displays.
        addColumns(table, "Server", "server.calcName", "Name", "name", "App Type", "applicationType.name");
    }
}
