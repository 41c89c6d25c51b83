/*
 * Looks up the result report bean's homes through JNDI. The no-argument getHome and getLocalHome
 * cache the first home found in static fields, so later calls skip the lookup. getHome(Hashtable)
 * looks up afresh with the given environment on every call and leaves the cache alone. Remote
 * homes are narrowed with PortableRemoteObject, as RMI-IIOP stubs require, while the local home is
 * cast directly. Each context is closed in finally, so a failed lookup throws NamingException and
 * leaves the cache null for a later retry.
 */
package at.ixdavan.genome.tma.ejb.report;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ResultReportServiceUtil {

    /**
     * Shared by all callers of this class; null until the first successful lookup.
     */
    private static ResultReportServiceHome cachedRemoteHome = null;
    private static ResultReportServiceLocalHome cachedLocalHome = null;

    /**
     * Get the remote home interface.
     */
    public static ResultReportServiceHome getHome() throws NamingException {
        if (cachedRemoteHome == null) {
            InitialContext jndiContext = new InitialContext();
            try {
                java.lang.Object homeRef = jndiContext
                                        .lookup(ResultReportServiceHome.JNDI_NAME);
                cachedRemoteHome = (ResultReportServiceHome)PortableRemoteObject
                    .narrow(homeRef, (resultReportServiceHomeClass==null)?(resultReportServiceHomeClass=loadClass("at.ixdavan.genome.tma.ejb.report.ResultReportServiceHome")):resultReportServiceHomeClass);
            } finally {
                jndiContext.close();
            }
        }
        return cachedRemoteHome;
    }

    /**
     * Get the remote home interface.
     */
    public static ResultReportServiceHome getHome(Hashtable environment)
            throws NamingException {
        // This local variable shadows the static cache, so this overload never fills it.
        ResultReportServiceHome cachedRemoteHome;
        javax.naming.InitialContext jndiContext = new InitialContext(
                environment);
        try {
            java.lang.Object homeRef = jndiContext
                    .lookup(ResultReportServiceHome.JNDI_NAME);
            cachedRemoteHome = (ResultReportServiceHome)PortableRemoteObject
                    .narrow(homeRef, (resultReportServiceHomeClass==null)?(resultReportServiceHomeClass=loadClass("at.ixdavan.genome.tma.ejb.report.ResultReportServiceHome")):resultReportServiceHomeClass);
        } finally {
            jndiContext.close();
        }
        return cachedRemoteHome;
    }

    /**
     * Get the local home interface.
     */
    public static ResultReportServiceLocalHome getLocalHome()
            throws NamingException {
        if (cachedLocalHome == null) {
            InitialContext jndiContext = new InitialContext();
            try {
                java.lang.Object objRef = jndiContext
                        .lookup(ResultReportServiceLocalHome.JNDI_NAME);
                cachedLocalHome = (ResultReportServiceLocalHome)objRef;
            } finally {
                jndiContext.close();
            }
        }
        return cachedLocalHome;
    }
	/**
	 * Set by loadClass the first time a remote home is narrowed, then reused.
	 */
	static Class resultReportServiceHomeClass;
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			// A missing class is turned into an Error, so callers need not handle a checked
			// exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
