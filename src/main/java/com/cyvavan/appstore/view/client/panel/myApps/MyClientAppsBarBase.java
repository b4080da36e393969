/*
 * Builds the My Client Apps tree and card panel for the local app user, with a splash card, a
 * loading card and a client-apps panel built in the background. setup wraps ModelDelegate's local
 * app-user hub in an AppUserModel and creates an AppUserJfc whose client-apps jfc supplies the
 * tree's title and list nodes. It overrides that user jfc's showCardPanel to show the client-apps
 * card, swapping in the panel once a SwingWorker has built it. Clearing the tree selection brings
 * back the splash card.
 */
package com.cyvavan.appstore.view.client.panel.myApps;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.AppUserModel;
import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.appstore.view.oa.AppUserJfc;
import com.cyvavan.appstore.view.oa.ClientAppJfc;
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

public class MyClientAppsBarBase {
    private static Logger LOG = Logger.getLogger(MyClientAppsBarBase.class.getName());
    
    /**
     * Holds the splash, loading and client-apps cards, keyed by the CARD_ constants.
     */
    protected JPanel cardPanel;
    protected CardLayout cardLayout = new CardLayout();
    protected OATree tree;

    public static final String CARD_Splash = "splash";
    public static final String CARD_AppUserClientApps = "AppUserClientApps";
    
    public MyClientAppsBarBase() {
        cardPanel = new JPanel(cardLayout);
        setup();
    }

    public JPanel getPanel() {
        return cardPanel;
    }
    
    protected void setup() {
        ImageIcon icon = Resource.getJarIcon("myAppsSplash.png");
        JLabel lbl = new JLabel("My Client Apps", icon, SwingConstants.CENTER);
        lbl.setFont(lbl.getFont().deriveFont(20f));
        lbl.setVerticalTextPosition(SwingConstants.TOP);
        lbl.setHorizontalTextPosition(SwingConstants.CENTER);
        cardPanel.add(lbl, CARD_Splash);
        cardLayout.show(cardPanel, CARD_Splash);

        // Called for its side effect of assigning the tree field used further down.
        getTree(); 
        
        AppUserModel modelAppUser = new AppUserModel(ModelDelegate.getLocalAppUserHub());
        AppUserJfc jfcAppUser = new AppUserJfc(modelAppUser) {
            // panx is the client-apps panel, null until done() runs; loading is set once and never
            // reset.
            JPanel panx;
            boolean loading;
            @Override
            public void showCardPanel(String name) {
                MyClientAppsBarBase.this.cardLayout.show(MyClientAppsBarBase.this.cardPanel, CARD_AppUserClientApps);
                // panx stays null until done() runs, so calls made while loading only show the card.
                if (panx != null || loading) return;
                // With loading never cleared, this jfc starts at most one worker.
                loading = true;
                
                SwingWorker<Void, Void> sw = new SwingWorker<>() {
                    // Written on the worker thread and read on the event thread in done(), hence
                    // volatile.
                    volatile Exception ex;
                    @Override
                    protected Void doInBackground() throws Exception {
                        try {
                            // Built on the worker thread from the client-apps jfc; an exception is
                            // kept for done().
                            panx = getClientAppsJfc().getCardPanel();
                        }
                        catch (Exception e) {
                            ex = e;
                        }
                        return null;
                    }
                    @Override
                    protected void done() {
                        if (ex != null) {
                            LOG.log(Level.WARNING, "UI exception creating ClientAppJfc", ex);
                            JOptionPane.showMessageDialog(null, "Exception while creating UI, message sent to tech support", "UI Exception", JOptionPane.ERROR_MESSAGE);
                        }
                        // An empty panel stands in on failure, so the card always has a component
                        // and the next call returns early.
                        if (panx == null) panx = new JPanel();
                        // Reusing the card name makes CardLayout show this panel in place of the
                        // loading label.
                        MyClientAppsBarBase.this.cardPanel.add(panx, CARD_AppUserClientApps);  
                        // Re-entering with panx set shows the card and returns, using the name
                        // from the first request.
                        showCardPanel(name);
                    }
                };
                sw.execute();
                
            }
        };
        // Must run before getClientAppsJfc below, which reads the jfc this call creates.
        jfcAppUser.createClientAppsJfc(false);

        
        ClientAppJfc jfcClientApps = jfcAppUser.getClientAppsJfc();
        OATreeTitleNode ttNode = jfcClientApps.getTreeTitleNode();
        tree.add(ttNode);
        // The client-apps title node is a top-level node, with its list node under it.
        ttNode.add(jfcClientApps.getTreeNode());
        
        icon = Resource.getJarIcon("wait.png");
        lbl = new JLabel("loading My Client Applications ...", icon, SwingConstants.CENTER);
        // The loading card, later replaced under the same name by done().
        cardPanel.add(lbl, CARD_AppUserClientApps);
    }
    
    /**
     * Lazy and cached; a null selection returns to the splash card.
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
