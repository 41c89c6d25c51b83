package at.ixdavan.genome.pathwaydb.ejb.entity.kegg;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * A static utility class for interactions with the actual entity
 * through its local home interface. The local home is looked up
 * once via JNDI and then cached.
 */

public class RefseqUtil {
    /**
     * The home object is cached here.
     */
    private static RefseqLocalHome cachedLocalHome=null;

    /**
     * Get a local home reference
     */
    public static RefseqLocalHome getLocalHome()
            throws NamingException {
        // The check is not synchronized. Concurrent first calls may each do a lookup, and the last
        // one stored is kept.
        if (cachedLocalHome==null) {
            InitialContext initialContext = new InitialContext();
            try {
                cachedLocalHome=(RefseqLocalHome)initialContext.lookup(RefseqLocalHome.JNDI_NAME);
            } finally {
                // The context is closed even if the lookup fails. A failed lookup leaves the cache
                // null, so the next call tries again.
                initialContext.close();
            }
        }
        return cachedLocalHome;
    }
}
