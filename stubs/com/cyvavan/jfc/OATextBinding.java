// Stand-in for the framework's text binding shared by the bound text components.
package com.cyvavan.jfc;

import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.control.OAJfcController;

import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Shows the property of the active object in a text component and writes typed text back (converted to the
 * property's type) on Enter, focus loss, a change of active object, or when a table stops editing.
 */
class OATextBinding implements DocumentListener {
    private final JTextComponent txt;
    final OAJfcController controller;
    final OAProps props;
    private Object editObject;
    private boolean dirty;
    boolean setting;

    OATextBinding(JTextComponent txt, Hub hub, String pp, OAProps props) {
        this.txt = txt;
        this.props = props;
        this.controller = new OAJfcController(hub, pp, txt, this::hasObject, this::refresh);
        txt.putClientProperty(OATextBinding.class, this);
        txt.getDocument().addDocumentListener(this);
        txt.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                commit();
            }
        });
        if (txt instanceof JTextField) ((JTextField) txt).addActionListener(e -> commit());
    }

    private boolean hasObject() {
        return controller.getAO() != null;
    }

    /** Shows the active object's value, unless the user is editing it. */
    void refresh() {
        Object ao = controller.getAO();
        if (dirty && ao == editObject) return;
        if (dirty) commit();
        editObject = ao;
        setting = true;
        txt.setText(props.text(ao, controller.getPropertyPath()));
        txt.setCaretPosition(0);
        setting = false;
    }

    /** Writes the edited text to the object being edited; a bad value beeps and is replaced by the current one. */
    void commit() {
        if (!dirty) return;
        dirty = false;
        try {
            if (editObject != null) OAJfcController.setValue(editObject, controller.getPropertyPath(), txt.getText());
        }
        catch (Exception e) {
            Toolkit.getDefaultToolkit().beep();
        }
        controller.update();
    }

    private void changed() {
        if (!setting) dirty = true;
    }
    @Override
    public void insertUpdate(DocumentEvent e) {
        changed();
    }
    @Override
    public void removeUpdate(DocumentEvent e) {
        changed();
    }
    @Override
    public void changedUpdate(DocumentEvent e) {
        changed();
    }
}
