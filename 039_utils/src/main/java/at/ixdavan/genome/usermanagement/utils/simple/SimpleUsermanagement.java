/*
 * Singleton user manager that authenticates against users cached from the XML user file, read
 * through XMLFileManipulator. getInstance reloads that cache whenever the file's modification time
 * changes. login checks the password hash, and hasAccessToResource compares the stored token with
 * the token carried by the identification. The resource name and access level are only logged or
 * ignored.
 */
package at.ixdavan.genome.usermanagement.utils.simple;

import at.ixdavan.genome.usermanagement.utils.AbstractUserManagement;
import at.ixdavan.genome.usermanagement.utils.IdentificationInterface;
import at.ixdavan.genome.usermanagement.utils.IdentificationVO;
import at.ixdavan.genome.usermanagement.utils.UsermanagementConfiguration;
import at.ixdavan.genome.usermanagement.utils.UsermanagementInterface;
import at.ixdavan.genome.usermanagement.utils.exception.UsermanagementException;
import at.ixdavan.genome.usermanagement.utils.simple.hash.HashGenerator;

import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * Simple XML file based usermanagement.
 * 
 *
 */
public class SimpleUsermanagement extends AbstractUserManagement implements UsermanagementInterface
{
	/**
	 * Static, and assigned by the private constructor through this.log_. getInstance can therefore
	 * use it only after the first instance exists.
	 */
	private static Logger log_ = null; //Log4J
	
	/**
	 * Maps username to SimpleUser. It is replaced wholesale on every reload rather than updated
	 * entry by entry.
	 */
	private HashMap users_ = null;
	
	private XMLFileManipulator xmlfile_handler_ = null;
	
	/**
	 * Created on the first getInstance call. The Logger passed on later calls is ignored.
	 */
	private static SimpleUsermanagement user_management_ = null;
	
	public static String VERSION = "0.2.2";
	
	/**
	 * Standard constructor
	 * @param log
	 * @throws UsermanagementException
	 */
	private  SimpleUsermanagement(Logger log) throws UsermanagementException
	{
		this.log_ = log;
		
		this.log_.info("Usermangement Version " + VERSION);
		// Building the manipulator already migrates the file to VERSION before the first read
		// below.
		this.xmlfile_handler_ = new XMLFileManipulator(UsermanagementConfiguration.getInstance().getUsersFileURL(), log_);
		this.readUserConfiguration();
	}
	
	/**
	 * Returns an insteance of the usermanagement.
	 * In fact it is a singleton.
	 * @throws UsermanagementException 
	 * 
	 */
	public static SimpleUsermanagement getInstance(Logger log) throws UsermanagementException
	{
		if (SimpleUsermanagement.user_management_ == null)
		{
			SimpleUsermanagement.user_management_ = new SimpleUsermanagement(log);
		}
		
		// Checked on every call. The manipulator records the modification time again while
		// reading, so the file reloads once per change.
		if (SimpleUsermanagement.user_management_.xmlfile_handler_.hasFileChanged())
		{
			log_.info("Usersfile changed!");
			SimpleUsermanagement.user_management_.readUserConfiguration();
		}
		
		return SimpleUsermanagement.user_management_;
	}
	
	/** 
	 * @param username
	 * @param password
	 * @return IdentificationObject holding the username and AAS authtoken.
	 * @throws UsermanagementException if the username or password is wrong
	 */
	public IdentificationInterface login(String username, String password)
		throws UsermanagementException
	{
		SimpleUser user = (SimpleUser) users_.get(username);
		
		if (user == null)
		{
			// Unknown users and wrong passwords raise the same message, so the caller cannot tell
			// the two apart.
			throw new UsermanagementException(this.getClass().getName() + " -- authenticateService failed: wrong username or password");	
		}
		
		// The password is checked with HashGenerator.checkHash against the stored value instead of
		// being compared directly.
		if ((username.compareTo(user.getUsername()) == 0)&& HashGenerator.checkHash(password, user.getPassword()))
		{
			IdentificationVO id = new IdentificationVO();
			id.setUsername(user.getUsername());
			id.setAuthtoken(user.getAastoken());
			log_.debug("ID:" + id.getUsername());
			
			return (id);
		}
		
		throw new UsermanagementException(this.getClass().getName() + " -- authenticateService failed: wrong username or password");
	}
	
	/**
	 * @param username
	 * @param password
	 * @param client_ipaddress
	 * @return IdentificationObject holding the username and AAS authtoken.
	 * @throws UsermanagementException
	 */
	public IdentificationInterface login(String username, String password, String client_ipaddress) 
		throws UsermanagementException
	{
		// The client IP address is not used.
		return login(username, password);
	}
	
	public boolean hasAccessToResource(String resource_name, IdentificationInterface id)
	{
		SimpleUser user = null;
		
		log_.info("hasAccessToResource resource: " + resource_name + " for user " + id.getUsername());
		
		if (users_ == null)
		{
			log_.warn(" users_ hash not initialized!");
			return (false);
		}
		
		user = (SimpleUser) users_.get(id.getUsername());
		
		if (user == null)
		{
			log_.warn("User " + id.getUsername() + " nit in users_ hash!");
			return (false);
		}
		
		// Both tokens must be non-null and equal. A user whose file entry has no aastoken is
		// always denied.
		if (user.getAastoken() != null && id.getAuthtoken() != null && user.getAastoken().compareTo(id.getAuthtoken()) == 0)
		{
			return (true);
		} else
		{
			log_.info("User " + id.getUsername() + " has not the propper authtoken!");
		}
		
		return (false);
	}
	
	
	public boolean hasAccessToResource(String resource_name, String access_level, IdentificationInterface identification)
	{
		// The access level is not used; the check reduces to the token comparison above.
		return hasAccessToResource(resource_name, identification);
	}
	
	/**
	 * Reads the userconfig-file and saves it to a local cache.
	 * @throws UsermanagementException 
	 */
	private void readUserConfiguration() throws UsermanagementException
	{
		this.users_ = this.xmlfile_handler_.readUserConfiguration();
	}

	public void logout(IdentificationInterface identification)
	{
		// Only logs the logout; no cache or token state changes.
		log_.info("User " + identification.getUsername() + " logged out!");
	}
	
}
