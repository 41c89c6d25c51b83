package at.ixdavan.genome.usermanagement.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Properties;

/**
 * Collects and provides assignment of the runtime enviroment
 * to the usermanagement types
 */
public class UsermanagementConfiguration {

	private static UsermanagementConfiguration singleton_instance_ = null;
	private Properties properties_ = null;
	
	/**
	 * Looks first for "<first host label>-usermanagement-utils.properties" on the context class
	 * loader, e.g. host "node7.lab" gives "node7-usermanagement-utils.properties", and falls back
	 * to the plain "usermanagement-utils.properties".
	 */
	private UsermanagementConfiguration() {
		properties_ = new Properties();
		
		InetAddress local_host_address = null;
        try {
             local_host_address = InetAddress.getLocalHost();
        } catch (UnknownHostException uhe) {
        	uhe.printStackTrace();
        }
				
		URL usermanagement_utils_url = null;		
		String hostname_firstpart = null;
		
		if (local_host_address != null) {
			String[] hostname_parts = local_host_address.getHostName().split("\\.");
			
			// split drops trailing empty strings, so only a host name made of dots alone yields
			// zero parts and reaches the warning.
			if (hostname_parts.length >= 1) {
				hostname_firstpart = hostname_parts[0];
				usermanagement_utils_url = Thread.currentThread().getContextClassLoader().
						getResource(new StringBuffer(hostname_firstpart).append("-usermanagement-utils.properties").toString());		
			} else {
				System.err.println(new StringBuffer("WARNING: The host name ")
				.append(local_host_address.getHostName())
				.append(" can not be split with . ").toString());
			}
		} 
				
		// Also reached when the host lookup failed, in which case the warning prints "null" as the
		// file prefix.
		if (usermanagement_utils_url == null) {
			System.err.println(new StringBuffer("WARNING: The file ")
			.append(hostname_firstpart)
			.append("-usermanagement-utils.properties could not be found in " +
					"CLASSPATH. Taking default usermanagement-utils.properties").toString());
			usermanagement_utils_url = 
				Thread.currentThread().getContextClassLoader().
				getResource("usermanagement-utils.properties");	
		}
				
		InputStream strIn = null;
		
		try {
			strIn = usermanagement_utils_url.openStream();
			// A failed load is only printed; the getters then see missing keys and return null or
			// 0.
			properties_.load(strIn);
			strIn.close();
			strIn = null;
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		
	}

	/**
	 * Returns always the same singleton instance of this class
	 */
	public static UsermanagementConfiguration getInstance() {
		// Created on the first call, so the properties file is read once and later edits are not
		// picked up.
		if(singleton_instance_ == null)
			singleton_instance_ = new UsermanagementConfiguration();		
			
		return singleton_instance_;
	}

	/**
	 * Returns the URL of the simple usermanagement xml file
	 * @return simple usermanagement xml file
	 */
	public URL getUsersFileURL() {
		String users_filepath
			= properties_.getProperty("sum_users_filepath");
		
		URL usersURL = null;
		try {
			// The path is prefixed unchanged, e.g. "/data/users.xml" becomes
			// "file:/data/users.xml"; a missing key gives "file:null".
			usersURL = new URL(new StringBuffer("file:").append(users_filepath).toString());
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
			}
		
		return usersURL;
	}
	
	/**
	 * Return application name to be used
	 * with the GenomeUserManagement.xml configuration file
	 * of the Application-Server
	 * @return Application name string
	 */
	public String getApplicationName() {
		return properties_.getProperty("gum_application_name");
	}

	/**
	 * Returns the default usermanagement type id
	 * @return default usermanagement type
	 */
	public int getDefaultUsermanagementId() {
		// Matching ignores case: "genome" gives 1, "db" gives 2, and anything else or a missing
		// key gives 0. These match the UsermanagementFactory type constants.
		String usermanagement = properties_.getProperty("usermanagement");
		if(usermanagement == null)
			return 0;
		
		if(usermanagement.compareToIgnoreCase("genome") == 0) {
			return 1;
		} else if(usermanagement.compareToIgnoreCase("db") == 0) {
			return 2;
		} else
			return 0;		
	}


	/**
	 * String representation of this object
	 * @return dynamic string representation
	 */
	public String toString() {
		return new StringBuffer()
			.append("UsermanagementConfiguration: ")
			.append("Type[")
			.append(getDefaultUsermanagementId())
			.append("] ")
			.append("Usersfile: ")
			.append("[")
			.append(getUsersFileURL())
			.append("]")
			.toString();				
	}
}
