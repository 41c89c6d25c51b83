/*
 * Looks up the algorithm report homes in JNDI. The remote home is narrowed with
 * PortableRemoteObject and, like the local home, is kept in a static field after the first
 * successful lookup. The Hashtable variant builds its context from the given environment and never
 * caches its result. Each lookup closes its InitialContext in a finally block, even when the
 * lookup fails.
 */
package at.ixdavan.genome.tma.ejb.report;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class AlgorithmReportServiceUtil
{
	private static AlgorithmReportServiceHome cachedRemoteHome = null;
	private static AlgorithmReportServiceLocalHome cachedLocalHome = null;

	public static AlgorithmReportServiceHome getHome()
			throws NamingException
	{
		if (cachedRemoteHome == null)
		{
			InitialContext initialContext = new InitialContext();
			try
			{
				Object objRef = initialContext.lookup(
						AlgorithmReportServiceHome.JNDI_NAME);
				// The home interface class is loaded by name on the first use and kept in
				// algorithmReportServiceHomeClass, so later narrows skip Class.forName.
				cachedRemoteHome =
						 (AlgorithmReportServiceHome) PortableRemoteObject.narrow(objRef,
						 						algorithmReportServiceHomeClass == null ? algorithmReportServiceHomeClass = classForName("at.ixdavan.genome.tma.ejb.report.AlgorithmReportServiceHome") : algorithmReportServiceHomeClass);
			}
			finally
			{
				initialContext.close();
			}
		}

		return cachedRemoteHome;
	}

	// Alternate method that take a Hashtable of environment properties as
	// an argument
	public static AlgorithmReportServiceHome getHome(Hashtable environment)
			throws NamingException
	{
		// Each call does a fresh lookup against the given environment and leaves the cached remote
		// home untouched.
		InitialContext initialContext = new InitialContext(environment);
		try
		{
			Object objRef = initialContext.lookup(
					AlgorithmReportServiceHome.JNDI_NAME);
			return (AlgorithmReportServiceHome) PortableRemoteObject.narrow(objRef,
						 						algorithmReportServiceHomeClass == null ? algorithmReportServiceHomeClass = classForName("at.ixdavan.genome.tma.ejb.report.AlgorithmReportServiceHome") : algorithmReportServiceHomeClass);
		}
		finally
		{
			initialContext.close();
		}

	}

	public static AlgorithmReportServiceLocalHome getLocalHome()
			throws NamingException
	{
		if (cachedLocalHome == null)
		{
			InitialContext initialContext = new InitialContext();
			try
			{
				// The local home is cast directly, with no narrow, unlike the remote home.
				cachedLocalHome = (AlgorithmReportServiceLocalHome)initialContext.lookup(
					AlgorithmReportServiceLocalHome.JNDI_NAME);
			}
			finally
			{
				initialContext.close();
			}
		}

		return cachedLocalHome;
	}
 
	/**
	 * Loads a class by name, reporting a missing class as NoClassDefFoundError.
	 * @param algorithmReportServiceHome fully qualified class name
	 * @return Class
	 */
	static Class classForName(String algorithmReportServiceHome)
	{
		try
		{
			return Class.forName(algorithmReportServiceHome);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Cached class of the remote home interface.
	 */
	static Class algorithmReportServiceHomeClass;
}
