/*
 * Concrete AppStore Servers panel with an empty constructor; all layout and bar wiring happens in
 * AppStoreServersPanelBase.
 */
package com.cyvavan.appstore.view.client.panel.appStoreServers;

import java.util.logging.Logger;

public class AppStoreServersPanel extends AppStoreServersPanelBase {
    
    private static Logger LOG = Logger.getLogger(AppStoreServersPanel.class.getName());
    
    public AppStoreServersPanel() {
    }
}
