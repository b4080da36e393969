/*
 * Concrete application types bar; the tree, cards and background loading come from
 * ApplicationTypesBarBase.
 */
package com.cyvavan.appstore.view.client.panel.appTypes;

import java.util.logging.Logger;

public class ApplicationTypesBar extends ApplicationTypesBarBase {
    private static Logger LOG = Logger.getLogger(ApplicationTypesBarBase.class.getName());    
}
