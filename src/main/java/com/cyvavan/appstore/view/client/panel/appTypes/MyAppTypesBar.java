/*
 * Concrete bar for the user's application types; all behavior comes from MyAppTypesBarBase.
 */
package com.cyvavan.appstore.view.client.panel.appTypes;

import java.util.logging.Logger;

public class MyAppTypesBar extends MyAppTypesBarBase {
    private static Logger LOG = Logger.getLogger(MyAppTypesBarBase.class.getName());    
}
