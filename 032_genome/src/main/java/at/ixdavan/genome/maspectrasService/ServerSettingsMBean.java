/*
 * Management interface implemented by ServerSettings, covering property access, JNDI naming and
 * start and stop. It also holds the shared constants used as property keys, table name and status
 * codes.
 */
package at.ixdavan.genome.maspectrasService;

import java.io.Serializable;

public interface ServerSettingsMBean extends Serializable
{
    public static final String PROPERTY_DATABASE = "DATABASE";
    
    public static final String PROPERTY_DATAROOTDIRECTORY = "DATAROOTDIRECTORY";
    public static final String PROPERTY_GUESTUSERALLOWED = "GUESTUSERALLOWED"; 
    
    /**
     * Table named by every SQL statement in ServerSettings.
     */
    public static final String TABLENAME = "MASPECTRASSERVERPROPERTIES";
    
    void setProperty(String key, String value);
    
    void removeProperty(String key);
    
    String getProperty(String key);
    
    String listProperties();
    
    String[] getKeys();
    
    void setJNDIName(String JNDIName);
    
    String getJNDIName();
    
    String getStatusString();
    
    int getStatus();
    
    void start();
    
    void stop();
    
    //------------------------------------------------------------------------
    // Constants
    //------------------------------------------------------------------------
    public static final int STOPPED = 0;
    /**
     * getStatus returns one of these two values.
     */
    public static final int STARTED = 1;
}
