/*
 * Configures SearchJfcBase for app servers, with a start-time range and a release field as
 * criteria. Results show three columns, one of them read through a related object.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.oa.AppServer;
import com.cyvavan.appstore.model.search.AppServerSearchModel;
import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.OADateTimeTextField;
import com.cyvavan.jfc.OATable;
import com.cyvavan.jfc.OATextField;

/**
 * Search dialog for AppServer: criteria bound to AppServerSearchModel.getAppServerSearchHub(), results in
 * AppServerSearchModel.getHub().
 */
public class AppServerSearchJfc extends SearchJfcBase<AppServer, AppServerSearchModel> {

    public AppServerSearchJfc() {
        this(null, true, false);
    }

    public AppServerSearchJfc(boolean bAllowSelect) {
        this(null, bAllowSelect, false);
    }

    /**
     * Passing null for the model gets a new AppServerSearchModel.
     */
    public AppServerSearchJfc(AppServerSearchModel model, boolean bAllowSelect, boolean bAllowMultiSelect) {
        super("App Server", model != null ? model : new AppServerSearchModel(), bAllowSelect, bAllowMultiSelect);
    }

    @Override
    protected void createCriteria() {
        // Both criteria controls below bind to properties of this hub.
        Hub<?> hub = getModel().getAppServerSearchHub();
        // started and started2 make the from and to bounds of one range.
        add("Started from/to", new OADateTimeTextField(hub, "started", 12),
            new OADateTimeTextField(hub, "started2", 12));
        add("Release", new OATextField(hub, "release", 10));
    }

    @Override
    public void createTableColumns(OATable table) {
        // The dotted path reaches hostName through appUserLogin, so the column follows that link
        // for each row.
        addColumns(table, "Created", "created", "Started", "started", "Host Name", "appUserLogin.hostName");
    }
}
