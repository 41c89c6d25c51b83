/*
 * Looks up the organism local home once and caches it in a static field. A failed lookup caches
 * nothing, so the next call retries; the naming context is closed in both cases.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class OrganismUtil
{
	private static OrganismLocalHome cachedLocalHome=null;

	public static OrganismLocalHome getLocalHome() throws NamingException
	{
		if (cachedLocalHome==null)
		{
			InitialContext initialContext=new InitialContext();
			try
			{
				cachedLocalHome=(OrganismLocalHome)initialContext.lookup(OrganismLocalHome.JNDI_NAME);
			}
			finally
			{
				initialContext.close();
			}
		}
		return cachedLocalHome;
	}


}
