/*
 * Looks up the association's local home by its global name once and keeps it in a static field for
 * later calls.
 */
package at.ixdavan.genome.tma.ejb.entity;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class ArraypunchassociationUtil {
    private static ArraypunchassociationLocalHome cachedLocalHome = null;

    public static ArraypunchassociationLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            InitialContext initialContext = new InitialContext();
            try {
                cachedLocalHome = (ArraypunchassociationLocalHome) initialContext.lookup(ArraypunchassociationLocalHome.JNDI_NAME);
            } finally {
                initialContext.close();
            }
        }

        return cachedLocalHome;
    }
}
