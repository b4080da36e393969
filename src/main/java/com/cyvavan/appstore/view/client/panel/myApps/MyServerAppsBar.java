/*
 * Declares a subclass that inherits everything from MyServerAppsBarBase.
 */
package com.cyvavan.appstore.view.client.panel.myApps;

import java.util.logging.Logger;

/**
 * Uses the base unchanged.
 */
public class MyServerAppsBar extends MyServerAppsBarBase {
    /**
     * Named after the base class, so it shares that logger.
     */
    private static Logger LOG = Logger.getLogger(MyServerAppsBarBase.class.getName());
    
}
