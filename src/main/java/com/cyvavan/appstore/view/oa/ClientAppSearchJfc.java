/*
 * Builds the client app search screen on SearchJfcBase. It has no constructor that takes only a
 * model. A null model is replaced by a new ClientAppSearchModel, and the no-argument form allows a
 * single selection without multi select.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.oa.ClientApp;
import com.cyvavan.appstore.model.search.ClientAppSearchModel;
import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.OAComboBox;
import com.cyvavan.jfc.OADateTimeTextField;
import com.cyvavan.jfc.OATable;
import com.cyvavan.jfc.OATextField;

/**
 * Search dialog for ClientApp: criteria bound to ClientAppSearchModel.getClientAppSearchHub(), results in
 * ClientAppSearchModel.getHub().
 */
public class ClientAppSearchJfc extends SearchJfcBase<ClientApp, ClientAppSearchModel> {

    public ClientAppSearchJfc() {
        this(null, true, false);
    }

    public ClientAppSearchJfc(boolean bAllowSelect) {
        this(null, bAllowSelect, false);
    }

    public ClientAppSearchJfc(ClientAppSearchModel model, boolean bAllowSelect, boolean bAllowMultiSelect) {
        super("Client App", model != null ? model : new ClientAppSearchModel(), bAllowSelect, bAllowMultiSelect);
    }

    @Override
    protected void createCriteria() {
        Hub<?> hub = getModel().getClientAppSearchHub();
        add("Name", new OATextField(hub, "name", 20));
        add("Created from/to", new OADateTimeTextField(hub, "created", 12),
            new OADateTimeTextField(hub, "created2", 12));
        // Both combos read from their own hubs on the model, which are named after the server
        // application's type and server, not from the criteria hub. The server combo displays
        // calcName.
        add("Application Type", new OAComboBox(getModel().getServerApplicationApplicationTypeHub(), "name", 20));
        add("Server", new OAComboBox(getModel().getServerApplicationServerHub(), "calcName", 20));
    }

    @Override
    public void createTableColumns(OATable table) {
        // The Server and App Type columns each follow two references: from the client app to its
        // server application, and from there to its server or its type.
        addColumns(table, "App Name", "calcName", "Server", "serverApplication.server.calcName",
            "App Type", "serverApplication.applicationType.name");
    }
}
