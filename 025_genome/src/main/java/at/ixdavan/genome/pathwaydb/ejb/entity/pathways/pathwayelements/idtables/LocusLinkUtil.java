/*
 * Caches the LocusLink local home in a static field after its first successful JNDI lookup,
 * returning that same home on later calls.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Utility class for LocusLink
 *
 *
 */
public class LocusLinkUtil {

    private static LocusLinkLocalHome cachedLocalHome = null;


    /**
     * returns the local Home of the object class
     *
     * @return local home
     */
    public static LocusLinkLocalHome getLocalHome()
                                       throws NamingException {

        if (cachedLocalHome == null) {

            InitialContext initialContext = new InitialContext();
            // The finally block closes the context whether or not the lookup succeeds; on failure
            // the NamingException propagates and the empty cache makes the next call look up
            // again.
            try {
                Object home = initialContext.lookup(LocusLinkLocalHome.JNDI_NAME);
                cachedLocalHome = (LocusLinkLocalHome) home;
            } finally {
                initialContext.close();
            }
       }
       return cachedLocalHome;
    }



}
