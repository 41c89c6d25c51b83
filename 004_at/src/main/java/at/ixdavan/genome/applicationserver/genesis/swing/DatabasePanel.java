/*
 * Shows the server's job rows as one flat table of 37 columns. Each server row is a Vector of five
 * arrays, one per group in COLUMNS, with the element types in TYPES. getDBData flattens these
 * arrays into a StorageDataSet shown in MyJdbTable. Save walks the data set in the same column
 * order, rebuilds the five typed arrays for every row and sends all rows back in one call.
 */
package at.ixdavan.genome.applicationserver.genesis.swing;

import at.ixdavan.genome.applicationserver.genesis.Server.GenesisServerConnection;
import at.ixdavan.genome.applicationserver.genesis.util.MyJdbTable;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.StorageDataSet;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.lang.reflect.Array;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The job entries of the server's database in the table MyJdbTable (its popup menu sorts and
 * deletes rows): getDBData reads them, one column a value of the server's row data (its strings,
 * ints, floats, long and booleans, in that order), Save writes them back.
 */
public class DatabasePanel extends JPanel {

    /**
     * Group p must match both the p-th array of a server row and TYPES[p], in length and order. A
     * name added or moved here shifts every later column.
     */
    private static final String[][] COLUMNS = {
        {"JobID", "Algorithm", "Email", "JobOwner", "JobName", "Time", "Topology", "Neighborhood", "Initialisation", "Distance"},
        {"DimensionX", "DimensionY", "MaxIterations", "NumberOfGenes", "NumberOfSamples", "Method", "Clusters"},
        {"Alpha", "Radius", "Constant", "Coefficient", "Power", "PositiveConstraint", "NegativeConstraint", "DiagonalFactor",
            "WidthFactor", "ConvergenceThreshold", "DistanceFactor"},
        {"Iterations"},
        {"Normalize", "Radial", "ConstrainWeights", "CalculateGenes", "CalculateSamples", "Converged", "JobReady", "Canceled"}};

    private static final Class[] TYPES = {String.class, int.class, float.class, long.class, boolean.class};

    private Frame parent;

    private StorageDataSet dataSet = new StorageDataSet();

    private MyJdbTable table = new MyJdbTable(this);

    public DatabasePanel(Frame parent) {
        this.parent = parent;
        setLayout(new BorderLayout());
        // 37 columns: each keeps its width, the table scrolls sideways
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public void getDBData() {
        // If the server is not connected, or returns no entries, an error is shown and the table
        // gets its columns but no rows.
        Vector entries = GenesisServerConnection.GetInstance().isConnected() ? GenesisServerConnection.GetInstance().getAllDBEntries() : null;
        if (entries == null) {
            JOptionPane.showMessageDialog(parent, "Can not read the database of the Genesis server.", "Database", JOptionPane.ERROR_MESSAGE);
            entries = new Vector();
        }
        Vector columns = new Vector();
        for (int p = 0; p < COLUMNS.length; p++) {
            for (int c = 0; c < COLUMNS[p].length; c++) {
                columns.add(new Column(COLUMNS[p][c]));
            }
        }
        dataSet.setColumns((Column[]) columns.toArray(new Column[columns.size()]));
        for (int i = 0; i < entries.size(); i++) {
            Object[] values = new Object[columns.size()];
            int column = 0;
            for (int p = 0; p < COLUMNS.length; p++) {
                // Array.get boxes primitive elements. For example, an int becomes an Integer. It
                // throws if a server array is shorter than its group.
                Object part = ((Vector) entries.get(i)).get(p);
                for (int c = 0; c < COLUMNS[p].length; c++) {
                    // Columns fill in group order. For example, Alpha, the first float, lands at
                    // index 17, after the 10 strings and the 7 ints.
                    values[column++] = Array.get(part, c);
                }
            }
            dataSet.addRow(values);
        }
        table.setDataSet(dataSet);
    }

    public void Save() {
        // Committing the open edit puts the typed value into dataSet before it is read below.
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        Vector[] rows = new Vector[dataSet.getRowCount()];
        for (int r = 0; r < rows.length; r++) {
            rows[r] = new Vector();
            int column = 0;
            for (int p = 0; p < COLUMNS.length; p++) {
                // A primitive class makes a primitive array here, such as int[7] for group 1.
                // Array.set then unboxes into it.
                Object part = Array.newInstance(TYPES[p], COLUMNS[p].length);
                for (int c = 0; c < COLUMNS[p].length; c++) {
                    Object value = dataSet.getObject(r, column++);
                    // Group 0 already holds strings, so only typed groups are parsed.
                    if (p > 0 && value instanceof String) {
                        // an edited cell holds the text typed in
                        String text = ((String) value).trim();
                        // For example, "  12 " in MaxIterations becomes Integer 12. Non-numeric
                        // text throws, and Save stops before sending anything. Boolean.valueOf
                        // turns any text but "true", in any case, into false.
                        value = p == 1 ? (Object) Integer.valueOf(text) : p == 2 ? (Object) Float.valueOf(text)
                                : p == 3 ? (Object) Long.valueOf(text) : Boolean.valueOf(text);
                    }
                    Array.set(part, c, value);
                }
                rows[r].add(part);
            }
        }
        GenesisServerConnection.GetInstance().setAllDBEntries(rows);
    }
}
