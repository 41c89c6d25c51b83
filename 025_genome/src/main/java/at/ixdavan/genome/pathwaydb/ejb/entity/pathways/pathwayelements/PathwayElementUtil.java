/*
 * Looks up the PathwayElement local home under its JNDI name on first use and caches it in a
 * static field for all later calls. The InitialContext is closed whether or not the lookup
 * succeeds. After a failed lookup the cache stays null, so the next call tries again.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class PathwayElementUtil
{
	private static PathwayElementLocalHome cachedLocalHome = null;

	/**
	 * Returns the LocalHome of this bean.
	 * @throws NamingException
	 * @return PathwayElementLocalHome
	 */
	public static PathwayElementLocalHome getLocalHome()
		throws NamingException
	{
		if (cachedLocalHome == null)
		{
			InitialContext initialContext = new InitialContext();
			try
			{
				cachedLocalHome =
					(PathwayElementLocalHome) initialContext.lookup(PathwayElementLocalHome.JNDI_NAME);
			}
			finally
			{
				initialContext.close();
			}
		}
		return cachedLocalHome;
	}
}
