/*
 * Gives out server connections through one lazily created shared manager: getConnection asks the
 * ServerConnectionFactory for a new connection on every call, keeps the latest in a static field,
 * and reports any failure as a logged null.
 */
package at.ixdavan.genome.usermanagement.serverconnection;

import at.ixdavan.genome.usermanagement.serverconnection.exception.ProtocolException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServerConnectionManager {

	private static ServerConnectionManager myServerConnectionManager_ =
		null;
	private static final Log logger_ = LogFactory.getLog(at.ixdavan.genome.usermanagement.serverconnection.
			ServerConnection.class);

	private ServerConnectionFactory factory_ = new ServerConnectionFactory();
	private static ServerConnection serverConnection_ = null;

	/**
	 * returns the one and only instance
	 * @return Returns the one and only instance of the serverconnection
	 */
	public static ServerConnectionManager getInstance() {

		// Created on first request and reused after that; the private constructor is the only way
		// to build one.
		if (myServerConnectionManager_ == null) {
			myServerConnectionManager_ = new ServerConnectionManager();
		}

		return myServerConnectionManager_;
	}

	/**
	 * returns the serverconnection
	 * @param applicationName name of the application
	 * @return  the serverconection
	 */
	public ServerConnection getConnection(String applicationName) {
		ServerConnection connection;
		try {
			connection = factory_.makeConnection(applicationName);
			// Only a successful connection replaces the stored one.
			serverConnection_ = connection;
		}
		catch (ProtocolException ex) {
			logger_.fatal("protocoll could not be loaded " + ex.toString());
			// Callers get null rather than an exception, so they must check the result.
			return null;
		}
		catch (Exception e) {
			logger_.fatal("could not connect to server " + e.toString());
			e.printStackTrace();
			return null;
		}
		return connection;

	}

	private ServerConnectionManager() {
		factory_ = new ServerConnectionFactory();
	}

}
