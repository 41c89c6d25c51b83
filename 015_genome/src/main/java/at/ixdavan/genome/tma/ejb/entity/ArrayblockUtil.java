/*
 * Caches the Arrayblock local home in a static field: the first call looks it up under
 * ArrayblockLocalHome.JNDI_NAME and closes the naming context in finally, even when the lookup
 * throws; later calls return the cached home.
 */
package at.ixdavan.genome.tma.ejb.entity;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Class containing a cached home interface.
 */
public class ArrayblockUtil 
{
    /**
     * This stays null after a failed lookup, so the next call tries again.
     */
    private static ArrayblockLocalHome cachedLocalHome = null;

    public static ArrayblockLocalHome getLocalHome() throws NamingException
    {
        if (cachedLocalHome == null)
        {
           InitialContext initialContext = new InitialContext();
           try
           {
              cachedLocalHome = (ArrayblockLocalHome)initialContext.lookup(ArrayblockLocalHome.JNDI_NAME);
           }
           finally
           {
              initialContext.close();
           }
        }

        return cachedLocalHome;
    }
}
