/*
 * A concrete admin panel that inherits all its behavior from AdminPanelBase and adds only a
 * logger.
 */
package com.cyvavan.appstore.view.client.panel.admin;

import java.util.logging.Logger;

public class AdminPanel extends AdminPanelBase {
    private static Logger LOG = Logger.getLogger(AdminPanel.class.getName());

    
}
