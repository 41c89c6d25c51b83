/*
 * Abstract base for server connections that keeps a ConfigLoader, the literal operation names and
 * "key=" parameter prefixes for server requests, and connection settings held in static fields.
 * Because PROTOCOL, PORT, SERVERNAME and URL are static, every subclass instance shares one set of
 * values, so assigning them through one instance changes them for all. checkUrl caps request
 * length by throwing, while checkConfig only prints warnings for missing settings and lets the
 * caller go on. Two private helpers turn a string into a Base64-encoded digest and compare such
 * digests.
 */
package at.ixdavan.genome.usermanagement.serverconnection;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.serverconnection.exception.ProtocolException;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import com.opensymphony.user.provider.ejb.util.Base64;
import com.opensymphony.user.provider.ejb.util.PasswordDigester;

/**
 * Subclasses must call the constructor with a ConfigLoader and build requests from the constants
 * below.
 */
public abstract class AbstractServerConnection
{
    /**
     * Set once by the constructor and never checked for null here, so a null ConfigLoader is
     * stored as given.
     */
    protected ConfigLoader config_ = null;

    /**
     * Operation names as exact literal strings; case, spelling and slashes differ between entries,
     * for example some sit under admin/, rights/ or cookie/, so copy them as written rather than
     * normalising them.
     */
    protected final static String GET_USERVO = "getUserVO";
    protected final static String GET_USERVO_EXTENDED = "getUserVOExtended";
    protected final static String GET_DEFAULT_USERVO = "getdefaultuservo";
    protected final static String HAS_USER_HAS_ACCESS_LEVEL = "hasUserAccessLevel";
    protected final static String AUTHENTICATE_USER = "authentication";
    protected final static String LOGOUT_USER = "logoutUser";
    protected final static String REFRESH_AUTHENTICATION_ID = "refreshAuthenticationId";
    protected final static String CHANGE_PASSWORD = "changePassword";
    protected final static String GET_USERS_OF_APPLICATION = "getAllUsersOffApplication";
    protected final static String GET_EXTENDEDUSERS_OF_APPLICATION = "getAllExtendedUsersOffApplication";
    protected final static String ADD_USER = "addUser";
    protected final static String EDIT_USER = "editUser";
    protected final static String GET_USER_BY_ID = "getUserByID";
    protected final static String GET_USER_BY_ID_EXTENDED = "getUserByIDExtended";
    protected final static String GET_TEMPLATEUSERS_OF_REALM = "getTemplateUsersOfRealm";
    protected final static String GET_USERID_FROM_USERNAME = "getUserIDFromName";
    protected final static String DISABLE_USER_IN_REALM = "admin/disableUserInApplication";
    protected final static String ENABLE_USER_IN_REALM = "admin/enableUserInApplication";
    protected final static String EXISTS_USER = "admin/existsUser";
    protected final static String COPY_ACLS_FROM_USER = "admin/copyAcl";
    protected final static String GET_USER_BY_ID_EXTENDED_WITHOUT_ADMIN = "getUserByIDExtendedWithoutAdmin";
    protected final static String GET_ALL_GROUPS_ENABLED_IN_APPLICATION = "admin/getAllGroupsEnabledInApplication";
    protected final static String ADD_USER_TO_GROUP = "admin/addUserToGroup";
    protected final static String REMOVE_USER_FROM_GROUP = "admin/removeUserFromGroup";
    protected final static String GET_USERVO_REGEX = "admin/getUserVORegEx";
    protected final static String GET_USERVOEXTENDED_REGEX = "admin/getUserVOExtendedRegExp";
    protected final static String CREATE_GROUP = "admin/createGroup";
    protected final static String GET_ACL_OF_USER = "rights/getAclsOfUser";
    protected final static String GET_ACL_OF_GROUP = "rights/getAclsOfGroup";
    protected final static String GET_RESOURCES_OF_APPLICATION = "rights/getAllResourcesOfApplication";
    protected final static String SET_ACL_OF_USER = "rights/setAclsOfUser";
    protected final static String SET_ACL_OF_GROUP = "rights/setAclsOfGroup";
    protected final static String DELETE_GROUP = "admin/deleteGroup";
    protected final static String GET_COOKIE_KEY = "cookie/getCookieKey";
    protected final static String GET_INFOPRMATION_ABOUT_RESOURCE_BY_USER = "rights/getInformationAboutUserForResource";
    protected final static String GET_ACL_BY_RESOURCEKEY_AND_USER = "rights/getAclOfResourceByUser";
    protected final static String GET_ACL_BY_RESOURCEKEY_AND_GROUP = "rights/getAclOfResourceByGroup";
    protected final static String CREATE_ACL = "rights/createAcl";
    protected final static String DELETE_ACL = "rights/deleteAcl";
    /**
     * Unlike the entries above, these four begin with a slash, which stays part of the string.
     */
    protected final static String IS_USER_ALLOWED = "/isUserAllowedInApplication";
    protected final static String GET_ALL_INSTITUTES = "/institut/getAllInstitutes";
    protected final static String GET_ALL_USERS_FROM_INSTITUT = "/institut/getAllUsersFromInstitut";
    protected final static String GET_USERS_WITH_PROPERTYKEY = "/admin/getUsersWithPropertyKey";

	// parameter
    protected final static String AUTHENTICATION_ID = "Authentication_Id=";
    /**
     * Each prefix already ends in "=", so a query part is formed by appending the raw value, for
     * example USER_ID + 42 gives "userID=42".
     */
    protected final static String USER_ID = "userID=";
    protected final static String APPLICATION_PASSWORD = "appPasswd=";
    /**
     * Built from the UserManagementConstants key names, so renaming those constants changes the
     * parameter names sent here.
     */
    protected final static String VERSION_OF_KEY = UserManagementConstants.VERSION_OF_KEY + "=";
    protected final static String COOKIE_MAX_AGE = UserManagementConstants.COOKIE_MAX_AGE + "=";
    protected final static String ADMIN_NAME = "admin=";
    protected final static String USERNAME = "username=";
    protected final static String GROUPNAME = "groupname=";
    protected final static String APPLICATION = "application=";
    protected final static String EMAIL = "email=";
    protected final static String FULLNAME = "fullname=";
    protected final static String PASSWORD = "password=";
    protected final static String OLD_PASSWORD = "oldpassword=";
    protected final static String ACCESS_LEVEL = "accessLevel=";
    protected final static String RESOURCE = "resource=";
    protected final static String DESTINATION_USER = "destination=";
    protected final static String WITH_GROUP_USERS = "groupUsers=";
    protected final static String INCLUDE_GLOBALLY_DISABLED_USERS = "includeGloballyDisabledUsers=";
    protected final static String SOURCE_USER = "source=";
    protected final static String REG_EXPRESSION = "regex=";
    protected final static String ACL_ID = "aclId=";
    protected final static String RESOURCE_KEY = "resourceKey=";
    protected final static String INSTITUT_ID = "institutId=";
    protected final static String PROPERTY_KEY = "propertyKey=";
    protected final static String PASSWORD_CHANGEPERIOD = "period=";

    /**
     * Static and initially null, so one value is shared by all instances and subclasses;
     * checkConfig reports which of PORT, SERVERNAME and PROTOCOL are still null, but URL is not
     * checked.
     */
    protected static String PROTOCOL = null;
    protected static String PORT = null;
    protected static String SERVERNAME = null;
    protected static String URL = null;


    /**
     * Only stores the loader; it neither reads configuration nor fills the static connection
     * fields.
     */
    public AbstractServerConnection(ConfigLoader config)
    {
        config_ = config;
    }

    /**
     * Digests the string's bytes with PasswordDigester and Base64-encodes the result, so equal
     * inputs always yield the same text.
     */
    private String createHash(String orig)
    {

        // getBytes() uses the platform default charset, so non-ASCII input can hash differently on
        // machines with different default encodings.
        byte[] hashed = PasswordDigester.digest(orig.getBytes());
        byte[] base64 = Base64.encode(hashed);
        return new String(base64);
    }

    /**
     * Recomputes the digest of orig and compares it as text with the stored hash; a null hash
     * throws NullPointerException instead of returning false.
     */
    private boolean compareHash(String hash, String orig)
    {
        String result = createHash(orig);

        return hash.equals(result);
    }

    /**
     * Returns true or throws and never returns false; a null URL throws NullPointerException at
     * the length check.
     */
    protected static boolean checkUrl(String theURL) throws ProtocolException
    {
        // The limit counts characters, not bytes: a 1024-character URL passes, while a
        // 1025-character one throws ProtocolException.
        final int max_length_of_http_request = 1024;

        if (theURL.length() > max_length_of_http_request)
        {
            throw new ProtocolException("http request to long >2550!");
        }
        else
        {
            return true;
        }
    }

    /**
     * Only reports problems: each missing setting prints its own banner to standard output, and no
     * exception is thrown, so a later request can still run with null values.
     */
    protected void checkConfig()
    {
        // The three checks are independent, so with all three fields null, three banners are
        // printed, in the order PORT, SERVERNAME, PROTOCOL.
        if (PORT == null)
        {
            System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            System.out.println("!                                         !");
            System.out.println("! No Port for Usermanagement server set   !");
            System.out.println("!                                         !");
            System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        }

        if (SERVERNAME == null)
        {
            System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            System.out.println("!                                         !");
            System.out.println("! No URL for Usermanagement server set   !");
            System.out.println("!                                         !");
            System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        }

        if (PROTOCOL == null)
        {
            System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            System.out.println("!                                         !");
            System.out.println("! No PROTOCOL for Usermanagement server set   !");
            System.out.println("!                                         !");
            System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        }

    }
}
