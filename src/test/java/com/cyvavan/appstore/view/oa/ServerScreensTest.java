/*
 * Runs the shared screen checks on the server, environment and app store server screens, with New
 * and Delete allowed on each model and the base class answering dialogs (Yes to confirms). The
 * server test first fills the screen through its search. It also checks that the Applications
 * column joins a server's applications with ", ". Another test builds a tree over the environment
 * screen, as its main does, and checks that Save and Delete act on the right objects after a tree
 * pick.
 */
package com.cyvavan.appstore.view.oa;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.Test;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.Environment;
import com.cyvavan.jfc.OATable;
import com.cyvavan.jfc.OATree;

/** The server, environment and app store server screens, each started on sample data as its main does. */
public class ServerScreensTest extends ScreenTestBase {

    @Test
    public void serverScreen() throws Exception {
        ServerJfc ui = new ServerJfc();
        // New and Delete are allowed on the model before the buttons are created and clicked.
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);
        // Runs the search with a throwaway button, then shares its result hub into the model's
        // original hub so the screen lists the servers found.
        ui.getSearchJfc().onSearch(new JButton());
        ui.getModel().getOriginalHub().setSharedHub(ui.getSearchJfc().getHub());
        // the Applications column lists the server's applications
        OATable table = find(ui.getCardPanel(), OATable.class);
        int col = table.getColumnModel().getColumnIndex("Applications"), row = 0;
        while (ui.getHub().getAt(row).getServerApplications().getSize() < 2) row++;
        // prepareRenderer gives the cell as displayed. For applications A1 and A2 the text must
        // contain ", A2", showing that the second name follows a separator.
        String text = ((JLabel) table.prepareRenderer(table.getCellRenderer(row, col), row, col)).getText();
        assertTrue(text, text.contains(", " + ui.getHub().getAt(row).getServerApplications().getAt(1).getCalcName()));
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

    /** As in the screen's main: after a pick in the tree, Save and Delete act on the object New made or the table selected. */
    @Test
    public void environmentScreenSavesAndDeletesTheObjectOnScreenAfterATreePick() throws Exception {
        EnvironmentJfc ui = new EnvironmentJfc(ModelDelegate.getEnvironments().createSharedHub());
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);
        // Builds the same tree as the screen's main: a title node holding the screen's tree node.
        OATree tree = new OATree();
        tree.add(ui.getTreeTitleNode());
        ui.getTreeTitleNode().add(ui.getTreeNode());
        AbstractButton cmdNew = ui.createNewButton(), cmdSave = ui.createSaveButton(), cmdDelete = ui.createDeleteButton();
        OATable table = find(ui.getCardPanel(), OATable.class);
        Environment picked = ui.getHub().getAt(0);
        // The tree pick comes before New, so the test checks that Save stores the object New made
        // and not the picked one.
        onEdt(() -> tree.setSelectedNode(picked));
        onEdt(cmdNew::doClick);
        Environment env = ui.getHub().getAO();
        onEdt(cmdSave::doClick);
        assertFalse(env.isNew());

        onEdt(() -> tree.setSelectedNode(picked));
        // After a second pick, selecting the new object's table row must make Delete remove that
        // object, while the picked environment stays in the hub.
        onEdt(() -> table.setRowSelectionInterval(ui.getHub().indexOf(env), ui.getHub().indexOf(env)));
        onEdt(cmdDelete::doClick);
        assertFalse(ui.getHub().contains(env));
        assertTrue(ui.getHub().contains(picked));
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
