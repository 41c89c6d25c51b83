package at.ixdavan.genome.web.usermanagement.security;

import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.io.ObjectInputFilter;
import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.security.AuthenticationManager;

/**
 *  Forwards authentication requests to the server's AuthenticationManager
 */
public class AuthenticationHandler
{

	/**  Category*/
	private static final Log logger_ = LogFactory.getLog(AuthenticationHandler.class);

	/**  instance */
	private static AuthenticationHandler handler_ = null;

	/** AutenticationManager */
	private static AuthenticationManager authenticationManager_;

	/**  server connection*/
	private static UserManagementServerConnection serverConnection_;

	/**  the classes of the value objects that the client library posts (addUser, editUser); others are refused when read */
	public static final ObjectInputFilter VO_FILTER = ObjectInputFilter.Config.createFilter(
		"at.ixdavan.genome.usermanagement.server.**;com.opensymphony.module.propertyset.ejb.types.VO.*;java.lang.*;java.util.*;!*");

	/**
	 *  Constructor for the AuthenticationHandler object
	 *
	 */
	private AuthenticationHandler()
	{
		// server connection
		serverConnection_ = ServerConnectionManager.getInstance().getConnection();

		try
		{
			authenticationManager_ = serverConnection_.getAuthenticationManager();
		}
		catch (Exception ex)
		{
			logger_.fatal("error: no server connection to SecurityHandler");
		}

	}


	/**
	 *  returns the Instance
	 *
	 *@return    AutenticationHandler
	 */
	public static AuthenticationHandler getInstance()
	{
		if (handler_ == null || authenticationManager_ == null)
			handler_ = new AuthenticationHandler();
		return handler_;

	}


	/**
	 *  returns the authentication id of the user
	 *
	 *@param  username  name of user
	 *@return String id or null on a remote error
	 */
	public static String getID(String username)
	{
		String id = null;

		try
		{
			id = authenticationManager_.getAuthenticationID(username);
		}
		catch (RemoteException ex)
		{
			logger_.error(ex);
		}

		return id;
	}


	/**
	 *  check if a user is logged in
	 *
	 *@param  username		name of user
	 *@param id			id 	to 	check
	 *@return boolean		is the user logged in yes or no
	 */
	public static boolean isLogged(String username, String id)
	{
		boolean logged = false;

		try
		{
			logged = authenticationManager_.isLogged(username, id);
		}
		catch (RemoteException ex)
		{
			logger_.error(ex);
		}

		return logged;
	}


	/**
	 *  checks if the application is already registered
	 *
	 *@param  application  name of application
	 *@param  password     password of application
	 *@param  version      version of application
	 *@return Id of application
	 */
	public static int isApplicationRegistered(String application, String password, String version)
	{
		int id = 0;

		try
		{
			id = authenticationManager_.isApplicationRegistered(application, password, version);
		}
		catch (RemoteException ex)
		{
			logger_.error(ex);
		}

		return id;
	}


	/**
	 *  checks if the user is an admin of the application
	 *
	 *@param  username         name of user
	 *@param  applicationname  name of application
	 *@return true if the user is admin of the application
	 */
	public static boolean isUserAdminOfApplication(String username, String applicationname)
	{
		boolean bResult = false;

		try
		{
			bResult = authenticationManager_.isUserAdminOfApplication(username, applicationname);
		}
		catch (RemoteException ex)
		{
			logger_.error(ex);
		}

		return bResult;
	}


	/**
	 *  gets the cookie key of this application
	 *
	 *@param  applicationname  name of application
	 *@return cookiekey of application
	 */
	public static String getCookieKey(String applicationname)
	{
		String cookie_serverOLD = "";
		try
		{
			cookie_serverOLD = authenticationManager_.getCookieKey(applicationname);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}

		return cookie_serverOLD;
	}

}
