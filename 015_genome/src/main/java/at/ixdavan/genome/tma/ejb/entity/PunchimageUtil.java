/*
 * Fetches the Punchimage local home from JNDI on the first call and returns the cached copy
 * afterwards. The InitialContext is closed in finally whether or not the lookup succeeds, and a
 * failed lookup leaves the cache null, so a later call looks it up again.
 */
package at.ixdavan.genome.tma.ejb.entity;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class PunchimageUtil
{
   private static PunchimageLocalHome cachedLocalHome = null;
   
   public static PunchimageLocalHome getLocalHome() throws NamingException
   {
      if (cachedLocalHome == null)
      {
         InitialContext initialContext = new InitialContext();
         
         try
         {
            cachedLocalHome = (PunchimageLocalHome) initialContext.lookup(
                                                            PunchimageLocalHome.JNDI_NAME
                                                    );
         }
         finally
         {
            initialContext.close();
         }
      }
      
      return cachedLocalHome;
   }
}
