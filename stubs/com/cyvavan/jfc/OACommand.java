// Stand-in for the framework's command handling behind OAButton and OAMenuItem: only what this program calls.
package com.cyvavan.jfc;

import com.cyvavan.datasource.OADataSource;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubDetailDelegate;
import com.cyvavan.jfc.control.OAJfcController;
import com.cyvavan.object.OALinkInfo;
import com.cyvavan.object.OAObject;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

/** What a command button or menu item does to its hub, and when it is enabled (constants in OAButton). */
class OACommand {
    private static final List<Object> clipboard = new ArrayList<>();
    private static boolean clipboardCut;
    private static final List<WeakReference<OACommand>> pasteCommands = new ArrayList<>();

    final Hub hub;
    final int cmd;
    final OAJfcController controller;
    private final AbstractButton button;
    private final Callable<Boolean> onAction;
    private final Runnable after;
    private final Callable<Object> search;
    Hub multiSelectHub;
    JComponent focusComponent, displayComponent;
    String confirmMessage, processingTitle, processingMessage, consoleProperty, completedMessage, methodName;
    boolean useSwingWorker, allowCancel = true, manual;

    /** onAction = the owner's onActionPerformed, after = afterActionPerformed, search = getSearchObject. */
    OACommand(AbstractButton button, Hub hub, int cmd, Callable<Boolean> onAction, Runnable after, Callable<Object> search) {
        this.button = button;
        this.hub = hub;
        this.cmd = cmd;
        this.onAction = onAction;
        this.after = after;
        this.search = search;
        if (button.getText() == null || button.getText().isEmpty()) {
            if (cmd == OAButton.UP) button.setText("Up");
            if (cmd == OAButton.DOWN) button.setText("Down");
        }
        if (cmd == OAButton.PASTE) pasteCommands.add(new WeakReference<>(this));
        controller = new OAJfcController(hub, null, button, this::isEnabled, null);
        controller.update();
    }

    void setMultiSelectHub(Hub h) {
        multiSelectHub = h;
        controller.watch(h);
        controller.update();
    }

    /** The multi-select hub's objects when it has any, else the active object. */
    private List<Object> targets() {
        List<Object> list = new ArrayList<>();
        if (multiSelectHub != null && multiSelectHub.getSize() > 0) {
            for (Object o : multiSelectHub) list.add(o);
        }
        else if (hub != null && hub.getAO() != null) list.add(hub.getAO());
        return list;
    }

    private int indexOf(Object obj) {
        for (int i = 0; i < hub.getSize(); i++) {
            if (hub.getAt(i) == obj) return i;
        }
        return -1;
    }

    boolean isEnabled() {
        if (hub == null) return true;
        Object ao = hub.getAO();
        switch (cmd) {
            case OAButton.NEW: case OAButton.INSERT: case OAButton.ADD_MANUAL:
                return OAJfcController.isHubValid(hub);
            case OAButton.SAVE: case OAButton.DELETE: case OAButton.REMOVE: case OAButton.CUT: case OAButton.COPY:
            case OAButton.HUB_METHOD: case OAButton.OBJECT_METHOD:
                return !targets().isEmpty();
            case OAButton.GOTO: case OAButton.CLEARAO:
                return ao != null;
            case OAButton.UP:
                return ao != null && indexOf(ao) > 0;
            case OAButton.DOWN:
                return ao != null && indexOf(ao) >= 0 && indexOf(ao) < hub.getSize() - 1;
            case OAButton.HUBSEARCH:
                return hub.getSize() > 0;
            case OAButton.PASTE:
                return !clipboard.isEmpty() && hub.getObjectClass() != null && hub.getObjectClass().isInstance(clipboard.get(0))
                        && OAJfcController.isHubValid(hub);
            default:
                return true;
        }
    }

    /** The built-in hub action of the command; false = nothing done (search cancelled). */
    boolean doCommand() throws Exception {
        if (manual || hub == null) return true;
        Object ao = hub.getAO();
        switch (cmd) {
            case OAButton.NEW: case OAButton.INSERT:
                Object obj = hub.getObjectClass().getDeclaredConstructor().newInstance();
                if (cmd == OAButton.INSERT && ao != null) hub.insert(obj, indexOf(ao));
                else hub.add(obj);
                hub.setAO(obj);
                return true;
            case OAButton.SAVE:
                for (Object o : targets()) ((OAObject) o).save();
                return true;
            case OAButton.DELETE:
                for (Object o : targets()) ((OAObject) o).delete();
                return true;
            case OAButton.REMOVE:
                for (Object o : targets()) hub.remove(o);
                return true;
            case OAButton.CUT: case OAButton.COPY:
                List<Object> list = targets();
                clipboard.clear();
                for (Object o : list) clipboard.add(cmd == OAButton.CUT ? o : copy(o));
                clipboardCut = cmd == OAButton.CUT;
                if (clipboardCut) for (Object o : list) hub.remove(o);
                for (WeakReference<OACommand> wr : pasteCommands) {
                    if (wr.get() != null) wr.get().controller.update();
                }
                return true;
            case OAButton.PASTE:
                for (Object o : clipboard) hub.add(clipboardCut ? o : copy(o));
                hub.setAO(clipboard.get(0));
                if (clipboardCut) clipboard.clear();
                return true;
            case OAButton.UP: case OAButton.DOWN:
                int pos = indexOf(ao);
                hub.move(pos, cmd == OAButton.UP ? pos - 1 : pos + 1);
                hub.setAO(ao);
                return true;
            case OAButton.REFRESH:
                refresh();
                return true;
            case OAButton.SEARCH:
                Object found = search.call();
                if (found == null) return false;
                if (!hub.contains(found)) {
                    OALinkInfo li = HubDetailDelegate.getLinkInfoFromDetailToMaster(hub);
                    Object master = hub.getMasterHub() == null ? null : hub.getMasterHub().getAO();
                    if (li != null && master instanceof OAObject && li.getReverseLinkInfo() != null && li.getReverseLinkInfo().isOne()) {
                        ((OAObject) master).setProperty(li.getReverseName(), found);
                    }
                    else hub.add(found);
                }
                hub.setAO(found);
                return true;
            case OAButton.CLEARAO:
                hub.setAO(null);
                return true;
            case OAButton.HUB_METHOD: case OAButton.OBJECT_METHOD:
                if (methodName == null) return true;
                for (Object o : targets()) o.getClass().getMethod(methodName).invoke(o);
                return true;
            default:
                return true;
        }
    }

    /**
     * Reloads the list from the data source: a detail (many-link) hub from its master's link, another hub all rows
     * of its class. Objects no longer stored leave the hub (new ones stay), newly stored ones are added.
     */
    private void refresh() {
        OADataSource ds = OADataSource.getDataSource();
        if (ds == null) return;
        OALinkInfo li = HubDetailDelegate.getLinkInfoFromDetailToMaster(hub);
        Object master = li == null ? null : hub.getMasterHub() != null ? hub.getMasterHub().getAO()
                : OAJfcController.getValue(hub.getAt(0), li.getName());
        if (li != null && master == null) return;
        List fresh = li == null ? ds.selectAll(hub.getObjectClass()) : ds.selectMany((OAObject) master, li.getReverseName());
        for (Object o : hub) {
            if (!fresh.contains(o) && !((OAObject) o).isNew()) hub.remove(o);
        }
        for (Object o : fresh) hub.add(o);
    }

    /** A new object of the same class with the same property values (id and lists excluded). */
    private static Object copy(Object obj) throws Exception {
        Object copy = obj.getClass().getDeclaredConstructor().newInstance();
        for (Method g : obj.getClass().getMethods()) {
            String n = g.getName();
            if (g.getParameterCount() != 0 || !n.startsWith("get") || n.equals("getId") || g.getReturnType() == Hub.class) continue;
            try {
                obj.getClass().getMethod("set" + n.substring(3), g.getReturnType()).invoke(copy, g.invoke(obj));
            }
            catch (NoSuchMethodException e) {
                // read-only property
            }
        }
        return copy;
    }

    /** Confirm, then onActionPerformed (in a SwingWorker behind a processing dialog when set), then afterActionPerformed. */
    void click() {
        if (confirmMessage != null && JOptionPane.showConfirmDialog(button, confirmMessage, "Confirm",
                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) return;
        if (!useSwingWorker) {
            try {
                if (onAction.call()) after.run();
            }
            catch (Exception e) {
                showError(e);
            }
            return;
        }
        final Object ao = hub == null ? null : hub.getAO();
        final JDialog dlg = new JDialog(SwingUtilities.getWindowAncestor(button), processingTitle, Dialog.ModalityType.APPLICATION_MODAL);
        JPanel pan = new JPanel(new BorderLayout(5, 5));
        pan.setBorder(new EmptyBorder(10, 10, 10, 10));
        pan.add(new JLabel(processingMessage == null ? "Processing ..." : processingMessage), BorderLayout.NORTH);
        if (displayComponent != null) pan.add(displayComponent, BorderLayout.CENTER);
        final JTextArea console = new JTextArea(8, 50);
        final Timer timer = new Timer(250, e -> {
            String s = OAJfcController.toText(OAJfcController.getValue(ao, consoleProperty), null);
            if (!s.isEmpty() && !console.getText().endsWith(s + "\n")) console.append(s + "\n");
        });
        if (consoleProperty != null) {
            console.setEditable(false);
            pan.add(new JScrollPane(console), displayComponent == null ? BorderLayout.CENTER : BorderLayout.SOUTH);
            timer.start();
        }
        final SwingWorker<Boolean, Void> sw = new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() throws Exception {
                return onAction.call();
            }
            @Override
            protected void done() {
                timer.stop();
                dlg.dispose();
                try {
                    if (!get()) return;
                    if (completedMessage != null) JOptionPane.showMessageDialog(button, fill(completedMessage, ao));
                    after.run();
                }
                catch (CancellationException e) {
                    // cancelled by the user
                }
                catch (Exception e) {
                    showError(e.getCause() == null ? e : e.getCause());
                }
            }
        };
        if (allowCancel) {
            JButton cmdCancel = new JButton("Cancel");
            cmdCancel.addActionListener(e -> sw.cancel(true));
            JPanel p = new JPanel();
            p.add(cmdCancel);
            pan.add(p, BorderLayout.PAGE_END);
        }
        dlg.setContentPane(pan);
        dlg.pack();
        dlg.setLocationRelativeTo(button);
        sw.execute();
        dlg.setVisible(true);
    }

    /** afterActionPerformed's default: focus the component set with setFocusComponent. */
    void focus() {
        if (focusComponent != null) focusComponent.requestFocusInWindow();
    }

    /** Fills each "<%=a.b%>" with that property path's value of obj. */
    static String fill(String template, Object obj) {
        Matcher m = Pattern.compile("<%=\\s*([\\w.]+)\\s*%>").matcher(template);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(OAJfcController.toText(OAJfcController.getValue(obj, m.group(1)), null)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private void showError(Throwable e) {
        Component c = button.isShowing() ? button : null;
        JOptionPane.showMessageDialog(c, String.valueOf(e.getMessage() == null ? e : e.getMessage()), "Error", JOptionPane.ERROR_MESSAGE);
    }
}
