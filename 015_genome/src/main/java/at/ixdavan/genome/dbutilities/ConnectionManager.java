/*
 * Loads the classpath resource /Server.properties into a static Properties object on first use and
 * returns that same object on later calls, reached through a lazily created singleton.
 */
package at.ixdavan.genome.dbutilities;

import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConnectionManager
{
    private static ConnectionManager myConnectionManager;
    /**
     * Static, so it is shared by all instances; it stays null until the first getJNDIProperties
     * call.
     */
    private static Properties        properties;
    
    public static ConnectionManager getInstance()
    {
        if (myConnectionManager == null)
        {
            myConnectionManager = new ConnectionManager();
        }
        
        return myConnectionManager;
    }

    public Properties getJNDIProperties()
    {
        Log     log     = LogFactory.getLog(getClass());
         
        log.info("Get InitialContext");
        
        // Only the first call reads the file; later calls take the else branch and return the
        // cached object.
        if (properties == null)
        {
            properties = new Properties();
            try
            {
                // If the resource is missing, getResource returns null and the resulting exception
                // is caught below.
                log.debug("Prop ###null### try to read file:" + getClass().getResource("/Server.properties").getPath());
                InputStream in = getClass().getResourceAsStream("/Server.properties");
                properties.load(in);
                in.close();
                log.debug("file is read");
                log.info("URL java.naming.provider.url=" + properties.getProperty("java.naming.provider.url"));
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                log.error(ex.getMessage());
                return null;
            }
        }
        else
        {
            log.info("2");
            log.debug("Prop ###not### null try to read file");
            log.debug("URL java.naming.provider.url=" + properties.getProperty("java.naming.provider.url"));
        }
            
        return properties;
    }
}
