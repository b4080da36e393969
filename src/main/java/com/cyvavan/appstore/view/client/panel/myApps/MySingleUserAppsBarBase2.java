/*
 * Sets up a two-card panel for single-user apps: a splash label, and an apps card that starts as a
 * loading label and is swapped, the first time it is asked for, for a panel created on a
 * SwingWorker thread. An AppUserJfc built over the local app-user hub overrides showCardPanel to
 * run that swap, and its SingleAppJfc title and tree nodes are placed in the OATree returned by
 * getTree().
 */
package com.cyvavan.appstore.view.client.panel.myApps;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.AppUserModel;
import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.appstore.view.oa.AppUserJfc;
import com.cyvavan.appstore.view.oa.SingleAppJfc;
import com.cyvavan.jfc.OATree;
import com.cyvavan.jfc.OATreeNode;
import com.cyvavan.jfc.OATreeTitleNode;

import java.awt.CardLayout;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

public class MySingleUserAppsBarBase2 {
    private static Logger LOG = Logger.getLogger(MySingleUserAppsBarBase2.class.getName());
    protected JPanel cardPanel;
    protected CardLayout cardLayout = new CardLayout();
    protected OATree tree;

    public static final String CARD_Splash = "splash";
    public static final String CARD_AppUserSingleApps = "AppUserSingleApps";


    public MySingleUserAppsBarBase2() {
        // The panel is created before setup() because setup() adds the splash and loading cards to
        // it.
        this.cardPanel = new JPanel(cardLayout);
        setup();
    }

    public JPanel getPanel() {
        return cardPanel;
    }
    
    
    protected void setup() {
        ImageIcon icon = Resource.getJarIcon("myAppsSplash.png");
        JLabel lbl = new JLabel("My Single User Apps", icon, SwingConstants.CENTER);
        lbl.setFont(lbl.getFont().deriveFont(20f));
        lbl.setVerticalTextPosition(JLabel.TOP);
        lbl.setHorizontalTextPosition(JLabel.CENTER);
        cardPanel.add(lbl, CARD_Splash);

        cardLayout.show(cardPanel, CARD_Splash);

        // Must run before the tree.add calls below, which read the tree field rather than calling
        // getTree().
        getTree();

        AppUserModel modelAppUser = new AppUserModel(ModelDelegate.getLocalAppUserHub());
        AppUserJfc jfcAppUser = new AppUserJfc(modelAppUser) {
            JPanel panx;            	
            boolean buildStarted;
            @Override
            public void showCardPanel(String name) {
            	// Whatever name is passed, this switches to the apps card; only the first call
            	// also launches the background build.
            	MySingleUserAppsBarBase2.this.cardLayout.show(MySingleUserAppsBarBase2.this.cardPanel, CARD_AppUserSingleApps);
            	
            	// buildStarted stays true for good, and done() always leaves panx non-null, so a
            	// second call never starts another worker.
            	if (panx != null || buildStarted) return;
            	buildStarted = true;
            	
            	// build the SingleApps card panel in the background the first time it is shown
                SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
		    		volatile Exception ex;
			        @Override
			        protected Void doInBackground() throws Exception {
			        	try {
			        		// Any exception is stored rather than rethrown, so done() runs its
			        		// fallback path without needing get().
			        		panx = getSingleAppsJfc().getCardPanel();
			        	}
			        	catch (Exception e) {
			        		ex = e;
			        	}
			            return null;
			        }
			
			        protected void done() {
			        	if (ex != null) {
			        	    LOG.log(Level.WARNING, "UI exception creating SingleAppJfc", ex);
		        	    	javax.swing.JOptionPane.showMessageDialog(null, "Exception while creating UI, message sent to tech support", "UI Exception", javax.swing.JOptionPane.ERROR_MESSAGE);		        		
			        	}
		                // A failed or null build still yields an empty panel, so the loading label
		                // is always replaced.
		                if (panx == null) {
		        			panx = new JPanel();
		        		}					        	
			            // Re-adding under CARD_AppUserSingleApps rebinds that card name to panx in
			            // CardLayout; showCardPanel then makes it visible and returns at the
			            // guard.
			            MySingleUserAppsBarBase2.this.cardPanel.add(panx, CARD_AppUserSingleApps);
			            showCardPanel(name);
			        }
		        };
		        sw.execute();		        
            }
        };
        jfcAppUser.createSingleAppsJfc(false);
        SingleAppJfc jfcSingleApp = jfcAppUser.getSingleAppsJfc();
        OATreeTitleNode ttNode = jfcSingleApp.getTreeTitleNode();
        this.tree.add(ttNode);
        ttNode.add(jfcSingleApp.getTreeNode());
        
        // Shown under the apps card name until the worker's panel is added with the same name.
        cardPanel.add(new JLabel("loading My Single User Applications ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), CARD_AppUserSingleApps);
    }

    
    protected OATree getTree() {
        if (tree != null) return tree;
        tree = new OATree(18) {
            @Override
            public void nodeSelected(OATreeNode node) {
                super.nodeSelected(node);
                // After the tree handles the selection, clearing it returns the view to the splash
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
