/*
 * Looks up the pathway query bean's homes under the global names in the two home interfaces'
 * JNDI_NAME constants. The no-argument getHome and getLocalHome use the default InitialContext and
 * cache their result in static fields, so only the first successful call does a lookup.
 * getHome(Hashtable) looks up afresh with the given properties on each call.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.query;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class PathwayQueryServiceUtil
{

  private static PathwayQueryServiceLocalHome cachedLocalHome = null;
  
  private static PathwayQueryServiceHome cachedRemoteHome = null;

  public static PathwayQueryServiceHome getHome(Hashtable jndiProp) throws NamingException
  {
    InitialContext initialContext = new InitialContext(jndiProp);
    try
    {
      // The joined string equals PathwayQueryServiceHome.JNDI_NAME.
      Object objRef = initialContext.lookup("at.ixdavan.genome.pathwaydb.ejb" + ".service.query/" + "PathwayQueryService/Home");
      return (PathwayQueryServiceHome)PortableRemoteObject.narrow(objRef, PathwayQueryServiceHome.class);
    }
    finally
    {
      initialContext.close();
    }
  }

  public static PathwayQueryServiceHome getHome() throws NamingException
  {
		if (cachedRemoteHome == null)
		{
			InitialContext initialContext = new InitialContext();
			try
			{
				Object objRef = initialContext.lookup("at.ixdavan.genome" + ".pathwaydb.ejb.service.query/" + "PathwayQueryService/Home");

				cachedRemoteHome = (PathwayQueryServiceHome) PortableRemoteObject.narrow(objRef,
						PathwayQueryServiceHome.class);
			} finally
			{
				initialContext.close();
			}
		}

		return cachedRemoteHome;
	}

	public static PathwayQueryServiceLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			InitialContext initialContext = new InitialContext( );
			try {
				// A plain cast suffices here, because a local home is an ordinary Java object and
				// needs no PortableRemoteObject.narrow.
				cachedLocalHome = (PathwayQueryServiceLocalHome) initialContext
				.lookup("at.ixdavan.genome.pathwaydb.ejb.service.query/" + "PathwayQueryService/LocalHome");
			} finally {
				initialContext.close( );
			}
		}

		return cachedLocalHome;
	}
}
