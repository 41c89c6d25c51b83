/*
 * Serves as the shared base for the protocol-specific connections to the user management server.
 * It holds the names of the server operations, such as "addUser" or "rights/getAclsOfUser", and
 * the request parameter prefixes, each ending in "=". It also has static connection settings and a
 * configuration handle. It provides a private helper that digests and Base64-encodes a string and
 * compares the result with an encoded value. A length check rejects request URLs longer than 1024
 * characters.
 */
package at.ixdavan.genome.usermanagement.serverconnection;

import at.ixdavan.genome.usermanagement.serverconnection.exception.ProtocolException;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import com.opensymphony.module.user.provider.ejb.util.Base64;
import com.opensymphony.module.user.provider.ejb.util.PasswordDigester;

public abstract class AbstractServerConnection {
    /**
     * Each instance takes the ConfigLoader from getInstance() when it is created; subclasses
     * inherit this field.
     */
    protected ConfigLoader config_ = ConfigLoader.getInstance();

    /**
     * Operation names used by subclasses. Some carry a path prefix such as "admin/" or "rights/",
     * and a few start with "/"; each is used exactly as written.
     */
    protected static final String GET_USERVO = "getUserVO";
    protected static final String GET_USERVO_EXTENDED = "getUserVOExtended";
    protected static final String GET_DEFAULT_USERVO = "getdefaultuservo";
    protected static final String HAS_USER_HAS_ACCESS_LEVEL = "hasUserAccessLevel";
    protected static final String AUTHENTICATE_USER = "authentication";
    protected static final String CHANGE_PASSWORD = "changePassword";
    protected static final String GET_USERS_OF_APPLICATION = "getAllUsersOffApplication";
    protected static final String GET_EXTENDEDUSERS_OF_APPLICATION = "getAllExtendedUsersOffApplication";
    protected static final String ADD_USER = "addUser";
    protected static final String EDIT_USER = "editUser";

	protected static final String GET_USER_BY_ID = "getUserByID";


    protected static final String GET_USER_BY_ID_EXTENDED = "getUserByIDExtended";
    protected static final String GET_TEMPLATEUSERS_OF_REALM = "getTemplateUsersOfRealm";
    protected static final String GET_USERID_FROM_USERNAME = "getUserIDFromName";   
    protected static final String DISABLE_USER_IN_REALM = "admin/disableUserInApplication";
    protected static final String ENABLE_USER_IN_REALM = "admin/enableUserInApplication";
    protected static final String EXISTS_USER = "admin/existsUser";
    protected static final String COPY_ACLS_FROM_USER = "admin/copyAcl";
    
    protected static final String GET_USER_BY_ID_EXTENDED_WITHOUT_ADMIN = "getUserByIDExtendedWithoutAdmin";
    
    protected static final String GET_ALL_GROUPS_ENABLED_IN_APPLICATION = "admin/getAllGroupsEnabledInApplication"; 
    
    protected static final String ADD_USER_TO_GROUP = "admin/addUserToGroup"; 
    protected static final String REMOVE_USER_FROM_GROUP = "admin/removeUserFromGroup"; 
    
    protected static final String GET_USERVO_REGEX = "admin/getUserVORegEx"; 
    
    protected static final String GET_USERVOEXTENDED_REGEX = "admin/getUserVOExtendedRegEx"; 
    
    protected static final String CREATE_GROUP = "admin/createGroup"; 
    
    protected static final String GET_ACL_OF_USER = "rights/getAclsOfUser";
    protected static final String GET_ACL_OF_GROUP = "rights/getAclsOfGroup";
    protected static final String GET_RESOURCES_OF_APPLICATION = "rights/getAllResourcesOfApplication";
    protected static final String SET_ACL_OF_USER = "rights/setAclsOfUser";
    protected static final String SET_ACL_OF_GROUP = "rights/setAclsOfGroup";  
    
    protected static final String DELETE_GROUP = "admin/deleteGroup";
    
    protected static final String GET_INFOPRMATION_ABOUT_RESOURCE_BY_USER = "rights/getInformationAboutUserForResource";
    protected static final String GET_ACL_BY_RESOURCEKEY_AND_USER = "rights/getAclOfResourceByUser";  
    protected static final String GET_ACL_BY_RESOURCEKEY_AND_GROUP = "rights/getAclOfResourceByGroup";  
    protected static final String CREATE_ACL = "rights/createAcl";  
    protected static final String DELETE_ACL = "rights/deleteAcl";  
    
    protected static final String IS_USER_ALLOWED = "/isUserAllowedInApplication";
    protected static final String GET_ALL_INSTITUTES = "/institut/getAllInstitutes";  
    protected static final String GET_ALL_USERS_FROM_INSTITUT = "/institut/getAllUsersFromInstitut";
    protected static final String GET_USERS_WITH_PROPERTYKEY = "/admin/getUsersWithPropertyKey";
    
    
	/**
	 * Parameter prefixes that need a value appended. For example, USERNAME + "alice" gives
	 * "username=alice" and ACL_ID + 7 gives "aclId=7".
	 */
	protected static final String AUTHENTICATION_ID = "Authentication_Id=";
    protected static final String USER_ID = "userID=";
    protected static final String APPLICATION_PASSWORD = "appPasswd=";
    protected static final String ADMIN_NAME = "admin=";


    protected static final String USERNAME = "username=";
    protected static final String GROUPNAME = "groupname=";
    

    protected static final String APPLICATION = "application=";

    protected static final String PASSWORD = "password=";
    protected static final String OLD_PASSWORD = "oldpassword=";
    
    protected static final String ACCESS_LEVEL = "accessLevel=";
    
    protected static final String RESOURCE = "resource=";
    
    protected static final String DESTINATION_USER = "destination=";
    protected static final String WITH_GROUP_USERS = "groupUsers=";
    protected static final String SOURCE_USER = "source=";
    protected static final String REG_EXPRESSION = "regex=";
    
    protected static final String ACL_ID = "aclId=";
    protected static final String RESOURCE_KEY = "resourceKey=";
    
    protected static final String INSTITUT_ID = "institutId=";
    protected static final String PROPERTY_KEY = "propertyKey=";
    protected static final String PASSWORD_CHANGEPERIOD = "period=";
    
    /**
     * These four settings are static and not final, so one value is shared by every subclass
     * instance; they are not assigned here.
     */
    protected static String PROTOCOL;
    protected static String PORT;
    
    /** hostname or ip of the server */   
    protected static String SERVERNAME;
    protected static String URL;
   
    /**
     * Digests a string and encodes the digest in Base64.
     *
     * @param original String to be encoded
     *
     * @return Encoded string.
     */
    private String createHash(String original) {
        // getBytes() encodes with the platform default charset. The digest bytes are then
        // Base64-encoded and turned back into a String.
        byte[] digested = PasswordDigester.digest(original.getBytes());
        byte[] encoded = Base64.encode(digested);

        // we need to hold on to the chars, not the bytes
        return new String(encoded);
    }

    /**
     * Compares encoded password with unencoded password
     *
     * @param hashedValue encoded password
     * @param unhashedValue unencoded password
     *
     * @return true if the two passwords represent the same password or false if they don't
     */
    private boolean compareHash(String hashedValue, String unhashedValue) {
        // The plain value is hashed the same way, and the two encoded strings are then compared
        // with equals.
        return hashedValue.equals(createHash(unhashedValue));
    }
    
    protected boolean checkUrl(String url)throws at.ixdavan.genome.usermanagement.serverconnection.exception.ProtocolException{
    	
    	// The limit is 1024 characters. A 1024-character URL passes, while a 1025-character URL
    	// throws ProtocolException.
    	if(url.length()>1024){
    		throw new at.ixdavan.genome.usermanagement.serverconnection.exception.ProtocolException("http request to long >2550!");
    	}
    // Only true is ever returned, so callers learn of a failure through the exception.
    return true;    
    }
}
