/*
 * Finds the remote and local homes of the connection service in JNDI. Both no-argument getters
 * cache their first successful result in a static field, while getHome(env) looks up anew on each
 * call with a context built from env. Every path closes its InitialContext in finally, even when
 * the lookup throws.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.axis;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class PathwayDBConnectionServiceUtil {
	
	private static PathwayDBConnectionServiceLocalHome cachedLocalHome = null;
    private static PathwayDBConnectionServiceHome cachedRemoteHome = null;

    /**
     * Filled lazily on the first remote lookup and reused for PortableRemoteObject.narrow
     * afterwards; classForName turns a missing class into NoClassDefFoundError instead of a
     * checked exception.
     */
    static Class pathwayDBConnectionServiceHomeClass;
    static Class classForName(String name) {
       try {
          return Class.forName(name);
       } catch (ClassNotFoundException x) {
          throw new NoClassDefFoundError(x.getMessage());
       }
    }

    public static PathwayDBConnectionServiceHome getHome(Hashtable env) throws NamingException {

       InitialContext ic = new InitialContext(env);

       try {

             Object ref = ic.lookup(PathwayDBConnectionServiceHome.JNDI_NAME);

             return (PathwayDBConnectionServiceHome) PortableRemoteObject.narrow(ref,
             				pathwayDBConnectionServiceHomeClass != null? pathwayDBConnectionServiceHomeClass 
                                              : (pathwayDBConnectionServiceHomeClass = classForName("at.ixdavan.genome.pathwaydb.ejb.service.axis.PathwayDBConnectionServiceHome")));                

       } finally {

            ic.close();

       }

    }

    /**
     * If the lookup or the narrow throws, cachedRemoteHome stays null, so the next call tries the
     * lookup again.
     */
    public static PathwayDBConnectionServiceHome getHome() throws NamingException {

       if (cachedRemoteHome == null) {

          InitialContext ic = new InitialContext();

          try {

                Object ref = ic.lookup(PathwayDBConnectionServiceHome.JNDI_NAME);

                cachedRemoteHome = (PathwayDBConnectionServiceHome) PortableRemoteObject.narrow(ref,
			pathwayDBConnectionServiceHomeClass != null? pathwayDBConnectionServiceHomeClass 
                         : (pathwayDBConnectionServiceHomeClass = classForName("at.ixdavan.genome.pathwaydb.ejb.service.axis.PathwayDBConnectionServiceHome")));

          } finally {

             ic.close();

         }

       }

       return cachedRemoteHome;

    }

    public static PathwayDBConnectionServiceLocalHome getLocalHome() throws NamingException {

       if (cachedLocalHome == null) {

          InitialContext ic = new InitialContext();

          try {

             // Local homes are plain objects in the same container, so a direct cast suffices
             // without narrow; a failed lookup leaves the cache null for a retry.
             cachedLocalHome = (PathwayDBConnectionServiceLocalHome) ic.lookup(PathwayDBConnectionServiceLocalHome.JNDI_NAME);

          } finally {

             ic.close();

          }

       }

       return cachedLocalHome;

    }
}
