// Stand-in for JBuilder DataExpress (com.borland.dx.dataset): a data set that keeps its rows in memory.
package com.borland.dx.dataset;

public class StorageDataSet extends DataSet {

    private boolean readOnly = false;

    public void setColumns(Column[] columns) {
        this.columns = columns;
        rows.clear();
        rowsChanged();
    }

    public void addRow(Object[] values) {
        rows.add(values.clone());
        rowsChanged();
    }

    public boolean isReadOnly() {
        return readOnly;
    }
}
