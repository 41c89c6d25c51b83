package at.ixdavan.genome.applicationserver.genesis.swing;

import at.ixdavan.genome.applicationserver.genesis.Server.GenesisServerConnection;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * The accounts of the Genesis server, one row an account: login name, name, password, e-mail,
 * institution, running jobs, jobs, maximum running jobs and maximum jobs.
 */
public class UserTable extends JTable {

    private static final String[] COLUMNS = {"Login", "Name", "Password", "E-mail", "Institution", "Running jobs", "Jobs",
            "Max. running jobs", "Max. jobs"};

    private Vector accounts = new Vector();

    public UserTable() {
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // An empty model with the headers, so the columns show before the first getUserData.
        setModel(new DefaultTableModel(COLUMNS, 0));
    }

    /**
     * Reads the accounts from the server again.
     */
    public void getUserData() {
        Vector entries = GenesisServerConnection.GetInstance().isConnected() ? GenesisServerConnection.GetInstance().getAllUserEntries() : null;
        accounts = entries == null ? new Vector() : entries;
        DefaultTableModel model = new DefaultTableModel(COLUMNS, 0) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        for (int i = 0; i < accounts.size(); i++) {
            // Each row is a copy, so masking the password changes only the table. The vector
            // returned by getSeletedAccount stays as the server sent it.
            Vector account = new Vector((Vector) accounts.get(i));
            // Rows with two values or fewer have no password column to mask.
            if (account.size() > 2) {
                account.set(2, "*****");
            }
            model.addRow(account);
        }
        setModel(model);
    }

    /**
     * The selected account as the server hands it over, or null.
     */
    public Vector getSeletedAccount() {
        // Indexes accounts directly, which holds only while view rows keep the order of accounts.
        return getSelectedRow() < 0 ? null : (Vector) accounts.get(getSelectedRow());
    }

    /**
     * The login name of the selected account, or null.
     */
    public String getSeletedUser() {
        Vector account = getSeletedAccount();
        return account == null ? null : (String) account.get(0);
    }
}
