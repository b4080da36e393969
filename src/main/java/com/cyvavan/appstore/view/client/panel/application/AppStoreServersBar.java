/*
 * Concrete servers bar whose tree and card panel come entirely from its base class.
 */
package com.cyvavan.appstore.view.client.panel.application;

import java.util.logging.Logger;

public class AppStoreServersBar extends AppStoreServersBarBase {
    private static Logger LOG = Logger.getLogger(AppStoreServersBarBase.class.getName());
}
