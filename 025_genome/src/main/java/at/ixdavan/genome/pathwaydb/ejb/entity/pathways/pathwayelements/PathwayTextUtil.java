package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * This class is a handy class for objects who looking for a <code>LocalHome</code> reference. They
 * can get this reference via a simple method call.
 *
 */
public class PathwayTextUtil {
    // ~ Static fields ------------------------------------------------------------------------

    /**
     * The reference to the <code>LocalHome</code> of the bean
     */
    private static PathwayTextLocalHome cachedLocalHome = null;

    // ~ Methods ------------------------------------------------------------------------------

    /**
     * Returns a <code>LocalHome</code> reference of the <code>PathwayText</code>.
     *
     *
     * @throws NamingException
     *
     * @return the reference to the PahtwayText
     */
    public static PathwayTextLocalHome getLocalHome() throws NamingException {
        // The home is looked up once and then shared by all callers. The check is not
        // synchronized, so concurrent first calls may each perform a lookup; each stores an
        // equivalent reference.
        if (cachedLocalHome == null) {
            InitialContext context = new InitialContext();

            try {
                Object ref = context.lookup(PathwayTextLocalHome.JNDI_NAME);
                cachedLocalHome = (PathwayTextLocalHome) ref;
            } finally {
                // The context is closed even when the lookup fails. A failed lookup leaves the
                // cache null, so the next call retries.
                context.close();
            }
        }

        return cachedLocalHome;
    }
}
