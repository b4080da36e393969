// Stand-in for the framework's Database: only what this program calls, plus what the JDBC stand-in reads.
package com.cyvavan.datasource.jdbc.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The database definition: its tables. */
public class Database {
    private final List<Table> tables = new ArrayList<>();

    public Table getTable(String name) {
        for (Table t : tables) {
            if (t.getName().equals(name)) return t;
        }
        return null;
    }

    /** The table that stores objects of class c, or null. */
    public Table getTable(Class c) {
        for (Table t : tables) {
            if (t.getSupportClass() == c) return t;
        }
        return null;
    }

    public void setTables(Table[] tables) {
        this.tables.clear();
        this.tables.addAll(Arrays.asList(tables));
    }

    public void addTable(Table table) {
        tables.add(table);
    }

    public List<Table> getTables() {
        return tables;
    }
}
