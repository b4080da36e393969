/*
 * Fills the MergeServerApplications tab lazily, the first time it is selected. stateChanged
 * screens each change event, then starts a SwingWorker whose doInBackground builds a combined or
 * table panel from jfc.getMergeServerApplicationsJfc() off the event thread. done(), run by
 * SwingWorker on the event thread, puts that panel at index TAB_MergeServerApplications. The
 * volatile panThis and ex carry the result and any failure between threads.
 */
package com.cyvavan.appstore.view.oa;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;

class EnvironmentJfcBaseMergeServerApplicationsTabListener implements javax.swing.event.ChangeListener {
    volatile JPanel panThis;
    volatile Exception ex;
    boolean bBuilding;
    final boolean bUseCombinedDetail;
    final EnvironmentJfcBase jfc;
    EnvironmentJfcBaseMergeServerApplicationsTabListener(final EnvironmentJfcBase jfc, final boolean bUseCombinedDetail) {
        this.jfc = jfc;
        this.bUseCombinedDetail = bUseCombinedDetail;
    }
    @Override
    public void stateChanged(ChangeEvent e) {
        // bBuilding is never cleared, and done() always leaves panThis non-null, so this listener
        // starts at most one worker.
        if (panThis != null || bBuilding) return;
        if (jfc.TAB_MergeServerApplications == 0) return;

        // The listener must be registered on a JTabbedPane, or this cast throws
        // ClassCastException.
        JTabbedPane tp = (JTabbedPane) e.getSource();
        if (tp.getSelectedIndex() != jfc.TAB_MergeServerApplications) return;

        SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                try {
                    if (bUseCombinedDetail) {
                        panThis = jfc.getMergeServerApplicationsJfc().createCombinedPanel();
                    }
                    else {
                        panThis = jfc.getMergeServerApplicationsJfc().createTablePanel();
                    }
                }
                catch (Exception e) {
                    // The exception is stored for done() to log and report, and doInBackground
                    // then returns normally.
                    ex = e;
                }
                return null;
            }
            @Override
            protected void done() {
                if (ex != null) {
                    EnvironmentJfcBase.LOG.log(java.util.logging.Level.WARNING, "UI exception creating UI for Environment", ex);
                    javax.swing.JOptionPane.showMessageDialog(null,
                        "Exception while creating UI, message sent to tech support",
                        "UI Exception", JOptionPane.ERROR_MESSAGE);
                }
                if (panThis == null) panThis = new JPanel();
                tp.setComponentAt(jfc.TAB_MergeServerApplications, panThis);
            }
        };

        // Set before execute so that a tab change arriving while the worker runs is stopped by the
        // guard above.
        bBuilding = true;
        sw.execute();
    }
}
