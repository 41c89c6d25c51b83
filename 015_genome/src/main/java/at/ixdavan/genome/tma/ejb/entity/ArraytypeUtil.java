/*
 * Looks up the array type's local home once by its global name and keeps it in a static field for
 * later calls.
 */
package at.ixdavan.genome.tma.ejb.entity;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class ArraytypeUtil {
    private static ArraytypeLocalHome cachedLocalHome = null;

    public static ArraytypeLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            InitialContext initialContext = new InitialContext();
            try {
                cachedLocalHome = (ArraytypeLocalHome) initialContext.lookup(ArraytypeLocalHome.JNDI_NAME);
            } finally {
                // The context is closed even on failure, and the cache stays null so that the next
                // call retries.
                initialContext.close();
            }
        }

        return cachedLocalHome;
    }
}
