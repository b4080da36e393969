// Stand-in for the framework's OAPasswordField: only what this program calls.
package com.cyvavan.jfc;

import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.control.OAJfcController;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPasswordField;

/** Password field bound to a property of the active object. */
public class OAPasswordField extends JPasswordField {
    private final OAProps props = new OAProps();
    private final OATextBinding binding;

    public OAPasswordField(Hub hub, String pp, int columns) {
        super(columns);
        binding = new OATextBinding(this, hub, pp, props);
        binding.controller.update();
    }

    public OAJfcController getController() {
        return binding.controller;
    }
    public void setLabel(JLabel lbl) {
        binding.controller.setLabel(lbl);
    }
    public void setMaximumColumns(int cols) {
        props.maxColumns = cols;
    }

    @Override
    public Dimension getPreferredSize() {
        return props.size(super.getPreferredSize());
    }
}
