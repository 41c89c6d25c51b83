package at.ixdavan.genome.tmaService;

import java.io.Serializable;

/**
 * <p>Title: TMAMachine</p>
 *
 * <p>Description: TMAMachine Data-Management</p>
 *
 *	The interface reference for the container class of the server settings properties for the global tma settings. <br>
 *
 * This interface is used as an MBean interface. All the properties are stored in the database
 *  and in a hashtable. When the bean is started the properties, if any, are loaded from the database.
 *
 */
public interface ServerSettingsMBean extends Serializable {
  
    // Constants -----------------------------------------------------
    public static final int STOPPED = 0;
    /**
     * Values returned by getStatus; getStatusString maps them to "STOPPED" and "STARTED".
     */
    public static final int STARTED = 1;
    
    /**
     * Keys seeded with defaults when the settings table is first created.
     */
    public static final String PROPERTY_DATABASE="DATABASE";
    public static final String PROPERTY_DATAROOTDIRECTORY="DATAROOTDIRECTORY";
    public static final String PROPERTY_GUESTUSERALLOWED="GUESTUSERALLOWED";
    
    // Public --------------------------------------------------------
    public String getJNDIName();
    public String[] getKeys();
    /**
     * Keys are trimmed before lookup; returns null for an unknown key.
     */
    public String getProperty(String key);
    public int getStatus();
    public String getStatusString(); 
    public String listProperties();
    public void removeProperty(String key);
    public void setJNDIName(String JNDIName);
    /**
     * Key and value are trimmed and persisted before the in-memory copy is updated.
     */
    public void setProperty(String key, String value);
    public void start();
    public void stop();
}
