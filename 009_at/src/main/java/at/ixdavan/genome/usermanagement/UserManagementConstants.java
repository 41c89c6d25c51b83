/*
 * Holds the shared names and flags for the user management code: keys for request parameters,
 * session attributes and configuration properties, the login cookie name, and small integer result
 * codes. It extends ServerConstants, so callers reach those inherited constants through this class
 * as well. The fields without final can be reassigned at run time, and any such change is seen by
 * every reader.
 */
package at.ixdavan.genome.usermanagement;

import server.Management.util.ServerConstants;

public class UserManagementConstants extends ServerConstants{

	public static String VERSION = "AAS 0.9.2 - 20041015";
	/**
	 * Name of the login cookie; CookieManager writes it and matches incoming cookies against it
	 * ignoring case.
	 */
	public static String COOKIENAME = "genome_usermanagement";
	/**
	 * Session attribute key under which createCookie stores the user value object.
	 */
	public static String USER = "ExtendedUserVO";
	public static String AXIS_URL = "/axis/services/";
	public static String AXIS_HTTP = "http://";

	public static String LOGGED_USER = "Username";
	public static String ADMIN_USERNAME = "admin";

	public static final String APPLICATION_KEY = "applicationKey";
	public static final String AUTHENTICATION_ID = "Authentication_Id";

	public static String APPLICATIONNAME = "ApplicationName";
	public static final String LOAD_USER_BAR = "loadUserBar";
	public static final String ACCESS_RIGHTS_LIST = "accessRightsList";
	public static final String PASSWORD_CHANGEPERIOD = "period";
	public static final String EMAIL = "email";
	public static final String FULLNAME = "fullname";
	public static final String RESOURCE = "resource";
	public static final String ACCESS_LEVEL = "accessLevel";
	public static final String USER_ID = "userID";
	public static final String APPLICATION_PASSWORD = "appPasswd";
	/**
	 * Configuration property whose value SecurityFactory uses as the DES key to decrypt the cookie
	 * key sent by the server.
	 */
	public static final String APP_PASSWORD_PROPERTY = "applicationPassword";
	public static final String LOGIN_PAGE_PROPERTY = "login_page";
	public static final String ADMIN_NAME = "admin";
	public static final String RESOURCE_KEY = "resourceKey";
	public static final String ACL_ID = "aclId";

	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String OLD_PASSWORD = "oldpassword";
	public static final String APPLICATION = "application";

	public static final String WITH_GROUP_USERS = "groupUsers";
	public static final String INCLUDE_GLOBALLY_DISABLED_USERS = "includeGloballyDisabledUsers";
	public static final String DESTINATION_USER = "destination";
	public static final String SOURCE_USER = "source";
  public static final String GROUPNAME = "groupname";
  public static final String REG_EXPRESSION = "regex";

  public static final String INSTITUT_ID = "institutId";

  public static final String PROPERTY_KEY = "propertyKey";

	/**
	 * Both pairs below use 0 and 1, so a bare number does not tell which pair it came from.
	 */
	public final static int ACL_HAS_NO_RIGHTS = 0;
	public final static int ACL_HAS_RIGHTS = 1;
  public final static int IS_WRONG = 0;
  public final static int IS_OK = 1;

  public static String VERSION_OF_KEY = "version";
  public static String COOKIE_MAX_AGE = "maxAge";
}
