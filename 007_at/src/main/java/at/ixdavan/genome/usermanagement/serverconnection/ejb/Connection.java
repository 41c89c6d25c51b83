/*
 * Looks up the remote management services through JNDI and returns a newly created instance of
 * each, with one getter per service. Every getter takes the naming context from getInitialContext,
 * which builds it once from ConfigLoader properties and caches it in serverContext_. The getter
 * then looks up a fixed name, narrows the reference to the matching home interface and calls
 * create. Home interface Class objects are resolved by name on first use and kept in static
 * fields. getUserManagement and getRightsManagement turn failures of narrow or create into null.
 * The other getters let every exception reach the caller and return null only when the narrowed
 * home is null.
 */
package at.ixdavan.genome.usermanagement.serverconnection.ejb;

import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.acl.AclManager;
import server.Management.acl.AclManagerHome;
import server.Management.application.ApplicationManager;
import server.Management.application.ApplicationManagerHome;
import server.Management.group.GroupManagement;
import server.Management.group.GroupManagementHome;
import server.Management.institut.InstitutManager;
import server.Management.institut.InstitutManagerHome;
import server.Management.resource.ResourceManager;
import server.Management.resource.ResourceManagerHome;
import server.Management.rights.RightsManagement;
import server.Management.rights.RightsManagementHome;
import server.Management.user.UserManagement;
import server.Management.user.UserManagementHome;

public class Connection
{

	//the naming context used to look up the remote services

	private Context serverContext_ = null;

	/**
	 * Naming connectionClass through the class lets the initializer read that later-declared
	 * field, still null here, and fill it through loadClass.
	 */
	private static final Log logger = LogFactory.getLog(Connection.connectionClass == null ? (Connection.connectionClass = loadClass("at.ixdavan.genome.usermanagement.serverconnection.ejb.Connection"))
			: Connection.connectionClass);

	/**
	 * The single instance handed out by getInstance; the private constructor keeps other code from
	 * making more.
	 */
	private static Connection connection_ = null;

	/**
	 * Returns always the same reference to this singelten class
	 */
	public static Connection getInstance()
	{
		if (connection_ == null)
		{
			connection_ = new Connection();
		}
		return connection_;
	}

	/**
	 * If one wants to do something with the usermanagement service
	 * @return userManagement,
	 * @throws Exception
	 */

	public UserManagement getUserManagement() throws Exception
	{

		UserManagement userManagement = null;
		Context ctx = getInitialContext();

		// The lookup sits outside the try, so a NamingException from it propagates, while errors
		// from narrow or create are printed, logged and become null.
		Object ref = ctx.lookup("UserManagement");
		try
		{
			// narrow checks the remote reference and converts it to the home interface; its Class
			// argument is loaded once and cached in userManagementHomeClass.
			UserManagementHome userManagementHome = (UserManagementHome) PortableRemoteObject.narrow(ref, userManagementHomeClass == null
					? (userManagementHomeClass = loadClass("server.Management.user.UserManagementHome"))
					: userManagementHomeClass);
			userManagement = userManagementHome.create();

		}
		catch (Exception e)
		{
			e.printStackTrace();
			logger.error(e.toString());
			return null;
		}

		return userManagement;

	}

	/**
	 * 
	 * @return returns rightsmanagement
	 * @throws Exception
	 */

	public RightsManagement getRightsManagement() throws Exception
	{
		RightsManagement rm = null;
		Context ctx = getInitialContext();

		Object ref = ctx.lookup("RightsManagement");
		try
		{
			RightsManagementHome rightsManagementHome = (RightsManagementHome) PortableRemoteObject.narrow(ref, rightsManagementHomeClass == null
					? (rightsManagementHomeClass = loadClass("server.Management.rights.RightsManagementHome"))
					: rightsManagementHomeClass);

			// A null home yields null without calling create; exceptions in this block are logged
			// but not printed.
			if (rightsManagementHome != null)
			{
				rm = rightsManagementHome.create();

			}
			else
			{
				return null;
			}
		}
		catch (Exception e)
		{
			logger.error(e.toString());
			return null;
		}

		return rm;

	}

	/**
	 * There is no catch here: exceptions from lookup, narrow or create reach the caller, and only
	 * a null home is logged and turned into null.
	 */
	public GroupManagement getGroupManagement() throws Exception
	{
		Context ctx = getInitialContext();

		Object ref = ctx.lookup("GroupManagement");
		GroupManagementHome groupManagementHome = (GroupManagementHome) PortableRemoteObject.narrow(ref, groupManagementHomeClass == null
				? (groupManagementHomeClass = loadClass("server.Management.group.GroupManagementHome"))
				: groupManagementHomeClass);

		if (groupManagementHome != null)
		{
			return groupManagementHome.create();
		}
		else
		{
			logger.error("could not find GroupManagementHome");
			return null;
		}

	}

	/**
	 * Follows the same steps as getGroupManagement for the AclManager name, but a null home
	 * returns null without logging.
	 */
	public AclManager getAclManager() throws Exception
	{
		Context ctx = getInitialContext();

		Object ref = ctx.lookup("AclManager");
		AclManagerHome aclManagerHome = (AclManagerHome) PortableRemoteObject.narrow(ref,
				aclManagerHomeClass == null ? (aclManagerHomeClass = loadClass("server.Management.acl.AclManagerHome")) : aclManagerHomeClass);

		if (aclManagerHome != null)
		{
			return aclManagerHome.create();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Resolves the ResourceManager name the same way; exceptions propagate and a null home gives
	 * null.
	 */
	public ResourceManager getResourceManager() throws Exception
	{
		Context ctx = getInitialContext();

		Object ref = ctx.lookup("ResourceManager");
		ResourceManagerHome resourceManagerHome = (ResourceManagerHome) PortableRemoteObject.narrow(ref, resourceManagerHomeClass == null
				? (resourceManagerHomeClass = loadClass("server.Management.resource.ResourceManagerHome"))
				: resourceManagerHomeClass);

		if (resourceManagerHome != null)
		{
			return resourceManagerHome.create();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Resolves the ApplicationManager name the same way; exceptions propagate and a null home
	 * gives null.
	 */
	public ApplicationManager getApplicationManager() throws Exception
	{
		Context ctx = getInitialContext();

		Object ref = ctx.lookup("ApplicationManager");
		ApplicationManagerHome applicationManagerHome = (ApplicationManagerHome) PortableRemoteObject.narrow(ref, applicationManagerHomeClass == null
				? (applicationManagerHomeClass = loadClass("server.Management.application.ApplicationManagerHome"))
				: applicationManagerHomeClass);

		if (applicationManagerHome != null)
		{
			return applicationManagerHome.create();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Resolves the InstitutManager name the same way; exceptions propagate and a null home gives
	 * null.
	 */
	public InstitutManager getInstitutManager() throws Exception
	{
		Context ctx = getInitialContext();

		Object ref = ctx.lookup("InstitutManager");
		InstitutManagerHome institutManagerHome = (InstitutManagerHome) PortableRemoteObject.narrow(ref, institutManagerHomeClass == null
				? (institutManagerHomeClass = loadClass("server.Management.institut.InstitutManagerHome"))
				: institutManagerHomeClass);

		if (institutManagerHome != null)
		{
			return institutManagerHome.create();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Creates the naming context on first use.
	 * @return the cached context, or null if it could not be created
	 */
	private Context getInitialContext()
	{
		// The context is built only while serverContext_ is null; a NamingException leaves it
		// null, so the next call tries again.
		if (serverContext_ == null)
		{
			ConfigLoader loader = ConfigLoader.getInstance();
			Properties properties;
			// The ConfigLoader properties become the environment of the new InitialContext.
			properties = loader.getProperties();
			try
			{
				serverContext_ = new InitialContext(properties);
			}
			catch (NamingException ex)
			{
				logger.error(ex.toString());
				return null;
			}
		}
		return serverContext_;
	}

	/**
	 * Private so that instances come only from getInstance.
	 */
	private Connection()
	{

	}
	/**
	 * Caches the Class object of this type, which is used only to key the logger.
	 */
	static Class connectionClass;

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
			// Converting to an unchecked error lets field initializers and the getters'
			// conditional expressions call this without catching ClassNotFoundException.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * Each field caches one home interface Class, filled by loadClass the first time its getter
	 * narrows a reference.
	 */
	static Class userManagementHomeClass;
	static Class rightsManagementHomeClass;
	static Class groupManagementHomeClass;
	static Class aclManagerHomeClass;
	static Class resourceManagerHomeClass;
	static Class applicationManagerHomeClass;
	static Class institutManagerHomeClass;
}
