/*
 * A concrete runtime bar that inherits all its behavior from RuntimeBarBase and adds only a
 * logger.
 */
package com.cyvavan.appstore.view.client.panel.admin;

import java.util.logging.Logger;

public class RuntimeBar extends RuntimeBarBase {
    private static Logger LOG = Logger.getLogger(RuntimeBarBase.class.getName());

    
}
