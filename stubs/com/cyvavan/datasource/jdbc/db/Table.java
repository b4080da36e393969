// Stand-in for the framework's Table: only what this program calls, plus what the JDBC stand-in reads.
package com.cyvavan.datasource.jdbc.db;

import java.util.ArrayList;
import java.util.List;

/**
 * One table: its columns, indexes, links and the DataAccessObject that turns its rows into objects.
 * A link table has no class; its rows only pair the ids of two tables.
 */
public class Table {
    /**
     * A link to another table. positions are columns of this table: the fkey column on the side
     * that holds it, else {0}, the primary key (the key is then on toTable, or in a link table).
     */
    public static class Link {
        public final String name, reverseName;
        public final Table toTable;
        public final int[] positions;

        Link(String name, Table toTable, String reverseName, int[] positions) {
            this.name = name;
            this.toTable = toTable;
            this.reverseName = reverseName;
            this.positions = positions;
        }
    }

    private final String name;
    private Class supportClass;
    private boolean linkTable;
    private Column[] columns = new Column[0];
    private final List<Index> indexes = new ArrayList<>();
    private final List<Link> links = new ArrayList<>();
    private DataAccessObject dao;

    public Table(String name, Class c) {
        this.name = name;
        this.supportClass = c;
    }

    public Table(String name, boolean isLinkTable) {
        this.name = name;
        this.linkTable = isLinkTable;
    }

    public String getName() {
        return name;
    }

    public Class getSupportClass() {
        return supportClass;
    }

    public boolean isLinkTable() {
        return linkTable;
    }

    public void setColumns(Column[] cols) {
        this.columns = cols;
    }

    public Column[] getColumns() {
        return columns;
    }

    /** The column of a property (or fkey property) name, or null. */
    public Column getPropertyColumn(String propertyName) {
        for (Column c : columns) {
            if (propertyName.equalsIgnoreCase(c.propertyName)) return c;
        }
        return null;
    }

    public Column getPrimaryKeyColumn() {
        for (Column c : columns) {
            if (c.primaryKey) return c;
        }
        return null;
    }

    public void addIndex(Index ind) {
        indexes.add(ind);
    }

    public List<Index> getIndexes() {
        return indexes;
    }

    public void addLink(String name, Table toTable, String reverseName, int[] colPositions) {
        links.add(new Link(name, toTable, reverseName, colPositions));
    }

    public List<Link> getLinks() {
        return links;
    }

    public Link getLink(String name) {
        for (Link link : links) {
            if (link.name.equals(name)) return link;
        }
        return null;
    }

    /** The key column of a link on this table. */
    public Column getColumn(Link link) {
        return columns[link.positions[0]];
    }

    public void setDataAccessObject(DataAccessObject dao) {
        this.dao = dao;
    }

    public DataAccessObject getDataAccessObject() {
        return dao;
    }
}
