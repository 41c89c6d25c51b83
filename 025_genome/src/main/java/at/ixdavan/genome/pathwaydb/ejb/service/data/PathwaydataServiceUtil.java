/*
 * Finds the pathway data service's remote and local homes through JNDI. The no-argument getHome
 * and getLocalHome keep their result in static fields, so only the first successful call does a
 * lookup. getHome with an environment looks up afresh each time and never touches the cache.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.data;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class PathwaydataServiceUtil
{
	private static at.ixdavan.genome.pathwaydb.ejb.service.data.PathwaydataServiceHome cachedRemoteHome = null;
	private static at.ixdavan.genome.pathwaydb.ejb.service.data.PathwaydataServiceLocalHome cachedLocalHome = null;

	public static at.ixdavan.genome.pathwaydb.ejb.service.data.PathwaydataServiceHome getHome(Hashtable environment) throws NamingException
	{
		InitialContext context = new InitialContext(environment);
		try
		{
			Object ref = context.lookup("at.ixdavan.genome.pathwaydb.ejb.service.data/PathwaydataService/Home");
			// A remote reference must be narrowed, not simply cast, since it may arrive as an
			// RMI-IIOP stub.
			return (at.ixdavan.genome.pathwaydb.ejb.service.data.PathwaydataServiceHome) PortableRemoteObject.narrow(ref, at.ixdavan.genome.pathwaydb.ejb.service.data.PathwaydataServiceHome.class);
		}
		finally
		{
			// Closed in finally so the context is released even if lookup or narrow throws.
			context.close();
		}
	}

	public static at.ixdavan.genome.pathwaydb.ejb.service.data.PathwaydataServiceHome getHome() throws NamingException
	{
		// A failed lookup leaves the field null, so the next call tries again.
		if (cachedRemoteHome == null)
		{
			InitialContext context = new InitialContext();
			try
			{
				Object ref = context.lookup("at.ixdavan.genome.pathwaydb.ejb.service.data/PathwaydataService/Home");
				cachedRemoteHome = (at.ixdavan.genome.pathwaydb.ejb.service.data.PathwaydataServiceHome) PortableRemoteObject.narrow(ref, at.ixdavan.genome.pathwaydb.ejb.service.data.PathwaydataServiceHome.class);
			}
			finally
			{
				context.close();
			}
		}

		return cachedRemoteHome;
	}

	public static at.ixdavan.genome.pathwaydb.ejb.service.data.PathwaydataServiceLocalHome getLocalHome() throws NamingException
	{
		if (cachedLocalHome == null)
		{
			InitialContext context = new InitialContext();
			try
			{
				// Local homes are plain in-VM references, so a direct cast is enough here.
				cachedLocalHome = (at.ixdavan.genome.pathwaydb.ejb.service.data.PathwaydataServiceLocalHome) context.lookup(at.ixdavan.genome.pathwaydb.ejb.service.data.PathwaydataServiceLocalHome.JNDI_NAME);
			}
			finally
			{
				context.close();
			}
		}

		return cachedLocalHome;
	}

}
