/*
 * Finds the donor report homes through JNDI. The no-argument getHome and getLocalHome look up once
 * and keep the result in static fields for later calls, while getHome(Hashtable) looks up with the
 * given environment each time and keeps nothing. Each method closes its naming context in a
 * finally block, so the context is released even when the lookup throws.
 */
package at.ixdavan.genome.tma.ejb.report;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class DonorReportServiceUtil
{
   private static DonorReportServiceHome cachedRemoteHome = null;
   private static DonorReportServiceLocalHome cachedLocalHome = null;


   public static DonorReportServiceHome getHome()
      throws NamingException
   {
      if (cachedRemoteHome == null)
      {
         // get naming context
         InitialContext initialContext = new InitialContext();

         // get reference to service
         try
         {
            // PortableRemoteObject.narrow turns the looked-up reference into the remote home type,
            // as RMI-IIOP references need, instead of a plain cast.
            Object objRef = initialContext.lookup("at.ixdavan.genome.tma.ejb.report/DonorReportService/Home");

            // cache home for next use
            cachedRemoteHome =
                (DonorReportServiceHome)PortableRemoteObject.narrow(objRef,
                        DonorReportServiceHome.class);
         }
         finally
         {
            initialContext.close();
         }
      }
      return cachedRemoteHome;
   }


   public static DonorReportServiceHome getHome(Hashtable environment)
      throws NamingException
   {
      // Only this call's result is held here; the static remote cache is neither read nor filled.
      DonorReportServiceHome cachedHome = null;

      // get naming context
      InitialContext initialContext = new InitialContext(environment);

      // get reference to service
      try
      {
         Object objRef = initialContext.lookup("at.ixdavan.genome.tma.ejb.report/DonorReportService/Home");

         cachedHome =
             (DonorReportServiceHome)PortableRemoteObject.narrow(objRef,
                     DonorReportServiceHome.class);
      }
      finally
      {
         initialContext.close();
      }

      return cachedHome;
   }

 public static DonorReportServiceLocalHome getLocalHome()
    throws NamingException
 {
    if (cachedLocalHome == null)
    {
       InitialContext initialContext = new InitialContext();
       try
       {
          // The local home is cast directly without narrow, because local references are plain
          // Java objects.
          cachedLocalHome =
             (DonorReportServiceLocalHome)initialContext
                .lookup("at.ixdavan.genome.tma.ejb.report/DonorReportService/LocalHome");
       }
       finally
       {
          initialContext.close();
       }
    }
    return cachedLocalHome;
 }
}
