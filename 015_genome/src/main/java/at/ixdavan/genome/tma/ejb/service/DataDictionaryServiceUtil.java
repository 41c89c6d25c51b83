/*
 * Locates the home interfaces of the data dictionary service through JNDI. The no-argument getters
 * look up once and keep the result in static fields, so later calls skip JNDI entirely. The
 * environment overload looks up on every call and does not touch the cache. Each path closes its
 * InitialContext in a finally block.
 */
package at.ixdavan.genome.tma.ejb.service;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class DataDictionaryServiceUtil {
    /**
     * Stays null until the first successful getHome() call; after that it is returned unchanged.
     */
    private static DataDictionaryServiceHome cachedRemoteHome = null;
    private static DataDictionaryServiceLocalHome cachedLocalHome = null;

    /**
     * Loaded on the first remote narrow and reused by both remote getters.
     */
    static Class dataDictionaryServiceHomeClass;

    public static DataDictionaryServiceHome getHome()
        throws NamingException {
        // If the lookup or narrow throws, the field stays null, so the next call tries again.
        if (cachedRemoteHome == null) {
            InitialContext initialContext = new InitialContext();
            try {
                Object objRef = initialContext.lookup(DataDictionaryServiceHome.JNDI_NAME);
                // Narrowing is needed because a remote home may arrive as an RMI-IIOP stub that a
                // plain cast would not accept.
                cachedRemoteHome = (DataDictionaryServiceHome) PortableRemoteObject.narrow(objRef,
                        (dataDictionaryServiceHomeClass == null)
                        ? dataDictionaryServiceHomeClass = classForName(
                            "at.ixdavan.genome.tma.ejb.service.DataDictionaryServiceHome")
                        : dataDictionaryServiceHomeClass);
            } finally {
                initialContext.close();
            }
        }
        return cachedRemoteHome;
    }

    /**
     * Never reads or writes cachedRemoteHome, so each call can target a different naming
     * environment.
     */
    public static DataDictionaryServiceHome getHome(
        Hashtable environment) throws NamingException {
        //  Obtain the initial JNDI context for the given environment.
        InitialContext initialContext = new InitialContext(environment);
        try {
            //  Look up the home interface
            Object objRef = initialContext.lookup(DataDictionaryServiceHome.JNDI_NAME);

            //  Narrow the reference to the remote home interface
            return (DataDictionaryServiceHome) PortableRemoteObject.narrow(objRef,
                (dataDictionaryServiceHomeClass == null)
                ? dataDictionaryServiceHomeClass = classForName(
                    "at.ixdavan.genome.tma.ejb.service.DataDictionaryServiceHome")
                : dataDictionaryServiceHomeClass);
        } finally {
            initialContext.close();
        }
    }

    public static DataDictionaryServiceLocalHome getLocalHome()
        throws NamingException {
        if (cachedLocalHome == null) {
            InitialContext initialContext = new InitialContext();
            try {
                // The local home is cast directly without narrowing, since local references are
                // not remote stubs.
                cachedLocalHome = (DataDictionaryServiceLocalHome) initialContext.lookup(DataDictionaryServiceLocalHome.JNDI_NAME);
            } finally {
                initialContext.close();
            }
        }
        return cachedLocalHome;
    }

    /* Loads a class by name; a missing class is rethrown as its error
     equivalent. */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // An unchecked error is thrown so the method can be called inside the getters'
            // conditional expressions without a throws clause.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
