/*
 * Builds the Runtime admin bar from two parts: a tree that lists five sections (app servers, app
 * runtimes, connected logins, last-day logins and user errors) and a card panel that shows the
 * selected section's view. setup creates each section's Jfc helper, adds that helper's title node
 * to the tree and puts a loading label on the card panel under the section's card name. The first
 * time a helper's showCardPanel runs, its real panel is built on a SwingWorker. That panel is then
 * added under the same card name, and showCardPanel is called again so that it delegates to the
 * helper. Clearing the tree selection brings back the splash card.
 */
package com.cyvavan.appstore.view.client.panel.admin;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.AppRuntime;
import com.cyvavan.appstore.model.oa.AppServer;
import com.cyvavan.appstore.model.oa.AppUserError;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.appstore.view.oa.AppRuntimeJfc;
import com.cyvavan.appstore.view.oa.AppServerJfc;
import com.cyvavan.appstore.view.oa.AppUserErrorJfc;
import com.cyvavan.appstore.view.oa.AppUserLoginJfc;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubAODelegate;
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

public class RuntimeBarBase {
    private static Logger LOG = Logger.getLogger(RuntimeBarBase.class.getName());
    /**
     * Holds the splash card and one card per section. The constructor creates this panel before
     * setup runs, because setup adds every card to it.
     */
    protected JPanel cardPanel;
    protected CardLayout cardLayout = new CardLayout();

    /**
     * The navigation tree. Its title nodes come from the Jfc helpers, and the owning outlook bar
     * shows it through getTree.
     */
    protected OATree tree;

    public static final String CARD_Splash = "splash";

    /**
     * Each section name is used twice: for the loading label and for the built panel that later
     * replaces it. The two uses must match, or the loading label stays on screen.
     */
    public static final String CARD_AppServers = "AppServers";
    public static final String CARD_AppRuntimes = "AppRuntimes";
    public static final String CARD_ConnectedAppUserLogins = "ConnectedAppUserLogins";
    public static final String CARD_LastDayAppUserLogins = "LastDayAppUserLogins";
    public static final String CARD_AppUserErrors = "AppUserErrors";

    /**
     * setup is called from the constructor once cardPanel exists. An overriding setup therefore
     * runs before any subclass field initializers.
     */
    public RuntimeBarBase() {
        cardPanel = new JPanel(cardLayout);
        setup();
    }

    public JPanel getPanel() {
        return cardPanel;
    }

    protected void setup() {
        ImageIcon icon;

        // The splash card is a 20-point "Runtime" label placed above the icon. It is shown first
        // and comes back whenever the tree has no selection.
        icon = Resource.getJarIcon("adminSplash.png");
        JLabel lbl = new JLabel("Runtime", icon, SwingConstants.CENTER);
        lbl.setFont(lbl.getFont().deriveFont(20f));
        lbl.setVerticalTextPosition(SwingConstants.TOP);
        lbl.setHorizontalTextPosition(SwingConstants.CENTER);
        cardPanel.add(lbl, CARD_Splash);
        cardLayout.show(cardPanel, CARD_Splash);
        
        // getTree is called before any node is added, so the tree field is non-null by the time
        // tree.add runs below.
        getTree();
        
        OATreeTitleNode ttNode;
        
        {
            Hub<AppServer> hubAppServer = ModelDelegate.getCreateOneAppServerHub().createSharedHub();
            HubAODelegate.keepActiveObject(hubAppServer);
            
            // This subclass builds the app server panel only when it is first shown. panx caches
            // the built panel. The building flag makes later calls return early while the first
            // worker is still running, so only one build is ever started.
            AppServerJfc jfcAppServer = new AppServerJfc(hubAppServer) {
                JPanel panx;
                boolean building;
                @Override
                public void showCardPanel(String name) {
                    // The section's card is shown first, so the user sees the loading label at
                    // once, or the built panel once it has been added.
                    RuntimeBarBase.this.cardLayout.show(RuntimeBarBase.this.cardPanel, CARD_AppServers);
                    // Once the panel is built, the Jfc's own showCardPanel handles the requested
                    // name.
                    if (panx != null) {
                        super.showCardPanel(name);
                        return;
                    }
                    if (building) return;
                    building = true;
                    // getCardPanel runs off the event thread. Its result and any exception reach
                    // done() through volatile fields, and done() runs on the event thread, where
                    // Swing components may be added.
                    SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
                        volatile Exception ex;
                        volatile JPanel pan;
                        @Override
                        protected Void doInBackground() throws Exception {
                            try {
                                pan = getCardPanel();
                            }
                            catch (Exception e) {
                                ex = e;
                            }
                            return null;
                        }
                        @Override
                        protected void done() {
                            // A failure is logged and reported in an error dialog. An empty JPanel
                            // then stands in, so panx is non-null either way.
                            if (ex != null) {
                                LOG.log(Level.WARNING, "UI exception creating AppServerJfc", ex);
                                JOptionPane.showMessageDialog(null, "Exception while creating UI, message sent to tech support", "UI Exception", JOptionPane.ERROR_MESSAGE);
                            }
                            panx = pan;
                            if (panx == null) panx = new JPanel();
                            // CardLayout binds a card name to the component most recently added
                            // under it, so this panel replaces the loading label for
                            // CARD_AppServers.
                            RuntimeBarBase.this.cardPanel.add(panx, CARD_AppServers);
                            // Calling showCardPanel again now finds panx set and passes the
                            // original name on to super.
                            showCardPanel(name);
                        }
                    };
                    sw.execute();
                }
                
                @Override
                protected void onShowListPanel() {
                    super.onShowEditPanel();  // show the edit panel instead of the list
                }
                
            };
            
            // Download stays allowed, while add, remove, search, delete, clear, cut, paste,
            // go-to-list and new are all turned off for the app server view.
            jfcAppServer.getModel().setPluralDisplayName("App Server");
            jfcAppServer.getModel().setAllowAdd(false);
            jfcAppServer.getModel().setAllowDownload(true);
            jfcAppServer.getModel().setAllowRemove(false);
            jfcAppServer.getModel().setAllowSearch(false);
            jfcAppServer.getModel().setAllowDelete(false);
            jfcAppServer.getModel().setAllowClear(false);
            jfcAppServer.getModel().setAllowCut(false);
            jfcAppServer.getModel().setAllowPaste(false);
            jfcAppServer.getModel().setAllowGotoList(false);
            jfcAppServer.getModel().setAllowNew(false);
            
            // The Jfc supplies a title node; adding it to the tree makes the section selectable.
            ttNode = jfcAppServer.getTreeTitleNode();
            tree.add(ttNode);    
            
            // This placeholder stays under the card name until the worker's panel is added.
            cardPanel.add(new JLabel("loading App Server ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), CARD_AppServers);
        }
        {
            Hub<AppRuntime> hubAppRuntime = ModelDelegate.getCreateOneAppRuntimeHub().createSharedHub();
            HubAODelegate.keepActiveObject(hubAppRuntime);
            
            // The app runtime panel uses the same deferred build as the app server section: show
            // the card, build once on a worker, then add the panel and show it again.
            AppRuntimeJfc jfcAppRuntime = new AppRuntimeJfc(hubAppRuntime) {
                JPanel panx;
                @Override
                public void showCardPanel(String name) {
                    RuntimeBarBase.this.cardLayout.show(RuntimeBarBase.this.cardPanel, CARD_AppRuntimes);
                    if (panx != null) {
                        super.showCardPanel(name);
                        return;
                    }
                    SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
                        volatile Exception ex;
                        @Override
                        protected Void doInBackground() throws Exception {
                            try {
                                // The background thread writes panx directly here. done() reads it
                                // only after doInBackground has finished.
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
                                LOG.log(Level.WARNING, "UI exception creating AppRuntimeJfc", ex);
                                JOptionPane.showMessageDialog(null, "Exception while creating UI, message sent to tech support", "UI Exception", JOptionPane.ERROR_MESSAGE);
                            }
                            // An empty panel after a failure makes sure the next showCardPanel
                            // call takes the delegate branch.
                            if (panx == null) panx = new JPanel();
                            RuntimeBarBase.this.cardPanel.add(panx, CARD_AppRuntimes);
                            showCardPanel(name);
                        }
                    };
                    sw.execute();
                }
                
                @Override
                protected void onShowListPanel() {
                    super.onShowEditPanel();  // show the edit panel instead of the list
                }
                
            };
            
            // As with app servers, download is the only action left on, among the flags set here.
            jfcAppRuntime.getModel().setPluralDisplayName("App Runtime");
            jfcAppRuntime.getModel().setAllowAdd(false);
            jfcAppRuntime.getModel().setAllowDownload(true);
            jfcAppRuntime.getModel().setAllowRemove(false);
            jfcAppRuntime.getModel().setAllowSearch(false);
            jfcAppRuntime.getModel().setAllowDelete(false);
            jfcAppRuntime.getModel().setAllowClear(false);
            jfcAppRuntime.getModel().setAllowCut(false);
            jfcAppRuntime.getModel().setAllowPaste(false);
            jfcAppRuntime.getModel().setAllowGotoList(false);
            jfcAppRuntime.getModel().setAllowNew(false);
            
            ttNode = jfcAppRuntime.getTreeTitleNode();
            tree.add(ttNode);    
            
            cardPanel.add(new JLabel("loading App Runtime ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), CARD_AppRuntimes);
        }
        {
            {
                // Connected logins and last-day logins both use AppUserLoginJfc, but over
                // different ModelDelegate hubs, each with its own card name and display name.
                Hub<AppUserLogin> hubAppUserLogin = ModelDelegate.getConnectedAppUserLogins().createSharedHub();
                AppUserLoginJfc jfcAppUserLogin = new AppUserLoginJfc(hubAppUserLogin) {
                    JPanel panx;
                    @Override
                    public void showCardPanel(String name) {
                        RuntimeBarBase.this.cardLayout.show(RuntimeBarBase.this.cardPanel, CARD_ConnectedAppUserLogins);
                        if (panx != null) {
                            super.showCardPanel(name);
                            return;
                        }
                        SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
                            volatile Exception ex;
                            @Override
                            protected Void doInBackground() throws Exception {
                                try {
                                    // The login sections build their view with createCombinedPanel
                                    // instead of getCardPanel.
                                    panx = createCombinedPanel();
                                }
                                catch (Exception e) {
                                    ex = e;
                                }
                                return null;
                            }
                            @Override
                            protected void done() {
                                if (ex != null) {
                                    LOG.log(Level.WARNING, "UI exception creating AppUserLoginJfc", ex);
                                    JOptionPane.showMessageDialog(null, "Exception while creating UI, message sent to tech support", "UI Exception", JOptionPane.ERROR_MESSAGE);
                                }
                                if (panx == null) panx = new JPanel();
                                RuntimeBarBase.this.cardPanel.add(panx, CARD_ConnectedAppUserLogins);
                                showCardPanel(name);
                            }
                        };
                        sw.execute();
                    }
                    
                    @Override
                    public OATable createTable() {
                        OATable table = super.createTable();
                        // Tables in this section ask for 15 visible rows.
                        table.setPreferredRows(15);
                        return table;
                    }
                    
                };
                
                // Download and new are enabled, and the other flags set here are turned off.
                jfcAppUserLogin.getModel().setPluralDisplayName("Connected Users");
                jfcAppUserLogin.getModel().setAllowAdd(false);
                jfcAppUserLogin.getModel().setAllowDownload(true);
                jfcAppUserLogin.getModel().setAllowRemove(false);
                jfcAppUserLogin.getModel().setAllowSearch(false);
                jfcAppUserLogin.getModel().setAllowClear(false);
                jfcAppUserLogin.getModel().setAllowCut(false);
                jfcAppUserLogin.getModel().setAllowPaste(false);
                jfcAppUserLogin.getModel().setAllowNew(true);

                ttNode = jfcAppUserLogin.getTreeTitleNode();
                tree.add(ttNode);    
            
                cardPanel.add(new JLabel("loading Connected Users ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), CARD_ConnectedAppUserLogins);
            }
            {
                // This second login section matches the first except for its hub, card name and
                // display name.
                Hub<AppUserLogin> hubAppUserLogin = ModelDelegate.getLastDayAppUserLogins().createSharedHub();
                AppUserLoginJfc jfcAppUserLogin = new AppUserLoginJfc(hubAppUserLogin) {
                    JPanel panx;
                    @Override
                    public void showCardPanel(String name) {
                        RuntimeBarBase.this.cardLayout.show(RuntimeBarBase.this.cardPanel, CARD_LastDayAppUserLogins);
                        if (panx != null) {
                            super.showCardPanel(name);
                            return;
                        }
                        SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
                            volatile Exception ex;
                            @Override
                            protected Void doInBackground() throws Exception {
                                try {
                                    panx = createCombinedPanel();
                                }
                                catch (Exception e) {
                                    ex = e;
                                }
                                return null;
                            }
                            @Override
                            protected void done() {
                                if (ex != null) {
                                    LOG.log(Level.WARNING, "UI exception creating AppUserLoginJfc", ex);
                                    JOptionPane.showMessageDialog(null, "Exception while creating UI, message sent to tech support", "UI Exception", JOptionPane.ERROR_MESSAGE);
                                }
                                if (panx == null) panx = new JPanel();
                                RuntimeBarBase.this.cardPanel.add(panx, CARD_LastDayAppUserLogins);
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
                
                // The flags match the connected-users section, with only the display name
                // different.
                jfcAppUserLogin.getModel().setPluralDisplayName("Last Day User Logins");
                jfcAppUserLogin.getModel().setAllowAdd(false);
                jfcAppUserLogin.getModel().setAllowDownload(true);
                jfcAppUserLogin.getModel().setAllowRemove(false);
                jfcAppUserLogin.getModel().setAllowSearch(false);
                jfcAppUserLogin.getModel().setAllowClear(false);
                jfcAppUserLogin.getModel().setAllowCut(false);
                jfcAppUserLogin.getModel().setAllowPaste(false);
                jfcAppUserLogin.getModel().setAllowNew(true);

                ttNode = jfcAppUserLogin.getTreeTitleNode();
                tree.add(ttNode);    
            
                cardPanel.add(new JLabel("loading Last Day User Logins ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), CARD_LastDayAppUserLogins);
            }
            
        }
        {
            // User errors follow the login sections: a combined panel built on a worker, a 15-row
            // table, and download and new enabled.
            Hub<AppUserError> hubAppUserError = ModelDelegate.getAppUserErrors().createSharedHub();

            AppUserErrorJfc jfcAppUserError = new AppUserErrorJfc(hubAppUserError) {
                JPanel panx;
                @Override
                public void showCardPanel(String name) {
                    RuntimeBarBase.this.cardLayout.show(RuntimeBarBase.this.cardPanel, CARD_AppUserErrors);
                    if (panx != null) {
                        super.showCardPanel(name);
                        return;
                    }
                    SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
                        volatile Exception ex;
                        @Override
                        protected Void doInBackground() throws Exception {
                            try {
                                panx = createCombinedPanel();
                            }
                            catch (Exception e) {
                                ex = e;
                            }
                            return null;
                        }
                        @Override
                        protected void done() {
                            if (ex != null) {
                                LOG.log(Level.WARNING, "UI exception creating AppUserErrorJfc", ex);
                                JOptionPane.showMessageDialog(null, "Exception while creating UI, message sent to tech support", "UI Exception", JOptionPane.ERROR_MESSAGE);
                            }
                            if (panx == null) panx = new JPanel();
                            RuntimeBarBase.this.cardPanel.add(panx, CARD_AppUserErrors);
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
            
            jfcAppUserError.getModel().setPluralDisplayName("User Errors");
            jfcAppUserError.getModel().setAllowAdd(false);
            jfcAppUserError.getModel().setAllowDownload(true);
            jfcAppUserError.getModel().setAllowRemove(false);
            jfcAppUserError.getModel().setAllowSearch(false);
            jfcAppUserError.getModel().setAllowClear(false);
            jfcAppUserError.getModel().setAllowCut(false);
            jfcAppUserError.getModel().setAllowPaste(false);
            jfcAppUserError.getModel().setAllowNew(true);
            
            ttNode = jfcAppUserError.getTreeTitleNode();
            tree.add(ttNode);    
            
            cardPanel.add(new JLabel("loading User Errors ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), CARD_AppUserErrors);
        }
    }

    protected OATree getTree() {
        if (tree != null) return tree;
        
        // Cards change through nodeSelected. After the default handling, a null node shows the
        // splash card again.
        tree = new OATree(18) {
            @Override
            public void nodeSelected(OATreeNode node) {
                super.nodeSelected(node);
                if (node == null) cardLayout.show(cardPanel, CARD_Splash);
            }
        };
        // The tree is created on the first call, which comes from setup. Later calls, such as the
        // one from AdminPanelBase that places the tree in the outlook bar, return this same
        // instance with drag and drop enabled.
        tree.setAllowDnD(true);
        return tree;
    }
    
}
