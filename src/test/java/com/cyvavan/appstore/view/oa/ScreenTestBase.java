/*
 * Shared setup and helpers for the screen tests. A one-time class setup logs in a local admin
 * user, creates sample data and registers the user hub for the default context. It then starts a
 * Swing timer that every 100 ms answers visible dialogs. find searches a component tree
 * depth-first, and onEdt runs a step on the event thread and waits for it. checkScreen clicks a
 * screen's New, field, Save and Delete controls and checks the hub and its table after each step.
 * chooserFile is the one piece of state shared between the test thread and the timer.
 */
package com.cyvavan.appstore.view.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.BeforeClass;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.delegate.TestDelegate;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.context.OAContext;
import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.OATable;
import com.cyvavan.object.OAObject;

/**
 * Starts the screens as their main methods do (local admin user, sample data), and answers the
 * dialogs they open: Yes to a confirm, the file in chooserFile to a file chooser.
 */
public abstract class ScreenTestBase {
    /**
     * Written by tests on the test thread and read by the timer on the event thread, hence
     * volatile. While it is null, file choosers are left open.
     */
    static volatile File chooserFile;
    private static boolean started;

    @BeforeClass
    public static void startAsMainDoes() throws Exception {
        if (started) return;
        started = true;
        AppUser user = new AppUser();
        user.setAdmin(true);
        user.setEditProcessed(true);
        AppUserLogin userLogin = new AppUserLogin();
        userLogin.setAppUser(user);
        ModelDelegate.setLocalAppUserLogin(userLogin);
        new TestDelegate().createSampleData(null);
        // The null context is the default one; getContextHub also falls back to it for any context
        // with no hub of its own.
        OAContext.setContextHub(null, ModelDelegate.getLocalAppUserHub());

        // The timer is created and started on the event thread, and its callbacks run there too,
        // so it can work on the dialogs directly. A Timer repeats by default and is never stopped
        // here, so it answers dialogs for the rest of the run.
        SwingUtilities.invokeAndWait(() -> new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                if (!(w instanceof JDialog) || !w.isVisible()) continue;
                JOptionPane op = find((JDialog) w, JOptionPane.class);
                // Setting the value of an option pane shown through JOptionPane's dialog methods
                // closes that dialog with Yes. This covers confirms such as a Delete prompt, and
                // message boxes as well.
                if (op != null) op.setValue(JOptionPane.YES_OPTION);
                JFileChooser fc = find((JDialog) w, JFileChooser.class);
                if (fc != null && chooserFile != null) {
                    fc.setSelectedFile(chooserFile);
                    // approveSelection closes the chooser with APPROVE_OPTION, so the screen reads
                    // chooserFile as the chosen file.
                    fc.approveSelection();
                }
            }
        }).start());
    }

    /**
     * Depth-first in component order; returns the first match at any depth, or null. The container
     * passed in is not itself tested.
     */
    static <T> T find(Container c, Class<T> cls) {
        for (Component comp : c.getComponents()) {
            if (cls.isInstance(comp)) return cls.cast(comp);
            if (comp instanceof Container) {
                T t = find((Container) comp, cls);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * invokeAndWait throws if it is called on the event thread, and wraps an exception thrown by r
     * in InvocationTargetException.
     */
    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * The screen's table lists its hub; New adds an object, a value typed into the field (or a
     * click on a check box) reaches it, Save stores it and Delete removes it.
     */
    static void checkScreen(OAModelJfcInterface ui, JComponent cardPanel, JComponent field, String value, String property,
            AbstractButton cmdNew, AbstractButton cmdSave, AbstractButton cmdDelete) throws Exception {
        Hub hub = ui.getHub();
        OATable table = find(cardPanel, OATable.class);
        assertNotNull(table);
        // The table must show every hub object; for example, a hub of 3 must show 3 rows, and
        // after New both must be 4.
        assertEquals(hub.getSize(), table.getRowCount());

        int size = hub.getSize();
        onEdt(cmdNew::doClick);
        assertEquals(size + 1, hub.getSize());
        assertEquals(size + 1, table.getRowCount());
        // New is expected to make the added object the hub's active object; the field, Save and
        // Delete steps then all work on it.
        OAObject obj = (OAObject) hub.getAO();
        assertTrue(obj.isNew());

        onEdt(() -> {
            // postActionEvent fires the field's action listeners as Enter would, which is what
            // must move the text into the property. Any other field is taken to be a button
            // toggled by a click.
            if (field instanceof JTextField) {
                ((JTextField) field).setText(value);
                ((JTextField) field).postActionEvent();
            }
            else ((AbstractButton) field).doClick();
        });
        // String.valueOf lets a Boolean property compare as "true" or "false", and a null property
        // as "null".
        assertEquals(value, String.valueOf(obj.getProperty(property)));

        onEdt(cmdSave::doClick);
        assertFalse(obj.isNew());
        onEdt(cmdDelete::doClick);
        assertFalse(hub.contains(obj));
        // Delete must remove exactly the new object, bringing the count back to the size before
        // New.
        assertEquals(size, hub.getSize());
    }
}
