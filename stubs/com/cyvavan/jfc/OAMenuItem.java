// Stand-in for the framework's OAMenuItem: only what this program calls.
package com.cyvavan.jfc;

import com.cyvavan.hub.Hub;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;

/** Menu twin of OAButton: same commands (OAButton's constants), confirm, SwingWorker and hooks. */
public class OAMenuItem extends JMenuItem {
    public static final int NEW = OAButton.NEW, INSERT = OAButton.INSERT, SAVE = OAButton.SAVE, DELETE = OAButton.DELETE,
            REMOVE = OAButton.REMOVE, CUT = OAButton.CUT, COPY = OAButton.COPY, PASTE = OAButton.PASTE;

    private final OACommand command;

    public OAMenuItem(Hub hub, int command) {
        this(hub, null, null, command);
    }
    /** No hub command: a "goto" item, enabled while the hub has an active object. */
    public OAMenuItem(Hub hub, String text, Icon icon) {
        this(hub, text, icon, OAButton.GOTO);
    }
    public OAMenuItem(Hub hub, String text, Icon icon, int command) {
        super(text, icon);
        this.command = new OACommand(this, hub, command, this::onActionPerformed, this::afterActionPerformed, this::getSearchObject);
        addActionListener(e -> this.command.click());
    }

    public void setFocusComponent(JComponent comp) {
        command.focusComponent = comp;
    }
    public void setConfirmMessage(String msg) {
        command.confirmMessage = msg;
    }
    public void setMultiSelectHub(Hub hub) {
        command.setMultiSelectHub(hub);
    }
    public void setProcessingText(String title, String msg) {
        command.processingTitle = title;
        command.processingMessage = msg;
    }
    public void setUseSwingWorker(boolean b) {
        command.useSwingWorker = b;
    }

    /** The command's hub action; true = done (afterActionPerformed follows). */
    public boolean onActionPerformed() throws Exception {
        return command.doCommand();
    }
    /** Focuses the setFocusComponent target. */
    public void afterActionPerformed() {
        command.focus();
    }
    /** SEARCH: the object found, or null when cancelled. */
    public Object getSearchObject() {
        return null;
    }
}
