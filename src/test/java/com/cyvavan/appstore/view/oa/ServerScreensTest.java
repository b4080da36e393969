package com.cyvavan.appstore.view.oa;

import javax.swing.JButton;

import org.junit.Test;

import com.cyvavan.appstore.delegate.ModelDelegate;

/** The server, environment and app store server screens, each started on sample data as its main does. */
public class ServerScreensTest extends ScreenTestBase {

    @Test
    public void serverScreen() throws Exception {
        ServerJfc ui = new ServerJfc();
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);
        ui.getSearchJfc().onSearch(new JButton());
        ui.getModel().getOriginalHub().setSharedHub(ui.getSearchJfc().getHub());
        checkScreen(ui, ui.getCardPanel(), ui.createHostTextField(), "host1", "host",
                ui.createNewButton(), ui.createSaveButton(), ui.createDeleteButton());
    }

    @Test
    public void environmentScreen() throws Exception {
        EnvironmentJfc ui = new EnvironmentJfc(ModelDelegate.getEnvironments().createSharedHub());
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);
        checkScreen(ui, ui.getCardPanel(), ui.createNameTextField(), "Staging", "name",
                ui.createNewButton(), ui.createSaveButton(), ui.createDeleteButton());
    }

    @Test
    public void appStoreServerScreen() throws Exception {
        AppStoreServerJfc ui = new AppStoreServerJfc(ModelDelegate.getAppStoreServers().createSharedHub());
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);
        checkScreen(ui, ui.getCardPanel(), ui.createNameTextField(), "Store 2", "name",
                ui.createNewButton(), ui.createSaveButton(), ui.createDeleteButton());
    }
}
