// Stand-in for the framework's OAScroller: only what this program calls.
package com.cyvavan.jfc;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.plaf.basic.BasicArrowButton;

/** Holds a toolbar; when it is wider than the space, arrow buttons at both ends scroll it. */
public class OAScroller extends JPanel {
    private final JViewport viewport = new JViewport();
    private final JButton left = new BasicArrowButton(BasicArrowButton.WEST), right = new BasicArrowButton(BasicArrowButton.EAST);

    public OAScroller(JToolBar toolBar) {
        super(new BorderLayout());
        viewport.setView(toolBar);
        add(viewport, BorderLayout.CENTER);
        add(left, BorderLayout.WEST);
        add(right, BorderLayout.EAST);
        left.addActionListener(e -> scroll(-60));
        right.addActionListener(e -> scroll(60));
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                boolean b = toolBar.getPreferredSize().width > getWidth();
                if (b != left.isVisible() || !b) {
                    left.setVisible(b);
                    right.setVisible(b);
                    if (!b) viewport.setViewPosition(new Point(0, 0));
                    revalidate();
                }
            }
        });
        left.setVisible(false);
        right.setVisible(false);
    }

    private void scroll(int dx) {
        int max = Math.max(0, viewport.getView().getPreferredSize().width - viewport.getWidth());
        viewport.setViewPosition(new Point(Math.max(0, Math.min(max, viewport.getViewPosition().x + dx)), 0));
    }
}
