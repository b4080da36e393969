// Stand-in for the framework's ShadowBorder: only what this program calls.
package com.cyvavan.jfc.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/** Thin line with a soft shadow on the right and bottom. */
public class ShadowBorder extends AbstractBorder {
    private static final int SHADOW = 3;

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        g.setColor(Color.gray);
        g.drawRect(x, y, w - SHADOW - 1, h - SHADOW - 1);
        for (int i = 0; i < SHADOW; i++) {
            g.setColor(new Color(0, 0, 0, 60 - i * 18));
            g.drawLine(x + SHADOW, y + h - SHADOW + i, x + w - 1, y + h - SHADOW + i);
            g.drawLine(x + w - SHADOW + i, y + SHADOW, x + w - SHADOW + i, y + h - 1);
        }
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(1, 1, SHADOW + 1, SHADOW + 1);
    }
}
