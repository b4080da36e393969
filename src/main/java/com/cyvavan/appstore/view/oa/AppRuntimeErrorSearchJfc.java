/*
 * Fills in the two overridden hooks of SearchJfcBase for app runtime errors: createCriteria binds
 * input controls to the criteria hub, and createTableColumns lists the result columns. The
 * constructors all funnel into the three-argument one, which supplies the title and a model.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.oa.AppRuntimeError;
import com.cyvavan.appstore.model.search.AppRuntimeErrorSearchModel;
import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.OACheckBox;
import com.cyvavan.jfc.OADateTimeTextField;
import com.cyvavan.jfc.OATable;
import com.cyvavan.jfc.OATextField;

/**
 * Search dialog for AppRuntimeError: criteria bound to
 * AppRuntimeErrorSearchModel.getAppRuntimeErrorSearchHub(), results in AppRuntimeErrorSearchModel.getHub().
 */
public class AppRuntimeErrorSearchJfc extends SearchJfcBase<AppRuntimeError, AppRuntimeErrorSearchModel> {

    /**
     * Defaults to a new model, selection allowed, multi-select off.
     */
    public AppRuntimeErrorSearchJfc() {
        this(null, true, false);
    }

    public AppRuntimeErrorSearchJfc(boolean bAllowSelect) {
        this(null, bAllowSelect, false);
    }

    /**
     * A null model is replaced by a new AppRuntimeErrorSearchModel, so callers may pass null.
     */
    public AppRuntimeErrorSearchJfc(AppRuntimeErrorSearchModel model, boolean bAllowSelect, boolean bAllowMultiSelect) {
        super("App Runtime Error", model != null ? model : new AppRuntimeErrorSearchModel(),
            bAllowSelect, bAllowMultiSelect);
    }

    @Override
    protected void createCriteria() {
        // Every criteria control below binds to this one hub, each to its own property.
        Hub<?> hub = getModel().getAppRuntimeErrorSearchHub();
        // Two fields, created and created2, give the from and to ends of one range.
        add("Created from/to", new OADateTimeTextField(hub, "created", 12),
            new OADateTimeTextField(hub, "created2", 12));
        add("Message", new OATextField(hub, "message", 20));
        // These two checkboxes bind to separate properties, so both can be ticked at once.
        add("Not acknowledged", new OACheckBox(hub, "ackUseNull"));
        add("Acknowledged", new OACheckBox(hub, "ackUseNotNull"));
    }

    @Override
    public void createTableColumns(OATable table) {
        // Arguments alternate heading and property: this gives two columns, Created from created
        // and Message from message.
        addColumns(table, "Created", "created", "Message", "message");
    }
}
