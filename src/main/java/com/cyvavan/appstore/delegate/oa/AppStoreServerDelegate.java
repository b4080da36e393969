/*
 * Starts an app store server by logging its id and passing it to RunningAppDelegate, whose result
 * goes straight back to the caller.
 */
package com.cyvavan.appstore.delegate.oa;

import com.cyvavan.appstore.model.oa.AppStoreServer;

import java.util.logging.Logger;

public class AppStoreServerDelegate {
    private static Logger LOG = Logger.getLogger(AppStoreServerDelegate.class.getName());

    /**
     * A null server returns false without logging; otherwise RunningAppDelegate's result is
     * returned.
     */
    public static boolean run(AppStoreServer appStoreServer) throws Exception {
        if (appStoreServer == null) return false;
        // Logging happens before the run, so the entry appears even if RunningAppDelegate throws,
        // since exceptions propagate to the caller.
        LOG.fine("Starting appStoreServer id=" + appStoreServer.getId());
        boolean b = RunningAppDelegate.run(appStoreServer);
        return b;
    }
}
