// Stand-in for JBuilder dbSwing (com.borland.dbswing): the table model of a data set, one table column a data set column.
package com.borland.dbswing;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;

import javax.swing.table.AbstractTableModel;

public class DBTableModel extends AbstractTableModel {

    private DataSet dataSet;

    public DBTableModel(DataSet dataSet) {
        this.dataSet = dataSet;
    }

    public Column getColumn(int column) {
        return dataSet.getColumns()[column];
    }

    public int getRowCount() {
        return dataSet.getRowCount();
    }

    public int getColumnCount() {
        return dataSet.getColumnCount();
    }

    public String getColumnName(int column) {
        return getColumn(column).getColumnName();
    }

    public Object getValueAt(int row, int column) {
        return dataSet.getObject(row, column);
    }

    public boolean isCellEditable(int row, int column) {
        return dataSet.isEditable();
    }

    public void setValueAt(Object value, int row, int column) {
        dataSet.setObject(row, column, value);
    }
}
