// Stand-in for the framework's NextNumber: the program names only NextNumber.class; the JDBC
// stand-in draws new ids from it.
package com.cyvavan.datasource.autonumber;

import com.cyvavan.datasource.jdbc.db.Column;
import com.cyvavan.datasource.jdbc.db.Table;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The NextNumber table holds one counter per table (nextNumberId = table name). A counter that is
 * missing starts after the highest id stored in its table.
 */
public class NextNumber {

    public static Table createTable() {
        Table table = new Table("NextNumber", NextNumber.class);
        Column[] cols = new Column[2];
        cols[0] = new Column("nextNumberId", "nextNumberId", java.sql.Types.VARCHAR, 75);
        cols[0].primaryKey = true;
        cols[1] = new Column("nextNumber", "nextNumber", java.sql.Types.INTEGER);
        table.setColumns(cols);
        return table;
    }

    public static synchronized int getNext(Connection con, Table table) throws SQLException {
        Integer next = null;
        try (PreparedStatement ps = con.prepareStatement("SELECT nextNumber FROM NextNumber WHERE nextNumberId = ?")) {
            ps.setString(1, table.getName());
            ResultSet rs = ps.executeQuery();
            if (rs.next()) next = rs.getInt(1);
        }
        String sql = "UPDATE NextNumber SET nextNumber = ? WHERE nextNumberId = ?";
        if (next == null) {
            String pk = table.getPrimaryKeyColumn().columnName;
            try (ResultSet rs = con.createStatement().executeQuery("SELECT MAX(" + pk + ") FROM " + table.getName())) {
                rs.next();
                next = rs.getInt(1) + 1;
            }
            sql = "INSERT INTO NextNumber (nextNumber, nextNumberId) VALUES (?, ?)";
        }
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setInt(1, next + 1);
            ps.setString(2, table.getName());
            ps.executeUpdate();
        }
        return next;
    }
}
