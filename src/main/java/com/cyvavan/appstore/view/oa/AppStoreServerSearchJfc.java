/*
 * Configures SearchJfcBase for app store servers with one criteria field and two result columns,
 * and overrides createSearchTreePanel to add a browsable tree. That panel is returned at once with
 * a loading label; a background worker fills it from a shared hub of all servers. When selection
 * is allowed, a Select button works on the tree's model rather than on the search results.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.AppStoreServerModel;
import com.cyvavan.appstore.model.oa.AppStoreServer;
import com.cyvavan.appstore.model.search.AppStoreServerSearchModel;
import com.cyvavan.jfc.OATable;
import com.cyvavan.jfc.OATextField;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Search dialog for AppStoreServer: criteria bound to
 * AppStoreServerSearchModel.getAppStoreServerSearchHub(), results in AppStoreServerSearchModel.getHub(),
 * and a tree of every AppStoreServer to pick from.
 */
public class AppStoreServerSearchJfc extends SearchJfcBase<AppStoreServer, AppStoreServerSearchModel> {

    public AppStoreServerSearchJfc() {
        this(null, true, false);
    }

    public AppStoreServerSearchJfc(boolean bAllowSelect) {
        this(null, bAllowSelect, false);
    }

    public AppStoreServerSearchJfc(AppStoreServerSearchModel model, boolean bAllowSelect, boolean bAllowMultiSelect) {
        // Null models are replaced by a new AppStoreServerSearchModel.
        super("AppStore Server", model != null ? model : new AppStoreServerSearchModel(),
            bAllowSelect, bAllowMultiSelect);
    }

    @Override
    protected void createCriteria() {
        // The only criterion is maxResults on the criteria hub.
        add("Max Results", new OATextField(getModel().getAppStoreServerSearchHub(), "maxResults", 5));
    }

    @Override
    public void createTableColumns(OATable table) {
        // Two columns: Name from name and Server from server.
        addColumns(table, "Name", "name", "Server", "server");
    }

    // every AppStore Server as a tree to pick from, built in the background
    @Override
    public JPanel createSearchTreePanel() {
        // The tree gets its own model over a shared hub of all servers, kept apart from the search
        // result hub.
        AppStoreServerModel modelTree = new AppStoreServerModel(ModelDelegate.getAppStoreServers().createSharedHub());
        JPanel pan = new JPanel(new BorderLayout());
        // Placeholder shown at the top while loading; it is handed to the worker below.
        JLabel lbl = new JLabel("loading ...");
        pan.add(lbl, BorderLayout.NORTH);
        // Without selection rights there is no Select button and the tree is browse-only.
        if (bAllowSelect) {
            // The action gets this dialog and the tree model, so it acts on what is chosen in the
            // tree.
            JButton cmd = new JButton(new AppStoreServerSearchJfcSelectAction(this, modelTree));
            cmd.setText("Select");
            pan.add(cmd, BorderLayout.SOUTH);
        }
        // The worker runs off the event thread, so the panel is returned before the tree has
        // loaded.
        new AppStoreServerSearchJfcSearchTreeWorker(this, modelTree, lbl, pan).execute();
        return pan;
    }
}
