/*
 * Defers creating the ClientApps tab's panel until that tab is first selected in the JTabbedPane
 * that sends the event. The work is handed to an AppUserJfcBaseClientAppsTabWorker, which fills
 * panThis and ex. swBuild keeps the latest worker so that tab changes made while it runs do not
 * start a duplicate build.
 */
package com.cyvavan.appstore.view.oa;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class AppUserJfcBaseClientAppsTabListener implements ChangeListener {
    final AppUserJfcBase base;
    final boolean bUseCombinedDetail;
    volatile JPanel panThis;
    volatile Exception ex;
    private SwingWorker<Void,Void> swBuild;

    AppUserJfcBaseClientAppsTabListener(final AppUserJfcBase base, final boolean bUseCombinedDetail) {
        this.base = base;
        this.bUseCombinedDetail = bUseCombinedDetail;
    }
    
    @Override
    public void stateChanged(ChangeEvent e) {
		if (panThis != null) return;
		if (swBuild != null && !swBuild.isDone()) return;  // build already running
		// Index 0 counts as hidden, so a ClientApps tab placed at the first position would never
		// be built by this listener.
		if (base.TAB_ClientApps == 0) return;  // tab is not visible
		JTabbedPane tp = (JTabbedPane) e.getSource();
		if (tp.getSelectedIndex() != base.TAB_ClientApps) return;
		
        SwingWorker<Void,Void> sw = new AppUserJfcBaseClientAppsTabWorker(this, tp);
        swBuild = sw;
        sw.execute();
	}
}
