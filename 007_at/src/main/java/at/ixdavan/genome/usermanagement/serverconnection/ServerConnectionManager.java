/*
 * Hands out server connections built by a ServerConnectionFactory, either from default settings or
 * from a given config file path. Any failure is logged as fatal and returns null instead of
 * throwing. One manager is created lazily by getInstance, and each successful getConnection call
 * stores its result in the static serverConnection_.
 */
package at.ixdavan.genome.usermanagement.serverconnection;

import at.ixdavan.genome.usermanagement.serverconnection.exception.ProtocolException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServerConnectionManager
{

	private static ServerConnectionManager myServerConnectionManager_;

	/**
	 * Naming serverConnectionClass through the class lets this initializer read that field, which
	 * is declared further down and is still null here; loadClass fills it on first use.
	 */
	private static final Log logger_ = LogFactory
			.getLog(ServerConnectionManager.serverConnectionClass == null ? (ServerConnectionManager.serverConnectionClass = loadClass("at.ixdavan.genome.usermanagement.serverconnection.ServerConnection")) : ServerConnectionManager.serverConnectionClass);

	private ServerConnectionFactory factory_ = new ServerConnectionFactory();

	/**
	 * Holds the last connection handed out by either overload; a failed attempt leaves the
	 * previous value in place.
	 */
	private static ServerConnection serverConnection_;

	/**
	 * Creates the single manager on the first call and returns that same object on later calls.
	 */
	public static ServerConnectionManager getInstance()
	{
		if (myServerConnectionManager_ == null)
		{
			myServerConnectionManager_ = new ServerConnectionManager();
		}

		return myServerConnectionManager_;
	}

	public ServerConnection getConnection()
	{
		ServerConnection connection;
		try
		{
			connection = factory_.makeConnection();
			serverConnection_ = connection;
		}
		catch (ProtocolException ex)
		{
			logger_.fatal("protocoll could not be loaded " + ex.toString());
			return null;

		}
		catch (Exception e)
		{
			logger_.fatal("could not connect to server " + e.toString());
			e.printStackTrace();
			return null;

		}
		return connection;
	}
	
	
	public ServerConnection getConnection(String pathOfConfigFile)
	{
		ServerConnection connection;
		try
		{
			connection = factory_.makeConnection(pathOfConfigFile);
			serverConnection_ = connection;
		}
		catch (ProtocolException ex)
		{
			logger_.fatal("protocoll could not be loaded " + ex.toString());
			return null;

		}catch (Exception e)
		{
			logger_.fatal("could not connect to server " + e.toString());
			e.printStackTrace();
			return null;

		}
		return connection;
	}	

	private ServerConnectionManager()
	{
		factory_ = new ServerConnectionFactory();
	}
	static Class serverConnectionClass;

	/**
	 * Load a class.
	 * @throws NoClassDefFoundError if the class definition was not found.
	 */

	static Class loadClass(String className)
	{

		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// An unchecked error lets the static logger initializer call this without a throws
			// clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
