package at.ixdavan.genome.pathwaydb.ejb.entity.kegg;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * This is a singleton providing easy access via static methods
 * to the KeggGene LocalHome object.
 *
 */
public class KeggGeneUtil {

    private static KeggGeneLocalHome cachedLocalHome = null;

    /**
     * Returns a reference to the local home, looking it up if that hasn't been done yet.
     *
     * @return KeggGeneLocalHome
     * @throws javax.naming.NamingException
     */
    public static KeggGeneLocalHome getLocalHome()
            throws NamingException {
        // Cached after the first successful lookup. A failed lookup leaves it null, so the next
        // call retries. There is no synchronization, so concurrent first calls may each look up.
        if (KeggGeneUtil.cachedLocalHome == null) {
            InitialContext initialContext = new InitialContext();
            try {
                KeggGeneUtil.cachedLocalHome = (KeggGeneLocalHome)
                        initialContext.lookup(KeggGeneLocalHome.JNDI_NAME);
            } finally {
                // Closed in every case, including when lookup throws.
                initialContext.close();
            }
        }
        return KeggGeneUtil.cachedLocalHome;
    }

}
