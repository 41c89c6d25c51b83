package at.ixdavan.genome.tma.ejb.entity;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * The NEW home Object find mechanism (the JNDI Lookup is done only once).
 */
public class SectionUtil 
{

        private static SectionLocalHome cachedLocalHome = null;

        /**
         * Gets the singelton instance of the SectionLocalHome
         */
        public static SectionLocalHome getLocalHome() throws NamingException 
        {
                // Cached after the first successful lookup; the check is not synchronized, so a
                // race costs at most an extra lookup.
                if(cachedLocalHome == null) 
                {
                        // Get the JNDI InitialContext
                        InitialContext initialContext = new InitialContext();
                        try 
                        {
                                // Cache the localHome in cachedLocalHome
                                cachedLocalHome = (SectionLocalHome) initialContext.lookup(
                                		SectionLocalHome.JNDI_NAME);
                        } finally 
                        {
                                // Closed even on failure; a failed lookup leaves the cache null,
                                // so the next call tries again.
                                initialContext.close();
                        }
                }

                return cachedLocalHome;
                
        }
        
     
}
