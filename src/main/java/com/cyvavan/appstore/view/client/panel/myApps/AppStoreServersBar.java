/*
 * Concrete App Store Servers bar; it adds only a logger to AppStoreServersBarBase.
 */
package com.cyvavan.appstore.view.client.panel.myApps;

import java.util.logging.Logger;

public class AppStoreServersBar extends AppStoreServersBarBase {
    private static Logger LOG = Logger.getLogger(AppStoreServersBarBase.class.getName());
}
