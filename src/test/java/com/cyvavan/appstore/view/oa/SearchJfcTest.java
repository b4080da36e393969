/*
 * Drives three search dialogs on a real display. Each test adds a windowOpened listener that fills
 * fields and clicks buttons, then shows the modal dialog. setVisible blocks the test thread until
 * Select or a hide closes the dialog, and the assertions then read the search object's hub and
 * selection. The searches are expected to find objects that were only constructed with new, never
 * added to a hub or saved.
 */
package com.cyvavan.appstore.view.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.Test;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.AppStoreServer;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.RunningApp;
import com.cyvavan.jfc.OATable;
import com.cyvavan.jfc.OATree;
import com.cyvavan.jfc.OATextField;

/** Needs a display (run under xvfb). */
public class SearchJfcTest {

    /**
     * The timeout ends the test if the modal dialog never closes.
     */
    @Test(timeout = 20000)
    public void searchDialogFindsByNameAndHandsThePickBack() {
        // The nanoTime suffix keeps these names distinct from objects left in memory by other
        // tests, so searching for the B name yields exactly one row, b.
        String name = "Type" + System.nanoTime();
        new ApplicationType().setName(name + " A");
        ApplicationType b = new ApplicationType();
        b.setName(name + " B");

        ApplicationTypeSearchJfc jfc = new ApplicationTypeSearchJfc();
        JDialog dlg = jfc.getDialog();
        dlg.addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                // With a null text, find returns the first OATextField in the dialog, which this
                // test uses as the name field.
                OATextField txtName = find(dlg, OATextField.class, null);
                txtName.setText(name + " B");
                txtName.postActionEvent();
                find(dlg, AbstractButton.class, "Search").doClick();
                // Row 0 is the only row after the search. Select is expected to close the dialog
                // and record this row as the pick.
                find(dlg, OATable.class, null).setRowSelectionInterval(0, 0);
                find(dlg, AbstractButton.class, "Select").doClick();
            }
        });
        dlg.setVisible(true); // modal: returns once Select closed it

        assertEquals(1, jfc.getHub().getSize());
        assertTrue(jfc.wasSelected());
        assertSame(b, jfc.getSelected());
    }

    @Test(timeout = 20000)
    public void appStoreServerSearchPicksFromTheTree() throws Exception {
        AppStoreServer store = new AppStoreServer();
        ModelDelegate.getAppStoreServers().add(store);

        AppStoreServerSearchJfc jfc = new AppStoreServerSearchJfc();
        JDialog dlg = jfc.getDialog();
        OATree tree;
        // The tree is added to the dialog only after a background build, so the test polls every
        // 50 ms until find sees it; the test timeout ends a wait that never succeeds.
        while ((tree = find(dlg, OATree.class, null)) == null) {
            Thread.sleep(50); // built in the background
        }
        // A final copy, so the anonymous listener can use it.
        OATree treeLoaded = tree;
        dlg.addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                treeLoaded.setSelectedNode(store);
                // Searching from the container three levels above the tree keeps the search inside
                // the tree's part of the dialog, so the Select button found is the one near the
                // tree.
                Container panTree = treeLoaded.getParent().getParent().getParent();
                find(panTree, AbstractButton.class, "Select").doClick();
            }
        });
        dlg.setVisible(true);

        assertTrue(jfc.wasSelected());
        assertSame(store, jfc.getSelected());
    }

    @Test(timeout = 20000)
    public void clearedNumberFieldDropsTheCriterion() {
        RunningApp app = new RunningApp();
        app.setPid(4242);

        RunningAppSearchJfc jfc = new RunningAppSearchJfc(false);
        JDialog dlg = jfc.getDialog();
        dlg.addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                OATextField txtPid = find(dlg, OATextField.class, null);
                txtPid.setText("");
                txtPid.postActionEvent();
                find(dlg, AbstractButton.class, "Search").doClick();
                // Hiding the modal dialog returns from setVisible without any selection.
                dlg.setVisible(false);
            }
        });
        dlg.setVisible(true);

        assertTrue(jfc.getHub().contains(app));
    }

    // first component of the class (with the text, for buttons)
    private static <C> C find(Container con, Class<C> c, String text) {
        for (Component comp : con.getComponents()) {
            // When text is given, each match is cast to AbstractButton, so text works only with
            // button classes; other classes end in ClassCastException.
            if (c.isInstance(comp) && (text == null || text.equals(((AbstractButton) comp).getText()))) {
                return c.cast(comp);
            }
            if (comp instanceof Container) {
                C found = find((Container) comp, c, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
