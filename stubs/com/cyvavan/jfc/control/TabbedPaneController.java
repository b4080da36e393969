// Stand-in for the framework's TabbedPaneController: only what this program calls.
package com.cyvavan.jfc.control;

import com.cyvavan.hub.Hub;

import javax.swing.JTabbedPane;

/** Ties a tabbed pane to a hub: its tabs are enabled only while the hub has an active object. */
public class TabbedPaneController {
    public TabbedPaneController(Hub hub, JTabbedPane tabbedPane) {
        new OAJfcController(hub, null, tabbedPane, () -> hub.getAO() != null, null).update();
    }
}
