/*
 * Concrete Application panel that takes its layout, bars and controls from its base class.
 */
package com.cyvavan.appstore.view.client.panel.application;

import java.util.logging.Logger;

public class ApplicationPanel extends ApplicationPanelBase{
    private static Logger LOG = Logger.getLogger(ApplicationPanel.class.getName());

}
