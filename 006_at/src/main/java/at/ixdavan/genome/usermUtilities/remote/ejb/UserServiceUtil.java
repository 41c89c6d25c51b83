/*
 * Locates the UserService EJB homes through JNDI. getHome(environment) does a fresh lookup against
 * the given environment each time, while getHome() and getLocalHome() use the default
 * InitialContext and keep the first result in a static field for later calls. Each variant closes
 * its InitialContext in a finally block, whether or not the lookup succeeds.
 */
package at.ixdavan.genome.usermUtilities.remote.ejb;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class UserServiceUtil
{
    private static UserServiceLocalHome cachedLocalHome = null;
    private static UserServiceHome cachedRemoteHome = null;

    public static UserServiceHome getHome(Hashtable environment)
        throws NamingException
    {
        InitialContext initialContext = new InitialContext(environment);
        try
        {
            Object objRef = initialContext.lookup("at.ixdavan.genome.usermUtilities.remote.ejb/UserService/Home");
            // A remote reference is narrowed with PortableRemoteObject before the cast, as
            // RMI-IIOP requires.
            return  (UserServiceHome)PortableRemoteObject.narrow(objRef, UserServiceHome.class);        }
        finally
        {
            initialContext.close();
        }
    }

    public static UserServiceHome getHome()
        throws NamingException
    {
        // A failed lookup throws before the assignment, so the field stays null and the next call
        // looks up again.
        if(cachedRemoteHome == null)
        {
            InitialContext initialContext = new InitialContext();
            try
            {
                Object objRef = initialContext.lookup("at.ixdavan.genome.usermUtilities.remote.ejb/UserService/Home");
                cachedRemoteHome = (UserServiceHome)PortableRemoteObject.narrow(objRef, UserServiceHome.class);            }
            finally
            {
                initialContext.close();
            }
        }
        return cachedRemoteHome;
    }

    public static UserServiceLocalHome getLocalHome()
        throws NamingException
    {
        if(cachedLocalHome == null)
        {
            InitialContext initialContext = new InitialContext();
            try
            {
                // A local home is a plain Java reference, so a direct cast suffices without
                // narrowing.
                cachedLocalHome = (UserServiceLocalHome)initialContext.lookup("at.ixdavan.genome.usermUtilities.remote.ejb/UserService/LocalHome");
            }
            finally
            {
                initialContext.close();
            }
        }
        return cachedLocalHome;
    }
}
