/*
 * Looks up the AlgorithmReportService bean's home interfaces in JNDI under fixed names and returns
 * them to callers. The no-argument getHome and getLocalHome store the first home they find in
 * static fields, so later calls skip the lookup. getHome with an environment looks the home up
 * again on each call and leaves the cache alone. Remote references are narrowed with
 * PortableRemoteObject to the home class, which loadClass resolves once and keeps in a static
 * field.
 */
package at.ixdavan.genome.tma.ejb.report;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Lokaler Client für Remote EJBs
 */
public class AlgorithmReportServiceUtil {
    private static AlgorithmReportServiceHome cachedRemoteHome = null;
    private static AlgorithmReportServiceLocalHome cachedLocalHome = null;

    /**
     * Builds its own InitialContext from the given environment, so each call does a fresh lookup
     * and the result never goes into cachedRemoteHome.
     */
    public static AlgorithmReportServiceHome getHome(Hashtable environment)
        throws NamingException {
        AlgorithmReportServiceHome result = null;

        InitialContext context = new InitialContext(environment);

        try {
            java.lang.Object ref = context.lookup(
                    "at.ixdavan.genome.tma.ejb.report/AlgorithmReportService/Home");
            // The home class is loaded on first use and reused after that; narrow converts the
            // looked-up reference to that type.
            result = (AlgorithmReportServiceHome) PortableRemoteObject.narrow(ref,
                    (algorithmReportServiceHomeClass == null)
                    ? (algorithmReportServiceHomeClass = loadClass("at.ixdavan.genome.tma.ejb.report.AlgorithmReportServiceHome"))
                    : algorithmReportServiceHomeClass);
        } finally {
            // Closing in finally releases the context even when lookup or narrow throws.
            context.close();
        }

        return result;
    }

    public static AlgorithmReportServiceHome getHome() throws NamingException {
        // A failed lookup never sets the field, so it stays null and the next call tries again.
        if (cachedRemoteHome == null) {
            AlgorithmReportServiceHome result = null;

            InitialContext context = new InitialContext();

            try {
                java.lang.Object ref = context.lookup(
                        "at.ixdavan.genome.tma.ejb.report/AlgorithmReportService/Home");
                result = (AlgorithmReportServiceHome) PortableRemoteObject.narrow(ref,
                        (algorithmReportServiceHomeClass == null)
                        ? (algorithmReportServiceHomeClass = loadClass("at.ixdavan.genome.tma.ejb.report.AlgorithmReportServiceHome"))
                        : algorithmReportServiceHomeClass);
                cachedRemoteHome = result;
            } finally {
                context.close();
            }
        }

        return cachedRemoteHome;
    }

    public static AlgorithmReportServiceLocalHome getLocalHome()
        throws NamingException {
        if (cachedLocalHome == null) {
            AlgorithmReportServiceLocalHome result = null;

            InitialContext context = new InitialContext();

            try {
                // A local home needs no narrowing, so the lookup result is cast directly.
                result = (AlgorithmReportServiceLocalHome) context.lookup(
                        "at.ixdavan.genome.tma.ejb.report/AlgorithmReportService/LocalHome");
                cachedLocalHome = result;
            } finally {
                context.close();
            }
        }

        return cachedLocalHome;
    }

    static Class algorithmReportServiceHomeClass;

    static Class loadClass(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException ex) {
            // A missing home class is rethrown as an Error, so callers that only handle
            // NamingException do not have to catch it.
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }
}
