package at.ixdavan.genome.pathwaydb.connection;

import at.ixdavan.genome.pathwaydb.GlobalPathwayDBConstants;
import at.ixdavan.genome.pathwaydb.vo.AuthenticationVO;

import java.io.FileInputStream;
import java.util.Properties;

/**
 * The ConnectionManager is used to abstract of the Connector.
 */
public class ConnectionManager {

	private Properties properties = null;
	private static ConnectionManager myConnectionManager = null;
	private AuthenticationVO authenticationVO = null;
	/**
	 * SOAP is used unless setConnectionType changes it.
	 */
	private int connectionType = Connector.SOAP_INSTANCE;
	
	/**
	 * Gets the connection.
	 * 
	 * @param type
	 * @return
	 */
	public ConnectionInterface getConnection(int type) {
		return Connector.getInstance(type);
	}

	/**
	 * Gets the connection.
	 * 
	 * @return
	 */
	public ConnectionInterface getConnection() {
		return Connector.getInstance(getConnectionType());
	}

	/**
	 * Get the connection type.
	 */
	public int getConnectionType() {
		return connectionType;
	}
	
	/**
	 * Returns the instance.
	 */
	public static ConnectionManager getInstance() {
		// Created on first call. All callers share this one instance and with it the cached
		// properties and logged-in user.
		if(myConnectionManager == null) {
			myConnectionManager = new ConnectionManager();
		}
		return myConnectionManager;
	}

	/**
	 * Gets the JNDI properties.
	 * 
	 * @param jndiPropertiesLocation
	 * @return
	 */
	public Properties getJNDIProperties(String jndiPropertiesLocation) {
		// Loaded only once; later calls return the cached object and ignore the location argument.
		if (properties == null) {
			properties = new Properties();
			try {
				FileInputStream fis = new FileInputStream(jndiPropertiesLocation);
				properties.load(fis);
				fis.close();
			} catch (Exception e) {
				// Any failure to open or read the file falls back to these defaults.
				properties.setProperty("soap.service.url", " https://pathwaydb-server.example/axis/services/AxisPathwayDBConnector");
				properties.setProperty("java.naming.provider.url", "jnp://localhost:1099");
			}
			//hard-coding for JBoss-Client:
			properties.setProperty("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory");
			// These keys are set after loading, so they override any values from the file.
			properties.setProperty("java.naming.factory.url.pkgs", "org.jboss.naming:org.jnp.interfaces");
			properties.setProperty("jnp.socketFactory", "org.jnp.interfaces.TimedSocketFactory");
			properties.setProperty("jnp.timeout", "20000");
			properties.setProperty("jnp.sotimeout", "20000");
		}
		return properties;
	}
	
	public AuthenticationVO getLoggedinUser() {
		// This placeholder has an empty login, which loginUser treats as "not logged in".
		if (authenticationVO == null) {
			// anonymous connection
			authenticationVO = new AuthenticationVO("", "", new Long(GlobalPathwayDBConstants.ANONYMOUS_ID), new Long(GlobalPathwayDBConstants.ANONYMOUS_ID), new Boolean(false));
		} 
		return authenticationVO;
	}
	
	/**
	 * Gets the login authentication.
	 * 
	 * @param login
	 * @param password
	 * @param ipAddress
	 * @param jndiPropertiesLocation
	 * @return
	 * @throws Exception
	 */
	public AuthenticationVO loginUser(String login, 
			String password, 
			String ipAddress, 
			String jndiPropertiesLocation) throws Exception {
		
		if (authenticationVO == null) {			
			authenticationVO = Connector.getInstance(getConnectionType()).loginUser(login, password, ipAddress, getJNDIProperties(jndiPropertiesLocation));
		} else if (authenticationVO.getLogin().equals("")) {
			authenticationVO = Connector.getInstance(getConnectionType()).loginUser(login, password, ipAddress, getJNDIProperties(jndiPropertiesLocation));
		} 
		
		return authenticationVO;
	}

	/**
	 * Logs a user out.
	 * 
	 * @param jndiPropertiesLocation
	 * @throws Exception
	 */
	public void logoutUser(String jndiPropertiesLocation) throws Exception {
		// Logout must run before the clear below, since it still needs the properties.
		Connector.getInstance(getConnectionType()).logoutUser(authenticationVO, getJNDIProperties(jndiPropertiesLocation));
		// Drops the cached object, so the next call reads the file again.
		properties = null;
		// The next getLoggedinUser call then creates a fresh anonymous user.
		authenticationVO = null;
	}

	/**
	 * Sets the connection type.
	 * 
	 * @param type
	 */
	public void setConnectionType(int type) {
		connectionType = type;
	}
	
	/**
	 * Sets the JNDI properties.
	 */
	public void setJNDIProperties(Properties properties) {
		// The caller's object is kept and modified, receiving the same JBoss keys as
		// getJNDIProperties.
		this.properties = properties;
		//hard-coding for JBoss-Client:
		properties.setProperty("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory");
		properties.setProperty("java.naming.factory.url.pkgs", "org.jboss.naming:org.jnp.interfaces");
		properties.setProperty("jnp.socketFactory", "org.jnp.interfaces.TimedSocketFactory");
		properties.setProperty("jnp.timeout", "20000");
		properties.setProperty("jnp.sotimeout", "20000");
	}

}
