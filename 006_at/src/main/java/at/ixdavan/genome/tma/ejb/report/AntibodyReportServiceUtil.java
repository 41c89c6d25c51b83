/*
 * Finds the AntibodyReportService bean's remote and local homes in JNDI under fixed names. The
 * no-argument getHome and getLocalHome cache the first home they find in static fields and return
 * it on later calls. getHome with an environment does a fresh, uncached lookup against a context
 * built from that environment. Remote references go through PortableRemoteObject.narrow against
 * the home class, which is loaded once by loadClass and then kept in
 * antibodyReportServiceHomeClass.
 */
package at.ixdavan.genome.tma.ejb.report;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This class is a client wrapper for a remote EJB or a local EJB.
 */
public class AntibodyReportServiceUtil {
    private static AntibodyReportServiceHome cachedRemoteHome = null;
    private static AntibodyReportServiceLocalHome cachedLocalHome = null;

    /**
     * This overload never reads or writes cachedRemoteHome, so each call contacts the naming
     * service with the given environment.
     */
    public static AntibodyReportServiceHome getHome(Hashtable environment)
        throws NamingException {
        AntibodyReportServiceHome result = null;

        InitialContext context = new InitialContext(environment);

        try {
            java.lang.Object ref = context.lookup(
                    "at.ixdavan.genome.tma.ejb.report/AntibodyReportService/Home");
            // The ternary loads the home class only while the static field is still null, then
            // reuses it for every later narrow.
            result = (AntibodyReportServiceHome) PortableRemoteObject.narrow(ref,
                    (antibodyReportServiceHomeClass == null)
                    ? (antibodyReportServiceHomeClass = loadClass("at.ixdavan.genome.tma.ejb.report.AntibodyReportServiceHome"))
                    : antibodyReportServiceHomeClass);
        } finally {
            // The context is closed in finally whether the lookup succeeds or throws.
            context.close();
        }

        return result;
    }

    public static AntibodyReportServiceHome getHome() throws NamingException {
        if (cachedRemoteHome == null) {
            AntibodyReportServiceHome result = null;

            InitialContext context = new InitialContext();

            try {
                java.lang.Object ref = context.lookup(
                        "at.ixdavan.genome.tma.ejb.report/AntibodyReportService/Home");
                result = (AntibodyReportServiceHome) PortableRemoteObject.narrow(ref,
                        (antibodyReportServiceHomeClass == null)
                        ? (antibodyReportServiceHomeClass = loadClass("at.ixdavan.genome.tma.ejb.report.AntibodyReportServiceHome"))
                        : antibodyReportServiceHomeClass);
                // The field is only set after narrow succeeds, so an exception leaves it null and
                // the next call retries.
                cachedRemoteHome = result;
            } finally {
                context.close();
            }
        }

        return cachedRemoteHome;
    }

    public static AntibodyReportServiceLocalHome getLocalHome()
        throws NamingException {
        if (cachedLocalHome == null) {
            AntibodyReportServiceLocalHome result = null;

            InitialContext context = new InitialContext();

            try {
                // Local homes are cast directly, with no narrowing step.
                result = (AntibodyReportServiceLocalHome) context.lookup(
                        "at.ixdavan.genome.tma.ejb.report/AntibodyReportService/LocalHome");
                cachedLocalHome = result;
            } finally {
                context.close();
            }
        }

        return cachedLocalHome;
    }

    static Class antibodyReportServiceHomeClass;

    static Class loadClass(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException ex) {
            // ClassNotFoundException is turned into NoClassDefFoundError, which callers are not
            // forced to declare.
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }
}
