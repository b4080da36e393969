/*
 * Fills the PropertyValues tab of a single app lazily, when that tab is first selected.
 * stateChanged filters events and starts a SwingWorker whose doInBackground creates a combined or
 * table panel from jfc.getPropertyValuesJfc() off the event thread. done(), run on the event
 * thread by SwingWorker, installs that panel at index TAB_PropertyValues. Result and failure cross
 * between threads through the volatile panThis and ex.
 */
package com.cyvavan.appstore.view.oa;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;

class SingleAppJfcBasePropertyValuesTabListener implements javax.swing.event.ChangeListener {
    volatile JPanel panThis;
    volatile Exception ex;
    boolean bLoading;
    final boolean bUseCombinedDetail;
    final SingleAppJfcBase jfc;
    SingleAppJfcBasePropertyValuesTabListener(final SingleAppJfcBase jfc, final boolean bUseCombinedDetail) {
        this.jfc = jfc;
        this.bUseCombinedDetail = bUseCombinedDetail;
    }
    @Override
    public void stateChanged(ChangeEvent e) {
        // bLoading is never reset, and panThis is non-null after done(), so at most one worker
        // ever runs for this listener.
        if (panThis != null || bLoading) return;
        // A TAB_PropertyValues of 0 makes every event a no-op.
        if (jfc.TAB_PropertyValues == 0) return;

        JTabbedPane tp = (JTabbedPane) e.getSource();
        if (tp.getSelectedIndex() != jfc.TAB_PropertyValues) return;

        SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                try {
                    if (bUseCombinedDetail) {
                        panThis = jfc.getPropertyValuesJfc().createCombinedPanel();
                    }
                    else {
                        panThis = jfc.getPropertyValuesJfc().createTablePanel();
                    }
                }
                catch (Exception e) {
                    // The exception is stored rather than thrown, so doInBackground returns
                    // normally and done() handles the report.
                    ex = e;
                }
                return null;
            }
            @Override
            protected void done() {
                if (ex != null) {
                    SingleAppJfcBase.LOG.log(java.util.logging.Level.WARNING, "UI exception creating UI for SingleApp", ex);
                    javax.swing.JOptionPane.showMessageDialog(null,
                        "Exception while creating UI, message sent to tech support",
                        "UI Exception", JOptionPane.ERROR_MESSAGE);
                }
                if (panThis == null) panThis = new JPanel();
                tp.setComponentAt(jfc.TAB_PropertyValues, panThis);
            }
        };

        // Set before execute so that repeat tab changes during the build are caught by the guard
        // at the top.
        bLoading = true;
        sw.execute();
    }
}
