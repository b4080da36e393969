// Stand-in for the framework's OAJfcUtil: only what this program calls.
package com.cyvavan.jfc;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.UIManager;

public final class OAJfcUtil {
    private static int avgCharWidth;

    private OAJfcUtil() {
    }

    /** Pixel width of n average characters of the label font. */
    public static int getCharWidth(int n) {
        if (avgCharWidth == 0) {
            FontMetrics fm = new JLabel().getFontMetrics(UIManager.getFont("Label.font"));
            String s = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
            avgCharWidth = Math.max(1, (int) Math.ceil(fm.stringWidth(s) / (double) s.length()));
        }
        return n * avgCharWidth;
    }

    /** The application's main window: the first visible frame, or null. */
    public static Window getMainWindow() {
        for (Frame f : Frame.getFrames()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    /** Packs the window and keeps it within the screen. */
    public static void pack(Window win) {
        win.pack();
        if (GraphicsEnvironment.isHeadless()) return;
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        Dimension d = win.getSize();
        win.setSize(Math.min(d.width, screen.width), Math.min(d.height, screen.height));
    }

    /** Look of a calculated field that is never enabled: readable text on the panel background. */
    public static void initializeCalcTextField(OATextField txt) {
        txt.setEditable(false);
        txt.setFocusable(false);
        txt.setDisabledTextColor(Color.darkGray);
        txt.setBackground(UIManager.getColor("Panel.background"));
    }
}
