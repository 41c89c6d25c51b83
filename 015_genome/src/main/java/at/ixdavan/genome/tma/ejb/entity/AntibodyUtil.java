package at.ixdavan.genome.tma.ejb.entity;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 *This is the AntibodyUtil class. This class implements the getLocalHome
 *method for the Antibody entity bean.
 *
 */
public class AntibodyUtil
{
    /**
     * Shared by all callers once set; unsynchronized, so parallel first calls may each do a
     * lookup, the last one kept.
     */
    private static AntibodyLocalHome cachedLocalHome = null;

    // Use a cached local home
    // Only lookup the home interface once
    public static AntibodyLocalHome getLocalHome()
                                          throws NamingException
    {
        if (cachedLocalHome == null)
        {
            // The context is closed even when the lookup fails; a failed lookup leaves the cache
            // null, so the next call tries again.
            InitialContext initialContext = new InitialContext();

            try
            {
                cachedLocalHome = (AntibodyLocalHome) initialContext.lookup(AntibodyLocalHome.JNDI_NAME);
            }
            finally
            {
                initialContext.close();
            }
        }

        return cachedLocalHome;
    }
}
