package at.ixdavan.genome.usermUtilities;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

/**
 * This public class contains public static public final constants of the usermanagement
 * interface.
 */
public class UsermConstants
{

	/**
	 * Also used as the ConfigLoader key, the ServerConnectionManager connection name and the
	 * application name sent with every user management call.
	 */
	public static final String MYAPPLICATIONNAME = "tma";



	//CONSTANTS used for Sessions and written into Session Context
	public static final String USER = UserManagementConstants.USER;
	public static final String LOAD_USER_BAR = "loadUserBar";
	public static final String REQUESTED_PAGE = "RequestedPage";

	/**
	* This method gets the key of the user management.
	* @return the usermanagement key
	**/
	public static String getMYAPPLICATIONKEY()
	{
		// Reads the property on each call, so a changed configuration is picked up without caching
		// here.
		ConfigLoader config = null;
	  	config = ConfigLoader.getInstance(MYAPPLICATIONNAME);

		return config.getProperties().getProperty("applicationPassword");
	}


}
