/*
 * Background worker that ApplicationVersionSingleAppsTabListener starts when its SingleApps tab is
 * selected for the first time. The table panel is built off the event thread into the listener's
 * panThis; done() then logs and shows any error and puts that panel, or an empty substitute, into
 * the tabbed pane at TAB_SingleApps.
 */
package com.cyvavan.appstore.view.oa;

import java.util.logging.Level;

import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;

class ApplicationVersionSingleAppsTabWorker extends SwingWorker<Void, Void> {
	 
    final JTabbedPane tp;
    final ApplicationVersionSingleAppsTabListener listener;
    
    ApplicationVersionSingleAppsTabWorker(final ApplicationVersionSingleAppsTabListener listener, final JTabbedPane pane) {
    	super();
    	this.listener = listener;
    	this.tp = pane;
    }
    
    @Override
    protected Void doInBackground() throws Exception {
    	try {
    		// The exception path below keeps done() free of get(); volatile panThis lets the event
    		// thread read the result.
    		listener.panThis = listener.applicationVersionJfc.getSingleAppsJfc().createTablePanel();
    	}
    	catch (Exception e) {
    		listener.ex = e;
    	}
        return null;
    }

    protected void done() {
    	if (listener.ex != null) {
    	    ApplicationVersionJfcBase.LOG.log(Level.WARNING, "UI exception creating UI for ApplicationVersion", listener.ex);
    	    javax.swing.JOptionPane.showMessageDialog(null, "Exception while creating UI, message sent to tech support", "UI Exception", javax.swing.JOptionPane.ERROR_MESSAGE);		        		
    	}
        // A non-null panThis, even an empty fallback, makes the listener skip any later build.
        if (listener.panThis == null) {
            listener.panThis = new javax.swing.JPanel();
        }
        
        tp.setComponentAt(listener.applicationVersionJfc.TAB_SingleApps, listener.panThis);
    }
}
