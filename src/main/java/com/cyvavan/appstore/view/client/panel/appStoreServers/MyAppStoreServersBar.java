/*
 * Concrete bar that only calls the base constructor, so the tree, cards and lazily built detail
 * panel all come from MyAppStoreServersBarBase.
 */
package com.cyvavan.appstore.view.client.panel.appStoreServers;

import java.util.logging.Logger;

@SuppressWarnings("all")
public class MyAppStoreServersBar extends MyAppStoreServersBarBase {
    private static Logger LOG = Logger.getLogger(MyAppStoreServersBarBase.class.getName());
    public MyAppStoreServersBar() {
        super();
    }
}
