/*
 * Fills the application-versions tab of a JTabbedPane lazily. On the first change that selects the
 * tab at base.TAB_ApplicationVersions, a SwingWorker builds the panel from
 * base.getApplicationVersionsJfc() off the event thread, and done() places it on the event thread.
 * A failure is logged, shown to the user and replaced with an empty panel.
 */
package com.cyvavan.appstore.view.oa;

import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ApplicationVersionsTabListener implements ChangeListener {
	/**
	 * The worker thread writes these and done() reads them on the event thread, and volatile makes
	 * the worker's writes visible there.
	 */
	volatile JPanel panThis;
	volatile Exception ex;
	/** Set on the event thread once the worker has been started. */
	boolean bStarted;
	final boolean bUseCombinedDetail;
    final ApplicationTypeJfcBase base;
	
	ApplicationVersionsTabListener(final ApplicationTypeJfcBase base, final boolean bUseCombinedDetail) { 
		this.base = base;
		this.bUseCombinedDetail = bUseCombinedDetail;
	}

	// builds the tab's panel in the background the first time the tab is selected
	@Override
	public void stateChanged(ChangeEvent e) {
		if (panThis != null || bStarted) return;
		// A tab index of 0 is treated as no such tab, so the listener never acts for it.
		if (base.TAB_ApplicationVersions == 0) return;
		JTabbedPane tp = (JTabbedPane) e.getSource();
		if (tp.getSelectedIndex() != base.TAB_ApplicationVersions) return;
		
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
				try {
					// The bUseCombinedDetail flag chooses between the combined panel and the
					// table-only panel.
					if (bUseCombinedDetail) panThis = base.getApplicationVersionsJfc().createCombinedPanel();
					else panThis = base.getApplicationVersionsJfc().createTablePanel();
				}
				catch (Exception e) {
					// The exception is kept rather than thrown, so that done() can report it.
					ex = e;
				}
				return null;
			}
			
			@Override
			protected void done() {
				if (ex != null) {
					ApplicationTypeJfcBase.LOG.log(Level.WARNING, "UI exception creating UI for ApplicationType", ex);
			    	JOptionPane.showMessageDialog(null, "Exception while creating UI, message sent to tech support", "UI Exception", JOptionPane.ERROR_MESSAGE);
				}
				if (panThis == null) panThis = new JPanel();
				tp.setComponentAt(base.TAB_ApplicationVersions, panThis);
			}
		};
		// The flag is set on the event thread before execute, so a second selection change that
		// arrives while the worker runs does not start another one.
		bStarted = true;
		sw.execute();
	}
}
