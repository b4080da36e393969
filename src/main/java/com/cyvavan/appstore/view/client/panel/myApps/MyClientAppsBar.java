/*
 * Declares a subclass that inherits everything from MyClientAppsBarBase.
 */
package com.cyvavan.appstore.view.client.panel.myApps;

import java.util.logging.Logger;

/**
 * Uses the base unchanged.
 */
public class MyClientAppsBar extends MyClientAppsBarBase {
    /**
     * Named after the base class, so it shares that logger.
     */
    private static Logger LOG = Logger.getLogger(MyClientAppsBarBase.class.getName());
    
}
