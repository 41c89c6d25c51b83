/*
 * Static helper that finds the antigen report service homes in JNDI. The no-argument lookups cache
 * the remote and local home in static fields after the first success, while getHome(Hashtable)
 * does a fresh lookup on every call with the given environment. Each lookup closes its
 * InitialContext in a finally block, and the remote home is narrowed before use.
 */
package at.ixdavan.genome.tma.ejb.report;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * <p>Title: Tissue MicroArrays (TMA)</p>
 * <p>Description: Tissue MicroArrays (TMA)</p>
 * <p> </p>
 */
public class AntigenReportServiceUtil {

    /**
     * These stay null after a failed lookup, so the next call tries again.
     */
    private static AntigenReportServiceHome cachedRemoteHome = null;
    private static AntigenReportServiceLocalHome cachedLocalHome = null;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need no
     * catch block.
     */
    static Class classForName(String name)
    {
      	try {
    		return Class.forName(name);
    	} catch (ClassNotFoundException e) {
    		throw new NoClassDefFoundError(e.getMessage());
    	} 
    }

    /**
     * Loaded on the first narrow and reused after that.
     */
    static Class remoteHomeClass;

    public static AntigenReportServiceHome getHome(Hashtable environment) throws NamingException
    {
        InitialContext initialContext = new InitialContext(environment);
        try {
        Object objRef = initialContext.lookup(AntigenReportServiceHome.JNDI_NAME);
        // A remote reference has to be narrowed with PortableRemoteObject rather than cast
        // directly.
        return (AntigenReportServiceHome) PortableRemoteObject.narrow(objRef, remoteHomeClass!=null ? remoteHomeClass: (remoteHomeClass = classForName(AntigenReportServiceHome.class.getName())));
        } finally {
            initialContext.close();
        }
    }

    public static AntigenReportServiceHome getHome() throws NamingException {
        
        if(cachedRemoteHome == null)
        {
            InitialContext initialContext = new InitialContext();
            try {
            Object objRef = initialContext.lookup(AntigenReportServiceHome.JNDI_NAME);
            cachedRemoteHome = (AntigenReportServiceHome) PortableRemoteObject.narrow(objRef, remoteHomeClass!=null ? remoteHomeClass: (remoteHomeClass = classForName(AntigenReportServiceHome.class.getName())));
            } finally {
                initialContext.close();
            }
        }
        return cachedRemoteHome;
    }
  	   
    public static AntigenReportServiceLocalHome getLocalHome() throws NamingException {            
        if(cachedLocalHome == null)
        {
            InitialContext initialContext = new InitialContext();
            try {
                // A local home is a plain Java object, so a cast is enough and no narrowing is
                // needed.
                cachedLocalHome=(AntigenReportServiceLocalHome)initialContext.lookup(AntigenReportServiceLocalHome.JNDI_NAME);
            } finally {
                initialContext.close();
            }
        }
        return cachedLocalHome;
    }
}
