// Stand-in for the framework's OADataSource: the seam the JDBC data source implements.
package com.cyvavan.datasource;

import com.cyvavan.object.OAObject;

/** Where objects are stored; at most one is open at a time. */
public abstract class OADataSource {
    private static volatile OADataSource dataSource;

    /** The open data source, or null. */
    public static OADataSource getDataSource() {
        return dataSource;
    }

    /** Called by a data source when it opens (with itself) and closes (with null). */
    protected static void setDataSource(OADataSource ds) {
        dataSource = ds;
    }

    /** Every stored row of c, as objects (cache first). */
    public abstract <T> java.util.List<T> selectAll(Class<T> c);

    /** One row by id, or null. */
    public abstract Object getObject(Class c, Object id);

    /** The objects of a many-link (fkey or link table). */
    public abstract java.util.List selectMany(OAObject master, String linkName);

    public abstract byte[] getBlob(OAObject obj, String propertyName);

    /** Sets a new id (NextNumber) on a new object. */
    public abstract void assignId(OAObject obj);

    /** Insert when new, else update; writes link-table rows of loaded many-links. */
    public abstract void save(OAObject obj);

    public abstract void delete(OAObject obj);

    public abstract void close();
}
