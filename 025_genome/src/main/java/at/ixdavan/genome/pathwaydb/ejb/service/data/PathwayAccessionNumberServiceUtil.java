/*
 * Locates the service's home interfaces through JNDI. getHome() and getLocalHome() keep the first
 * successful lookup in a static field, so later calls return the same home without asking the
 * naming service again. getHome(Hashtable) looks up with the given environment on every call and
 * caches nothing. Remote results go through PortableRemoteObject.narrow, using a home class loaded
 * on first use. Each InitialContext is closed in a finally block, even when the lookup throws.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.data;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/*
 *PathwayAccessionNumberService Util for remote and home access
 */
public class PathwayAccessionNumberServiceUtil {
    /**
     * Set only after lookup and narrow both succeed, so a failed lookup leaves it null and the
     * next call tries again.
     */
    private static PathwayAccessionNumberServiceHome cachedRemoteHome=null;
    private static PathwayAccessionNumberServiceLocalHome cachedLocalHome=null;

    static Class homeClass;



    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError, an unchecked error, so callers need
     * not declare it.
     */
    static Class loadClass(String paramString) {
    try {
        return Class.forName(paramString);
    } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
    }

    static {
        cachedLocalHome=null;
    }


    public static PathwayAccessionNumberServiceHome getHome(Hashtable parameters) throws NamingException {
            InitialContext ctx = new InitialContext(parameters);

        try {
            Object objRef = ctx.lookup(PathwayAccessionNumberServiceHome.JNDI_NAME);
            return (PathwayAccessionNumberServiceHome) PortableRemoteObject.narrow(objRef,
                homeClass == null ? (homeClass =
                                  loadClass(
                    "at.ixdavan.genome.pathwaydb.ejb.service.data.PathwayAccessionNumberServiceHome")) : homeClass);
        }
        finally {
            ctx.close();
        }
    }



    public static PathwayAccessionNumberServiceHome getHome() throws NamingException  {
        if (cachedRemoteHome==null)  {
            InitialContext ctx = new InitialContext();

            try {
                Object objRef = ctx.lookup(PathwayAccessionNumberServiceHome.JNDI_NAME);
                cachedRemoteHome = (PathwayAccessionNumberServiceHome) PortableRemoteObject.narrow(objRef, homeClass == null ? (homeClass = loadClass("at.ixdavan.genome.pathwaydb.ejb.service.data.PathwayAccessionNumberServiceHome")) : homeClass);
            }
            finally {
                ctx.close();
            }
        }
        return cachedRemoteHome;
    }

    public static PathwayAccessionNumberServiceLocalHome getLocalHome() throws NamingException {
        // The local home comes back as a plain Java object, so a cast is enough and no narrow is
        // needed.
        if (cachedLocalHome==null)  {
            InitialContext ctx = new InitialContext();
            try {
                cachedLocalHome = (PathwayAccessionNumberServiceLocalHome)ctx.lookup(PathwayAccessionNumberServiceLocalHome.JNDI_NAME);
            }
            finally {
                ctx.close();
            }
        }
        return cachedLocalHome;
    }

}
