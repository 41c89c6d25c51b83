package at.ixdavan.genome.go;

import at.ixdavan.genome.genesis.Genesis;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.go.datamodel.Term;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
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

    /**
     * Created on first use and shared by the whole program.
     */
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

    /**
     * Used as the parent of the warning dialog of checkConnection.
     */
    public void setGenesis(Genesis genesis) {
        this.genesis = genesis;
    }

    public void setStatusLabel(JLabel statusLabel) {
        this.statusLabel = statusLabel;
        // The label reflects the current state as soon as it is set.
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
        // Cleared before trying, so a failed reconnect leaves isConnected false.
        connection = null;
        if (url.length() > 0) {
            try {
                String driver = properties.getProperty("Driver", "").trim();
                // The driver class is optional; without it DriverManager must already know a
                // driver for the URL.
                if (driver.length() > 0) {
                    Class.forName(driver);
                }
                // Missing UserName or Password settings are passed as empty strings.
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
            // Shows a modal dialog, so this is meant to be called on the event thread.
            JOptionPane.showMessageDialog(genesis, "There is no connection to the Gene Ontology database.\n"
                    + "Its address is set in go.properties of the Genesis user directory.", "Gene Ontology", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    public Connection getConnection() {
        return connection;
    }

    /**
     * The GO terms the database associates with a gene product of a species (by the gene
     * product's database key or symbol; the species by its name "Genus species" or common name),
     * by term accession; null if the database can not be asked.
     */
    public HashMap getTerms(String geneProduct, String species) {
        if (connection == null) {
            // null means the database could not be asked; an empty map means no terms were found.
            return null;
        }
        HashMap terms = new HashMap();
        try {
            // a.is_not = 0 leaves out negative associations. The gene product may match by key or
            // symbol, and the species by "genus species" joined with one space or by common name.
            PreparedStatement statement = connection.prepareStatement(
                    "SELECT DISTINCT t.id, t.name, t.term_type, t.acc, t.is_obsolete, t.is_root"
                    + " FROM term t, association a, gene_product g, dbxref x, species s"
                    + " WHERE a.term_id = t.id AND a.gene_product_id = g.id AND g.dbxref_id = x.id AND g.species_id = s.id"
                    + " AND a.is_not = 0 AND (x.xref_key = ? OR g.symbol = ?)"
                    + " AND (CONCAT(s.genus, ' ', s.species) = ? OR s.common_name = ?)");
            statement.setString(1, geneProduct);
            statement.setString(2, geneProduct);
            statement.setString(3, species);
            statement.setString(4, species);
            ResultSet result = statement.executeQuery();
            while (result.next()) {
                Term term = new Term(result.getInt(1), result.getString(2), result.getString(3), result.getString(4),
                        result.getInt(5) != 0, result.getInt(6) != 0);
                // Keyed by accession, so a term reached through several associations appears once.
                terms.put(term.getAccession(), term);
            }
            result.close();
            statement.close();
        } catch (Exception e) {
            System.err.println("Could not read the GO terms of " + geneProduct + ": " + e.getMessage());
            // On failure the partly filled map is dropped and null is returned.
            return null;
        }
        return terms;
    }

    private void updateStatusLabel() {
        if (statusLabel != null) {
            statusLabel.setEnabled(connection != null);
        }
    }
}
