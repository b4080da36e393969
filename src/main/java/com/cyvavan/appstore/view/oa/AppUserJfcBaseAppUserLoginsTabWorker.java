/*
 * Carries out the AppUserLogins tab build that its listener starts. doInBackground asks base's
 * getAppUserLoginsJfc() for either a combined panel or a table-only panel, chosen by the
 * listener's bUseCombinedDetail flag. done() then reports any failure and places the panel in the
 * tab. Both results pass through the listener's volatile panThis and ex fields rather than through
 * the worker's return value.
 */
package com.cyvavan.appstore.view.oa;

import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;

// called when UI tab is selected
class AppUserJfcBaseAppUserLoginsTabWorker extends SwingWorker<Void,Void> {
    final JTabbedPane tp;
    final AppUserJfcBaseAppUserLoginsTabListener listener;

    AppUserJfcBaseAppUserLoginsTabWorker(final AppUserJfcBaseAppUserLoginsTabListener listener, final JTabbedPane tp) {
        this.listener = listener;
        this.tp = tp;
    }
    
    @Override
    protected Void doInBackground() throws Exception {
        try {
            if (listener.bUseCombinedDetail) {
                listener.panThis = listener.base.getAppUserLoginsJfc().createCombinedPanel();
            }
            else {
                listener.panThis = listener.base.getAppUserLoginsJfc().createTablePanel();
            }
        }
        catch (Exception e) {
            // The exception is caught here so that doInBackground always returns normally, leaving
            // done() to log it and show the dialog.
            listener.ex = e;
        }
        return null;
    }

    @Override
    protected void done() {
        if (listener.ex != null) {
            AppUserJfcBase.LOG.log(Level.WARNING, "UI exception creating UI for AppUser", listener.ex);
            JOptionPane.showMessageDialog(null, "Exception while creating UI, message sent to tech support", "UI Exception", JOptionPane.ERROR_MESSAGE);
        }
        
        // A failed or null build still leaves an empty JPanel in panThis, so the listener's
        // panThis check stops any later rebuild.
        if (listener.panThis == null) listener.panThis = new JPanel();
        // SwingWorker runs done() on the event thread, which makes this the point at which the
        // tabbed pane can be changed.
        tp.setComponentAt(listener.base.TAB_AppUserLogins, listener.panThis);
    }
}
