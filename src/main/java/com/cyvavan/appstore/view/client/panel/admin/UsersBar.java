/*
 * A concrete users bar that inherits from UsersBarBase and adds only a static logger.
 */
package com.cyvavan.appstore.view.client.panel.admin;

import java.util.logging.Logger;

public class UsersBar extends UsersBarBase {
    private static Logger LOG = Logger.getLogger(UsersBarBase.class.getName());

}
