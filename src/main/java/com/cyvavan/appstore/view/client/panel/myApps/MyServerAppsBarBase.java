/*
 * Builds the My Server Apps tree and card panel, listing the server applications reached from the
 * local app user. A new ServerApplication hub is fed by a HubMerger along the path app user, then
 * server, then serverApplications, starting from the local app-user hub. A ServerApplicationJfc
 * over that hub gives the tree its title and list nodes. It also builds its panel once on a
 * SwingWorker and, after that, hands card requests to its own showCardPanel. Its model turns off
 * every editing action shown here and allows only download and hub search.
 */
package com.cyvavan.appstore.view.client.panel.myApps;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.ServerApplication;
import com.cyvavan.appstore.model.oa.propertypath.AppUserPP;
import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.appstore.view.oa.ServerApplicationJfc;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubMerger;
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

public class MyServerAppsBarBase {
    private static Logger LOG = Logger.getLogger(MyServerAppsBarBase.class.getName());
    protected JPanel cardPanel;
    protected CardLayout cardLayout = new CardLayout();
    /**
     * Assigned once by getTree; setup adds nodes to it after forcing creation.
     */
    protected OATree tree;

    public static final String CARD_Splash = "splash";
    /**
     * Used for both the loading label and the loaded panel; the panel added later replaces the
     * label in CardLayout's map.
     */
    public static final String CARD_AppUserServerServerApplications = "AppUserServerServerApplications";
    
    public MyServerAppsBarBase() {
        cardPanel = new JPanel(cardLayout);
        setup();
    }

    public JPanel getPanel() {
        return cardPanel;
    }

    
    protected void setup() {
        
        
        ImageIcon icon = Resource.getJarIcon("myAppsSplash.png");
        JLabel lbl = new JLabel("My Server Apps", icon, SwingConstants.CENTER);
        lbl.setFont(lbl.getFont().deriveFont(20f));
        lbl.setVerticalTextPosition(SwingConstants.TOP);
        lbl.setHorizontalTextPosition(SwingConstants.CENTER);
        cardPanel.add(lbl, CARD_Splash);
        cardLayout.show(cardPanel, CARD_Splash);

        
        getTree();  // force load tree

        // Starts empty; the merger on the next line fills it.
        Hub<ServerApplication> hubServerApplication = new Hub<>(ServerApplication.class);
        // Built for its effect on hubServerApplication and not kept in a variable; its source is
        // ModelDelegate's local app-user hub.
        new HubMerger<>(ModelDelegate.getLocalAppUserHub(), hubServerApplication, AppUserPP.server().serverApplications().pp, false);

        
        ServerApplicationJfc jfcServerApplication = new ServerApplicationJfc(hubServerApplication) {
            // panx is null until done() installs the built panel; loading is set by the first
            // request and never reset.
            JPanel panx;
            boolean loading;
            @Override
            public void showCardPanel(String name) {
                // Showing the card first gives the loading label on early calls and the real panel
                // on later ones.
                MyServerAppsBarBase.this.cardLayout.show(MyServerAppsBarBase.this.cardPanel, CARD_AppUserServerServerApplications);
                if (panx != null) {
                    // Once built, the base jfc handles the named card.
                    super.showCardPanel(name);
                    return;
                }
                
                // Only the first call starts a worker; calls made while it runs keep the loading card.
                if (loading) return;
                loading = true;
                SwingWorker<Void, Void> sw = new SwingWorker<>() {
                    // Set on the worker thread and read in done() on the event thread, hence
                    // volatile.
                    volatile Exception ex;
                    @Override
                    protected Void doInBackground() throws Exception {
                        try {
                            // The panel is built on the worker thread; any exception is captured
                            // instead of escaping the worker.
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
                            LOG.log(Level.WARNING, "UI exception creating ServerApplicationJfc", ex);
                            JOptionPane.showMessageDialog(null, "Exception while creating UI, message sent to tech support", "UI Exception", JOptionPane.ERROR_MESSAGE);
                        }
                        // An empty panel stands in when building failed, so the recursive call
                        // below takes the panx != null branch.
                        if (panx == null) panx = new JPanel();
                        // The reused card name makes CardLayout map this panel in place of the
                        // loading label.
                        MyServerAppsBarBase.this.cardPanel.add(panx, CARD_AppUserServerServerApplications);  
                        // Uses the name from the first request; names requested while loading are
                        // dropped, unlike the App Store Servers bar, which keeps the latest one.
                        showCardPanel(name);
                    }
                };
                sw.execute();
            }
        };
        // Of the actions set here, only download and hub search are enabled.
        jfcServerApplication.getModel().setPluralDisplayName("My Server Applications");
        jfcServerApplication.getModel().setAllowAdd(false);
        jfcServerApplication.getModel().setAllowDownload(true);
        jfcServerApplication.getModel().setAllowRemove(false);
        jfcServerApplication.getModel().setAllowSearch(false);
        jfcServerApplication.getModel().setAllowHubSearch(true);
        jfcServerApplication.getModel().setAllowDelete(false);
        jfcServerApplication.getModel().setAllowClear(false);
        jfcServerApplication.getModel().setAllowCut(false);
        jfcServerApplication.getModel().setAllowPaste(false);
        jfcServerApplication.getModel().setAllowNew(false);

        
        OATreeTitleNode ttNode = jfcServerApplication.getTreeTitleNode();
        // The title node is a top-level node, with the server-application list node under it.
        tree.add(ttNode);
        ttNode.add(jfcServerApplication.getTreeNode());
        
        icon = Resource.getJarIcon("wait.png");
        lbl = new JLabel("loading My Server Applications ...", icon, SwingConstants.CENTER);
        // The loading card, registered before any worker can finish and replaced by done().
        cardPanel.add(lbl, CARD_AppUserServerServerApplications);  
    }
    
    
    /**
     * Lazy and cached; a null selection brings back the splash card.
     */
    protected OATree getTree() {
        if (tree != null) return tree;
        tree = new OATree(18) {
            @Override
            public void nodeSelected(OATreeNode node) {
                super.nodeSelected(node);
                if (node == null) {
                    cardLayout.show(cardPanel, CARD_Splash);
                }
            }
        };
        tree.setAllowDnD(true);
        return tree;
    }
}
