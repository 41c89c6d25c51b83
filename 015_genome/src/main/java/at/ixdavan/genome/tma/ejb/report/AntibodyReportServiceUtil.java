package at.ixdavan.genome.tma.ejb.report;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for AntibodyReportService that provides static helper methods for getting a handle to the local and remote AntibodyReportService bean Home.
 */
public class AntibodyReportServiceUtil
{
  /** Cached remote Home object */
  private static AntibodyReportServiceHome cachedRemoteHome = null;
  
  /** Cached local Home object */
  private static AntibodyReportServiceLocalHome cachedLocalHome = null;
  
  
  /**
   * Obtains a remote Home object for the AntibodyReportService bean. This method attempts a lookup of the home object only when called for the first time.
   * Further calls will return a cached version of the home object.
   * 
   * @return AntibodyReportService home object
   * @exception NamingException
   */
  public static AntibodyReportServiceHome getHome() throws NamingException
  {
    // The lazy cache is not synchronized, so concurrent first calls may each perform a lookup; the
    // last assignment wins.
    if (cachedRemoteHome == null)
    {
      InitialContext initialContext = new InitialContext();
      try
      {
        Object objRef = initialContext.lookup(AntibodyReportServiceHome.JNDI_NAME);
        // narrow is required for a remote home obtained over RMI-IIOP; a plain cast could fail.
        cachedRemoteHome = (AntibodyReportServiceHome) PortableRemoteObject.narrow(objRef, AntibodyReportServiceHome.class);
      }
      finally
      {
        // The context is closed in every case; the narrowed home stays usable afterwards.
        initialContext.close();
      }
    }
    return cachedRemoteHome;
  }


  /**
   * Obtains a remote Home object for the AntibodyReportService bean. NOTE: This method always looks up the Home interface.
   * 
   * @param environment if null --&gt; default values will be used
   * @return AntibodyReportService home object
   * @exception NamingException
   */
  public static AntibodyReportServiceHome getHome(final Hashtable environment) throws NamingException
  {
    // A new lookup is done on every call and nothing is cached, because the environment can differ
    // from one call to the next.
    InitialContext initialContext = new InitialContext(environment);
    try
    {
      Object objRef = initialContext.lookup(AntibodyReportServiceHome.JNDI_NAME);
      return (AntibodyReportServiceHome) PortableRemoteObject.narrow(objRef, AntibodyReportServiceHome.class);
    }
    finally
    {
      initialContext.close();
    }
  }


  /**
   * Obtains a local Home object for the AntibodyReportService bean. This method attempts a lookup of the home object only when called for the first time.
   * Further calls will return a cached version of the home object.
   * 
   * @return AntibodyReportService local home object
   * @exception NamingException
   */
  public static AntibodyReportServiceLocalHome getLocalHome() throws NamingException
  {
    if (cachedLocalHome == null)
    {
      InitialContext initialContext = new InitialContext();
      try
      {
        // A local home is a plain object in the same JVM, so a direct cast is enough without
        // narrow.
        cachedLocalHome = (AntibodyReportServiceLocalHome) initialContext.lookup(AntibodyReportServiceLocalHome.JNDI_NAME);
      }
      finally
      {
        initialContext.close();
      }
    }
    return cachedLocalHome;
  }
  
}
