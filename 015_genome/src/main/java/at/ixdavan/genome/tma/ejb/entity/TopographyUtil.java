/*
 * Looks up the Topography local home in JNDI on the first call and keeps it in a static field, so
 * later calls return the cached home without a new lookup.
 */
package at.ixdavan.genome.tma.ejb.entity;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class TopographyUtil
{
	private static TopographyLocalHome cachedLocalHome = null;

	public static TopographyLocalHome getLocalHome()
		throws NamingException
	{
		if (cachedLocalHome == null)
		{
			InitialContext initialContext = new InitialContext();
			try			{
				// The context is closed in the finally block even when the lookup throws, and in
				// that case nothing is cached.
				cachedLocalHome = (TopographyLocalHome) initialContext.lookup(TopographyLocalHome.JNDI_NAME);
			}
			finally
			{
				// close the context
				initialContext.close();
			}
		}

		return cachedLocalHome;
	}
}
