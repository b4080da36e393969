// Stand-in for the framework's OATextArea: only what this program calls.
package com.cyvavan.jfc;

import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.control.OAJfcController;

import javax.swing.JLabel;
import javax.swing.JTextArea;

/** Multi-line text bound to a property of the active object; written back when it loses the focus. */
public class OATextArea extends JTextArea {
    private final OATextBinding binding;

    public OATextArea(Hub hub, String pp, int rows, int columns) {
        super(rows, columns);
        binding = new OATextBinding(this, hub, pp, new OAProps());
        binding.controller.update();
    }

    public OAJfcController getController() {
        return binding.controller;
    }
    public void setLabel(JLabel lbl) {
        binding.controller.setLabel(lbl);
    }
}
