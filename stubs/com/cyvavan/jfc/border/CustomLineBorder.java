// Stand-in for the framework's CustomLineBorder: only what this program calls.
package com.cyvavan.jfc.border;

import java.awt.Color;

import javax.swing.border.MatteBorder;

/** Line border with its own thickness on each side (top, left, bottom, right). */
public class CustomLineBorder extends MatteBorder {
    public CustomLineBorder(int top, int left, int bottom, int right, Color color) {
        super(top, left, bottom, right, color);
    }
}
