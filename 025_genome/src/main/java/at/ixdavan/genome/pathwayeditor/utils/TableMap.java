package at.ixdavan.genome.pathwayeditor.utils;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * In a chain of data manipulators some behaviour is common. TableMap provides
 * most of this behavour and can be subclassed by filters that only need to
 * override a handful of specific methods. TableMap implements TableModel by
 * routing all requests to its model, and TableModelListener by routing all
 * events to its listeners. Inserting a TableMap which has not been subclassed
 * into a chain of table filters should have no effect.
 */
public class TableMap extends AbstractTableModel
                      implements TableModelListener
{
    protected TableModel      tableModel;

    /**
     * Only the two count methods tolerate a missing model. Every other call needs setTableModel
     * first.
     */
    public Class getColumnClass(int column)
    {
        return tableModel.getColumnClass(column);
    }

    public int getColumnCount()
    {
        return ((tableModel == null) ? 0 : tableModel.getColumnCount());
    }

    public String getColumnName(int column)
    {
        return tableModel.getColumnName(column);
    }

    public TableModel getTableModel()
    {
        return tableModel;
    }

    public int getRowCount()
    {
        return ((tableModel == null) ? 0 : tableModel.getRowCount());
    }

    public Object getValueAt(int row, int column)
    {
        return tableModel.getValueAt(row, column);
    }

    public boolean isCellEditable(int row, int column)
    {
        return tableModel.isCellEditable(row, column);
    }

    /**
     * Adds this as a listener each time it is called. Earlier models stay registered, and a null
     * model throws.
     */
    public void setTableModel(TableModel tableModel)
    {
        this.tableModel = tableModel;
        tableModel.addTableModelListener(this);
    }

    public void setValueAt(Object aValue, int row, int column)
    {
        tableModel.setValueAt(aValue, row, column);
    }

    /**
     * Passes model events on unchanged to this map's own listeners.
     */
    public void tableChanged(TableModelEvent e)
    {
        fireTableChanged(e);
    }
}
