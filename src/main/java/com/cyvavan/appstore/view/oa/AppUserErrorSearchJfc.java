/*
 * Configures SearchJfcBase for app user errors: a date-time range and message text as criteria,
 * three columns for results. Constructors default to a new model with selection allowed and
 * multi-select off.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.oa.AppUserError;
import com.cyvavan.appstore.model.search.AppUserErrorSearchModel;
import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.OADateTimeTextField;
import com.cyvavan.jfc.OATable;
import com.cyvavan.jfc.OATextField;

/**
 * Search dialog for AppUserError: criteria bound to AppUserErrorSearchModel.getAppUserErrorSearchHub(), results in
 * AppUserErrorSearchModel.getHub().
 */
public class AppUserErrorSearchJfc extends SearchJfcBase<AppUserError, AppUserErrorSearchModel> {

    public AppUserErrorSearchJfc() {
        this(null, true, false);
    }

    public AppUserErrorSearchJfc(boolean bAllowSelect) {
        this(null, bAllowSelect, false);
    }

    public AppUserErrorSearchJfc(AppUserErrorSearchModel model, boolean bAllowSelect, boolean bAllowMultiSelect) {
        // A null model is swapped for a new AppUserErrorSearchModel.
        super("App User Error", model != null ? model : new AppUserErrorSearchModel(), bAllowSelect, bAllowMultiSelect);
    }

    @Override
    protected void createCriteria() {
        // Both criteria entries below bind to this hub.
        Hub<?> hub = getModel().getAppUserErrorSearchHub();
        // dateTime and dateTime2 hold the from and to bounds.
        add("Date Time from/to", new OADateTimeTextField(hub, "dateTime", 12),
            new OADateTimeTextField(hub, "dateTime2", 12));
        add("Message", new OATextField(hub, "message", 20));
    }

    @Override
    public void createTableColumns(OATable table) {
        // The User column follows two links, appUserLogin then appUser, to read each error's
        // displayName.
        addColumns(table, "Date Time", "dateTime", "User", "appUserLogin.appUser.displayName", "Message", "message");
    }
}
