/*
 * Looks the algorithm local home up once and caches it in a static field. The naming context is
 * closed even when the lookup fails, which leaves the cache null so the next call tries again.
 */
package at.ixdavan.genome.tma.ejb.entity;

import javax.naming.NamingException;

public class AlgorithmUtil
{
    private static AlgorithmLocalHome cachedLocalHome=null;

    public static AlgorithmLocalHome getLocalHome() throws NamingException
    {
        if (cachedLocalHome==null)
        {
            javax.naming.InitialContext initialContext=new javax.naming.InitialContext();

            try
            {
                cachedLocalHome=(AlgorithmLocalHome)initialContext.lookup(AlgorithmLocalHome.JNDI_NAME);
            }
            finally
            {
                initialContext.close();
            }
        }

        return cachedLocalHome;
    }
}
