/*
 * Caches the link local home in a static field after the first JNDI lookup. The InitialContext is
 * closed in a finally block, and a failed lookup leaves the cache null so later calls retry.
 */
package at.ixdavan.genome.tma.ejb.entity;

import javax.naming.NamingException;

public class AlgorithmspersectionUtil
{
    private static AlgorithmspersectionLocalHome cachedLocalHome=null;

    public static AlgorithmspersectionLocalHome getLocalHome() throws NamingException
    {
        if (cachedLocalHome==null)
        {
            javax.naming.InitialContext initialContext=new javax.naming.InitialContext();

            try
            {
                cachedLocalHome=(AlgorithmspersectionLocalHome)initialContext.lookup(AlgorithmspersectionLocalHome.JNDI_NAME);
            }
            finally
            {
                initialContext.close();
            }
        }

        return cachedLocalHome;
    }
}
