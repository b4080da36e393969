/*
 * Creates the PropertyValues tab's panel for a server application lazily, the first time that tab
 * is selected. stateChanged filters events and starts a SwingWorker; doInBackground builds a
 * combined or table panel from jfc.getPropertyValuesJfc() off the event thread, and done(), run by
 * SwingWorker on the event thread, sets it at index TAB_PropertyValues. The volatile panThis and
 * ex carry the result or failure across threads.
 */
package com.cyvavan.appstore.view.oa;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;

class ServerApplicationJfcBasePropertyValuesTabListener implements javax.swing.event.ChangeListener {
    volatile JPanel panThis;
    volatile Exception ex;
    /** Set on the event thread once the worker has been started. */
    boolean bStarted;
    final boolean bUseCombinedDetail;
    final ServerApplicationJfcBase jfc;
    ServerApplicationJfcBasePropertyValuesTabListener(final ServerApplicationJfcBase jfc, final boolean bUseCombinedDetail) {
        this.jfc = jfc;
        this.bUseCombinedDetail = bUseCombinedDetail;
    }
    @Override
    public void stateChanged(ChangeEvent e) {
        // After the first build starts, bStarted stays true and panThis ends non-null, so later
        // selections of this tab never start another worker.
        if (panThis != null || bStarted) return;
        if (jfc.TAB_PropertyValues == 0) return;

        JTabbedPane tp = (JTabbedPane) e.getSource();
        // Only a selection of the PropertyValues tab itself proceeds; changes to any other index
        // return here.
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
                    ex = e;
                }
                return null;
            }
            @Override
            protected void done() {
                if (ex != null) {
                    // A failure is logged and shown in an error dialog, after which the tab still
                    // receives a panel below.
                    ServerApplicationJfcBase.LOG.log(java.util.logging.Level.WARNING, "UI exception creating UI for ServerApplication", ex);
                    javax.swing.JOptionPane.showMessageDialog(null,
                        "Exception while creating UI, message sent to tech support",
                        "UI Exception", JOptionPane.ERROR_MESSAGE);
                }
                // If creation threw, panThis was never assigned, so an empty JPanel stands in and
                // keeps the tab from being left without content.
                if (panThis == null) panThis = new JPanel();
                tp.setComponentAt(jfc.TAB_PropertyValues, panThis);
            }
        };

        bStarted = true;
        sw.execute();
    }
}
