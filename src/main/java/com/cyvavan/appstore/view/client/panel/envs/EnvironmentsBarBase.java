/*
 * Builds an environments panel from two parts: a card panel that starts on a splash label, and a
 * tree whose title node and object nodes come from an EnvironmentJfc over a hub made from
 * ModelDelegate's environments. Choosing an environment shows the Environments card. That card is
 * a loading label until the EnvironmentJfc's own card panel has been built once on a SwingWorker
 * thread and added under the same card name. Clearing the tree selection returns to the splash
 * card.
 */
package com.cyvavan.appstore.view.client.panel.envs;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.Environment;
import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.appstore.view.oa.EnvironmentJfc;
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

/**
 * Environments bar: a tree of all environments plus a card panel whose splash card shows
 * until an environment's panel has been built.
 */
public class EnvironmentsBarBase {
    private static Logger LOG = Logger.getLogger(EnvironmentsBarBase.class.getName());
    
    protected JPanel cardPanel;
    /**
     * The field initializer runs before the constructor body, so the layout already exists when
     * the constructor builds cardPanel with it.
     */
    protected CardLayout cardLayout = new CardLayout();
    
    protected OATree tree; 

    public static final String CARD_Splash = "splash";
    public static final String CARD_Environments = "Environments";

    public EnvironmentsBarBase() {
        // cardPanel must exist before setup runs, because setup adds the splash card and the
        // loading card to it.
        cardPanel = new JPanel(cardLayout);
        setup();
    }

    public JPanel getPanel() {
        return this.cardPanel;
    }
    

    protected void setup() {
        ImageIcon icon = Resource.getJarIcon("envsBar.png");
        JLabel lbl = new JLabel("Environments", icon, SwingConstants.CENTER);
        lbl.setFont(lbl.getFont().deriveFont(20f));
        lbl.setVerticalTextPosition(SwingConstants.TOP);
        lbl.setHorizontalTextPosition(SwingConstants.CENTER);
        cardPanel.add(lbl, CARD_Splash);

        cardLayout.show(cardPanel, CARD_Splash);
        
        
        // getTree is called before any node is added, because the title node below is added
        // straight to the tree field, which would otherwise still be null.
        getTree();
        Hub<Environment> hubEnvironment = ModelDelegate.getEnvironments().createSharedHub();
        
        EnvironmentJfc jfcEnvironment = new EnvironmentJfc(hubEnvironment) {
            // panx holds the built card panel once the worker ends. loading stops a second worker
            // from starting while the first runs. It is never cleared, because from then on panx
            // is non-null and the branch above returns first.
            JPanel panx;
            boolean loading;
            @Override
            public void showCardPanel(final String name) {
                // Show the Environments card at once; until the panel is built, that card is
                // the loading label.
                EnvironmentsBarBase.this.cardLayout.show(EnvironmentsBarBase.this.cardPanel, CARD_Environments);
                // After the first build, showCardPanel simply defers to EnvironmentJfc.
                if (panx != null) {
                    super.showCardPanel(name);
                    return;
                }
                
                if (loading) return;
                loading = true;
                // build the card panel in the background, then show it
                SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
                    // ex is written on the worker thread and read in done on the event thread,
                    // hence volatile.
                    volatile Exception ex;
                    @Override
                    protected Void doInBackground() throws Exception {
                        try {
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
                            LOG.log(Level.WARNING, "UI exception creating EnvironmentJfc", ex);
                            JOptionPane.showMessageDialog(null, "Exception while creating UI, message sent to tech support", "UI Exception", JOptionPane.ERROR_MESSAGE);
                        }
                        // After a failure an empty panel takes the card, so later calls take the
                        // built-panel branch instead of building again.
                        if (panx == null) {
                            panx = new JPanel();
                        }
                        EnvironmentsBarBase.this.cardPanel.add(panx, CARD_Environments);
                        // Calling showCardPanel again now that panx is set reaches the branch that
                        // defers to EnvironmentJfc with the same card name.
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
        // The bar hides add, remove and the search dialog, and keeps download, search within the
        // hub, and creating new environments.
        jfcEnvironment.getModel().setPluralDisplayName("Environments");
        jfcEnvironment.getModel().setAllowAdd(false);
        jfcEnvironment.getModel().setAllowDownload(true);
        jfcEnvironment.getModel().setAllowRemove(false);
        jfcEnvironment.getModel().setAllowSearch(false);
        jfcEnvironment.getModel().setAllowHubSearch(true);
        jfcEnvironment.getModel().setAllowNew(true);

        
        OATreeTitleNode ttNode = jfcEnvironment.getTreeTitleNode();
        tree.add(ttNode);
        ttNode.add(jfcEnvironment.getTreeNode());
        

        
        // The literal has to match CARD_Environments for the built panel to take this label's
        // place.
        cardPanel.add(new JLabel("loading Environments ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), "Environments");
        
    }

    protected OATree getTree() {
        if (tree != null) return tree;
        tree = new OATree(18) {
            @Override
            public void nodeSelected(OATreeNode node) {
                super.nodeSelected(node);
                // A null selection, meaning nothing is chosen in the tree, returns the card panel
                // to the splash label.
                if (node == null) {
                    cardLayout.show(cardPanel, CARD_Splash);
                }
            }
        };
        tree.setAllowDnD(true);
        return tree;
    }

}
