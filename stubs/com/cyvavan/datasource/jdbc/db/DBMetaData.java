// Stand-in for the framework's DBMetaData: only what this program calls, plus what the JDBC stand-in reads.
package com.cyvavan.datasource.jdbc.db;

/** How to reach the database: driver, url, user and password, and the size of the connection pool. */
public class DBMetaData {
    public int dbmdType;
    public String user;
    public String password;
    public String driver;
    public String jdbcUrl;
    public int minConnections = 1;
    public int maxConnections = 1;

    public DBMetaData(int dbmdType, String user, String password, String driver, String jdbcUrl) {
        this.dbmdType = dbmdType;
        this.user = user;
        this.password = password;
        this.driver = driver;
        this.jdbcUrl = jdbcUrl;
    }

    public void setMinConnections(int min) {
        this.minConnections = Math.max(1, min);
    }

    public void setMaxConnections(int max) {
        this.maxConnections = Math.max(1, max);
    }
}
