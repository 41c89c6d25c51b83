/*
 * Wraps a table model and presents its rows in sorted order without moving the underlying data.
 * Each entry in rows holds a model row index. View row r reads and writes model row rows[r].index,
 * and sorting reorders only that array. Row.compareTo chooses how to compare cells from the sort
 * column's header text. The direction flag is shared by all columns, so the toggle carries over
 * when the user switches to another column.
 */
package at.ixdavan.genome.cytoscapeplugin.cluego;

import at.ixdavan.genome.cytoscapeplugin.cluego.utils.ClueGOTerm;

import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class ClueGOResultTableSortFilterModel extends AbstractTableModel
{    
    private TableModel        model;
    private int               sortColumn;
    /**
     * Sized once from the model's row count at construction, so view indexes line up with the
     * model only while that count stays the same.
     */
    private Row[]             rows;

    /**
     * False means the next sort call reverses the compareTo order; true means the next call keeps
     * it.
     */
    private boolean direction = false;
    
    private ClueGOProperties settings;
    
    public ClueGOResultTableSortFilterModel(TableModel m, ClueGOProperties settings) 
    {
        model = m;
        this.settings = settings;
        
        rows = new Row[model.getRowCount()];

        for (int i = 0; i < rows.length; i++) 
        {
            rows[i] = new Row();
            rows[i].index = i;
        }
    }

    // Each call toggles between ascending and descending order.
    public void sort(int c) 
    {
        // Must be set before Arrays.sort, because Row.compareTo reads sortColumn.
        sortColumn = c;

        Arrays.sort(rows);
        
        if (direction == true)
        {
            Arrays.sort(rows);
            direction = false;
        }
        else
        {        
            Arrays.sort(rows);
            
            // Example: p-values sorted as [0.01, 0.5, N/A] are reversed to [N/A, 0.5, 0.01], so
            // the first sort on a column shows the reverse of compareTo order.
            Row[] flippedRows = new Row[model.getRowCount()];
            for (int i = 0; i < flippedRows.length; i++) 
            {
                flippedRows[i] = rows[flippedRows.length - 1 - i];
            }
            
            rows = flippedRows;
            
            direction = true;
        }
        
        // Tells attached views to repaint every row in the new order.
        fireTableDataChanged();
    }

    public Object getValueAt(int r, int c) 
    {
        return model.getValueAt(rows[r].index, c);
    }

    public boolean isCellEditable(int r, int c) 
    {
        return model.isCellEditable(rows[r].index, c);
    }

    public void setValueAt(Object aValue, int r, int c) 
    {
        model.setValueAt(aValue, rows[r].index, c);
        // The value is written to the model row behind view row r; the rows are not re-sorted
        // afterwards.
        fireTableDataChanged();
    }

    public int getRowCount() 
    {
        return model.getRowCount();
    }

    public int getColumnCount() 
    {
        return model.getColumnCount();
    }

    public String getColumnName(int c) 
    {
        return model.getColumnName(c);
    }

    public Class getColumnClass(int c) 
    {
        return model.getColumnClass(c);
    }

    public ClueGOTerm getClasseAt(int r)
    {
        // The wrapped model must be a ClueGOResultTableModel here, or the cast throws
        // ClassCastException.
        return ((ClueGOResultTableModel)model).getClasseAt (rows[r].index);
    }


    private class Row implements Comparable {
        /**
         * Position of this row in the wrapped model.
         */
        public int index;

        public int compareTo(Object other) 
        {
            Row otherRow = (Row) other;
            
            Object a = model.getValueAt(index, sortColumn);
            Object b = model.getValueAt(otherRow.index, sortColumn);

            // The column titled " " holds Booleans; true compares before false.
            if (model.getColumnName(sortColumn).equals(" "))
            {
                boolean b1 = ((Boolean) a).booleanValue();
                boolean b2 = ((Boolean) b).booleanValue();
                if(b1 == true && b2 == false)
                {
                    return -1;
                }
                else if(b1 == false && b2 == true)
                {
                    return 1;
                }
                else
                {
                    return 0;
                }
            }
            else if (!model.getColumnName(sortColumn).equals(" ") && !model.getColumnName(sortColumn).equals("Nr. Genes") && !model.getColumnName(sortColumn).equals("GOID"))
            {
                if (model.getColumnName(sortColumn).equals("GOTerm"))
                {
                    // GOTerm cells are JLabels, compared by their text.
                    return ((JLabel) a).getText().compareTo (((JLabel) b).getText());
                }
                else if (model.getColumnName(sortColumn).equals("Term PValue") || model.getColumnName(sortColumn).equals("Term PValue Corrected with " + settings.getCorrectionMethod()) || model.getColumnName(sortColumn).equals("Group PValue") || model.getColumnName(sortColumn).equals("Group PValue Corrected with " + settings.getCorrectionMethod()))
                {
                    // P-values are strings; "N/A" compares after any number, and spaces are
                    // stripped before parsing, so "1.5 E-4" is read as 1.5E-4.
                    if(a.equals("N/A") && b.equals("N/A"))
                    {
                        return 0;
                    }
                    else if(!a.equals("N/A") && b.equals("N/A"))
                    {
                        return -1;
                    }								
                    else if(a.equals("N/A") && !b.equals("N/A"))
                    {
                        return 1;
                    }
                    else
                    {
                        Double sa = new Double (((String)a).replaceAll(" ",""));
                        Double sb = new Double (((String)b).replaceAll(" ",""));

                        return sa.compareTo(sb);
                    }
                }
                else if (model.getColumnName(sortColumn).equals("% Cluster1 Gene") || model.getColumnName(sortColumn).equals("% Cluster2 Gene") || model.getColumnName(sortColumn).equals("% Common Gene"))
                {
                    return ((Double)a).compareTo((Double)b);
                }   
                else if (model.getColumnName(sortColumn).equals("% Associated Genes"))
                {
                    return ((Float)a).compareTo((Float)b);
                }   
                else if (model.getColumnName(sortColumn).equals("GOLevels") || model.getColumnName(sortColumn).equals("GOGroups") || model.getColumnName(sortColumn).equals("Ontology Source") || model.getColumnName(sortColumn).equals("Cluster"))
                {
                    return ((String) a).compareTo ((String) b);
                }
                else
                {
                    // Any other header compares as equal, so those rows keep their relative order
                    // under the stable sort.
                    return 0;
                }                
            }

            else
            {
                // Reached only for "Nr. Genes" and "GOID", whose cells are expected to be
                // Integers.
                return ((Integer) a).compareTo((Integer) b);
            }             
        }
    }
}
