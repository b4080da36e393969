/*
 * Builds the search dialog for AppUserLogin records by filling two hooks of SearchJfcBase:
 * createCriteria places the input fields and createTableColumns lays out the result table. Every
 * constructor funnels into the four-argument one, and the shorter ones default to allowing
 * selection with multi-select off.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.search.AppUserLoginSearchModel;
import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.OADateTimeTextField;
import com.cyvavan.jfc.OATable;
import com.cyvavan.jfc.OATextField;

/**
 * Search dialog for AppUserLogin: criteria bound to AppUserLoginSearchModel.getAppUserLoginSearchHub(), results in
 * AppUserLoginSearchModel.getHub().
 */
public class AppUserLoginSearchJfc extends SearchJfcBase<AppUserLogin, AppUserLoginSearchModel> {

    public AppUserLoginSearchJfc() {
        this(null, true, false);
    }

    public AppUserLoginSearchJfc(boolean bAllowSelect) {
        this(null, bAllowSelect, false);
    }

    public AppUserLoginSearchJfc(AppUserLoginSearchModel model) {
        this(model, true, false);
    }

    public AppUserLoginSearchJfc(AppUserLoginSearchModel model, boolean bAllowSelect, boolean bAllowMultiSelect) {
        // A null model is replaced here by a new AppUserLoginSearchModel, so the base class always
        // gets one.
        super("App User Login", model != null ? model : new AppUserLoginSearchModel(), bAllowSelect, bAllowMultiSelect);
    }

    @Override
    protected void createCriteria() {
        Hub<?> hub = getModel().getAppUserLoginSearchHub();
        // The "created" and "created2" fields give the from and to ends of one date range.
        add("Created from/to", new OADateTimeTextField(hub, "created", 12),
            new OADateTimeTextField(hub, "created2", 12));
        add("Host Name", new OATextField(hub, "hostName", 20));
        add("IP Address", new OATextField(hub, "ipAddress", 16));
    }

    @Override
    public void createTableColumns(OATable table) {
        // Arguments alternate heading and property path; "appUser.displayName" reads through the
        // login's appUser reference.
        addColumns(table, "Created", "created", "User", "appUser.displayName",
            "Host Name", "hostName", "Disconnected", "disconnected");
    }
}
