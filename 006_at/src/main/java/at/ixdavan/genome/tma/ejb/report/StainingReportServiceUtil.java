package at.ixdavan.genome.tma.ejb.report;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * The class provides methods for getting access to the stainingReportService EJB. These methods shall be used by
 * client applications to get a reference to the Remote- or LocalHome interface of the Session EJB.
 */
public class StainingReportServiceUtil
{
    /**
     * The homes are cached statically and shared by all callers; the unsynchronized check can run
     * the lookup twice under concurrency, with the same result.
     */
    private static StainingReportServiceHome cachedRemoteHome = null;
    private static StainingReportServiceLocalHome cachedLocalHome = null;

    /**
     * Invoked by the <code>getHome()</code> methods to load the remote Home interface class.
     *
     * @param className the name of the class to load
     *
     * @return Class the loaded Home interface
     */
    static Class loadClass(String className)
    {
        try
        {
            // A missing home class is turned into an Error, so callers do not have to handle a
            // checked exception.
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class stainingReportServiceHomeClass;


    /**
     * Returns a reference to the Remote- Home interface with the given initial context properties. The reference is
     * looked up on every call of the method and is not cached.
     *
     * @param props the Hashtable with the naming context properties
     *
     * @return StainingReportServiceHome the Home interface of the EJB
     *
     * @throws NamingException in case when an error happens during EJB lookup
     */
    public static StainingReportServiceHome getHome(Hashtable props) throws NamingException
    {
        // With custom properties nothing is cached, since the result depends on props.
        InitialContext ctx = new InitialContext(props);

        try
        {
            java.lang.Object objref = ctx.lookup("at.ixdavan.genome.tma.ejb.report/StainingReportService/Home");

            // The remote reference has to be narrowed for RMI-IIOP rather than cast directly.
            return (StainingReportServiceHome) PortableRemoteObject.narrow(objref,
                     stainingReportServiceHomeClass == null ?
                     (stainingReportServiceHomeClass = loadClass(
                             "at.ixdavan.genome.tma.ejb.report.StainingReportServiceHome")) :
                     stainingReportServiceHomeClass);
        }
        finally
        {
            // The context is closed in every case; the narrowed reference stays usable afterwards.
            ctx.close();
        }
    }


    /**
     * Returns a reference to the Remote- Home interface. For caching purpose, this reference is stored in a static
     * instance.
     *
     * @return StainingReportServiceHome the Home interface of the EJB
     *
     * @throws NamingException in case when an error happens during EJB lookup
     */
    public static StainingReportServiceHome getHome() throws NamingException
    {
        if(cachedRemoteHome == null)
        {
            InitialContext ctx = new InitialContext();

            try
            {
                Object objref = ctx.lookup("at.ixdavan.genome.tma.ejb.report/StainingReportService/Home");

                cachedRemoteHome = (StainingReportServiceHome) PortableRemoteObject.narrow(objref,
                         stainingReportServiceHomeClass == null ?
                         (stainingReportServiceHomeClass = loadClass(
                                 "at.ixdavan.genome.tma.ejb.report.StainingReportServiceHome")) :
                         stainingReportServiceHomeClass);
            }
            finally
            {
                ctx.close();
            }
        }

        return cachedRemoteHome;
    }


    /**
     * Returns a reference to the Local Home interface. For caching purpose, this reference is stored in a static
     * instance.
     *
     * @return the Local Home interface of the EJB
     *
     * @throws NamingException in case when looking up the EJB fails
     */
    public static StainingReportServiceLocalHome getLocalHome() throws NamingException
    {
        if(cachedLocalHome == null)
        {
            InitialContext ctx = new InitialContext();

            try
            {
                // Local homes are plain references and need no narrowing.
                cachedLocalHome = (StainingReportServiceLocalHome) ctx.lookup(
                         "at.ixdavan.genome.tma.ejb.report/StainingReportService/LocalHome");
            }
            finally
            {
                ctx.close();
            }
        }

        return cachedLocalHome;
    }


}
