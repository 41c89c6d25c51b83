package at.ixdavan.genome.tma.ejb.service;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This class simplifies getting a reference to the home interface of the Session Bean "GriddingAppletService".
 */
public class GriddingAppletServiceUtil
{
	private static GriddingAppletServiceLocalHome cachedLocalHome = null;
	private static GriddingAppletServiceHome cachedRemoteHome = null;

	public GriddingAppletServiceUtil()
	{
	}

	static Class remoteHomeClass;

	/**
	 * Turns a missing class into a NoClassDefFoundError, so the caller does not have to handle a
	 * checked exception.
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

	/**
	 * Returns the home interface of the Session Bean using the environment
	 * that is passed in.
	 *
	 * @param environment The environment to use for the call to the InitialContext constructor.
	 *
	 * @return the home interface of the Session Bean.
	 */
	public static GriddingAppletServiceHome getHome(Hashtable environment)
		throws NamingException
	{

		// No caching here, since each environment may point to a different naming service; the
		// context is closed after every call.
		InitialContext initialContext = new InitialContext(environment);

		try
		{
			Object objRef = initialContext.lookup(GriddingAppletServiceHome.JNDI_NAME);

			// narrow is needed because a remote home found through JNDI may be an RMI-IIOP stub
			// that a plain cast would reject.
			return (GriddingAppletServiceHome) PortableRemoteObject.narrow(objRef, (remoteHomeClass == null) ? (remoteHomeClass = loadClass("at.ixdavan.genome.tma.ejb.service.GriddingAppletServiceHome")) : remoteHomeClass);
		}
		finally
		{
			initialContext.close();
		}
	}

	/**
	 * Returns the home interface of the Session Bean using the default
	 * environment.
	 *
	 * If the home interface has already been retrieved, this method returns
	 * a cached copy.
	 *
	 * @return the home interface of the Session Bean.
	 */
	public static GriddingAppletServiceHome getHome()
		throws NamingException
	{
		// Lazy cache without synchronization: two threads may both do the lookup, and the last
		// result to be stored is the one kept.
		if (cachedRemoteHome == null)
		{
			InitialContext initialContext = new InitialContext();

			try
			{
				Object objRef = initialContext.lookup(GriddingAppletServiceHome.JNDI_NAME);
				cachedRemoteHome = (GriddingAppletServiceHome) PortableRemoteObject.narrow(objRef, (remoteHomeClass == null) ? (remoteHomeClass = loadClass("at.ixdavan.genome.tma.ejb.service.GriddingAppletServiceHome")) : remoteHomeClass);
			}
			finally
			{
				initialContext.close();
			}
		}

		return cachedRemoteHome;
	}


	public static GriddingAppletServiceLocalHome getLocalHome()
    	throws NamingException
  	{
    	if (cachedLocalHome == null)
    	{
      		InitialContext initialContext = new InitialContext();

      		try
      		{
        		// Local homes are not remote stubs, so a plain cast is enough here.
        		cachedLocalHome = (GriddingAppletServiceLocalHome) initialContext
            		.lookup(GriddingAppletServiceLocalHome.JNDI_NAME);
      		}
      		finally
      		{
        		initialContext.close();
      		}
    	}

		return cachedLocalHome;
	}

}
