/*
 * Looks up the Smallimage local home under JNDI_NAME on first use and keeps it in a static field
 * for later calls; the InitialContext is closed even when the lookup fails, leaving the cache null
 * so the next call retries.
 */
package at.ixdavan.genome.tma.ejb.entity;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class SmallimageUtil {
    private static SmallimageLocalHome cachedLocalHome = null;
    
    
    public static SmallimageLocalHome getLocalHome() throws NamingException {
        
        if (cachedLocalHome == null) {
            InitialContext initialContext = new InitialContext();
            try {
                 cachedLocalHome = (SmallimageLocalHome) initialContext.lookup(SmallimageLocalHome.JNDI_NAME);        
            }
            finally {
                 initialContext.close();
            }
        }
        return cachedLocalHome;
    }
    
}
