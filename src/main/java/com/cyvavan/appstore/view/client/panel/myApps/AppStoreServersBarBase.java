/*
 * Builds the App Store Servers navigation tree and the card panel beside it, with a splash card, a
 * loading card and a server panel built in the background. The constructor creates the card panel
 * and calls setup. setup builds the tree, wraps a hub from ModelDelegate's server list in an
 * AppStoreServerJfc, and hangs that jfc's title and list nodes in the tree. When the jfc asks to
 * show a card, the loading card appears at once while a SwingWorker builds the real panel off the
 * event thread. done() then registers that panel under the same card name and repeats the request.
 * Clearing the tree selection brings back the splash card.
 */
package com.cyvavan.appstore.view.client.panel.myApps;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.AppStoreServer;
import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.appstore.view.oa.AppStoreServerJfc;
import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.OATable;
import com.cyvavan.jfc.OATree;
import com.cyvavan.jfc.OATreeNode;
import com.cyvavan.jfc.OATreeTitleNode;

import java.awt.CardLayout;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

public class AppStoreServersBarBase {
    private static Logger LOG = Logger.getLogger(AppStoreServersBarBase.class.getName());
    
    
    /**
     * Holds the splash, loading and loaded cards, keyed by the CARD_ constants.
     */
    protected JPanel cardPanel;
    /**
     * Shared with cardPanel, so every show call must pass cardPanel as the parent.
     */
    protected CardLayout cardLayout = new CardLayout();
    /**
     * Created once by getTree; setup needs it non-null before it adds nodes.
     */
    protected OATree tree;

    public static final String CARD_Splash = "splash";
    public static final String CARD_AppStoreServers1 = "AppStoreServers1";
    
    
    /**
     * setup runs from the constructor, so an override of setup in a subclass runs before that
     * subclass's own field initializers.
     */
    public AppStoreServersBarBase() {
        cardPanel = new JPanel(cardLayout);
        setup();
    }

    public JPanel getPanel() {
        return cardPanel;
    }
    
    protected void setup() {
        
        ImageIcon icon = Resource.getJarIcon("myAppsSplash.png");
        JLabel lbl = new JLabel("App Store Servers", icon, SwingConstants.CENTER);
        lbl.setFont(lbl.getFont().deriveFont(20f));
        lbl.setVerticalTextPosition(SwingConstants.TOP);
        lbl.setHorizontalTextPosition(SwingConstants.CENTER);
        cardPanel.add(lbl, CARD_Splash);
        // The splash card stays visible until the jfc first asks for its card.
        cardLayout.show(cardPanel, CARD_Splash);

        // Called only for its side effect of assigning the tree field used further down in setup.
        getTree();  
            
        Hub<AppStoreServer> hubAppStoreServer = ModelDelegate.getAppStoreServers().createSharedHub();
        AppStoreServerJfc jfcAppStoreServer = new AppStoreServerJfc(hubAppStoreServer) {
            // panx is the loaded panel, loading records that a worker was started, and loadingName
            // keeps the newest requested name for the hand-off to super.
            JPanel panx;
            boolean loading;
            String loadingName;
            @Override
            public void showCardPanel(String name) {
                // The card is shown before the check, so the first call shows the loading label
                // and later calls show the loaded panel.
                AppStoreServersBarBase.this.cardLayout.show(AppStoreServersBarBase.this.cardPanel, CARD_AppStoreServers1);
                // panx stays null until done() runs; calls made while loading only record the
                // latest name and share the one worker.
                if (panx != null) {
                    // Once the panel exists, the base jfc handles the named card.
                    super.showCardPanel(name);
                    return;
                }
                loadingName = name;
                if (loading) return;
                loading = true;

                // The panel is built on a worker thread so a slow getCardPanel does not freeze the
                // event thread.
                SwingWorker<Void, Void> sw = new SwingWorker<>() {
                    // Written on the worker thread and read in done() on the event thread, hence
                    // volatile.
                    volatile Exception ex;
                    @Override
                    protected Void doInBackground() throws Exception {
                        try {
                            // Any exception is kept rather than thrown, so done() can log it and
                            // still install a panel.
                            panx = getCardPanel();
                        }
                        catch (Exception e) {
                            ex = e;
                        }
                        return null;
                    }
                    @Override
                    protected void done() {
                        if (ex != null) {
                            LOG.log(Level.WARNING, "UI exception creating AppStoreServerJfc", ex);
                            JOptionPane.showMessageDialog(null, "Exception while creating UI, message sent to tech support", "UI Exception", JOptionPane.ERROR_MESSAGE);
                        }
                        // An empty panel stands in when building failed or returned null, so the
                        // re-entrant call below takes the panx != null branch and never starts a
                        // second worker.
                        if (panx == null) panx = new JPanel();
                        
                        // CardLayout maps a reused name to the component added last, so this panel
                        // replaces the loading label for CARD_AppStoreServers1.
                        AppStoreServersBarBase.this.cardPanel.add(panx, CARD_AppStoreServers1);  
                        // Example: requests "A" then "B" while loading leave loadingName as "B",
                        // so only "B" reaches super.showCardPanel.
                        showCardPanel(loadingName);
                    }
                };
                sw.execute();
            }

            @Override
            public OATable createTable() {
                OATable table = super.createTable();
                // Gives the server table a preferred height of 15 rows.
                table.setPreferredRows(15);
                return table;
            }
        };

        // Add, remove and search are turned off; download and new are allowed.
        jfcAppStoreServer.getModel().setPluralDisplayName("AppStoreServers");
        jfcAppStoreServer.getModel().setAllowAdd(false);
        jfcAppStoreServer.getModel().setAllowDownload(true);
        jfcAppStoreServer.getModel().setAllowRemove(false);
        jfcAppStoreServer.getModel().setAllowSearch(false);
        jfcAppStoreServer.getModel().setAllowNew(true);
        
        OATreeTitleNode ttNode = jfcAppStoreServer.getTreeTitleNode();
        // The title node is a top-level node; the jfc's list node sits under it.
        tree.add(ttNode);
        ttNode.add(jfcAppStoreServer.getTreeNode());
        
        icon = Resource.getJarIcon("wait.png");
        lbl = new JLabel("loading AppStoreServers ...", icon, SwingConstants.CENTER);
        // Registered last as the loading card under the name that done() later reuses for the
        // loaded panel.
        cardPanel.add(lbl, CARD_AppStoreServers1);  
    }
    
    /**
     * Lazy and cached, so repeated calls return the same tree.
     */
    protected OATree getTree() {
        if (tree != null) return tree;
        tree = new OATree(18) {
            @Override
            public void nodeSelected(OATreeNode node) {
                super.nodeSelected(node);
                // A null selection returns to the splash card; other selections are left to super.
                if (node == null) {
                    cardLayout.show(cardPanel, CARD_Splash);
                }
            }
        };
        tree.setAllowDnD(true);
        return tree;
    }
    
}
