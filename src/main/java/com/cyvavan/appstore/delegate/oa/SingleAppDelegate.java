/*
 * Starts a SingleApp: a null argument returns false, otherwise it logs the id at fine level and
 * returns whatever RunningAppDelegate.run reports.
 */
package com.cyvavan.appstore.delegate.oa;

import com.cyvavan.appstore.model.oa.SingleApp;

import java.util.logging.Logger;

public class SingleAppDelegate {
    private static Logger LOG = Logger.getLogger(SingleAppDelegate.class.getName());
    
    public static boolean run(SingleApp singleApp) throws Exception {
        if (singleApp == null) return false;
        LOG.fine("Starting singleApp id="+singleApp.getId());
        boolean b = RunningAppDelegate.run(singleApp);
        return b;
    }
}
