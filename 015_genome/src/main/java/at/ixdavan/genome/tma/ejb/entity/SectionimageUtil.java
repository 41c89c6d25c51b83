/*
 * Looks up the Sectionimage local home by its JNDI name once, then keeps it in a static field so
 * later calls skip the lookup.
 */
package at.ixdavan.genome.tma.ejb.entity;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class SectionimageUtil
{   
    private static SectionimageLocalHome cachedLocalHome = null;
    
    public static SectionimageLocalHome getLocalHome() throws NamingException
    {
        // If the lookup or cast throws, the field stays null and the next call tries again.
        if (cachedLocalHome == null)
        {
            InitialContext initialContext = new InitialContext();
            
            try
            {
                Object objref = initialContext.lookup(SectionimageLocalHome.JNDI_NAME);
                
                cachedLocalHome = (SectionimageLocalHome)objref;
            }
            finally
            {
                initialContext.close();
            }
        }
        
        return cachedLocalHome;
    }   
}
