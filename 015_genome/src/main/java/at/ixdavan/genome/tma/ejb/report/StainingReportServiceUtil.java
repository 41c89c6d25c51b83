/*
 * Static helpers that find the staining report bean's remote and local homes through JNDI.
 * getHome() and getLocalHome() look up once and keep the result in static fields, so later calls
 * skip JNDI. getHome(Hashtable) looks up against the given environment on every call and caches
 * nothing. Each lookup closes its InitialContext in a finally block, and a failed lookup leaves
 * the cache null so the next call tries again.
 */
package at.ixdavan.genome.tma.ejb.report;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class StainingReportServiceUtil
{

  private static StainingReportServiceHome cachedRemoteHome= null;
	private static StainingReportServiceLocalHome cachedLocalHome= null;

  public static StainingReportServiceHome getHome() 
	throws NamingException
  {
    if (cachedRemoteHome == null) 
		{
      InitialContext initialContext = new InitialContext();
      try 
			{
              Object objRef = initialContext.lookup(StainingReportServiceHome.JNDI_NAME);
              // The result is narrowed rather than cast, because a remote home can arrive as an
              // RMI-IIOP stub.
              cachedRemoteHome =
                  (StainingReportServiceHome) PortableRemoteObject.narrow(
                      objRef,
                      StainingReportServiceHome.class);
        } 
				finally 
				{
          initialContext.close();
        }
    }
    return cachedRemoteHome;
  }

  // Overloading the above method. Enables to get home objects using any central repository.
  public static StainingReportServiceHome getHome(Hashtable environment)
  throws NamingException
  {
    InitialContext initialContext = new InitialContext(environment);
    try 
		{
            Object objRef = initialContext.lookup(StainingReportServiceHome.JNDI_NAME);
            return (StainingReportServiceHome) PortableRemoteObject.narrow(
                objRef,
                StainingReportServiceHome.class);
        } 
				finally 
				{
            initialContext.close();
        }
  }

  public static StainingReportServiceLocalHome getLocalHome()
	throws NamingException
  {
      if (cachedLocalHome == null) 
			{
          InitialContext initialContext = new InitialContext();
          try
					{
              // A local home is a plain Java reference, so a cast is enough here.
              cachedLocalHome =
                  (StainingReportServiceLocalHome) initialContext.lookup(StainingReportServiceLocalHome.JNDI_NAME);
          }
					finally 
					{
              initialContext.close();
          }
      }
      return cachedLocalHome;
  }
}
