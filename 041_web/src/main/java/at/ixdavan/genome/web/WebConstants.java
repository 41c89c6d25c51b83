package at.ixdavan.genome.web;

import server.Management.util.ServerConstants;

/**
 * Shared key names for session and request attributes, forwards and form values. A JSP and an
 * action only find the same object when both use the same key here. Constants marked final are
 * copied into every class that uses them when it is compiled, so changing one means recompiling
 * all its users. Fields without final are not copied this way, and any code can reassign them at
 * runtime for the whole application.
 */
public class WebConstants
    {
       /*
         * Standard constants; applicationkey
         */
       final static public String MY_APPLICATION_KEYSTRING = "YOUR_APPLICATION_KEY";
       /**
        * Stored in the session under APPLICATIONNAME.
        */
       final static public String MY_APPLICATION_NAME = "UserManagement";

       final static public String AUTHENTICATION_INFORMATIVE_MESSAGE = "informativeMessageFromAuthentication";

       /**
        * Not final, so assigning it anywhere changes the session key for every user of this class.
        */
       static public String USER = "ExtendedUserVO";

       /*
        * key for the application saved in the session
        */
       final static public String APPLICATION_KEY = "applicationKey";


       /*
        * key for the application name saved in the session
        */

       final static public String APPLICATIONNAME = "ApplicationName";

       /*
        * success message of the backend call
        */
       final static public String SUCCESS = "success";

       /*
        * success message of the backend call when creating a new user/group to a user
        */
       final static public String SUCCESS_CREATED = "success";

       /*
        * key for the rightsVO object
        */
       final static public String SHOW_RIGHTSVO = "showrights";

       /*
        * key for the userlist combobox
        */
       final static public String SHOW_USER_COMBOBOX = "showusers";
       /*
        * key for the message no edit or delete rights for users from another client
        */
       final static public String SHOW_USER_NO_EDIT_DELETE_RIGHTS = "noEditDeleteRightsForUser";
       /*
        * key for the usergroups combobox
        */
       final static public String SHOW_GROUP_COMBOBOX = "showugroups";

       /*
        * key for the isAdmin boolean
        */
       final static public String ISADMIN = "isAdmin";

       /*
        * key for the loggedUser String
        */
       final static public String LOGGED_USER = "Username";

        /*
        * key for the Bashlist Object
        */
       final static public String BASHLIST = "BashList";

       /*
        * key for the Ldap List Object
        */
       final static public String LDAPLIST = "ldapList";

       /*
        * key for the Windows List Object
        */
       final static public String WINDOWSLIST = "winList";

       /*
        * key for the Special Samba Group List Object
        */
       final static public String SAMBAGROUPLIST = "sambaList";

       /*
        * key for the list of realms from which a user realm administrator
        * can create/view users and groups
        */
       final static public String SHOW_REALM_ADMIN = "showAdminRealms";

       /*
        * key for the password change period
        */
       final static public String PASSWORD_CHANGEPERIOD = "period";

       /*
        * values for possible password change periods/restrictions
        */
       final static public String CHANGE_WEEKLY = ServerConstants.PERIODE_WEEKLY;
       /**
        * These values are copied from ServerConstants so that web and server code compare equal
        * period strings. If the ServerConstants fields are compile-time constants, their values
        * are copied into this class when it is compiled, and a change there needs a rebuild here
        * as well.
        */
       final static public String CHANGE_MONTHLY = ServerConstants.PERIODE_MONTHLY;
       final static public String CHANGE_BI_YEARLY = ServerConstants.PERIODE_BI_YEARLY;
       final static public String CHANGE_YEARLY = ServerConstants.PERIODE_YEARLY;
       final static public String CHANGE_NEVER = ServerConstants.PERIODE_NEVER;

       final static public String SAMBA_SERVER_ENABLED = "sambaServerEnabled";

       /*****************************************************************************/

       /*
        * display user data for editing
        */
       static public String EDIT_USER = "Edit_User";

       /*
        * display user data for new user creation
        */
       static public String NEW_USER = "New_User";

       /* key for the implemented xml-rulefile and method to get the keylist */
       static public String KEYLIST = "KeyList";
      /* key for the Userlist */
      final static public String USERLIST = "UserList";

      /**
       * The key text does not match the constant name. Both the page and the action must use the
       * constant, not a literal.
       */
      final static public String USER_CANNOT_BE_REMOVED_LIST = "UserRemovedList";

      /* key for the Grouplist */
      final static public String GROUPLIST = "GroupList";
       /* key for the orphaned Group Administration Grouplist */
      final static public String GROUPADMINLIST = "GroupAdminList";
      /* key for the user group admin list */
      final static public String USER_ADMINLIST = "UserAdminList";

      /*
       * key for a global status string which can be displayed on the
       * web interface
       */
      final static public String GLOBAL_STATUS = "globalStatus";

      /* key for the list of enabled and disabled users (for set enabled/disabled page) */
       static public String USER_ENABLED_LIST = "UserEnabledList";

       /* key for the list of unix servers */
       static public String UNIXSERVER_LIST = "unixserver_list";
       /* key for the list of unix servers where User is enabled*/
       static public String USER_AT_SERVER_LIST = "useratserverlist";
       /* key for the list of default usernames */
       static public String DEFAULT_USER_LIST = "DefaultUserList";
       /* key for the list of default usergroup names */
       static public String DEFAULT_GROUP_LIST = "DefaultGroupList";

       /* key for the list of enabled and disabled groups (for set enabled/disabled page) */
       static public String GROUP_ENABLED_LIST = "GroupEnabledList";

       /* key for the list of shared and not shared groups (for add/remove groups to shared groups page) */
       static public String GROUP_SHARED_LIST = "GroupSharedList";

       /* key for list of groups to share to other server of an user */
       static public String GROUPS_TO_SHARE_LIST = "GroupsToShareList";

       /* key for the list of groups a user is member of */
       final static public String GROUP_OF_USER = "groupsOfUser";

      /* key for the list of applications */
       static public String APPLICATION_LIST = "ApplicationList";

       /* key for the full list of applications (used in searching) */
       static public String APPLICATION_FULL_LIST = "ApplicationFullList";

       /* key for the LoggingInfo Object */
       static public String LOGGING_INFO = "loggingInfo";

       /* key for the xmlrulefile.properties file */
       static public String XML_RULEFILE = "xmlrulefile";
       /* flag for name of parameter under creation: method | applicationkey ... */
       static public String TODOACTION = "actionToDo";
       /* value in KEYMAP_FILE for "true" */
       static public String ACTION = "true";
       /* value in KEYMAP_FILE for rights */
       static public String READRIGHT = "R";
       /**
        * Single-letter right codes, as in the KEYMAP_FILE values. The values ending in "|" below
        * are the same letters followed by a separator; READ, for example, is READRIGHT plus "|".
        */
       static public String WRITERIGHT = "W";
       static public String UPDATERIGHT = "U";
       static public String NEWRIGHT = "N";
       static public String DELETERIGHT = "D";
       /**
        * A right string built from these pieces looks like "R|W|"; whatever splits or searches it
        * must use the same "|" separator.
        */
       static public String READ = "R|";
       static public String WRITE = "W|";
       static public String UPDATE = "U|";
       static public String NEW = "N|";
       static public String DELETE = "D|";
       /* key for struts cancel button id */
       static public final String HTML_CANCEL = "org.apache.struts.taglib.html.CANCEL";

       /* common variables for TRUE and FALSE values */
       static public final String TRUE="TRUE";
       /**
        * Uppercase text, so comparing it with "true" or "false" from a request parameter only
        * matches when the case is ignored.
        */
       static public final String FALSE="FALSE";

       /*
        * Constants used for struts actions
        */
       static public String ACTION_SUCCESS = "action_success";
       /**
        * Not final: other code can reassign the forward names, and every later lookup then uses
        * the new value.
        */
       static public String ACTION_ERROR = "action_error";
       static public final String ACTION_VIEW_EDIT = "ViewEdit";
       static public final String ACTION_CREATE_EDIT = "CreateEdit";

       /**
        * The key text equals the constant name for each of these selection and right flags.
        */
       static public String REALM_SELECTED = "REALM_SELECTED";
       static public String RESOURCE_SELECTED = "RESOURCE_SELECTED";
       static public String MEMBER_SELECTED = "MEMBER_SELECTED";
       static public String IS_READ = "IS_READ";
       static public String IS_WRITE = "IS_WRITE";
       static public String IS_NEW = "IS_NEW";
       static public String IS_UPDATE = "IS_UPDATE";
       static public String IS_DELETE = "IS_DELETE";

       /**
        * Constants used by all Actions
        */
       final static public String LOGIN_PAGE = "/jsps/admin/login.jsp";
       /**
        * Not the same as SUCCESS: the backend call answers "success", while this is a separate
        * forward name.
        */
       final static public String SERVER_SUCCESS = "server_success";

       /**
        * USER constants
        */
       static public String DELETED_USER = "";
       /**
        * Not final and shared by the whole application, so a value assigned by one request is seen
        * by all others.
        */
       final static public String EMAIL = "email";
       final static public String ACCOUNT_START_DATE = "startdate";
       final static public String ACCOUNT_EXPIRE_DATE = "expiredate";
       final static public String PICTURE_URL = "picture_url";
       /**
        * Together with LOGIN_PAGE, this is a path and not a logical forward name, so it must match
        * a real resource in the web application.
        */
       final static public String LOGIN_ERROR = "/loginerror.html";

       /**
        * Each KEY_ name pairs with a DATA_ name of the same type; the number and decimal constants
        * are listed in a different order in the two groups, so look them up by name, not by
        * position.
        */
       final static public String KEY_DATA = "key_data";
       final static public String KEY_DATE = "key_date";
       final static public String KEY_STRING = "key_string";
       final static public String KEY_DECIMAL = "key_decimal";
       final static public String KEY_NUMBER = "key_number";

       final static public String DATA_DATA = "data_data";
       final static public String DATA_DATE = "data_date";
       final static public String DATA_STRING = "data_string";
       final static public String DATA_NUMBER = "data_number";
       final static public String DATA_DECIMAL = "data_decimal";


       /**
        * Constants for actions
        */
       final static public String ACTION_CHANGE_FULLNAME = "changeFullname";
       /**
        * Not final, so it can be reassigned at runtime and the new value is visible everywhere.
        */
       static public String CREATED_GROUP = "";

       /**
        * Constants for namings
        */
       final static public String REALM = "realm";
       /**
        * The key text equals the constant name.
        */
       final static public String NUM_KEY = "NUM_KEY";

       final static public String SUCCESS_MESSAGE = "successMessage";

       /**
        * Default filename for filter properties
        */
       final static public String FILTERUSER_FILENAME = "IgnoreUser.properties";

       /**
        * Constants for Forwards
        */
       final static public String TEMPLATE_USERS = "templateUsers";
       /**
        * Forward names: each one must match a forward declared in the Struts configuration.
        */
       final static public String RIGHTS_LIST = "rightsList";
       final static public String INSTITUT_LIST = "institutList";
       final static public String INSTITUT_ADD_MEMBERLIST = "additionalMemberList";
       final static public String INSTITUT_TO_ADD_LIST = "toAddMemberList";
       final static public String INSTITUT_ADMIN_LIST = "instituteAdminList";
       final static public String INSTITUT_TO_ADMIN_LIST = "institutePossibleAdmin";
       /**
        * The spelling "MEMEBER" and "INDIREKT" appears in the constant names only; the key texts
        * are what pages compare against.
        */
       final static public String INSTITUT_MAIN_MEMEBERLIST = "mainMemberList";
       final static public String INSTITUT = "institut";
       final static public String INSTITUT_MAIN_INSTITUTE = "mainInstituteOfInstitute";
       final static public String INSTITUT_MAIN_EDIT_INSTITUTE = "mainEditInstituteOfInstitute";
       final static public String INSTITUT_SUB_INSTITUTES = "subInstitutesOfInstitute";
       final static public String INSTITUTE_INDIREKT_MEMEBERLIST = "indirektInstituteMemberlist";
       final static public String INSTITUTE_DIREKT_ADMINS = "instituteDirektAdmins";
       final static public String INSTITUTE_INDIREKT_ADMINS = "instituteIndirektAdmins";
       final static public String SERVER_LIST = "serverList";
       final static public String ACL_LIST = "aclList";
       final static public String RESOURCE_LIST = "resourceList";
       final static public String RESOURCE_DELETE_LIST = "resourceDeleteList";
       final static public String REMOTE_SERVER_LIST = "remoteServerList";

       final static public String APPLICATION_OF_USER = "applicationOfUser";
       final static public String APPLICATION_OF_GROUP = "applicationOfGroup";
       final static public String INSTITUT_MEMEBERLIST = "institutMemberList";
       final static public String ACL_IMPORT_VO = "aclImportVO";
       final static public String ACL_IMPORT_GROUPS = "aclImportGroups";
       final static public String ACL_IMPORT_RESOURCES = "aclImportResources";
       final static public String ACL_IMPORT_ACLS = "aclImportAcls";
       final static public String ACL_IMPORT_REALM = "aclImportRealm";
       final static public String ACL_USER_NAME = "aclUsername";
       final static public String USERS_OF_GROUP_LIST = "usersOfGroupList";
       /**
        * Both keys are kept on purpose: this one lists every user of a group, the next one only
        * users inside it.
        */
       final static public String USER_OF_GROUP = "usersOfGroup"; // for displaying ALL users in a group
       final static public String USER_IN_GROUP = "usersInGroup"; // for displaying all users IN a group

       /**
        * EventMap constants
        */
       final static public String MESSAGE = "message";
       /**
        * Keys of the event map; sender and receiver must use the same constant for each entry.
        */
       final static public String FULLNAME = "fullname";
       final static public String SHOW_SAMBA_ACCOUNT = "withSamba";
       final static public String RESOURCE = "resource";
       final static public String ACCESS_LEVEL = "accessLevel";
       final static public String AUTHENTICATION_ID = "Authentication_Id";
       final static public String USER_ID = "userID";
       final static public String USER_VO = "userVO";
       final static public String APPLICATION_PASSWORD = "appPasswd";
       final static public String RESOURCE_KEY = "resourceKey";
       final static public String ACL_ID = "aclId";
       final static public String USERNAME = "username";
       /**
        * PASSWORD and OLD_PASSWORD are separate keys, so a password change can carry both values
        * in one map.
        */
       final static public String PASSWORD = "password";
       final static public String OLD_PASSWORD = "oldpassword";
       final static public String APPLICATION = "application";
       final static public String WITH_GROUP_USERS = "groupUsers";
       final static public String INCLUDE_GLOBALLY_DISABLED_USERS = "includeGloballyDisabledUsers";
       final static public String DESTINATION_USER = "destination";
       final static public String SOURCE_USER = "source";
       final static public String ADMIN_USERNAME = "admin";
       final static public String GROUPNAME = "groupname";
       final static public String REG_EXPRESSION = "regex";
       final static public String INSTITUT_ID = "institutId";
       final static public String PROPERTY_KEY = "propertyKey";

       /**
        * Constants for display
        */
       static public String SHOW_ACTION_UPDATE = "update";
       /**
        * These display values are the same text as ACTION_DISPLAY_ALL, ACTION_DISPLAY_DEFAULT and
        * ACTION_UPDATE further down, so a comparison against either constant matches the same
        * request value.
        */
       static public String SHOW_ACTION_DISPLAY_ALL = "display_all";
       static public String SHOW_ACTION_DISPLAY_DEFAULT = "display_default";
       static public String SHOW_ACTION_SUBMIT = "submit";
       /**
        * Differs from SHOW_ACTION_SUBMIT only in case, so a case-sensitive comparison tells the
        * two apart.
        */
       static public String ACTION_SUBMIT = "Submit";
       static public String SHOW_ACTIVEAPPS = "activeApps";
       static public String SHOW_INACTIVEAPPS = "inactiveApps";
       static public String SHOW_MEMEBERS_OF_GROUP = "membersOfGroup";


       /**
        * Names of display-column switches. Pages and the actions that read them must use the same
        * constant.
        */
       static public String SHOW_FULLNAME = "showFullname";
       static public String SHOW_EMAIL = "showEmail";
       static public String SHOW_LASTLOGIN = "lastLoginDate";
       static public String SHOW_LASTLOGINREALM = "lastLoginRealm";
       static public String SHOW_EXPIREDATE = "showExpireDate";
       static public String SHOW_STARTDATE = "showStartDate";
       static public String SHOW_SAMBAGROUPNAME = "showSambaGroupname";
       static public String SHOW_LOGINSHELL = "showLoginShell";
       /**
        * The key text is spelled "Diretory"; pages must use the constant so the lookup still
        * matches.
        */
       static public String SHOW_HOMEDIRECTORY = "showHomeDiretory";
       static public String SHOW_UID = "showUid";

	   /* HashMap, which sets and displays the user enabled/disabled status */
       static public String SHOW_AND_SET_USER_ENABLED_LIST = "ShowAndSetUserEnabledList";

       /**
        * Not final; reassigning one changes the key used by every page for the rest of the run.
        */
       static public String SHOW_APP_AUTH_STATUS = "appAuthStatus";
       static public String SHOW_LDAP_AUTH_STATUS = "ldapAuthStatus";
       final static public String USER_SHOW_DISPLAY_BAR = "showUserDisplayBar";
       final static public String SHOW_INSTITUTES = "instituts";

       static public String SHOW_WINDOWS_DOMAIN = "showWindowsDomain";
       static public String SHOW_LOGON_SCRIPT   = "showLoginScript";
       static public String SHOW_PROFILE_PATH   = "showProfilePath";
       static public String SHOW_WINDOWS_HOME_DIR = "showWindowsHomeDir";
       static public String SHOW_USER_SID   = "showUserSid";
       static public String SHOW_DIR_DRIVE = "showDirDrive";

       /**
        * SHOW_INSTITUT_EMAIL below has the same value "showEmail" as SHOW_EMAIL, so where both
        * sets of display switches share one map, setting either one affects both.
        */
       static public String SHOW_ID = "showID";
       static public String SHOW_NAME = "showName";
       static public String SHOW_CITY = "showcity";
       static public String SHOW_ADDRESS = "showAddress";
       static public String SHOW_INSTITUT_EMAIL = "showEmail";
       static public String SHOW_FAX = "showFax";
       static public String SHOW_TELEPHONE = "showTelephone";
       static public String SHOW_COUNTRY = "showcountry";
       /**
        * Same value "create" as SUBMIT_CREATE, so either constant matches a submit value of
        * "create".
        */
       static public String CREATE_INSTITUT = "create";
       static public String CREATE_INSTITUT_RETURN_PAGE = "returnPage";
       static public String TAB = "Tab";
       static public String TAB_ACTION_CHANGE = "ChangeTab";
       static public String RETURN_PAGE = "ReturnPage";
       /**
        * Separate from RETURN_PAGE, so a request can say that no return page applies.
        */
       static public String RETURN_PAGE_NONE = "ReturnPageNone";

       /**
        * ACTION_RETURN and ACTION_RETURNING are different values and must not be used for each
        * other.
        */
       static public String ACTION_RETURN = "return";

       static public String ACTION_RETURNING = "returning";

       static public String ACTION_UPDATE = "update";
       /**
        * The same text as SHOW_ACTION_DISPLAY_ALL, but this constant is final.
        */
       static public final String ACTION_DISPLAY_ALL = "display_all";
       static public final String ACTION_DISPLAY_DEFAULT = "display_default";
       static public String ACTION_ACTION = "action";
       /**
        * Shown text containing a space, not a lookup key.
        */
       static public final String AVAILABLE_NOT = "not available";

       /* submit name constants */
       final static public String SUBMIT_NAME = "submitName";
       /**
        * SUBMIT_NAME names the form field, and these constants are the values that field can
        * carry.
        */
       final static public String SUBMIT_CREATE = "create";
       final static public String SUBMIT_UPDATE = "update";
       final static public String SUBMIT_SHOW = "show";

       /**
        * Separate from USERNAME, so one form can carry both the current and the new name.
        */
       final static public String UPDATE_USERNAME = "updateUsername";

       /**
        * Action names used for form entries (shared by form and action)
        */
       final static public String ACTION_TOGGLE_GROUP    = "ToggleGroup";
       /**
        * Used by both the form and the action. Renaming a value on one side only breaks toggling
        * and the select-all and select-none buttons.
        */
       final static public String ACTION_TOGGLE_RESOURCE = "ToggleResource";
       final static public String ACTION_ALL_GROUPS      = "allGroups";
       final static public String ACTION_NONE_GROUPS     = "noGroups";
       final static public String ACTION_ALL_RESOURCES   = "allResources";
       final static public String ACTION_NONE_RESOURCES  = "noResources";
       final static public String ACTION_ALL_ACLS        = "allAcls";
       final static public String ACTION_NONE_ACLS       = "noAcls";

	   // sambaProjects.jsp  and Samba Projektordner Datenstrukturen
	   final static public String PROJECT_GROUP_LIST_READ  	   = "groupsAddableToProjectRead";
	   /**
	    * Read and write lists are kept apart, and so are addable and already-added entries, giving
	    * four group lists and four user lists.
	    */
	   final static public String PROJECT_GROUP_LIST_WRITE 	   = "groupsAddableToProjectWrite";
	   final static public String PROJECT_GROUP_LIST_ADDED_READ   = "groupsAddedToProjectRead";
	   final static public String PROJECT_GROUP_LIST_ADDED_WRITE   = "groupsAddedToProjectWrite";
	   final static public String PROJECT_USER_LIST_READ  	   = "usersAddableToProjectRead";
	   final static public String PROJECT_USER_LIST_WRITE 	   = "usersAddableToProjectWrite";
	   final static public String PROJECT_USER_LIST_ADDED_READ   = "usersAddedToProjectRead";
	   final static public String PROJECT_USER_LIST_ADDED_WRITE   = "usersAddedToProjectWrite";
	   final static public String PROJECT_VO="projectVO";
	   final static public String PROJECT_SHOW_DISPLAY_BAR = "showProjectDisplayBar";
	   final static public String PROJECT_ID = "projectId";
	   final static public String PROJECT_NAME = "projectName";
	   final static public String PROJECT_COLLECTION = "sambaProjects";
	   /**
	    * Separate from PROJECT_COLLECTION, so the delete page can hold its own list without
	    * replacing the one being shown.
	    */
	   final static public String PROJECT_COLLECTION_DELETE = "sambaProjectsDelete";
       /**
        * Keys for taskbar
        */
       final static public String TASKBAR_ACTION_DISPLAY_QUERY_BAR = "display_query_bar";
       /**
        * Display and hide actions come in pairs for each bar. The TASKBAR_SHOW_ keys below hold
        * the current state of each bar.
        */
       final static public String TASKBAR_ACTION_HIDE_QUERY_BAR = "hide_query_bar";
       final static public String TASKBAR_ACTION_DISPLAY_TASKS_BAR = "display_tasks_bar";
       final static public String TASKBAR_ACTION_HIDE_TASKS_BAR = "hide_tasks_bar";
       final static public String TASKBAR_ACTION_DISPLAY_DISPLAY_BAR = "display_display_bar";
       final static public String TASKBAR_ACTION_HIDE_DISPLAY_BAR = "hide_display_bar";
       final static public String TASKBAR_SHOW_QUERY = "taskbar_show_query";
       final static public String TASKBAR_SHOW_TASKS = "taskbar_show_tasks";
       final static public String TASKBAR_SHOW_EDIT_DISPLAY = "taskbar_show_edit_display";

       /**
        * Keys for computer
        */
       final static public String COMPUTER_ID = "computerId";
       /**
        * Follows the same layout as the project keys: id, name, collection, delete collection and
        * value object.
        */
       final static public String COMPUTER_NAME = "computerName";
       final static public String COMPUTER_COLLECTION = "computers";
       final static public String COMPUTER_COLLECTION_DELETE = "computersDelete";
       final static public String COMPUTER_VO = "computerVO";

       /**
        * keys for unix server
        */
       final static public String UNIX_SERVER_NAME = "unixServerName";
       /**
        * Follows the same layout, with the server name used as the identifier because there is no
        * id key.
        */
       final static public String UNIX_SERVER_COLLECTION = "unixServers";
       final static public String UNIX_SERVER_COLLECTION_DELETE = "unixServersDelete";
       final static public String UNIX_SERVER_FORM_VO = "unixServerVO";
    }
