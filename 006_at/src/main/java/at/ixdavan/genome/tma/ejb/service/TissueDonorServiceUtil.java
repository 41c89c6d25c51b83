/*
 * Locates the TissueDonorService homes through JNDI for remote and local clients. The no-argument
 * getHome and getLocalHome look up once and keep the result in static fields, so later calls skip
 * JNDI. getHome(Hashtable) does a fresh lookup with the given environment on every call. Each
 * lookup closes its InitialContext in a finally block.
 */
package at.ixdavan.genome.tma.ejb.service;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class TissueDonorServiceUtil {
    /**
     * Loaded on the first remote lookup and then reused for the narrow call.
     */
    static Class tissueDonorServiceHomeClass;
    private static TissueDonorServiceLocalHome cachedLocalHome = null;
    private static TissueDonorServiceHome cachedRemoteHome = null;

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so the callers need to
     * declare only NamingException.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public static TissueDonorServiceHome getHome(Hashtable environment)
            throws NamingException {
        InitialContext initialContext = new InitialContext(environment);

        try {
            Object objRef = initialContext.lookup(
                    "at.ixdavan.genome.tma.ejb.service/TissueDonorService/Home");

            // narrow is used because a remote reference may arrive as a stub that a plain cast
            // cannot handle.
            return (TissueDonorServiceHome) PortableRemoteObject.narrow(objRef,
                    ((tissueDonorServiceHomeClass != null)
                    ? tissueDonorServiceHomeClass
                    : (tissueDonorServiceHomeClass = loadClass(
                        "at.ixdavan.genome.tma.ejb.service.TissueDonorServiceHome"))));
        } finally {
            initialContext.close();
        }
    }

    public static TissueDonorServiceHome getHome() throws NamingException {
        // A failed lookup throws before the assignment and leaves the cache null, so the next call
        // tries again.
        if (cachedRemoteHome == null) {
            InitialContext initialContext = new InitialContext();

            try {
                Object objRef = initialContext.lookup(
                        "at.ixdavan.genome.tma.ejb.service/TissueDonorService/Home");
                cachedRemoteHome = (TissueDonorServiceHome) PortableRemoteObject.narrow(objRef,
                        ((tissueDonorServiceHomeClass != null)
                        ? tissueDonorServiceHomeClass
                        : (tissueDonorServiceHomeClass = loadClass(
                            "at.ixdavan.genome.tma.ejb.service.TissueDonorServiceHome"))));
            } finally {
                initialContext.close();
            }
        }

        return cachedRemoteHome;
    }

    public static TissueDonorServiceLocalHome getLocalHome()
            throws NamingException {
        if (cachedLocalHome == null) {
            InitialContext initialContext = new InitialContext();

            try {
                // Local homes need no narrowing, so the lookup result is cast directly.
                cachedLocalHome = (TissueDonorServiceLocalHome) initialContext.lookup(
                        "at.ixdavan.genome.tma.ejb.service/TissueDonorService/LocalHome");
            } finally {
                initialContext.close();
            }
        }

        return cachedLocalHome;
    }
}
