/*
 * Builds the Servers tab's content lazily, on the first selection of that tab. stateChanged
 * filters change events and launches a SwingWorker whose doInBackground creates a combined or
 * table panel from jfc.getServersJfc() off the event thread. done(), executed by SwingWorker on
 * the event thread, reports any failure and places the panel at index TAB_Servers. The volatile
 * panThis and ex pass the outcome between the worker and event threads.
 */
package com.cyvavan.appstore.view.oa;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;

class EnvironmentJfcBaseServersTabListener implements javax.swing.event.ChangeListener {
    volatile JPanel panThis;
    volatile Exception ex;
    /**
     * Set on the event thread once a worker has been started, so only one build runs.
     */
    boolean bStarted;
    final boolean bUseCombinedDetail;
    final EnvironmentJfcBase jfc;
    EnvironmentJfcBaseServersTabListener(final EnvironmentJfcBase jfc, final boolean bUseCombinedDetail) {
        this.jfc = jfc;
        this.bUseCombinedDetail = bUseCombinedDetail;
    }
    @Override
    public void stateChanged(ChangeEvent e) {
        if (panThis != null || bStarted) return;
        // A TAB_Servers of 0 makes every event a no-op, so nothing is ever built.
        if (jfc.TAB_Servers == 0) return;

        JTabbedPane tp = (JTabbedPane) e.getSource();
        // Events for any other tab are skipped; for example, selecting tab 1 while TAB_Servers is
        // 2 starts nothing.
        if (tp.getSelectedIndex() != jfc.TAB_Servers) return;

        SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                try {
                    if (bUseCombinedDetail) {
                        panThis = jfc.getServersJfc().createCombinedPanel();
                    }
                    else {
                        panThis = jfc.getServersJfc().createTablePanel();
                    }
                }
                catch (Exception e) {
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
                // On failure panThis is still null, so a blank JPanel takes the tab; since it is
                // non-null, the guard stops any later rebuild.
                if (panThis == null) panThis = new JPanel();
                tp.setComponentAt(jfc.TAB_Servers, panThis);
            }
        };

        bStarted = true;
        sw.execute();
    }
}
