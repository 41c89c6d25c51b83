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

/**
 * Hands out EJB remote interfaces looked up by name through one shared JNDI context.
 */
public class Connection {

	private Context serverContext_ = null;
	private static final Log logger = LogFactory.getLog(at.ixdavan.genome.usermanagement.
			serverconnection.ejb.Connection.class);
	private static Connection connection_ = null;
	private ConfigLoader config_ = null;

	/**
	 *
	 * @param config ConfigLoader
	 */
	private Connection(ConfigLoader config) {
		config_ = config;
	}

	/**
	 * singleton-pattern used, so there is only an instance in the application
	 *
	 * @param config config-instance
	 * @return Connection
	 */
	public static Connection getInstance(ConfigLoader config) {
		// Not synchronized, so concurrent first calls may create two instances.
		if (connection_ == null) {
			connection_ = new Connection(config);
		}
		return connection_;
	}

	/**
	 * returns an instance of the usermanagement-ejb
	 *
	 * @return UserManagement
	 * @throws Exception object
	 */
	public UserManagement getUserManagement() throws Exception {

		// getInitialContext can return null, in which case lookup throws NullPointerException to
		// the caller.
		Context ctx = getInitialContext();
		Object ref = ctx.lookup("UserManagement");

		// Errors during narrowing or create are logged and give null, but a failed lookup still
		// throws.
		try
		{
			UserManagementHome userManagementHome = (UserManagementHome)
					PortableRemoteObject.narrow(ref, UserManagementHome.class);

			return userManagementHome.create();

		}
		catch (Exception e) {
			e.printStackTrace();
			logger.error(e.toString());
			return null;
		}
	}

	/**
	 * returns an instance of the rightsmanagement-ejb
	 *
	 * @return RightsManagement
	 * @throws Exception object
	 */
	public RightsManagement getRightsManagement() throws Exception {

		Context ctx = getInitialContext();
		Object ref = ctx.lookup("RightsManagement");
		try {
			RightsManagementHome rightsManagementHome = (RightsManagementHome)
					PortableRemoteObject.narrow(ref, RightsManagementHome.class);
			if (rightsManagementHome == null) {
				return null;
			}
			return rightsManagementHome.create();
		}
		catch (Exception e) {
			logger.error(e.toString());
			return null;
		}
	}

	/**
	 * returns an instance of the groupmanagement-ejb
	 *
	 * @return GroupManagement
	 * @throws Exception object
	 */
	public GroupManagement getGroupManagement() throws Exception {

		Context ctx = getInitialContext();
		// get a reference to the bean
		Object ref = ctx.lookup("GroupManagement");

		// Transform it into the  home using the narrow method
		GroupManagementHome groupManagementHome = (GroupManagementHome)
				PortableRemoteObject.narrow(ref, GroupManagementHome.class);

		// Unlike the methods above, create failures here are not caught and reach the caller.
		if (groupManagementHome == null) {
			logger.error("could not find GroupManagementHome");
			return null;
		}
		//an instance of the bean is created and returned
		return groupManagementHome.create();
	}

	/**
	 * returns an instance of the aclmanager-ejb
	 *
	 * @return AclManager
	 * @throws Exception object
	 */
	public AclManager getAclManager() throws Exception {

		Context ctx = getInitialContext();
		Object ref = ctx.lookup("AclManager");

		AclManagerHome aclManagerHome = (AclManagerHome)
				PortableRemoteObject.narrow(ref, AclManagerHome.class);

		if (aclManagerHome == null) {
			return null;
		}
		return aclManagerHome.create();
	}

	/**
	 * returns an instance of the resourcemanager-ejb
	 *
	 * @return ResourceManager
	 * @throws Exception object
	 */
	public ResourceManager getResourceManager() throws Exception {

		Context ctx = getInitialContext();
		Object ref = ctx.lookup("ResourceManager");

		ResourceManagerHome resourceManagerHome = (ResourceManagerHome)
				PortableRemoteObject.narrow(ref, ResourceManagerHome.class);

		if (resourceManagerHome == null) {
			return null;
		}
		return resourceManagerHome.create();
	}

	/**
	 * returns an instance of the applicationmanager-ejb
	 *
	 * @return ApplicationManager
	 * @throws Exception object
	 */
	public ApplicationManager getApplicationManager() throws Exception {

		Context ctx = getInitialContext();
		Object ref = ctx.lookup("ApplicationManager");

		ApplicationManagerHome applicationManagerHome = (ApplicationManagerHome)
				PortableRemoteObject.narrow(ref, ApplicationManagerHome.class);

		if (applicationManagerHome == null) {
			return null;
		}
		return applicationManagerHome.create();
	}

	/**
	 * returns an instance of the institutmanager-ejb
	 *
	 * @return InstitutManager
	 * @throws Exception object
	 */
	public InstitutManager getInstitutManager() throws Exception {

		Context ctx = getInitialContext();
		Object ref = ctx.lookup("InstitutManager");

		InstitutManagerHome institutManagerHome = (InstitutManagerHome)
				PortableRemoteObject.narrow(ref, InstitutManagerHome.class);

		if (institutManagerHome == null) {
			return null;
		}
		return institutManagerHome.create();
	}

	/**
	 * initial context for RPC-call to EJB
	 *
	 * @return Context
	 */
	private Context getInitialContext() {

		// The context is built once and reused; after a NamingException it stays null, so the next
		// call tries again.
		if (serverContext_ == null) {

			// The JNDI settings come straight from the properties of the config given at first
			// use.
			Properties properties = config_.getProperties();
			try {
				serverContext_ = new InitialContext(properties);
			}
			catch (NamingException ex) {
				logger.error(ex.toString());
				return null;
			}
		}
		return serverContext_;
	}
}
