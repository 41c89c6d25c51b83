// Stand-in for JBuilder DataExpress (com.borland.dx.dataset): rows of named columns with a current row and an optional sort order (the view order).
package com.borland.dx.dataset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DataSet {

    protected Column[] columns = new Column[0];

    protected List rows = new ArrayList();

    private List view = new ArrayList();

    private int currentRow = 0;

    private SortDescriptor sort;

    private boolean editable = true;

    private boolean enableDelete = true;

    private List listeners = new ArrayList();

    public Column[] getColumns() {
        return columns;
    }

    public int getColumnCount() {
        return columns.length;
    }

    public int getRowCount() {
        return view.size();
    }

    public int getRow() {
        return currentRow;
    }

    public void goToRow(int row) {
        currentRow = row;
    }

    /**
     * The value in the current row (in the view order) of a column given by its index.
     */
    public Object getObject(int row, int column) {
        return ((Object[]) view.get(row))[column];
    }

    public void setObject(int row, int column, Object value) {
        ((Object[]) view.get(row))[column] = value;
    }

    private int columnIndex(String name) {
        for (int i = 0; i < columns.length; i++) {
            if (columns[i].getColumnName().equalsIgnoreCase(name)) {
                return i;
            }
        }
        throw new DataSetException("No column " + name);
    }

    private Object current(String column) {
        if (isEmpty()) {
            throw new DataSetException("The data set is empty");
        }
        return ((Object[]) view.get(currentRow))[columnIndex(column)];
    }

    public String getString(String column) {
        Object value = current(column);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String column) {
        Object value = current(column);
        return value instanceof Boolean ? ((Boolean) value).booleanValue() : Boolean.valueOf(String.valueOf(value)).booleanValue();
    }

    public boolean isEmpty() {
        return view.isEmpty();
    }

    /**
     * Whether a row is being edited; rows are changed at once here, so never.
     */
    public boolean isEditing() {
        return false;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isEnableDelete() {
        return enableDelete;
    }

    public boolean isSortable(Column column) {
        return true;
    }

    public void deleteRow() {
        if (isEmpty()) {
            throw new DataSetException("The data set is empty");
        }
        rows.remove(view.remove(currentRow));
        currentRow = Math.max(0, Math.min(currentRow, view.size() - 1));
        changed();
    }

    public SortDescriptor getSort() {
        return sort;
    }

    /**
     * Sorts the view by the first key of the descriptor, or restores the order of the rows with
     * null.
     */
    public void setSort(SortDescriptor sort) {
        this.sort = sort;
        view = new ArrayList(rows);
        if (sort != null && sort.getKeys() != null && sort.getKeys().length > 0) {
            final int column = columnIndex(sort.getKeys()[0]);
            final boolean descending = sort.isDescending();
            Collections.sort(view, new Comparator() {
                public int compare(Object a, Object b) {
                    Object x = ((Object[]) a)[column];
                    Object y = ((Object[]) b)[column];
                    int result = x == null ? (y == null ? 0 : -1) : y == null ? 1
                            : (x instanceof Comparable && x.getClass() == y.getClass()) ? ((Comparable) x).compareTo(y) : x.toString().compareTo(y.toString());
                    return descending ? -result : result;
                }
            });
        }
        currentRow = 0;
        changed();
    }

    /**
     * Sorts by a column, ascending first and descending when it is chosen again.
     */
    public void toggleViewOrder(String column) {
        boolean descending = sort != null && sort.getKeys() != null && sort.getKeys().length > 0
                && sort.getKeys()[0].equals(column) && !sort.isDescending();
        setSort(new SortDescriptor(new String[] {column}, descending));
    }

    /**
     * Told when rows are deleted or the view order changes (a bound table shows them again).
     */
    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    private void changed() {
        for (int i = 0; i < listeners.size(); i++) {
            ((ChangeListener) listeners.get(i)).stateChanged(new ChangeEvent(this));
        }
    }

    protected void rowsChanged() {
        setSort(sort);
    }
}
