/*
 * Resolves the pathway connection local home through JNDI on first use and keeps it in a static
 * field for all later calls.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class PathwayConnectionUtil {
    private static PathwayConnectionLocalHome cachedLocalHome=null;

    public static PathwayConnectionLocalHome getLocalHome()
        throws NamingException {
        if (cachedLocalHome==null) {
            InitialContext initialContext=new InitialContext();
            try {
                cachedLocalHome = (PathwayConnectionLocalHome)initialContext.lookup(PathwayConnectionLocalHome.JNDI_NAME);
            } finally { 
                // Closing in finally releases the naming context even when the lookup or cast
                // fails, leaving the cache null so the next call tries again.
                initialContext.close();
            }
        }
        
        return cachedLocalHome;
    }
}
