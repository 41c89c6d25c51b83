/*
 * Finds the UserService home interfaces in JNDI. The lookups without arguments keep the home in a
 * static field after their first success, while the variant that takes an environment looks up
 * afresh on every call.
 */
package at.ixdavan.genome.usermUtilities.remote.ejb;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * JNDI lookup helper for the UserService home interfaces.
 *
 */
public class UserServiceUtil
{

	private static UserServiceHome cachedRemoteHome = null;
	private static UserServiceLocalHome cachedLocalHome = null;


	public static UserServiceHome getHome() throws NamingException
	{
		if (cachedRemoteHome == null)
		{
			InitialContext initialContext = new InitialContext();
			try
			{
	 			Object objRef = initialContext.lookup(UserServiceHome.JNDI_NAME);
		    	// Narrowing is needed because a remote home may arrive as an RMI-IIOP stub; the
		    	// local lookup below uses a plain cast.
		    	cachedRemoteHome = (UserServiceHome) PortableRemoteObject.narrow(objRef, UserServiceHome.class);
			}
			finally
			{
				// The context is closed even when the lookup fails; the cache then stays null, so
				// the next call tries again.
				initialContext.close();
			}
		}
			return cachedRemoteHome;
   	}


    public static UserServiceHome getHome(Hashtable environment) throws NamingException
    {
        InitialContext initialContext = new InitialContext(environment);
        try
        {
            Object objRef = initialContext.lookup(UserServiceHome.JNDI_NAME);
            return(UserServiceHome)PortableRemoteObject.narrow(objRef, UserServiceHome.class);
        }
        finally
        {
            initialContext.close();
        }
    }

    public static UserServiceLocalHome getLocalHome() throws NamingException
    {
       	if (cachedLocalHome == null)
       	{
        InitialContext initialContext = new InitialContext();
        try {
           cachedLocalHome = (UserServiceLocalHome)initialContext.lookup(UserServiceLocalHome.JNDI_NAME);
        } finally {
            initialContext.close();
        	}
      	}
		return cachedLocalHome;

    }

}
