/*
 * Builds the App Servers tab's panel on a SwingWorker thread, then in done, on the event thread,
 * puts it into the tabbed pane at the base's TAB_AppServers index. State is shared through the
 * listener: bUseCombinedDetail picks the kind of panel, and panThis and ex receive the result or
 * the failure.
 */
package com.cyvavan.appstore.view.oa;

import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;

// called when UI tab is selected
class AppUserLoginJfcBaseAppServersTabWorker extends SwingWorker<Void,Void> {
    final JTabbedPane tp;
    final AppUserLoginJfcBaseAppServersTabListener listener;

    AppUserLoginJfcBaseAppServersTabWorker(final AppUserLoginJfcBaseAppServersTabListener listener, final JTabbedPane tp) {
        this.listener = listener;
        this.tp = tp;
    }
    
    @Override
    protected Void doInBackground() throws Exception {
        try {
            // A combined panel when the listener asks for combined detail, else a table panel from
            // the base's App Servers view.
            if (listener.bUseCombinedDetail) {
                listener.panThis = listener.base.getAppServersJfc().createCombinedPanel();
            }
            else {
                listener.panThis = listener.base.getAppServersJfc().createTablePanel();
            }
        }
        catch (Exception e) {
            // The exception is stored rather than thrown, so that done can log it and tell the
            // user.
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
        
        // After a failure the tab gets an empty panel, so it does not keep showing its loading
        // label.
        if (listener.panThis == null) listener.panThis = new JPanel();
        tp.setComponentAt(listener.base.TAB_AppServers, listener.panThis);
    }
}
