/*
 * Looks up the Punch local home by its JNDI name once and keeps it in a static field for later
 * calls. The naming context is closed even when the lookup fails, and a failed lookup leaves the
 * cache empty, so the next call tries again.
 */
package at.ixdavan.genome.tma.ejb.entity;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class PunchUtil
{
   private static PunchLocalHome cachedLocalHome = null;
   
   public static PunchLocalHome getLocalHome() throws NamingException
   {
      if (cachedLocalHome == null)
      {
         InitialContext initialContext = new InitialContext();
         
         try
         {
            cachedLocalHome = 
                    (PunchLocalHome) initialContext.lookup(PunchLocalHome.JNDI_NAME);
         }
         finally
         {
            initialContext.close();
         }
      }
      
      return cachedLocalHome;
   }
}
