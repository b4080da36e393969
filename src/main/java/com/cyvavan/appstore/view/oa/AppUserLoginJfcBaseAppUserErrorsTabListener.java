/*
 * Triggers building of an AppUserLoginJfcBase's AppUserErrors tab the first time that tab is
 * selected in the JTabbedPane firing the event, using an
 * AppUserLoginJfcBaseAppUserErrorsTabWorker. Instead of tracking the worker, this listener guards
 * the build with the bBuildStarted flag.
 */
package com.cyvavan.appstore.view.oa;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class AppUserLoginJfcBaseAppUserErrorsTabListener implements ChangeListener {
    final AppUserLoginJfcBase base;
    final boolean bUseCombinedDetail;
    volatile JPanel panThis;
    volatile Exception ex;
    private boolean bBuildStarted;

    AppUserLoginJfcBaseAppUserErrorsTabListener(final AppUserLoginJfcBase base, final boolean bUseCombinedDetail) {
        this.base = base;
        this.bUseCombinedDetail = bUseCombinedDetail;
    }
    
    @Override
    public void stateChanged(ChangeEvent e) {
		if (panThis != null) return;
		if (base.TAB_AppUserErrors == 0) return;  // tab is not visible
		JTabbedPane tp = (JTabbedPane) e.getSource();
		if (tp.getSelectedIndex() != base.TAB_AppUserErrors) return;
		if (bBuildStarted) return;  // a build is already under way
		// The flag is set before the worker starts and is never cleared here, so this listener
		// creates at most one worker, even if that worker ends without setting panThis.
		bBuildStarted = true;
		
        SwingWorker<Void,Void> sw = new AppUserLoginJfcBaseAppUserErrorsTabWorker(this, tp);
        sw.execute();
	}
}
