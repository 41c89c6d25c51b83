/*
 * Finds the arrayblock report bean's homes through JNDI. The no-argument getHome and getLocalHome
 * look up once and then return the cached home, while getHome(Hashtable) looks up again on each
 * call with the given environment and caches nothing. Each lookup closes its InitialContext in a
 * finally block, also when the lookup fails.
 */
package at.ixdavan.genome.tma.ejb.report;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ArrayblockReportServiceUtil
{
	private static ArrayblockReportServiceHome cachedRemoteHome=null;

	private static ArrayblockReportServiceLocalHome cachedLocalHome=null;

	/* uses the jndi.properties of the application server otherwise the default */
	public static ArrayblockReportServiceHome getHome()
		throws NamingException
    {
		// The check is not synchronised, so two first callers may both look up; the last result
		// stays cached.
		if (cachedRemoteHome==null)
		{
			InitialContext initialContext = new InitialContext();
			try
			{
				Object objRef = initialContext.lookup(ArrayblockReportServiceHome.JNDI_NAME);

				// A remote home is narrowed with PortableRemoteObject rather than cast directly,
				// as RMI-IIOP stubs require.
				cachedRemoteHome = (ArrayblockReportServiceHome)PortableRemoteObject.narrow(
							objRef, ArrayblockReportServiceHome.class);
			}
			finally
			{
				initialContext.close();
			}
		}

		return cachedRemoteHome;
	}
	
	public static ArrayblockReportServiceHome getHome(Hashtable environment)
		throws NamingException
	{
		InitialContext initialContext = new InitialContext(environment);
		try
		{
			Object objRef = initialContext.lookup(ArrayblockReportServiceHome.JNDI_NAME);

			return (ArrayblockReportServiceHome)PortableRemoteObject.narrow(
						objRef, ArrayblockReportServiceHome.class);
		}
		finally
		{
			initialContext.close();
		}
	}

	/* uses the jndi.properties of the application server otherwise the default */
	public static ArrayblockReportServiceLocalHome getLocalHome()
		throws NamingException
	{
		if (cachedLocalHome==null)
		{
			InitialContext initialContext = new InitialContext();
			try
			{
				// A local home is cast directly, with no narrowing.
				cachedLocalHome=(ArrayblockReportServiceLocalHome)initialContext.lookup(ArrayblockReportServiceLocalHome.JNDI_NAME);
			}
			finally
			{
				initialContext.close();
			}
		}
		return cachedLocalHome;
	}
}
