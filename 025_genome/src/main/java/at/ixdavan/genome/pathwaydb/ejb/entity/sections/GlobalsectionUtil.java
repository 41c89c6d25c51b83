package at.ixdavan.genome.pathwaydb.ejb.entity.sections;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/** 
    Implementation of the Globalsection helper
*/

public class GlobalsectionUtil
{
  
  /**
   * Cached for the class after the first successful lookup. A failed lookup leaves it null, so the
   * next call tries again. The context is closed even when the lookup throws.
   */
  private static GlobalsectionLocalHome cachedLocalHome = null;
	
	/**
	 * Not synchronized, so concurrent first calls may each do their own lookup; the last one to
	 * assign stays cached.
	 */
	public static GlobalsectionLocalHome getLocalHome() throws NamingException 
  {
		// Uses InitialContext if there isn't cachedLocalHome alread cached 
		// for this instance

		if (cachedLocalHome == null) 
    {
      InitialContext initialContext = new InitialContext();
		
			// A bound object of another type fails the cast with ClassCastException, which also
			// leaves the cache empty.
			try 
      {
				// Uses JNDI_NAME public static variable
				Object objRef = initialContext.lookup(GlobalsectionLocalHome.JNDI_NAME);	
				// Note that the following cast is from the Home, not the Bean
				cachedLocalHome = (GlobalsectionLocalHome) objRef;		
			} 
      finally 
      {
				// Do Context cleanup
				initialContext.close();	
			}
		}	
 		return cachedLocalHome;
	}
}
