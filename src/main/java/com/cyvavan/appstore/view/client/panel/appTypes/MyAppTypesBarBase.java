/*
 * Pairs a card panel with a navigation tree for the user's own list of application types, taken as
 * a shared hub from the model delegate. It starts on a splash label. Showing the view switches to
 * its card, where a loading label stays until a background worker has built the real panel the
 * first time. Unlike the all-types bar, its model flags turn off every editing action, so the list
 * can be browsed, searched by hub and downloaded but not changed from here. Clearing the tree
 * selection goes back to the splash card.
 */
package com.cyvavan.appstore.view.client.panel.appTypes;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.appstore.view.oa.ApplicationTypeJfc;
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

public class MyAppTypesBarBase {
    private static Logger LOG = Logger.getLogger(MyAppTypesBarBase.class.getName());
    
    protected JPanel cardPanel;
    protected CardLayout cardLayout = new CardLayout();
    
    protected OATree tree; 

    public static final String CARD_Splash = "splash";
    public static final String CARD_AppUserApplicationTypes = "AppUserApplicationTypes";

    public MyAppTypesBarBase() {
        // Must exist before setup, which adds the splash and loading cards to it.
        cardPanel = new JPanel(cardLayout);
        setup();
    }

    public JPanel getPanel() {
        return this.cardPanel;
    }
    

    protected void setup() {
        ImageIcon icon = Resource.getJarIcon("appTypesSplash.png");
        JLabel lbl = new JLabel("My App Types", icon, SwingConstants.CENTER);
        lbl.setFont(lbl.getFont().deriveFont(20f));
        lbl.setVerticalTextPosition(SwingConstants.TOP);
        lbl.setHorizontalTextPosition(SwingConstants.CENTER);
        cardPanel.add(lbl, CARD_Splash);

        cardLayout.show(cardPanel, CARD_Splash);
        
        
        // Fills the tree field so the title node can be added to it further down.
        getTree();
        // Uses the user's own application types list rather than the full list, yet shows it with
        // the same ApplicationTypeJfc view.
        Hub<ApplicationType> hubApplicationType = ModelDelegate.getAppUserApplicationTypes().createSharedHub();
        
        ApplicationTypeJfc jfcApplicationType = new ApplicationTypeJfc(hubApplicationType) {
            JPanel panx;
            // panx caches the built card panel; loading stays true after the first build starts,
            // so later calls never launch another worker.
            boolean loading;
            @Override
            public void showCardPanel(final String name) {
                // The card switch happens first, so while the build runs the user sees the loading
                // label registered under this name.
                MyAppTypesBarBase.this.cardLayout.show(MyAppTypesBarBase.this.cardPanel, CARD_AppUserApplicationTypes);
                if (panx != null) {
                    super.showCardPanel(name);
                    return;
                }
                
                // Requests arriving while the worker runs stop here; done calls showCardPanel
                // again once panx is set.
                if (loading) return;
                loading = true;
                // build the card panel in the background, then show it
                SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
                    volatile Exception ex;
                    @Override
                    protected Void doInBackground() throws Exception {
                        try {
                            // Panel construction runs on the worker thread, and a thrown exception
                            // is kept for done to report on the event thread.
                            panx = getCardPanel();
                        }
                        catch (Exception e) {
                            ex = e;
                        }
                        return null;
                    }
                    @Override
                    protected void done() {
                        // On failure the error is logged and a dialog is shown, and the bar still
                        // goes on to install a panel.
                        if (ex != null) {
                            LOG.log(Level.WARNING, "UI exception creating ApplicationTypeJfc", ex);
                            JOptionPane.showMessageDialog(null, "Exception while creating UI, message sent to tech support", "UI Exception", JOptionPane.ERROR_MESSAGE);
                        }
                        // The empty fallback makes panx non-null, so the recursive call takes the
                        // super branch instead of ending at the loading check.
                        if (panx == null) {
                            panx = new JPanel();
                        }
                        // Registering under the loading label's card name makes CardLayout show
                        // this panel for that name from now on.
                        MyAppTypesBarBase.this.cardPanel.add(panx, CARD_AppUserApplicationTypes);
                        showCardPanel(name);
                    }
                };
                sw.execute();
            }
            @Override
            public OATable createTable() {
                OATable table = super.createTable();
                // Tables in this view ask for room for 15 rows.
                table.setPreferredRows(15);
                return table;
            }
        };
        jfcApplicationType.getModel().setPluralDisplayName("My Application Types");
        jfcApplicationType.getModel().setAllowAdd(false);
        jfcApplicationType.getModel().setAllowDownload(true);
        jfcApplicationType.getModel().setAllowRemove(false);
        jfcApplicationType.getModel().setAllowSearch(false);
        jfcApplicationType.getModel().setAllowHubSearch(true);
        // Delete, clear, cut, paste and new are switched off along with add and remove, leaving
        // only download and hub search among the flags set here.
        jfcApplicationType.getModel().setAllowDelete(false);
        jfcApplicationType.getModel().setAllowClear(false);
        jfcApplicationType.getModel().setAllowCut(false);
        jfcApplicationType.getModel().setAllowPaste(false);
        jfcApplicationType.getModel().setAllowNew(false);

        
        OATreeTitleNode ttNode = jfcApplicationType.getTreeTitleNode();
        tree.add(ttNode);
        ttNode.add(jfcApplicationType.getTreeNode());
        

        
        // Loading placeholder under the literal name equal to CARD_AppUserApplicationTypes,
        // replaced in the mapping once the worker finishes.
        cardPanel.add(new JLabel("loading My Application Types ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), "AppUserApplicationTypes");
        
    }

    protected OATree getTree() {
        if (tree != null) return tree;
        tree = new OATree(18) {
            @Override
            public void nodeSelected(OATreeNode node) {
                super.nodeSelected(node);
                // A cleared selection arrives as null and brings the splash card back.
                if (node == null) {
                    cardLayout.show(cardPanel, CARD_Splash);
                }
            }
        };
        tree.setAllowDnD(true);
        return tree;
    }

}
