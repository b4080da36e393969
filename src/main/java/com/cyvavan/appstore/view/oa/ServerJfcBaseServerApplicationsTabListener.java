/*
 * Builds the ServerApplications tab's content lazily, on the first selection of that tab.
 * stateChanged screens change events and then runs a SwingWorker whose doInBackground creates a
 * combined or table panel from jfc.getServerApplicationsJfc() off the event thread. done(), which
 * SwingWorker calls on the event thread, installs the result at index TAB_ServerApplications. The
 * volatile panThis and ex hand the result and any failure from worker to event thread.
 */
package com.cyvavan.appstore.view.oa;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;

class ServerJfcBaseServerApplicationsTabListener implements javax.swing.event.ChangeListener {
    volatile JPanel panThis;
    volatile Exception ex;
    final boolean bUseCombinedDetail;
    final ServerJfcBase jfc;
    /** Set on the event thread once the worker has been started. */
    boolean bStarted;
    ServerJfcBaseServerApplicationsTabListener(final ServerJfcBase jfc, final boolean bUseCombinedDetail) {
        this.jfc = jfc;
        this.bUseCombinedDetail = bUseCombinedDetail;
    }
    @Override
    public void stateChanged(ChangeEvent e) {
        // Returns once a panel exists or a worker is already running, which limits this listener
        // to a single build.
        if (panThis != null || bStarted) return;
        // A TAB_ServerApplications of 0 makes the listener ignore all events.
        if (jfc.TAB_ServerApplications == 0) return;

        JTabbedPane tp = (JTabbedPane) e.getSource();
        if (tp.getSelectedIndex() != jfc.TAB_ServerApplications) return;

        SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                try {
                    if (bUseCombinedDetail) {
                        panThis = jfc.getServerApplicationsJfc().createCombinedPanel();
                    }
                    else {
                        panThis = jfc.getServerApplicationsJfc().createTablePanel();
                    }
                }
                catch (Exception e) {
                    // Catching here keeps the failure in ex for done() to report, instead of
                    // leaving it inside the worker.
                    ex = e;
                }
                return null;
            }
            @Override
            protected void done() {
                if (ex != null) {
                    ServerJfcBase.LOG.log(java.util.logging.Level.WARNING, "UI exception creating UI for Server", ex);
                    javax.swing.JOptionPane.showMessageDialog(null,
                        "Exception while creating UI, message sent to tech support",
                        "UI Exception", JOptionPane.ERROR_MESSAGE);
                }
                if (panThis == null) panThis = new JPanel();
                // setComponentAt replaces whatever component held this tab index until now with
                // the built or empty panel.
                tp.setComponentAt(jfc.TAB_ServerApplications, panThis);
            }
        };

        bStarted = true;
        sw.execute();
    }
}
