// Stand-in for the framework's OAPopup: only what this program calls.
package com.cyvavan.jfc;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/** Shows content in a popup under the invoker button when it is clicked; close commands hide it again. */
public class OAPopup {
    private final JPopupMenu popup = new JPopupMenu();

    public OAPopup(JComponent content, OAButton invoker) {
        popup.add(content);
        invoker.addActionListener(e -> showPopup(invoker));
    }

    /** Hides the popup after cmd acts (null: ignored). */
    public void addCloseCommand(OAButton cmd) {
        if (cmd != null) cmd.addActionListener(e -> popup.setVisible(false));
    }

    /** Shows the popup under comp. */
    protected void showPopup(Component comp) {
        popup.pack();
        popup.show(comp, 0, comp.getHeight());
    }
}
