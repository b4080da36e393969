// Stand-in for the framework's Index: only what this program calls, plus what the JDBC stand-in reads.
package com.cyvavan.datasource.jdbc.db;

/** A named index over one or more columns of a table. */
public class Index {
    public String name;
    public String[] columns;
    public boolean fkey;

    public Index(String name, String column, boolean fkey) {
        this(name, new String[] { column });
        this.fkey = fkey;
    }

    public Index(String name, String[] columns) {
        this.name = name;
        this.columns = columns;
    }
}
