/*
 * SwingWorker launched by ApplicationTypeServerAppsTabListener when its ServerApplications tab is
 * first selected. doInBackground builds either the combined panel or the table panel into the
 * listener's panThis, and done(), on the event thread, logs and shows any failure, then installs
 * the panel, or an empty fallback, at TAB_ServerApplications.
 */
package com.cyvavan.appstore.view.oa;

import java.util.logging.Level;

import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;

class ApplicationTypeServerAppsTabWorker extends SwingWorker<Void, Void> {
	 
    final JTabbedPane tp;
    final ApplicationTypeServerAppsTabListener listener;
    
    ApplicationTypeServerAppsTabWorker(final ApplicationTypeServerAppsTabListener listener, final JTabbedPane pane) {
    	super();
    	this.listener = listener;
    	this.tp = pane;
    }
    
    @Override
    protected Void doInBackground() throws Exception {
    	try {
    		// bUseCombinedDetail is fixed when the listener is constructed, so each listener
    		// always builds the same kind of panel.
    		if (listener.bUseCombinedDetail) {
        		listener.panThis = listener.applicationTypeJfc.getServerApplicationsJfc().createCombinedPanel();
        	}
        	else {
        		listener.panThis = listener.applicationTypeJfc.getServerApplicationsJfc().createTablePanel();            		
        	}
    	}
    	catch (Exception e) {
    		// Kept on the listener rather than thrown, so done() can handle it without calling
    		// get().
    		listener.ex = e;
    	}
        return null;
    }

    protected void done() {
    	if (listener.ex != null) {
    	    ApplicationTypeJfcBase.LOG.log(Level.WARNING, "UI exception creating UI for ApplicationType", listener.ex);
    	    javax.swing.JOptionPane.showMessageDialog(null, "Exception while creating UI, message sent to tech support", "UI Exception", javax.swing.JOptionPane.ERROR_MESSAGE);		        		
    	}
        // An empty panel still fills the tab and makes panThis non-null, which stops the listener
        // from retrying.
        if (listener.panThis == null) {
            listener.panThis = new javax.swing.JPanel();
        }
        
        tp.setComponentAt(listener.applicationTypeJfc.TAB_ServerApplications, listener.panThis);
    }
}
