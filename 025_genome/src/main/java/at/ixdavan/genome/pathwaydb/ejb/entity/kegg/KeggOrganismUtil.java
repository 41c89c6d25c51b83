package at.ixdavan.genome.pathwaydb.ejb.entity.kegg;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * This is a singleton providing easy access via static methods
 * to the KeggOrganism LocalHome object.
 *
 */
public class KeggOrganismUtil {

    private static KeggOrganismLocalHome cachedLocalHome = null;

    /**
     * Returns a reference to the local home, looking it up if that hasn't been done yet.
     *
     * @return KeggOrganismLocalHome
     * @throws javax.naming.NamingException
     */
    public static KeggOrganismLocalHome getLocalHome()
            throws NamingException {
        // Cached after the first successful lookup. A failed lookup leaves it null, so the next
        // call retries. Concurrent first calls may each perform a lookup.
        if (KeggOrganismUtil.cachedLocalHome == null) {
            InitialContext initialContext = new InitialContext();
            try {
                KeggOrganismUtil.cachedLocalHome = (KeggOrganismLocalHome)
                        initialContext.lookup(KeggOrganismLocalHome.JNDI_NAME);
            } finally {
                // Closed in every case, including when lookup throws.
                initialContext.close();
            }
        }
        return KeggOrganismUtil.cachedLocalHome;
    }

}
