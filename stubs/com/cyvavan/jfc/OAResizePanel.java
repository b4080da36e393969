// Stand-in for the framework's OAResizePanel: only what this program calls.
package com.cyvavan.jfc;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Holds a component in a form row: (comp, pct) the component takes pct percent of the width the row gives, (comp,
 * pct, true) and of the height too, (comp, comp2) the component followed by comp2 (may be null), (comp) its natural size.
 */
public class OAResizePanel extends JPanel {
    public OAResizePanel(JComponent comp) {
        this(comp, null, 0, false);
    }
    public OAResizePanel(JComponent comp, int percent) {
        this(comp, null, percent, false);
    }
    public OAResizePanel(JComponent comp, int percent, boolean bBoth) {
        this(comp, null, percent, bBoth);
    }
    public OAResizePanel(JComponent comp, JComponent comp2) {
        this(comp, comp2, 0, false);
    }

    private OAResizePanel(JComponent comp, JComponent comp2, int percent, boolean bBoth) {
        super(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        gc.anchor = GridBagConstraints.WEST;
        gc.weightx = percent / 100.0;
        gc.weighty = bBoth ? 1.0 : 0.0;
        gc.fill = bBoth ? GridBagConstraints.BOTH : percent > 0 ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
        add(comp, gc);
        gc.weightx = 0;
        gc.fill = GridBagConstraints.NONE;
        if (comp2 != null) add(comp2, gc);
        gc.weightx = 1.0 - percent / 100.0;
        add(Box.createHorizontalStrut(0), gc);
    }
}
