/*
 * Builds a search tree for the model on a background thread, then on the event dispatch thread
 * either puts it in a scroll pane at the center of the panel or writes an error into the label.
 * The label's text and icon are cleared first in every case.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.AppStoreServerModel;
import com.cyvavan.jfc.OATree;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;

class AppStoreServerSearchJfcSearchTreeWorker extends SwingWorker<OATree, Void> {
    final AppStoreServerModel model;
    final JLabel label;
    final JPanel panel;
    final AppStoreServerSearchJfc jfc;

    AppStoreServerSearchJfcSearchTreeWorker(final AppStoreServerSearchJfc jfc, final AppStoreServerModel model, final JLabel label, final JPanel panel) {
        super();
        this.jfc = jfc;
        this.model = model;
        this.label = label;
        this.panel = panel;
    }

    @Override
    protected OATree doInBackground() throws Exception {
        AppStoreServerJfc jfcAppStoreServer = new AppStoreServerJfc(model);
        OATree tree = jfcAppStoreServer.createSearchTree();
        tree.preload();
        return tree;
    }

    @Override
    protected void done() {
        label.setText(null);
        label.setIcon(null);
        try {
            // get rethrows a failure from doInBackground wrapped in ExecutionException, and a
            // cancellation also lands in the catch below.
            OATree tree = this.get();

            panel.add(new JScrollPane(tree), BorderLayout.CENTER);
        }
        catch (Exception e) {
            java.util.logging.Logger.getLogger(AppStoreServerSearchJfcSearchTreeWorker.class.getName())
                    .log(java.util.logging.Level.WARNING, "Could not build the search tree", e);
            label.setText("Could not build the search tree");
        }
    }
};
