/*
 * Looks up the KeggCompound local home once by its global JNDI name and keeps it in a static field
 * for all later calls.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.kegg;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/** 
*Util class for accessing the local home interface of KeggCompound
*/
public class KeggCompoundUtil 
{
    private static KeggCompoundLocalHome cachedLocalHome = null;
    
    public static KeggCompoundLocalHome getLocalHome()
    	throws NamingException 
    {
        // If the lookup throws, the field stays null and the next call tries again. The finally
        // block closes the naming context either way.
        if(cachedLocalHome==null)
        {
            InitialContext initialContext = new InitialContext();
            try{
                cachedLocalHome = (KeggCompoundLocalHome) initialContext.lookup(
	                	at.ixdavan.genome.pathwaydb.ejb.entity.kegg.KeggCompoundLocalHome.JNDI_NAME);
            }
            finally{initialContext.close();}
            
        }
        return cachedLocalHome;
    }
}
