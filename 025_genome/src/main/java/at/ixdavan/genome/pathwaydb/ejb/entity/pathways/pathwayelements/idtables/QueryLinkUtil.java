/*
 * Looks up the query link local home through JNDI and keeps it in a static field for later calls.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables;

import javax.naming.InitialContext;

public class QueryLinkUtil {
    /**
     * Shared by all callers; stays null until a lookup succeeds.
     */
    private static QueryLinkLocalHome cachedLocalHome = null;

    public static QueryLinkLocalHome getLocalHome() throws javax.naming.NamingException {
        if (cachedLocalHome == null) {
            InitialContext initialContext = new InitialContext();
            try{
                cachedLocalHome = (QueryLinkLocalHome)
                        initialContext.lookup(QueryLinkLocalHome.JNDI_NAME);
            }finally{
                // Closed even when the lookup throws, and a failed lookup leaves the cache null,
                // so the next call tries again.
                initialContext.close();
            }
        }
        return cachedLocalHome;
    }
}
