/*
 * Declares a subclass that inherits everything from MySingleUserAppsBarBase.
 */
package com.cyvavan.appstore.view.client.panel.myApps;

import java.util.logging.Logger;

/**
 * Uses the base unchanged.
 */
public class MySingleUserAppsBar extends MySingleUserAppsBarBase {
    /**
     * Named after the base class, so it shares that logger.
     */
    private static Logger LOG = Logger.getLogger(MySingleUserAppsBarBase.class.getName());
    
}
