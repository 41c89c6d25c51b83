/*
 * Picks the connection type from the "protocol" configuration property, read through the
 * ConfigLoader instance. The two makeConnection overloads differ only in that the second first
 * loads the configuration from a given file path. EJB, HTTP, HTTPS and SOAP map to their
 * connection classes; any other value, or none, raises ProtocolException. For HTTPS the JSSE
 * provider class must be loadable first.
 */
package at.ixdavan.genome.usermanagement.serverconnection;

import at.ixdavan.genome.usermanagement.serverconnection.ejb.Connection;
import at.ixdavan.genome.usermanagement.serverconnection.ejb.ServerConnectionEJB;
import at.ixdavan.genome.usermanagement.serverconnection.exception.ProtocolException;
import at.ixdavan.genome.usermanagement.serverconnection.http.ServerConnectionHTTP;
import at.ixdavan.genome.usermanagement.serverconnection.https.ServerConnectionHTTPS;
import at.ixdavan.genome.usermanagement.serverconnection.soap.ServerConnectionSOAP;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Creates server connections for the protocol set in the configuration.
 */
public class ServerConnectionFactory {
	private static Connection myServerConnection;

   private static final Log logger_ = LogFactory.getLog(ServerConnectionFactory.class);
    /**
     * Overwritten on each makeConnection call with the protocol that was just read.
     */
    private String protocol_;

    private ConfigLoader config_;

    /**
     * Creates a new ServerConnectionFactory object.
     */
    ServerConnectionFactory() {
        // Package-private, so only classes in this package can create a factory.
        super();
    }

    /**
     * Creates a connection for the configured protocol.
     *
     * @throws ProtocolException if the protocol is not supported
     */
    public ServerConnection makeConnection() throws ProtocolException, Exception {
    	config_ = ConfigLoader.getInstance();
        this.protocol_ = this.config_.getProperties().getProperty("protocol");
        logger_.debug("will load Protocoll " + this.protocol_ + " for the connection to the usermanageemnt server");
        
        // A missing property becomes "", so the checks below do not fail on null and end in the
        // "protocol not supported" exception.
        if (this.protocol_ == null) {
            this.protocol_ = "";
        }

        // Matching ignores case, so "https" and "HTTPS" pick the same connection.
        if (this.protocol_.equalsIgnoreCase("EJB")) {
            return new ServerConnectionEJB();
        } else if (this.protocol_.equalsIgnoreCase("HTTP")) {
            return new ServerConnectionHTTP();
            
        } else if (this.protocol_.equalsIgnoreCase("HTTPS")) {
        	// Throws ProtocolException before any HTTPS connection is built if the JSSE provider
        	// class cannot be loaded.
        	checkForJSSE();
           return new ServerConnectionHTTPS();
        }else if (this.protocol_.equalsIgnoreCase("SOAP")) {
            return new ServerConnectionSOAP();
        } else {
            throw new ProtocolException("protocol not supported");
        }
    }

    /**
     * Loads the configuration from the given file and creates a connection for its protocol.
     *
     * @param pathOfConfigFile path of the configuration file
     * @throws ProtocolException if the protocol is not supported
     */
    public ServerConnection makeConnection(String pathOfConfigFile)
        throws ProtocolException, Exception {
        this.config_ = ConfigLoader.getInstance();
        // Loads the given file before the protocol is read, so the protocol comes from that file's
        // properties.
        this.config_.getPropertiesBySetConfigFilePath(pathOfConfigFile);
    	
        this.protocol_ = this.config_.getProperties().getProperty("protocol");
        logger_.debug("will load Protocoll " + this.protocol_ + " for the connection to the usermanageemnt server from file "+pathOfConfigFile);

        if (this.protocol_ == null) {
            this.protocol_ = "";
        }

        if (this.protocol_.equalsIgnoreCase("EJB")) {
            return new ServerConnectionEJB();
        } else if (this.protocol_.equalsIgnoreCase("HTTP")) {
            return new ServerConnectionHTTP();
            
        } else if (this.protocol_.equalsIgnoreCase("HTTPS")) {
        	checkForJSSE();
                return new ServerConnectionHTTPS();
        }else if (this.protocol_.equalsIgnoreCase("SOAP")) {
            return new ServerConnectionSOAP();
        } else {
            throw new ProtocolException("protocol not supported");
        }
    }
    /**
     * Tries to load the provider class by name; any exception, including a class that cannot be
     * found, becomes a ProtocolException. Callers ignore the true result.
     */
    private boolean checkForJSSE()throws ProtocolException{
    	try{
    		 String secureProvider = "com.sun.net.ssl.internal.ssl.Provider";
    		      Class.forName(secureProvider);
    		    
    		return true;
    	}catch(Exception e){
    		throw new ProtocolException("JSEE is not installed correcttly!");
    	}
    }
}
