/*
 * Creates the MergeServerApplications tab's panel only when that tab is first selected in the
 * JTabbedPane raising the change event. The work happens in an
 * AppUserJfcBaseMergeServerApplicationsTabWorker, which hands its panel and any exception back
 * through panThis and ex. swBuild remembers the worker so that repeated selections during a build
 * are ignored until that worker is done.
 */
package com.cyvavan.appstore.view.oa;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class AppUserJfcBaseMergeServerApplicationsTabListener implements ChangeListener {
    final AppUserJfcBase base;
    final boolean bUseCombinedDetail;
    volatile JPanel panThis;
    volatile Exception ex;
    private SwingWorker<Void,Void> swBuild;

    AppUserJfcBaseMergeServerApplicationsTabListener(final AppUserJfcBase base, final boolean bUseCombinedDetail) {
        this.base = base;
        this.bUseCombinedDetail = bUseCombinedDetail;
    }
    
    @Override
    public void stateChanged(ChangeEvent e) {
		// A non-null panThis means a build has already finished, whether it succeeded or produced
		// an empty panel, so there is nothing left to do.
		if (panThis != null) return;
		if (swBuild != null && !swBuild.isDone()) return;  // build already in progress
		if (base.TAB_MergeServerApplications == 0) return;  // tab is not visible
		JTabbedPane tp = (JTabbedPane) e.getSource();
		if (tp.getSelectedIndex() != base.TAB_MergeServerApplications) return;
		
        SwingWorker<Void,Void> sw = new AppUserJfcBaseMergeServerApplicationsTabWorker(this, tp);
        swBuild = sw;
        sw.execute();
	}
}
