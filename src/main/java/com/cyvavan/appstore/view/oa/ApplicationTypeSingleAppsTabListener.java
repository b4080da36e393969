package com.cyvavan.appstore.view.oa;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;

// lazily creates the SingleApps tab panel of an ApplicationTypeJfcBase when that tab is first selected
class ApplicationTypeSingleAppsTabListener implements javax.swing.event.ChangeListener {
	/**
	 * panThis and ex are written by the worker thread and read on the event thread, hence
	 * volatile.
	 */
	volatile JPanel panThis;
    volatile Exception ex;
    /** Set on the event thread once the worker has been started. */
    boolean bStarted;
    
	final ApplicationTypeJfcBase applicationTypeJfc;
	
	ApplicationTypeSingleAppsTabListener(final ApplicationTypeJfcBase applicationTypeJfc) {
		this.applicationTypeJfc = applicationTypeJfc;
	}
	
	@Override
	public void stateChanged(ChangeEvent e) {
		// Once a panel exists, no more workers are started.
		if (panThis != null || bStarted) return;
	    // Index 0 is skipped; only a tab at index 1 or higher is filled here.
	    if (applicationTypeJfc.TAB_SingleApps == 0) return;

	    JTabbedPane tp = (JTabbedPane) e.getSource();
	    // Only selecting the SingleApps tab starts the build.
	    if (tp.getSelectedIndex() != applicationTypeJfc.TAB_SingleApps) return;

	    SwingWorker<Void, Void> sw = new ApplicationTypeSingleAppsTabWorker(this, tp);
	    bStarted = true;
	    sw.execute();
	}
	
}
