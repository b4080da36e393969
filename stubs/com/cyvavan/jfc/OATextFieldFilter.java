// Stand-in for the framework's OATextFieldFilter: only what this program calls.
package com.cyvavan.jfc;

import com.cyvavan.jfc.control.OAJfcController;

import javax.swing.JTextField;

/** Filter field of a table column: an object passes when its property path text contains the typed text. */
public class OATextFieldFilter<T> extends JTextField {
    private final String pp;

    public OATextFieldFilter(String pp) {
        this.pp = pp;
        setToolTipText("filter by " + pp);
    }

    boolean isUsed(T obj) {
        String s = getText().trim().toLowerCase();
        return s.isEmpty() || OAJfcController.toText(OAJfcController.getValue(obj, pp), null).toLowerCase().contains(s);
    }
}
