/*
 * Builds the SingleApps tab's panel on demand, when the JTabbedPane sending the event first
 * selects that tab. The build is delegated to an AppUserJfcBaseSingleAppsTabWorker, which stores
 * its results in panThis and ex. swBuild holds that worker so that tab changes made while it is
 * still running do not start another build.
 */
package com.cyvavan.appstore.view.oa;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class AppUserJfcBaseSingleAppsTabListener implements ChangeListener {
    final AppUserJfcBase base;
    final boolean bUseCombinedDetail;
    volatile JPanel panThis;
    volatile Exception ex;
    private SwingWorker<Void,Void> swBuild;

    AppUserJfcBaseSingleAppsTabListener(final AppUserJfcBase base, final boolean bUseCombinedDetail) {
        this.base = base;
        this.bUseCombinedDetail = bUseCombinedDetail;
    }
    
    @Override
    public void stateChanged(ChangeEvent e) {
		if (panThis != null) return;
		if (swBuild != null && !swBuild.isDone()) return;  // build already running
		// A TAB_SingleApps value of 0 is read as "tab absent", so no worker is ever started for
		// it.
		if (base.TAB_SingleApps == 0) return;  // tab is not visible
		JTabbedPane tp = (JTabbedPane) e.getSource();
		if (tp.getSelectedIndex() != base.TAB_SingleApps) return;
		
        SwingWorker<Void,Void> sw = new AppUserJfcBaseSingleAppsTabWorker(this, tp);
        swBuild = sw;
        sw.execute();
	}
}
