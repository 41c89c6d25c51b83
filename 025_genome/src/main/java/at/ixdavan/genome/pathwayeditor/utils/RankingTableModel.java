/*
 * Supplies a JTable with a fixed two-dimensional array of row values, built by one of three
 * constructors. The sources are given arrays, a collection of QueryDetailsVO rows, or the values
 * of a Hashtable of DetailInfoVO rows. The two value-object constructors first copy and sort their
 * input with a GeneralComparator keyed on one getter, then copy selected getter results into one
 * array per row. Cells report as non-editable, yet setValueAt still writes and fires an update for
 * changes made by program code.
 */
package at.ixdavan.genome.pathwayeditor.utils;

import at.ixdavan.genome.dbutilities.GeneralComparator;
import at.ixdavan.genome.pathwaydb.vo.DetailInfoVO;
import at.ixdavan.genome.pathwaydb.vo.QueryDetailsVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class RankingTableModel extends AbstractTableModel implements TableModel
{
    private Object[] columnNames;
    private Object[][] data;
    
    /**
     * Keeps the caller's arrays without copying, so later changes to them show in the table but
     * fire no event.
     */
    public RankingTableModel(Object[][] data, Object[] columnNames){
        this.data = data;
        this.columnNames = columnNames;
    }
    
    public RankingTableModel(Collection lstDetailsVOs)
    {
        //the tables columnnames are here
        columnNames = new Object[] {
        	"ID",
        	"Organism Name",
        	"Pathway Name",
        	"Gene Name",
            "Accession Nr."};
        
        
        // collect data
        ArrayList lstUnsorted;
        Vector vData;
        
        // Copies the collection so sorting leaves the caller's collection untouched; every element
        // must be a QueryDetailsVO or the cast in the loop throws ClassCastException.
        lstUnsorted = new ArrayList( lstDetailsVOs );
        
        // Orders rows by the String from QueryDetailsVO.getPathwayName, which is chosen by the
        // class name, getter name and return type passed to GeneralComparator.
        Collections.sort(lstUnsorted, 
                new GeneralComparator("at.ixdavan.genome.pathwaydb.vo.QueryDetailsVO", "getPathwayName", "java.lang.String"));
        
        vData = new Vector(lstUnsorted);
            
        // Sized to the row count so data.length drives the loop; the loop then replaces each row
        // array allocated here with a literal array.
        data = new Object[vData.size()][columnNames.length];
        
        for (int k=0; k<data.length; k++){
            QueryDetailsVO queryDetailsVO = (QueryDetailsVO)vData.get(k);
              
            data[k] = new Object[] {
            	queryDetailsVO.getPathwayPk(),
            	queryDetailsVO.getOrganismName(),
            	queryDetailsVO.getPathwayName(),
            	queryDetailsVO.getGeneName(),
                queryDetailsVO.getAccNr() };
        }
    }
    
    public RankingTableModel(ExpressionDatasetObject subsectionsDetailsInformation, Hashtable mapDetailInfoVO){
        //the tables columnnames are here
        columnNames = new Object[]{
                        "ID",
                        "Subsection", "Pathway",
                        "Organism", "No. of all available Unique Pathway Ids",
                        "No. of mapped Unique Ids", "Percentage of mapped Unique Ids",
                        "P-Value"};
        
        
        // collect data
        ArrayList lstUnsorted;
        Vector vData;
        
        // Only the Hashtable's values become rows, so each value must be a DetailInfoVO.
        lstUnsorted = new ArrayList( mapDetailInfoVO.values());
        
        Collections.sort(lstUnsorted, 
                new GeneralComparator("at.ixdavan.genome.pathwaydb.vo.DetailInfoVO", "getSubsectionName", "java.lang.String"));
    
        
        vData = new Vector(lstUnsorted);
            
        data = new Object[vData.size()][columnNames.length];
        
        for (int k=0; k<data.length; k++){
            DetailInfoVO infoVO = (DetailInfoVO)vData.get(k);
              
            // The two counts are wrapped as Integer, whose superclass is Number, so TableSorter
            // compares them numerically.
            data[k] = new Object[]{infoVO.getPathwayPk(),
                    infoVO.getSubsectionName(), infoVO.getPathwayName(),
                    infoVO.getOrganismName(),
            new Integer(infoVO.getUniqIDTable().size()),
            new Integer(infoVO.getMappedPassedUniqIDTable().size()),
            infoVO.getPercentageAllUniqToMappedUniq(),
            infoVO.getFisherPValue()};
        }
    }

    private String replaceCommas(String s) {
        if (s != null) {
            char[] dest = s.toCharArray();
            for (int i = 0; i < dest.length; i++)
                if (dest[i] == ',') dest[i] = '.';
            return new String(dest);
        } else return "";
    }

    /**
     * Taken from the value in row 0, so TableSorter's choice of comparison follows that value's
     * runtime class; each column should hold one type in every row because the sorter casts every
     * value to it.
     */
    public Class getColumnClass(int columnIndex) {
        return getValueAt(0, columnIndex).getClass();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int column) {
        return columnNames[column].toString();
    }

    public int getRowCount() {
        return data.length;
    }

    public Object getValueAt(int row, int column) {
        return data[row][column];
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * Writes into the array and notifies listeners of the one changed cell; a TableSorter wrapping
     * this model then resets its row order to model order.
     */
    public void setValueAt(Object value, int row, int column) {
        data[row][column] = value;
        fireTableCellUpdated(row, column);
    }
}
