package com.cyvavan.appstore.delegate;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Keeps the program's main window, the owner for its dialogs.
 */
public class JfcDelegate {
    private static volatile JFrame mainWindow;

    public static void setMainWindow(JFrame frame) {
        mainWindow = frame;
    }

    /**
     * The main window, or null when none was set.
     */
    public static Window getMainWindow() {
        return mainWindow;
    }

    /**
     * The window that holds comp (comp itself when it is one); the main window when comp is null
     * or in no window.
     */
    public static Window getWindow(Component comp) {
        Window win = null;
        if (comp instanceof Window) win = (Window) comp;
        else if (comp != null) win = SwingUtilities.getWindowAncestor(comp);
        if (win == null) win = mainWindow;
        return win;
    }
}
