/*
 * Gathers the shared string keys and integer status codes used by the user management classes, on
 * top of those inherited from ServerConstants. Fields that lack final can be reassigned by any
 * class at runtime, and readers then see the latest value.
 */
package at.ixdavan.genome.usermanagement;

import server.Management.util.ServerConstants;

/**
 * Inheriting ServerConstants makes its constants reachable through this class name too.
 */
public class UserManagementConstants extends ServerConstants {
	
	/**
	 * Some versions to keep track
	 */
	
	public static String VERSION = "AAS 1.1 - 21110601";
	
	
	/**
	 * some constants that are used here. 
	 */
	public static  String COOKIENAME = "genome_usermanagement";
	/**
	 * Session attribute key under which CookieManager.createCookie stores the user object.
	 */
	public static  String USER = "ExtendedUserVO";
	public static  String AXIS_URL = "/axis/services/";
	public static  String AXIS_HTTP = "http://";
	public static  String LOGGED_USER = "Username";
	/**
	 * Holds the same text as ADMIN_NAME below, but unlike it this field is not final.
	 */
	public static  String ADMIN_USERNAME = "admin";
	public final static String APPLICATION_KEY = "applicationKey";
	public final static String AUTHENTICATION_ID = "Authentication_Id";
	public static  String APPLICATIONNAME = "ApplicationName";
	public final static String LOAD_USER_BAR="loadUserBar";
	public final static String ACCESS_RIGHTS_LIST = "accessRightsList";
	public final static String PASSWORD_CHANGEPERIOD = "period";
	public final static String EMAIL = "email";
	public final static String FULLNAME = "fullname";
	public final static String RESOURCE = "resource";
	public final static String ACCESS_LEVEL = "accessLevel";
	public final static String USER_ID = "userID";
	public final static String APPLICATION_PASSWORD = "appPasswd";
	/**
	 * Same text as the property that SecurityFactory reads to get the application password used to
	 * unwrap the cookie key.
	 */
	public final static String APP_PASSWORD_PROPERTY = "applicationPassword";
	public final static String LOGIN_PAGE_PROPERTY = "login_page";
	public final static String ADMIN_NAME = "admin";
	public final static String RESOURCE_KEY = "resourceKey";
	public final static String ACL_ID = "aclId";
	public final static String USERNAME = "username";
	public final static String PASSWORD = "password";
	public final static String OLD_PASSWORD = "oldpassword";
	public final static String APPLICATION = "application";
	public final static String WITH_GROUP_USERS = "groupUsers";
	public final static String INCLUDE_GLOBALLY_DISABLED_USERS = "includeGloballyDisabledUsers";
	public final static String DESTINATION_USER = "destination";
	public final static String SOURCE_USER = "source";
	public final static String GROUPNAME = "groupname";
	public final static String REG_EXPRESSION = "regex";
	public final static String INSTITUT_ID = "institutId";
	public final static String PROPERTY_KEY = "propertyKey";
	
	/**
	 * status codes
	 */
	public final static int ACL_HAS_NO_RIGHTS = 0;	
	/**
	 * Both pairs of status codes use the values 0 and 1, so a bare code does not show which pair
	 * it comes from.
	 */
	public final static int ACL_HAS_RIGHTS = 1;
	public final static int IS_WRONG = 0;	
	public final static int IS_OK = 1;
    
	public static String VERSION_OF_KEY = "version";
	
    public static String COOKIE_MAX_AGE = "maxAge";
	
}
