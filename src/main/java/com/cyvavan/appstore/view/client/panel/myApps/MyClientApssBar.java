/*
 * Concrete bar; it adds only a logger to MyClientApssBarBase.
 */
package com.cyvavan.appstore.view.client.panel.myApps;

import java.util.logging.Logger;

public class MyClientApssBar extends MyClientApssBarBase {
    private static Logger LOG = Logger.getLogger(MyClientApssBarBase.class.getName());
    
}
