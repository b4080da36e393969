// Stand-in for the framework's OAFormattedTextField: only what this program calls.
package com.cyvavan.jfc;

import com.cyvavan.hub.Hub;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Bound text field with an input mask: '#' takes digits, '?' letters, '*' anything, other mask characters
 * themselves; only typed text is checked. The placeholder is shown as the tooltip. The two flags (true at the only
 * call) have no use visible from the callers.
 */
public class OAFormattedTextField extends OATextField {
    public OAFormattedTextField(Hub hub, String pp, int columns, String mask, String placeholder, boolean b1, boolean b2) {
        super(hub, pp, columns);
        if (placeholder != null && !placeholder.isEmpty()) setToolTipText(placeholder);
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
            @Override
            public void insertString(FilterBypass fb, int offset, String s, AttributeSet a) throws BadLocationException {
                replace(fb, offset, 0, s, a);
            }
            @Override
            public void replace(FilterBypass fb, int offset, int length, String s, AttributeSet a) throws BadLocationException {
                for (char c : (s == null || binding.setting ? "" : s).toCharArray()) {
                    if (!fits(c, mask)) {
                        Toolkit.getDefaultToolkit().beep();
                        return;
                    }
                }
                fb.replace(offset, length, s, a);
            }
        });
    }

    private static boolean fits(char c, String mask) {
        for (char m : (mask == null || mask.isEmpty() ? "*" : mask).toCharArray()) {
            if (m == '*' || m == c || (m == '#' && Character.isDigit(c)) || (m == '?' && Character.isLetter(c))) return true;
        }
        return false;
    }
}
