/*
 * Starts a ServerApplication: a null argument returns false without logging, otherwise it logs the
 * id at fine level and returns the result of RunningAppDelegate.run, letting its exceptions
 * propagate.
 */
package com.cyvavan.appstore.delegate.oa;

import com.cyvavan.appstore.model.oa.ServerApplication;

import java.util.logging.Logger;

public class ServerApplicationDelegate {
    private static Logger LOG = Logger.getLogger(ServerApplicationDelegate.class.getName());
    
    public static boolean run(ServerApplication serverApplication) throws Exception {
        if (serverApplication == null) return false;
        LOG.fine("Starting ServerApplication id="+serverApplication.getId());
        boolean b = RunningAppDelegate.run(serverApplication);
        return b;
    }
}
