package at.ixdavan.genome.usermanagement.utils.genome;

import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

/**
 * Provides some usermanagement-utils access method
 * for certain private constants via properties to the components
 */
public class GenomeUserManagementUtils {

	
	/**
	 * Returns null when the application's properties lack the "applicationPassword" key.
	 */
	public static String getApplicationKey(String application_name) {
		ConfigLoader aasConfig = null;									  
		aasConfig = ConfigLoader.getInstance( application_name );
		return aasConfig.getProperties().getProperty("applicationPassword");
	}
}
