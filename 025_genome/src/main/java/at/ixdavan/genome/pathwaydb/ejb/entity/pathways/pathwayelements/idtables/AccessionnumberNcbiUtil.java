/*
 * Keeps the local home for accession entities in a static field, so JNDI is consulted only until
 * the first lookup succeeds.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class AccessionnumberNcbiUtil {

    private static AccessionnumberNcbiLocalHome cachedLocalHome = null;


    /**
     * returns the local Home of the object class
     *
     * @return local home
     */
    public static AccessionnumberNcbiLocalHome getLocalHome()
                                       throws NamingException {

        if (cachedLocalHome == null) {

            InitialContext initialContext = new InitialContext();
            // The context is closed in the finally block even when the lookup throws; the
            // NamingException then propagates and the cache stays null, so the next call retries.
            try {
                Object home = initialContext.lookup(AccessionnumberNcbiLocalHome.JNDI_NAME);
                cachedLocalHome = (AccessionnumberNcbiLocalHome) home;
            } finally {
                initialContext.close();
            }
       }
       return cachedLocalHome;
    }


}
