/*
 * Looks up the element-detail local home in JNDI on first use and keeps it in a static field, so
 * later calls skip the naming lookup.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class ElementdetailUtil {
    private static ElementdetailLocalHome cachedLocalHome=null;

    public static ElementdetailLocalHome getLocalHome()
        throws NamingException {
        if (cachedLocalHome==null) {
            InitialContext initialContext=new InitialContext();
            try {
                cachedLocalHome = (ElementdetailLocalHome)initialContext.lookup(ElementdetailLocalHome.JNDI_NAME);
            } finally { 
                // Closing in finally releases the context even when the lookup or cast throws; the
                // cache then stays null and the next call retries.
                initialContext.close();
            }
        }
        
        return cachedLocalHome;
    }
}
