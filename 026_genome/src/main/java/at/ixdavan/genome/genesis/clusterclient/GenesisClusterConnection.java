package at.ixdavan.genome.genesis.clusterclient;

import at.ixdavan.genome.clusterclient.ClusterClient;
import at.ixdavan.genome.genesis.ProgramProperties;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;

/**
 * The settings of the computing cluster the comparative genomics jobs run on, read from
 * cluster.properties in the user's Genesis directory (or the file named by the system property
 * jclusterpropsfile): "url" (the cluster service's WSDL),
 * "user", "password" and "statusinterval" (milliseconds between two status checks of the jobs).
 */
public class GenesisClusterConnection {

    public static final int DEFAULT_STATUS_CHECK_INTERVAL = 30000;

    private static GenesisClusterConnection instance;

    private Properties configuration = new Properties();

    private GenesisClusterConnection() {
    }

    public static GenesisClusterConnection getInstance() {
        // The configuration stays empty until readConfiguration is called; getConnection then
        // returns null.
        if (instance == null) {
            instance = new GenesisClusterConnection();
        }
        return instance;
    }

    public void readConfiguration() {
        // The system property, when set, takes precedence over the file in the user's Genesis
        // directory.
        String path = System.getProperty("jclusterpropsfile", ProgramProperties.getInstance().getUserHome() + "/cluster.properties");
        try {
            FileInputStream in = new FileInputStream(path);
            configuration.load(in);
            in.close();
        } catch (IOException e) {
            // A missing or unreadable file is only reported; whatever was loaded before is kept.
            System.err.println("Could not read " + path + ": " + e.getMessage());
        }
    }

    /**
     * A connection to the configured cluster service, or null when none is configured or it can
     * not be reached.
     */
    public ClusterClient getConnection() {
        return getConnection(configuration.getProperty("url"));
    }

    /**
     * A connection to the cluster service at the URL, with the configured user, or null when it
     * can not be reached.
     */
    public ClusterClient getConnection(String url) {
        if (url == null || url.trim().length() == 0) {
            System.err.println("No cluster service configured (url in cluster.properties)");
            return null;
        }
        try {
            // An unset user or password is passed as null.
            return new ClusterClient(configuration.getProperty("user"), configuration.getProperty("password"), new URL(url.trim()));
        } catch (Exception e) {
            System.err.println("Cluster service " + url + " not reachable: " + e.getMessage());
            return null;
        }
    }

    /**
     * Milliseconds between two status checks of the cluster jobs.
     */
    public int getStatusCheckInterval() {
        try {
            // Surrounding blanks are allowed; a missing or non-numeric value gives 30000 (30
            // seconds).
            return Integer.parseInt(configuration.getProperty("statusinterval", String.valueOf(DEFAULT_STATUS_CHECK_INTERVAL)).trim());
        } catch (NumberFormatException e) {
            return DEFAULT_STATUS_CHECK_INTERVAL;
        }
    }
}
