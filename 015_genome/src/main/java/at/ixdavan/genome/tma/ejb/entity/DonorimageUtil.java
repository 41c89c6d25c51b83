/*
 * Finds the Donorimage local home by its JNDI name on first use and keeps it in a static field for
 * later calls.
 */
package at.ixdavan.genome.tma.ejb.entity;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class DonorimageUtil
{
	private static DonorimageLocalHome	cachedLocalHome	= null;

	public static DonorimageLocalHome getLocalHome()
	throws NamingException
	{
		// A failed lookup leaves the field null, so the next call tries again; the context is
		// closed either way.
		if (cachedLocalHome == null)
		{
			InitialContext initialContext = new InitialContext();
				try 
				{
					cachedLocalHome =
					(DonorimageLocalHome) initialContext.lookup(DonorimageLocalHome.JNDI_NAME);
				} 
				finally 
				{
					initialContext.close();
				}
		}

		return cachedLocalHome;

	}

}
