/*
 * Worker started by ApplicationTypeSingleAppsTabListener the first time the SingleApps tab is
 * chosen. It creates the SingleApps table panel on a background thread, then in done() logs and
 * reports any exception and sets the resulting panel, or an empty one, as the tab's component.
 */
package com.cyvavan.appstore.view.oa;

import java.util.logging.Level;

import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;

class ApplicationTypeSingleAppsTabWorker extends SwingWorker<Void, Void> {
	 
    final JTabbedPane tp;
    final ApplicationTypeSingleAppsTabListener listener;
    
    ApplicationTypeSingleAppsTabWorker(final ApplicationTypeSingleAppsTabListener listener, final JTabbedPane pane) {
    	super();
    	this.listener = listener;
    	this.tp = pane;
    }
    
    @Override
    protected Void doInBackground() throws Exception {
    	try {
    		// Stored in the listener's volatile panThis so the event thread sees it in done() and
    		// in later stateChanged checks.
    		listener.panThis = listener.applicationTypeJfc.getSingleAppsJfc().createTablePanel();
    	}
    	catch (Exception e) {
    		listener.ex = e;
    	}
        return null;
    }

    protected void done() {
    	if (listener.ex != null) {
    	    ApplicationTypeJfcBase.LOG.log(Level.WARNING, "UI exception creating UI for ApplicationType", listener.ex);
    	    javax.swing.JOptionPane.showMessageDialog(null, "Exception while creating UI, message sent to tech support", "UI Exception", javax.swing.JOptionPane.ERROR_MESSAGE);		        		
    	}
        // With panThis non-null the listener's guard returns early, so the tab is built at most
        // once.
        if (listener.panThis == null) {
            listener.panThis = new javax.swing.JPanel();
        }
        
        tp.setComponentAt(listener.applicationTypeJfc.TAB_SingleApps, listener.panThis);
    }
}
