package com.cyvavan.appstore.view.oa;

import javax.swing.JButton;

import org.junit.Test;

/** The application screens, each started on sample data as its main does. */
public class AppScreensTest extends ScreenTestBase {

    @Test
    public void applicationVersionScreen() throws Exception {
        ApplicationVersionJfc ui = new ApplicationVersionJfc();
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);
        ui.getSearchJfc().onSearch(new JButton());
        ui.getModel().getOriginalHub().setSharedHub(ui.getSearchJfc().getHub());
        checkScreen(ui, ui.getCardPanel(), ui.createVersionTextField(), "9.9", "version",
                ui.createNewButton(), ui.createSaveButton(), ui.createDeleteButton());
    }

    @Test
    public void versionFileScreen() throws Exception {
        VersionFileJfc ui = new VersionFileJfc();
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);
        ui.getSearchJfc().onSearch(new JButton());
        ui.getModel().getOriginalHub().setSharedHub(ui.getSearchJfc().getHub());
        checkScreen(ui, ui.getCardPanel(), ui.createFilePathTextField(), "lib/app.jar", "filePath",
                ui.createNewButton(), ui.createSaveButton(), ui.createDeleteButton());
    }

    @Test
    public void propertyValueScreen() throws Exception {
        PropertyValueJfc ui = new PropertyValueJfc();
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);
        ui.getSearchJfc().onSearch(new JButton());
        ui.getModel().getOriginalHub().setSharedHub(ui.getSearchJfc().getHub());
        checkScreen(ui, ui.getCardPanel(), ui.createValueTextField(), "8080", "value",
                ui.createNewButton(), ui.createSaveButton(), ui.createDeleteButton());
    }

    @Test
    public void serverApplicationScreen() throws Exception {
        ServerApplicationJfc ui = new ServerApplicationJfc();
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);
        ui.getSearchJfc().onSearch(new JButton());
        ui.getModel().getOriginalHub().setSharedHub(ui.getSearchJfc().getHub());
        checkScreen(ui, ui.getCardPanel(), ui.createNameTextField(), "Web", "name",
                ui.createNewButton(), ui.createSaveButton(), ui.createDeleteButton());
    }

    @Test
    public void singleAppScreen() throws Exception {
        SingleAppJfc ui = new SingleAppJfc();
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);
        ui.getSearchJfc().onSearch(new JButton());
        ui.getModel().getOriginalHub().setSharedHub(ui.getSearchJfc().getHub());
        checkScreen(ui, ui.getCardPanel(), ui.createNameTextField(), "Desk", "name",
                ui.createNewButton(), ui.createSaveButton(), ui.createDeleteButton());
    }

    @Test
    public void clientAppScreen() throws Exception {
        ClientAppJfc ui = new ClientAppJfc();
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);
        ui.getSearchJfc().onSearch(new JButton());
        ui.getModel().getOriginalHub().setSharedHub(ui.getSearchJfc().getHub());
        checkScreen(ui, ui.getCardPanel(), ui.createNameTextField(), "Client", "name",
                ui.createNewButton(), ui.createSaveButton(), ui.createDeleteButton());
    }

    @Test
    public void runningAppScreen() throws Exception {
        RunningAppJfc ui = new RunningAppJfc();
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);
        ui.getSearchJfc().onSearch(new JButton());
        ui.getModel().getOriginalHub().setSharedHub(ui.getSearchJfc().getHub());
        checkScreen(ui, ui.getCardPanel(), ui.createPidTextField(), "4242", "pid",
                ui.createNewButton(), ui.createSaveButton(), ui.createDeleteButton());
    }
}
