/*
 * Performs the background part of the on-demand SingleApps tab build. doInBackground calls
 * base.getSingleAppsJfc() to make either a combined panel or a table-only panel, depending on the
 * listener's bUseCombinedDetail. done() then logs and displays any failure and places the panel at
 * TAB_SingleApps. The panel and the exception are passed back through the listener's volatile
 * fields rather than through get().
 */
package com.cyvavan.appstore.view.oa;

import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;

// called when UI tab is selected
class AppUserJfcBaseSingleAppsTabWorker extends SwingWorker<Void,Void> {
    final JTabbedPane tp;
    final AppUserJfcBaseSingleAppsTabListener listener;

    AppUserJfcBaseSingleAppsTabWorker(final AppUserJfcBaseSingleAppsTabListener listener, final JTabbedPane tp) {
        this.listener = listener;
        this.tp = tp;
    }
    
    @Override
    protected Void doInBackground() throws Exception {
        try {
            if (listener.bUseCombinedDetail) {
                listener.panThis = listener.base.getSingleAppsJfc().createCombinedPanel();
            }
            else {
                listener.panThis = listener.base.getSingleAppsJfc().createTablePanel();
            }
        }
        catch (Exception e) {
            // The exception is caught so that done() can report it from the event thread.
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
        
        // An empty JPanel is used when there is no panel; because panThis is then non-null, the
        // listener never retries.
        if (listener.panThis == null) listener.panThis = new JPanel();
        tp.setComponentAt(listener.base.TAB_SingleApps, listener.panThis);
    }
}
