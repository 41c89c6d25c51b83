/*
 * Looks up the KeggService home objects in JNDI. The no-argument getters cache the remote and
 * local homes in static fields after their first successful lookup. The Hashtable variant bypasses
 * the cache. Each lookup opens an InitialContext and closes it in finally, so the context is
 * released even when the lookup fails.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.kegg;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for KeggService.
 *
 *
 */
public class KeggServiceUtil
{

  /**
   * Each field is filled lazily by its getter and then reused for the lifetime of the class.
   */
  private static KeggServiceLocalHome cachedLocalHome=null;
  private static KeggServiceHome cachedRemoteHome=null;

   /**
    * Custom context properties may point at another naming provider, so each call performs a new,
    * uncached lookup.
    */
   public static KeggServiceHome getHome(Hashtable contextProperties)
         throws NamingException
   {
      Context ctx=new InitialContext(contextProperties);
      try {
      return (KeggServiceHome)PortableRemoteObject
            .narrow(ctx.lookup(KeggServiceHome.JNDI_NAME),
                  at.ixdavan.genome.pathwaydb.ejb.service.kegg.KeggServiceHome.class);
      }
      finally {
         ctx.close();
      }
   }

   /**
    * The remote reference is narrowed before the cast, as RMI-IIOP requires.
    */
   public static KeggServiceHome getHome()
         throws NamingException
   {
      if (cachedRemoteHome==null) {
         Context ctx=new InitialContext();
         try {
            Object objref=ctx.lookup(KeggServiceHome.JNDI_NAME);
            cachedRemoteHome=(KeggServiceHome)PortableRemoteObject
                  .narrow(objref, at.ixdavan.genome.pathwaydb.ejb.service.kegg.KeggServiceHome.class);
         }
         finally {
            ctx.close();
         }
      }
      return cachedRemoteHome;
   }

   /**
    * Local homes are ordinary Java references, so a plain cast replaces the narrow step.
    */
   public static KeggServiceLocalHome getLocalHome()
         throws NamingException
   {
      if (cachedLocalHome==null) {
         Context ctx=new InitialContext();
         try {
            cachedLocalHome=(KeggServiceLocalHome)ctx
                  .lookup(KeggServiceLocalHome.JNDI_NAME);
         }
         finally {
            ctx.close();
         }
      }
      return cachedLocalHome;
   }
}
