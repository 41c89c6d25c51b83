/*
 * Presents a wrapped table model's rows in a sorted order without moving the underlying data. A
 * Row array maps each view row to a model row index, and every read, edit and editability query
 * goes through it. Sorting reorders only that array, using a comparison chosen by the column's
 * header text, then notifies listeners. One direction flag is shared by all columns, so successive
 * sort calls alternate between descending and ascending whichever column is chosen.
 */
package DrasaLor;

import DrasaLor.classe.ExtendedClasse;

import at.ixdavan.genome.cytoscapeplugin.cluego.ClueGOProperties;

import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class ClueDrasaLorResultTableSortFilterModel extends AbstractTableModel
{
    private TableModel model;
    /**
     * Column that Row.compareTo reads; sort sets it before sorting, so every comparison depends on
     * this shared field.
     */
    private int sortColumn;
    /**
     * Model row indices in view order, starting as 0..n-1; the array is sized once, from the row
     * count at construction.
     */
    private Row[] rows;
    /**
     * True after a descending sort; it starts false, so the first sort call yields the reversed,
     * descending order.
     */
    private boolean direction = false;
    private ClueGOProperties settings;

    public ClueDrasaLorResultTableSortFilterModel(TableModel m, ClueGOProperties settings) {
        model = m;
        this.settings = settings;
        rows = new Row[model.getRowCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new Row();
            rows[i].index = i;
        }
    }

    /**
     * Sorts by column c in compareTo order when direction is true, otherwise in reverse, then
     * flips the flag. For example, rows with GOID 5, 2, 9 give 9, 5, 2 on the first call and 2, 5,
     * 9 on the second.
     */
    public void sort(int c) {
        sortColumn = c;
        Arrays.sort(rows);

        if(direction) {
            Arrays.sort(rows);
            direction = false;
        } else {
            Arrays.sort(rows);
            Row[] temp = new Row[model.getRowCount()];
            // Reverses into a fresh array: view row i takes the row at position n-1-i.
            for(int i = 0; i < temp.length; i++) {
                temp[i] = rows[temp.length - 1 - i];
            }
            rows = temp;
            direction = true;
        }
        fireTableDataChanged();
    }

    /**
     * Translates view row r to its model row; column indices pass through unchanged.
     */
    public Object getValueAt(int r, int c) {
        return model.getValueAt(rows[r].index, c);
    }

    public boolean isCellEditable(int r, int c) {
        return model.isCellEditable(rows[r].index, c);
    }

    public void setValueAt(Object aValue, int r, int c) {
    	model.setValueAt(aValue, rows[r].index, c);
    	fireTableDataChanged();
    }

    public int getRowCount() {
        return model.getRowCount();
    }

    public int getColumnCount() {
        return model.getColumnCount();
    }

    public String getColumnName(int c) {
        return model.getColumnName(c);
    }

    public Class getColumnClass(int c) {
        return model.getColumnClass(c);
    }

    /**
     * Compares two rows by their sortColumn values, picking the cast from the header text. A
     * header that matches none of the listed names compares as equal, so Arrays.sort, which is
     * stable for objects, keeps the current order there.
     */
    private class Row implements Comparable {
        public int index;

        public int compareTo(Object o) {
            Row other = (Row) o;
            Object a = model.getValueAt(index, sortColumn);
            Object b = model.getValueAt(other.index, sortColumn);
            // In the column titled with a single space, true ranks before false in compareTo
            // order, so the first, descending sort puts false rows first.
            if(model.getColumnName(sortColumn).equals(" ")) {
                 boolean b1 = ((Boolean)a).booleanValue();
   	             boolean b2 = ((Boolean)b).booleanValue();
   	             if (b1 == b2) {
   	                return 0;
   	             } else if (b1) {
   	                return -1;
   	             } else {
   	                return 1;
   	             }
            } else if(model.getColumnName(sortColumn).equals(" ")
            		|| model.getColumnName(sortColumn).equals("Nr. Genes")
            		|| model.getColumnName(sortColumn).equals("GOID")){
            		return ((Integer)a).compareTo((Integer)b);
            }else if(model.getColumnName(sortColumn).equals("GOTerm")){
            	return ((JLabel)a).getText().compareTo(((JLabel)b).getText());
            }else if(model.getColumnName(sortColumn).equals("Term PValue")
            		|| model.getColumnName(sortColumn).equals("Term PValue Corrected with "+settings.getCorrectionMethod())
            		|| model.getColumnName(sortColumn).equals("Group PValue")
            		|| model.getColumnName(sortColumn).equals("Group PValue Corrected with "+settings.getCorrectionMethod())){

            	// P-value cells are strings; "N/A" ranks after every number, and two "N/A" cells
            	// tie.
            	if(a.equals("N/A") && b.equals("N/A")){
            		return 0;
            	}

            	if(!a.equals("N/A") && b.equals("N/A")){
            		return -1;
            	}

            	if(a.equals("N/A") && !b.equals("N/A")){
            		return 1;
            	}

            	// Spaces are stripped before parsing, so a cell such as "0.05 " parses as 0.05;
            	// other non-numeric text throws NumberFormatException.
            	Double sa = new Double(((String)a).replaceAll(" ", ""));
            	Double sb = new Double(((String)b).replaceAll(" ", ""));
            	return sa.compareTo(sb);
            }else if(model.getColumnName(sortColumn).equals("% Cluster1 Gene")
            		|| model.getColumnName(sortColumn).equals("% Cluster2 Gene")
            		|| model.getColumnName(sortColumn).equals("% Common Gene")){
            	return((Double)a).compareTo((Double)b);
            }else if(model.getColumnName(sortColumn).equals("% Associated Genes")){
            	return((Float)a).compareTo((Float)b);
            }else if(model.getColumnName(sortColumn).equals("GOLevels")
            		|| model.getColumnName(sortColumn).equals("GOGroups")
            		|| model.getColumnName(sortColumn).equals("Ontology Source")
            		|| model.getColumnName(sortColumn).equals("Cluster")){
            	return ((String)a).compareTo((String)b);
            }
            return 0;
        }
    }

    /**
     * The wrapped model must be a ClueDrasaLorResultTableModel, or this cast throws
     * ClassCastException.
     */
    public ExtendedClasse getClasseAt(int r){
    	return((ClueDrasaLorResultTableModel)model).getClasseAt(rows[r].index);
    }
}
