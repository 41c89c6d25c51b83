/*
 * Looks up the Tissue local home through JNDI once and caches it in a static field for later
 * calls.
 */
package at.ixdavan.genome.tma.ejb.entity;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class TissueUtil
{
    
    private static TissueLocalHome cachedLocalHome=null;
    
    public static TissueLocalHome getLocalHome() throws NamingException
    {
        // A lookup that fails leaves the cache null, so the next call tries again; the finally
        // block closes the naming context either way.
        if( cachedLocalHome==null )
        {
            InitialContext initialContext = new InitialContext();
            try{
                cachedLocalHome = (TissueLocalHome) initialContext.lookup(TissueLocalHome.JNDI_NAME);
            }
            finally{
                initialContext.close();
            }
        }
        return cachedLocalHome;        
    }
    

    
}
