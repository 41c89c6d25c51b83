/*
 * Finds the PathwayelementService home objects in JNDI for clients. The no-argument lookups cache
 * the remote and local homes in static fields, so only the first call opens an InitialContext. The
 * Hashtable variant always performs a fresh lookup. Every lookup closes its context in a finally
 * block, even when the lookup throws.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.data;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for PathwayelementService.
 *
 */
public class PathwayelementServiceUtil
{

  /**
   * Both fields stay null until their getter first succeeds, and they are never reset afterwards.
   */
  private static PathwayelementServiceLocalHome cachedLocalHome=null;
  private static PathwayelementServiceHome cachedRemoteHome=null;

   /**
    * Takes caller-supplied environment properties, for example a different provider URL, so the
    * result is never cached and each call performs a new lookup.
    */
   public static PathwayelementServiceHome getHome(Hashtable contextProperties)
         throws NamingException
   {
      Context ctx=new InitialContext(contextProperties);
      try {
      return (PathwayelementServiceHome)PortableRemoteObject
            .narrow(ctx.lookup(PathwayelementServiceHome.JNDI_NAME),
                  at.ixdavan.genome.pathwaydb.ejb.service.data.PathwayelementServiceHome.class);
      }
      finally {
         ctx.close();
      }
   }

   /**
    * Remote stubs must go through PortableRemoteObject.narrow before the cast, because RMI-IIOP
    * lookups may return a generic object reference.
    */
   public static PathwayelementServiceHome getHome()
         throws NamingException
   {
      if (cachedRemoteHome==null) {
         Context ctx=new InitialContext();
         try {
            Object objref=ctx.lookup(PathwayelementServiceHome.JNDI_NAME);
            cachedRemoteHome=(PathwayelementServiceHome)PortableRemoteObject
                  .narrow(objref, at.ixdavan.genome.pathwaydb.ejb.service.data.PathwayelementServiceHome.class);
         }
         finally {
            ctx.close();
         }
      }
      return cachedRemoteHome;
   }

   /**
    * A local home is a plain in-VM reference, so a direct cast is enough and no narrow call is
    * needed.
    */
   public static PathwayelementServiceLocalHome getLocalHome()
         throws NamingException
   {
      if (cachedLocalHome==null) {
         Context ctx=new InitialContext();
         try {
            cachedLocalHome=(PathwayelementServiceLocalHome)ctx
                  .lookup(PathwayelementServiceLocalHome.JNDI_NAME);
         }
         finally {
            ctx.close();
         }
      }
      return cachedLocalHome;
   }
}
