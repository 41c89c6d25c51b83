/*
 * Declares a supplier of naming-connection property sets, one per getProperties call, with calls
 * to read, replace or prune the list.
 */
package at.ixdavan.genome.applicationserver.genesis.service;

import java.util.Properties;
import java.util.Vector;

/**
 * <p>Title: PropertiesService</p>
 */

public interface PropertiesService
{
    public Properties getProperties();
    public void removeProperties(Properties prop);
    public void replaceProperties(Vector propVect);
    public Vector getAllProperties();
    public void setLocalIPAndPort(String loc);
}
