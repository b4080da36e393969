/*
 * Supplies one outlook bar's content for AppStore servers: a tree for the left side and a card
 * panel for the right. The constructor creates the card panel and runs setup. setup adds a splash
 * card, builds the tree, and attaches an AppStoreServerJfc whose title and server nodes go into
 * that tree. The detail card is built lazily: the first showCardPanel request switches to a
 * loading label, builds the real panel on a SwingWorker, then swaps it in and replays the latest
 * request. A null tree selection returns the card panel to the splash card.
 */
package com.cyvavan.appstore.view.client.panel.appStoreServers;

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

@SuppressWarnings("all")
public class MyAppStoreServersBarBase {
    private static Logger LOG = Logger.getLogger(MyAppStoreServersBarBase.class.getName());
    
    protected JPanel cardPanel;
    protected CardLayout cardLayout = new CardLayout();
    protected OATree tree;

    public static final String CARD_Splash = "splash";
    public static final String CARD_AppStoreServers1 = "AppStoreServers1";
    
    public MyAppStoreServersBarBase() {
        cardPanel = new JPanel(cardLayout);
        // setup adds cards to cardPanel, so it must run only after the panel exists.
        setup();
    }

    public JPanel getPanel() {
        return cardPanel;
    }

    protected void setup() {
        // splash panel
        ImageIcon icon = Resource.getJarIcon("appStoreServersSplash.png");
                
        JLabel lbl = new JLabel("My AppStore Servers", icon, SwingConstants.CENTER);
        lbl.setFont(lbl.getFont().deriveFont(20f));
        lbl.setVerticalTextPosition(SwingConstants.TOP);
        lbl.setHorizontalTextPosition(SwingConstants.CENTER);
        cardPanel.add(lbl, CARD_Splash);

        // use blank/splash screen
        cardLayout.show(cardPanel, CARD_Splash);

        // Called for its side effect of setting the tree field, which setup later uses directly
        // when adding nodes.
        getTree();

        // The jfc works on a shared hub made from the model's AppStoreServers hub, not on that hub
        // itself.
        Hub<AppStoreServer> hubSelectAppStoreServer = ModelDelegate.getAppStoreServers().createSharedHub();
        AppStoreServerJfc jfcAppStoreServer = new AppStoreServerJfc(hubSelectAppStoreServer) {
            JPanel panx;
            boolean building;
            String pendingName;
            @Override
            public void showCardPanel(String name) {
                // Switches to the server card first on every call, so the loading label shows
                // while the real panel is still being built.
                MyAppStoreServersBarBase.this.cardLayout.show(MyAppStoreServersBarBase.this.cardPanel, CARD_AppStoreServers1);
                // Three cases: the panel is ready, so delegate at once; a build is running, so
                // only remember the name; nothing is built yet, so start the build.
                if (panx != null) {
                    super.showCardPanel(name);
                }
                else if (building) {
                    // Later requests overwrite earlier ones: if 'a' and then 'b' arrive during the
                    // build, only 'b' is shown when it finishes.
                    pendingName = name;
                }
                else {
                    building = true;
                    pendingName = name;
                    // build the card panel in the background, then show it
                    SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
                        // The fields are volatile so values written on the worker thread are
                        // visible when done() reads them on the event dispatch thread.
                        volatile Exception ex;
                        volatile JPanel px;
                        @Override
                        protected Void doInBackground() throws Exception {
                            try {
                                // getCardPanel runs off the event thread; any exception is stored
                                // rather than thrown so done() can report it.
                                px = getCardPanel();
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
                            // A failed or null build still yields an empty JPanel, so panx is
                            // never null after this point and later calls go straight to the
                            // superclass.
                            panx = px;
                            if (panx == null) panx = new JPanel();
                            // Adding this panel under the loading label's card name makes
                            // CardLayout map that name to the new panel, so later shows display
                            // it.
                            MyAppStoreServersBarBase.this.cardPanel.add(panx, CARD_AppStoreServers1);
                            building = false;
                            // Re-entering with panx set takes the first branch, which passes the
                            // last requested name to the superclass.
                            showCardPanel(pendingName);
                        }
                    };
                    sw.execute();
                }
            }
            
            @Override
            public OATable createTable() {
                OATable table = super.createTable();
                // The table asks for enough height to show 15 rows.
                table.setPreferredRows(15);
                return table;
            }
        };
        
        jfcAppStoreServer.getModel().setPluralDisplayName("AppStoreServers");
        // With these flags the list allows download and new, but not add, remove or search.
        jfcAppStoreServer.getModel().setAllowAdd(false);
        jfcAppStoreServer.getModel().setAllowDownload(true);
        jfcAppStoreServer.getModel().setAllowRemove(false);
        jfcAppStoreServer.getModel().setAllowSearch(false);
        jfcAppStoreServer.getModel().setAllowNew(true);
        
        // add tree nodes
        OATreeTitleNode ttNode = jfcAppStoreServer.getTreeTitleNode();
        // The title node goes into the tree, and the server node hangs beneath it.
        tree.add(ttNode);
        
        OATreeNode node = jfcAppStoreServer.getTreeNode();
        ttNode.add(node);
        
        JLabel lblx = new JLabel("loading AppStoreServers ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER);
        // This label is the first component under the server card name, and that card shows it
        // until the worker adds the built panel.
        cardPanel.add(lblx, CARD_AppStoreServers1);
    }
    
    protected OATree getTree() {
        if (tree != null) return tree;
        tree = new OATree(18) {
            @Override
            public void nodeSelected(OATreeNode node) {
                super.nodeSelected(node);
                // On a null node the right side falls back to the splash card.
                if (node == null) {
                    cardLayout.show(cardPanel, CARD_Splash);
                }
            }
        };
        tree.setAllowDnD(true);
        return tree;
    }
}
