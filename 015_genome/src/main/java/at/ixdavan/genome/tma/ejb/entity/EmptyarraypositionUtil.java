/*
 * Resolves the Emptyarrayposition local home by its JNDI name on first use and reuses the cached
 * instance afterwards.
 */
package at.ixdavan.genome.tma.ejb.entity;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class EmptyarraypositionUtil
{
	private static EmptyarraypositionLocalHome	cachedLocalHome	= null;

	public static EmptyarraypositionLocalHome getLocalHome()
	throws NamingException
	{
		// When the lookup throws, nothing is cached and the context is still closed, so the next
		// call tries again.
		if (cachedLocalHome == null)
		{
			InitialContext initialContext = new InitialContext();
				try 
				{
					cachedLocalHome =
					(EmptyarraypositionLocalHome) initialContext.lookup(EmptyarraypositionLocalHome.JNDI_NAME);
				} 
				finally 
				{
					initialContext.close();
				}
		}

		return cachedLocalHome;

	}

}
