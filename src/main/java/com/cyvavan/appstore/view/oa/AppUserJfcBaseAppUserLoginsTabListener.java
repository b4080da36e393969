/*
 * Builds the AppUserLogins tab's content lazily, the first time that tab becomes the selected one
 * in the JTabbedPane that fires the change event. The listener starts an
 * AppUserJfcBaseAppUserLoginsTabWorker, which writes the panel and any exception back into panThis
 * and ex. swBuild holds that worker so that a second build cannot start while the first is still
 * running.
 */
package com.cyvavan.appstore.view.oa;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class AppUserJfcBaseAppUserLoginsTabListener implements ChangeListener {
    final AppUserJfcBase base;
    final boolean bUseCombinedDetail;
    volatile JPanel panThis;
    volatile Exception ex;
    private SwingWorker<Void,Void> swBuild;

    AppUserJfcBaseAppUserLoginsTabListener(final AppUserJfcBase base, final boolean bUseCombinedDetail) {
        this.base = base;
        this.bUseCombinedDetail = bUseCombinedDetail;
    }
    
    @Override
    public void stateChanged(ChangeEvent e) {
		// Once any panel is present, further tab changes never trigger a rebuild, even when that
		// panel is only the empty one left by a failed build.
		if (panThis != null) return;
		if (swBuild != null && !swBuild.isDone()) return;  // build already running
		if (base.TAB_AppUserLogins == 0) return;  // tab is not visible
		JTabbedPane tp = (JTabbedPane) e.getSource();
		if (tp.getSelectedIndex() != base.TAB_AppUserLogins) return;
		
        SwingWorker<Void,Void> sw = new AppUserJfcBaseAppUserLoginsTabWorker(this, tp);
        swBuild = sw;
        sw.execute();
	}
}
