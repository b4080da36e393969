// Stand-in for the framework's OATextField: only what this program calls.
package com.cyvavan.jfc;

import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.control.OAJfcController;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTextField;

/** Text field bound to a property of the active object: shows it and writes typed text back; disabled without one. */
public class OATextField extends JTextField {
    final OAProps props = new OAProps();
    final OATextBinding binding;

    public OATextField(Hub hub, String pp, int columns) {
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
    public void setMinimumColumns(int cols) {
        props.minColumns = cols;
    }
    public void setMaximumColumns(int cols) {
        props.maxColumns = cols;
    }
    /** Number/date format of the shown value (e.g. "#"). */
    public void setFormat(String fmt) {
        props.format = fmt;
        binding.controller.update();
    }

    @Override
    public Dimension getPreferredSize() {
        return props.size(super.getPreferredSize());
    }
}
