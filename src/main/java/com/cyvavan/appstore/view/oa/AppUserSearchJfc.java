/*
 * Fills SearchJfcBase's two hooks for AppUser: three text fields for login id and names, and a
 * three-column result table. The shorter constructors delegate to the four-argument one with
 * selection allowed and multi-select off.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.search.AppUserSearchModel;
import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.OATable;
import com.cyvavan.jfc.OATextField;

/**
 * Search dialog for AppUser: criteria bound to AppUserSearchModel.getAppUserSearchHub(), results in
 * AppUserSearchModel.getHub().
 */
public class AppUserSearchJfc extends SearchJfcBase<AppUser, AppUserSearchModel> {

    public AppUserSearchJfc() {
        this(null, true, false);
    }

    public AppUserSearchJfc(boolean bAllowSelect) {
        this(null, bAllowSelect, false);
    }

    public AppUserSearchJfc(AppUserSearchModel model) {
        this(model, true, false);
    }

    public AppUserSearchJfc(AppUserSearchModel model, boolean bAllowSelect, boolean bAllowMultiSelect) {
        // A null model is replaced by a new AppUserSearchModel before reaching the base class.
        super("App User", model != null ? model : new AppUserSearchModel(), bAllowSelect, bAllowMultiSelect);
    }

    @Override
    protected void createCriteria() {
        Hub<?> hub = getModel().getAppUserSearchHub();
        add("Login Id", new OATextField(hub, "loginId", 12));
        add("First Name", new OATextField(hub, "firstName", 12));
        add("Last Name", new OATextField(hub, "lastName", 12));
    }

    @Override
    public void createTableColumns(OATable table) {
        // Columns list the names first, unlike the criteria, which put login id first.
        addColumns(table, "First Name", "firstName", "Last Name", "lastName", "Login Id", "loginId");
    }
}
