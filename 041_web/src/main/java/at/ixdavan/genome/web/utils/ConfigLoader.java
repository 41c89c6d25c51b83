/*
 * Reads UserManagementWebProperties.properties from the classpath once, on the first getInstance
 * call. Every later caller of getProperties gets that same Properties object, and the file is
 * never read again.
 */
package at.ixdavan.genome.web.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Category;

import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionEJB;

/**
 *  load the Properties 
 */
public class ConfigLoader
{
	/**
	 * instance
	 */
	private static ConfigLoader loader_ = null;
	
	/**
	 * list of properties 
	 */
	Properties serverProperties_ = null;
	
	static Category logger_ = Category.getInstance(ConfigLoader.class.getName()); 

	private String path;

	
	/**
	 * private constructor to avoid creating an instance outside this class
	 */
	private ConfigLoader() 
	{
		logger_.info("ConfigLoader... ");

		// The leading slash makes getResourceAsStream look up the name from the classpath root
		// instead of the package of ServerConnectionEJB.
		String filename = "/UserManagementWebProperties.properties";
		
		InputStream in = null;

		serverProperties_ = new Properties();

		try
		{
			in = ServerConnectionEJB.class.getResourceAsStream(filename);
			serverProperties_.load(in);
			in.close();
			// The resource URL is looked up a second time only to log where the file came from.
			String dummy = ServerConnectionEJB.class.getResource(filename).getPath();
			logger_.info("load file "+dummy+" done");
		}
		catch (IOException ex)
		{
			// On a read error the Properties object stays empty but not null.
			System.out.println("ERROR: no config file found " + ex.toString());
		}
		
	}
	
	/**
	 * 
	 * @return loader_
	 */
	public static ConfigLoader getInstance()
	{
		if( loader_ == null )
			loader_ = new ConfigLoader();
		
		return loader_;
	}
	
	/**
	 * 
	 * @return serverProperties_
	 */
	public Properties getProperties()
	{
		return serverProperties_;	
	}

	

}
