/*
 * Performs the deferred ClientApps tab build off the event thread. doInBackground calls
 * base.getClientAppsJfc() and asks it for either a combined or a table-only panel, according to
 * the listener's bUseCombinedDetail. done() logs and shows any stored exception and installs the
 * panel at TAB_ClientApps. The panel and the failure are both shared with the listener through its
 * volatile panThis and ex fields.
 */
package com.cyvavan.appstore.view.oa;

import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;

// called when UI tab is selected
class AppUserJfcBaseClientAppsTabWorker extends SwingWorker<Void,Void> {
    final JTabbedPane tp;
    final AppUserJfcBaseClientAppsTabListener listener;

    AppUserJfcBaseClientAppsTabWorker(final AppUserJfcBaseClientAppsTabListener listener, final JTabbedPane tp) {
        this.listener = listener;
        this.tp = tp;
    }
    
    @Override
    protected Void doInBackground() throws Exception {
        try {
            if (listener.bUseCombinedDetail) {
                listener.panThis = listener.base.getClientAppsJfc().createCombinedPanel();
            }
            else {
                listener.panThis = listener.base.getClientAppsJfc().createTablePanel();
            }
        }
        catch (Exception e) {
            // The exception is stored rather than thrown, so that done(), running on the event
            // thread, can report it.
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
        
        // The panel is set to empty on failure or a null result; a non-null panThis also stops the
        // listener from building again.
        if (listener.panThis == null) listener.panThis = new JPanel();
        tp.setComponentAt(listener.base.TAB_ClientApps, listener.panThis);
    }
}
