/*
 * Starts the desktop client and shuts it down. main first runs start, which opens the DataSource
 * and has ModelDelegate load the hubs and log in the local user. It then builds and shows the
 * window on the Swing event thread through getFrame. getFrame puts six panels into one card panel,
 * and addPanel gives each panel a tool bar toggle and a menu item. Closing the window runs close,
 * which stamps the login and runtime made during start and closes the data source, so close relies
 * on start having run.
 */
package com.cyvavan.appstore.control.client;

import com.cyvavan.appstore.datasource.DataSource;
import com.cyvavan.appstore.delegate.JfcDelegate;
import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.AppRuntime;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.view.DummyFrame;
import com.cyvavan.appstore.view.client.panel.admin.AdminPanel;
import com.cyvavan.appstore.view.client.panel.appStoreServers.AppStoreServersPanel;
import com.cyvavan.appstore.view.client.panel.appTypes.AppTypesPanel;
import com.cyvavan.appstore.view.client.panel.application.ApplicationPanel;
import com.cyvavan.appstore.view.client.panel.envs.EnvsPanelBase;
import com.cyvavan.appstore.view.client.panel.myApps.MyAppsPanelBase;
import com.cyvavan.context.OAContext;
import com.cyvavan.util.OADateTime;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * The client's start: logs in the local user, opens the store's data source and shows the main
 * window, a tool bar and a menu with one toggle per panel over a card panel of the panels.
 */
public class ClientController {
    private static Logger LOG = Logger.getLogger(ClientController.class.getName());

    protected DataSource dataSource;
    protected JFrame frame;
    /**
     * Holds one card per panel, keyed by the name given to addPanel; the toggle listeners look
     * cards up by that name.
     */
    protected final JPanel cardPanel = new JPanel(new CardLayout());

    public static void main(String[] args) throws Exception {
        final ClientController cc = new ClientController();
        cc.start();
        // getFrame builds the frame lazily, so building and showing it both happen on the event
        // thread, after start has loaded the data.
        SwingUtilities.invokeLater(() -> cc.getFrame().setVisible(true));
    }

    public void start() throws Exception {
        dataSource = new DataSource();
        dataSource.open();
        ModelDelegate.loadFromDataSource();
        // Points the shared context at the local-user hub that loadFromDataSource has just filled
        // with the logged-in user.
        OAContext.setContextHub(null, ModelDelegate.getLocalAppUserHub());
    }

    /**
     * The local login is disconnected and the AppRuntime stopped now, both saved before the store closes.
     */
    public void close() {
        OADateTime now = new OADateTime();
        // Only ModelDelegate.loadFromDataSource sets the active AppServer and AppRuntime, so this
        // needs start to have run; both records get the same timestamp.
        AppUserLogin login = ModelDelegate.getCreateOneAppServerHub().getAO().getAppUserLogin();
        login.setDisconnected(now);
        login.save();
        AppRuntime appRuntime = ModelDelegate.getCreateOneAppRuntimeHub().getAO();
        appRuntime.setStopped(now);
        appRuntime.save();
        // Closed last, after both saves.
        dataSource.close();
    }

    public JFrame getFrame() {
        // Built once; later calls return the same frame with its panels.
        if (frame != null) return frame;
        frame = new DummyFrame();
        // Registered so that JfcDelegate.getWindow falls back to this frame for components that
        // sit in no window.
        JfcDelegate.setMainWindow(frame);
        frame.setTitle("App Store");
        // Disposing fires windowClosed below, which runs close and then ends the JVM, so the saves
        // in close happen before exit.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                close();
                System.exit(0);
            }
        });

        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        JMenu menu = new JMenu("Panels");
        ButtonGroup grpButtons = new ButtonGroup();
        ButtonGroup grpMenu = new ButtonGroup();

        ApplicationPanel panApplication = new ApplicationPanel();
        addPanel("application", panApplication.getToggleButton(), panApplication.getMenuItem(), panApplication.getMainComponent(), toolBar, menu, grpButtons, grpMenu);
        MyAppsPanelBase panMyApps = new MyAppsPanelBase();
        addPanel("myApps", panMyApps.getToggleButton(), panMyApps.getMenuItem(), panMyApps.getMainComponent(), toolBar, menu, grpButtons, grpMenu);
        AppTypesPanel panAppTypes = new AppTypesPanel();
        addPanel("appTypes", panAppTypes.getToggleButton(), panAppTypes.getMenuItem(), panAppTypes.getMainComponent(), toolBar, menu, grpButtons, grpMenu);
        EnvsPanelBase panEnvs = new EnvsPanelBase();
        addPanel("envs", panEnvs.getToggleButton(), panEnvs.getMenuItem(), panEnvs.getMainComponent(), toolBar, menu, grpButtons, grpMenu);
        AppStoreServersPanel panAppStoreServers = new AppStoreServersPanel();
        addPanel("appStoreServers", panAppStoreServers.getToggleButton(), panAppStoreServers.getMenuItem(), panAppStoreServers.getMainComponent(), toolBar, menu, grpButtons, grpMenu);
        AdminPanel panAdmin = new AdminPanel();
        addPanel("admin", panAdmin.getToggleButton(), panAdmin.getMenuItem(), panAdmin.getMainComponent(), toolBar, menu, grpButtons, grpMenu);

        JMenuBar menuBar = new JMenuBar();
        menuBar.add(menu);
        frame.setJMenuBar(menuBar);
        frame.getContentPane().add(toolBar, BorderLayout.NORTH);
        frame.getContentPane().add(cardPanel, BorderLayout.CENTER);
        // Opens on the application panel: the click selects its toggle and its menu item and shows
        // its card.
        panApplication.getToggleButton().doClick();
        frame.setSize(1100, 750);
        return frame;
    }

    /**
     * The toggle button and the menu item of a panel both show its card, and each selects the other.
     */
    protected void addPanel(String name, AbstractButton toggleButton, AbstractButton menuItem, JComponent comp, JToolBar toolBar, JMenu menu, ButtonGroup grpButtons, ButtonGroup grpMenu) {
        cardPanel.add(comp, name);
        toolBar.add(toggleButton);
        menu.add(menuItem);
        grpButtons.add(toggleButton);
        grpMenu.add(menuItem);
        toggleButton.addActionListener(e -> {
            // Keeps the menu's group in step with the tool bar; the toggle's own group already
            // deselects the other toggles.
            menuItem.setSelected(true);
            ((CardLayout) cardPanel.getLayout()).show(cardPanel, name);
        });
        // A menu choice goes through the toggle's click, so both groups and the shown card change
        // by one path.
        menuItem.addActionListener(e -> toggleButton.doClick());
    }
}
