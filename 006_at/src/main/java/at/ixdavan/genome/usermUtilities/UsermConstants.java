package at.ixdavan.genome.usermUtilities;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

public class UsermConstants
{
    /** The name of this application in the user management */
    public static final String MYAPPLICATIONNAME = "tma";

    /** The Name of the Key for the requested page */
    public static final String REQUESTED_PAGE = "RequestedPage";

    /** The Name of the Key which determines if the UserBar is loaded */
    public static final String LOAD_USER_BAR = "loadUserBar";

    /** The Name of the key in UserManagement , which corresponds to the logged in user */
    public static final String USER = UserManagementConstants.USER;

    /** Reads the application password from the application's configuration. */
    public static String getMYAPPLICATIONKEY()
    {
        ConfigLoader aasConfig = null;
        // Configuration is looked up under the application name, so its properties must contain
        // applicationPassword.
        aasConfig = ConfigLoader.getInstance(MYAPPLICATIONNAME);
        return aasConfig.getProperties().getProperty("applicationPassword");
    }
}
