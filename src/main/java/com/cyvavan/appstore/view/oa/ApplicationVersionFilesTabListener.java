/*
 * Fills the version-files tab of a JTabbedPane lazily. On the first change that selects the tab at
 * base.TAB_VersionFiles, a SwingWorker builds the panel from base.getVersionFilesJfc() off the
 * event thread, and done() places it in the tab on the event thread. If building fails, it logs
 * the error, alerts the user and places an empty panel instead.
 */
package com.cyvavan.appstore.view.oa;

import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ApplicationVersionFilesTabListener implements ChangeListener {
	/**
	 * The worker thread writes these and done() reads them on the event thread, and volatile makes
	 * the worker's writes visible there.
	 */
	volatile JPanel panThis;
	volatile Exception ex;
	/** Set on the event thread once the worker has been started. */
	boolean bStarted;
	final boolean bUseCombinedDetail;
    final ApplicationVersionJfcBase base;
	
	ApplicationVersionFilesTabListener(final ApplicationVersionJfcBase base, final boolean bUseCombinedDetail) { 
		this.base = base;
		this.bUseCombinedDetail = bUseCombinedDetail;
	}

	// builds the tab's panel in the background the first time the tab is selected
	@Override
	public void stateChanged(ChangeEvent e) {
		if (panThis != null || bStarted) return;
		// A tab index of 0 is treated as no such tab, so the listener never acts for it.
		if (base.TAB_VersionFiles == 0) return;
		JTabbedPane tp = (JTabbedPane) e.getSource();
		if (tp.getSelectedIndex() != base.TAB_VersionFiles) return;
		
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
				try {
					// The bUseCombinedDetail flag chooses between the combined panel and the
					// table-only panel.
					if (bUseCombinedDetail) panThis = base.getVersionFilesJfc().createCombinedPanel();
					else panThis = base.getVersionFilesJfc().createTablePanel();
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
					ApplicationVersionJfcBase.LOG.log(Level.WARNING, "UI exception creating UI for ApplicationVersion", ex);
			    	JOptionPane.showMessageDialog(null, "Exception while creating UI, message sent to tech support", "UI Exception", JOptionPane.ERROR_MESSAGE);
				}
				if (panThis == null) panThis = new JPanel();
				tp.setComponentAt(base.TAB_VersionFiles, panThis);
			}
		};
		// The flag is set on the event thread before execute, so a second selection change that
		// arrives while the worker runs does not start another one.
		bStarted = true;
		sw.execute();
	}
}
