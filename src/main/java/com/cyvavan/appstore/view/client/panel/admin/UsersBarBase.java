/*
 * Builds a card panel and a navigation tree for the shared list of app users. The panel starts on
 * a splash label, and the tree holds one title node with the users node under it. Showing the
 * users view switches to the users card. On the first request it builds that view's real panel on
 * a background worker and then shows it. Clearing the tree selection sends the panel back to the
 * splash card. Callers place getPanel() and getTree() in their own layout.
 */
package com.cyvavan.appstore.view.client.panel.admin;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.appstore.view.oa.AppUserJfc;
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

public class UsersBarBase {
    private static Logger LOG = Logger.getLogger(UsersBarBase.class.getName());
    
    /**
     * Created in the constructor before setup runs, because setup adds every card to it.
     */
    protected JPanel cardPanel;
    protected CardLayout cardLayout = new CardLayout();
    
    protected OATree tree; 

    public static final String CARD_Splash = "splash";
    public static final String CARD_AppUsers = "AppUsers";

    public UsersBarBase() {
        cardPanel = new JPanel(cardLayout);
        // setup adds cards to cardPanel, so it must run only after the panel exists.
        setup();
    }

    public JPanel getPanel() {
        return this.cardPanel;
    }
    

    protected void setup() {
        ImageIcon icon = Resource.getJarIcon("adminSplash.png");
        JLabel lbl = new JLabel("Users", icon, SwingConstants.CENTER);
        lbl.setFont(lbl.getFont().deriveFont(20f));
        lbl.setVerticalTextPosition(SwingConstants.TOP);
        lbl.setHorizontalTextPosition(SwingConstants.CENTER);
        cardPanel.add(lbl, CARD_Splash);

        cardLayout.show(cardPanel, CARD_Splash);
        
        
        // Called for its side effect of filling the tree field, which the code below uses directly
        // when adding the title node.
        getTree();
        Hub<AppUser> hubAppUser = ModelDelegate.getAppUsers().createSharedHub();
        
        AppUserJfc jfcAppUser = new AppUserJfc(hubAppUser) {
            // panx holds the built card panel once the worker finishes. loading stops a second
            // worker from starting while the first is still running.
            JPanel panx;
            boolean loading;
            @Override
            public void showCardPanel(final String name) {
                // Switches to the users card first, so until the real panel is ready the user sees
                // the loading label registered under the same name at the end of setup.
                UsersBarBase.this.cardLayout.show(UsersBarBase.this.cardPanel, CARD_AppUsers);
                if (panx != null) {
                    super.showCardPanel(name);
                    return;
                }
                
                // A repeat request during the build returns here. The worker's done step calls
                // back in once the panel exists.
                if (loading) return;
                loading = true;
                // build the card panel in the background, then show it
                SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
                    volatile Exception ex;
                    @Override
                    protected Void doInBackground() throws Exception {
                        try {
                            // getCardPanel runs off the event thread, and any exception is kept
                            // rather than thrown so done can report it on the event thread.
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
                            LOG.log(Level.WARNING, "UI exception creating AppUserJfc", ex);
                            JOptionPane.showMessageDialog(null, "Exception while creating UI, message sent to tech support", "UI Exception", JOptionPane.ERROR_MESSAGE);
                        }
                        // Falls back to an empty panel so the recursive call below takes the panx
                        // branch and reaches super.showCardPanel instead of stopping at the
                        // loading check.
                        if (panx == null) {
                            panx = new JPanel();
                        }
                        // Registering under the same card name as the loading label makes
                        // CardLayout show this panel for that name from now on.
                        UsersBarBase.this.cardPanel.add(panx, CARD_AppUsers);
                        showCardPanel(name);
                    }
                };
                sw.execute();
            }
            @Override
            public OATable createTable() {
                OATable table = super.createTable();
                table.setPreferredRows(15);
                return table;
            }
        };
        // Add, remove and plain search are turned off for this list, while download, hub search
        // and creating new entries stay on.
        jfcAppUser.getModel().setPluralDisplayName("App Users");
        jfcAppUser.getModel().setAllowAdd(false);
        jfcAppUser.getModel().setAllowDownload(true);
        jfcAppUser.getModel().setAllowRemove(false);
        jfcAppUser.getModel().setAllowSearch(false);
        jfcAppUser.getModel().setAllowHubSearch(true);
        jfcAppUser.getModel().setAllowNew(true);

        
        OATreeTitleNode ttNode = jfcAppUser.getTreeTitleNode();
        tree.add(ttNode);
        ttNode.add(jfcAppUser.getTreeNode());
        

        
        // Placeholder shown on the users card until the background build replaces it; the literal
        // name matches CARD_AppUsers.
        cardPanel.add(new JLabel("loading App Users ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), "AppUsers");
        
    }

    // bar for Admin Menu
    protected OATree getTree() {
        if (tree != null) return tree;
        tree = new OATree(18) {
            @Override
            public void nodeSelected(OATreeNode node) {
                super.nodeSelected(node);
                // A null node means the selection was cleared, so the bar returns to its splash
                // card.
                if (node == null) {
                    cardLayout.show(cardPanel, CARD_Splash);
                }
            }
        };
        tree.setAllowDnD(true);
        return tree;
    }

}
