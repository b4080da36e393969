// Stand-in for the framework's DataAccessObject: only what this program calls.
package com.cyvavan.datasource.jdbc.db;

import com.cyvavan.object.OAObject;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads a table's rows: the select list (Id first) and the object for the current row. The data
 * source calls getObject while OAObject.isLoading() is true.
 */
public abstract class DataAccessObject {

    /** The row cursor handed to getObject, and whether the object came from the cache. */
    public static class ResultSetInfo {
        private final ResultSet rs;
        private boolean foundInCache;

        public ResultSetInfo(ResultSet rs) {
            this.rs = rs;
        }

        public ResultSet getResultSet() {
            return rs;
        }

        public void setFoundInCache(boolean b) {
            this.foundInCache = b;
        }

        public boolean getFoundInCache() {
            return foundInCache;
        }
    }

    public abstract String getPkeySelectColumns();

    public abstract String getSelectColumns();

    public abstract OAObject getObject(ResultSetInfo rsi) throws SQLException;
}
