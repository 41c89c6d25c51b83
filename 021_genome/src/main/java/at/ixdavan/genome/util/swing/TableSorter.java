package at.ixdavan.genome.util.swing;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Sorts the rows of a table model by the column whose header is clicked. The sorting itself is
 * the one of the pathway editor's TableSorter; this class gives it the name and the header
 * method under which the MARS tables use it.
 */
public class TableSorter extends at.ixdavan.genome.pathwayeditor.utils.TableSorter
{
    public TableSorter(TableModel tableModel)
    {
        super(tableModel);
    }

    /**
     * Sorts by a column when its header in the given table is clicked.
     */
    public void addMouseListenerToHeaderInTable(JTable table)
    {
        // Delegates to the inherited addHeaderListener; the MARS tables call it under this name.
        addHeaderListener(table);
    }
}
