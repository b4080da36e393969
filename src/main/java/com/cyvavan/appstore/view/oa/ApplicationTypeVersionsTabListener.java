package com.cyvavan.appstore.view.oa;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;

// lazily creates the ApplicationVersions tab panel of an ApplicationTypeJfcBase when that tab is first selected
class ApplicationTypeVersionsTabListener implements javax.swing.event.ChangeListener {
	/**
	 * panThis and ex are written by the worker thread and read on the event thread, hence
	 * volatile.
	 */
	volatile JPanel panThis;
    volatile Exception ex;
    /** Set on the event thread once the worker has been started. */
    boolean bStarted;
    /**
     * Passed on to the worker to choose between the combined panel and the table panel.
     */
    final boolean bUseCombinedDetail;
    
	final ApplicationTypeJfcBase applicationTypeJfc;
	
	ApplicationTypeVersionsTabListener(final ApplicationTypeJfcBase applicationTypeJfc, final boolean bUseCombinedDetail) {
		this.applicationTypeJfc = applicationTypeJfc;
		this.bUseCombinedDetail = bUseCombinedDetail;
	}
	
	@Override
	public void stateChanged(ChangeEvent e) {
		// Once a panel exists, no more workers are started.
		if (panThis != null || bStarted) return;
	    // Index 0 is skipped; only a tab at index 1 or higher is filled here.
	    if (applicationTypeJfc.TAB_ApplicationVersions == 0) return;

	    JTabbedPane tp = (JTabbedPane) e.getSource();
	    // Only selecting the ApplicationVersions tab starts the build.
	    if (tp.getSelectedIndex() != applicationTypeJfc.TAB_ApplicationVersions) return;

	    SwingWorker<Void, Void> sw = new ApplicationTypeVersionsTabWorker(this, tp);
	    bStarted = true;
	    sw.execute();
	}
	
}
