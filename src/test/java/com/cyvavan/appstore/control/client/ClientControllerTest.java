/*
 * Starts the client once for the whole class on a new embedded Derby database in a temp folder,
 * shows its frame and keeps the logged-in user, so all tests share one running client and one
 * user. The helpers walk the Swing component tree and run every click and tree read on the event
 * thread through invokeAndWait. Tests change model objects through ModelDelegate or the user, then
 * check the toggles and the rows the panels' trees render.
 */
package com.cyvavan.appstore.control.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.AppStoreServer;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.Environment;
import com.cyvavan.appstore.model.oa.Server;
import com.cyvavan.appstore.model.oa.ServerApplication;
import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.jfc.OATree;

/**
 * The client as its main starts it, on a fresh database: its panels, their bars and their cards.
 */
public class ClientControllerTest {
    static ClientController cc;
    static AppUser user;

    @BeforeClass
    public static void start() throws Exception {
        // The URL property is set before ClientController is created, so the client opens this
        // fresh database; create=true makes Derby build it.
        System.setProperty("db.jdbcUrl", "jdbc:derby:" + Files.createTempDirectory("client") + "/db;create=true");
        cc = new ClientController();
        cc.start();
        SwingUtilities.invokeAndWait(() -> cc.getFrame().setVisible(true));
        // After start, the active object of the local AppUser hub is the logged-in user; the tests
        // read and change it directly.
        user = ModelDelegate.getLocalAppUserHub().getAO();
    }

    static AbstractButton toggle(String text) {
        // Takes the toolbar as the first child of the content pane and treats every item in it as
        // a button, matching on the button text.
        for (Component c : ((JToolBar) cc.getFrame().getContentPane().getComponent(0)).getComponents()) {
            if (text.equals(((AbstractButton) c).getText())) return (AbstractButton) c;
        }
        throw new AssertionError("no toggle " + text);
    }

    /** The panel a toggle shows, after clicking it. */
    static Container show(String toggleText) throws Exception {
        SwingUtilities.invokeAndWait(() -> toggle(toggleText).doClick());
        // After the click, the first visible child of the card panel is taken to be the panel the
        // toggle brought up.
        for (Component c : cc.cardPanel.getComponents()) {
            if (c.isVisible()) return (Container) c;
        }
        throw new AssertionError("no card shown");
    }

    /** The tree of the panel's bar with that title, after clicking the bar's header. */
    static OATree tree(Container panel, String barTitle) throws Exception {
        AbstractButton header = find(panel, AbstractButton.class, barTitle);
        SwingUtilities.invokeAndWait(() -> header.doClick());
        // A null text makes find return the first OATree found depth first anywhere in the panel.
        return find(panel, OATree.class, null);
    }

    static <T extends Component> T find(Container c, Class<T> cls, String text) {
        for (Component comp : c.getComponents()) {
            // A non-null text is read through AbstractButton, so text matching only works for
            // button classes. Each child's subtree is searched before the next sibling.
            if (cls.isInstance(comp) && (text == null || text.equals(((AbstractButton) comp).getText()))) return cls.cast(comp);
            T t = comp instanceof Container ? find((Container) comp, cls, text) : null;
            if (t != null) return t;
        }
        return null;
    }

    /** Texts of every row, the tree expanded. */
    static List<String> rows(JTree tree) throws Exception {
        List<String> list = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            // Expanding a row adds its children below it and raises getRowCount, so the loop
            // reaches them as well; the limit of 100 bounds it. For example, a root with two
            // children counts 1 row, then 3 once row 0 expands.
            for (int i = 0; i < tree.getRowCount() && i < 100; i++) tree.expandRow(i);
            for (int i = 0; i < tree.getRowCount(); i++) {
                Object value = tree.getPathForRow(i).getLastPathComponent();
                // The text comes from the tree's renderer, so tests compare against the label the
                // user sees.
                list.add(((JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, value, false, true, false, i, false)).getText());
            }
        });
        return list;
    }

    /** Selects the row showing text, then waits until the bar beside the tree shows more than a label. */
    static Component select(Container panel, JTree tree, String text) throws Exception {
        int row = rows(tree).indexOf(text);
        assertTrue(text + " in " + rows(tree), row >= 0);
        SwingUtilities.invokeAndWait(() -> tree.setSelectionRow(row));
        // The edit side is the right component of the panel's split pane, and the card shown there
        // is two visible levels down.
        Container cards = (Container) ((JSplitPane) panel).getRightComponent();
        for (int i = 0; i < 100; i++) {
            Component shown = visible(visible(cards));
            if (shown != null && !(shown instanceof JLabel)) return shown;
            // Polls up to 100 times at 50 ms each, about five seconds. The empty invokeAndWait
            // lets queued event-thread work finish before the next look. A JLabel still showing
            // counts as no edit panel yet.
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> {});
        }
        throw new AssertionError("no edit panel for " + text);
    }

    static Component visible(Component c) {
        if (!(c instanceof Container)) return null;
        for (Component comp : ((Container) c).getComponents()) {
            if (comp.isVisible()) return comp;
        }
        return null;
    }

    @Test
    public void startLogsInAnAdminAndShowsEachPanelByItsToggle() throws Exception {
        assertTrue(user.getAdmin());
        Container envs = show("Envs");
        assertTrue(toggle("Envs").isSelected());
        assertEquals("Environments", rows(tree(envs, "Environments")).get(0));
        assertNotEquals(envs, show("App Types"));
    }

    @Test
    public void appTypesBarsShowTypesAndAnEditShowsInBothBars() throws Exception {
        Container panel = show("App Types");
        ApplicationType type = new ApplicationType();
        type.setName("Payroll");
        ModelDelegate.getApplicationTypes().add(type);
        // The type goes into both the global list and the user's own list, so it can appear in
        // both bars.
        user.getApplicationTypes().add(type);
        OATree all = tree(panel, "Application Types");
        select(panel, all, "Payroll");
        // The rename happens after selection, and rows reads the same tree again, so its row text
        // has to follow the model change.
        type.setName("Billing");
        assertTrue(rows(all).contains("Billing"));
        assertTrue(rows(tree(panel, "My App Types")).contains("Billing"));
    }

    @Test
    public void envsBarShowsEnvironments() throws Exception {
        Container panel = show("Envs");
        Environment env = new Environment();
        env.setName("Test");
        ModelDelegate.getEnvironments().add(env);
        select(panel, tree(panel, "Environments"), "Test");
    }

    @Test
    public void myAppsShowTheUsersServerApps() throws Exception {
        Container panel = show("My Apps");
        Server server = new Server();
        server.setAppUser(user);
        ServerApplication sa = new ServerApplication();
        sa.setName("Ledger");
        sa.setServer(server);
        // The server application is not added to any list here; its only link is to a server whose
        // user is the logged-in one, yet the tree must list it.
        select(panel, tree(panel, "My Server Apps"), "Ledger");
    }

    @Test
    public void appStoreServersShowOnlyWhileTheUserAsks() throws Exception {
        AppStoreServer ass = new AppStoreServer();
        ass.setName("Main store");
        ModelDelegate.getAppStoreServers().add(ass);
        assertFalse(toggle("AppStore Servers").isVisible());
        assertNull(find(show("Application"), AbstractButton.class, "AppStore Servers"));
        user.setShowAppStoreServers(true);
        assertTrue(toggle("AppStore Servers").isVisible());
        Container panel = show("AppStore Servers");
        select(panel, tree(panel, "My AppStore Servers"), "Main store");
        Container application = show("Application");
        assertTrue(rows(tree(application, "AppStore Servers")).contains("Main store"));
        user.setShowAppStoreServers(false);
        // Turning the setting off must remove the AppStore Servers tree from the Application
        // panel.
        assertNull(find(application, OATree.class, null));
    }

    @Test
    public void closeEndsTheLoginAndRuntimeAndTheNextStartLogsInAgain() throws Exception {
        AppUserLogin login = ModelDelegate.getCreateOneAppServerHub().getAO().getAppUserLogin();
        assertSame(user, login.getAppUser());
        assertNotNull(ModelDelegate.getCreateOneAppRuntimeHub().getAO().getStarted());
        cc.close();
        try (Connection con = DriverManager.getConnection(Resource.getValue("db.jdbcUrl"), Resource.getValue("db.user"), Resource.getValue("db.password"));
                ResultSet rs = con.createStatement().executeQuery("SELECT COUNT(*) FROM AppUserLogin, AppRuntime WHERE Disconnected IS NOT NULL AND Stopped IS NOT NULL")) {
            rs.next();
            assertEquals(1, rs.getInt(1));
        }
        cc.start();
        assertEquals(1, ModelDelegate.getConnectedAppUserLogins().getSize());
        // After the restart only the new login is connected, while the last day's list holds both
        // the closed login and the new one.
        assertEquals(2, ModelDelegate.getLastDayAppUserLogins().getSize());
        assertNotSame(login, ModelDelegate.getCreateOneAppServerHub().getAO().getAppUserLogin());
    }

    @Test
    public void adminPanelOnlyForAnAdminListsUsers() throws Exception {
        Container panel = show("Admin");
        user.setFirstName("Ann");
        user.setLastName("Lee");
        assertTrue(rows(tree(panel, "Users")).contains("Ann Lee"));
        user.setAdmin(false);
        assertFalse(toggle("Admin").isVisible());
        // Admin is set back to true, so other tests sharing this user still see the admin toggle.
        user.setAdmin(true);
        assertTrue(toggle("Admin").isVisible());
    }
}
