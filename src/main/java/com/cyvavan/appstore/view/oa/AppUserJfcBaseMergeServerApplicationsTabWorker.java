/*
 * Does the background work for the lazily built MergeServerApplications tab. doInBackground
 * obtains base.getMergeServerApplicationsJfc() and creates either a combined panel or a table-only
 * panel, as the listener's bUseCombinedDetail flag selects. done() runs on the event thread: it
 * reports any captured exception in the log and in a dialog, then sets the tab's component.
 * Results are exchanged through the listener's volatile fields.
 */
package com.cyvavan.appstore.view.oa;

import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;

// called when UI tab is selected
class AppUserJfcBaseMergeServerApplicationsTabWorker extends SwingWorker<Void,Void> {
    final JTabbedPane tp;
    final AppUserJfcBaseMergeServerApplicationsTabListener listener;

    AppUserJfcBaseMergeServerApplicationsTabWorker(final AppUserJfcBaseMergeServerApplicationsTabListener listener, final JTabbedPane tp) {
        this.listener = listener;
        this.tp = tp;
    }
    
    @Override
    protected Void doInBackground() throws Exception {
        try {
            if (listener.bUseCombinedDetail) {
                listener.panThis = listener.base.getMergeServerApplicationsJfc().createCombinedPanel();
            }
            else {
                listener.panThis = listener.base.getMergeServerApplicationsJfc().createTablePanel();
            }
        }
        catch (Exception e) {
            // The exception is kept on the listener instead of escaping from doInBackground, so
            // that done() sees it directly.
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
        
        // With no panel available, an empty JPanel fills the tab, and the listener treats the tab
        // as built from then on.
        if (listener.panThis == null) listener.panThis = new JPanel();
        tp.setComponentAt(listener.base.TAB_MergeServerApplications, listener.panThis);
    }
}
