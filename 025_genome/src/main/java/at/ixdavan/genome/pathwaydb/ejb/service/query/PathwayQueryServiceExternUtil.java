/*
 * Finds the remote home of the pathway query bean under the plain name PathwayQueryService, for
 * clients outside the server. One overload does a fresh lookup with the JNDI properties the caller
 * gives. The other reads PathwayQueryServiceExternUtil.properties from the context class loader
 * once, keeps the properties and the narrowed home in static fields, and reuses them on later
 * calls.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.query;

import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PathwayQueryServiceExternUtil
{

  private static Properties cachedJndiProp = null;
  
  private static PathwayQueryServiceHome cachedRemoteHome = null;
  
  protected static Log log = LogFactory.getLog( PathwayQueryServiceExternUtil.class );

  public static PathwayQueryServiceHome getHome(Hashtable jndiProp) throws NamingException
  {
    InitialContext initialContext = new InitialContext(jndiProp);
    try
    {
      Object objRef = initialContext.lookup("PathwayQueryService");
      // A reference taken from JNDI may be an RMI-IIOP stub that a plain cast would reject, so it
      // must be narrowed.
      return (PathwayQueryServiceHome)PortableRemoteObject.narrow(objRef, PathwayQueryServiceHome.class);
    }
    finally
    {
      // The context is closed whether or not the lookup and narrow succeed.
      initialContext.close();
    }
  }

  public static PathwayQueryServiceHome getHome() throws NamingException
  {
    // The properties object is assigned before it is read, so if reading fails it stays set and
    // later calls skip the load.
    if (cachedJndiProp == null) {
      try {
        cachedJndiProp = new Properties();
        URL propURl = Thread.currentThread().getContextClassLoader().getResource("PathwayQueryServiceExternUtil.properties");
        log.info("PathwayQueryServiceExternUtil.properties URL=" + propURl);
        InputStream inStream = propURl.openStream();
        cachedJndiProp.load(inStream);
        inStream.close();
        log.info("cachedJndiProp after load = " + cachedJndiProp);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    // The home is cached apart from the properties, so a NamingException leaves it null and the
    // next call tries the lookup again.
    if (cachedRemoteHome == null) {
      InitialContext initialContext = new InitialContext(cachedJndiProp);
      try
      {
        Object objRef = initialContext.lookup("PathwayQueryService");
        cachedRemoteHome = (PathwayQueryServiceHome) PortableRemoteObject.narrow(objRef,
            PathwayQueryServiceHome.class);
      } finally
      {
        initialContext.close( );
      }
    }
    
    return cachedRemoteHome;
  }
}
