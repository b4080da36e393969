// Stand-in for the framework's OAMultiButtonSplitButton: only what this program calls.
package com.cyvavan.jfc;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenuItem;

/**
 * Split button over several buttons: the master (first added, or the last picked when changing is allowed) is
 * clicked by the main part, the arrow lists every button.
 */
public class OAMultiButtonSplitButton extends OASplitButton {
    private final List<JButton> buttons = new ArrayList<>();
    private JButton master;
    private boolean allowChangeMaster, showText;

    public void addButton(JButton cmd) {
        buttons.add(cmd);
        JMenuItem mi = new JMenuItem();
        Runnable sync = () -> {
            mi.setText(cmd.getText());
            mi.setIcon(cmd.getIcon());
            mi.setToolTipText(cmd.getToolTipText());
            mi.setEnabled(cmd.isEnabled());
            if (cmd == master) setMaster(cmd);
        };
        sync.run();
        cmd.addPropertyChangeListener(e -> sync.run());
        mi.addActionListener(e -> {
            if (allowChangeMaster) setMaster(cmd);
            cmd.doClick();
        });
        popup.add(mi);
        if (master == null) setMaster(cmd);
    }
    public int getButtonCount() {
        return buttons.size();
    }
    public void setAllowChangeMasterButton(boolean b) {
        allowChangeMaster = b;
    }
    public void setShowTextInSelectedButton(boolean b) {
        showText = b;
        if (master != null) setMaster(master);
    }
    /** Makes button pos the master. */
    public void setSelected(int pos) {
        if (pos >= 0 && pos < buttons.size()) setMaster(buttons.get(pos));
    }

    private void setMaster(JButton cmd) {
        master = cmd;
        setText(showText ? cmd.getText() : null);
        setIcon(cmd.getIcon());
        setToolTipText(cmd.getToolTipText());
    }

    @Override
    void mainAction() {
        if (master != null) master.doClick();
    }
}
