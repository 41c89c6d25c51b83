package at.ixdavan.genome.applicationserver.genesis.swing;

import at.ixdavan.genome.applicationserver.genesis.Server.GenesisServerConnection;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The job entries of the server's database as an editable table: getDBData reads them, Save
 * writes them back (one Vector a row).
 */
public class DatabasePanel extends JPanel {

    private Frame parent;

    private DefaultTableModel model = new DefaultTableModel();

    private JTable table = new JTable(model);

    public DatabasePanel(Frame parent) {
        this.parent = parent;
        setLayout(new BorderLayout());
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public void getDBData() {
        Vector entries = GenesisServerConnection.GetInstance().isConnected() ? GenesisServerConnection.GetInstance().getAllDBEntries() : null;
        if (entries == null) {
            JOptionPane.showMessageDialog(parent, "Can not read the database of the Genesis server.", "Database", JOptionPane.ERROR_MESSAGE);
            entries = new Vector();
        }
        int columns = 0;
        for (int i = 0; i < entries.size(); i++) {
            columns = Math.max(columns, ((Vector) entries.get(i)).size());
        }
        Vector names = new Vector();
        for (int c = 0; c < columns; c++) {
            names.add(c == 0 ? "Job ID" : "Column " + c);
        }
        model = new DefaultTableModel(entries, names);
        table.setModel(model);
    }

    public void Save() {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        Vector rows = model.getDataVector();
        GenesisServerConnection.GetInstance().setAllDBEntries((Vector[]) rows.toArray(new Vector[rows.size()]));
    }
}
