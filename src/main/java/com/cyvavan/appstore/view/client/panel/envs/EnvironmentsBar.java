package com.cyvavan.appstore.view.client.panel.envs;

import java.util.logging.Logger;

/**
 * Empty subclass; EnvironmentsBarBase builds the tree and cards.
 */
public class EnvironmentsBar extends EnvironmentsBarBase {
    private static Logger LOG = Logger.getLogger(EnvironmentsBarBase.class.getName());    
}
