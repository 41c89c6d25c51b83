package at.ixdavan.genome.usermanagement.serverconnection.util;

import at.ixdavan.genome.usermanagement.UserManagementConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

// *******************************************************************
// / ConfigFileLoader
// *******************************************************************
/**
 * this class load for a application a properties file and stores the configfiles information The scope of this class is
 * singleton, it can be fetched with the getInstance method, furthermore this class her checks if some of late
 * implemented Servlet attributes are sent in the properties file
 */
public class ConfigLoader
{
	/**
	 * ConfigLoader has Singleton property: One Instance per Application has to be used in same JVM. It memorizes the
	 * instances in the hashTable instanceHash.
	 */
	private static Hashtable instanceHash = new Hashtable();
	/**
	 * Properties that contains all connection informations
	 */
	private Properties serverProperties_ = null;
	/**
	 * Logger used to create log messages
	 */
	private static final Log logger_ = LogFactory.getLog(
			(ConfigLoader.configLoaderClass == null) ? (ConfigLoader.configLoaderClass = ConfigLoader
					.classForName("at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader"))
					: ConfigLoader.configLoaderClass);
	private String path;
	/**
	 * The default is 3600 seconds (60 minutes). It is kept when CookieMaxAgeInSeconds is missing
	 * or cannot be parsed.
	 */
	private int cookieAge = 3600;
	private String cookieDomain = null;

	/**
	 * private constructor to provide singelton pattern
	 * 
	 * @param applicationName the applicationname = the name of the properties file
	 */
	private ConfigLoader(String applicationName)
	{	
		System.out.println("Usermangement Version "+UserManagementConstants.VERSION);
		ConfigLoader.logger_.info("ConfigLoader " + applicationName);
		serverProperties_ = new Properties();

		String appFile = applicationName + ".properties";
		logger_.info("Loading File :" + appFile);
		try
		{
			
			// path starts out empty so the IOException handler can still read it if the lookup
			// below fails.
			path = new String();
	
			try
			{

				// The config file is found relative to where ServerConnection.class was loaded
				// from. A null resource throws here and leaves path empty, so opening the file
				// fails into the fallback.
				path = ((ConfigLoader.serverConnectionClass == null)
							? (ConfigLoader.serverConnectionClass = classForName("at.ixdavan.genome.usermanagement.serverconnection.ServerConnection"))
							: ConfigLoader.serverConnectionClass).getResource("ServerConnection.class").getPath();
				
				System.out.println(path);
				
				
				if (path == null)
				{
					logger_.error("no path found for config file");
					System.out.println("no path found for config file");
					
					path = "";
				}
				else
				{
					// '+' is escaped first so that a literal plus in a directory name survives,
					// since URLDecoder would turn it into a space.
					path = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
					// '!' marks a jar URL. Example: "file:/a/b/lib/x.jar!/at/..." is cut to
					// "file:/a/b/lib/x.jar", two segments are dropped, and the result is "/a/b/" +
					// separator + appFile.
					int sign = path.indexOf("!");

					if (sign != -1)
					{
						// class was loaded from a jar: use the directory above the jar's directory
						System.out.println("found lib");
						path = path.substring(0, sign);

						int slash = path.lastIndexOf("/");

						if (slash != -1)
						{
							path = path.substring(0, slash);
						}

						slash = path.lastIndexOf("/");

						if (slash != -1)
						{
							path = path.substring(0, slash);
						}
						path = path.replaceFirst("file:", "");
						path = path.concat(java.io.File.separator + appFile);
						System.out.println(path);
					}
					else
					{

						System.out.println("path "+path+"---------check buggy Hauser Code ");
						// The dots in this pattern are regex wildcards, so it also matches the
						// slash-separated class path. Example:
						// "/x/WEB-INF/classes/at/.../ServerConnection.class" becomes "/x/WEB-INF/"
						// + appFile.
						path = path.replaceAll("at.ixdavan.genome.usermanagement.serverconnection.ServerConnection.class","");		
						
						
						path = path.replaceAll("classes/", "");
						path = path.concat(appFile);
						path = path.replaceFirst("file:", "");
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				logger_.error("ERROR in configfile loader" + e.toString());
			}

			logger_.info("will load Usermanagement-Client connection setup from file: " + path.trim());
			System.out.print("will load Usermanagement-Client connection setup from file: " + path.trim());
			FileInputStream in = new FileInputStream(path.trim());
			serverProperties_.load(in);
			in.close();
			System.out.println(" ...done");
		}
		catch (IOException ex)
		{
			System.out.println("ex:"+ex);
			System.out.println("File "+path+" not found");
			
			
			System.out.println("=======> new try at <=========");
			
			// The fallback runs only when the failed path contains "jboss" and the JBoss config
			// URL property is set. The config URL must end with a separator, because appFile is
			// appended directly.
			int jbossIndex = path.lastIndexOf("jboss");
			
			if (jbossIndex != -1 && System.getProperty("jboss.server.config.url") != null)
			{
				System.out.println("JBoss server.config.url");
				
				path = System.getProperty("jboss.server.config.url");
								
				path = path.replaceAll("file:", "");

				System.out.println("load configfile for config ejb server from : "+path+appFile);

				FileInputStream in=null;
				
				try {
					
					in = new FileInputStream(path+appFile);
					serverProperties_.load(in);
					in.close();
				
					System.out.println("load configfile for config ejb server from : "+path+appFile+"...done");
					
				} catch (Exception ex1) {
					// This failure is only printed. The properties stay empty, so later
					// getProperty calls return null.
					System.out.println("Could not find ConfigFile "+path+appFile);	
				} 
			}
		}

		// This is always true, because serverProperties_ is assigned at the start. An unreadable
		// file leaves it empty, not null.
		if (serverProperties_ != null)
		{
			ConfigLoader.logger_.info("Usermanagement Serverconnection: will use Protocol: "
						+ serverProperties_.getProperty("protocol"));
					System.out.println("Usermanagement Serverconnection: will use Protocol: "
						+ serverProperties_.getProperty("protocol"));
					
			if ("EJB".equalsIgnoreCase(serverProperties_.getProperty("protocol")))
			{
				ConfigLoader.logger_.info("with port: "
							+ serverProperties_.getProperty("java.naming.provider.url"));
			}
			else if ("HTTP".equalsIgnoreCase(serverProperties_.getProperty("protocol")))
			{
				ConfigLoader.logger_.info("with port: " + serverProperties_.getProperty("http_port") + " at "
							+ serverProperties_.getProperty("http_url"));
			}
			else if ("HTTPS".equalsIgnoreCase(serverProperties_.getProperty("protocol")))
			{
				ConfigLoader.logger_.info("with port: " + serverProperties_.getProperty("https_port") + " at "
							+ serverProperties_.getProperty("https_url"));
			}

			String age = getProperties().getProperty("CookieMaxAgeInSeconds");

			if ((age == null) || (age.length() == 0))
			{
				System.out.println("no coockie age set! will use expire after 60 Minutes (3600 seconds)");
				System.out
							.println("Usage (e.g.5 Minutes): CookieMaxAgeInSeconds=300 or CookieMaxAgeInSeconds=Never");
			}
			else
			{
				try
				{
					// "NEVER" maps to -1. Any other value is parsed as seconds (for example "300"
					// is 5 minutes), and a non-numeric value keeps 3600.
					if (age.equalsIgnoreCase("NEVER"))
					{
						cookieAge = -1;
					}
					else
					{
						cookieAge = Integer.parseInt(age);
					}
				}
				catch (Exception e)
				{
					System.out.println("invalid coockie age set! will use expire after 60 Minutes");
				}
			}

			String cookieDomain__ = getProperties().getProperty("COOKIEDOMAIN");

			// An empty or missing COOKIEDOMAIN leaves cookieDomain null.
			if ((cookieDomain__ == null) || (cookieDomain__.length() == 0))
			{
				System.out.println("no coockie domain set in properties file usage: COOKIEDOMAIN=domain.example");
			}
			else
			{
				cookieDomain = cookieDomain__;
			}
		}
	}

	/**
	 * returns the ConfigLoader Object instance to load the server connection infos
	 * 
	 * @param applicationName the application name
	 * 
	 * @return Loader instance
	 */
	public static ConfigLoader getInstance(String applicationName)
	{
		// Each application name gets one loader, cached for the JVM's lifetime. A null name throws
		// NullPointerException. The check and the put are not atomic, so concurrent first calls
		// may both construct a loader.
		ConfigLoader loader = (ConfigLoader) instanceHash.get(applicationName);

		if (loader == null)
		{
			loader = new ConfigLoader(applicationName);
			instanceHash.put(applicationName, loader);
		}

		return loader;
	}

	/**
	 * Returns the maximal Age of the Cookie in Seconds
	 * 
	 * @return Max Age of the Cookie that is stored at the Client
	 */
	public int getCookieMaxAge()
	{
		return cookieAge;
	}
	
	public String getCookieDomain() {
		return cookieDomain;
	}

	/**
	 * Retrieves the loaded connection properties
	 * 
	 * @return all loaded connection properties
	 */
	public Properties getProperties()
	{
		return serverProperties_;
	}

	static Class serverConnectionClass;

	static Class configLoaderClass;

	static Class classForName(String x0)
	{
		try
		{
			return Class.forName(x0);
		}
		catch (ClassNotFoundException x1)
		{
			throw new NoClassDefFoundError(x1.getMessage());
		}
	}
}
