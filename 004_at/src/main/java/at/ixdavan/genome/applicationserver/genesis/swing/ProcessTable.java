/*
 * Lists the running jobs of the Genesis server in a read-only, single-selection table. A Swing
 * timer calls getJobData, which fetches the rows through the shared GenesisServerConnection and
 * rebuilds the table model with as many columns as the widest row. The raw rows are also kept in
 * jobs, and the selected-job getters read the id and name from that list. The selected row is kept
 * across refreshes by index.
 */
package at.ixdavan.genome.applicationserver.genesis.swing;

import at.ixdavan.genome.applicationserver.genesis.Server.GenesisServerConnection;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * The jobs running on the Genesis server, one row a job with its job id first and its name
 * second, read again every update interval while the table is shown (Start to Stop).
 */
public class ProcessTable extends JTable {

    /**
     * Holds the rows exactly as the server returned them, in table order, so a selected row index
     * can be used on it directly.
     */
    private Vector jobs = new Vector();

    private javax.swing.Timer timer;

    public ProcessTable() {
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The interval is read once, here, and is at least 1000 ms. A later change to
        // ServerUpdateInterval does not reach a table that already exists.
        timer = new javax.swing.Timer(Math.max(1000, GenesisServerConnection.GetInstance().ServerUpdateInterval), new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                getJobData();
            }
        });
    }

    /**
     * Reads the jobs that are neither cancelled nor ready from the server again.
     */
    public void getJobData() {
        // When not connected, or when the server gives null, the table is emptied instead of
        // failing.
        Vector entries = GenesisServerConnection.GetInstance().isConnected() ? GenesisServerConnection.GetInstance().getAllRunningJobs(false, false) : null;
        jobs = entries == null ? new Vector() : entries;
        // The column count is the length of the longest row, so rows of different lengths all fit.
        int columns = 0;
        for (int i = 0; i < jobs.size(); i++) {
            columns = Math.max(columns, ((Vector) jobs.get(i)).size());
        }
        Vector names = new Vector();
        names.add("Job ID");
        names.add("Name");
        // Columns past the first two are numbered from 1: a widest row of 4 entries gives Job ID,
        // Name, Value 1, Value 2.
        for (int c = 2; c < columns; c++) {
            names.add("Value " + (c - 1));
        }
        DefaultTableModel model = new DefaultTableModel(names, 0) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        for (int i = 0; i < jobs.size(); i++) {
            model.addRow((Vector) jobs.get(i));
        }
        // The selection is read before setModel because a new model clears it. It is restored only
        // if that index still exists, and it may now point at a different job.
        int selected = getSelectedRow();
        setModel(model);
        if (selected >= 0 && selected < model.getRowCount()) {
            setRowSelectionInterval(selected, selected);
        }
    }

    public void Start() {
        timer.start();
    }

    public void Stop() {
        timer.stop();
    }

    public String getSeletedJobID() {
        // Returns null with no selection; the first entry of the row is turned into text whatever
        // its type.
        return getSelectedRow() < 0 ? null : String.valueOf(((Vector) jobs.get(getSelectedRow())).get(0));
    }

    public String getSeletedJobName() {
        return getSelectedRow() < 0 ? null : String.valueOf(((Vector) jobs.get(getSelectedRow())).get(1));
    }
}
