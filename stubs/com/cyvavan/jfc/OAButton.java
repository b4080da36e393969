// Stand-in for the framework's OAButton: only what this program calls.
package com.cyvavan.jfc;

import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.control.OAJfcController;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Command button bound to a hub: the command constant decides what a click does to the hub and when the button
 * is enabled. A click asks the confirm message, runs onActionPerformed (in a SwingWorker when set) and then
 * afterActionPerformed.
 */
public class OAButton extends JButton {
    static final int NONE = 0;
    public static final int NEW = 1, INSERT = 2, ADD_MANUAL = 3, SAVE = 4, DELETE = 5, REMOVE = 6, REFRESH = 7,
            UP = 8, DOWN = 9, GOTO = 10, SEARCH = 11, HUBSEARCH = 12, CLEARAO = 13, OK = 14, CANCEL = 15,
            HUB_METHOD = 16, OBJECT_METHOD = 17, CUT = 18, COPY = 19, PASTE = 20;

    private final OACommand command;

    public OAButton(Hub hub, int command) {
        this(hub, null, null, command);
    }
    public OAButton(Hub hub, String text, int command) {
        this(hub, text, null, command);
    }
    public OAButton(Hub hub) {
        this(hub, null, null, NONE);
    }
    public OAButton(Hub hub, String text, Icon icon, int command) {
        super(text, icon);
        this.command = new OACommand(this, hub, command, this::onActionPerformed, this::afterActionPerformed, this::getSearchObject);
        addActionListener(e -> performAction());
    }

    /** Standard toolbar look. */
    public static void setup(JButton cmd) {
        cmd.setFocusPainted(false);
        cmd.setMargin(new Insets(1, 3, 1, 3));
    }
    public void setup() {
        setup(this);
    }

    public OAJfcController getController() {
        return command.controller;
    }
    public void setMultiSelectHub(Hub hub) {
        command.setMultiSelectHub(hub);
    }
    public Hub getMultiSelectHub() {
        return command.multiSelectHub;
    }
    /** Component focused after the action (after NEW/INSERT: the first field of the edit panel). */
    public void setFocusComponent(JComponent comp) {
        command.focusComponent = comp;
    }
    public void setUseSwingWorker(boolean b) {
        command.useSwingWorker = b;
    }
    public void setProcessingText(String title, String msg) {
        command.processingTitle = title;
        command.processingMessage = msg;
    }
    public void setConfirmMessage(String msg) {
        command.confirmMessage = msg;
    }
    /** Method of the object(s) that HUB_METHOD and OBJECT_METHOD call. */
    public void setMethodName(String name) {
        command.methodName = name;
    }
    public void setAllowCancel(boolean b) {
        command.allowCancel = b;
    }
    /** Property path of the active object shown live in the processing dialog. */
    public void setConsoleProperty(String pp) {
        command.consoleProperty = pp;
    }
    /** true: the command does nothing to the hub (e.g. a Cancel that only closes a popup). */
    public void setManual(boolean b) {
        command.manual = b;
    }
    /** Shown after success; "&lt;%=a.b%&gt;" is filled from the active object. */
    public void setCompletedMessage(String msg) {
        command.completedMessage = msg;
    }
    /** Shown in the processing dialog. */
    public void setDisplayComponent(JComponent comp) {
        command.displayComponent = comp;
    }

    /** A click: confirm, onActionPerformed, afterActionPerformed. */
    public void performAction() {
        command.click();
    }
    /** The command's hub action; true = done (afterActionPerformed follows). */
    protected boolean onActionPerformed() throws Exception {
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
