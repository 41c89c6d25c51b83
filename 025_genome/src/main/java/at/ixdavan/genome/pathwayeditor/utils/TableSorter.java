/*
 * Keeps sortedIndexes, which maps each view row to a model row. getValueAt and setValueAt
 * translate through this array, and checkModel warns on stderr when its length no longer matches
 * the model's row count. sortByColumn sets the direction and a single sort key, reorders the array
 * in place through resetAndSort and sort, and fires a full table change so views repaint. Any
 * change event from the wrapped model resets the mapping to model order. addHeaderListener links
 * header clicks to sortByColumn and flips the direction on each click.
 */
package at.ixdavan.genome.pathwayeditor.utils;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * TableSorter is a decorator for TableModels; adding sorting functionality to a
 * supplied TableModel. TableSorter does not store or copy the data in its
 * TableModel; instead it maintains a map from the row indexes of the view to
 * the row indexes of the model. As requests are made of the sorter (like
 * getValueAt(row, col) it redirects them to its model via the mapping. This way
 * the TableSorter appears to hold another copy of the table with the rows in a
 * different order.
 */

public class TableSorter extends TableMap
{
    /**
     * Counts compareRows calls; resetAndSort sets it to 0, so after a sort it holds that sort's
     * number of comparisons.
     */
    int             compareCount;
    /**
     * Sort direction, starting true; each header click flips it before sorting.
     */
    boolean         ascending = true;
    /**
     * sortedIndexes[viewRow] is the model row shown at that view position; after reset it is 0, 1,
     * ..., n-1.
     */
    int[]           sortedIndexes;
    /**
     * Column indices used as sort keys in priority order, boxed as Integer; sortByColumn leaves
     * exactly one.
     */
    Vector          sortingColumns = new Vector();

    public TableSorter(TableModel tableModel)
    {
        setTableModel(tableModel);
    }

    public TableSorter()
    {
            // Leaves tableModel null, so setTableModel must be called before getValueAt,
            // setValueAt, reset or a sort, since all of them read the model.
            sortedIndexes = new int[0];
    }

    public void addHeaderListener(final JTable tableView)
    {
        final TableSorter sorter  = this;

        tableView.setColumnSelectionAllowed(false);

        MouseAdapter listMouseListener = new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                TableColumnModel columnModel = tableView.getColumnModel();

                int            viewColumn    = columnModel.getColumnIndexAtX(e.getX());
                // Maps the clicked view column to its model column, so the right data is sorted
                // after columns are reordered; a click outside every column gives -1, which the
                // check below ignores.
                int            column        = tableView.convertColumnIndexToModel(viewColumn);

                if ((e.getClickCount() == 1) && (column != -1))
                {
                    // The direction flips first and is shared by all columns, so on a fresh sorter
                    // the first click sorts with ascending false, the next with true, and clicking
                    // another column flips it again.
                    toggleSortOrder();
                    sorter.sortByColumn(column, ascending);
                }
            }
        };
        JTableHeader th         = tableView.getTableHeader();

        th.addMouseListener(listMouseListener);
    }

    /**
     * Called before every mapped access; it only prints a warning and does not rebuild the
     * mapping.
     */
    public void checkModel()
    {
        if (sortedIndexes.length != tableModel.getRowCount())
        {
            System.err.println("Sorter not informed of a change in model.");
        }
    }

    /**
     * These are filled by loadClass the first time compareRowsByColumn needs each type and then
     * reused.
     */
    static Class         dateClass;
    static Class         numberClass;

    static Class         booleanClass;

    static Class         stringClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked error; the four names used here
     * are core java classes that are always present.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Walks the key columns in order and returns the first nonzero result, negated when ascending
     * is false; rows equal on every key give 0. Example: with ascending false and key values 2 and
     * 5, compareRowsByColumn gives -1 and this returns 1.
     */
    public int compareRows(int row1, int row2)
    {
        compareCount++;

        for (int level = 0; level < sortingColumns.size(); level++)
        {
            Integer column = (Integer) sortingColumns.elementAt(level);
            int     result = compareRowsByColumn(row1, row2, column.intValue());

            if (result != 0)
            {
                return ascending ? result : -result;
            }
        }

        return 0;
    }

    public int compareRowsByColumn(int row1, int row2, int column)
    {
        // The type comes from the wrapped model's getColumnClass and selects which of the five
        // comparisons below runs.
        Class type = tableModel.getColumnClass(column);
        TableModel data = tableModel;

        // Check for nulls
        Object o1 = data.getValueAt(row1, column);
        Object o2 = data.getValueAt(row2, column);

        // If both values are null, return 0
        if (o1 == null && o2 == null)
        {
            return 0;
        }
        else if (o1 == null)
        { // Define null less than everything.
            return -1;
        }
        else if (o2 == null)
        {
            return 1;
        }

        // Matches only classes whose direct superclass is Number, such as Integer or Double;
        // values are compared as doubles, so 3 and 3.0 count as equal.
        if (type.getSuperclass() == (numberClass==null?(numberClass= loadClass("java.lang.Number")):numberClass))
        {
            Number n1     = (Number) data.getValueAt(row1, column);
            double d1     = n1.doubleValue();
            Number n2     = (Number) data.getValueAt(row2, column);
            double d2     = n2.doubleValue();

            if (d1 < d2)
            {
                return -1;
            }
            else if (d1 > d2)
            {
                return 1;
            }
            else
            {
                return 0;
            }
        }
        else if (type == (dateClass==null?(dateClass= loadClass("java.util.Date")):dateClass))
        {
            Date   d1 = (Date) data.getValueAt(row1, column);
            long   n1 = d1.getTime();
            Date   d2 = (Date) data.getValueAt(row2, column);
            long   n2 = d2.getTime();

            if (n1 < n2)
            {
                return -1;
            }
            else if (n1 > n2)
            {
                return 1;
            }
            else
            {
                return 0;
            }
        }
        else if (type == (stringClass==null?(stringClass= loadClass("java.lang.String")):stringClass))
        {
            String s1     = (String) data.getValueAt(row1, column);
            String s2     = (String) data.getValueAt(row2, column);
            // compareTo results are reduced to -1, 0 or 1 because sort reacts only to exactly -1.
            int    result = s1.compareTo(s2);

            if (result < 0)
            {
                return -1;
            }
            else if (result > 0)
            {
                return 1;
            }
            else
            {
                return 0;
            }
        }
        else if (type == (booleanClass==null?(booleanClass= loadClass("java.lang.Boolean")):booleanClass))
        {
            Boolean bool1 = (Boolean) data.getValueAt(row1, column);
            boolean b1    = bool1.booleanValue();
            Boolean bool2 = (Boolean) data.getValueAt(row2, column);
            boolean b2    = bool2.booleanValue();

            if (b1 == b2)
            {
                return 0;
            }
            else if (b1) // Define false < true
            {
                return 1;
            }
            else
            {
                return -1;
            }
        }
        else
        {
            // Any other class is ordered by its toString text, so "10" sorts before "9".
            Object v1   = data.getValueAt(row1, column);
            String s1   = v1.toString();
            Object v2   = data.getValueAt(row2, column);
            String s2   = v2.toString();
            int    result = s1.compareTo(s2);

            if (result < 0)
            {
                return -1;
            }
            else if (result > 0)
            {
                return 1;
            }
            else
            {
                return 0;
            }
        }
    }

    /**
     * View row r shows model row sortedIndexes[r].
     */
    public Object getValueAt(int aRow, int aColumn)
    {
        checkModel();

        return tableModel.getValueAt(sortedIndexes[aRow], aColumn);
    }

    /**
     * Compares every pair of view positions i<j and swaps their model rows whenever compareRows
     * gives -1. After the pass for i, position i holds the row that compares greatest among
     * positions i onward, or the least when ascending is false because the result is negated. This
     * needs n(n-1)/2 comparisons, for example 45 for 10 rows.
     */
    public void sort()
    {        
        for (int i = 0; i < getRowCount(); i++)
        {
            for (int j = i + 1; j < getRowCount(); j++)
            {
                if (compareRows(sortedIndexes[i], sortedIndexes[j]) == -1)
                {
                    swapRows(i, j);
                }
            }
        }
    }

    public void reset()
    {
        // Rebuilds the mapping as model order, sized to the model's current row count, and
        // discards any sort.
        int modelRowCount = tableModel.getRowCount();

        sortedIndexes = new int[modelRowCount];

        for (int i = 0; i < modelRowCount; i++)
        {
            sortedIndexes[i] = i;
        }
    }

    public void setTableModel(TableModel tableModel)
    {
        // The super call stores the model and registers this sorter as its listener before the
        // mapping is built for it.
        super.setTableModel(tableModel);
        reset();
    }

    public void setValueAt(Object aValue, int aRow, int aColumn)
    {
        checkModel();
        // Writes to the model row shown at this view position; if the model then fires a change
        // event, as RankingTableModel does, tableChanged resets the order.
        tableModel.setValueAt(aValue, sortedIndexes[aRow], aColumn);
    }

    /**
     * Sorts the model rows in src[low, high) into dest by compareRows, with src and dest swapping
     * roles at each recursion level, so both arrays must start with the same content.
     */
    public void mergeSort(int[] src, int[] dest, int low, int high)
    {
        int length = high - low;

        // Nothing to merge for fewer than two elements
        if (length < 2)
        {
            return;
        }

        // Recursively sort halves of dest into src
        int destLow  = low;
        int destHigh = high;
        int mid      = (low + high) / 2;

        mergeSort(dest, src, low, mid);
        mergeSort(dest, src, mid, high);

        // If list is already sorted, just copy from src to dest. This is an
        // optimization that results in faster sorts for nearly ordered lists.
        if ( (length >= 4)
            && (compareRows(src[mid - 1], src[mid]) <= 0))
        {
            for (int i = destLow; i < destHigh; i++)
            {
                dest[i] = src[i];
            }

            return;
        }

        // Merge sorted halves (now in src) into dest
        for (int i = destLow, p = low, q = mid; i < destHigh; i++) 
        {
            // Takes from the left half while the right half is used up or the left row compares
            // less or equal, so equal rows keep their relative order.
            if ((q >= high) || ((p < mid) && (compareRows(src[p], src[q]) <= 0)))
            {
                dest[i] = src[p++];
            }
            else
            {    
                dest[i] = src[q++];
            }
        }
    }

    /**
     * Clears compareCount, then sorts the current mapping in place starting from its existing
     * order.
     */
    public void resetAndSort(Object source)
    {
        checkModel();

        compareCount = 0;

        sort();
    }

    public void sortByColumn(int column, boolean ascending)
    {
        this.ascending = ascending;
        sortingColumns.removeAllElements();
        // Replaces any earlier keys, so only this column decides the order.
        sortingColumns.addElement(new Integer(column));
        resetAndSort(this);
        // Calls TableMap.tableChanged directly because this class's override would run reset and
        // undo the sort just made.
        super.tableChanged(new TableModelEvent(this));
    }

    public void sortByColumn(int column)
    {
        sortByColumn(column, true);
    }

    public void swapRows(int i, int j)
    {
        int tmp = sortedIndexes[i];

        sortedIndexes[i] = sortedIndexes[j];
        sortedIndexes[j] = tmp;
    }

    // The mapping only affects the contents of the data rows.
    // Pass all requests to these rows through the mapping array: "sortedIndexes".

    public void tableChanged(TableModelEvent e)
    {
        // Every model event, even one for a single cell, restores model order so the mapping fits
        // the new row count; the previous sort is not reapplied.
        reset();        
        super.tableChanged(e);        
    }

    final void toggleSortOrder()
    {
        if (ascending)
        {
            ascending = false;
        }
        else
        {
            ascending = true;
        }
    }

    
}
