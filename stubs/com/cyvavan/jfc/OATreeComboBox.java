// Stand-in for the framework's OATreeComboBox: only what this program calls.
package com.cyvavan.jfc;

import com.cyvavan.hub.Hub;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;

/** Combo box whose drop-down is a tree: picking an object row (its node sets the hub's active object) closes it. */
public class OATreeComboBox extends OAComboBox {
    public OATreeComboBox(OATree tree, Hub hub, String pp) {
        super(hub, pp, 0);
        setPopupComponent(new JScrollPane(tree));
        tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                if (tree.getRowForLocation(e.getX(), e.getY()) >= 0 && tree.getSelectedObject() != null
                        && tree.getSelectedObject() == hub.getAO()) hidePopupComponent();
            }
        });
    }

    /** Width in characters. */
    public void setColumns(int cols) {
        props.columns = cols;
    }
}
