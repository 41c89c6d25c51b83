/*
 * Exposes static checks against a remote AuthenticationManager: fetching a user's authentication
 * ID, whether a user is logged in, allowed in or admin of an application, and whether an
 * application is registered with a password. getInstance creates the handler, whose constructor
 * fetches the manager through getAuthenticationManager. It stores the manager in a static field
 * that all the queries read, so a successful getInstance must come before any query. Each query
 * turns a RemoteException into null or false, logging it except in isUserallowedInApplication.
 */
package at.ixdavan.genome.usermanagement.serverconnection.ejb.util;

import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import java.rmi.RemoteException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.security.AuthenticationManager;
import server.security.AuthenticationManagerHome;

public class AuthenticationHandler
{

	private static final Log logger_ = LogFactory
			.getLog(AuthenticationHandler.authenticationHandlerClass == null ? (AuthenticationHandler.authenticationHandlerClass = loadClass("at.ixdavan.genome.usermanagement.serverconnection.ejb.util.AuthenticationHandler"))
					: AuthenticationHandler.authenticationHandlerClass);

	private static AuthenticationHandler handler_ = null;

	/**
	 * Shared by every static query; it is set only by the constructor and is null after a failed
	 * lookup.
	 */
	private static AuthenticationManager authenticationManager_;

	private AuthenticationHandler()
	{
		try
		{
			// Lookup failures are logged rather than thrown, which leaves the manager null for
			// getInstance to notice.
			authenticationManager_ = getAuthenticationManager();
		}
		catch (Exception ex)
		{
			logger_.error(ex);
		}

	}

	public static AuthenticationHandler getInstance()
	{
		// A new handler is built, and the lookup retried, whenever the manager is still missing.
		if (handler_ == null || authenticationManager_ == null)
		{
			handler_ = new AuthenticationHandler();
		}
		return handler_;
	}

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
			return null;
		}
		return id;
	}

	public static boolean isLogged(String username, String id)
	{
		boolean authenticated = false;
		try
		{
			authenticated = authenticationManager_.isLogged(username, id);
		}
		catch (RemoteException ex)
		{
			logger_.error(ex);
			return false;
		}
		return authenticated;
	}
	public static boolean isUserallowedInApplication(String username, String application)
	{

		boolean authenticated = false;
		try
		{
			authenticated = authenticationManager_.isUserallowedInApplication(username, application);
		}
		catch (RemoteException ex)
		{
			return false;
		}
		return authenticated;
	}
	public static boolean isApplicationRegistered(String application, String password)
	{

		boolean registered = false;
		try
		{
			registered = authenticationManager_.isApplicationRegistered(application, password);
		}
		catch (RemoteException ex)
		{
			logger_.error(ex);
			return false;
		}
		return registered;
	}

	public static boolean isUserAdminOfApplication(String username, String applicationname)
	{

		boolean administrator = false;
		try
		{
			administrator = authenticationManager_.isUserAdminOfApplication(username, applicationname);
		}
		catch (RemoteException ex)
		{
			logger_.error(ex);
			return false;
		}
		return administrator;
	}

	/**
	 * Builds a new InitialContext on every call instead of reusing one, then looks up, narrows and
	 * creates the manager; any failure propagates to the caller.
	 */
	public AuthenticationManager getAuthenticationManager() throws Exception
	{
		ConfigLoader loader = ConfigLoader.getInstance();
		Context ctx = new InitialContext(loader.getProperties());

		Object ref = ctx.lookup("AuthenticationManager");
		AuthenticationManagerHome securityManagerHome = (AuthenticationManagerHome) PortableRemoteObject.narrow(ref,
				authenticationManagerHomeClass == null ? (authenticationManagerHomeClass = loadClass("server.security.AuthenticationManagerHome")) : authenticationManagerHomeClass);
		AuthenticationManager securityManager = securityManagerHome.create();

		return securityManager;
	}
	static Class authenticationHandlerClass;

	/**
	 * Load a class.
	 * @throws NoClassDefFoundError if the class definition was not found.
	 */

	static Class loadClass(String className)
	{

		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * Caches the home interface Class for narrow, loaded on the first lookup.
	 */
	static Class authenticationManagerHomeClass;
}
