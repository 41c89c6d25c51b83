/*
 * Looks up the staining local home in JNDI once and caches it in a static field, closing the
 * naming context after each lookup.
 */
package at.ixdavan.genome.tma.ejb.entity;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 *  Helper class for the home interface of Staining entity bean.
 *
 */
public class StainingUtil
{
   /**
    * Shared by all callers once set. A failed lookup leaves it null, so the next call tries again.
    */
   private static StainingLocalHome cachedLocalHome = null;

   public static StainingLocalHome getLocalHome()
      throws NamingException
   {
      if (cachedLocalHome == null) {
         InitialContext initialContext = new InitialContext();
         try
         {
            cachedLocalHome = (StainingLocalHome) initialContext.lookup(StainingLocalHome.JNDI_NAME);

         }
         finally
         {
            initialContext.close();
         }

      }
      return cachedLocalHome;
   }

}
