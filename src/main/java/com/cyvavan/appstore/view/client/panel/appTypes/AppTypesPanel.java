/*
 * Concrete app types panel; all layout and behavior come from AppTypesPanelBase.
 */
package com.cyvavan.appstore.view.client.panel.appTypes;

import java.util.logging.Logger;

public class AppTypesPanel extends AppTypesPanelBase {
    private static Logger LOG = Logger.getLogger(AppTypesPanel.class.getName());    
}
