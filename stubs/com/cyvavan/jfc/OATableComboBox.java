// Stand-in for the framework's OATableComboBox: only what this program calls.
package com.cyvavan.jfc;

import com.cyvavan.hub.Hub;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Combo box whose drop-down is a table over the hub: picking a row makes it the active object. */
public class OATableComboBox extends OAComboBox {
    private final JPanel panel = new JPanel(new BorderLayout());

    public OATableComboBox(OATable table, Hub hub, String pp) {
        super(hub, pp, 0);
        panel.add(new JScrollPane(table));
        setPopupComponent(panel);
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                hidePopupComponent();
            }
        });
    }

    /** Adds a Clear button under the table that calls onClear. */
    public void allowClearButton(boolean b) {
        if (!b) return;
        JButton cmd = new JButton("Clear");
        cmd.addActionListener(e -> {
            onClear();
            hidePopupComponent();
        });
        JPanel p = new JPanel();
        p.add(cmd);
        panel.add(p, BorderLayout.SOUTH);
    }
    /** Width in characters. */
    public void setColumns(int cols) {
        props.columns = cols;
    }
    /** Clear button: no active object. */
    public void onClear() {
        controller.getHub().setAO(null);
    }
}
