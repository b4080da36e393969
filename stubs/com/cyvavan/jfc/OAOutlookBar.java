// Stand-in for the framework's OAOutlookBar: only what this program calls.
package com.cyvavan.jfc;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** Stack of bars, each a header button and its content: clicking a header shows its content and calls onBarSelected. */
public class OAOutlookBar extends JPanel {
    private final List<String> names = new ArrayList<>();
    private final List<JButton> headers = new ArrayList<>();
    private final List<JComponent> contents = new ArrayList<>();
    private final Set<String> hidden = new HashSet<>();
    private int selected = -1;

    public OAOutlookBar() {
        super(new GridBagLayout());
    }

    public void addBar(String name, String title, Icon icon, JComponent comp) {
        JButton cmd = new JButton(title, icon);
        cmd.setFocusPainted(false);
        cmd.setVisible(!hidden.contains(name));
        cmd.addActionListener(e -> {
            select(names.indexOf(name));
            onBarSelected(name);
        });
        names.add(name);
        headers.add(cmd);
        contents.add(comp);
        if (selected < 0) selected = 0;
        select(selected);
    }

    /** Hides or shows one bar, also one not added yet; a hidden bar shows neither header nor content. */
    public void setVisible(String name, boolean b) {
        if (b) hidden.remove(name);
        else hidden.add(name);
        int i = names.indexOf(name);
        if (i < 0) return;
        headers.get(i).setVisible(b);
        if (!b && i == selected) {
            for (int j = 0; j < headers.size(); j++) {
                if (headers.get(j).isVisible()) {
                    select(j);
                    onBarSelected(names.get(j));
                    return;
                }
            }
        }
        select(selected);
    }

    /** Lays out the headers with the selected bar's content under its header. */
    private void select(int pos) {
        selected = pos;
        removeAll();
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.BOTH;
        for (int i = 0; i < names.size(); i++) {
            if (!headers.get(i).isVisible()) continue;
            gc.weighty = 0;
            add(headers.get(i), gc);
            if (i != selected) continue;
            gc.weighty = 1;
            add(contents.get(i), gc);
        }
        revalidate();
        repaint();
    }

    /** Hook: bar name was selected. */
    protected void onBarSelected(String name) {
        // hook
    }
}
