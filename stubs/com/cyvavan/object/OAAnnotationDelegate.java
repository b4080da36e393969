// Stand-in for the framework's OAAnnotationDelegate: only what this program calls.
package com.cyvavan.object;

import com.cyvavan.annotation.OAColumn;
import com.cyvavan.annotation.OAId;
import com.cyvavan.annotation.OAIndex;
import com.cyvavan.annotation.OAIndexColumn;
import com.cyvavan.annotation.OALinkTable;
import com.cyvavan.annotation.OAMany;
import com.cyvavan.annotation.OAOne;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.annotation.OATable;
import com.cyvavan.datasource.autonumber.NextNumber;
import com.cyvavan.datasource.jdbc.db.Column;
import com.cyvavan.datasource.jdbc.db.Database;
import com.cyvavan.datasource.jdbc.db.Index;
import com.cyvavan.datasource.jdbc.db.Table;
import com.cyvavan.util.OADate;
import com.cyvavan.util.OADateTime;

import java.lang.reflect.Method;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the database definition from the annotations of the @OATable classes: one table per class
 * (named as the class) with its @OAColumn columns, @OATable indexes, the links of @OAOne/@OAMany,
 * the link tables of @OALinkTable, and the NextNumber table the ids are drawn from. The links
 * follow the hand-written form: the fkey side gives its fkey column, the other side {0}, its pkey.
 */
public class OAAnnotationDelegate {

    public static void update(Database db, Class[] classes) {
        if (db.getTable("NextNumber") == null) db.addTable(NextNumber.createTable());
        for (Class c : classes) {
            if (db.getTable(c) == null) db.addTable(createTable(c));
        }
        for (Class c : classes) {
            Table table = db.getTable(c);
            if (!table.getLinks().isEmpty()) continue;
            for (Method m : c.getDeclaredMethods()) {
                OAOne one = m.getAnnotation(OAOne.class);
                OAMany many = m.getAnnotation(OAMany.class);
                if (one == null && many == null) continue;
                String name = getPropertyName(m);
                Table toTable = db.getTable(one != null ? m.getReturnType() : many.toClass());
                String reverseName = one != null ? one.reverseName() : many.reverseName();
                if (toTable == null) continue;
                OALinkTable lt = m.getAnnotation(OALinkTable.class);
                if (lt != null) {
                    table.addLink(name, addLinkTableColumn(db, lt), reverseName, new int[] { 0 });
                    Table linkTable = db.getTable(lt.name());
                    linkTable.addLink(reverseName, table, name, new int[] { linkTable.getColumns().length - 1 });
                    continue;
                }
                int pos = 0;
                if (one != null && one.fkeys().length > 0) {
                    pos = Arrays.asList(table.getColumns()).indexOf(table.getPropertyColumn(one.fkeys()[0].fromProperty()));
                }
                table.addLink(name, toTable, reverseName, new int[] { pos });
            }
        }
    }

    private static Table createTable(Class c) {
        Table table = new Table(c.getSimpleName(), c);
        List<Column> cols = new ArrayList<>();
        for (Method m : c.getDeclaredMethods()) {
            OAColumn oc = m.getAnnotation(OAColumn.class);
            if (oc == null) continue;
            OAProperty op = m.getAnnotation(OAProperty.class);
            int sqlType = oc.sqlType() != 0 ? oc.sqlType() : getSqlType(m.getReturnType());
            int maxLength = oc.maxLength() != 0 || op == null ? oc.maxLength() : op.maxLength();
            Column col = new Column(oc.name(), getPropertyName(m), sqlType, maxLength);
            col.foreignKey = op != null && op.isFkeyOnly();
            col.primaryKey = m.getAnnotation(OAId.class) != null;
            col.assignNextNumber = col.primaryKey && sqlType == Types.INTEGER;
            cols.add(col.primaryKey ? 0 : cols.size(), col);
        }
        table.setColumns(cols.toArray(new Column[0]));
        OATable ot = (OATable) c.getAnnotation(OATable.class);
        for (OAIndex oi : ot.indexes()) {
            String[] names = new String[oi.columns().length];
            for (int i = 0; i < names.length; i++) names[i] = oi.columns()[i].name();
            Index ind = new Index(oi.name(), names);
            ind.fkey = oi.fkey();
            table.addIndex(ind);
        }
        return table;
    }

    /** Adds this side's key column (and its index) to the link table, creating the table first if needed. */
    private static Table addLinkTableColumn(Database db, OALinkTable lt) {
        Table linkTable = db.getTable(lt.name());
        if (linkTable == null) {
            linkTable = new Table(lt.name(), true);
            db.addTable(linkTable);
        }
        List<Column> cols = new ArrayList<>(Arrays.asList(linkTable.getColumns()));
        cols.add(new Column(lt.columns()[0], null));
        linkTable.setColumns(cols.toArray(new Column[0]));
        linkTable.addIndex(new Index(lt.indexName(), lt.columns()));
        return linkTable;
    }

    private static String getPropertyName(Method m) {
        String s = m.getName().replaceFirst("^(get|is)", "");
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    private static int getSqlType(Class c) {
        if (c == String.class) return Types.VARCHAR;
        if (c == int.class || c == Integer.class) return Types.INTEGER;
        if (c == long.class || c == Long.class) return Types.BIGINT;
        if (c == boolean.class || c == Boolean.class) return Types.BOOLEAN;
        if (c == double.class || c == Double.class) return Types.DOUBLE;
        if (c == byte[].class) return Types.BLOB;
        if (OADate.class.isAssignableFrom(c)) return Types.DATE;
        if (OADateTime.class.isAssignableFrom(c)) return Types.TIMESTAMP;
        throw new IllegalArgumentException("no SQL type for " + c.getName());
    }
}
