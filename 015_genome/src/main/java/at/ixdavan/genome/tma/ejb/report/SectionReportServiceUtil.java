/*
 * Finds the section report homes through JNDI. getHome() and getLocalHome() look up once and keep
 * the home in a static field for later calls, while getHome(Hashtable) looks up with the given
 * environment each time and caches nothing. Remote homes are narrowed with PortableRemoteObject,
 * as RMI-IIOP requires. Each context is closed in a finally block, even when the lookup fails.
 */
package at.ixdavan.genome.tma.ejb.report;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class SectionReportServiceUtil
{
  /**
   * Null until the first successful getHome(); a failed lookup leaves it null, so the next call
   * tries again.
   */
  private static SectionReportServiceHome cachedRemoteHome = null;
  private static SectionReportServiceLocalHome cachedLocalHome = null;

  public static SectionReportServiceHome getHome() throws NamingException{
    if(cachedRemoteHome == null)
    {
      InitialContext initialContext=new InitialContext();
      try{
        Object objRef = initialContext.lookup(SectionReportServiceHome.JNDI_NAME);
        cachedRemoteHome= (SectionReportServiceHome)PortableRemoteObject.narrow(objRef, SectionReportServiceHome.class);
      }
      finally
      {
        initialContext.close();
      }
    }

    return (SectionReportServiceHome)cachedRemoteHome;
  }

  public static SectionReportServiceHome getHome(Hashtable environment) throws NamingException{
    InitialContext initialContext=new InitialContext(environment);
    try{
      Object objRef = initialContext.lookup(SectionReportServiceHome.JNDI_NAME);
      SectionReportServiceHome home= (SectionReportServiceHome)PortableRemoteObject.narrow(objRef, SectionReportServiceHome.class);
      return home;
    }
    finally
    {
      initialContext.close();
    }
  }

  public static SectionReportServiceLocalHome getLocalHome() throws NamingException{
    if(cachedLocalHome == null)
    {
      InitialContext initialContext=new InitialContext();
      try{
        cachedLocalHome= (SectionReportServiceLocalHome)initialContext.lookup(SectionReportServiceLocalHome.JNDI_NAME);
      }
      finally
      {
        initialContext.close();
      }
    }

    return (SectionReportServiceLocalHome)cachedLocalHome;
  }
}
