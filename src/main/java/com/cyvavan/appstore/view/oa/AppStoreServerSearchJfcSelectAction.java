/*
 * Action that passes the AppStoreServer returned by the hub's getAO, together with the hub itself,
 * to the search component's onSelect.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.AppStoreServerModel;
import com.cyvavan.appstore.model.oa.AppStoreServer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AppStoreServerSearchJfcSelectAction extends AbstractAction {
    final AppStoreServerModel model;
    final AppStoreServerSearchJfc jfc;

    AppStoreServerSearchJfcSelectAction(final AppStoreServerSearchJfc jfc, final AppStoreServerModel model) {
        super();
        this.jfc = jfc;
        this.model = model;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AppStoreServer appStoreServer = model.getHub().getAO();
        // When getAO returns null nothing happens, so onSelect never receives a null server.
        if (appStoreServer != null) jfc.onSelect(appStoreServer, model.getHub());
    }
}
