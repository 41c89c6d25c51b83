package at.ixdavan.genome.pathwaydb.connection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Connector provides the SOAP or RMI connection to the PathwayDB.
 */
public class Connector {
	
	public final static int SOAP_INSTANCE = 0;
	public final static int RMI_INSTANCE = 1;

	static Class connectorClass;
	
  	static Class class$(String className) {
    	try {
      		return Class.forName(className);
    	}
    	catch (ClassNotFoundException e) {
      		throw new NoClassDefFoundError(e.getMessage());
    	}
  	}

	private static ConnectionInterface rmiConnector;
	
	private static ConnectionInterface soapConnector;
	
	/**
	 * Returns an instance of a connector.
	 * @param instanceType the instance type: 0 - SOAP connector and 1 - RMI connector
	 * @return an instance of the connector
	 */
	public static ConnectionInterface getInstance(int instanceType) {
		
		// The class is looked up by name on the first call and cached in connectorClass. A
		// ClassNotFoundException surfaces as NoClassDefFoundError.
		Log logger = LogFactory.getLog(connectorClass == null ? connectorClass = class$("at.ixdavan.genome.pathwaydb.connection.Connector") : connectorClass);
		
		switch (instanceType) {
		case SOAP_INSTANCE:
			// Each connector is created once and reused by every later caller.
			if (soapConnector == null) {
				logger.info("soap-connection");
				soapConnector = new PathwayDBSOAPConnector();
			} 
			return soapConnector;
		case RMI_INSTANCE:
			if (rmiConnector == null) {
				logger.info("rmi-connection");
				rmiConnector = new PathwayDBRMIConnector();
			} 
			return rmiConnector;
		default:
			// Any type other than 0 or 1 shares the RMI connector.
			if (rmiConnector == null) {
				System.out.println("default-rmi-connection");
				rmiConnector = new PathwayDBRMIConnector();
			} 
			return rmiConnector;
		}
	}
	
}
