// Stand-in for JBuilder DataExpress (com.borland.dx.dataset): a named column of a data set.
package com.borland.dx.dataset;

public class Column {

    private String columnName;

    public Column(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnName() {
        return columnName;
    }

    public String toString() {
        return columnName;
    }
}
