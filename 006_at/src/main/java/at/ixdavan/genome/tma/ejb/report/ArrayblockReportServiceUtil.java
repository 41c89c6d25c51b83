/*
 * Looks up the home interfaces of the ArrayblockReportService bean through JNDI. getHome with an
 * environment does a new lookup on every call using those properties. The no-argument getHome and
 * getLocalHome look up once with the default InitialContext and then return the cached result from
 * static fields. Each context is closed in a finally block, even if the lookup throws.
 */
package at.ixdavan.genome.tma.ejb.report;

import java.util.Hashtable;

/**
 * Utility class for Home and Remote Interface.
 */
public class ArrayblockReportServiceUtil
{
    /**
     * Static caches shared by all callers in the class loader. They are never cleared, so a stale
     * home stays cached until the class is unloaded.
     */
    private static ArrayblockReportServiceLocalHome cachedLocalHome = null;
    private static ArrayblockReportServiceHome cachedRemoteHome = null;

    public static ArrayblockReportServiceHome getHome(Hashtable environment) throws javax.naming.NamingException
    {
    	javax.naming.Context context = null;
    	try
        {
    		context = new javax.naming.InitialContext(environment);
            java.lang.Object ref = context.lookup("at.ixdavan.genome.tma.ejb.report/ArrayblockReportService/Home");
            // The remote home is narrowed with PortableRemoteObject as RMI-IIOP requires, rather
            // than cast directly.
            return (ArrayblockReportServiceHome) javax.rmi.PortableRemoteObject.narrow(ref, ArrayblockReportServiceHome.class);
        }
        finally
        {
        	if (context != null)
            {
                context.close();
            }
        }
    }
     
    public static ArrayblockReportServiceHome getHome() throws javax.naming.NamingException
    {
        // The check is not synchronized, so concurrent first calls may each do a lookup, and the
        // last one to finish is kept.
        if (cachedRemoteHome == null)
        {
            javax.naming.Context context = null;
            try
            {
                context = new javax.naming.InitialContext();
                java.lang.Object ref = context.lookup("at.ixdavan.genome.tma.ejb.report/ArrayblockReportService/Home");
                cachedRemoteHome = (ArrayblockReportServiceHome) javax.rmi.PortableRemoteObject.narrow(ref, ArrayblockReportServiceHome.class);
            }
            finally
            {
                if (context != null)
                {
                    context.close();
                }
            }
        }
        
        return cachedRemoteHome;
    }

    public static ArrayblockReportServiceLocalHome getLocalHome() throws javax.naming.NamingException
    {
        if (cachedLocalHome == null)
        {
            javax.naming.Context context = null;
            try
            {
                context = new javax.naming.InitialContext();
                java.lang.Object ref = context.lookup("at.ixdavan.genome.tma.ejb.report/ArrayblockReportService/LocalHome");
                // The local home is cast directly because local references need no narrowing.
                cachedLocalHome = (ArrayblockReportServiceLocalHome) ref;
            }
            finally
            {
                if (context != null)
                {
                    context.close();
                }
            }
        }
        
        return cachedLocalHome;
    }
}
