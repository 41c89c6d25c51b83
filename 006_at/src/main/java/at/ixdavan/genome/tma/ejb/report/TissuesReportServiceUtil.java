/*
 * Finds the TissuesReportService home interfaces through JNDI under fixed names.
 * getHome(environment) does a fresh lookup with the given environment on every call. The
 * no-argument getHome and getLocalHome keep their first result in static fields and return it
 * after that. Each InitialContext is closed in a finally block, even when the lookup throws.
 */
package at.ixdavan.genome.tma.ejb.report;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class TissuesReportServiceUtil
{
  private static TissuesReportServiceLocalHome cachedLocalHome = null;
  private static TissuesReportServiceHome cachedRemoteHome = null;

  /**
   * Loads a class by name and turns ClassNotFoundException into the unchecked
   * NoClassDefFoundError. getHome uses it once to fill tissuesReportServiceHomeClass.
   */
  static Class class$(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Not cached, since each caller may pass a different environment.
   */
  public static TissuesReportServiceHome getHome(Hashtable environment)
    throws NamingException
  {
    Context c = new InitialContext(environment);

    try
    {
      Object objRef = c.lookup(
          "at.ixdavan.genome.tma.ejb.report/TissuesReportService/Home");

      // The remote reference must be narrowed to the home class rather than cast directly.
      return (TissuesReportServiceHome)PortableRemoteObject.narrow(objRef,
          tissuesReportServiceHomeClass == null
          ? (tissuesReportServiceHomeClass = class$(
        "at.ixdavan.genome.tma.ejb.report.TissuesReportServiceHome"))
          : tissuesReportServiceHomeClass);
    }
    finally
    {
      c.close();
    }
  }

  public static TissuesReportServiceHome getHome()
    throws NamingException
  {
    // Only a successful lookup fills the cache; if the lookup throws, the field stays null and the
    // next call tries again.
    if (cachedRemoteHome == null)
    {
      Context c = new InitialContext();

      try
      {
        Object objRef = c.lookup(
            "at.ixdavan.genome.tma.ejb.report/TissuesReportService/Home");

        cachedRemoteHome = (TissuesReportServiceHome)
          PortableRemoteObject.narrow(objRef,
            tissuesReportServiceHomeClass == null
            ? (tissuesReportServiceHomeClass = class$(
          "at.ixdavan.genome.tma.ejb.report.TissuesReportServiceHome"))
      : tissuesReportServiceHomeClass);
      }
      finally
      {
        c.close();
      }
    }

    return cachedRemoteHome;
  }

  static Class tissuesReportServiceHomeClass;

  public static TissuesReportServiceLocalHome getLocalHome()
    throws NamingException
  {
    if (cachedLocalHome == null)
    {
      Context c = new InitialContext();

      try
      {
        Object objRef = c.lookup(
            "at.ixdavan.genome.tma.ejb.report/TissuesReportService/LocalHome");
        // A local home is not a remote object, so a plain cast is used here instead of narrowing.
        cachedLocalHome = (TissuesReportServiceLocalHome)objRef;
      }
      finally
      {
        c.close();
      }
    }

    return cachedLocalHome;
  }
}
