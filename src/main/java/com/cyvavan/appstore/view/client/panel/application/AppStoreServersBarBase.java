/*
 * Builds a navigation tree with a title node for AppStore servers, plus a card panel that shows
 * either a splash label or the servers detail panel. The constructor creates the card layout, and
 * setup then adds the splash card, hangs the title node and its child node on the tree from a
 * shared hub of servers, and adds a loading label under the detail card name. The first time a
 * node asks for its card, the detail panel is built once on a SwingWorker and swapped in under
 * that name. Clearing the tree selection shows the splash again.
 */
package com.cyvavan.appstore.view.client.panel.application;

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
     * Holds the splash card and the detail card, switched by name through cardLayout.
     */
    protected JPanel cardPanel;
    protected CardLayout cardLayout;
    /**
     * Created lazily by getTree; setup calls it during construction, so it is set by the time the
     * constructor returns.
     */
    protected OATree tree;

    public AppStoreServersBarBase() {
        this.cardLayout = new CardLayout();
        this.cardPanel = new JPanel(cardLayout);
        setup();
    }

    public JPanel getPanel() {
        return cardPanel;
    }

    public static final String CARD_Splash = "splash";
    public static final String CARD_AppStoreServers1 = "AppStoreServers1";
    

    /**
     * Called from the constructor after cardLayout and cardPanel exist, because every step here
     * adds to or shows on cardPanel.
     */
    protected void setup() {
        ImageIcon icon = Resource.getJarIcon("appStoreServersSplash.png");
        JLabel lbl = new JLabel("AppStore Servers", icon, SwingConstants.CENTER);
        lbl.setFont(lbl.getFont().deriveFont(20f));
        lbl.setVerticalTextPosition(SwingConstants.TOP);
        lbl.setHorizontalTextPosition(SwingConstants.CENTER);
        
        cardPanel.add(lbl, CARD_Splash);
        cardLayout.show(cardPanel, CARD_Splash);

        OATree tree = getTree();
        
        // The servers come from a shared hub created from the delegate's server collection, and
        // that hub feeds the jfc's model and tree node.
        Hub<AppStoreServer> hubAppStoreServer = ModelDelegate.getAppStoreServers().createSharedHub();

        AppStoreServerJfc jfcAppStoreServer = new AppStoreServerJfc(hubAppStoreServer) {
        JPanel panx;
        boolean building;
        // Always flips to the detail card first, so the loading label shows until the real panel
        // exists; the name argument is passed on unchanged to super.
        @Override
        public void showCardPanel(final String name) {
            AppStoreServersBarBase.this.cardLayout.show(AppStoreServersBarBase.this.cardPanel, CARD_AppStoreServers1);
            if (panx != null) super.showCardPanel(name);
            else if (!building) {
                building = true;
                // build the panel in the background, then add it and show it
                SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
                    volatile Exception ex;
                    volatile JPanel built;
                    @Override
                    protected Void doInBackground() throws Exception {
                        try {
                            // getCardPanel runs off the event thread; any exception is kept in ex
                            // so done can report it on the event thread.
                            built = getCardPanel();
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
                        // Falls back to an empty panel, so even after a failure panx is non-null
                        // and later calls go straight to super.
                        panx = built;
                        if (panx == null) panx = new JPanel();
                        // Re-adding under CARD_AppStoreServers1 makes CardLayout map that name to
                        // this panel instead of the loading label.
                        AppStoreServersBarBase.this.cardPanel.add(panx, AppStoreServersBarBase.CARD_AppStoreServers1);
                        // This second call takes the panx != null branch and hands the original
                        // name to super.showCardPanel.
                        showCardPanel(name);                            
                    }                                
                };
                sw.execute();
            }
        }
             
        @Override
        public OATable createTable() {
            OATable table = super.createTable();
            table.setPreferredRows(15);
            return table;
        }
        };
        
        // Model flags: add, remove and search are off, while new and download are on.
        jfcAppStoreServer.getModel().setPluralDisplayName("AppStoreServers");
        jfcAppStoreServer.getModel().setAllowAdd(false);
        jfcAppStoreServer.getModel().setAllowDownload(true);
        jfcAppStoreServer.getModel().setAllowRemove(false);
        jfcAppStoreServer.getModel().setAllowSearch(false);
        jfcAppStoreServer.getModel().setAllowNew(true);
        OATreeTitleNode ttNode = jfcAppStoreServer.getTreeTitleNode();
        tree.add(ttNode);
        ttNode.add(jfcAppStoreServer.getTreeNode());
        // Registers a card under CARD_AppStoreServers1 up front, so showCardPanel has something to
        // show while the worker runs.
        cardPanel.add(new JLabel("loading AppStoreServers ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), CARD_AppStoreServers1);
        
    }
    
    protected OATree getTree() {
        if (tree != null) return tree;
        tree = new OATree(18) {
        @Override
        public void nodeSelected(OATreeNode node) {
            super.nodeSelected(node);
            // A null selection means nothing is chosen, so the panel goes back to the splash card.
            if (node == null) {
                cardLayout.show(cardPanel, CARD_Splash);
            }
        }
        };
        tree.setAllowDnD(true);
        
        return tree;
    }    
}
