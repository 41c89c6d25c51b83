/*
 * Finds the service's homes through JNDI. getHome() and getLocalHome() look up once and keep the
 * result in static fields for later calls. getHome with an environment looks up anew on every call
 * and caches nothing. Each lookup closes its InitialContext in a finally block, so the context is
 * released even when the lookup throws.
 */
package at.ixdavan.genome.tma.ejb.report;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ArraytypeServiceUtil
{
	private static ArraytypeServiceHome cachedRemoteHome = null;
	private static ArraytypeServiceLocalHome cachedLocalHome = null;

	static Class arraytypeServiceHomeClass = null;

	/**
	 * Turns a checked ClassNotFoundException into an Error, so callers need not declare it.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public static ArraytypeServiceHome getHome(Hashtable environment) throws NamingException
	{
		Object objRef;
		InitialContext initialContext = new InitialContext(environment);
		try
		{
			objRef = initialContext.lookup(ArraytypeServiceHome.JNDI_NAME);
			// A remote reference must be narrowed before the cast; the home interface class is
			// loaded on first use and kept in a static field.
			return (ArraytypeServiceHome) PortableRemoteObject.narrow(
				objRef,
				arraytypeServiceHomeClass == null ? arraytypeServiceHomeClass = loadClass("at.ixdavan.genome.tma.ejb.report.ArraytypeServiceHome"): arraytypeServiceHomeClass);
		}
		finally
		{
			initialContext.close();
		}
	}
	
	public static ArraytypeServiceHome getHome() throws NamingException
	{
		Object objRef;
		if (cachedRemoteHome == null)
		{
			InitialContext initialContext = new InitialContext();
			try
			{
				objRef = initialContext.lookup(ArraytypeServiceHome.JNDI_NAME);
				cachedRemoteHome =
					(ArraytypeServiceHome) PortableRemoteObject.narrow(
						objRef,
						arraytypeServiceHomeClass == null ? arraytypeServiceHomeClass = loadClass("at.ixdavan.genome.tma.ejb.report.ArraytypeServiceHome"): arraytypeServiceHomeClass);
			}
			finally
			{
				initialContext.close();
			}
		}
		return cachedRemoteHome;
	}

	public static ArraytypeServiceLocalHome getLocalHome() throws NamingException
	{
		if (cachedLocalHome == null)
		{
			InitialContext initialContext = new InitialContext();
			try
			{
				// A local home is cast directly, since local references are not remote stubs and
				// need no narrowing.
				cachedLocalHome =
					(ArraytypeServiceLocalHome) initialContext.lookup(ArraytypeServiceLocalHome.JNDI_NAME);
			}
			finally
			{
				initialContext.close();
			}
		}
		return cachedLocalHome;
	}
}
