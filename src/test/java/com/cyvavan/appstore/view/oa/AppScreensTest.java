/*
 * Puts each application screen through the same checkScreen steps as the admin screens, using a
 * search first when the screen is built without a hub. One test drives the version file table with
 * mouse events on the event dispatch thread. It checks that table selection follows the hub's
 * active object and that a single click followed by an edit changes the clicked row's object. The
 * running app test also looks for a Stop Process button in the edit dialog.
 */
package com.cyvavan.appstore.view.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import org.junit.Test;

import com.cyvavan.appstore.model.oa.VersionFile;
import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.OATable;

/** The application screens, each started on sample data as its main does. */
public class AppScreensTest extends ScreenTestBase {

    @Test
    public void applicationVersionScreen() throws Exception {
        ApplicationVersionJfc ui = new ApplicationVersionJfc();
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);
        // The search fills the screen's hub, and the next line shares that result as the model's
        // original hub.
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
    public void versionFileTableSelectsTheActiveRowAndOneClickThenTypingEditsAnotherRow() throws Exception {
        VersionFileJfc ui = new VersionFileJfc();
        ui.getSearchJfc().onSearch(new JButton());
        ui.getModel().getOriginalHub().setSharedHub(ui.getSearchJfc().getHub());
        // The first OATable inside the card panel is the table the checks drive.
        OATable table = find(ui.getCardPanel(), OATable.class);
        Hub hub = table.getHub();
        // Setting the active object to row 1 must select row 1 in the table; Swing state is read
        // and changed only on the event thread.
        onEdt(() -> ui.getHub().setAO(hub.getAt(1)));
        onEdt(() -> assertEquals(1, table.getSelectedRow()));

        // one click on row 0's file path moves the AO there; a key typed then edits the clicked (lead) cell
        Rectangle r = table.getCellRect(0, table.getColumnModel().getColumnIndex("File Path"), true);
        onEdt(() -> {
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                // A press, release and click at one point 2 pixels inside the cell, with a click
                // count of 1, stand in for a single real click.
                table.dispatchEvent(new MouseEvent(table, id, 0, MouseEvent.BUTTON1_DOWN_MASK, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
            }
        });
        VersionFile vf = (VersionFile) hub.getAt(0);
        // The click alone must move the hub's active object to the row 0 object.
        assertEquals(vf, ui.getHub().getAO());
        onEdt(() -> {
            assertEquals(0, table.getSelectedRow());
            // The lead column is the one last clicked, and editCellAt returns true only if editing
            // actually starts.
            assertTrue(table.editCellAt(0, table.getColumnModel().getSelectionModel().getLeadSelectionIndex()));
            ((JTextField) table.getEditorComponent()).setText("lib/clicked.jar");
            // Stopping the edit commits the text to the row's object.
            table.getCellEditor().stopCellEditing();
        });
        // The new path must land on the row 0 object, the clicked one, and not on row 1's.
        assertEquals("lib/clicked.jar", vf.getFilePath());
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
        // The numeric pid is typed as the text "4242".
        checkScreen(ui, ui.getCardPanel(), ui.createPidTextField(), "4242", "pid",
                ui.createNewButton(), ui.createSaveButton(), ui.createDeleteButton());
        // the edit dialog (Details ...) is where a running app is stopped
        onEdt(() -> assertTrue(Arrays.stream(find(ui.getEditDialog(null).getContentPane(), JToolBar.class).getComponents())
                .anyMatch(c -> c instanceof JButton && "Stop Process ...".equals(((JButton) c).getText()))));
    }
}
