/*
 * Starts the background build of an AppUserLoginJfcBase's AppServers tab once that tab becomes the
 * selected one in the JTabbedPane firing the event. No build happens once panThis holds a panel,
 * when TAB_AppServers is 0, or while the last worker, kept in swBuild, has not finished.
 */
package com.cyvavan.appstore.view.oa;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class AppUserLoginJfcBaseAppServersTabListener implements ChangeListener {
    final AppUserLoginJfcBase base;
    final boolean bUseCombinedDetail;
    volatile JPanel panThis;
    volatile Exception ex;
    private SwingWorker<Void,Void> swBuild;

    AppUserLoginJfcBaseAppServersTabListener(final AppUserLoginJfcBase base, final boolean bUseCombinedDetail) {
        this.base = base;
        this.bUseCombinedDetail = bUseCombinedDetail;
    }
    
    @Override
    public void stateChanged(ChangeEvent e) {
		if (panThis != null) return;
		// Index 0 is taken to mean hidden, so an AppServers tab in the first position would never
		// be built here.
		if (base.TAB_AppServers == 0) return;  // tab is not visible
		JTabbedPane tp = (JTabbedPane) e.getSource();
		if (tp.getSelectedIndex() != base.TAB_AppServers) return;
		
		// A build is already running; let it finish.
		if (swBuild != null && !swBuild.isDone()) return;
        SwingWorker<Void,Void> sw = new AppUserLoginJfcBaseAppServersTabWorker(this, tp);
        swBuild = sw;
        sw.execute();
	}
}
