// Stand-in for the framework's Column: only what this program calls, plus what the JDBC stand-in reads.
package com.cyvavan.datasource.jdbc.db;

/** One column of a table: its name in the database, the object property it holds, its SQL type. */
public class Column {
    public String columnName;
    public String propertyName;
    public int sqlType;
    public int maxLength;
    public boolean primaryKey;
    public boolean assignNextNumber;
    public boolean foreignKey;

    public Column(String columnName, String propertyName, int sqlType, int maxLength) {
        this.columnName = columnName;
        this.propertyName = propertyName;
        this.sqlType = sqlType;
        this.maxLength = maxLength;
    }

    public Column(String columnName, String propertyName, int sqlType) {
        this(columnName, propertyName, sqlType, 0);
    }

    /** A key column that holds the id of another table's row. */
    public Column(String columnName, boolean isFkey) {
        this(columnName, null, java.sql.Types.INTEGER, 0);
        this.foreignKey = isFkey;
    }

    /** A key column of a link table. */
    public Column(String columnName, String propertyName) {
        this(columnName, propertyName, java.sql.Types.INTEGER, 0);
        this.foreignKey = true;
    }

    /** The column's type as written in CREATE TABLE. */
    public String getSqlTypeName() {
        if (sqlType == java.sql.Types.VARCHAR) return "VARCHAR(" + (maxLength > 0 ? maxLength : 32672) + ")";
        return java.sql.JDBCType.valueOf(sqlType).getName();
    }
}
