// Stand-in for the framework's OADataSourceJDBC: only what this program calls (the constructor and
// close), doing the data source's work over JDBC.
package com.cyvavan.datasource.jdbc;

import com.cyvavan.datasource.OADataSource;
import com.cyvavan.datasource.autonumber.NextNumber;
import com.cyvavan.datasource.jdbc.db.Column;
import com.cyvavan.datasource.jdbc.db.DBMetaData;
import com.cyvavan.datasource.jdbc.db.DataAccessObject;
import com.cyvavan.datasource.jdbc.db.Database;
import com.cyvavan.datasource.jdbc.db.Index;
import com.cyvavan.datasource.jdbc.db.Table;
import com.cyvavan.object.OAObject;
import com.cyvavan.object.OAObjectCacheDelegate;
import com.cyvavan.object.OAObjectDelegate;
import com.cyvavan.object.OAObjectInfoDelegate;
import com.cyvavan.util.OADateTime;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The open data source: a small pool of JDBC connections to the database that db describes. On
 * open it creates the tables and indexes that are missing; rows become objects through each
 * table's DataAccessObject; save and delete write with parameters; new ids come from NextNumber.
 */
public class OADataSourceJDBC extends OADataSource {
    private final Database db;
    private final DBMetaData dbmd;
    private final List<Connection> connections = new ArrayList<>();
    private final List<Connection> freeConnections = new ArrayList<>();

    /** Connects (a wrong url, user or password throws the driver's error), creates what is missing and becomes the data source. */
    public OADataSourceJDBC(Database db, DBMetaData dbmd) throws Exception {
        this.db = db;
        this.dbmd = dbmd;
        if (dbmd.driver != null && !dbmd.driver.isEmpty()) Class.forName(dbmd.driver);
        for (int i = 0; i < dbmd.minConnections; i++) {
            freeConnections.add(openConnection());
        }
        Connection con = getConnection();
        try {
            createMissing(con);
        }
        finally {
            releaseConnection(con);
        }
        setDataSource(this);
    }

    private Connection openConnection() throws SQLException {
        Connection con = DriverManager.getConnection(dbmd.jdbcUrl, dbmd.user, dbmd.password);
        connections.add(con);
        return con;
    }

    private synchronized Connection getConnection() throws SQLException {
        while (freeConnections.isEmpty() && connections.size() >= dbmd.maxConnections) {
            try {
                wait();
            }
            catch (InterruptedException e) {
                throw new SQLException(e);
            }
        }
        if (freeConnections.isEmpty()) return openConnection();
        return freeConnections.remove(freeConnections.size() - 1);
    }

    private synchronized void releaseConnection(Connection con) {
        freeConnections.add(con);
        notifyAll();
    }

    /**
     * Creates the tables and indexes of the definition that the database lacks. A fresh Derby
     * database gets the settings' user and password as its credentials, so that from its next boot
     * on a wrong password is refused.
     */
    private void createMissing(Connection con) throws SQLException {
        DatabaseMetaData md = con.getMetaData();
        String schema = con.getSchema();
        boolean fresh = true;
        try (Statement st = con.createStatement()) {
            for (Table table : db.getTables()) {
                try (ResultSet rs = md.getTables(null, schema, table.getName().toUpperCase(), null)) {
                    if (rs.next()) fresh = false;
                    else st.executeUpdate(getCreateTable(table));
                }
                Set<String> indexNames = new HashSet<>();
                try (ResultSet rs = md.getIndexInfo(null, schema, table.getName().toUpperCase(), false, false)) {
                    while (rs.next()) indexNames.add(rs.getString("INDEX_NAME"));
                }
                for (Index ind : table.getIndexes()) {
                    if (indexNames.contains(ind.name.toUpperCase())) continue;
                    st.executeUpdate("CREATE INDEX " + ind.name + " ON " + table.getName() + " (" + String.join(", ", ind.columns) + ")");
                }
            }
        }
        if (fresh && dbmd.jdbcUrl.startsWith("jdbc:derby:") && dbmd.user != null && !dbmd.user.isEmpty()) {
            try (PreparedStatement ps = con.prepareStatement("CALL SYSCS_UTIL.SYSCS_CREATE_USER(?, ?)")) {
                ps.setString(1, dbmd.user);
                ps.setString(2, dbmd.password);
                ps.execute();
            }
        }
    }

    private String getCreateTable(Table table) {
        StringBuilder sb = new StringBuilder("CREATE TABLE " + table.getName() + " (");
        String pkey = null;
        for (Column col : table.getColumns()) {
            sb.append(col.columnName).append(' ').append(col.getSqlTypeName()).append(col.primaryKey ? " NOT NULL, " : ", ");
            if (col.primaryKey) pkey = col.columnName;
        }
        if (pkey != null) sb.append("PRIMARY KEY (").append(pkey).append(")");
        else sb.setLength(sb.length() - 2);
        return sb.append(")").toString();
    }

    private Table getTable(Class c) {
        Table table = db.getTable(c);
        if (table == null) throw new IllegalArgumentException("no table for " + c.getName());
        return table;
    }

    /** Runs a select of toTable's rows; each row becomes an object through its DataAccessObject, cache first. */
    private List select(Table toTable, String from, String whereOrOrder, Object... params) {
        DataAccessObject dao = toTable.getDataAccessObject();
        String sql = "SELECT " + dao.getSelectColumns() + " FROM " + from + " " + whereOrOrder;
        List list = new ArrayList();
        try {
            Connection con = getConnection();
            try (PreparedStatement ps = con.prepareStatement(sql)) {
                bind(ps, params);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    DataAccessObject.ResultSetInfo rsi = new DataAccessObject.ResultSetInfo(rs);
                    OAObject obj;
                    OAObjectDelegate.setLoading(true);
                    try {
                        obj = dao.getObject(rsi);
                    }
                    finally {
                        OAObjectDelegate.setLoading(false);
                    }
                    if (!rsi.getFoundInCache()) {
                        OAObjectDelegate.setStored(obj);
                        OAObjectCacheDelegate.add(obj);
                    }
                    list.add(obj);
                }
            }
            finally {
                releaseConnection(con);
            }
        }
        catch (SQLException e) {
            throw new RuntimeException("error running " + sql, e);
        }
        return list;
    }

    @Override
    public <T> List<T> selectAll(Class<T> c) {
        Table table = db.getTable(c);
        if (table == null) return new ArrayList<>();
        return select(table, table.getName(), "ORDER BY " + table.getDataAccessObject().getPkeySelectColumns());
    }

    @Override
    public Object getObject(Class c, Object id) {
        Object obj = OAObjectCacheDelegate.getObject(c, id);
        if (obj != null || id == null) return obj;
        Table table = getTable(c);
        List list = select(table, table.getName(), "WHERE " + table.getDataAccessObject().getPkeySelectColumns() + " = ?", id);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The objects of a link: through its link table, or by the fkey that the other table holds
     * (many-links and one-links without an fkey), or by this object's own fkey.
     */
    @Override
    public List selectMany(OAObject master, String linkName) {
        Table table = getTable(master.getClass());
        Table.Link link = table.getLink(linkName);
        Object id = getValue(master, table.getPrimaryKeyColumn());
        Table toTable = link.toTable;
        if (toTable.isLinkTable()) {
            Table.Link mine = toTable.getLink(link.reverseName), other = toTable.getLink(link.name);
            String lt = toTable.getName();
            Table target = other.toTable;
            String where = "WHERE " + target.getName() + "." + target.getPrimaryKeyColumn().columnName + " = " + lt + "." + toTable.getColumn(other).columnName
                + " AND " + lt + "." + toTable.getColumn(mine).columnName + " = ?";
            return select(target, target.getName() + ", " + lt, where, id);
        }
        if (!table.getColumn(link).primaryKey) {
            List list = new ArrayList();
            Object obj = getObject(toTable.getSupportClass(), OAObjectDelegate.getFkey(master, linkName));
            if (obj != null) list.add(obj);
            return list;
        }
        Column fkey = toTable.getColumn(toTable.getLink(link.reverseName));
        return select(toTable, toTable.getName(), "WHERE " + toTable.getName() + "." + fkey.columnName + " = ?", id);
    }

    @Override
    public byte[] getBlob(OAObject obj, String propertyName) {
        Table table = getTable(obj.getClass());
        Column pkey = table.getPrimaryKeyColumn();
        String sql = "SELECT " + table.getPropertyColumn(propertyName).columnName + " FROM " + table.getName() + " WHERE " + pkey.columnName + " = ?";
        try {
            Connection con = getConnection();
            try (PreparedStatement ps = con.prepareStatement(sql)) {
                ps.setObject(1, getValue(obj, pkey));
                ResultSet rs = ps.executeQuery();
                return rs.next() ? rs.getBytes(1) : null;
            }
            finally {
                releaseConnection(con);
            }
        }
        catch (SQLException e) {
            throw new RuntimeException("error running " + sql, e);
        }
    }

    @Override
    public void assignId(OAObject obj) {
        Table table = getTable(obj.getClass());
        Column pkey = table.getPrimaryKeyColumn();
        if (!pkey.assignNextNumber) return;
        try {
            Connection con = getConnection();
            try {
                setProperty(obj, pkey.propertyName, NextNumber.getNext(con, table));
            }
            finally {
                releaseConnection(con);
            }
        }
        catch (SQLException e) {
            throw new RuntimeException("error assigning an id to " + table.getName(), e);
        }
    }

    /** Inserts a new object, else updates its row; then rewrites its rows in the link tables of its loaded links. */
    @Override
    public void save(OAObject obj) {
        Table table = getTable(obj.getClass());
        Column[] cols = table.getColumns();
        Column pkey = table.getPrimaryKeyColumn();
        List<Object> values = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Column col : cols) {
            if (col.primaryKey) continue;
            names.add(col.columnName);
            values.add(getValue(obj, table, col));
        }
        values.add(getValue(obj, pkey));
        String sql;
        if (OAObjectDelegate.isNew(obj)) {
            names.add(pkey.columnName);
            sql = "INSERT INTO " + table.getName() + " (" + String.join(", ", names) + ") VALUES (" + "?, ".repeat(names.size() - 1) + "?)";
        }
        else sql = "UPDATE " + table.getName() + " SET " + String.join(" = ?, ", names) + " = ? WHERE " + pkey.columnName + " = ?";
        List<Object[]> linkRows = getLinkTableRows(obj, table);
        try {
            Connection con = getConnection();
            try {
                update(con, sql, values.toArray());
                for (Object[] row : linkRows) {
                    update(con, (String) row[0], Arrays.copyOfRange(row, 1, row.length));
                }
            }
            finally {
                releaseConnection(con);
            }
        }
        catch (SQLException e) {
            throw new RuntimeException("error saving " + table.getName(), e);
        }
        OAObjectDelegate.setStored(obj);
    }

    /**
     * The statements (sql, then its parameters) that make the link tables hold the current links of
     * obj: a delete of its rows, then an insert per linked object. Only many-links already loaded, and one-links that are set,
     * are written; the others keep their rows.
     */
    private List<Object[]> getLinkTableRows(OAObject obj, Table table) {
        List<Object[]> rows = new ArrayList<>();
        Object id = getValue(obj, table.getPrimaryKeyColumn());
        for (Table.Link link : table.getLinks()) {
            Table lt = link.toTable;
            if (!lt.isLinkTable()) continue;
            List linked = OAObjectDelegate.getLoadedLink(obj, link.name);
            if (OAObjectInfoDelegate.getObjectInfo(obj.getClass()).getLinkInfo(link.name).isOne()) {
                Object ref = obj.getProperty(link.name);
                linked = ref == null ? null : Collections.singletonList(ref);
            }
            if (linked == null) continue;
            Table.Link mine = lt.getLink(link.reverseName), other = lt.getLink(link.name);
            String myCol = lt.getColumn(mine).columnName, otherCol = lt.getColumn(other).columnName;
            rows.add(new Object[] { "DELETE FROM " + lt.getName() + " WHERE " + myCol + " = ?", id });
            for (Object o : linked) {
                Object otherId = getValue((OAObject) o, other.toTable.getPrimaryKeyColumn());
                rows.add(new Object[] { "INSERT INTO " + lt.getName() + " (" + myCol + ", " + otherCol + ") VALUES (?, ?)", id, otherId });
            }
        }
        return rows;
    }

    /** Deletes the object's row and its rows in link tables. */
    @Override
    public void delete(OAObject obj) {
        Table table = getTable(obj.getClass());
        Column pkey = table.getPrimaryKeyColumn();
        Object id = getValue(obj, pkey);
        try {
            Connection con = getConnection();
            try {
                update(con, "DELETE FROM " + table.getName() + " WHERE " + pkey.columnName + " = ?", id);
                for (Table.Link link : table.getLinks()) {
                    Table lt = link.toTable;
                    if (lt.isLinkTable()) update(con, "DELETE FROM " + lt.getName() + " WHERE " + lt.getColumn(lt.getLink(link.reverseName)).columnName + " = ?", id);
                }
            }
            finally {
                releaseConnection(con);
            }
        }
        catch (SQLException e) {
            throw new RuntimeException("error deleting from " + table.getName(), e);
        }
    }

    private void update(Connection con, String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            bind(ps, params);
            ps.executeUpdate();
        }
    }

    private void bind(PreparedStatement ps, Object[] params) throws SQLException {
        for (int i = 1; i <= params.length; i++) {
            if (params[i - 1] == null) ps.setNull(i, ps.getParameterMetaData().getParameterType(i));
            else ps.setObject(i, params[i - 1]);
        }
    }

    /** The value of a column for obj, as JDBC takes it: an fkey from its link, a primitive marked null as null. */
    private Object getValue(OAObject obj, Table table, Column col) {
        for (Table.Link link : table.getLinks()) {
            if (table.getColumn(link) == col && !col.primaryKey) return OAObjectDelegate.getFkey(obj, link.name);
        }
        return getValue(obj, col);
    }

    private Object getValue(OAObject obj, Column col) {
        try {
            Method m = getGetter(obj.getClass(), col.propertyName);
            if (m.getReturnType().isPrimitive() && !col.primaryKey && obj.isNull(col.propertyName)) return null;
            Object value = m.invoke(obj);
            if (!(value instanceof OADateTime)) return value;
            long time = ((OADateTime) value).getTime();
            return col.sqlType == Types.DATE ? new java.sql.Date(time) : new java.sql.Timestamp(time);
        }
        catch (ReflectiveOperationException e) {
            throw new RuntimeException("error reading " + obj.getClass().getSimpleName() + "." + col.propertyName, e);
        }
    }

    private static Method getGetter(Class c, String prop) throws NoSuchMethodException {
        String name = Character.toUpperCase(prop.charAt(0)) + prop.substring(1);
        try {
            return c.getMethod("get" + name);
        }
        catch (NoSuchMethodException e) {
            return c.getMethod("is" + name);
        }
    }

    private static void setProperty(OAObject obj, String prop, Object value) {
        String name = "set" + Character.toUpperCase(prop.charAt(0)) + prop.substring(1);
        for (Method m : obj.getClass().getMethods()) {
            if (!m.getName().equals(name) || m.getParameterCount() != 1) continue;
            try {
                m.invoke(obj, value);
                return;
            }
            catch (ReflectiveOperationException e) {
                throw new RuntimeException("error setting " + obj.getClass().getSimpleName() + "." + prop, e);
            }
        }
        throw new IllegalArgumentException("no setter " + obj.getClass().getSimpleName() + "." + name);
    }

    /** Closes the connections; a Derby database is shut down, which also frees its files. */
    @Override
    public synchronized void close() {
        try {
            for (Connection con : connections) con.close();
            connections.clear();
            freeConnections.clear();
            if (dbmd.jdbcUrl.startsWith("jdbc:derby:")) {
                String url = dbmd.jdbcUrl.split(";")[0] + ";shutdown=true";
                try {
                    DriverManager.getConnection(url, dbmd.user, dbmd.password);
                }
                catch (SQLException e) {
                    if (!"08006".equals(e.getSQLState())) throw e;
                }
            }
        }
        catch (SQLException e) {
            throw new RuntimeException("error closing " + dbmd.jdbcUrl, e);
        }
        finally {
            if (getDataSource() == this) setDataSource(null);
        }
    }
}
