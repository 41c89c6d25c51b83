package at.ixdavan.genome.tma.ejb.report;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/** 
 *  Utility class for the client of the TissuesReportService.
 */
public class TissuesReportServiceUtil
{
	/**
 	 * Caches the home interface for later reuse.
 	 */
	private static TissuesReportServiceHome cachedRemoteHome = null;
	/**
	 * Both caches are filled lazily without synchronisation; concurrent first calls may each
	 * perform a lookup, and the last one wins.
	 */
	private static TissuesReportServiceLocalHome cachedLocalHome = null;

	/**
 	 * Returns the home interface for the client.
 	 * 
 	 * @return TissuesReportServiceHome
 	 * @exception NamingException
 	 */
	public static TissuesReportServiceHome getHome()
			throws NamingException
	{
		// Only the first call does a JNDI lookup; later calls reuse the cached home even if the
		// server was redeployed.
		if (cachedRemoteHome == null)
		{
			InitialContext initialContext = new InitialContext();
			try
			{
				Object objRef = (Object) initialContext.lookup(TissuesReportServiceHome.JNDI_NAME);
				// Remote homes must be narrowed through PortableRemoteObject for RMI-IIOP instead
				// of cast directly.
				cachedRemoteHome = (
						TissuesReportServiceHome) PortableRemoteObject.narrow(
								objRef, TissuesReportServiceHome.class);
			}
			finally
			{
				// The context is closed even when the lookup or narrow throws.
				initialContext.close();
			}
		}
		return cachedRemoteHome;
	}

	/**
 	 * Returns the home interface for the client.
 	 * 
 	 * @return TissuesReportServiceHome
 	 * @exception NamingException
 	 */
	public static TissuesReportServiceHome getHome(Hashtable environment)
			throws NamingException
	{
		// This variant never caches, since each environment may point at a different server.
		InitialContext initialContext = new InitialContext(environment);
		try
		{
			Object objRef = initialContext.lookup(TissuesReportServiceHome.JNDI_NAME);
			return (TissuesReportServiceHome) PortableRemoteObject.narrow(objRef,TissuesReportServiceHome.class);
		}
		finally
		{
			initialContext.close();
		}

	}

	/**
 	 * Returns the local home interface for the client.
 	 * 
 	 * @return TissuesReportServiceLocalHome
 	 * @exception NamingException
 	 */
	public static TissuesReportServiceLocalHome getLocalHome()
			throws NamingException
	{
		if (cachedLocalHome == null)
		{
			InitialContext initialContext = new InitialContext();
			try
			{
				// The local home is in the same JVM, so a plain cast is enough and no narrowing is
				// needed.
				cachedLocalHome = (
						TissuesReportServiceLocalHome) initialContext.lookup(
								TissuesReportServiceLocalHome.JNDI_NAME);
			}
			finally
			{
				initialContext.close();
			}
		}
		return cachedLocalHome;
	}
}
