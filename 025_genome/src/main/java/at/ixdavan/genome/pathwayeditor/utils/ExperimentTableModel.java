/*
 * Shows one table row per time point of an expression dataset, with a running number, an include
 * check box and an editable description. The user edits the rows, then applySelection writes the
 * chosen rows back into the same dataset. Row i stands for dataset.getTimePoint(i), so the
 * dataset's time points must not be reordered or removed while the table is open.
 */
package at.ixdavan.genome.pathwayeditor.utils;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ExperimentTableModel extends AbstractTableModel {

    	/** names of table columns */
        private Object[] columnNames;

        /** table data */
        private Object[][] data;

        public ExperimentTableModel(Object[][] data, Object[] columnNames) {
            this.data = data;
            this.columnNames = columnNames;
        }
        
        /**
         * Row i holds the 1-based number i+1, an include flag preset to true, and the description
         * of time point i. A null dataset leaves both arrays unset.
         */
        public ExperimentTableModel( ExpressionDatasetObject dataset) {
        	if ( dataset!=null ) {
        		columnNames = new Object[] {"Nr.", "Include experiment", "Experiment header"};
        		data = new Object[dataset.getTimePointCount()][columnNames.length];

        		for ( int i = 0; i < data.length; i++) {

        			data[i]= new Object[] { new Integer(i+1), new Boolean(true), dataset.getTimePoint(i).getDescription()};
        		}
        	}
        }

        public Class
        getColumnClass( int column) {
            // The class is read from row 0. This lets JTable draw the Boolean column as check
            // boxes.
            return getValueAt(0, column).getClass();
        }

        public int
        getColumnCount() {
            return columnNames.length;
        }

        public String
        getColumnName( int column) {
            return columnNames[column].toString();
        }

        public int
        getRowCount() {
            return data.length;
        }

        public Object
        getValueAt( int row, int column) {
            return data[row][column];
        }

        public boolean
        isCellEditable( int row, int column) {
        	// Only column 0, the running number, is read-only; the include flag and the
        	// description can be edited.
        	if ( column>0 )
        		return true;
        	else
        		return false;
         }


        
        /**
         * Each checked row copies its edited description into the matching time point. The
         * dataset's selection is then replaced by a new vector holding those points in row order.
         * Unchecked rows are not written back.
         */
        public void applySelection( ExpressionDatasetObject dataset ) {
        	
        	Vector vec = new Vector();
			
        	for ( int i=0; i< data.length; i++ ) {
        		if ( ((Boolean)data[i][1]).booleanValue() ) {
        			TimePoint tp = dataset.getTimePoint(i);
        			tp.setDescription((String)data[i][2]);
					vec.add( tp );
				}
			}
			
        	dataset.setSelectedTimePoints(vec);
        }
        
        public void
        setValueAt( Object value, int row, int column) {

            data[row][column] = value;
            // Notifies table listeners so the edited cell is repainted.
            fireTableCellUpdated(row, column);
        }

    }
