/*
 * Looks up the ResultReportService home interfaces in JNDI. getHome() and getLocalHome() keep
 * their first result in static fields, so later calls skip JNDI. getHome(environment) does a fresh
 * lookup with the given environment on every call and neither reads nor sets that cache. The
 * remote home is narrowed through PortableRemoteObject, and its Class object is loaded once into
 * resultReportServiceHomeClass by classForName.
 */
package at.ixdavan.genome.tma.ejb.report;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ResultReportServiceUtil {

    /**
     * Set by the first successful call and reused for the life of the class.
     */
    private static ResultReportServiceLocalHome cachedLocalHome = null;
    private static ResultReportServiceHome cachedRemoteHome = null;

    public static ResultReportServiceHome getHome(Hashtable environment)
            throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = (initialContext.lookup("at.ixdavan.genome.tma.ejb.report/ResultReportService/Home"));
            // The home class is resolved only on first use and reused after that.
            return (ResultReportServiceHome) PortableRemoteObject.narrow(objRef, ((resultReportServiceHomeClass == null)
                    ? (resultReportServiceHomeClass =
                    classForName("at.ixdavan.genome.tma.ejb.report.ResultReportServiceHome"))
                    : resultReportServiceHomeClass));

        } finally {
            // The context is closed in finally, so it is also closed when the lookup or narrow
            // throws.
            initialContext.close();
        }
    }

    public static ResultReportServiceHome getHome()
            throws NamingException {
        // Only the first call reaches JNDI; a failed lookup leaves the cache null so the next call
        // tries again.
        if (cachedRemoteHome == null) {
            InitialContext initialContext = new InitialContext();
            try {
                Object objRef = (initialContext.lookup("at.ixdavan.genome.tma.ejb.report/ResultReportService/Home"));
                cachedRemoteHome = (ResultReportServiceHome) PortableRemoteObject.narrow(objRef, ((resultReportServiceHomeClass == null)
                        ? (resultReportServiceHomeClass =
                        classForName("at.ixdavan.genome.tma.ejb.report.ResultReportServiceHome"))
                        : resultReportServiceHomeClass));

            } finally {
                initialContext.close();
            }
        }
        return cachedRemoteHome;
    }

    public static ResultReportServiceLocalHome getLocalHome()
            throws NamingException {
        if (cachedLocalHome == null) {
            InitialContext initialContext = new InitialContext();
            try {
                // The local home is cast directly without narrowing.
                cachedLocalHome = (ResultReportServiceLocalHome) initialContext.lookup("at.ixdavan.genome.tma.ejb.report/ResultReportService/LocalHome");
            } finally {
                initialContext.close();
            }
        }
        return cachedLocalHome;
    }

    /**
     * Holds the loaded remote home class for both getHome methods.
     */
    static Class resultReportServiceHomeClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked exception becomes an Error, so callers of getHome declare only
            // NamingException.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
