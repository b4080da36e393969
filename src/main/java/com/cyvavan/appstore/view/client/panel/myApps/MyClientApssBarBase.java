/*
 * Builds a client-apps tree and card panel for the local app user, with a splash card, a loading
 * card and a client-apps panel created in the background. setup wraps ModelDelegate's local
 * app-user hub in an AppUserModel and creates an AppUserJfc. That jfc's client-apps jfc gives the
 * tree its title and list nodes. Its showCardPanel override shows the client-apps card and starts
 * one SwingWorker to build the panel. Clearing the tree selection brings back the splash card.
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

public class MyClientApssBarBase {
    private static Logger LOG = Logger.getLogger(MyClientApssBarBase.class.getName());
    /**
     * cardPanel and cardLayout work as a pair: every card is shown through cardLayout with
     * cardPanel as the parent.
     */
    protected JPanel cardPanel;
    protected CardLayout cardLayout = new CardLayout();
    protected OATree tree;

    public static final String CARD_Splash = "splash";
    public static final String CARD_AppUserClientApps = "AppUserClientApps";
    
    public MyClientApssBarBase() {
        cardPanel = new JPanel(cardLayout);
        setup();
    }

    public JPanel getPanel() {
        return cardPanel;
    }

    
    protected void setup() {
        
        
        ImageIcon icon = Resource.getJarIcon("myAppsSplash.png");
        JLabel lbl = new JLabel("My Client Apss", icon, SwingConstants.CENTER);
        lbl.setFont(lbl.getFont().deriveFont(20f));
        lbl.setVerticalTextPosition(SwingConstants.TOP);
        lbl.setHorizontalTextPosition(SwingConstants.CENTER);
        cardPanel.add(lbl, CARD_Splash);
        // The splash card stays up until a card is requested.
        cardLayout.show(cardPanel, CARD_Splash);

        
        getTree();  // force load tree
        
        AppUserModel modelAppUser = new AppUserModel(ModelDelegate.getLocalAppUserHub());
        AppUserJfc jfcAppUser = new AppUserJfc(modelAppUser) {
            // panx is the built panel; loading makes sure only the first request starts a worker.
            JPanel panx;
            boolean loading;
            @Override
            public void showCardPanel(String name) {
                cardLayout.show(cardPanel, CARD_AppUserClientApps);
                // After the first request, calls show the card and return here; they do not start
                // a worker or go to super.
                if (panx != null || loading) return;
                loading = true;
                
                SwingWorker<Void, Void> sw = new SwingWorker<>() {
                    // Written on the worker thread and read in done() on the event thread, hence
                    // volatile.
                    volatile Exception ex;
                    @Override
                    protected Void doInBackground() throws Exception {
                        try {
                            // Building happens off the event thread; exceptions are kept for
                            // done() instead of being thrown.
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
                        // An empty panel stands in on failure so that the card slot is filled.
                        if (panx == null) panx = new JPanel();
                        // The same name as the loading label, so CardLayout now shows this panel
                        // for it.
                        cardPanel.add(panx, CARD_AppUserClientApps);  
                        // panx is set now, so this call only shows the card and returns.
                        showCardPanel(name);
                    }
                };
                sw.execute();
                
            }
        };
        // Has to run before getClientAppsJfc is read on the next lines.
        jfcAppUser.createClientAppsJfc(false);

        
        ClientAppJfc jfcClientApps = jfcAppUser.getClientAppsJfc();
        OATreeTitleNode ttNode = jfcClientApps.getTreeTitleNode();
        tree.add(ttNode);
        ttNode.add(jfcClientApps.getTreeNode());
        
        icon = Resource.getJarIcon("wait.png");
        lbl = new JLabel("loading My Client Applications ...", icon, SwingConstants.CENTER);
        // The loading card that done() replaces.
        cardPanel.add(lbl, CARD_AppUserClientApps);
    }
    
    
    /**
     * Lazy and cached; only a null selection is handled here, by returning to the splash card.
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
