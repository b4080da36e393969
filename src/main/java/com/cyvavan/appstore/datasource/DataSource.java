/*
 * Turns database rows into cached model objects and manages the JDBC data source that produces
 * them. getDatabase builds the table definitions once, from the @OATable model classes, and keeps
 * them in a field. open then attaches one DataAccessObject per named table through createDAO,
 * builds DBMetaData from the Resource settings, and creates OADataSourceJDBC from both. Each DAO's
 * getObject calls back into a protected reader on this instance, which returns a cached object for
 * the row's id or loads a new one. jdbcDataSource marks the open state: open builds only while it
 * is null and close clears it, so a new open takes effect only after close.
 */
package com.cyvavan.appstore.datasource;

import com.cyvavan.annotation.OATable;
import com.cyvavan.appstore.model.oa.AppRuntime;
import com.cyvavan.appstore.model.oa.AppRuntimeError;
import com.cyvavan.appstore.model.oa.AppServer;
import com.cyvavan.appstore.model.oa.AppStoreServer;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.AppUserError;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.ApplicationVersion;
import com.cyvavan.appstore.model.oa.ClientApp;
import com.cyvavan.appstore.model.oa.Environment;
import com.cyvavan.appstore.model.oa.PropertyValue;
import com.cyvavan.appstore.model.oa.RunningApp;
import com.cyvavan.appstore.model.oa.Server;
import com.cyvavan.appstore.model.oa.ServerApplication;
import com.cyvavan.appstore.model.oa.SingleApp;
import com.cyvavan.appstore.model.oa.VersionFile;
import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.datasource.autonumber.NextNumber;
import com.cyvavan.datasource.jdbc.OADataSourceJDBC;
import com.cyvavan.datasource.jdbc.db.Column;
import com.cyvavan.datasource.jdbc.db.DBMetaData;
import com.cyvavan.datasource.jdbc.db.DataAccessObject;
import com.cyvavan.datasource.jdbc.db.Database;
import com.cyvavan.datasource.jdbc.db.Index;
import com.cyvavan.datasource.jdbc.db.Table;
import com.cyvavan.object.OAAnnotationDelegate;
import com.cyvavan.object.OAObject;
import com.cyvavan.object.OAObjectCacheDelegate;
import com.cyvavan.util.Base64;
import com.cyvavan.util.OAArray;
import com.cyvavan.util.OAReflect;
import com.cyvavan.util.OAString;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Logger;

/**
 * Persistence setup for the app store model. It builds the database definition from the model
 * classes, attaches a DataAccessObject to each table, and opens an OADataSourceJDBC from settings
 * read through Resource.
 */
public class DataSource {
    /**
     * Shared by all instances and used only for the one FINE message in open, which
     * java.util.logging drops unless the logger's level lets FINE through.
     */
    private static Logger LOG = Logger.getLogger(DataSource.class.getName());
    /**
     * Non-null exactly while this instance is open. The protected open sets it as its last step
     * and close sets it back to null, and that null test is the only guard against building a
     * second data source.
     */
    protected OADataSourceJDBC jdbcDataSource; 
    /**
     * Filled lazily by getDatabase and never cleared, so close and a later open reuse the same
     * Database object. createDAO runs again on each real open and attaches new DAOs to it.
     */
    protected Database database;
    /**
     * Replaced on each open that gets past the early return and left in place by close, so
     * getDBMetaData still returns the last metadata after the data source is closed.
     */
    protected DBMetaData dbmd;
    
    /**
     * Reads the connection settings from Resource on each call and passes them to the protected
     * open, which does nothing if a data source is already open.
     */
    public void open() throws Exception {
        // The keys are read fresh on every call. Values changed in Resource between close and the
        // next open are picked up, while values changed during an open session are ignored by the
        // early return in the protected open.
        String driver = Resource.getValue("db.jdbcDriver");
        String jdbcUrl = Resource.getValue("db.jdbcUrl");
        String user = Resource.getValue("db.user");
        String pw = Resource.getValue("db.password");
        String pwBase64 = Resource.getValue("db.passwordBase64");
        
        // These three integers go to DBMetaData unchanged: dbmdType into its constructor, and the
        // other two as its minimum and maximum connection counts.
        int dbmdType = Resource.getInt("db.dbmdType");
        int minConnections = Resource.getInt("db.minConnections");
        int maxConnections = Resource.getInt("db.maxConnections");
        // An explicit db.password always wins, and db.passwordBase64 is read only when it is
        // empty. If the decoded text is also empty, pw keeps the empty value it had.
        if (OAString.isEmpty(pw)) {
            String s = Base64.decode(pwBase64);
            if (!OAString.isEmpty(s)) pw = s;
        }
        // Every value, including the password chosen above, goes to the protected overload, so a
        // subclass overriding that method sees the resolved password and never the Base64 text.
        open(driver, jdbcUrl, dbmdType, user, pw, minConnections, maxConnections);
    }    
    
    /**
     * Builds the whole persistence stack from explicit settings, in this order: schema and DAOs,
     * then connection metadata, then the data source. min and max go onto the metadata as its
     * connection limits.
     */
    protected void open(String driver, String jdbcUrl, int dbmdType, String user, String password, int min, int max) throws Exception {
        // Opening happens only once. While a data source exists, later calls return at once and
        // their arguments are ignored, including a different URL or pool size. close() clears the
        // field, so a later open builds a fresh one.
        if (jdbcDataSource != null) return;

        // Only the driver, url, metadata type and user are written to the log; the password is
        // kept out of it.
        String s = String.format("JDBC: driver=%s, url=%s, dbmdType=%d, user=%s", driver, jdbcUrl, dbmdType, user);
        // The line is written before any connection work, so it appears even when the open later
        // fails.
        LOG.fine(s);
        
        // The database definition and its DAOs must be in place before OADataSourceJDBC is
        // constructed from them. That is why this step comes ahead of the metadata and the data
        // source.
        Database db = getDatabase();
        // The DAOs are attached to the Database object itself, so they are already in place when
        // OADataSourceJDBC is built from it. Tables that createDAO names but the definition lacks
        // are skipped without error.
        createDAO(db);
        
        // The pool limits are set on the metadata before it is handed to OADataSourceJDBC.
        dbmd = new DBMetaData(dbmdType, user, password, driver, jdbcUrl);
        dbmd.setMinConnections(min);
        dbmd.setMaxConnections(max);
        
        // This assignment comes last, so the field turns non-null only after construction has
        // succeeded. From here on, later open calls return at once.
        jdbcDataSource = new OADataSourceJDBC(db, dbmd);
    }    

    /**
     * Null before the first open. After that it holds the metadata from the most recent open that
     * got past its early return, even one whose data source failed to build.
     */
    public DBMetaData getDBMetaData() {
        return dbmd;
    }
    
    /**
     * Only valid after open(). Before that, or after an earlier close, getOADataSource() returns
     * null and this call throws a NullPointerException.
     */
    public void close() {
        // The underlying data source is closed first. If that close throws, the next line is
        // skipped and the field keeps the old reference, so open keeps returning early and
        // getOADataSource still returns the instance whose close failed.
        getOADataSource().close();
        // Clearing the field is what lets the next open build a new data source. database and dbmd
        // are left as they are.
        jdbcDataSource = null;
    }
    
    /**
     * Returns the live data source, or null before open, after close, or when the last open failed
     * to build one.
     */
    public OADataSourceJDBC getOADataSource() {
        return jdbcDataSource;
    }
    
    /**
     * The database is built lazily and kept, so later calls return the same instance. A failure
     * while reading the model classes is rethrown unchecked. Because the field stays null in that
     * case, the next call tries again.
     */
    public Database getDatabase() {
        // A successful build is kept for the life of this instance and there is no reset, so model
        // classes changed after the first call are not reflected.
        if (database != null) return database;
        
        try {
            database = createDatabaseFromClasses();
        }
        catch (Exception e) {
            // The checked exception from class loading or annotation reading is wrapped with the
            // original kept as its cause. That keeps getDatabase free of a throws clause while
            // open's caller can still reach the root failure.
            throw new RuntimeException("error creating database", e);
        }
        return database;
    }

    // builds the database definition from the model classes annotated with @OATable
    private Database createDatabaseFromClasses() throws Exception {
        // Tables, columns and links come from the annotations on the model classes, not from the
        // hand-written definitions in createDatabase.
        Database database = new Database();

        // Every class in the package of ApplicationType is scanned, and only those carrying
        // @OATable are kept. A model class placed in another package is therefore not picked up.
        // The names are joined to the package name before Class.forName, which throws if a name
        // cannot be loaded.
        String packageName = ApplicationType.class.getPackage().getName();
        String[] fnames = OAReflect.getClasses(packageName);
        // Starts as null rather than an empty array. OAArray.add takes the element type
        // Class.class along with the current array, and its result is stored back. If no @OATable
        // class is found, null is what reaches OAAnnotationDelegate.update.
        Class[] classes = null;
        for (String fn : fnames) {
            // Class.forName with one argument also initializes the class, so static initializers
            // run here for every scanned class, including those without @OATable.
            Class c = Class.forName(packageName + "." + fn);
            // getAnnotation sees @OATable only if that annotation is retained at run time. A class
            // whose annotation is not visible this way is skipped like an unannotated one.
            OATable ot = (OATable) c.getAnnotation(OATable.class);
            if (ot == null) continue;
            // Classes are appended in the order getClasses returned them.
            classes = (Class[])OAArray.add(Class.class, classes, c);
        }
        // All table, column and link definitions are added to the empty Database in this one call;
        // this method adds nothing of its own.
        OAAnnotationDelegate.update(database, classes);
        
        // The local variable hides the field of the same name inside this method. The returned
        // object is what getDatabase stores in the field.
        return database;
    }
    
    /**
     * Hand-written schema covering the same model tables. Here the positions of the columns, not
     * their names, are what the links refer to.
     */
    private Database createDatabase() {
        // Each constant is the slot of its table in the array. MAX, 17, is one past the last slot
        // and sizes the array. A new table needs its own constant, with MAX raised by one;
        // otherwise the assignment goes past the end of the array and throws
        // ArrayIndexOutOfBoundsException.
        int NEXTNUMBER = 0, APPLICATIONTYPE = 1, APPLICATIONVERSION = 2, APPRUNTIME = 3, APPRUNTIMEERROR = 4, APPSERVER = 5, APPSTORESERVER = 6, APPUSER = 7, APPUSERERROR = 8, APPUSERLOGIN = 9, CLIENTAPP = 10, ENVIRONMENT = 11, RUNNINGAPP = 12, SERVER = 13, SERVERAPPLICATION = 14, SINGLEAPP = 15, APPUSERAPPLICATIONTYPE = 16, MAX = 17;

        // The tables are gathered in a plain array first and handed to db only at the end, after
        // every column, index and link has been added.
        Database db = new Database();
        // Seventeen slots, each filled below. A slot left null would reach setTables as null.
        Table[] tables = new Table[MAX];
        // NextNumber maps to the counter class from the autonumber package rather than to a model
        // class, and createDAO gives it no DAO.
        tables[NEXTNUMBER] = new Table("NextNumber", NextNumber.class);
        tables[APPLICATIONTYPE] = new Table("ApplicationType", ApplicationType.class);
        tables[APPLICATIONVERSION] = new Table("ApplicationVersion", ApplicationVersion.class);
        tables[APPRUNTIME] = new Table("AppRuntime", AppRuntime.class);
        tables[APPRUNTIMEERROR] = new Table("AppRuntimeError", AppRuntimeError.class);
        tables[APPSERVER] = new Table("AppServer", AppServer.class);
        tables[APPSTORESERVER] = new Table("AppStoreServer", AppStoreServer.class);
        tables[APPUSER] = new Table("AppUser", AppUser.class);
        tables[APPUSERERROR] = new Table("AppUserError", AppUserError.class);
        tables[APPUSERLOGIN] = new Table("AppUserLogin", AppUserLogin.class);
        tables[CLIENTAPP] = new Table("ClientApp", ClientApp.class);
        tables[ENVIRONMENT] = new Table("Environment", Environment.class);
        tables[RUNNINGAPP] = new Table("RunningApp", RunningApp.class);
        tables[SERVER] = new Table("Server", Server.class);
        tables[SERVERAPPLICATION] = new Table("ServerApplication", ServerApplication.class);
        tables[SINGLEAPP] = new Table("SingleApp", SingleApp.class);
        // This join table has no model class. Its rows only pair an AppUser id with an
        // ApplicationType id.
        tables[APPUSERAPPLICATIONTYPE] = new Table("AppUserApplicationType", true);

        Column[] cols;

        // NextNumber is keyed by a string and holds an integer counter. Unlike the model tables,
        // its key is not marked assignNextNumber.
        cols = new Column[2];
        // A 75-character VARCHAR key. Unlike the model tables, this table has no Created column
        // and takes part in no link.
        cols[0] = new Column("nextNumberId", "nextNumberId", java.sql.Types.VARCHAR, 75);
        cols[0].primaryKey = true;
        cols[1] = new Column("nextNumber", "nextNumber", java.sql.Types.INTEGER);
        tables[NEXTNUMBER].setColumns(cols);

        // Fourteen columns for ApplicationType. It has no foreign key column, so each of its links
        // (to versions, server applications, single apps and the join table) refers to position 0.
        cols = new Column[14];
        // The order of the columns in each table fixes the positions used by the addLink calls at
        // the end, so inserting or moving a column means renumbering those links. Id is the
        // primary key, and assignNextNumber has its value assigned instead of being supplied.
        cols[0] = new Column("Id", "id", java.sql.Types.INTEGER, 20);
        cols[0].primaryKey = true;
        cols[0].assignNextNumber = true;
        cols[1] = new Column("Created", "created", java.sql.Types.TIMESTAMP);
        cols[2] = new Column("Name", "name", java.sql.Types.VARCHAR, 40);
        cols[3] = new Column("AbbrevName", "abbrevName", java.sql.Types.VARCHAR, 8);
        cols[4] = new Column("DirectoryName", "directoryName", java.sql.Types.VARCHAR, 45);
        cols[5] = new Column("SingleTypeOnly", "singleTypeOnly", java.sql.Types.BOOLEAN);
        cols[6] = new Column("ClientPort", "clientPort", java.sql.Types.INTEGER);
        cols[7] = new Column("HttpPort", "httpPort", java.sql.Types.INTEGER);
        cols[8] = new Column("HttpsPort", "httpsPort", java.sql.Types.INTEGER);
        cols[9] = new Column("DownloadUrl", "downloadUrl", java.sql.Types.VARCHAR, 125);
        cols[10] = new Column("JarFileName", "jarFileName", java.sql.Types.VARCHAR, 70);
        cols[11] = new Column("MainClass", "mainClass", java.sql.Types.VARCHAR, 75);
        cols[12] = new Column("JvmOptions", "jvmOptions", java.sql.Types.VARCHAR, 120);
        // Icon is the last column, position 13, holding binary data as a BLOB. A column added
        // after it shifts no link number, since this table's links refer only to position 0.
        cols[13] = new Column("Icon", "icon", java.sql.Types.BLOB);
        tables[APPLICATIONTYPE].setColumns(cols);

        // Seven columns. ApplicationVersion points to ApplicationType through position 6, and
        // server applications and single apps point to it through its Id.
        cols = new Column[7];
        cols[0] = new Column("Id", "id", java.sql.Types.INTEGER, 20);
        cols[0].primaryKey = true;
        cols[0].assignNextNumber = true;
        cols[1] = new Column("Created", "created", java.sql.Types.TIMESTAMP);
        cols[2] = new Column("Version", "version", java.sql.Types.VARCHAR, 12);
        cols[3] = new Column("Release", "release", java.sql.Types.INTEGER);
        cols[4] = new Column("Completed", "completed", java.sql.Types.TIMESTAMP);
        cols[5] = new Column("Verified", "verified", java.sql.Types.TIMESTAMP);
        // Foreign key columns use this two-argument form. Its position here, 6, is the number the
        // ApplicationVersion.applicationType link refers to.
        cols[6] = new Column("ApplicationTypeId", true);
        tables[APPLICATIONVERSION].setColumns(cols);

        // Each foreign key column in this method gets one such index. The index is named by
        // joining the owning table and the linked table, with the column name as the second
        // argument and true as the third.
        tables[APPLICATIONVERSION].addIndex(new Index("ApplicationVersionApplicationType", "ApplicationTypeId", true));

        // AppRuntime holds no foreign key, so its only link, appRuntimeErrors, refers to position
        // 0. Created is typed DATE here, while most other tables use TIMESTAMP.
        cols = new Column[7];
        cols[0] = new Column("Id", "id", java.sql.Types.INTEGER, 20);
        cols[0].primaryKey = true;
        cols[0].assignNextNumber = true;
        cols[1] = new Column("Created", "created", java.sql.Types.DATE);
        cols[2] = new Column("EnvName", "envName", java.sql.Types.VARCHAR, 20);
        cols[3] = new Column("IsProd", "isProd", java.sql.Types.BOOLEAN);
        cols[4] = new Column("Started", "started", java.sql.Types.TIMESTAMP);
        cols[5] = new Column("Stopped", "stopped", java.sql.Types.TIMESTAMP);
        cols[6] = new Column("Version", "version", java.sql.Types.VARCHAR, 20);
        tables[APPRUNTIME].setColumns(cols);

        // Six columns. The foreign key AppRuntimeId sits at position 5, the number that
        // AppRuntimeError.appRuntime uses.
        cols = new Column[6];
        cols[0] = new Column("Id", "id", java.sql.Types.INTEGER, 20);
        cols[0].primaryKey = true;
        cols[0].assignNextNumber = true;
        cols[1] = new Column("Created", "created", java.sql.Types.TIMESTAMP);
        cols[2] = new Column("Message", "message", java.sql.Types.VARCHAR, 0);
        // Column and property names differ here: the column is Acknowledged and the second
        // argument is ack.
        cols[3] = new Column("Acknowledged", "ack", java.sql.Types.BOOLEAN);
        cols[4] = new Column("StackTrace", "stackTrace", java.sql.Types.CLOB);
        cols[5] = new Column("AppRuntimeId", true);
        tables[APPRUNTIMEERROR].setColumns(cols);

        tables[APPRUNTIMEERROR].addIndex(new Index("AppRuntimeErrorAppRuntime", "AppRuntimeId", true));

        // AppServer's foreign key AppUserLoginId sits at position 5, matching its appUserLogin
        // link. Its Id length is 5, where most tables use 20.
        cols = new Column[6];
        cols[0] = new Column("Id", "id", java.sql.Types.INTEGER, 5);
        cols[0].primaryKey = true;
        cols[0].assignNextNumber = true;
        cols[1] = new Column("Created", "created", java.sql.Types.TIMESTAMP);
        cols[2] = new Column("Started", "started", java.sql.Types.TIMESTAMP);
        cols[3] = new Column("DemoMode", "demoMode", java.sql.Types.BOOLEAN);
        cols[4] = new Column("Release", "release", java.sql.Types.VARCHAR, 18);
        cols[5] = new Column("AppUserLoginId", true);
        tables[APPSERVER].setColumns(cols);

        tables[APPSERVER].addIndex(new Index("AppServerAppUserLogin", "AppUserLoginId", true));

        // AppStoreServer's foreign key RunningAppId is at position 4, the number its runningApp
        // link uses.
        cols = new Column[5];
        cols[0] = new Column("Id", "id", java.sql.Types.INTEGER, 20);
        cols[0].primaryKey = true;
        cols[0].assignNextNumber = true;
        cols[1] = new Column("Created", "created", java.sql.Types.TIMESTAMP);
        cols[2] = new Column("Name", "name", java.sql.Types.VARCHAR, 70);
        cols[3] = new Column("Server", "server", java.sql.Types.VARCHAR, 75);
        cols[4] = new Column("RunningAppId", true);
        tables[APPSTORESERVER].setColumns(cols);

        tables[APPSTORESERVER].addIndex(new Index("AppStoreServerRunningApp", "RunningAppId", true));

        // AppUser has ten columns and no foreign key, so every link it declares, including the one
        // to the join table, refers to position 0, its Id. It has no Created column.
        cols = new Column[10];
        cols[0] = new Column("Id", "id", java.sql.Types.INTEGER, 5);
        cols[0].primaryKey = true;
        cols[0].assignNextNumber = true;
        cols[1] = new Column("LoginId", "loginId", java.sql.Types.VARCHAR, 24);
        cols[2] = new Column("Password", "password", java.sql.Types.VARCHAR, 50);
        cols[3] = new Column("Admin", "admin", java.sql.Types.BOOLEAN);
        cols[4] = new Column("EditProcessed", "editProcessed", java.sql.Types.BOOLEAN);
        cols[5] = new Column("FirstName", "firstName", java.sql.Types.VARCHAR, 30);
        cols[6] = new Column("LastName", "lastName", java.sql.Types.VARCHAR, 55);
        cols[7] = new Column("InactiveDate", "inactiveDate", java.sql.Types.DATE);
        cols[8] = new Column("Note", "note", java.sql.Types.CLOB);
        cols[9] = new Column("DisableAutoLogin", "disableAutoLogin", java.sql.Types.BOOLEAN);
        tables[APPUSER].setColumns(cols);

        // AppUserError has no Created column; DateTimeValue sits at position 1, stored as
        // TIMESTAMP under the property name dateTime. Its foreign key is at position 6.
        cols = new Column[7];
        cols[0] = new Column("Id", "id", java.sql.Types.INTEGER, 5);
        cols[0].primaryKey = true;
        cols[0].assignNextNumber = true;
        cols[1] = new Column("DateTimeValue", "dateTime", java.sql.Types.TIMESTAMP);
        cols[2] = new Column("Message", "message", java.sql.Types.VARCHAR, 250);
        cols[3] = new Column("StackTrace", "stackTrace", java.sql.Types.CLOB);
        // A SQL DATE column holds no time of day.
        cols[4] = new Column("Reviewed", "reviewed", java.sql.Types.DATE);
        cols[5] = new Column("ReviewNote", "reviewNote", java.sql.Types.VARCHAR, 254);
        cols[6] = new Column("AppUserLoginId", true);
        tables[APPUSERERROR].setColumns(cols);

        tables[APPUSERERROR].addIndex(new Index("AppUserErrorAppUserLogin", "AppUserLoginId", true));

        // Thirteen columns. The two foreign keys come last and each gets an index below.
        cols = new Column[13];
        cols[0] = new Column("Id", "id", java.sql.Types.INTEGER, 5);
        cols[0].primaryKey = true;
        cols[0].assignNextNumber = true;
        cols[1] = new Column("Created", "created", java.sql.Types.TIMESTAMP);
        cols[2] = new Column("Location", "location", java.sql.Types.VARCHAR, 50);
        cols[3] = new Column("ComputerName", "computerName", java.sql.Types.VARCHAR, 32);
        cols[4] = new Column("TimeZone", "timeZone", java.sql.Types.VARCHAR, 60);
        cols[5] = new Column("Disconnected", "disconnected", java.sql.Types.TIMESTAMP);
        cols[6] = new Column("ConnectionId", "connectionId", java.sql.Types.INTEGER);
        cols[7] = new Column("HostName", "hostName", java.sql.Types.VARCHAR, 35);
        cols[8] = new Column("IpAddress", "ipAddress", java.sql.Types.VARCHAR, 20);
        // The memory figures use BIGINT, so values above the int range fit.
        cols[9] = new Column("TotalMemory", "totalMemory", java.sql.Types.BIGINT);
        cols[10] = new Column("FreeMemory", "freeMemory", java.sql.Types.BIGINT);
        cols[11] = new Column("AppUserId", true);
        cols[12] = new Column("RunningAppId", true);
        tables[APPUSERLOGIN].setColumns(cols);

        tables[APPUSERLOGIN].addIndex(new Index("AppUserLoginAppUser", "AppUserId", true));
        tables[APPUSERLOGIN].addIndex(new Index("AppUserLoginRunningApp", "RunningAppId", true));

        // ClientApp carries three foreign keys at positions 2, 3 and 4. Its appUser, runningApp
        // and serverApplication links use them in that order.
        cols = new Column[5];
        cols[0] = new Column("Id", "id", java.sql.Types.INTEGER, 20);
        cols[0].primaryKey = true;
        cols[0].assignNextNumber = true;
        cols[1] = new Column("Created", "created", java.sql.Types.TIMESTAMP);
        cols[2] = new Column("AppUserId", true);
        cols[3] = new Column("RunningAppId", true);
        cols[4] = new Column("ServerApplicationId", true);
        tables[CLIENTAPP].setColumns(cols);

        tables[CLIENTAPP].addIndex(new Index("ClientAppAppUser", "AppUserId", true));
        tables[CLIENTAPP].addIndex(new Index("ClientAppRunningApp", "RunningAppId", true));
        tables[CLIENTAPP].addIndex(new Index("ClientAppServerApplication", "ServerApplicationId", true));

        // Environment holds no foreign key. Servers point to it through Server.EnvironmentId, and
        // its servers link refers to its Id at position 0.
        cols = new Column[6];
        cols[0] = new Column("Id", "id", java.sql.Types.INTEGER, 20);
        cols[0].primaryKey = true;
        cols[0].assignNextNumber = true;
        cols[1] = new Column("Created", "created", java.sql.Types.TIMESTAMP);
        cols[2] = new Column("Name", "name", java.sql.Types.VARCHAR, 35);
        cols[3] = new Column("AbbrevName", "abbrevName", java.sql.Types.VARCHAR, 8);
        cols[4] = new Column("Type", "type", java.sql.Types.INTEGER);
        cols[5] = new Column("Seq", "seq", java.sql.Types.INTEGER);
        tables[ENVIRONMENT].setColumns(cols);

        // RunningApp holds no foreign key, yet five tables point to it, so each of its five links
        // refers to position 0.
        cols = new Column[7];
        cols[0] = new Column("Id", "id", java.sql.Types.INTEGER, 20);
        cols[0].primaryKey = true;
        cols[0].assignNextNumber = true;
        cols[1] = new Column("Created", "created", java.sql.Types.TIMESTAMP);
        cols[2] = new Column("StopRequest", "stopRequest", java.sql.Types.TIMESTAMP);
        cols[3] = new Column("Pid", "pid", java.sql.Types.BIGINT);
        cols[4] = new Column("Error", "error", java.sql.Types.VARCHAR, 240);
        cols[5] = new Column("CpuSeconds", "cpuSeconds", java.sql.Types.BIGINT);
        cols[6] = new Column("Stopped", "stopped", java.sql.Types.TIMESTAMP);
        tables[RUNNINGAPP].setColumns(cols);

        // Server's foreign keys are AppUserId at position 5 and EnvironmentId at 6, used by its
        // appUser and environment links.
        cols = new Column[7];
        cols[0] = new Column("Id", "id", java.sql.Types.INTEGER, 20);
        cols[0].primaryKey = true;
        cols[0].assignNextNumber = true;
        cols[1] = new Column("Created", "created", java.sql.Types.TIMESTAMP);
        cols[2] = new Column("Name", "name", java.sql.Types.VARCHAR, 55);
        cols[3] = new Column("Host", "host", java.sql.Types.VARCHAR, 45);
        cols[4] = new Column("IpAddress", "ipAddress", java.sql.Types.VARCHAR, 20);
        cols[5] = new Column("AppUserId", true);
        cols[6] = new Column("EnvironmentId", true);
        tables[SERVER].setColumns(cols);

        tables[SERVER].addIndex(new Index("ServerAppUser", "AppUserId", true));
        tables[SERVER].addIndex(new Index("ServerEnvironment", "EnvironmentId", true));

        // ServerApplication has four foreign keys at positions 6 to 9, in the same order as its
        // links to applicationType, applicationVersion, runningApp and server.
        cols = new Column[10];
        cols[0] = new Column("Id", "id", java.sql.Types.INTEGER, 20);
        cols[0].primaryKey = true;
        cols[0].assignNextNumber = true;
        cols[1] = new Column("Created", "created", java.sql.Types.TIMESTAMP);
        cols[2] = new Column("ClientPort", "clientPort", java.sql.Types.INTEGER);
        cols[3] = new Column("HttpPort", "httpPort", java.sql.Types.INTEGER);
        cols[4] = new Column("HttpsPort", "httpsPort", java.sql.Types.INTEGER);
        cols[5] = new Column("LastConnect", "lastConnect", java.sql.Types.TIMESTAMP);
        cols[6] = new Column("ApplicationTypeId", true);
        cols[7] = new Column("ApplicationVersionId", true);
        cols[8] = new Column("RunningAppId", true);
        cols[9] = new Column("ServerId", true);
        tables[SERVERAPPLICATION].setColumns(cols);

        tables[SERVERAPPLICATION].addIndex(new Index("ServerApplicationApplicationType", "ApplicationTypeId", true));
        tables[SERVERAPPLICATION].addIndex(new Index("ServerApplicationApplicationVersion", "ApplicationVersionId", true));
        tables[SERVERAPPLICATION].addIndex(new Index("ServerApplicationRunningApp", "RunningAppId", true));
        tables[SERVERAPPLICATION].addIndex(new Index("ServerApplicationServer", "ServerId", true));

        // SingleApp's four foreign keys fill positions 2 to 5. Its links to applicationType,
        // applicationVersion, appUser and runningApp use them in that order.
        cols = new Column[6];
        cols[0] = new Column("Id", "id", java.sql.Types.INTEGER, 20);
        cols[0].primaryKey = true;
        cols[0].assignNextNumber = true;
        cols[1] = new Column("Created", "created", java.sql.Types.TIMESTAMP);
        cols[2] = new Column("ApplicationTypeId", true);
        cols[3] = new Column("ApplicationVersionId", true);
        cols[4] = new Column("AppUserId", true);
        cols[5] = new Column("RunningAppId", true);
        tables[SINGLEAPP].setColumns(cols);

        tables[SINGLEAPP].addIndex(new Index("SingleAppApplicationType", "ApplicationTypeId", true));
        tables[SINGLEAPP].addIndex(new Index("SingleAppApplicationVersion", "ApplicationVersionId", true));
        tables[SINGLEAPP].addIndex(new Index("SingleAppAppUser", "AppUserId", true));
        tables[SINGLEAPP].addIndex(new Index("SingleAppRunningApp", "RunningAppId", true));

        cols = new Column[2];
        // The join table's columns use the two-argument constructor with null, where the model
        // tables' foreign key columns pass true. This table has no primary key column.
        cols[0] = new Column("AppUserId", null);
        cols[1] = new Column("ApplicationTypeId", null);
        tables[APPUSERAPPLICATIONTYPE].setColumns(cols);

        // Each index covers one of the two join columns. It is built from a String array, without
        // the third argument used for the model tables' indexes.
        tables[APPUSERAPPLICATIONTYPE].addIndex(new Index("ApplicationTypeAppUser", new String[] { "AppUserId" }));
        tables[APPUSERAPPLICATIONTYPE].addIndex(new Index("AppUserApplicationType", new String[] { "ApplicationTypeId" }));

        // Links are declared in pairs. The third argument names the link on the other table that
        // points back, so renaming one side needs the matching change on the other. The int array
        // lists positions in this table's cols array: the side holding the foreign key gives the
        // position of that column, and the other side gives 0, its primary key. For example,
        // ApplicationVersion.applicationType uses {6}, which is cols[6] "ApplicationTypeId", while
        // ApplicationType.applicationVersions uses {0}, its Id.
        tables[APPLICATIONTYPE].addLink("applicationVersions", tables[APPLICATIONVERSION], "applicationType", new int[] {0});
        tables[APPLICATIONTYPE].addLink("serverApplications", tables[SERVERAPPLICATION], "applicationType", new int[] {0});
        tables[APPLICATIONTYPE].addLink("singleApps", tables[SINGLEAPP], "applicationType", new int[] {0});
        tables[APPLICATIONVERSION].addLink("applicationType", tables[APPLICATIONTYPE], "applicationVersions", new int[] {6});
        tables[APPLICATIONVERSION].addLink("serverApplications", tables[SERVERAPPLICATION], "applicationVersion", new int[] {0});
        tables[APPLICATIONVERSION].addLink("singleApps", tables[SINGLEAPP], "applicationVersion", new int[] {0});
        // The AppRuntime pair: the parent side gives 0, and its partner on the next line gives 5,
        // AppRuntimeError's AppRuntimeId.
        tables[APPRUNTIME].addLink("appRuntimeErrors", tables[APPRUNTIMEERROR], "appRuntime", new int[] {0});
        tables[APPRUNTIMEERROR].addLink("appRuntime", tables[APPRUNTIME], "appRuntimeErrors", new int[] {5});
        // AppServer's side of the pair with AppUserLogin.appServers, which is declared further
        // down with position 0.
        tables[APPSERVER].addLink("appUserLogin", tables[APPUSERLOGIN], "appServers", new int[] {5});
        // Pairs with RunningApp.appStoreServer below, whose third argument names this link,
        // runningApp, exactly.
        tables[APPSTORESERVER].addLink("runningApp", tables[RUNNINGAPP], "appStoreServer", new int[] {4});
        tables[APPUSER].addLink("appUserLogins", tables[APPUSERLOGIN], "appUser", new int[] {0});
        tables[APPUSER].addLink("clientApps", tables[CLIENTAPP], "appUser", new int[] {0});
        // Pairs with Server.appUser, which gives position 5, Server's AppUserId.
        tables[APPUSER].addLink("server", tables[SERVER], "appUser", new int[] {0});
        tables[APPUSER].addLink("singleApps", tables[SINGLEAPP], "appUser", new int[] {0});
        // Pairs with AppUserLogin.appUserErrors. Position 6 is AppUserError's AppUserLoginId.
        tables[APPUSERERROR].addLink("appUserLogin", tables[APPUSERLOGIN], "appUserErrors", new int[] {6});
        tables[APPUSERLOGIN].addLink("appServers", tables[APPSERVER], "appUserLogin", new int[] {0});
        tables[APPUSERLOGIN].addLink("appUser", tables[APPUSER], "appUserLogins", new int[] {11});
        tables[APPUSERLOGIN].addLink("appUserErrors", tables[APPUSERERROR], "appUserLogin", new int[] {0});
        // {12} is cols[12] "RunningAppId" of AppUserLogin. The same table's appUser link uses
        // {11}, which is "AppUserId", so inserting a column ahead of them would shift both
        // numbers.
        tables[APPUSERLOGIN].addLink("runningApp", tables[RUNNINGAPP], "appUserLogin", new int[] {12});
        // ClientApp's three links name its foreign key positions 2, 3 and 4 directly. Their
        // partners on AppUser, RunningApp and ServerApplication each give 0.
        tables[CLIENTAPP].addLink("appUser", tables[APPUSER], "clientApps", new int[] {2});
        tables[CLIENTAPP].addLink("runningApp", tables[RUNNINGAPP], "clientApp", new int[] {3});
        tables[CLIENTAPP].addLink("serverApplication", tables[SERVERAPPLICATION], "clientApps", new int[] {4});
        // Pairs with Server.environment, which gives 6, Server's EnvironmentId.
        tables[ENVIRONMENT].addLink("servers", tables[SERVER], "environment", new int[] {0});
        // RunningApp's links to the five tables that reference it all give 0. Each partner link
        // gives that table's RunningAppId position.
        tables[RUNNINGAPP].addLink("appStoreServer", tables[APPSTORESERVER], "runningApp", new int[] {0});
        tables[RUNNINGAPP].addLink("appUserLogin", tables[APPUSERLOGIN], "runningApp", new int[] {0});
        tables[RUNNINGAPP].addLink("clientApp", tables[CLIENTAPP], "runningApp", new int[] {0});
        tables[RUNNINGAPP].addLink("serverApplication", tables[SERVERAPPLICATION], "runningApp", new int[] {0});
        tables[RUNNINGAPP].addLink("singleApp", tables[SINGLEAPP], "runningApp", new int[] {0});
        tables[SERVER].addLink("appUser", tables[APPUSER], "server", new int[] {5});
        tables[SERVER].addLink("environment", tables[ENVIRONMENT], "servers", new int[] {6});
        tables[SERVER].addLink("serverApplications", tables[SERVERAPPLICATION], "server", new int[] {0});
        // ServerApplication's foreign key links run 6, 7, 8 and 9 against its columns. Its
        // clientApps link among them uses 0 because ClientApp holds that key.
        tables[SERVERAPPLICATION].addLink("applicationType", tables[APPLICATIONTYPE], "serverApplications", new int[] {6});
        tables[SERVERAPPLICATION].addLink("applicationVersion", tables[APPLICATIONVERSION], "serverApplications", new int[] {7});
        tables[SERVERAPPLICATION].addLink("clientApps", tables[CLIENTAPP], "serverApplication", new int[] {0});
        tables[SERVERAPPLICATION].addLink("runningApp", tables[RUNNINGAPP], "serverApplication", new int[] {8});
        tables[SERVERAPPLICATION].addLink("server", tables[SERVER], "serverApplications", new int[] {9});
        // SingleApp's links give positions 2 through 5, matching its column order.
        tables[SINGLEAPP].addLink("applicationType", tables[APPLICATIONTYPE], "singleApps", new int[] {2});
        tables[SINGLEAPP].addLink("applicationVersion", tables[APPLICATIONVERSION], "singleApps", new int[] {3});
        tables[SINGLEAPP].addLink("appUser", tables[APPUSER], "singleApps", new int[] {4});
        tables[SINGLEAPP].addLink("runningApp", tables[RUNNINGAPP], "singleApp", new int[] {5});
        // The many-to-many between AppUser and ApplicationType goes through the join table. In
        // that table, position 0 is AppUserId and position 1 is ApplicationTypeId. Each model
        // table joins with its own Id at position 0.
        tables[APPUSERAPPLICATIONTYPE].addLink("appUsers", tables[APPUSER], "applicationTypes", new int[] {0});
        tables[APPUSER].addLink("applicationTypes", tables[APPUSERAPPLICATIONTYPE], "appUsers", new int[] {0});
        tables[APPUSERAPPLICATIONTYPE].addLink("applicationTypes", tables[APPLICATIONTYPE], "appUsers", new int[] {1});
        tables[APPLICATIONTYPE].addLink("appUsers", tables[APPUSERAPPLICATIONTYPE], "applicationTypes", new int[] {0});

        // setTables receives all seventeen tables at once, after every link has been set between
        // entries of the same array.
        db.setTables(tables);
        return db;
    }    

    /**
     * Gives each named table its own DataAccessObject. Each is an anonymous subclass that reports
     * the primary key select text and the full select column list, and turns the current row into
     * an object through the matching protected reader of this class. Seventeen tables are named.
     * Each is looked up by name, and its DAO is attached only when the table is found. NextNumber
     * and the join table get none. open calls this every time it builds a new data source.
     */
    protected void createDAO(Database db) {
        // Both locals are reused by every block. Each block assigns a fresh anonymous instance, so
        // no DAO is shared between tables.
        DataAccessObject dao;
        Table table;
        
        
        // As an anonymous inner class, this DAO holds a reference to the enclosing DataSource,
        // which getObject uses.
        dao = new DataAccessObject() {
            // Static final String fields are allowed in an anonymous class because they are
            // compile-time constants. The key is qualified by its table name, as the select
            // columns are.
            private static final String pkeyColumns = "ApplicationType.Id";
            // Icon, the BLOB column, is not in this select list, so rows read through this DAO do
            // not include it.
            private static final String columns = "ApplicationType.Id, ApplicationType.Created, ApplicationType.Name, ApplicationType.AbbrevName, ApplicationType.SingleTypeOnly, ApplicationType.ClientPort, ApplicationType.HttpPort, ApplicationType.HttpsPort, ApplicationType.DownloadUrl, ApplicationType.AppDirectory, ApplicationType.JarFileName, ApplicationType.MainClass, ApplicationType.JvmOptions"; 
            // Returns the qualified key column on its own, separate from the full list below.
            @Override
            public String getPkeySelectColumns() {
                return pkeyColumns;
            }
            @Override
            public String getSelectColumns() {
                return columns;
            }
            // Called once per row. rsi supplies the result set and receives the found-in-cache
            // flag that the reader may set.
            @Override
            public OAObject getObject(ResultSetInfo rsi) throws SQLException {
                // Goes through DataSource.this, so a subclass that overrides getApplicationType
                // changes how rows become objects.
                return DataSource.this.getApplicationType(rsi.getResultSet(), rsi);
            }
        };

        // The name passed to getTable must match the table name in the database definition
        // exactly, or this DAO is silently left unattached.
        table = db.getTable("ApplicationType");
        // When the lookup returns null, the DAO built above is simply dropped.
        if (table != null) table.setDataAccessObject(dao);
        
        
        // ApplicationVersion's DAO. Like every block here, its select list begins with the Id,
        // since the reader takes the id from column 1.
        dao = new DataAccessObject() {
            private static final String pkeyColumns = "ApplicationVersion.Id";
            // The foreign key ApplicationTypeId is in the select list, so the row handed to load
            // includes it.
            private static final String columns = "ApplicationVersion.Id, ApplicationVersion.Created, ApplicationVersion.Version, ApplicationVersion.Release, ApplicationVersion.Completed, ApplicationVersion.Verified, ApplicationVersion.ApplicationTypeId"; 
            @Override
            public String getPkeySelectColumns() {
                return pkeyColumns;
            }
            @Override
            public String getSelectColumns() {
                return columns;
            }
            @Override
            public OAObject getObject(ResultSetInfo rsi) throws SQLException {
                return DataSource.this.getApplicationVersion(rsi.getResultSet(), rsi);
            }
        };

        table = db.getTable("ApplicationVersion");
        if (table != null) table.setDataAccessObject(dao);
        

        dao = new DataAccessObject() {
            private static final String pkeyColumns = "AppRuntime.Id";
            // AppRuntime has no foreign key, so its list holds only its own fields.
            private static final String columns = "AppRuntime.Id, AppRuntime.Created, AppRuntime.EnvName, AppRuntime.IsProd, AppRuntime.Started, AppRuntime.Stopped, AppRuntime.Version"; 
            @Override
            public String getPkeySelectColumns() {
                return pkeyColumns;
            }
            @Override
            public String getSelectColumns() {
                return columns;
            }
            @Override
            public OAObject getObject(ResultSetInfo rsi) throws SQLException {
                return DataSource.this.getAppRuntime(rsi.getResultSet(), rsi);
            }
        };

        table = db.getTable("AppRuntime");
        if (table != null) table.setDataAccessObject(dao);
        

        dao = new DataAccessObject() {
            private static final String pkeyColumns = "AppRuntimeError.Id";
            // StackTrace, a CLOB in the table definition, is part of every row read here.
            private static final String columns = "AppRuntimeError.Id, AppRuntimeError.Created, AppRuntimeError.Message, AppRuntimeError.Acknowledged, AppRuntimeError.StackTrace, AppRuntimeError.AppRuntimeId"; 
            @Override
            public String getPkeySelectColumns() {
                return pkeyColumns;
            }
            @Override
            public String getSelectColumns() {
                return columns;
            }
            @Override
            public OAObject getObject(ResultSetInfo rsi) throws SQLException {
                return DataSource.this.getAppRuntimeError(rsi.getResultSet(), rsi);
            }
        };

        table = db.getTable("AppRuntimeError");
        if (table != null) table.setDataAccessObject(dao);
        

        dao = new DataAccessObject() {
            private static final String pkeyColumns = "AppServer.Id";
            // AppServer's DAO. Release and AppUserLoginId come after the other fields.
            private static final String columns = "AppServer.Id, AppServer.Created, AppServer.Started, AppServer.DemoMode, AppServer.Release, AppServer.AppUserLoginId"; 
            @Override
            public String getPkeySelectColumns() {
                return pkeyColumns;
            }
            @Override
            public String getSelectColumns() {
                return columns;
            }
            @Override
            public OAObject getObject(ResultSetInfo rsi) throws SQLException {
                return DataSource.this.getAppServer(rsi.getResultSet(), rsi);
            }
        };

        table = db.getTable("AppServer");
        if (table != null) table.setDataAccessObject(dao);
        

        dao = new DataAccessObject() {
            private static final String pkeyColumns = "AppStoreServer.Id";
            private static final String columns = "AppStoreServer.Id, AppStoreServer.Created, AppStoreServer.Name, AppStoreServer.Server, AppStoreServer.RunningAppId"; 
            @Override
            public String getPkeySelectColumns() {
                return pkeyColumns;
            }
            @Override
            public String getSelectColumns() {
                return columns;
            }
            @Override
            public OAObject getObject(ResultSetInfo rsi) throws SQLException {
                return DataSource.this.getAppStoreServer(rsi.getResultSet(), rsi);
            }
        };

        table = db.getTable("AppStoreServer");
        if (table != null) table.setDataAccessObject(dao);
        

        dao = new DataAccessObject() {
            private static final String pkeyColumns = "AppUser.Id";
            // Password is part of the AppUser select list, so each AppUser row read through this
            // DAO includes it.
            private static final String columns = "AppUser.Id, AppUser.LoginId, AppUser.Password, AppUser.Admin, AppUser.EditProcessed, AppUser.FirstName, AppUser.LastName, AppUser.InactiveDate, AppUser.Note, AppUser.DisableAutoLogin, AppUser.SuperAdmin, AppUser.ShowAppStoreServers"; 
            @Override
            public String getPkeySelectColumns() {
                return pkeyColumns;
            }
            @Override
            public String getSelectColumns() {
                return columns;
            }
            @Override
            public OAObject getObject(ResultSetInfo rsi) throws SQLException {
                return DataSource.this.getAppUser(rsi.getResultSet(), rsi);
            }
        };

        table = db.getTable("AppUser");
        if (table != null) table.setDataAccessObject(dao);
        

        dao = new DataAccessObject() {
            private static final String pkeyColumns = "AppUserError.Id";
            // AppUserError's second column is DateTimeValue rather than Created.
            private static final String columns = "AppUserError.Id, AppUserError.DateTimeValue, AppUserError.Message, AppUserError.StackTrace, AppUserError.Reviewed, AppUserError.ReviewNote, AppUserError.AppUserLoginId"; 
            @Override
            public String getPkeySelectColumns() {
                return pkeyColumns;
            }
            @Override
            public String getSelectColumns() {
                return columns;
            }
            @Override
            public OAObject getObject(ResultSetInfo rsi) throws SQLException {
                return DataSource.this.getAppUserError(rsi.getResultSet(), rsi);
            }
        };

        table = db.getTable("AppUserError");
        if (table != null) table.setDataAccessObject(dao);
        

        dao = new DataAccessObject() {
            private static final String pkeyColumns = "AppUserLogin.Id";
            // AppUserLogin's list has thirteen columns, ending with its two foreign keys.
            private static final String columns = "AppUserLogin.Id, AppUserLogin.Created, AppUserLogin.Location, AppUserLogin.ComputerName, AppUserLogin.TimeZone, AppUserLogin.Disconnected, AppUserLogin.ConnectionId, AppUserLogin.HostName, AppUserLogin.IpAddress, AppUserLogin.TotalMemory, AppUserLogin.FreeMemory, AppUserLogin.AppUserId, AppUserLogin.RunningAppId"; 
            @Override
            public String getPkeySelectColumns() {
                return pkeyColumns;
            }
            @Override
            public String getSelectColumns() {
                return columns;
            }
            @Override
            public OAObject getObject(ResultSetInfo rsi) throws SQLException {
                return DataSource.this.getAppUserLogin(rsi.getResultSet(), rsi);
            }
        };

        table = db.getTable("AppUserLogin");
        if (table != null) table.setDataAccessObject(dao);
        

        dao = new DataAccessObject() {
            private static final String pkeyColumns = "ClientApp.Id";
            // ClientApp's select list holds only the Id, Created and its three foreign keys.
            private static final String columns = "ClientApp.Id, ClientApp.Created, ClientApp.AppUserId, ClientApp.RunningAppId, ClientApp.ServerApplicationId"; 
            @Override
            public String getPkeySelectColumns() {
                return pkeyColumns;
            }
            @Override
            public String getSelectColumns() {
                return columns;
            }
            @Override
            public OAObject getObject(ResultSetInfo rsi) throws SQLException {
                return DataSource.this.getClientApp(rsi.getResultSet(), rsi);
            }
        };

        table = db.getTable("ClientApp");
        if (table != null) table.setDataAccessObject(dao);
        

        dao = new DataAccessObject() {
            private static final String pkeyColumns = "Environment.Id";
            private static final String columns = "Environment.Id, Environment.Created, Environment.Name, Environment.AbbrevName, Environment.Type, Environment.Seq"; 
            @Override
            public String getPkeySelectColumns() {
                return pkeyColumns;
            }
            @Override
            public String getSelectColumns() {
                return columns;
            }
            @Override
            public OAObject getObject(ResultSetInfo rsi) throws SQLException {
                return DataSource.this.getEnvironment(rsi.getResultSet(), rsi);
            }
        };

        table = db.getTable("Environment");
        if (table != null) table.setDataAccessObject(dao);
        

        dao = new DataAccessObject() {
            private static final String pkeyColumns = "RunningApp.Id";
            private static final String columns = "RunningApp.Id, RunningApp.Created, RunningApp.StopRequest, RunningApp.Pid, RunningApp.Error, RunningApp.CpuSeconds, RunningApp.Stopped"; 
            @Override
            public String getPkeySelectColumns() {
                return pkeyColumns;
            }
            @Override
            public String getSelectColumns() {
                return columns;
            }
            @Override
            public OAObject getObject(ResultSetInfo rsi) throws SQLException {
                return DataSource.this.getRunningApp(rsi.getResultSet(), rsi);
            }
        };

        table = db.getTable("RunningApp");
        if (table != null) table.setDataAccessObject(dao);
        

        dao = new DataAccessObject() {
            private static final String pkeyColumns = "Server.Id";
            // Server's list ends with its two foreign keys, AppUserId and EnvironmentId.
            private static final String columns = "Server.Id, Server.Created, Server.Name, Server.Host, Server.IpAddress, Server.AppUserId, Server.EnvironmentId"; 
            @Override
            public String getPkeySelectColumns() {
                return pkeyColumns;
            }
            @Override
            public String getSelectColumns() {
                return columns;
            }
            @Override
            public OAObject getObject(ResultSetInfo rsi) throws SQLException {
                return DataSource.this.getServer(rsi.getResultSet(), rsi);
            }
        };

        table = db.getTable("Server");
        if (table != null) table.setDataAccessObject(dao);
        

        dao = new DataAccessObject() {
            private static final String pkeyColumns = "ServerApplication.Id";
            // Four foreign keys close ServerApplication's select list.
            private static final String columns = "ServerApplication.Id, ServerApplication.Created, ServerApplication.Name, ServerApplication.ClientPort, ServerApplication.HttpPort, ServerApplication.HttpsPort, ServerApplication.LastConnect, ServerApplication.ApplicationTypeId, ServerApplication.ApplicationVersionId, ServerApplication.RunningAppId, ServerApplication.ServerId"; 
            @Override
            public String getPkeySelectColumns() {
                return pkeyColumns;
            }
            @Override
            public String getSelectColumns() {
                return columns;
            }
            @Override
            public OAObject getObject(ResultSetInfo rsi) throws SQLException {
                return DataSource.this.getServerApplication(rsi.getResultSet(), rsi);
            }
        };

        table = db.getTable("ServerApplication");
        if (table != null) table.setDataAccessObject(dao);
        

        dao = new DataAccessObject() {
            private static final String pkeyColumns = "SingleApp.Id";
            private static final String columns = "SingleApp.Id, SingleApp.Created, SingleApp.Name, SingleApp.ApplicationTypeId, SingleApp.ApplicationVersionId, SingleApp.AppUserId, SingleApp.RunningAppId"; 
            @Override
            public String getPkeySelectColumns() {
                return pkeyColumns;
            }
            @Override
            public String getSelectColumns() {
                return columns;
            }
            @Override
            public OAObject getObject(ResultSetInfo rsi) throws SQLException {
                return DataSource.this.getSingleApp(rsi.getResultSet(), rsi);
            }
        };

        table = db.getTable("SingleApp");
        if (table != null) table.setDataAccessObject(dao);
        

        dao = new DataAccessObject() {
            private static final String pkeyColumns = "VersionFile.Id";
            // VersionFile and PropertyValue get DAOs too. Each is attached only if a table with
            // that exact name exists in the Database passed in.
            private static final String columns = "VersionFile.Id, VersionFile.Created, VersionFile.Type, VersionFile.FilePath, VersionFile.ApplicationVersionId"; 
            @Override
            public String getPkeySelectColumns() {
                return pkeyColumns;
            }
            @Override
            public String getSelectColumns() {
                return columns;
            }
            @Override
            public OAObject getObject(ResultSetInfo rsi) throws SQLException {
                return DataSource.this.getVersionFile(rsi.getResultSet(), rsi);
            }
        };

        table = db.getTable("VersionFile");
        if (table != null) table.setDataAccessObject(dao);
        

        dao = new DataAccessObject() {
            private static final String pkeyColumns = "PropertyValue.Id";
            // Ignore is used as a column name here, qualified by its table like every other
            // column.
            private static final String columns = "PropertyValue.Id, PropertyValue.Created, PropertyValue.Name, PropertyValue.Value, PropertyValue.Ignore, PropertyValue.Note"; 
            @Override
            public String getPkeySelectColumns() {
                return pkeyColumns;
            }
            @Override
            public String getSelectColumns() {
                return columns;
            }
            @Override
            public OAObject getObject(ResultSetInfo rsi) throws SQLException {
                return DataSource.this.getPropertyValue(rsi.getResultSet(), rsi);
            }
        };

        table = db.getTable("PropertyValue");
        // Last attachment. Tables that createDAO did not name are left untouched.
        if (table != null) table.setDataAccessObject(dao);
        
    }

    /**
     * Cache-first reader used by the ApplicationType DAO, and the model for every reader below.
     * Column 1 of the result set must be the Id, which is why each DAO lists Id first in its
     * select columns. If an object with that id is already cached, it is returned as is and rsi is
     * flagged found-in-cache, so the rest of the row is not applied to it. Only a new instance is
     * loaded from rs. A SQL NULL id reads as 0 through getInt, so the lookup is then made with id
     * 0.
     */
    protected ApplicationType getApplicationType(java.sql.ResultSet rs, DataAccessObject.ResultSetInfo rsi) throws SQLException {
        // Only the first column is read here; the rest of the row is left for load.
        int id = rs.getInt(1);
        // The class goes into the lookup together with the id, so only an ApplicationType with
        // that id is looked for.
        ApplicationType applicationType = (ApplicationType) OAObjectCacheDelegate.getObject(ApplicationType.class, id);
        if (applicationType == null) {
            // A new instance is made with the no-argument constructor and filled from the same
            // row. The id already read is passed to load with the result set.
            applicationType = new ApplicationType();
            applicationType.load(rs, id);
        }
        else rsi.setFoundInCache(true);
        // The caller gets either the cached object or the freshly loaded one, and the flag in rsi
        // tells the two apart.
        return applicationType;
    }

    /**
     * Same cache-first reading as getApplicationType. Column 1 must be ApplicationVersion.Id, and
     * a cached instance is returned without applying the row.
     */
    protected ApplicationVersion getApplicationVersion(java.sql.ResultSet rs, DataAccessObject.ResultSetInfo rsi) throws SQLException {
        // Called from the ApplicationVersion DAO's getObject. The id read here is
        // ApplicationVersion.Id, first in that DAO's select list.
        int id = rs.getInt(1);
        ApplicationVersion applicationVersion = (ApplicationVersion) OAObjectCacheDelegate.getObject(ApplicationVersion.class, id);
        if (applicationVersion == null) {
            applicationVersion = new ApplicationVersion();
            applicationVersion.load(rs, id);
        }
        else rsi.setFoundInCache(true);
        return applicationVersion;
    }

    /**
     * Same cache-first reading as getApplicationType. Column 1 must be AppRuntime.Id.
     */
    protected AppRuntime getAppRuntime(java.sql.ResultSet rs, DataAccessObject.ResultSetInfo rsi) throws SQLException {
        int id = rs.getInt(1);
        // Each model class gets its own lookup, so AppRuntime id 7 and AppRuntimeError id 7 are
        // looked up separately.
        AppRuntime appRuntime = (AppRuntime) OAObjectCacheDelegate.getObject(AppRuntime.class, id);
        if (appRuntime == null) {
            appRuntime = new AppRuntime();
            appRuntime.load(rs, id);
        }
        else rsi.setFoundInCache(true);
        return appRuntime;
    }

    /**
     * Same cache-first reading as getApplicationType. Column 1 must be AppRuntimeError.Id.
     */
    protected AppRuntimeError getAppRuntimeError(java.sql.ResultSet rs, DataAccessObject.ResultSetInfo rsi) throws SQLException {
        int id = rs.getInt(1);
        AppRuntimeError appRuntimeError = (AppRuntimeError) OAObjectCacheDelegate.getObject(AppRuntimeError.class, id);
        if (appRuntimeError == null) {
            appRuntimeError = new AppRuntimeError();
            // load gets the same result set, still on this row, so the fields after the id come
            // from the AppRuntimeError select list.
            appRuntimeError.load(rs, id);
        }
        else rsi.setFoundInCache(true);
        return appRuntimeError;
    }

    /**
     * Same cache-first reading as getApplicationType. Column 1 must be AppServer.Id.
     */
    protected AppServer getAppServer(java.sql.ResultSet rs, DataAccessObject.ResultSetInfo rsi) throws SQLException {
        int id = rs.getInt(1);
        AppServer appServer = (AppServer) OAObjectCacheDelegate.getObject(AppServer.class, id);
        if (appServer == null) {
            appServer = new AppServer();
            // rsi is not touched on this path, so its found-in-cache flag keeps whatever value it
            // already had.
            appServer.load(rs, id);
        }
        else rsi.setFoundInCache(true);
        return appServer;
    }

    /**
     * Same cache-first reading as getApplicationType. Column 1 must be AppStoreServer.Id.
     */
    protected AppStoreServer getAppStoreServer(java.sql.ResultSet rs, DataAccessObject.ResultSetInfo rsi) throws SQLException {
        int id = rs.getInt(1);
        // With a cached AppStoreServer, the RunningAppId in this row is not applied, so a change
        // to it in the database is not seen through this call.
        AppStoreServer appStoreServer = (AppStoreServer) OAObjectCacheDelegate.getObject(AppStoreServer.class, id);
        if (appStoreServer == null) {
            appStoreServer = new AppStoreServer();
            appStoreServer.load(rs, id);
        }
        else rsi.setFoundInCache(true);
        return appStoreServer;
    }

    /**
     * Same cache-first reading as getApplicationType. Column 1 must be AppUser.Id.
     */
    protected AppUser getAppUser(java.sql.ResultSet rs, DataAccessObject.ResultSetInfo rsi) throws SQLException {
        int id = rs.getInt(1);
        // A cached AppUser is returned without rereading LoginId, Password or any other column of
        // this row.
        AppUser appUser = (AppUser) OAObjectCacheDelegate.getObject(AppUser.class, id);
        if (appUser == null) {
            appUser = new AppUser();
            appUser.load(rs, id);
        }
        else rsi.setFoundInCache(true);
        return appUser;
    }

    /**
     * Same cache-first reading as getApplicationType. Column 1 must be AppUserError.Id.
     */
    protected AppUserError getAppUserError(java.sql.ResultSet rs, DataAccessObject.ResultSetInfo rsi) throws SQLException {
        int id = rs.getInt(1);
        AppUserError appUserError = (AppUserError) OAObjectCacheDelegate.getObject(AppUserError.class, id);
        if (appUserError == null) {
            appUserError = new AppUserError();
            // Only this branch reads the columns after the first.
            appUserError.load(rs, id);
        }
        else rsi.setFoundInCache(true);
        return appUserError;
    }

    /**
     * Same cache-first reading as getApplicationType. Column 1 must be AppUserLogin.Id.
     */
    protected AppUserLogin getAppUserLogin(java.sql.ResultSet rs, DataAccessObject.ResultSetInfo rsi) throws SQLException {
        int id = rs.getInt(1);
        // The cast throws ClassCastException only if the cache hands back something other than an
        // AppUserLogin.
        AppUserLogin appUserLogin = (AppUserLogin) OAObjectCacheDelegate.getObject(AppUserLogin.class, id);
        if (appUserLogin == null) {
            appUserLogin = new AppUserLogin();
            appUserLogin.load(rs, id);
        }
        else rsi.setFoundInCache(true);
        return appUserLogin;
    }

    /**
     * Same cache-first reading as getApplicationType. Column 1 must be ClientApp.Id.
     */
    protected ClientApp getClientApp(java.sql.ResultSet rs, DataAccessObject.ResultSetInfo rsi) throws SQLException {
        int id = rs.getInt(1);
        // A cached ClientApp keeps its current links; the three foreign key columns of this row
        // are not applied to it.
        ClientApp clientApp = (ClientApp) OAObjectCacheDelegate.getObject(ClientApp.class, id);
        if (clientApp == null) {
            clientApp = new ClientApp();
            clientApp.load(rs, id);
        }
        else rsi.setFoundInCache(true);
        return clientApp;
    }

    /**
     * Same cache-first reading as getApplicationType. Column 1 must be Environment.Id.
     */
    protected Environment getEnvironment(java.sql.ResultSet rs, DataAccessObject.ResultSetInfo rsi) throws SQLException {
        int id = rs.getInt(1);
        Environment environment = (Environment) OAObjectCacheDelegate.getObject(Environment.class, id);
        if (environment == null) {
            environment = new Environment();
            // Environment rows become objects only here; the DAO adds nothing of its own.
            environment.load(rs, id);
        }
        else rsi.setFoundInCache(true);
        return environment;
    }

    /**
     * Same cache-first reading as getApplicationType. Column 1 must be RunningApp.Id.
     */
    protected RunningApp getRunningApp(java.sql.ResultSet rs, DataAccessObject.ResultSetInfo rsi) throws SQLException {
        int id = rs.getInt(1);
        // RunningApp follows the same three steps: read the id, look in the cache, else create and
        // load.
        RunningApp runningApp = (RunningApp) OAObjectCacheDelegate.getObject(RunningApp.class, id);
        if (runningApp == null) {
            runningApp = new RunningApp();
            runningApp.load(rs, id);
        }
        else rsi.setFoundInCache(true);
        return runningApp;
    }

    /**
     * Same cache-first reading as getApplicationType. Column 1 must be Server.Id.
     */
    protected Server getServer(java.sql.ResultSet rs, DataAccessObject.ResultSetInfo rsi) throws SQLException {
        int id = rs.getInt(1);
        Server server = (Server) OAObjectCacheDelegate.getObject(Server.class, id);
        if (server == null) {
            server = new Server();
            server.load(rs, id);
        }
        else rsi.setFoundInCache(true);
        return server;
    }

    /**
     * Same cache-first reading as getApplicationType. Column 1 must be ServerApplication.Id.
     */
    protected ServerApplication getServerApplication(java.sql.ResultSet rs, DataAccessObject.ResultSetInfo rsi) throws SQLException {
        int id = rs.getInt(1);
        // The four foreign keys in this row reach the ServerApplication object only through load,
        // on a cache miss.
        ServerApplication serverApplication = (ServerApplication) OAObjectCacheDelegate.getObject(ServerApplication.class, id);
        if (serverApplication == null) {
            serverApplication = new ServerApplication();
            serverApplication.load(rs, id);
        }
        else rsi.setFoundInCache(true);
        return serverApplication;
    }

    /**
     * Same cache-first reading as getApplicationType. Column 1 must be SingleApp.Id.
     */
    protected SingleApp getSingleApp(java.sql.ResultSet rs, DataAccessObject.ResultSetInfo rsi) throws SQLException {
        int id = rs.getInt(1);
        SingleApp singleApp = (SingleApp) OAObjectCacheDelegate.getObject(SingleApp.class, id);
        if (singleApp == null) {
            singleApp = new SingleApp();
            singleApp.load(rs, id);
        }
        else rsi.setFoundInCache(true);
        return singleApp;
    }

    /**
     * Same cache-first reading as getApplicationType. Column 1 must be VersionFile.Id.
     */
    protected VersionFile getVersionFile(java.sql.ResultSet rs, DataAccessObject.ResultSetInfo rsi) throws SQLException {
        int id = rs.getInt(1);
        // VersionFile uses the same reader shape, though its table is not among the hand-written
        // definitions in createDatabase.
        VersionFile versionFile = (VersionFile) OAObjectCacheDelegate.getObject(VersionFile.class, id);
        if (versionFile == null) {
            versionFile = new VersionFile();
            versionFile.load(rs, id);
        }
        else rsi.setFoundInCache(true);
        return versionFile;
    }

    /**
     * Same cache-first reading as getApplicationType. Column 1 must be PropertyValue.Id.
     */
    protected PropertyValue getPropertyValue(java.sql.ResultSet rs, DataAccessObject.ResultSetInfo rsi) throws SQLException {
        int id = rs.getInt(1);
        PropertyValue propertyValue = (PropertyValue) OAObjectCacheDelegate.getObject(PropertyValue.class, id);
        if (propertyValue == null) {
            propertyValue = new PropertyValue();
            propertyValue.load(rs, id);
        }
        else rsi.setFoundInCache(true);
        // Never null: a cache hit returns the cached object, and a miss always produces a new one.
        return propertyValue;
    }

}
