package at.ixdavan.genome.tma.ejb.entity;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class AntigenUtil
{
	/**
	 * Shared by all callers once set; it is filled on first successful lookup and never reset.
	 */
	private static AntigenLocalHome cachedLocalHome = null;

	public static AntigenLocalHome getLocalHome()
		throws NamingException
	{
		if ( cachedLocalHome == null )
		{
			// Obtain the default initial JNDI context.
		    InitialContext initialContext = new InitialContext();
		    // The context is closed even when the lookup fails, and the cache then stays null so
		    // the next call tries again.
		    try
			{
		    	// Look up the home interface of this entity.
		        cachedLocalHome = 
		        	   (AntigenLocalHome) initialContext.lookup(AntigenLocalHome.JNDI_NAME);
			}
		    finally
			{
		    	initialContext.close();
			}
		} // end if
    
		return cachedLocalHome;
	}
    
}
