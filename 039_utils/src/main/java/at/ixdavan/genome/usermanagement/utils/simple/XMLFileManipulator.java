package at.ixdavan.genome.usermanagement.utils.simple;

import at.ixdavan.genome.usermanagement.utils.exception.UsermanagementException;
import at.ixdavan.genome.usermanagement.utils.simple.hash.HashGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

import net.socialchange.doctype.Doctype;
import net.socialchange.doctype.DoctypeChangerStream;
import net.socialchange.doctype.DoctypeGenerator;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.log4j.Logger;

/**
 * To the needed functions to manipulate simple-usermanagement.xml.
 * Commons Configuration is used to read and write from the config file.
 * 
 */
public class XMLFileManipulator
{
	private static Logger log_ = null; //Log4J
	
	public static final String DTD_PUBLIC_ID = "http://genome.example/dtd";
	
	public static final String DTD_RESOURCE = "/at/ixdavan/genome/usermanagement/utils/simple/simple-usermanagement.dtd";
	
	private URL xmlfile_url_ = null;
	
	/**
	 * -1 until the file is first stat'ed; File.lastModified returns 0 when the file does not
	 * exist.
	 */
	private long modification_time_ = -1;
	
	public XMLFileManipulator(URL xmlfile_url)
		throws UsermanagementException
	{
		initManipulator(xmlfile_url, null);
	}
	
	public XMLFileManipulator(URL xmlfile_url, Logger log)
		throws UsermanagementException
	{
		initManipulator(xmlfile_url, log);
	}
	
	private void initManipulator(URL xmlfile_url, Logger log)
		throws UsermanagementException
	{
		// The logger is static, so the newest manipulator's logger replaces that of every other
		// instance, and null disables logging.
		XMLFileManipulator.log_ = log;
		
		this.xmlfile_url_ = xmlfile_url;
		
		if (xmlfile_url_ == null)
		{
			throw new UsermanagementException("User definition file " + xmlfile_url_ + " could not be found!");
		}
		
		// The URL path is used directly as a file path, so only file: URLs without escaped
		// characters resolve.
		File config_file = new File(xmlfile_url_.getPath());
		
		this.modification_time_ = config_file.lastModified();
		
		// Runs during construction, so a version-mismatched file is migrated and rewritten before
		// any user is read.
		migrateUserFile();
	}
	

	
	/**
	 * Reads the userconfig-file and saves it to a local cache.
	 * @return Returns a HashMap with SimpleUser objects.
	 * @throws UsermanagementException 
	 */
	public HashMap readUserConfiguration()
		throws UsermanagementException
	{
		int nrUsers = 0;
		
		XMLConfiguration configuration = this.initConfiguration(false);
		
		HashMap users_ = new HashMap();
		
		if (log_ != null)
		{
			XMLFileManipulator.log_.info("Reading Usersfile from: " + xmlfile_url_);
		}
		
		// getMaxIndex returns -1 when there are no user entries, giving an empty map.
		for (nrUsers=0;nrUsers<=configuration.getMaxIndex("user");nrUsers++)
		{
			SimpleUser user = new SimpleUser();
		    user.setUsername(configuration.getString("user(" + nrUsers + ").username"));
		    user.setDescription(configuration.getString("user(" + nrUsers + ").description"));
		    user.setPassword(configuration.getString("user(" + nrUsers + ").password"));
		    user.setAastoken(configuration.getString("user(" + nrUsers + ").aastoken"));
		    
		    if (log_ != null)
		    {
		    	XMLFileManipulator.log_.info("Reading Config for User: " + user);
		    }
		    
		    // Users with the same username overwrite each other, so the last entry in the file
		    // wins.
		    users_.put(user.getUsername(), user);
		}
		
		File config_file = new File(xmlfile_url_.getPath());
		// Records the modification time after reading so hasFileChanged reports false until the
		// file is touched again.
		this.modification_time_ = config_file.lastModified();
		
		return users_;
	}
	
	public boolean hasFileChanged()
		throws UsermanagementException
	{
		if (xmlfile_url_ == null)
		{
			throw new UsermanagementException("User definition file " + xmlfile_url_ + " could not be found!");
		}
		
		File config_file = new File(xmlfile_url_.getPath());
		
		// Any difference counts as a change, including the file disappearing (lastModified becomes
		// 0).
		if (this.modification_time_ != config_file.lastModified())
		{
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * Adds an user to the current usermanagement configuration file.
	 * @param user User object which should be added to the config file.
	 * @throws UsermanagementException
	 */
	public void addUserToConfiguration(SimpleUser user)
		throws UsermanagementException
	{		
		XMLConfiguration configuration = this.initConfiguration(false);
		
		// Appends after the last index; with no users, getMaxIndex is -1 so the new user gets
		// index 0.
		int max = configuration.getMaxIndex("user") + 1;
		
		configuration.addProperty("user(" + max + ").username", user.getUsername());
		configuration.addProperty("user(" + max + ").description", user.getDescription());
		configuration.addProperty("user(" + max + ").password", user.getPassword());
		configuration.addProperty("user(" + max + ").aastoken", user.getAastoken());
		
		this.saveConfiguration(configuration);
	}
	
	/**
	 * Deletes an user from the current configuration file.
	 * @param user User object which has to be deleted.
	 * @throws UsermanagementException 
	 */
	public void deleteUserFromConfiguration(SimpleUser user)
		throws UsermanagementException
	{
		if (user == null)
		{
			return;
		}
		
		XMLConfiguration configuration = this.initConfiguration(false);
		int max = configuration.getMaxIndex("user");
		
		// Every entry with a matching username is cleared, not only the first.
		for (int i =0; i<=max; i++)
		{
			String username = configuration.getString("user(" + i + ").username");
			if ((username != null) && (username.compareTo(user.getUsername()) == 0))
			{
				configuration.clearProperty("user(" + i + ").username");
				configuration.clearProperty("user(" + i + ").description");
				configuration.clearProperty("user(" + i + ").password");
				configuration.clearProperty("user(" + i + ").aastoken");
			}
		}
		
		try
		{
			// A save failure here is reported to the caller, and the cached modification time is
			// not updated.
			configuration.save(xmlfile_url_);
		} catch (ConfigurationException e)
		{
			throw new UsermanagementException("Error while saving config to " + xmlfile_url_ + "Cause:" + e.getMessage());
		}
	}
	
	
	/**
	 * Changes an existing usermanagement configuration.
	 * The user has to exist in the usermanagement file in order to be changed.
	 * 
	 * @param user
	 * @throws UsermanagementException
	 */
	public void changeUserFromConfiguration(SimpleUser user)
		throws UsermanagementException
	{
		// getString returns null for an entry without a username; such entries are skipped.
		XMLConfiguration configuration = this.initConfiguration(true);
		int max = configuration.getMaxIndex("user");
		
		for (int i =0; i<=max; i++)
		{
			String username = configuration.getString("user(" + i + ").username");
			if ((username != null) && (username.compareTo(user.getUsername()) == 0))
			{
				configuration.setProperty("user(" + i + ").username", user.getUsername());
				configuration.setProperty("user(" + i + ").description", user.getDescription());
				configuration.setProperty("user(" + i + ").password", user.getPassword());
				configuration.setProperty("user(" + i + ").aastoken", user.getAastoken());
			}
		}
		
		this.saveConfiguration(configuration);
	}
	
	private XMLConfiguration initConfiguration(boolean enable_autosave)
		throws UsermanagementException
	{		
		XMLConfiguration configuration = null;
		if (xmlfile_url_ == null)
		{
			throw new UsermanagementException("User definition file " + xmlfile_url_ + " could not be found!");
		}
		
		configuration = new XMLConfiguration();
		DoctypeChangerStream doctypechanging_inputstream;
		FileInputStream file_inputstream;
		try
		{
			// getFile keeps any query part of the URL, unlike the getPath used elsewhere.
			file_inputstream = new FileInputStream(xmlfile_url_.getFile());
			doctypechanging_inputstream = new DoctypeChangerStream(file_inputstream);
			
			
		} catch (FileNotFoundException e)
		{
			throw new UsermanagementException("User definition file " + xmlfile_url_ + " could not be found!");
		}
		
		// strip the doctype declaration before parsing
		doctypechanging_inputstream.setGenerator(new DoctypeGenerator()
		{
				public Doctype generate(Doctype old)
				{
					return null;
				}
			});
			
		try
		{
			configuration.load(doctypechanging_inputstream);
			
		} catch (ConfigurationException e1)
		{
			throw new UsermanagementException("Error loading configuration file (" + e1.getMessage() + ")");
		} finally
		{
			try
			{
				file_inputstream.close();
			} catch (IOException e2)
			{
			}
		}
		
		// With autosave on, each setProperty writes the file immediately, before the explicit save
		// that follows.
		configuration.setAutoSave(enable_autosave);
		
		if (configuration == null)
		{
			throw new UsermanagementException("User Configuration could not be initzialized!");
		}
		
		return configuration;
	}
	
	private void saveConfiguration(XMLConfiguration configuration)
		throws UsermanagementException
	{
		if (configuration == null)
		{
			throw new UsermanagementException("Configuration not initzialized!!");
		}
		
		try
		{
			configuration.save(xmlfile_url_);
		} catch (ConfigurationException e)
		{
			throw new UsermanagementException("Error while saving config to " + xmlfile_url_ + "Cause:" + e.getMessage());
		}

	}
	
	/**
	 * Updates an aastoken of an existing user in the usermanagement.
	 * @param user
	 * @throws UsermanagementException 
	 */
	public void refreshAaToken(SimpleUser user)
		throws UsermanagementException
	{
		XMLConfiguration configuration = this.initConfiguration(true);
		int max = configuration.getMaxIndex("user");
		
		for (int i =0; i<=max; i++)
		{
			String username = configuration.getString("user(" + i + ").username");
			if ((username != null) && (username.compareTo(user.getUsername()) == 0))
			{
				configuration.setProperty("user(" + i + ").aastoken", user.getAastoken());
			}
		}
		
		this.saveConfiguration(configuration);
	}
	
	
	/**
	 * Adds a list users to the simple usermanagement.
	 * This is done by comparing them to the current users in the users list and updateing the existing entries with the new information.
	 * 
	 * @param genome_users Hashmap holding SimpleUser objects.
	 * @throws UsermanagementException
	 */
	public void mergeUsersWithGenomeUsers(HashMap genome_users)
		throws UsermanagementException
	{
		// Re-reading also resets the cached modification time, so these writes are reported by
		// hasFileChanged afterwards.
		HashMap current_users = this.readUserConfiguration();
		
		Iterator it = genome_users.keySet().iterator();
		
		while (it.hasNext())
		{
			SimpleUser genome_user = (SimpleUser) genome_users.get(it.next());
			// Every merged user gets a new random 50-character token, replacing any existing one.
			genome_user.setAastoken(HashGenerator.getHashedRandomString(50));
			
			if (current_users.containsKey(genome_user.getUsername()))
			{
				// Each change and add reloads and saves the whole file, so one merge writes the
				// file once per user.
				this.changeUserFromConfiguration(genome_user);
				continue;
			}
			
			this.addUserToConfiguration(genome_user);
		}
	}
	
	/**
	 * Discovers the version of the simpleusermanagement configuration file.
	 * 
	 * @return version
	 * @throws UsermanagementException
	 */
	public String getVersion()
		throws UsermanagementException
	{
		String version = null;
		
		XMLConfiguration configuration = this.initConfiguration(false);
		
		// Files without a general-properties version are treated as pre.0.2.2.
		version = configuration.getString("general-properties(0).version");
		
		if (version != null)
		{
			return version;
		}
		
		//version is not present!
		return MigrationManager.VERSION_PRE_0_2_2_STR;
	}
	
	/**
	 * If the current simpleusermanagement version is not the same as the usermanagement file version
	 * the file is changed to meet the current version.
	 * 
	 * @throws UsermanagementException
	 */
	private void migrateUserFile()
		throws UsermanagementException
	{
		
		String version = this.getVersion();
				
		//check if versions match
		if ((version != null) && (SimpleUsermanagement.VERSION.compareTo(version) != 0))
		{
			if (log_ != null)
			{
				XMLFileManipulator.log_.info("Migrating simpleusermanagement file from version " + version + " to version " + SimpleUsermanagement.VERSION);
			}
			
			MigrationManager migration = new MigrationManager(this, XMLFileManipulator.log_);
			migration.migrateConfiguration(version);
		}

	}
	
	/**
	 * Sets the version entry of general-properties.
	 * 
	 * @param version
	 * @throws UsermanagementException 
	 */
	public void setVersion(String version) throws UsermanagementException
	{
		XMLConfiguration configuration = this.initConfiguration(true);
		
		configuration.setProperty("general-properties(0).version", version);		
		
		this.saveConfiguration(configuration);
	}	
}
