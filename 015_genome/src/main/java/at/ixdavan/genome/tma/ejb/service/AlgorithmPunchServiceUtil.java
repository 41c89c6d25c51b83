/*
 * Looks up the AlgorithmPunchService remote and local homes through JNDI. The default-context
 * results stay in static fields, so later calls reuse them.
 */
package at.ixdavan.genome.tma.ejb.service;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

public class AlgorithmPunchServiceUtil
{

	private static AlgorithmPunchServiceHome cachedRemoteHome;
	private static AlgorithmPunchServiceLocalHome cachedLocalHome;

	public static AlgorithmPunchServiceHome getHome()
	throws javax.naming.NamingException
	{

		if (cachedRemoteHome == null)
		{
			InitialContext initialContext = new InitialContext();
			try
			{
				Object homeRef = initialContext.lookup( AlgorithmPunchServiceHome.JNDI_NAME );
				// A remote home must be narrowed with PortableRemoteObject rather than cast,
				// because RMI-IIOP stubs may not be directly castable.
				cachedRemoteHome = (AlgorithmPunchServiceHome) PortableRemoteObject.narrow( homeRef, AlgorithmPunchServiceHome.class );
			}
			finally
			{
				// Closing in finally frees the context even if the lookup throws. The cache then
				// stays null and the next call retries.
				initialContext.close();
			}
		}

		return cachedRemoteHome;
	}

	/**
	 * Uses the given environment on every call and bypasses the cache, so another server's home
	 * never replaces the cached default.
	 */
	public static AlgorithmPunchServiceHome getHome( Hashtable environment )
	throws javax.naming.NamingException
	{

		InitialContext initialContext = new InitialContext( environment );
		try
		{
			Object homeRef = initialContext.lookup( AlgorithmPunchServiceHome.JNDI_NAME );
			return (AlgorithmPunchServiceHome) PortableRemoteObject.narrow( homeRef, AlgorithmPunchServiceHome.class );
		}
		finally
		{
			initialContext.close();
		}
	}

	public static AlgorithmPunchServiceLocalHome getLocalHome()
	throws javax.naming.NamingException
	{
		if (cachedLocalHome == null)
		{
			InitialContext initialContext = new InitialContext();
			try
			{
				// A local home is an in-JVM reference, so a plain cast suffices.
				cachedLocalHome = (AlgorithmPunchServiceLocalHome) initialContext.lookup( AlgorithmPunchServiceLocalHome.JNDI_NAME );
			}
			finally
			{
				initialContext.close();
			}
		}	

		return cachedLocalHome;
	}

}
