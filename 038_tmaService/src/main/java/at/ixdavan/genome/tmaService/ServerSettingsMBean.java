package at.ixdavan.genome.tmaService;

import java.io.Serializable;

/**
 * The management interface of ServerSettings; Serializable because the instance is bound into JNDI
 * with Context.bind.
 */
public interface ServerSettingsMBean extends Serializable
{
  /**
   * Keys of the properties that createTable() seeds with defaults when it makes a new table.
   */
  static final String PROPERTY_DATAROOTDIRECTORY = "DATAROOTDIRECTORY";
  static final String PROPERTY_DATABASE = "DATABASE";
  static final String PROPERTY_GUESTUSERALLOWED = "GUESTUSERALLOWED";

  /**
   * Values of getStatus(); getStatusString() maps them to "STOPPED" and "STARTED".
   */
  static final int STOPPED = 0;
  static final int STARTED = 1;

  /**
   * Method for setting/modifying the MBean attributes.
   * @param key The key to set
   * @param value The new (or modified) value
   */
  public void setProperty(String key, String value);

  /**
   * Removes the given MBean attribute from the properties
   * @param key The attribute to be removed
   */
  public void removeProperty(String key);

  /**
   * Method for retrieving the MBean attributes.
   * @param key The key for which the property should be retrieved
   * @return The corresponding value
   */
  public String getProperty(String key);

  /**
   * Method for retrieving all the property key-value-pairs.
   * @return All current properties in the MBean.
   */
  public String listProperties();

  /**
   * Return all the hey sof the MBean properties.
   * @return The list of the keys
   */
  public String[] getKeys();

  /**
   * Setter for the MBean JNDIName
   * @param JNDIName The new name for binding the MBean
   */
  public void setJNDIName(String JNDIName);

  /**
   * Getter for the MBean JNDIName
   * @return The current JNDIName of the MBean
   */
  public String getJNDIName();

  /**
   * Returns a String describing the current status of the MBean
   * @return String describing the status
   */
  public String getStatusString();

  /**
   * Returns the current status of the MBean
   * @see <tt>getStatusString()</tt>
   * @return int describing the current status
   */
  public int getStatus();

  /**
   * start() opens the DB connection, creates the table if missing and loads properties; calling it
   * while started restarts it.
   */
  public void start();
  /**
   * stop() closes the connection; property changes made afterwards fail at the database.
   */
  public void stop();

}
