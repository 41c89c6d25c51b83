package at.ixdavan.genome.applicationserver.genesis.util;

import java.util.Properties;
import java.util.Vector;

/**
 * The JNDI properties of the living cluster nodes, one Properties per node, as the properties
 * service hands them out in turn.
 */
public class PropertiesVector extends Vector {

    public PropertiesVector() {
    }

    /**
     * Adds at the end, so the nodes keep the order in which they were added.
     */
    public void addProperty(Properties prop) {
        add(prop);
    }
}
