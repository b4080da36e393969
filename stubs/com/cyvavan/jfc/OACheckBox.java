// Stand-in for the framework's OACheckBox: only what this program calls.
package com.cyvavan.jfc;

import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.control.OAJfcController;

import java.awt.Toolkit;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

/** Check box bound to a boolean property of the active object. */
public class OACheckBox extends JCheckBox {
    private final OAJfcController controller;

    public OACheckBox(Hub hub, String pp) {
        controller = new OAJfcController(hub, pp, this, () -> hub.getAO() != null,
                () -> setSelected(Boolean.TRUE.equals(OAJfcController.getValue(hub.getAO(), pp))));
        addActionListener(e -> {
            try {
                if (hub.getAO() != null) OAJfcController.setValue(hub.getAO(), pp, isSelected());
            }
            catch (Exception ex) {
                Toolkit.getDefaultToolkit().beep();
            }
            controller.update();
        });
        controller.update();
    }

    public OAJfcController getController() {
        return controller;
    }
    public void setLabel(JLabel lbl) {
        controller.setLabel(lbl);
    }
}
