package at.ixdavan.genome.scid.server;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

public class Server
{
	/**
	 * Creates a JNDI/RMI InitialContext for the given server and credentials.
	 *
	 * @return    The serverContext value
	 * @exception Exception  if the context cannot be created
	 */
	public static InitialContext getServerContext(String url, String username, String passwd) throws Exception
	{
		Properties prop = new Properties();

		// Fixes the RMI context factory class, which must be on the classpath when the
		// InitialContext is created.
		prop.put(Context.INITIAL_CONTEXT_FACTORY,
				"com.evermind.server.rmi.RMIInitialContextFactory" );

		prop.put(Context.PROVIDER_URL, url);

		// Properties.put throws NullPointerException on a null username or password.
		prop.put(Context.SECURITY_PRINCIPAL, username);
		prop.put(Context.SECURITY_CREDENTIALS, passwd);

		try
		{
			return new InitialContext(prop);
		}
		catch (Exception e)
		{
			// Rethrown unchanged, so the caller sees the original failure.
			throw e;
		}
	}

}
