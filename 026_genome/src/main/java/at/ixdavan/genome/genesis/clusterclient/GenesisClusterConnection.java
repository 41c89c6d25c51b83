package at.ixdavan.genome.genesis.clusterclient;

import at.ixdavan.genome.genesis.ProgramProperties;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The settings of the computing cluster the comparative genomics jobs run on, read from
 * cluster.properties in the user's Genesis directory.
 */
public class GenesisClusterConnection {

    private static GenesisClusterConnection instance;

    private Properties configuration = new Properties();

    private GenesisClusterConnection() {
    }

    public static GenesisClusterConnection getInstance() {
        if (instance == null) {
            instance = new GenesisClusterConnection();
        }
        return instance;
    }

    public void readConfiguration() {
        String path = ProgramProperties.getInstance().getUserHome() + "/cluster.properties";
        try {
            FileInputStream in = new FileInputStream(path);
            configuration.load(in);
            in.close();
        } catch (IOException e) {
            System.err.println("Could not read " + path + ": " + e.getMessage());
        }
    }
}
