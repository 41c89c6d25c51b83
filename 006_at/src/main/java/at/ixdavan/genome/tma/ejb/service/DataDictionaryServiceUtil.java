/*
 * Looks up the data-dictionary service's homes over JNDI. The no-argument local and remote lookups
 * store their result in static fields, so only the first successful call per class loader reaches
 * JNDI. Each lookup opens an InitialContext and closes it in a finally block. getHome with an
 * environment table skips the cache and looks up again on every call.
 */
package at.ixdavan.genome.tma.ejb.service;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * A utility class that provides access to the local-home
 * and remote-home interfaces when the component is deployed.
 */
public class DataDictionaryServiceUtil
{
	/**
	 * Static caches shared by every caller in the class loader; they stay null until the first
	 * successful lookup, and nothing here clears them.
	 */
	private static DataDictionaryServiceLocalHome cachedLocalHome =
		null;
	private static DataDictionaryServiceHome cachedRemoteHome = null;

	public DataDictionaryServiceUtil(){}

	/**
	 * loadClass
	 * 
	 * @param className
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// Rethrows as an Error so callers need not declare a checked exception; a missing home
			// class fails at first use.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Looks up the remote home with the given environment.
	 */
	public static DataDictionaryServiceHome getHome(Hashtable ht) throws NamingException
	{

		// Built from the caller's environment on every call; the result is returned but never
		// stored in cachedRemoteHome.
		InitialContext initialContext = new InitialContext(ht);
		try
		{
			Object objRef =
				initialContext.lookup("at.ixdavan.genome.tma.ejb.service/DataDictionaryService/Home");
			// PortableRemoteObject.narrow converts the looked-up RMI-IIOP reference to the home
			// type; a plain cast is not enough for such references.
			return (DataDictionaryServiceHome) PortableRemoteObject.narrow(
				objRef,
				dataDictionaryServiceHomeClass == null
					? dataDictionaryServiceHomeClass = loadClass("at.ixdavan.genome.tma.ejb.service.DataDictionaryServiceHome")
					: dataDictionaryServiceHomeClass);
		}
		finally
		{
			// Closes the context even when lookup or narrow throws.
			initialContext.close();
		}

	}

	/**
	 * Cached remote home to the session.
	 */
	public static DataDictionaryServiceHome getHome() throws NamingException
	{

		// If the lookup below throws, the cache stays null and the next call tries again.
		if (cachedRemoteHome == null)
		{

			InitialContext initialContext = new InitialContext();
			try
			{
				Object objRef =
					initialContext.lookup(
						"at.ixdavan.genome.tma.ejb.service/DataDictionaryService/Home");
				cachedRemoteHome =
					(DataDictionaryServiceHome) PortableRemoteObject.narrow(
						objRef,
						dataDictionaryServiceHomeClass == null
							? dataDictionaryServiceHomeClass = loadClass("at.ixdavan.genome.tma.ejb.service.DataDictionaryServiceHome")
							: dataDictionaryServiceHomeClass);
			}
			finally
			{
				initialContext.close();
			}

		}

		return cachedRemoteHome;

	}

	/**
	 * Cached local home object for the session.
	 */
	public static DataDictionaryServiceLocalHome getLocalHome() throws NamingException
	{

		if (cachedLocalHome == null)
		{
			InitialContext initialContext = new InitialContext();
			try
			{
				// A local home is cast directly without narrow, because local references are plain
				// Java objects in the same JVM.
				cachedLocalHome =
					(DataDictionaryServiceLocalHome) initialContext.lookup(
						"at.ixdavan.genome.tma.ejb.service/DataDictionaryService/LocalHome");
			}
			finally
			{
				initialContext.close();
			}
		}
		return cachedLocalHome;

	}

	/**
	 * Loaded on first use by either getHome method and then reused for every later narrow.
	 */
	static Class dataDictionaryServiceHomeClass;
}
