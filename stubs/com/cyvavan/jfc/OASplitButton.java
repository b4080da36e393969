// Stand-in for the framework's OASplitButton: only what this program calls.
package com.cyvavan.jfc;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPopupMenu;

/** A button with a drop-down arrow at its right: the arrow opens the popup, the rest runs the main action. */
public class OASplitButton extends JButton {
    private static final int ARROW = 14;
    final JPopupMenu popup = new JPopupMenu();
    private boolean onArrow;

    public OASplitButton() {
        setHorizontalAlignment(LEFT);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                onArrow = e.getX() > getWidth() - ARROW;
            }
        });
        addActionListener(e -> {
            if (onArrow) popup.show(this, 0, getHeight());
            else mainAction();
        });
    }

    /** The click outside the arrow (OAMultiButtonSplitButton: the master button's). */
    void mainAction() {
        if (popup.getComponentCount() > 0) popup.show(this, 0, getHeight());
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        d.width += ARROW;
        return d;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        int x = getWidth() - ARROW + 3, y = getHeight() / 2 - 2;
        g.setColor(isEnabled() ? getForeground() : getBackground().darker());
        g.fillPolygon(new int[] {x, x + 7, x + 3}, new int[] {y, y, y + 4}, 3);
        g.drawLine(x - 4, 4, x - 4, getHeight() - 5);
    }
}
