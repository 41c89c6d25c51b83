package at.ixdavan.genome.go;

import at.ixdavan.genome.genesis.Genesis;
import at.ixdavan.genome.genesis.ProgramProperties;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * The connection to the Gene Ontology database (a MySQL copy of the GO database with the tables
 * term, term2term, graph_path, ...). Its settings come from go.properties in the user's Genesis
 * directory: Driver, URL, UserName and Password. The "GO" label of the status bar shows whether
 * the connection is up.
 */
public class GODatabaseConnection {

    private static GODatabaseConnection instance;

    private Genesis genesis;

    private Connection connection;

    private JLabel statusLabel;

    private GODatabaseConnection() {
    }

    public static GODatabaseConnection getInstance() {
        if (instance == null) {
            instance = new GODatabaseConnection();
        }
        return instance;
    }

    public void setGenesis(Genesis genesis) {
        this.genesis = genesis;
    }

    public void setStatusLabel(JLabel statusLabel) {
        this.statusLabel = statusLabel;
        updateStatusLabel();
    }

    /**
     * Connects to the database named in go.properties. Without a URL, or when the database can
     * not be reached, Genesis runs without Gene Ontology.
     *
     * @return true if connected
     */
    public boolean connect() {
        Properties properties = new Properties();
        try {
            FileInputStream in = new FileInputStream(ProgramProperties.getInstance().getUserHome() + "/go.properties");
            properties.load(in);
            in.close();
        } catch (IOException e) {
            System.err.println("No Gene Ontology settings: " + e.getMessage());
        }
        String url = properties.getProperty("URL", "").trim();
        connection = null;
        if (url.length() > 0) {
            try {
                String driver = properties.getProperty("Driver", "").trim();
                if (driver.length() > 0) {
                    Class.forName(driver);
                }
                connection = DriverManager.getConnection(url, properties.getProperty("UserName", "").trim(), properties.getProperty("Password", "").trim());
            } catch (Exception e) {
                System.err.println("Could not connect to the Gene Ontology database " + url + ": " + e.getMessage());
            }
        }
        updateStatusLabel();
        return connection != null;
    }

    public boolean isConnected() {
        return connection != null;
    }

    /**
     * True if the database is connected; if not, the user is told so.
     */
    public boolean checkConnection() {
        if (connection == null) {
            JOptionPane.showMessageDialog(genesis, "There is no connection to the Gene Ontology database.\n"
                    + "Its address is set in go.properties of the Genesis user directory.", "Gene Ontology", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    public Connection getConnection() {
        return connection;
    }

    private void updateStatusLabel() {
        if (statusLabel != null) {
            statusLabel.setEnabled(connection != null);
        }
    }
}
