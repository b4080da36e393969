/*
 * Builds the App User Errors tab's panel on a SwingWorker thread. Then, in done on the event
 * thread, it swaps that panel into the tabbed pane at the base's TAB_AppUserErrors index.
 * bUseCombinedDetail, panThis and ex live on the listener and carry the choice of panel, the
 * result and any failure between the two threads.
 */
package com.cyvavan.appstore.view.oa;

import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;

// called when UI tab is selected
class AppUserLoginJfcBaseAppUserErrorsTabWorker extends SwingWorker<Void,Void> {
    final JTabbedPane tp;
    final AppUserLoginJfcBaseAppUserErrorsTabListener listener;

    AppUserLoginJfcBaseAppUserErrorsTabWorker(final AppUserLoginJfcBaseAppUserErrorsTabListener listener, final JTabbedPane tp) {
        this.listener = listener;
        this.tp = tp;
    }
    
    @Override
    protected Void doInBackground() throws Exception {
        try {
            // Combined detail gives the errors view's combined panel; otherwise it gives its table
            // panel.
            if (listener.bUseCombinedDetail) {
                listener.panThis = listener.base.getAppUserErrorsJfc().createCombinedPanel();
            }
            else {
                listener.panThis = listener.base.getAppUserErrorsJfc().createTablePanel();
            }
        }
        catch (Exception e) {
            // The failure is kept on the listener for done to log and report, instead of being
            // thrown from the background thread.
            listener.ex = e;
        }
        return null;
    }

    @Override
    protected void done() {
        if (listener.ex != null) {
            AppUserLoginJfcBase.LOG.log(Level.WARNING, "UI exception creating UI for AppUserLogin", listener.ex);
            JOptionPane.showMessageDialog(null, "Exception while creating UI, message sent to tech support", "UI Exception", JOptionPane.ERROR_MESSAGE);
        }
        
        // An empty panel stands in when nothing was built, replacing the tab's placeholder either
        // way.
        if (listener.panThis == null) listener.panThis = new JPanel();
        tp.setComponentAt(listener.base.TAB_AppUserErrors, listener.panThis);
    }
}
