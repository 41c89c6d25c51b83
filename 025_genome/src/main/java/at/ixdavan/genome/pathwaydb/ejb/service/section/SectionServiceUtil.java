/*
 * Locates the SectionService home interfaces through JNDI and caches the remote and local homes in
 * static fields after the first successful lookup. The no-argument getters reuse the cached home,
 * while getHome with a properties table builds a fresh context on every call and never touches the
 * cache. Each lookup closes its InitialContext in a finally block, whether the lookup succeeds or
 * throws.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.section;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
* SectionServiceUtil looks up and caches the SectionService home interfaces.
*/
public class SectionServiceUtil
{
    /**
     * Filled on the first successful no-argument lookup and then returned without further JNDI
     * access; a failed lookup leaves the field null, so the next call tries again.
     */
    private static SectionServiceLocalHome cachedLocalHome=null;
    private static SectionServiceHome cachedRemoteHome=null;

    /**
     * Lazily loaded class object for the remote home, used as the target type of
     * PortableRemoteObject.narrow.
     */
    static Class sectionServiceHomeClass;

    /**
    * This method helps in obtaining the classes in a safe way.
    */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            // Turns the checked ClassNotFoundException into an unchecked error so callers need not
            // declare it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public static SectionServiceHome getHome(Hashtable properties)
                                      throws NamingException
    {
        InitialContext context=new InitialContext(properties);
        try
        {
            Object ref=context.lookup(SectionServiceHome.JNDI_NAME);
            // The remote reference is narrowed rather than cast, as RMI-IIOP stubs require.
            return (SectionServiceHome)PortableRemoteObject.narrow(ref,sectionServiceHomeClass==null?(sectionServiceHomeClass=loadClass("at.ixdavan.genome.pathwaydb.ejb.service.section.SectionServiceHome")):sectionServiceHomeClass);
        }
        finally
        {
            context.close();
        }
    }

    public static SectionServiceHome getHome()
                                      throws NamingException
    {
        if(cachedRemoteHome==null)
        {
            InitialContext context=new InitialContext();
            try
            {
                Object ref=context.lookup(SectionServiceHome.JNDI_NAME);
                cachedRemoteHome=(SectionServiceHome)PortableRemoteObject.narrow(ref,sectionServiceHomeClass==null?(sectionServiceHomeClass=loadClass("at.ixdavan.genome.pathwaydb.ejb.service.section.SectionServiceHome")):sectionServiceHomeClass);
            }
            finally
            {
                context.close();
            }
        }
        return cachedRemoteHome;
    }

    public static SectionServiceLocalHome getLocalHome()
                                                throws NamingException
    {
        if(cachedLocalHome==null)
        {
            InitialContext context=new InitialContext();
            try
            {
                // Local homes are plain Java references, so a cast is enough and no narrow is
                // needed.
                cachedLocalHome=(SectionServiceLocalHome)context.lookup(SectionServiceLocalHome.JNDI_NAME);
            }
            finally
            {
                context.close();
            }
        }
        return cachedLocalHome;
    }
}
