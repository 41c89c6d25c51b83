/*
 * Looks up the KeggEzyme local home once by its global JNDI name and reuses it from a static field
 * afterwards.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.kegg;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/** 
*Util class for accessing the local home interface of KeggEzyme
*/
public class KeggEzymeUtil 
{
    private static KeggEzymeLocalHome cachedLocalHome = null;
    
    
    public static KeggEzymeLocalHome getLocalHome()
        throws NamingException 
    {
        // A failed lookup leaves the field null, so the next call retries. The context is closed
        // in either case.
        if(cachedLocalHome==null)
        {
            InitialContext initialContext = new InitialContext();
            try{
                cachedLocalHome = (KeggEzymeLocalHome) initialContext.lookup(
	                KeggEzymeLocalHome.JNDI_NAME );
            }
            finally{initialContext.close();}
        }
        return cachedLocalHome;
    }
}
