/*
 * Starts a ClientApp: a null argument returns false, otherwise it logs the id at fine level and
 * returns whatever RunningAppDelegate.run reports.
 */
package com.cyvavan.appstore.delegate.oa;

import com.cyvavan.appstore.model.oa.ClientApp;

import java.util.logging.Logger;

public class ClientAppDelegate {
    private static Logger LOG = Logger.getLogger(ClientAppDelegate.class.getName());
    
    public static boolean run(ClientApp clientApp) throws Exception {
        if (clientApp == null) return false;
        LOG.fine("Starting clientApp id="+clientApp.getId());
        boolean b = RunningAppDelegate.run(clientApp);
        return b;
    }
}
