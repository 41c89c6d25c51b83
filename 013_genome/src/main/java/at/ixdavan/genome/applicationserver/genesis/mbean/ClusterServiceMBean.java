/*
 * Declares the management interface of the cluster service. It holds paired string getters and
 * setters for its JNDI name and node list location. It also holds the local IP and JNDI port, the
 * scan period and a save path. Further pairs name the user-management and properties-service
 * classes and their JNDI names. It adds start and stop and two status readers. Every configuration
 * value passes as a String, the scan period included.
 */
package at.ixdavan.genome.applicationserver.genesis.mbean;

/**
 * <p>Title: ClusterServiceMBean</p>
 * <p>Description: This is the MBean that has overall responsibility for the
 *                  handling of the Genesis application cluster.</p>
 */
public interface ClusterServiceMBean
    extends java.io.Serializable
{
    public String getProperty();

    public void setJNDIName(String name);

    public String getJNDIName();

    public String getStatusString();

    /**
     * Numeric status, reported next to the text form given by getStatusString.
     */
    public int getStatus();

    public void start();

    public void stop();

    public void setUsermanagementClass(String configFile);

    public String getUsermanagementConfigFile();

    public void setUsermanagementConfigFile(String filename);

    public String getUsermanagementClass();

    public String getNodeListLocation();

    public void setNodeListLocation(String lloc);

    public void setMyIPandJNDIPort(String s);

    public String getMyIPandJNDIPort();

    public void setScanPeriod(String s);

    public String getScanPeriod();

    public void setPropertiesServiceClass(String s);

    public String getPropertiesServiceClass();

    public String getPathToSavedFiles();

    public String getPropertiesServiceJNDI();

    public void setPropertiesServiceJNDI(String s);

    public String getUsermanagementJNDI();

    public void setUsermanagementJNDI(String s);

    public void setPathToSavedFiles(String s);
}
