/*
 * Runs the store's DataSource against a Derby database created inside a temporary folder for each
 * test. The db.jdbcUrl setting is set per test by useFolder and removed again by clearSettings.
 * One test checks that every table in the DataSource's model exists in the real schema. Another
 * saves linked objects, closes the database and reads them back through a separate class loader,
 * so nothing can come from memory. The last checks that a wrong password or a missing database
 * reaches the caller as the driver's SQLException.
 */
package com.cyvavan.appstore.datasource;

import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.ApplicationVersion;
import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.datasource.jdbc.db.Table;
import com.cyvavan.hub.Hub;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The store's database, opened from the settings with db.jdbcUrl pointing at a temp folder. */
public class DataSourceTest {
    /**
     * Each test gets a new empty directory that is deleted afterward, so every first open starts
     * where no database exists yet.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void keepDerbyLogOutOfTheProject() {
        // Runs once before any test and sends Derby's error log to the system temp directory
        // instead of the working directory.
        System.setProperty("derby.stream.error.file", new File(System.getProperty("java.io.tmpdir"), "appstore-test-derby.log").getPath());
    }

    @After
    public void clearSettings() {
        // System properties are shared by the whole JVM, so clearing both after each test keeps
        // one test's URL or wrong password from reaching the next.
        System.clearProperty("db.jdbcUrl");
        System.clearProperty("db.password");
    }

    private void useFolder() {
        // With ";create=true" Derby creates the database when it is absent; a root of /tmp/junit1
        // gives jdbc:derby:/tmp/junit1/db;create=true.
        System.setProperty("db.jdbcUrl", "jdbc:derby:" + folder.getRoot() + "/db;create=true");
    }

    @Test
    public void openOnFreshFolderCreatesTheTables() throws Exception {
        useFolder();
        DataSource ds = new DataSource();
        ds.open();
        // A second, independent JDBC connection with the same settings lets the schema be checked
        // as the database reports it, not as the DataSource's model describes it.
        try (Connection con = DriverManager.getConnection(Resource.getValue("db.jdbcUrl"), Resource.getValue("db.user"), Resource.getValue("db.password"))) {
            // Requiring a non-trivial table count keeps the loop below from passing vacuously on
            // an empty model.
            assertTrue(ds.getDatabase().getTables().size() > 20);
            for (Table t : ds.getDatabase().getTables()) {
                // Names are upper-cased because Derby stores unquoted identifiers in upper case;
                // the table name is the failure message, so a failure names the missing table.
                assertTrue(t.getName(), con.getMetaData().getTables(null, con.getSchema(), t.getName().toUpperCase(), null).next());
            }
        }
        finally {
            ds.close();
        }
    }

    @Test
    public void whatIsSavedComesBackAfterCloseAndReopen() throws Exception {
        useFolder();
        DataSource ds = new DataSource();
        ds.open();
        ApplicationType type = new ApplicationType();
        type.setName("Store");
        ApplicationVersion version = new ApplicationVersion();
        version.setVersion("1.0");
        version.setApplicationType(type);
        AppUser user = new AppUser();
        user.setLoginId("ann");
        user.setSuperAdmin(true);
        user.setShowAppStoreServers(true);
        user.getApplicationTypes().add(type);  // through the AppUserApplicationType link table
        type.save();
        user.save();
        // Closing before the second read makes the reader open the database again from the files
        // in the folder.
        ds.close();

        // a fresh class loader has an empty object cache, so what it reads comes from the database
        URL[] urls = new URL[0];
        // Every class path entry becomes a URL, with the array grown one slot at a time.
        for (String s : System.getProperty("java.class.path").split(File.pathSeparator)) {
            urls = java.util.Arrays.copyOf(urls, urls.length + 1);
            urls[urls.length - 1] = new File(s).toURI().toURL();
        }
        // With the platform loader as parent, the application classes and their static caches are
        // loaded afresh and are not shared with this test.
        try (URLClassLoader loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader())) {
            // The cast works because Callable comes from the platform side that both loaders
            // share, while Reader itself comes from the new loader.
            Callable<String> reader = (Callable<String>) loader.loadClass(Reader.class.getName()).getDeclaredConstructor().newInstance();
            // The login id, both flags, the type name and the version are joined by single spaces.
            assertEquals("ann true true Store 1.0", reader.call());
        }
    }

    /**
     * Runs inside the fresh class loader: it opens its own DataSource, selects AppUser rows and
     * walks from the user through the link table to the type and then to its first version.
     */
    public static class Reader implements Callable<String> {
        @Override
        public String call() throws Exception {
            DataSource ds = new DataSource();
            ds.open();
            try {
                Hub<AppUser> users = new Hub<>(AppUser.class);
                users.select(new OASelect<>(AppUser.class, null, null, null));
                // The folder is new for this test, so the only saved user, ann, is at index 0.
                AppUser user = users.getAt(0);
                ApplicationType type = user.getApplicationTypes().getAt(0);
                return user.getLoginId() + " " + user.getSuperAdmin() + " " + user.getShowAppStoreServers() + " " + type.getName() + " " + type.getApplicationVersions().getAt(0).getVersion();
            }
            finally {
                ds.close();
            }
        }
    }

    @Test
    public void wrongPasswordOrUrlGivesTheDriversError() throws Exception {
        useFolder();
        DataSource ds = new DataSource();
        // This first open creates the database, so the failures below come from the password or
        // the path and not from a first-time create.
        ds.open();
        ds.close();

        System.setProperty("db.password", "wrong");
        try {
            new DataSource().open();
            fail("opened with a wrong password");
        }
        catch (SQLException e) {
            // The driver's SQL state is expected unchanged, which shows open passes the
            // SQLException through.
            assertEquals("08004", e.getSQLState());
        }
        System.clearProperty("db.password");
        // The URL has no ";create=true" and names a folder that was never created, so Derby must
        // refuse it.
        System.setProperty("db.jdbcUrl", "jdbc:derby:" + folder.getRoot() + "/missing");
        try {
            new DataSource().open();
            fail("opened a database that does not exist");
        }
        catch (SQLException e) {
            assertEquals("XJ004", e.getSQLState());
        }
    }
}
