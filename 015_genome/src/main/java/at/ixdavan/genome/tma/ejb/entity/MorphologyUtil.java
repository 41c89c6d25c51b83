/*
 * Looks up the Morphology local home once through JNDI and keeps it in a static field, so later
 * calls skip the lookup.
 */
package at.ixdavan.genome.tma.ejb.entity;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/*************************************************************************
 * This is the utility class for the Morphology Entity Bean
 *************************************************************************/


public class MorphologyUtil{

	/*cache */
	private static MorphologyLocalHome cachedLocalHome = null;

	public static MorphologyLocalHome getLocalHome() throws NamingException
	{
		// A failed lookup throws NamingException and leaves the cache null, so the next call
		// retries; the context is closed either way.
		if(cachedLocalHome == null)
		{
			InitialContext initialContext = new InitialContext();
			try
			{
				Object ref = initialContext.lookup(MorphologyLocalHome.JNDI_NAME);
				cachedLocalHome = (MorphologyLocalHome)ref;
			}
			finally
			{
				initialContext.close();
			}
		}
		return cachedLocalHome;
	}
}
