/*
 * Keeps one process-wide JNDI naming context, used to look up remote EJB home interfaces. The
 * first getInstance call builds the single instance, either from a jndi.properties file under the
 * webapp's WEB-INF/classes or from explicit Properties; later calls return that same instance.
 * lookupHome queries the naming service each time and narrows the result to the requested home
 * class. clearAllHomes empties the map and rebuilds the context, and callers invoke it after a
 * remote call fails.
 */
package at.ixdavan.genome.genesis.web.service;

import at.ixdavan.genome.genesis.web.util.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class EJBHomeFactory
{

    private Map homes = Collections.synchronizedMap(new HashMap());
    private static EJBHomeFactory singleton;
    private Context ctx;

    /**
     * The context is always rebuilt from the file-based properties, even when the instance was
     * first created from explicit Properties.
     */
    public synchronized void clearAllHomes() throws NamingException
    {
        homes.clear();
        initializeInitialContext();
    }

    private EJBHomeFactory() throws NamingException
    {
        initializeInitialContext();

    }

    private EJBHomeFactory(Properties prop) throws NamingException
    {
        initializeInitialContext(prop);
    }

    private void initializeInitialContext(Properties prop) throws NamingException
    {
        ctx = new InitialContext(prop);
    }

    private void initializeInitialContext() throws NamingException
    {
        try
        {
            Properties prop = new Properties();
            try
            {
                // The path is built by plain concatenation, so PATH_TO_WEBAPP must end with a
                // separator for WEB-INF to be found inside it.
                prop.load(new FileInputStream(new File(Constants.PATH_TO_WEBAPP + "WEB-INF/classes", "jndi.properties")));
            }
            catch (Exception ee)
            {
                // fall back to a local naming service
                ee.printStackTrace();
                prop.put("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory");
                prop.put("java.naming.provider.url", "127.0.0.1:1099");
            }

            ctx = new InitialContext(prop);
            System.out.println("initial context...:" + prop.get("java.naming.factory.initial"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            NamingException ne = new NamingException();
            ne.setStackTrace(e.getStackTrace());
            throw ne;
        }
    }

    public static EJBHomeFactory getInstance() throws NamingException
    {
        if (singleton == null)
        {
            singleton = new EJBHomeFactory();
        }
        return singleton;
    }

    /**
     * The Properties take effect only if no instance exists yet; once one does, they are ignored
     * and the existing instance is returned.
     */
    public static EJBHomeFactory getInstance(Properties prop) throws NamingException
    {
        if (singleton == null)
        {
            singleton = new EJBHomeFactory(prop);
        }
        return singleton;
    }

    /**
     * Each call looks the name up in the naming service again. PortableRemoteObject.narrow throws
     * ClassCastException when the bound object does not match homeClass.
     */
    public EJBHome lookupHome(String jndiName, Class homeClass) throws NamingException
    {
        EJBHome home = null;
        if (home == null)
        {
            home = (EJBHome) PortableRemoteObject.narrow(ctx.lookup(jndiName), homeClass);
        }
        return home;
    }

}
