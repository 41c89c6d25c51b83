package at.ixdavan.genome.tma.ejb.entity;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * The New home Object find mechanism (the JNDI Lookup is done only once).
 */
public class ResultUtil 
{

        private static ResultLocalHome cachedLocalHome = null;

        /**
         * Gets the singelton instance of the ResultLocalHome
         */
        public static ResultLocalHome getLocalHome() throws NamingException 
        {
                // The lookup is done once and the result cached; the check is not synchronized, so
                // two first callers may each look up, which only repeats the work.
                if(cachedLocalHome == null) 
                {
                        // Get the JNDI InitialContext
                        InitialContext initialContext = new InitialContext();
                        try 
                        {
                                // Cache the localHome in cachedLocalHome
                                cachedLocalHome = (ResultLocalHome) initialContext.lookup(
                                                ResultLocalHome.JNDI_NAME);
                        } finally 
                        {
                                // The context is closed even when the lookup throws, and
                                // cachedLocalHome then stays null so the next call retries.
                                initialContext.close();
                        }
                }

                return cachedLocalHome;
                
        }
        
     
}
