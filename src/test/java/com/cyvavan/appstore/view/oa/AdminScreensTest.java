/*
 * Opens each admin editing screen on sample data and passes it to ScreenTestBase.checkScreen. Each
 * call names a field, a value to type, the property that value should set, and the screen's new,
 * save and delete buttons. Screens built from a hub get a shared hub over a ModelDelegate list.
 * Screens built with no argument first run their own search, then share the search result hub as
 * the model's original hub. Each test allows new and delete on the model before the check.
 */
package com.cyvavan.appstore.view.oa;

import javax.swing.JButton;

import org.junit.Test;

import com.cyvavan.appstore.delegate.ModelDelegate;

/** The admin screens, each started on sample data as its main does. */
public class AdminScreensTest extends ScreenTestBase {

    @Test
    public void appUserScreen() throws Exception {
        // createSharedHub gives the screen its own hub over the same objects as the delegate's
        // list.
        AppUserJfc ui = new AppUserJfc(ModelDelegate.getAppUsers().createSharedHub());
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);
        checkScreen(ui, ui.getCardPanel(), ui.createFirstNameTextField(), "Ada", "firstName",
                ui.createNewButton(), ui.createSaveButton(), ui.createDeleteButton());
    }

    @Test
    public void appUserLoginScreen() throws Exception {
        AppUserLoginJfc ui = new AppUserLoginJfc();
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);
        // Calling onSearch with a throwaway button runs the search as a click would; the next line
        // makes its results the objects the screen edits.
        ui.getSearchJfc().onSearch(new JButton());
        ui.getModel().getOriginalHub().setSharedHub(ui.getSearchJfc().getHub());
        checkScreen(ui, ui.getCardPanel(), ui.createLocationTextField(), "Lab", "location",
                ui.createNewButton(), ui.createSaveButton(), ui.createDeleteButton());
    }

    @Test
    public void appUserErrorScreen() throws Exception {
        AppUserErrorJfc ui = new AppUserErrorJfc();
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);
        ui.getSearchJfc().onSearch(new JButton());
        ui.getModel().getOriginalHub().setSharedHub(ui.getSearchJfc().getHub());
        checkScreen(ui, ui.getCardPanel(), ui.createMessageTextField(), "disk full", "message",
                ui.createNewButton(), ui.createSaveButton(), ui.createDeleteButton());
    }

    @Test
    public void appServerScreen() throws Exception {
        AppServerJfc ui = new AppServerJfc(ModelDelegate.getCreateOneAppServerHub().createSharedHub());
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);
        // For a check box the value is given as the text "true".
        checkScreen(ui, ui.getCardPanel(), ui.createDemoModeCheckBox(), "true", "demoMode",
                ui.createNewButton(), ui.createSaveButton(), ui.createDeleteButton());
    }

    @Test
    public void appRuntimeScreen() throws Exception {
        AppRuntimeJfc ui = new AppRuntimeJfc(ModelDelegate.getCreateOneAppRuntimeHub().createSharedHub());
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);
        checkScreen(ui, ui.getCardPanel(), ui.createEnvNameTextField(), "Prod", "envName",
                ui.createNewButton(), ui.createSaveButton(), ui.createDeleteButton());
    }

    @Test
    public void appRuntimeErrorScreen() throws Exception {
        AppRuntimeErrorJfc ui = new AppRuntimeErrorJfc();
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);
        ui.getSearchJfc().onSearch(new JButton());
        ui.getModel().getOriginalHub().setSharedHub(ui.getSearchJfc().getHub());
        checkScreen(ui, ui.getCardPanel(), ui.createMessageTextField(), "out of memory", "message",
                ui.createNewButton(), ui.createSaveButton(), ui.createDeleteButton());
    }
}
