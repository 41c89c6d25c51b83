/*
 * Runs user-management server operations for one fixed application from the console, one operation
 * per private method. main builds the object, whose constructor asks ServerConnectionManager for
 * the application's ServerConnection, and then startTest, which calls only triggerLoginRefresh.
 * Every other test method follows one order: authenticate first when the operation needs a token,
 * call triggerCookieRefresh, then make one ServerConnection call that carries the application name
 * and the applicationPassword property from ConfigLoader, and print what comes back. Some tests
 * feed others: delete, edit and set-ACL tests first look up an id or value object through another
 * test method. State shared across calls is the connection, the fixed names and the static cache
 * of the home interface class.
 */
package at.ixdavan.genome.usermanagement.testclasses;

import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutMembersVO;
import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutVO;
import at.ixdavan.genome.usermanagement.server.resource.VO.ResourceVO;
import at.ixdavan.genome.usermanagement.server.right.VO.RightOfResourceVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import server.security.AuthenticationManager;
import server.security.AuthenticationManagerHome;

public class TestAdmin
{
  /**
   * Set once by the constructor and used by every test method; it stays null if the manager lookup
   * throws.
   */
  private ServerConnection serverConnection = null;

  /**
   * Key passed to ServerConnectionManager and ConfigLoader, and sent to the server as the
   * application name on every call.
   */
  private String applicationname = "maspectras";
  /**
   * Account authenticated by testAuthentication, and the subject of the login check, ACL copy
   * source and access-right queries.
   */
  private String username = "jdoe";
  /**
   * Password sent together with username in testAuthentication; no other method reads it.
   */
  private String pswdUser = "PASSWORD_PLACEHOLDER";

  /**
   * Sent as the acting administrator on the admin-only calls; it holds the same value as username,
   * so those calls act as the authenticated account.
   */
  private String adminUsername = "jdoe";

  public TestAdmin()
  {
    try
      {
        // Any exception from the lookup is caught and discarded below, so construction always
        // completes and failures show up only when a test first uses serverConnection.
        serverConnection = ServerConnectionManager.getInstance()
                                                  .getConnection(applicationname);
      }
    catch (Exception ex)
      {
      }
  }

  private void startTest()
  {
    try
      {
        // Only the login-handler refresh runs here; to exercise another operation, call its test
        // method from this block instead.
        triggerLoginRefresh();
      }
    catch (Exception ex)
      {
        // Catches only Exception; an Error such as the NoClassDefFoundError raised by loadClass
        // passes through and ends main.
        ex.printStackTrace();
      }
  }

  private void addUserToGroup() throws RemoteException, UserSecurityException
  {
    // Obtains a fresh token for this call; the token's authentication id is what the server
    // checks, alongside the acting username.
    AuthenticationToken auth = testAuthentication();

    // Done after authentication and right before the server call, which is the order every test
    // method here keeps.
    triggerCookieRefresh();
    // Puts account test5 into group maspectrasUser; testRemoveUserFromGroup undoes the same
    // pairing.
    serverConnection.addUserToGroup("test5", "maspectrasUser", auth.getAuthenticationID(),
        this.username, this.applicationname, ConfigLoader.getInstance(this.applicationname).getProperties().getProperty("applicationPassword"));
  }

  /**
   * Creates account test5, which most other tests look up, edit, enable, disable or grant rights
   * to, so it has to run before them on a fresh server.
   */
  private AuthenticationToken testAddUser() throws RemoteException,
      UserSecurityException
  {
    AuthenticationToken auth = testAuthentication();

    ExtendedUserVO userVO = new ExtendedUserVO("test5");

    // 2000000000 ms is about 23.1 days (2000000000 / 86400000), so the account starts roughly 23
    // days in the past and, on the next line, expires roughly 23 days ahead, putting the current
    // time inside its validity window.
    userVO.setStartDate(new Long(System.currentTimeMillis() - 2000000000l));
    userVO.setExpireDate(new Long(System.currentTimeMillis() + 2000000000l));

    userVO.setFullname("Test Test5");
    userVO.setEmail("test5.jdoe@mail.example");
    // Sets the value object's change period to monthly, while the addUser call below passes weekly
    // as a separate argument.
    userVO.setChangePeriode("monthly");

    triggerCookieRefresh();
    // Registers the user with the initial password 1234567890!, authorised by the admin account
    // and the token's id; the server's MessageBean reply is printed rather than checked.
    MessageBean msg = serverConnection.addUser(userVO, this.applicationname,
        null, "1234567890!", "weekly", auth.getAuthenticationID(),
        this.adminUsername,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"), true);

    System.out.println(msg.getMessage());
    // Returns the token used for the call so a caller can reuse the same session.
    return auth;
  }

  private void testChangePassword() throws RemoteException,
      UserSecurityException
  {
    AuthenticationToken auth = testAuthentication();

    triggerCookieRefresh();
    // Changes test5's password from 12345678! to 123456789!; the old value must match the
    // account's current password, which differs from the one testAddUser sets.
    serverConnection.changePassword("test5", null, auth.getAuthenticationID(),
        "12345678!", "123456789!", "weekly", this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));
  }

  private void testCheckLogin() throws RemoteException, UserSecurityException
  {
    AuthenticationToken auth = testAuthentication();

    triggerCookieRefresh();
    // Prints the server's verdict on whether the token is still a valid login for username.
    System.out.println(serverConnection.checkLogin(this.username,
        auth.getAuthenticationID(), this.applicationname));
  }

  private void testCopyAcls() throws RemoteException, UserSecurityException
  {
    AuthenticationToken auth = testAuthentication();

    triggerCookieRefresh();
    // Copies the ACLs of username onto test5, with username also acting as the authorising
    // account.
    serverConnection.copyAcl(this.username, "test5", auth.getAuthenticationID(),
        this.username, this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));
  }

  private void testCreateAcl() throws RemoteException, UserSecurityException
  {
    AuthenticationToken auth = testAuthentication();

    triggerCookieRefresh();
    // Creates an ACL for group maspectrasPowerUser on resource entityB with access string
    // R|U|N|D|; the first argument is passed as null, and the access string follows the
    // pipe-separated form the other ACL calls use.
    serverConnection.createAcl(null, "maspectrasPowerUser", "entityB", "R|U|N|D|",
        auth.getAuthenticationID(), this.username, this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));
  }

  private void testCreateGroup() throws RemoteException, UserSecurityException
  {
    AuthenticationToken auth = testAuthentication();

    triggerCookieRefresh();
    // Creates group test; testDeleteGroup removes a group of the same name.
    serverConnection.createGroup("test", auth.getAuthenticationID(), this.adminUsername,
        this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));
  }

  /**
   * Shared login step: every token-based test calls this and reads getAuthenticationID from the
   * result.
   */
  private AuthenticationToken testAuthentication() throws RemoteException,
      UserSecurityException
  {
    AuthenticationToken atoken = null;

    // Authenticates username with pswdUser, the configured application password and a fixed client
    // address string; a rejected login surfaces as UserSecurityException to the calling test.
    atoken = serverConnection.authenticateUser(this.applicationname,
        this.username, this.pswdUser,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"), "10.2.0.66");

    return atoken;
  }

  public static void main(String[] args)
  {
    TestAdmin test = new TestAdmin();
    test.startTest();
  }

  private void triggerCookieRefresh()
  {
    try
      {
        // This context is replaced on the line that builds a context from prop, so the lookup only
        // ever uses the explicit environment.
        Context ctx = new InitialContext();
        
        Hashtable prop = new Hashtable();
        // The three entries choose the naming context factory, the provider at localhost port
        // 17099 and the URL package prefixes; together they point the lookup at the local naming
        // service.
        prop.put("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory");
        prop.put("java.naming.provider.url", "localhost:17099");
        prop.put(
            "java.naming.factory.url.pkgs",
            "org.jboss.naming:org.jnp.interfaces");
        
        ctx = new InitialContext(prop);
        System.out.println("Hallo");
        Object lookupResult = ctx.lookup("AuthenticationManager");
        System.out.println("Hallo1");
        // The ternary loads the home interface class on first use and stores it in the static
        // field, so later refreshes reuse the cached Class instead of calling Class.forName again.
        Object narrowedObject = PortableRemoteObject.narrow(lookupResult,
            (authManagerHomeClass == null) 
            ? (authManagerHomeClass = loadClass("server.security.AuthenticationManagerHome")) 
            : authManagerHomeClass);
        // Only a message is printed here; execution continues to the cast and create call, which
        // then fail and are handled by the catch below.
        if (narrowedObject == null)
          {
            System.out.println("No lookup");
          }
        AuthenticationManagerHome authManagerHome = (AuthenticationManagerHome) narrowedObject;
          
        // Creates a bean instance from the home interface for this one call; a new instance is
        // made on every refresh.
        AuthenticationManager authManager = authManagerHome.create();
        
        System.out.println("Hallo2");
        // Asks the authentication manager to renew its cookie key before each server operation.
        authManager.triggerCookieKey();
      }
    catch (Exception ex)
      {
        // Exceptions are printed and not rethrown, so the calling test goes on to its server call
        // even if the refresh failed.
        ex.printStackTrace();
      }
  }
  
  /**
   * Same lookup sequence as triggerCookieRefresh, but it ends by asking the manager to update its
   * login handler instead of the cookie key.
   */
  private void triggerLoginRefresh()
  {
    try
      {
        Context ctx = new InitialContext();
        
        Hashtable prop = new Hashtable();
        prop.put("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory");
        prop.put("java.naming.provider.url", "localhost:17099");
        prop.put(
            "java.naming.factory.url.pkgs",
            "org.jboss.naming:org.jnp.interfaces");
        
        ctx = new InitialContext(prop);
        System.out.println("Hallo");
        Object lookupResult = ctx.lookup("AuthenticationManager");
        System.out.println("Hallo1");
        Object narrowedObject = PortableRemoteObject.narrow(lookupResult,
            (authManagerHomeClass == null) 
            ? (authManagerHomeClass = loadClass("server.security.AuthenticationManagerHome")) 
            : authManagerHomeClass);
        if (narrowedObject == null)
          {
            System.out.println("No lookup");
          }
        AuthenticationManagerHome authManagerHome = (AuthenticationManagerHome) narrowedObject;
          
        AuthenticationManager authManager = authManagerHome.create();
        
        System.out.println("Hallo2");
        // Asks the manager to update its login handler; this is the single action startTest
        // performs.
        authManager.triggerLoginHandlerUpdate();
      }
    catch (Exception ex)
      {
        ex.printStackTrace();
      }
  }

  private void testDeleteAcl() throws RemoteException, UserSecurityException
  {
    // Looks up test5's ACL on entityB before authenticating; if no such ACL exists the lookup
    // returns null and the getId call below cannot succeed, so testCreateAcl or an ACL copy must
    // come first.
    AclVO vo = testGetAclOfResourceByUser();
    AuthenticationToken auth = testAuthentication();

    triggerCookieRefresh();
    
    // Deletes the ACL by the id fetched above.
    serverConnection.deleteAcl(vo.getId(), auth.getAuthenticationID(), 
        this.adminUsername, this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));
  }

  private void testDeleteGroup() throws RemoteException, UserSecurityException
  {
    AuthenticationToken auth = testAuthentication();

    triggerCookieRefresh();
    // Removes group test; it must exist, for example after testCreateGroup.
    serverConnection.deleteGroup("test", auth.getAuthenticationID(), this.adminUsername,
        this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));
  }

  private void testDisableUserInApplication() throws RemoteException,
      UserSecurityException
  {
    AuthenticationToken auth = testAuthentication();

    triggerCookieRefresh();
    // Disables test5 for this application only; testEnableUserInApplication reverses it with the
    // same arguments.
    serverConnection.disableUserInApplication("test5", auth.getAuthenticationID(),
    		this.adminUsername, this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));
  }

  private void testEditOtherUser() throws RemoteException, UserSecurityException
  {
    // Loads test5 without a token, through the name-to-id lookup and the id-based extended fetch,
    // then changes only the full name before sending the whole object back.
    ExtendedUserVO vo = testGetUserByIdExtended();
    vo.setFullname("Test Test55");

    AuthenticationToken auth = testAuthentication();

    triggerCookieRefresh();
    // The admin variant of editUser, which takes adminUsername as the acting account, unlike the
    // own-user variant below.
    serverConnection.editUser(vo, auth.getAuthenticationID(),
        this.adminUsername, this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));
  }

  private void testEditOwnUser() throws RemoteException, UserSecurityException
  {
    AuthenticationToken auth = testAuthentication();
    // Passes the token already obtained, so testGetUserVOExtended skips its own login and both
    // calls share one session.
    ExtendedUserVO vo = testGetUserVOExtended(auth);
    vo.setFullname("Test Test55");
    
    triggerCookieRefresh();
    System.out.println("I edit now my own user");
    // The own-user variant: no acting username is passed, so the server presumably identifies the
    // user from the token alone.
    serverConnection.editUser(vo, auth.getAuthenticationID(),
        this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));
  }

  private void testEnableUserInApplication() throws RemoteException,
      UserSecurityException
  {
    AuthenticationToken auth = testAuthentication();

    triggerCookieRefresh();
    // Re-enables test5 for this application, mirroring testDisableUserInApplication.
    serverConnection.enableUserInApplication("test5", auth.getAuthenticationID(),
    		this.adminUsername, this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));
  }

  private void testExistsUser() throws RemoteException, UserSecurityException
  {
    AuthenticationToken auth = testAuthentication();

    triggerCookieRefresh();
    // Asks whether a user exists with the given login name, full name and email; the printed
    // MessageBean message carries the answer.
    MessageBean msg = serverConnection.existsUser("test5",
        "Test Test55", "test5.jdoe@mail.example", auth.getAuthenticationID(),
        this.adminUsername, this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));
    System.out.println(msg.getMessage());
  }

  private void testGetAccessrightsByUser() throws RemoteException,
      UserSecurityException
  {
    // Does not authenticate: this lookup relies only on the application name and password.
    triggerCookieRefresh();
    // First pass looks rights up by login name; the second pass below repeats it by numeric id so
    // the two printouts can be compared.
    Vector acls = serverConnection.getAccessrightsByUser(this.username,
        this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));
    System.out.println("Found by Name");
    for (int i = 0; i != acls.size(); i++ )
      {
        RightOfResourceVO vo = (RightOfResourceVO) acls.get(i);
        // Each entry pairs a resource with access levels; the resource key and getAllAccessLevel
        // are printed per line.
        System.out.println(vo.getResource().getResourceKey() + ": " +
            vo.getAllAccessLevel());
      }

    // testGetUserIDFromName does its own cookie refresh, and a second refresh follows right after
    // it, before the id-based query.
    Long userid = testGetUserIDFromName();
    triggerCookieRefresh();
    acls = serverConnection.getAccessrightsByUser(userid,
        this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));
    System.out.println("Found by Id");
    for (int i = 0; i != acls.size(); i++ )
      {
        RightOfResourceVO vo = (RightOfResourceVO) acls.get(i);
        System.out.println(vo.getResource().getResourceKey() + ": " +
            vo.getAllAccessLevel());
      }
  }

  private AclVO testGetAclOfResourceByGroup() throws RemoteException,
      UserSecurityException
  {
    triggerCookieRefresh();
    // Fetches the ACL of group maspectrasPowerUser on entityB; a null result is allowed here and
    // is returned as is.
    AclVO vo = serverConnection.getAclOfResourceByGroup("maspectrasPowerUser",
        "entityB", this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));

    if (vo != null)
      {
        System.out.println(vo.toString());
      }

    return vo;
  }

  private AclVO testGetAclOfResourceByUser() throws RemoteException,
      UserSecurityException
  {
    triggerCookieRefresh();
    // Fetches test5's ACL on entityB; a null result is returned as is, so callers that read its id
    // need the ACL to exist.
    AclVO vo = serverConnection.getAclOfResourceByUser("test5",
        "entityB", this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));

    if (vo != null)
      {
        System.out.println(vo.toString());
      }
    return vo;
  }

  private void testGetAclsOfGroup() throws RemoteException, UserSecurityException
  {
    triggerCookieRefresh();
    // Lists every ACL of group maspectrasAdmin as resource key and access level.
    Vector acls = serverConnection.getAclsOfGroup("maspectrasAdmin", this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));

    for (int i = 0; i != acls.size(); i++ )
      {
        AclVO vo = (AclVO) acls.get(i);
        System.out.println(vo.getResourceKey() + ": " + vo.getAccessLevel());
      }
  }

  private void testGetAclsOfUser() throws RemoteException, UserSecurityException
  {
    triggerCookieRefresh();
    // Lists test5's own ACLs as resource key and access level.
    Vector acls = serverConnection.getAclsOfUser("test5", this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));

    for (int i = 0; i != acls.size(); i++ )
      {
        AclVO vo = (AclVO) acls.get(i);
        System.out.println(vo.getResourceKey() + ": " + vo.getAccessLevel());
      }
  }

  private Vector testGetAllInstitutes() throws RemoteException,
      UserSecurityException
  {
    triggerCookieRefresh();
    // The returned Vector is also handed back to the caller, which uses its first entry.
    Vector institues = serverConnection.getAllInstitutes(this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));
    for (int i = 0; i != institues.size(); i++ )
      {
        InstitutVO vo = (InstitutVO) institues.get(i);
        System.out.println(vo.getName());
      }
    return institues;
  }

  private void testGetAllResourcesOfApplication() throws RemoteException,
      UserSecurityException
  {
    triggerCookieRefresh();
    Vector resources = serverConnection.getAllResourcesOfApplication(this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));

    for (int i = 0; i != resources.size(); i++ )
      {
        ResourceVO vo = (ResourceVO) resources.get(i);
        System.out.println(vo.getResourceKey());
      }
  }

  private void testGetAllUsersFromInstitute() throws RemoteException,
      UserSecurityException
  {
    // Picks the first institute returned; with no institutes, Vector.get(0) throws
    // ArrayIndexOutOfBoundsException, so at least one must exist.
    InstitutVO instVO = (InstitutVO) testGetAllInstitutes().get(0);

    triggerCookieRefresh();
    // Lists members of that institute by its id, with adminUsername as the acting account.
    Vector users = serverConnection.getAllUsersFromInstitut(
        instVO.getId(), this.adminUsername, this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));

    for (int i = 0; i != users.size(); i++ )
      {
        InstitutMembersVO vo = (InstitutMembersVO) users.get(i);
        System.out.println(vo);
      }
  }

  private void testGetAllUsersWithProperty() throws RemoteException,
      UserSecurityException
  {
    triggerCookieRefresh();
    // Lists users that have the email property, printing each full name.
    Vector usersWithProperty = serverConnection.getAllUsersWithProperty(
        "email", this.adminUsername, this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));

    for (int i = 0; i != usersWithProperty.size(); i++ )
      {
        System.out.println(((ExtendedUserVO) usersWithProperty.get(i)).getFullname());
      }
  }

  private void testGetExtendedUsersOfApplication() throws RemoteException,
  	  UserSecurityException
  {
  	triggerCookieRefresh();
  	// The two boolean flags are passed as true and false, in the same positions as in
  	// testGetUsersOfApplication.
  	Vector users = serverConnection.getExtendedUsersOfApplication(this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"), true, false);

  	for (int i = 0; i != users.size(); i++ )
      {
        System.out.println(((ExtendedUserVO) users.get(i)).getFullname());
      }
  }
  
  private void testGetGroupsEnabledInApplication() throws RemoteException,
  	  UserSecurityException
  {
  	triggerCookieRefresh();
  	// Returns lightweight group objects, printed through their toString.
  	Vector groups = serverConnection.getGroupsEnabledInApplication(applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));

  	for (int i = 0; i != groups.size(); i++ )
      {
  		SmallGroupVO vo = (SmallGroupVO) groups.get(i);
        System.out.println(vo);
      }
  }
  
  private void testGetUserById() throws RemoteException, UserSecurityException
  {
    // Resolves test5 to a numeric id first; that call does its own refresh before the one below.
    Long id = testGetUserIDFromName();
    triggerCookieRefresh();
    UserVO vo = serverConnection.getUserByID(id, this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));
    System.out.println(vo);
  }

  private void testGetUserByIdExtendedSecure() throws RemoteException,
      UserSecurityException
  {
    AuthenticationToken auth = testAuthentication();
    Long userId = testGetUserIDFromName();
    triggerCookieRefresh();
    // Token-checked variant of the extended lookup: it also sends adminUsername and the token's
    // id, whereas testGetUserByIdExtended sends neither.
    ExtendedUserVO vo = serverConnection.getUserByIDExtended(userId,
    		this.adminUsername, auth.getAuthenticationID(),this.applicationname, ConfigLoader.getInstance(this.applicationname).getProperties()
            .getProperty("applicationPassword"));

    System.out.println(vo);
  }
  
  private ExtendedUserVO testGetUserByIdExtended() throws RemoteException,
  UserSecurityException
	{
		Long userId = testGetUserIDFromName();
		triggerCookieRefresh();
		// Unauthenticated extended lookup by id; the returned object is reused by
		// testEditOtherUser as the base for its edit.
		ExtendedUserVO vo = serverConnection.getUserByIDExtended(userId,
				this.applicationname, ConfigLoader.getInstance(this.applicationname).getProperties()
				.getProperty("applicationPassword"));
		
		System.out.println(vo);
		return vo;
	}

  private Long testGetUserIDFromName() throws RemoteException,
      UserSecurityException
  {
  	triggerCookieRefresh();
  	// Converts login name test5 into its numeric id; several tests depend on this before their
  	// id-based calls.
  	Long id = serverConnection.getUserIDFromName("test5",
        this.applicationname, ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));
    System.out.println(id);

    return id;
  }

  private void testGetUsersOfApplication() throws RemoteException,
      UserSecurityException
  {
    triggerCookieRefresh();
    Vector users = serverConnection.getUsersOfApplication(
        this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"), true, false);

    for (int i = 0; i != users.size(); i++ )
      {
        // getFullUsername is printed for each basic user object.
        System.out.println(((UserVO) users.get(i)).getFullUsername());
      }
  }

  private void testGetUserVO() throws RemoteException, UserSecurityException
  {
    AuthenticationToken auth = testAuthentication();

    triggerCookieRefresh();
    // Requires the token; fetches the authenticated user's own basic record.
    UserVO vo = serverConnection.getUserVO(this.username, auth.getAuthenticationID(),
        this.applicationname, ConfigLoader.getInstance(this.applicationname)
                                          .getProperties()
                                          .getProperty("applicationPassword"));

    System.out.println(vo);
  }

  private ExtendedUserVO testGetUserVOExtended(AuthenticationToken auth) throws RemoteException,
  UserSecurityException
	{
  	// A null token triggers a fresh login, so this method works standalone and also inside
  	// testEditOwnUser, which passes its own token.
  	if (auth == null)
    	auth = testAuthentication();
  	
		triggerCookieRefresh();
		// Fetches test5's extended record with the authenticated user's token.
		ExtendedUserVO vo = serverConnection.getUserVOExtended("test5", auth.getAuthenticationID(),
				this.applicationname, ConfigLoader.getInstance(this.applicationname)
				.getProperties()
				.getProperty("applicationPassword"));
		
		System.out.println(vo);
		return vo;
	}
  
  private void testUserVOExtendedRegex() throws RemoteException,
      UserSecurityException
  {
    triggerCookieRefresh();
    // Sends a name pattern with a trailing * and prints every extended user the server matches.
    Vector users = serverConnection.getUserVOExtendedRegEx("Jane Smi*",
        this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));

    for (int i = 0; i != users.size(); i++ )
      {
        ExtendedUserVO vo = (ExtendedUserVO) users.get(i);
        System.out.println(vo);
      }
  }

  private void testUserVORegex() throws RemoteException, UserSecurityException
  {
    triggerCookieRefresh();
    // Same pattern search as the extended variant, but it returns basic user objects, printing
    // each one and its full username.
    Vector users = serverConnection.getUserVORegEx("Jane Smi*",
        this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));

    for (int i = 0; i != users.size(); i++ )
      {
        UserVO vo = (UserVO) users.get(i);
        System.out.println(vo);
        System.out.println(vo.getFullUsername());
      }
  }

  private void testHasUserAccessLevel() throws RemoteException,
      UserSecurityException
  {
    AuthenticationToken auth = testAuthentication();

    triggerCookieRefresh();
    // Prints whether username holds access level R on resource sample, checked with the current
    // token.
    System.out.println(serverConnection.hasUserAccessLevel(this.username,
        auth.getAuthenticationID(), this.applicationname, "sample", "R",
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword")));
  }

  private void testRemoveUserFromGroup() throws RemoteException,
      UserSecurityException
  {
    AuthenticationToken auth = testAuthentication();

    triggerCookieRefresh();
    // Takes test5 out of group maspectrasUser, reversing addUserToGroup.
    serverConnection.removeUserFromGroup("test5", "maspectrasUser",
        auth.getAuthenticationID(), this.adminUsername, this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));
  }

  private void testSetAclsOfGroup() throws RemoteException, UserSecurityException
  {
    AuthenticationToken auth = testAuthentication();
    // The ACL id comes from group maspectrasPowerUser's entityB entry, but the call below applies
    // access R| for group maspectrasAdmin; a null lookup result makes getId fail.
    AclVO vo = testGetAclOfResourceByGroup();

    triggerCookieRefresh();
    serverConnection.setAclsOfGroup("maspectrasAdmin", vo.getId(), "R|",
        auth.getAuthenticationID(), this.adminUsername, this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));
  }

  private void testSetAclsOfUser() throws RemoteException, UserSecurityException
  {
    AuthenticationToken auth = testAuthentication();

    AclVO vo = testGetAclOfResourceByUser();

    triggerCookieRefresh();
    // Sets test5's access on the looked-up ACL to R| and prints the boolean the server returns.
    boolean result = serverConnection.setAclsOfUser("test5", vo.getId(), "R|",
        auth.getAuthenticationID(), this.adminUsername, this.applicationname,
        ConfigLoader.getInstance(this.applicationname).getProperties()
                    .getProperty("applicationPassword"));

    System.out.println(result);
  }

	// Lazily loaded home interface class used for narrowing the JNDI lookup
	static Class authManagerHomeClass;
	
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError; being an Error, it is not caught by
	 * the catch(Exception) blocks in the refresh methods and ends the run.
	 */
	static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
