/*
 * Base class for connections to the user management server, holding the shared configuration, the
 * request vocabulary and a few checks. The first group of constants names server operations: some
 * are plain names, and some sit under admin/, rights/ or institut/ paths. The second group holds
 * query parameter prefixes that already end in '=', so a value is appended straight after them.
 * Protocol, port, server name and URL are static, so every subclass instance shares them rather
 * than holding its own; checkConfig reports which of these are still null, and checkUrl limits the
 * length of a request.
 */
package at.ixdavan.genome.usermanagement.serverconnection;

import at.ixdavan.genome.usermanagement.serverconnection.exception.ProtocolException;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import com.opensymphony.module.user.provider.ejb.util.Base64;
import com.opensymphony.module.user.provider.ejb.util.PasswordDigester;

public abstract class AbstractServerConnection {
	protected ConfigLoader config_;
	
	
	public AbstractServerConnection(ConfigLoader config)
	{
		// Kept protected so that subclasses can read their settings from it.
		config_ = config;
	}
   
	
	
    /**
     * Operation names are relative path fragments, plain or prefixed with admin/, rights/ or
     * institut/; each subclass joins them to its base address when it builds a request.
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
    protected static final String GET_USERVOEXTENDED_REGEX = "admin/getUserVOExtendedRegExp";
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
    /**
     * Unlike most operation names, this one and the three below it begin with '/', so code that
     * joins names to a base URL has to allow for both forms.
     */
    protected static final String IS_USER_ALLOWED = "/isUserAllowedInApplication";
    
    protected static final String GET_ALL_INSTITUTES = "/institut/getAllInstitutes";
    protected static final String GET_ALL_USERS_FROM_INSTITUT = "/institut/getAllUsersFromInstitut";
    protected static final String GET_USERS_WITH_PROPERTYKEY = "/admin/getUsersWithPropertyKey"; 
    /**
     * Parameter prefixes include the '=', so USER_ID followed by 42 gives "userID=42"; the
     * separators between parameters are not part of these constants.
     */
    protected static final String AUTHENTICATION_ID = "Authentication_Id=";
    protected static final String USER_ID = "userID=";
    protected static final String APPLICATION_PASSWORD = "appPasswd=";
    protected static final String ADMIN_NAME = "admin=";
    protected static final String USERNAME = "username=";
    protected static final String GROUPNAME = "groupname=";
    protected static final String APPLICATION = "application=";
    protected static final String EMAIL = "email=";
    protected static final String FULLNAME = "fullname=";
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
     * Static and not final, so every subclass and instance sees the same four values, and one
     * assignment changes them for all connections in the JVM.
     */
    protected static String PROTOCOL;
    protected static String PORT;
    protected static  String SERVERNAME;
    protected static String URL;
    

    /**
     * Hashes the text with PasswordDigester and Base64-encodes the digest; getBytes uses the
     * platform default charset, so equal hashes on two machines rely on matching defaults.
     */
    private String createHash(String original)
    {
       byte[] digested = PasswordDigester.digest(original.getBytes());
       byte encoded[] = Base64.encode(digested);
       return new String(encoded);
    }

    private boolean compareHash(String hashedValue, String unhashedValue)
    {
       // Rehashes the plain value and compares the strings, so the stored hash must be in the same
       // Base64 form that createHash produces.
       return hashedValue.equals(createHash(unhashedValue));
    }
    protected boolean checkUrl(String url) throws ProtocolException
    {
      // Only the length is checked: a URL of up to 1024 characters passes and returns true, and
      // one of 1025 throws ProtocolException.
      if ( url.length () > 1024 )
      {
        throw new ProtocolException ( "http request to long >2550!" );
      }
      return true;
    }
    protected void checkConfig()
    {
       // Each missing setting prints a banner to standard output and the method carries on;
       // nothing is thrown, and URL is not checked.
       if ( PORT == null )
       {
         System.out.println ( "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" );
         System.out.println ( "!                                         !" );
         System.out.println ( "! No Port for Usermanagement server set   !" );
         System.out.println ( "!                                         !" );
         System.out.println ( "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" );
       }
       if ( SERVERNAME == null )
       {
         System.out.println ( "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" );
         System.out.println ( "!                                         !" );
         System.out.println ( "! No URL for Usermanagement server set   !" );
         System.out.println ( "!                                         !" );
         System.out.println ( "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" );
     }
     if ( PROTOCOL == null )
     {
       System.out.println ( "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" );
       System.out.println ( "!                                         !" );
       System.out.println ( "! No PROTOCOL for Usermanagement server set   !" );
       System.out.println ( "!                                         !" );
       System.out.println ( "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" );
   }
    
    }
}
