// Stand-in for the framework's OAConsole: only what this program calls.
package com.cyvavan.jfc;

import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.control.OAJfcController;

import javax.swing.JLabel;
import javax.swing.JTextArea;

/** Log of a String property of the active object: each new value is appended as a line; a new active object starts afresh. */
public class OAConsole extends JTextArea {
    private final OAJfcController controller;
    private Object lastObject;
    private String lastValue;

    public OAConsole(Hub hub, String pp, int columns) {
        super(6, columns);
        setEditable(false);
        controller = new OAJfcController(hub, pp, this, null, this::refresh);
        controller.update();
    }

    private void refresh() {
        Object ao = controller.getAO();
        if (ao != lastObject) {
            setText("");
            lastObject = ao;
            lastValue = null;
        }
        String s = OAJfcController.toText(controller.getValue(), null);
        if (ao == null || s.isEmpty() || s.equals(lastValue)) return;
        lastValue = s;
        append(s + "\n");
        setCaretPosition(getDocument().getLength());
    }

    public OAJfcController getController() {
        return controller;
    }
    public void setLabel(JLabel lbl) {
        controller.setLabel(lbl);
    }
}
