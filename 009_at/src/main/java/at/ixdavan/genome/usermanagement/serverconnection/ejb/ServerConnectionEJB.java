/*
 * Exposes user, group, ACL, application and institute administration to client applications by
 * checking each caller and then delegating to remote manager objects. The constructor takes every
 * manager once from a shared Connection built from a ConfigLoader, plus an AuthenticationHandler,
 * and all public methods reuse those fields. A typical public method first rejects missing
 * arguments. It then calls one of the private check helpers, which test that the application is
 * registered with its password, that a name is admin of the application, or that a user is logged
 * in under an authentication ID, and only then forwards to a manager. The helpers report failure
 * by throwing UserSecurityException, which methods either let through or turn into null, false or
 * a MessageBean; RemoteException from the managers is usually logged and mapped the same way.
 */
package at.ixdavan.genome.usermanagement.serverconnection.ejb;

import at.ixdavan.genome.crypt.SecurityFactory;
import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ejb.util.AuthenticationHandler;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import com.opensymphony.user.DuplicateEntityException;
import com.opensymphony.user.ImmutableException;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Vector;

import javax.naming.Context;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.acl.AclManager;
import server.Management.application.ApplicationManager;
import server.Management.group.GroupManagement;
import server.Management.institut.InstitutManager;
import server.Management.resource.ResourceManager;
import server.Management.rights.RightsManagement;
import server.Management.user.UserManagement;
import server.Management.util.FilterDoubleEntries;

/**
 * according the documentation of the UserMangement / " ServerConnection "
 */
public class ServerConnectionEJB 
    implements ServerConnection {
    
    private Context serverContext_ = null;
    
    

    /**
     * Shared by all instances. It is often the only trace of why a method returned null or false,
     * because many methods log the exception and then swallow it.
     */
    private static final Log logger_ = LogFactory.getLog(ServerConnectionEJB.class);
    
    /**
     * Manager references are read once in the constructor from serverConnection_ and reused by
     * every call. The constructor declares throws Exception, so anything thrown while fetching
     * them aborts construction.
     */
    private RightsManagement rightsManagement_;
    private GroupManagement groupManagement_;
    private UserManagement userManagement_;
    private AclManager aclManager_;
    private InstitutManager institutManager_;
    private ResourceManager resourceManager_;
    private ApplicationManager applicationManager_;
    
    /**
     * The single source of every manager reference above, obtained from Connection.getInstance
     * with the same config the constructor received.
     */
    private Connection serverConnection_;

    /**
     * Answers the questions the private check helpers ask: whether an application is registered
     * with its password, whether a name is admin of an application, and whether a user is logged
     * in under an authentication ID. authenticateUser also takes the ID it puts into a token from
     * here.
     */
    private AuthenticationHandler authenticationHandler_;
    
    public ServerConnectionEJB(ConfigLoader config) throws Exception{
        // Must run first, because every following assignment except the handler reads its manager
        // from this connection.
        this.serverConnection_ = Connection.getInstance(config);
        this.rightsManagement_ = this.serverConnection_.getRightsManagement();
        this.userManagement_ = this.serverConnection_.getUserManagement();
        this.applicationManager_ = this.serverConnection_.getApplicationManager();
        this.groupManagement_ = this.serverConnection_.getGroupManagement();
        this.aclManager_ = this.serverConnection_.getAclManager();
        this.institutManager_ = this.serverConnection_.getInstitutManager();
        // Built from the same config but independent of serverConnection_, so its position among
        // the assignments does not matter.
        this.authenticationHandler_ = AuthenticationHandler.getInstance(config);
        this.resourceManager_  = this.serverConnection_.getResourceManager();
    }

    
    
    //------------------------------------------------------------------------------------------------------------------

    /**
     * 
     * @param username
     * @param authenticationID
     * @param applicationname
     * @param applicationPassword
     * @return
     * @throws UserSecurityException 
     */
    public ExtendedUserVO getUserVOExtended(
            String username, 
            String authenticationID, 
            String applicationname, 
            String applicationPassword) throws UserSecurityException{
        // All four arguments are required. Unlike getUserVO, missing data raises
        // UserSecurityException here instead of returning null.
        if(username == null || applicationname == null || authenticationID == null || applicationPassword == null)
        {
            throw new UserSecurityException("wrong amount of data");
        }

        // The helper throws its own UserSecurityException when either the registration test or the
        // login test fails, and that exception propagates out of this method unchanged.
        if(!this.checkRegisteredAndisLogged(username, applicationPassword, authenticationID, applicationname))
        {
            throw new UserSecurityException("user not logged in");
        }

        try {
            // The value object is tagged with the calling application's name before it is
            // returned.
            ExtendedUserVO vo = userManagement_.getUserVOExtended(username);
            vo.setNameOfCurrentAplication(applicationname);
            return vo;
        } catch (RemoteException ex) {
            // A RemoteException yields null rather than an exception, so callers must handle both
            // an exception and a null result.
            return null;
        }
    }

    /**
     * 
     * @param username
     * @param authenticationID
     * @param applicationname
     * @param applicationPassword
     * @return null on error else correct VO
     */
    public UserVO getUserVO(
            String username,
            String authenticationID,
            String applicationname,
            String applicationPassword){
            
            // Only a null or empty username short-circuits here. The other three arguments reach
            // the check below without being tested first.
            if (username == null || username.length() == 0) {
                return null;
            }

            try {
                // The helper's boolean is not read because the helper signals failure by throwing.
                // The catch turns that into a logged error and a null result.
                checkRegisteredAndisLogged(username, applicationPassword, authenticationID, applicationname);
            } catch (UserSecurityException ex) {
                logger_.error(ex.toString());
                return null;
            }

        try {
             // Any Exception, not only RemoteException, is logged and turned into null. A null
             // result can therefore mean a bad username, a failed check, or a failed remote call.
             return userManagement_.getUserVO(username);
        } catch (Exception ex) {
            logger_.error(ex.toString());
            return null;
        }
       
    }
    
    
    
    /**
     * 
     * @param username
     * @param authenticationID
     * @param applicationname
     * @param resource
     * @param accessLevel
     * @param applicationPassword
     * @return
     * @throws RemoteException 
     */
    public boolean hasUserAccessLevel(
            String username,
            String authenticationID,
            String applicationname,
            String resource,
            String accessLevel,
            String applicationPassword) throws RemoteException{

        // authenticationID and applicationPassword are not tested here; they go straight to the
        // check below.
        if(username == null || applicationname == null || resource == null || accessLevel == null){
            return false;
        }

        try {
            // As in getUserVO, a failed registration or login check becomes false instead of an
            // exception.
            checkRegisteredAndisLogged(username, applicationPassword, authenticationID, applicationname);
        } catch (UserSecurityException ex) {
            logger_.error(ex.toString());
            return false;
        }

        
        
        // A RemoteException from this call is not caught and leaves through the declared throws
        // clause.
        return this.rightsManagement_.hasUserAccessLevel(username, applicationname, resource, accessLevel);
        
    }
    
    /**
     * 
     * @param realm
     * @param username
     * @param password : plain password, encrypted with SecurityFactory before authentication
     * @param applicationpassword
     * @param ipAddress
     * @return
     * @throws RemoteException 
     */
    public AuthenticationToken authenticateUser(
            String realm,
            String username,
            String password,
            String applicationpassword,
            String  ipAddress)
                throws RemoteException{

        // All five values are needed. A missing one yields a token built from the message "data
        // null" instead of an exception.
        if(realm == null || username == null || password == null || applicationpassword == null || ipAddress == null)
        {
            return new AuthenticationToken("data null");
        }
        
        //------------------------------------------------------------------------------------------------------------------
        //  encrypt received password
        //------------------------------------------------------------------------------------------------------------------
        String encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(realm).encrypt(password);
        
        
        //------------------------------------------------------------------------------------------------------------------
        //  authenticate user:
        //------------------------------------------------------------------------------------------------------------------
        AuthenticationToken resultOfAthentication = rightsManagement_.authenticateUser(realm, username, encryptedPassword, ipAddress, new Long(ConfigLoader.getInstance(realm).getCookieMaxAge()));
        
        // Only a token without error gets an authentication ID from authenticationHandler_ for
        // this username. An error token is returned unchanged, so callers must test isError
        // themselves.
        if(!resultOfAthentication.isError()){
            resultOfAthentication.setAuthenticationID(this.authenticationHandler_.getID(username));
        }
        
 
         return resultOfAthentication;
    }
    
    
    //------------------------------------------------------------------------------------------------------------------
    /**
     * 
     * @param username
     * @param adminusername
     * @param authenticationID
     * @param newpassword
     * @param oldpassword
     * @param changePeriode
     * @param applicationname
     * @param applicationPassword
     * @return
     * @throws UserSecurityException 
     */
    public  MessageBean changePassword(String username,
                                    String adminusername,
                                    String authenticationID,
                                    String newpassword,
                                    String oldpassword,
                                    String changePeriode,
                                    String applicationname,
                                    String applicationPassword)
                throws UserSecurityException  {


        // adminusername and changePeriode may be null, while every other argument is required. A
        // missing one yields a MessageBean with a message rather than an exception.
        if(username == null || newpassword == null || authenticationID == null || applicationname == null || applicationPassword == null || oldpassword == null)
        {
            return  new MessageBean("username or new password null");
        }
        
        // The policy runs in the order length, digit, punctuation, and the first failure decides
        // the message. Length under 8 is rejected, so exactly 8 characters is enough. For example,
        // "abcdef1!" passes all three tests, while "abcdefg1" passes length and digit but fails
        // punctuation.
        if (newpassword != null && newpassword.length() < 8) {
            return new MessageBean("password must execced 8 characters, cannot change password");
        }

        // matches() must cover the whole string, and . excludes line terminators by default. The
        // pattern therefore accepts any text with a digit in it, as long as the text has no line
        // break.
        if (!newpassword.matches("(.)*([0-9])+(.)*")) {
            return new MessageBean("password must contain at least one number (0-9), cannot change password");
        }

        // \p{Punct} is the POSIX punctuation class. It covers more than the symbols named in the
        // message, for example - _ . and ?.
        if (!newpassword.matches("(.)*(\\p{Punct})+(.)*")) {
            return new MessageBean("password must contain at least one special character (!@#$%^&*()), cannot change password");
        }
        
        // The empty string stands for "no admin", so the admin branch below is taken only when a
        // non-empty admin name was given.
        if(adminusername == null){
            adminusername = "";
        }
        
        if(oldpassword == null){
            oldpassword = "";
        }

        // Both passwords are encrypted with the default cookie encrypter, not the realm's newest
        // one used in authenticateUser. checkPassword below receives the encrypted old password.
        String newPasswordEncrypted = SecurityFactory.getInstance().getCookieEncrypter().encrypt(newpassword);
        String oldPasswordEncrypted = SecurityFactory.getInstance().getCookieEncrypter().encrypt(oldpassword);

        ////admin wants to change
        if (adminusername.length() > 0 
                && checkAll(
                    adminusername, 
                    applicationPassword, 
                    authenticationID, 
                    applicationname,
                    adminusername)) {
            
            // Reached only when checkAll passed for the admin name, which is tested both as the
            // logged-in user and as the application admin. A failed check throws out of
            // changePassword instead of falling through to the user path below.
            logger_.debug("admin will change password for User " + username);
            
            //is user responisible
            try {
                // The admin may change only a user who belongs to the calling application. This is
                // tested by looking for an ApplicationVO with that name among the user's
                // applications.
                if (!userManagement_.getApplicationsForUser(username).contains(new ApplicationVO(applicationname))) {
                    return new MessageBean("administrator " + adminusername + " is not responsible for user " + username);
                }
            } catch (java.rmi.RemoteException ex) {
                return new MessageBean("internal error: " + ex);
            }
                       
            try 
            {
                MessageBean msg = new MessageBean();
                // The admin path stores the new password without comparing the old one. The same
                // flags true, true are used as on the user path.
                msg = userManagement_.setPassword(username, newPasswordEncrypted, changePeriode, true,true);

                if (!msg.isError()) {
                    logger_.info("administrator set new password for user: " + username);
                } else {
                    logger_.info("could not set new password for user as adminstrator : " + msg.getMessage());
                }
                // The manager's bean is returned as is, whether or not it reports an error. The
                // two log lines above only record which case occurred.
                return msg;

            } catch (RemoteException ex) {
                ex.printStackTrace();
                logger_.error("Error could not change password ad admin: " + (ex));
                return new MessageBean("could not change password : " + (ex));
            }
        }
 
        //user changes:
        if(!checkRegisteredAndisLogged(
                username, 
                applicationPassword, 
                authenticationID, 
                applicationname)){

            MessageBean msg = new MessageBean("user not loged in or application not registered");
            return msg;
        }

        // From here on, the user is changing their own password. The helper above throws on a bad
        // application or an unknown authentication ID, so reaching this line means both tests
        // passed.
        logger_.debug("change password for User " + username);
        
        try {
            // A mismatch returns a bean with a message and leaves the stored password untouched.
            // Only a match reaches setPassword.
            if(!userManagement_.checkPassword(username, oldPasswordEncrypted)){
                return  new MessageBean("passwords do not match");
            }
            return userManagement_.setPassword(username, newPasswordEncrypted, changePeriode, true, true);
        } catch (RemoteException ex) {
            // A RemoteException from either manager call gives the same generic bean. The
            // exception details go only to the log.
            logger_.error(ex);
            MessageBean msg = new MessageBean("internal error, could not change password");
            return msg;
        }
        
    }
    
    
    //------------------------------------------------------------------------------------------------------------------
    /**
     * get users enabled in application
     * 
     * asuming: application password is correct
     * @param applicationname
     * @param applicationPassword
     * @param withGroupMembers
     * @return
     * @throws UserSecurityException 
     */
     public Vector getExtendedUsersOfApplication(
             String applicationname,
             String applicationPassword,
             boolean withGroupMembers) throws UserSecurityException {
         // Passes true for includeGlobalyDisabledUsers; otherwise it behaves exactly like the
         // four-argument overload.
         return this.getExtendedUsersOfApplication(applicationname, applicationPassword, withGroupMembers, true);
     }
    
    
    //------------------------------------------------------------------------------------------------------------------
    /**
     * get all users enabled in application
     * 
     * asuming: application password is correct
     * @param applicationname
     * @param applicationPassword
     * @param withGroupMembers
     * @return
     * @throws UserSecurityException 
     */
    public Vector getExtendedUsersOfApplication(
            String applicationname,
            String applicationPassword,
            boolean withGroupMembers,
            boolean includeGlobalyDisabledUsers) throws UserSecurityException {
        
        // Null arguments give null. An unregistered application instead throws from
        // checkApplicationIsRegistered.
        if( applicationname == null || applicationPassword == null)
            return null;
                
        if(!checkApplicationIsRegistered( applicationname, applicationPassword))
            return null;
        
        Vector result = new Vector();         
        
        try {
            // withGroupMembers chooses between getAllUsersOfApplicationWithGroups and
            // getAllUsersEnabledInApplication. Both receive the same disabled-users flag.
            if(withGroupMembers){
                result = applicationManager_.getAllUsersOfApplicationWithGroups(applicationname, includeGlobalyDisabledUsers);
            }else {
                result = applicationManager_.getAllUsersEnabledInApplication(applicationname, includeGlobalyDisabledUsers);
            }

            // A null from the manager becomes an empty Vector, so a successful query never returns
            // null. Null from this method means bad input or a RemoteException.
            if(result == null)
                result = new Vector();

            return result;

        } catch (RemoteException ex) {
            return null;
        }
    }
    
    
    //------------------------------------------------------------------------------------------------------------------
    /**
     * adds a new user to the system
     *
     * @param applicationname
     * @param templateUser
     * @param password
     * @param authenticationID
     * @param adminUsername
     * @param applicationPassword
     * @return
     * @throws UserSecurityException
     */
    public MessageBean addUser(
            ExtendedUserVO userVO,
            String applicationname,
            String templateUser,
            String password,
            String changePeriode,
            String authenticationID,
            String adminUsername,
            String applicationPassword,
            boolean addToApplication)
        throws UserSecurityException {

        //check if admin is allowed
        try
        {
            // Admin check, with the admin name serving as both the logged-in user and the
            // administrator. A UserSecurityException thrown inside checkAll is turned into a
            // MessageBean carrying the exception text instead of propagating.
            if(!checkAll(
                adminUsername,
                applicationPassword,
                authenticationID,
                applicationname,
                adminUsername)){
                ;
            }
        }
        catch(UserSecurityException ex){
            return  new MessageBean(ex.toString());
        }

        // existsUser repeats the admin check and asks the manager about the name, full name and
        // email. A null result means missing data, and an error bean means the manager refused.
        // Either case aborts creation with UserSecurityException before anything is written.
        MessageBean message = existsUser(userVO.getName(),userVO.getFullname(),userVO.getEmail(),authenticationID,adminUsername,applicationname,applicationPassword);
        if(message == null)
            throw new UserSecurityException("unsufficient user data");
        if(message.isError())
            throw new UserSecurityException(message.getMessage());

        //check password
        if (password != null && password.length() < 8) {
            return new MessageBean("password must execced 8 characters, cannot create new user");
        }

        // The same policy as changePassword applies: at least 8 characters, a digit and a POSIX
        // punctuation character, with each failure returned as a bean.
        if (!password.matches("(.)*([0-9])+(.)*")) {
            return new MessageBean("password must contain at least one number (0-9), cannot create new user");
        }

        if (!password.matches("(.)*(\\p{Punct})+(.)*")) {
            return new MessageBean("password must contain at least special character (!@#$%^&*()), cannot create new user");
        }

        // Encrypted with the default cookie encrypter, the same one changePassword uses.
        String passwd = SecurityFactory.getInstance().getCookieEncrypter().encrypt(password);

        String templateUserName = templateUser;

        // The calling application is the only one the new user is enabled in by copyToAdd, even
        // though ACLs are copied from every application.
        String realmToEnable = applicationname;

        logger_.debug("will make user: " + userVO.getName());
        logger_.debug("start: " + userVO.getAccountStartDate() + ", stop: " + userVO.getAccountExpireDate());

        Long newId = new Long(0);
        //try to make user
        if (templateUserName != null) {

            logger_.debug("try to make user");
            try {
                //create user and set properties
                MessageBean msg = null;
                // A creation error bean ends the call with UserSecurityException carrying the
                // manager's message. The catches below turn DuplicateEntityException,
                // ImmutableException and RemoteException into UserSecurityException with fixed
                // texts.
                msg = userManagement_.createUser(userVO.getName(), userVO.getFullname(), passwd, true, changePeriode);

                if (msg.isError()) {
                    throw new UserSecurityException(msg.getMessage());
                }

                // The new user is read back so that its stored name is used for copying. If it
                // cannot be read, the call returns null even though the user was already created.
                ExtendedUserVO createdUser = userManagement_.getUserVOExtended(userVO.getName());

                if (createdUser == null) {
                    return null;
                }

                    logger_.debug("created user");

                // copyToAdd copies the template's ACLs from all applications, enables the user in
                // the calling application and adds it to the template's groups. A false result
                // does not stop creation.
                if (!copyToAdd(templateUserName, createdUser.getName(), realmToEnable)) {
                    newId = new Long(0);
                } else {
                    logger_.debug("copied user successfully");
                    newId = createdUser.getID();
                }

                newId = createdUser.getID();

                // The caller's value object is written with the flag true, as in the admin
                // overload of editUser, after the template data has been copied.
                userManagement_.setUserVO(userVO, true);

                // With addToApplication true, the user is added to the application through
                // applicationManager_. Otherwise only the debug line records that this step was
                // skipped.
                if(addToApplication){
                    applicationManager_.addUserToApplication(applicationname, userVO.getName());
                } else logger_.debug("created user, but dit not add the user to the application =>add user to group");

                // An empty MessageBean signals success to the caller.
                return new MessageBean();

            } catch (DuplicateEntityException ex) {
                throw new UserSecurityException("user already exists");
            } catch (ImmutableException ex) {
                throw new UserSecurityException("cannot create user (interanl error)");
            } catch (RemoteException ex) {
                throw new UserSecurityException("cannot create user (interanl error)");
            }
        }

        // A null templateUser skips creation entirely and returns null, so a template user is
        // required to create anyone.
        return null;
    }
    
    
    //------------------------------------------------------------------------------------------------------------------
    /**
     * edits user
     *
     * @param VO
     * @param authenticationID
     * @param adminUsername
     * @param applicationname
     * @param applicationPassword
     * @throws UserSecurityException 
     */
    public void editUser(
            ExtendedUserVO VO,
            String authenticationID,
            String adminUsername,
            String applicationname,
            String applicationPassword) throws UserSecurityException {
                   
        // Missing data returns silently. A failed check inside checkAll throws
        // UserSecurityException, which propagates to the caller.
        if(VO == null || authenticationID == null || adminUsername == null || applicationname == null || applicationPassword == null)
            return ;

        if(!checkAll(adminUsername, applicationPassword, authenticationID, applicationname, adminUsername))
        {
            return ;
        }


        
        try 
        {
            // Any Exception from the write is logged and swallowed. The void return gives the
            // caller no sign of whether the write succeeded.
            userManagement_.setUserVO(VO,true);
        } catch (Exception ex) {
            logger_.error(ex);
        } 
    }
    
    

    //------------------------------------------------------------------------------------------------------------------
    /**
     * edits user
     *
     * @param VO
     * @param authenticationID
     * @param applicationname
     * @param applicationPassword
     * @throws UserSecurityException 
     */
    public void editUser(
            ExtendedUserVO VO,
            String authenticationID,
            String applicationname,
            String applicationPassword)
            throws UserSecurityException {
        
        if(VO == null || authenticationID == null || applicationname == null || applicationPassword == null)
            return ;

        // The login is checked for VO.getName(), so a user can edit only the value object carrying
        // the name that is logged in under authenticationID.
        if(!checkRegisteredAndisLogged(VO.getName(), applicationPassword, authenticationID, applicationname))
        {
            return;
        }

        try {
            // Written with false, unlike the admin overload, which passes true for the same
            // object.
            userManagement_.setUserVO(VO, false);
        } catch (Exception ex) {
            logger_.error(ex);
        }
    }
    
    
    //------------------------------------------------------------------------------------------------------------------
    /**
     * 
     * @param id of user
     * @param adminUsername
     * @param authenticationID
     * @param applicationname
     * @param applicationPassword
     * @return
     * @throws UserSecurityException 
     */
    
    public ExtendedUserVO getUserByIDExtended(
            Long id,
            String adminUsername,
            String authenticationID,
            String applicationname,
            String applicationPassword) throws UserSecurityException {


        // Missing data gives null. A failed registration, admin or login test throws from
        // checkAll.
        if(id == null || authenticationID == null || adminUsername == null || applicationname == null || applicationPassword == null)
            return null;
                
        if(!checkAll(adminUsername, applicationPassword, authenticationID, applicationname, adminUsername))
        {
            return null;
        }

        try {
           // The user read by ID is tagged with the calling application's name. A RemoteException
           // is logged and yields null.
           ExtendedUserVO vo = userManagement_.getUserByIDExtended(id);
           vo.setNameOfCurrentAplication(applicationname);
           return  vo;
        } catch (RemoteException ex) {
           logger_.error(ex);
           return null;
        }
    }
    
    
    //------------------------------------------------------------------------------------------------------------------
    /**
     * get the Extended UserProperties of one user
     *
     * TODO: check application, if user is a user of this application?
     * @param id
     * @param applicationname
     * @param applicationPassword
     * @return
     * @throws UserSecurityException
     */
    public ExtendedUserVO getUserByIDExtended(
            Long id,
            String applicationname,
            String applicationPassword)
            throws UserSecurityException {

        // Only the application's registration is tested; there is no login or admin test. Unlike
        // the admin overload, missing data throws here instead of returning null.
        if (id == null || applicationname == null || applicationPassword == null) {
            
            throw new UserSecurityException("unsufficient data");
        }

        if (!this.authenticationHandler_.isApplicationRegistered(applicationname, applicationPassword)) {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }

        try {
            // The same lookup and tagging as the admin overload.
            ExtendedUserVO vo = userManagement_.getUserByIDExtended(id);
            vo.setNameOfCurrentAplication(applicationname);
            return vo;
        } catch (RemoteException ex) {
            logger_.error(ex);
            return null;
        }
    }
    
    
    //------------------------------------------------------------------------------------------------------------------
    /**
     * get the UserProperties of one user
     *
     * TODO: check application, if user is a user of this application?
     * @param id
     * @param applicationname
     * @param applicationPassword
     * @return
     * @throws UserSecurityException
     */
        public UserVO getUserByID(
            Long id,
            String applicationname,
            String applicationPassword)
            throws UserSecurityException {

        // Unlike getUserByIDExtended, every failure here returns null instead of throwing,
        // including an unregistered application.
        if (id == null || applicationname == null || applicationPassword == null) {
            return null;
        }

        if (!this.authenticationHandler_.isApplicationRegistered(applicationname, applicationPassword)) {
            logger_.error("Application is not registered under this name and password");
            return null;
        }

        try {
            return userManagement_.getUserByID(id);
        } catch (RemoteException ex) {
            logger_.error(ex);
            return null;
        }
    }

    
    
     //------------------------------------------------------------------------------------------------------------------
     /**
     * 
     * @param applicationname
     * @param applicationPassword
     * @param withGroupMembers
     * @return
     * @throws UserSecurityException 
     */
    public Vector getUsersOfApplication(
            String applicationname,
            String applicationPassword,
            boolean withGroupMembers, 
            boolean includeGlobalyDisabledUsers) throws UserSecurityException {
        
        if(applicationname == null || applicationPassword == null)
            return null;
                
        if(!checkApplicationIsRegistered( applicationname, applicationPassword))
            return null;
        
        Vector userList = new Vector();        
        
        try {
               // The same manager choice as getExtendedUsersOfApplication, written with the
               // condition inverted: false selects the directly enabled users.
               if(!withGroupMembers){     
                    userList = applicationManager_.getAllUsersEnabledInApplication(applicationname,includeGlobalyDisabledUsers);
               }else {
                   userList = applicationManager_.getAllUsersOfApplicationWithGroups(applicationname, includeGlobalyDisabledUsers);
               }
               //every entry must be a UserVO
               for(int i=0;i<userList.size();i++){
                   // Each entry is cast to UserVO and stored back in place, so a list holding any
                   // other type fails with ClassCastException here. The same object is written
                   // back.
                   userList.set(i, (UserVO)userList.get(i));
               }
              
               return userList;
        } catch (RemoteException ex) {
            logger_.error(ex);
            return null;
        }
    }
    
    //------------------------------------------------------------------------------------------------------------------
     /**
     * 
     * @param applicationname
     * @param applicationPassword
     * @param withGroupMembers
     * @return
     * @throws UserSecurityException 
     */
     public Vector getUsersOfApplication(
            String applicationname,
            String applicationPassword,
            boolean withGroupMembers) throws UserSecurityException {
         // Passes true for includeGlobalyDisabledUsers to the four-argument overload.
         return this.getUsersOfApplication(applicationname, applicationPassword, withGroupMembers, true);
     }
    
     
    //------------------------------------------------------------------------------------------------------------------
    /**
     * checks if user exists 
     * 
     * @param username
     * @param fullname
     * @param email
     * @param authenticationID
     * @param adminUsername
     * @param applicationname
     * @param applicationPassword
     * @return
     * @throws UserSecurityException 
     */
    public MessageBean existsUser(
            String username,
            String fullname,
            String email,
            String authenticationID,
            String adminUsername,
            String applicationname,
            String applicationPassword) throws UserSecurityException {

        // All seven values are required. A null result means missing data or a RemoteException,
        // while a failed admin check throws from checkAll.
        if(username == null || fullname == null || email == null || authenticationID == null || adminUsername == null || applicationname == null || applicationPassword == null)
        {
            return null;
        }

        if(!checkAll(adminUsername, applicationPassword, authenticationID, applicationname, adminUsername))
            return null;

        try {
            // addUser aborts when this bean reports an error, so the manager's verdict on the
            // name, full name and email gates user creation.
            return this.userManagement_.existsUser(username, fullname, email);
        } catch (RemoteException ex) {
           logger_.error(ex);
            return null;
        }
    }
    
    
        //------------------------------------------------------------------------------------------------------------------
        /**
         * 
         * @param  username
         * @param  authenticationID
         * @param  adminUsername
         * @param  applicationname
         * @param  applicationPassword
         * @return boolean
         * @throws UserSecurityException 
         */
        public boolean enableUserInApplication(
                String username,            
                String authenticationID,            
                String adminUsername,                       
                String applicationname,
                String applicationPassword)
            throws UserSecurityException {
        
        // False means missing data or a RemoteException. A failed registration, admin or login
        // test throws from checkAll instead.
        if(username == null || authenticationID == null || adminUsername == null ||  applicationname == null || applicationPassword == null)
            return false;
                
        if(!checkAll(adminUsername, applicationPassword, authenticationID, applicationname, adminUsername))
            return false;
            
        
        try {
            // The manager takes the application name first and the username second, the reverse of
            // this method's parameter order.
            return this.applicationManager_.enableUserInApplication(applicationname, username);
        } catch (RemoteException ex) {
            return false;
        }
    }

     //------------------------------------------------------------------------------------------------------------------
     /**
      * 
      * @param  username
      * @param  authenticationID
      * @param  adminUsername
      * @param  applicationname
      * @param  applicationPassword
      * @return
      * @throws UserSecurityException
      */
     public boolean disableUserInApplication(
                 String username,
                 String authenticationID,
                 String adminUsername,
                 String applicationname,
                 String applicationPassword)
             throws UserSecurityException {

         if(username == null || authenticationID == null || adminUsername == null ||  applicationname == null || applicationPassword == null)
             return false;

         // The same checks and failure mapping as enableUserInApplication.
         if(!checkAll(adminUsername, applicationPassword, authenticationID, applicationname, adminUsername))
             return false;


         try {
             // Application name first, username second, as in enableUserInApplication.
             return this.applicationManager_.disableUserInApplication(applicationname, username);
         } catch (RemoteException ex) {
             return false;
         }
     }
    
    
    //------------------------------------------------------------------------------------------------------------------
    /**
     * copies ACL
     * 
     * @param sourceUser
     * @param destinationUser
     * @param authenticationID
     * @param adminUsername
     * @param applicationname
     * @param applicationPassword
     * @return
     * @throws UserSecurityException 
     */
    public boolean copyAcl(
             String sourceUser,
             String destinationUser,         
             String authenticationID,            
             String adminUsername,                       
             String applicationname,
             String applicationPassword) 
             throws UserSecurityException{
     
        if(sourceUser == null || destinationUser == null || authenticationID == null || adminUsername == null ||  applicationname == null || applicationPassword == null)
            return false;
                
        if(!checkAll(adminUsername, applicationPassword, authenticationID, applicationname, adminUsername))
            return false;
        
        // Requires an admin of the application. copy then copies the source's ACLs within this
        // application only, enables the destination in each of the source's applications, and adds
        // the destination to the source's groups.
        return copy(sourceUser, destinationUser, applicationname);
    }
    
    
    //------------------------------------------------------------------------------------------------------------------
    /**
     * copies ACl from an existing user to a new user (newUer musst created before)
     * 
     * @param templateUser
     * @param newUser
     * @param realm
     */
    private boolean copy(
            String templateUser, 
            String newUser, 
            String realm){
        
        // Empty names are rejected as well as null ones, so the managers never receive "" as a
        // user name.
        if(templateUser == null || newUser == null 
           || templateUser.length()== 0 || newUser.length() == 0)
        {
            return false;
        }
        
        try{
            
                Vector AclTmp = new Vector();
                Vector AppTmp = new Vector();
                Vector GroupTmp = new Vector();


                // Three reads of the template's data. Any null list becomes empty, so the loop
                // over it simply runs zero times.
                AclTmp = aclManager_.getAllAclOfRealmOfUser(realm,templateUser);
                AppTmp = userManagement_.getApplicationsForUser(templateUser);                  
                GroupTmp = groupManagement_.getAllGroupsOfUser(templateUser);

                if(AclTmp == null)
                     AclTmp = new Vector();

                if(AppTmp == null)
                    AppTmp = new Vector();

                if(GroupTmp == null)
                    GroupTmp = new Vector();          

                logger_.debug("got Template User data");
                logger_.debug("AclTmp : "+AclTmp.size());
                logger_.debug("AppTmp : "+AppTmp.size());
                logger_.debug("GroupTmp : "+GroupTmp.size());

                //create ACLs
                Iterator iter = AclTmp.iterator();
                AclVO vo = null;
                while(iter.hasNext()){
                        vo = (AclVO) iter.next();
                        logger_.debug("acl=> key : "+vo.getResourceKey()+"userID: "+vo.getUserId()+" groupId: "+vo.getGroupId()+" access: "+vo.getAccessLevel()+ " realm:  "+vo.getRealm());

                        // Each ACL is recreated for newUser with a null group and the template's
                        // realm, resource key and access level. A failed creation is logged and
                        // the loop continues, so the method can still return true with some ACLs
                        // missing.
                        if(aclManager_.createAcl(vo.getRealm(), vo.getResourceKey(), newUser, null, vo.getAccessLevel()).isError()){
                            logger_.error("ERROR: could not create Acl "+vo.getRealm()+", "+vo.getResourceKey());
                        }

                }

                logger_.debug("copied ACLs");

                iter = AppTmp.iterator();
                ApplicationVO app = null;
                while(iter.hasNext()){
                        app = (ApplicationVO) iter.next();
                        logger_.debug("app: "+app.getApplicationname());
                        // The template's applications are enabled one by one for the new user. The
                        // manager's return value is not checked.
                        applicationManager_.enableUserInApplication(app.getApplicationname(), newUser);

                }

                logger_.debug("copied Apps");

                iter = GroupTmp.iterator();
                SmallGroupVO group = null;
                while(iter.hasNext()){
                        group = (SmallGroupVO) iter.next();
                        logger_.debug("group : "+group.getName());
                        // The new user joins each of the template's groups by name. The return
                        // value is not checked.
                        groupManagement_.addUserToGroup(newUser, group.getName());

                }

                logger_.debug("copied groups");
                
        }catch(Exception ex){
            // Any exception stops the remaining steps and returns false. Whatever was already
            // copied stays in place.
            logger_.error("could not copy from template user "+ex.toString());
            return false;
        }
        
        return true;
    }
    //------------------------------------------------------------------------------------------------------------------
    /**
     * * check if Application is registered, if user is admin ancd user is logged
     * @param adminUsername
     * @param applicationPassword
     * @param authenticationID
     * @param applicationname
     * @return
     * @throws UserSecurityException 
     */

    private boolean checkAll( 
        String username,
        String applicationPassword,
        String authenticationID,
        String applicationname,
        String adminUsername) throws UserSecurityException{
    
        // Each failed test sets the flag and then throws right away, so the method either returns
        // true or throws. Tests run in the order registration, admin, login, and the first failure
        // decides the message.
        boolean checkAll = true;
     
        if(!this.authenticationHandler_.isApplicationRegistered(applicationname, applicationPassword))
        {
            checkAll = false;
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }

        // Admin rights are tested for adminUsername, while login is tested for username. Every
        // call in this class passes the same name for both.
        if(!this.authenticationHandler_.isUserAdminOfApplication(adminUsername, applicationname))
        {
            checkAll = false;
            logger_.error("user is not adminstrator of this application");
            throw new UserSecurityException("user is not adminstrator of this application");
        }

        // isLogged pairs the name with the authentication ID given out at authentication. A
        // mismatch throws, and the log line includes the username.
        if(!this.authenticationHandler_.isLogged(username, authenticationID))
        {
            checkAll = false;
            logger_.error("User is not logged in, ID unknown (ValueObject created at Client?) " + username);
            throw new UserSecurityException("User is not logged in, ID unknown (ValueObject created at Client?)");
        }

        return checkAll;
    }
    
    //------------------------------------------------------------------------------------------------------------------
    /**
     * * check if Application is registered and user is logged
     * @param username
     * @param applicationPassword
     * @param authenticationID
     * @param applicationname
     * @return
     * @throws UserSecurityException 
     */

    private boolean checkRegisteredAndisLogged( 
        String username,
        String applicationPassword,
        String authenticationID,
        String applicationname)
    
        throws UserSecurityException{
    
        // The same pattern as checkAll without the admin test. Registration is tested before
        // login, and the method returns true or throws.
        boolean checkAll = true;
     
        if(!this.authenticationHandler_.isApplicationRegistered(applicationname, applicationPassword))
        {
            checkAll = false;
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }

        if(!this.authenticationHandler_.isLogged(username, authenticationID))
        {
            checkAll = false;
            logger_.error("User is not logged in, ID unknown (ValueObject created at Client?)");
            throw new UserSecurityException("User is not logged in, ID unknown (ValueObject created at Client?)");
        }

        return checkAll;
    }
    
    //------------------------------------------------------------------------------------------------------------------
    /**
     * * check if Application is registered and user is admin
     * @param username
     * @param applicationPassword
     * @param authenticationID
     * @param applicationname
     * @return
     * @throws UserSecurityException 
     */

    private boolean checkRegisteredAndisAdmin( 
        String username,
        String applicationPassword,
        String authenticationID,
        String applicationname)
    
        throws UserSecurityException{
    
        // Tests registration, then admin rights of username, returning true or throwing
        // UserSecurityException.
        boolean checkAll = true;
     
        if(!this.authenticationHandler_.isApplicationRegistered(applicationname, applicationPassword))
        {
            checkAll = false;
            logger_.error("Application is not registered under this name and password: " + applicationname);
            throw new UserSecurityException("Application is not registered under this name and password");
        }

        if(!this.authenticationHandler_.isUserAdminOfApplication(username, applicationname))
        {
            checkAll = false;
            logger_.error("user is not adminstrator of this application");
            throw new UserSecurityException("user is not adminstrator of this application");
        }

        return checkAll;
    }

    
    //------------------------------------------------------------------------------------------------------------------
    /**
     * * check if Application is registered
     * @param application
     * @param applicationPassword
     * @return
     * @throws UserSecurityException 
     */

    private boolean checkApplicationIsRegistered( 
        String application,
        String applicationPassword)
    
        throws UserSecurityException{
    
        // Tests registration only; it returns true or throws UserSecurityException, never false.
        boolean checkAll = true;
     
        if(!this.authenticationHandler_.isApplicationRegistered(application, applicationPassword))
        {
            checkAll = false;
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }

       

        return checkAll;
    }
    
    //------------------------------------------------------------------------------------------------------------------
    /**
     * copies ACls of all applications from an existing user to a new user (newUer musst created before),
     * enables the new user in realmToEnable and adds him to the groups of the existing user
     * 
     * @param templateUser
     * @param newUser
     * @param realmToEnable
     */
    private boolean copyToAdd(
            String templateUser, 
            String newUser,
            String realmToEnable){
        
        // Null and empty names are logged separately; both give false before any manager is
        // called.
        if(templateUser == null || newUser == null){
            logger_.error("templateUser and newUser null");
            return false;
        }
        
        if(templateUser.length()== 0 || newUser.length() == 0){
            logger_.error("no zero length strings");
            return false;
        }
        
        try{
            
                // ACLs are gathered from every application the manager lists, not only
                // realmToEnable. The new user therefore receives the template's rights in all
                // listed applications.
                Vector appList = applicationManager_.getAllApplications();
                Vector AclTmp = new Vector();
                Vector AppTmp = new Vector();
                Vector GroupTmp = new Vector();

                Iterator app = appList.iterator();
              
                while(app.hasNext()){
                    String realm =((ApplicationVO)app.next()).getApplicationname();
                    // A null ACL list from any application makes addAll throw
                    // NullPointerException. The catch at the end turns that into false before
                    // anything has been created.
                    AclTmp.addAll(aclManager_.getAllAclOfRealmOfUser(realm,templateUser));
                }
                
                AppTmp = userManagement_.getApplicationsForUser(templateUser);                  
                GroupTmp = groupManagement_.getAllGroupsOfUser(templateUser);

                if(AclTmp == null)
                     AclTmp = new Vector();

                if(AppTmp == null)
                    AppTmp = new Vector();

                if(GroupTmp == null)
                    GroupTmp = new Vector();          

                logger_.debug("got Template User data");
                logger_.debug("AclTmp : "+AclTmp.size());
                logger_.debug("AppTmp : "+AppTmp.size());
                logger_.debug("GroupTmp : "+GroupTmp.size());

                //create ACLs
                Iterator iter = AclTmp.iterator();
                AclVO vo = null;
                while(iter.hasNext()){
                        vo = (AclVO) iter.next();
                        logger_.debug("acl=> key : "+vo.getResourceKey()+"userID: "+vo.getUserId()+" groupId: "+vo.getGroupId()+" access: "+vo.getAccessLevel()+ " realm:  "+vo.getRealm());

                        // A failed ACL creation is logged at debug level only and the loop
                        // continues.
                        if(aclManager_.createAcl(vo.getRealm(), vo.getResourceKey(), newUser, null, vo.getAccessLevel()).isError()){
                            logger_.debug("ERROR");
                        }

                }
                logger_.debug("copied ACLs successfully");
               
                // Unlike copy, the new user is enabled only in realmToEnable, not in each
                // application the template belongs to.
                applicationManager_.enableUserInApplication(realmToEnable, newUser);
                logger_.debug("enabled user in : "+realmToEnable);
                logger_.debug("copied Apps");

                iter = GroupTmp.iterator();
                SmallGroupVO group = null;
                while(iter.hasNext()){
                        group = (SmallGroupVO) iter.next();
                        logger_.debug("group : "+group.getName());
                        // Group membership is copied from the template by name. The return value
                        // is not checked.
                        groupManagement_.addUserToGroup(newUser, group.getName());

                }
                logger_.debug("copied groups");
                
        }catch(Exception ex){
            // Failures are logged at debug level only and return false. Any ACLs or groups already
            // copied remain.
            logger_.debug("could not copy from template user "+ex.toString());
            return false;
        }
        
        return true;
    }
    
      //------------------------------------------------------------------------------------------------------------------
     /**
      * get userIdfrom his name
      * @param username 
      * @param application
      * @param applicationPassword
      * @return null if not successfull
      * @throws UserSecurityException 
      */
     public Long getUserIDFromName(
             String username,             
             String application,
             String applicationPassword)
             throws UserSecurityException {
         
         
       // Missing data gives null, an unregistered application throws, and a RemoteException gives
       // null.
       if( username == null || application == null || applicationPassword == null)
            return null;
       
       if(!this.authenticationHandler_.isApplicationRegistered(application, applicationPassword))
        {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }
       
        try {
            return this.userManagement_.getUserIDFromName(username);
        }
        catch (RemoteException ex) {
            logger_.error(ex);
            return null;
        }
     }
     
     //------------------------------------------------------------------------------------------------------------------
     /**
      * get all groups which are enabled in application
      * @param application
      * @param applicationPassword
      * @return
      * @throws UserSecurityException 
      */
     public Vector getGroupsEnabledInApplication(
             String application,
             String applicationPassword)
             throws UserSecurityException {
         
      // Missing data throws here, unlike getUserIDFromName, which returns null.
      if( application == null || applicationPassword == null)
            throw new UserSecurityException("unsufficient data");
      
      if(!this.authenticationHandler_.isApplicationRegistered(application, applicationPassword))
        {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }
      
        try {
            // Each group is tagged with the calling application's name before the list is
            // returned, so the manager's objects are changed in place.
            Vector list = applicationManager_.getAllGroupsEnabledInApplication(application);
           Iterator iter= list.iterator();
           SmallGroupVO vo;
           while(iter.hasNext()){
               vo = (SmallGroupVO) iter.next();
               vo.setNameOfCurrentAplication(application);
           }
      
           return list;
        } catch (RemoteException ex) {
            logger_.error(ex);
            return null;
        }
      
     }
     
     //------------------------------------------------------------------------------------------------------------------
     /**
      * 
      * @param username
      * @param groupname
      * @param authenticationID
      * @param adminUsername
      * @param application
      * @param applicationPassword
      * @return
      * @throws UserSecurityException 
      */
     public boolean addUserToGroup(
             String username,
             String groupname,             
             String authenticationID,
             String adminUsername,
             String application,
             String applicationPassword)
             throws UserSecurityException {         

      if( username == null || application == null || applicationPassword == null || authenticationID == null || adminUsername == null)
            throw new UserSecurityException("unsufficient data");
       
       // The admin name is checked as both the logged-in user and the administrator. A failure
       // throws from checkAll.
       if(!checkAll(adminUsername, applicationPassword, authenticationID, application, adminUsername))
            return false;
       
       if(!this.authenticationHandler_.isApplicationRegistered(application, applicationPassword))
        {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }
       
        try {
            // The manager's boolean is returned as is. A RemoteException is logged and gives
            // false.
            return this.groupManagement_.addUserToGroup(username,groupname);
        }
        catch (RemoteException ex) {
            logger_.error(ex);
            return false;
        }
     }
     
     //------------------------------------------------------------------------------------------------------------------
     /**
      * 
      * @param username
      * @param groupname
      * @param authenticationID
      * @param adminUsername
      * @param application
      * @param applicationPassword
      * @return
      * @throws UserSecurityException 
      */
     public boolean removeUserFromGroup(
             String username,
             String groupname,             
             String authenticationID,
             String adminUsername,
             String application,
             String applicationPassword)
             throws UserSecurityException {         

      // Unlike addUserToGroup, groupname is also required here.
      if( username == null || groupname == null || application == null || applicationPassword == null || authenticationID == null || adminUsername == null)
          throw new UserSecurityException("unsufficient data");
       
       if(!checkAll(adminUsername, applicationPassword, authenticationID, application, adminUsername))
            return false;
       
        try {
            // Membership is removed through deleteUserFromGroup. A RemoteException gives false.
            return this.groupManagement_.deleteUserFromGroup(username,groupname);
        }
        catch (RemoteException ex) {
            logger_.error(ex);
            return false;
        }
     }

     //------------------------------------------------------------------------------------------------------------------
     /**
      * get User VO by RegEx
      * @param regExpression
      * @param application
      * @param applicationPassword
      * @return
      * @throws UserSecurityException 
      */
     public Vector getUserVORegEx(
             String regExpression,
             String application,
             String applicationPassword)
             throws UserSecurityException {         

        // Only registration is tested, so no login or admin rights are needed to search users.
        if( regExpression == null || application == null || applicationPassword == null )
            throw new UserSecurityException("unsufficient data");

        if(!this.authenticationHandler_.isApplicationRegistered(application, applicationPassword))
        {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }

        try {
            // The manager receives the application name with the expression, and its result is
            // copied into a new Vector. A RemoteException yields null without a log entry.
            return new Vector(this.userManagement_.findUserVOByRegEx(regExpression, application));
        }
        catch (RemoteException ex) {
            return null;
        }
     }

    //------------------------------------------------------------------------------------------------------------------
    /**
     * get User VO Extended by RegEx
     * @param regExpression
     * @param application
     * @param applicationPassword
     * @return
     * @throws UserSecurityException
     */
    public Vector getUserVOExtendedRegEx(
            String regExpression,
            String application,
            String applicationPassword)
            throws UserSecurityException {

        if (regExpression == null || application == null || applicationPassword == null) {
            throw new UserSecurityException("unsufficient data");
        }

        if(!this.authenticationHandler_.isApplicationRegistered(application, applicationPassword))
        {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }

        try {
            // The same as getUserVORegEx but for extended value objects. A RemoteException again
            // yields null without logging.
            return new Vector(this.userManagement_.findUserVOExtendedByRegEx(regExpression, application));
        }
        catch (RemoteException ex) {
            return null;
        }

    }

          //------------------------------------------------------------------------------------------------------------------
     /**
      * 
      * @param groupname
      * @param authenticationID
      * @param adminUsername
      * @param application
      * @param applicationPassword
      * @return
      * @throws UserSecurityException 
      */
     public boolean createGroup(
             String groupname,             
             String authenticationID,
             String adminUsername,
             String application,
             String applicationPassword)
             throws UserSecurityException {         

      if( groupname == null || application == null || applicationPassword == null || authenticationID == null || applicationPassword == null || adminUsername == null)
          throw new UserSecurityException("unsufficient data");
       
       if(!checkAll(adminUsername, applicationPassword, authenticationID, application, adminUsername))
            return false;
       
        try {
            // Two steps: create the group, then enable it in the calling application. A false from
            // creation stops before enabling. If enabling fails, the group remains created and
            // false is returned.
            if(!groupManagement_.createGroup(groupname))
                return false;
            return this.applicationManager_.enableGroupInApplication(groupname,application);
              
        }
        catch (RemoteException ex) {
            logger_.error(ex);
            return false;
        }
        catch(DuplicateEntityException ex)
        {
            // A duplicate group name becomes UserSecurityException instead of false.
            throw new UserSecurityException("group already exists");
        }
     }
     
     //------------------------------------------------------------------------------------------------------------------
     /**
      * 
      * @param groupname
      * @param authenticationID
      * @param adminUsername
      * @param application
      * @param applicationPassword
      * @return
      * @throws UserSecurityException 
      */
     public boolean deleteGroup(
             String groupname,       
             String authenticationID,
             String adminUsername,
             String application,
             String applicationPassword)
             throws UserSecurityException {         

      if( groupname == null || adminUsername == null || authenticationID == null || application == null || applicationPassword == null )
          throw new UserSecurityException("unsufficient data");
       
       if(!checkAll(adminUsername, applicationPassword, authenticationID, application, adminUsername))
            return false;
       
        try {
           
               // Only empty groups may be deleted. For example, a group with 3 members throws
               // UserSecurityException with "(3)" in the message. That exception is not caught by
               // the RemoteException handler and reaches the caller.
               int size = groupManagement_.getAllUsersOfGroup(groupname).size();
               if(size > 0)
                    throw new UserSecurityException("not allowed to delete groups, which contain users ("+size+")");
               
              return groupManagement_.deleteGroup(groupname);

        }
        catch (RemoteException ex) {
             logger_.error(ex);
            return false;
        }    
     }
     
     //------------------------------------------------------------------------------------------------------------------
     /**
      * 
      * @param username
      * @param application
      * @param applicationPassword
      * @return vector with aclVOs
      * @throws UserSecurityException 
      */
     public Vector getAclsOfUser(
            String username,
            String application,
            String applicationPassword)
            throws UserSecurityException {
        
      if( username == null || application == null || applicationPassword == null )
          throw new UserSecurityException("unsufficient data");  
      
      if(!this.authenticationHandler_.isApplicationRegistered(application, applicationPassword))
        {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }
      
        try {
            // Returns only the user's ACLs in the calling application's realm.
            return aclManager_.getAllAclOfRealmOfUser(application, username);
            
        } catch (RemoteException ex) {
           logger_.error(ex);
           return null;
        }
     }
     
    //------------------------------------------------------------------------------------------------------------------
     /**
      * 
      * @param groupname
      * @param application
      * @param applicationPassword
      * @return vector with AclVOs
      * @throws UserSecurityException 
      */
     public Vector getAclsOfGroup(
            String groupname,
            String application,
            String applicationPassword)
            throws UserSecurityException {
        
      if( groupname == null || application == null || applicationPassword == null )
          throw new UserSecurityException("unsufficient data");  
      
      if(!this.authenticationHandler_.isApplicationRegistered(application, applicationPassword))
        {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }
      
        try {
            // Returns only the group's ACLs in the calling application's realm.
            return aclManager_.getAllAclOfRealmOfGroup(application, groupname);
            
        } catch (RemoteException ex) {
           logger_.error(ex);
           return null;
        }
     }
     
   
   
     //------------------------------------------------------------------------------------------------------------------
     /**
      * 
      * @param username
      * @param id
      * @param accessLevel
      * @param authenticationID
      * @param adminUsername
      * @param application
      * @param applicationPassword
      * @return 
      * @throws UserSecurityException 
      */
      public boolean setAclsOfUser(
            String username,
            Long id,   
            String accessLevel,
            String authenticationID,
            String adminUsername,
            String application,
            String applicationPassword)
            throws UserSecurityException {
        
      if( username == null 
          || application == null 
          || applicationPassword == null
          || id == null 
          || accessLevel == null 
          || authenticationID == null
          || adminUsername == null)
          throw new UserSecurityException("unsufficient data");  
      
       // The admin name is checked as both the logged-in user and the administrator. A failure
       // throws from checkAll.
       if(!checkAll(adminUsername, applicationPassword, authenticationID, application, adminUsername))
            return false;
      
        try {              
            // The ACL is loaded by ID and must belong to the calling application's realm. An
            // unknown ID, or an ACL of another application, yields false and nothing is changed.
            AclVO acl = aclManager_.getAclByID(id);
            if(acl == null || !application.equals(acl.getRealm()))
                return false;
            //delete acl
            if(accessLevel.length() == 0){
                // An empty access level means delete. Deletion goes through the ACL's resource key
                // and the given username rather than through the ID.
                String key = acl.getResourceKey();
                return aclManager_.deleteAclOfUser(application, key, username);
            }
           
            //update acl
            return aclManager_.updateAcl(id, accessLevel);
          
        } catch (RemoteException ex) {
           // A RemoteException is printed to standard error instead of being logged, and false is
           // returned.
           ex.printStackTrace();
           return false;
        }
     }
      
      //------------------------------------------------------------------------------------------------------------------
     /**
      * 
      * @param groupname
      * @param id
      * @param accessLevel
      * @param authenticationID
      * @param adminUsername
      * @param application
      * @param applicationPassword
      * @return 
      * @throws UserSecurityException 
      */
      public boolean setAclsOfGroup(
            String groupname,
            Long id,   
            String accessLevel,
            String authenticationID,
            String adminUsername,
            String application,
            String applicationPassword)
            throws UserSecurityException {
        
      if( groupname == null 
          || application == null 
          || applicationPassword == null
          || id == null 
          || accessLevel == null 
          || authenticationID == null
          || adminUsername == null)
          throw new UserSecurityException("unsufficient data");  
      
       if(!checkAll(adminUsername, applicationPassword, authenticationID, application, adminUsername))
            return false;
       
       if(!this.authenticationHandler_.isApplicationRegistered(application, applicationPassword))
        {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }
      
        try {              
            // The same realm guard as setAclsOfUser. Here, though, an empty access level is passed
            // to updateAcl as is instead of causing a delete.
            AclVO acl = aclManager_.getAclByID(id);
            if(acl == null || !application.equals(acl.getRealm()))
                return false;
            return aclManager_.updateAcl(id, accessLevel);
          
        } catch (RemoteException ex) {
           logger_.error(ex);
           return false;
        }
     }
     
     
      //------------------------------------------------------------------------------------------------------------------
     /**
      * 
      * @param application
      * @param applicationPassword
      * @return
      * @throws UserSecurityException 
      */
      public Vector getAllResourcesOfApplication(
              String application,
              String applicationPassword)
            throws UserSecurityException {
        
      if( application == null 
          || applicationPassword == null)
          throw new UserSecurityException("unsufficient data");  
      
      if(!this.authenticationHandler_.isApplicationRegistered(application, applicationPassword))
        {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }
        try {                  
            // Only registration is tested before the application's resources are returned. A
            // RemoteException gives null.
            return resourceManager_.getResourcesOfApplication(application);          
        } catch (RemoteException ex) {
           logger_.error(ex);
           return null;
        }
     }
      
      //------------------------------------------------------------------------------------------------------------------
     /**
      * get Acl by Resource and user
      * @param application
      * @param applicationPassword
      * @return
      * @throws UserSecurityException 
      */
      public AclVO getAclOfResourceByUser(
              String username,
              String resourceKey,
              String application,
              String applicationPassword)
            throws UserSecurityException {
        
      if( username == null
          || resourceKey == null
          || application == null 
          || applicationPassword == null)
          throw new UserSecurityException("unsufficient data");          
          
      if(!this.authenticationHandler_.isApplicationRegistered(application, applicationPassword))
        {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }
      
        try {                  
            // The lookup is by realm, resource key and user name together. A RemoteException gives
            // null.
            return aclManager_.getAclByRealmAndResourceKeyAndUser(application, resourceKey, username);   
        } catch (RemoteException ex) {
           logger_.error(ex);
           return null;
        }
     }
      
      //------------------------------------------------------------------------------------------------------------------
     /**
      * get Acl by Resource and Group
      * @param application
      * @param applicationPassword
      * @return
      * @throws UserSecurityException 
      */
      public AclVO getAclOfResourceByGroup(
              String groupname,
              String resourceKey,
              String application,
              String applicationPassword)
            throws UserSecurityException {
        
      if( groupname == null
          || resourceKey == null
          || application == null 
          || applicationPassword == null)
          throw new UserSecurityException("unsufficient data");          
          
      if(!this.authenticationHandler_.isApplicationRegistered(application, applicationPassword))
        {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }
      
        try {                  
            // The lookup is by realm, resource key and group name together. A RemoteException
            // gives null.
            return aclManager_.getAclByRealmAndResourceKeyAndGroup(application, resourceKey, groupname);   
        } catch (RemoteException ex) {
           logger_.error(ex);
           return null;
        }
     }
     
      //------------------------------------------------------------------------------------------------------------------
     /**
      * 
      * @param username
      * @param groupname
      * @param resourceKey
      * @param accessLevel
      * @param authenticationID
      * @param adminUsername
      * @param application
      * @param applicationPassword
      * @return
      * @throws UserSecurityException 
      */
      public boolean createAcl(
              String username,
              String groupname,
              String resourceKey,
              String accessLevel,
              String  authenticationID,
              String  adminUsername,
              String  application,
              String applicationPassword)
            throws UserSecurityException {
        
      if( application == null 
          || applicationPassword == null
          ||    adminUsername == null
          ||  authenticationID == null
          ||    resourceKey == null
          ||    accessLevel == null 
          ||    groupname == null)
          throw new UserSecurityException("unsufficient data");          
          
      if(!checkAll(adminUsername, applicationPassword, authenticationID, application, adminUsername))
            return false;
        
      // A null username is sent to the manager as the empty string.
      if(username == null)
        username = "";
      if(groupname == null)
          groupname = "";
      
        try {     
            
            MessageBean message = aclManager_.createAcl(application, resourceKey, username, groupname, accessLevel);
            
            // An error bean from the manager becomes UserSecurityException with the manager's
            // message. A false result therefore means only a RemoteException.
            if(message.isError())
                throw new UserSecurityException(message.getMessage());
            
            return true;

           } catch (RemoteException ex) {
           logger_.error(ex);
           return false;
        }
     }
      
    //------------------------------------------------------------------------------------------------------------------
     /**
      * 
      * @param id
      * @param authenticationID
      * @param adminUsername
      * @param application
      * @param applicationPassword
      * @return
      * @throws UserSecurityException 
      */
      public boolean deleteAcl(
              Long id,
              String  authenticationID,
              String  adminUsername,
              String  application,
              String applicationPassword)
            throws UserSecurityException {
        
      if( id == null || application == null || applicationPassword == null || authenticationID == null || adminUsername == null)
          throw new UserSecurityException("unsufficient data");
                
        if(!checkAll(adminUsername, applicationPassword, authenticationID, application, adminUsername))
            return false;
     
        try {        
            // The ACL is deleted by its ID. A RemoteException is logged and gives false.
            return aclManager_.deleteAclById(id);

           } catch (RemoteException ex) {
           logger_.error(ex);
           return false;
        }
     }
      
            //------------------------------------------------------------------------------------------------------------------
     /**
      * 
      * @param id
      * @param application
      * @param applicationPassword
      * @return vector with AccessRightVO's
      * @throws UserSecurityException 
      */
     public Vector getAccessrightsByUser(
              Long id,
              String application,
              String applicationPassword)
            throws UserSecurityException {
        
      if( id == null || application == null || applicationPassword == null)
          throw new UserSecurityException("unsufficient data");
                
        if(!this.authenticationHandler_.isApplicationRegistered(application, applicationPassword))
        {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }
      
        try {
           // The ID is resolved to a user first because the rights query takes a name. The rights
           // returned are limited to the calling application.
           UserVO user = userManagement_.getUserByID(id);
           return rightsManagement_.getRightOfResource(application, user.getName());
           
        } catch (RemoteException ex) {
           logger_.error("getAccessrightsByUser "+ex);
           return null;
        }
     }
     
     //------------------------------------------------------------------------------------------------------------------
     /**
      * get Rights by User
      * @param username
      * @param application
      * @param applicationPassword
      * @return vector with AccessRightVO's
      * @throws UserSecurityException 
      */
     public Vector getAccessrightsByUser(
              String username,
              String application,
              String applicationPassword)
            throws UserSecurityException {
        
      if( username == null || application == null || applicationPassword == null)
          throw new UserSecurityException("unsufficient data");
                
        if(!this.authenticationHandler_.isApplicationRegistered(application, applicationPassword))
        {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }
      
        try {
           // The same rights query as the ID overload, without the user lookup.
           return rightsManagement_.getRightOfResource(application, username);
           
        } catch (RemoteException ex) {
           logger_.error("getAccessrightsByUser "+ex);
           return null;
        }
     }
     
     //------------------------------------------------------------------------------------------------------------------
     /**
      * checkt if user is logged in, ...
      * @param username
      * @param id
      * @param application
      * @return true if logged
      * @throws UserSecurityException 
      */
     public boolean checkLogin(
           String username,
           String id,
           String application)
           throws UserSecurityException {
        
      if( username == null || application == null || id == null )
          throw new UserSecurityException("unsufficient data");
            
        // The application password is not supplied by the caller. It is read from the
        // application's ConfigLoader properties under "applicationPassword". After the null check,
        // every failed test returns false instead of throwing.
        if(!this.authenticationHandler_.isApplicationRegistered(application, ConfigLoader.getInstance(application).getProperties().getProperty("applicationPassword")))
            return false;
        
        if(!this.authenticationHandler_.isLogged(username, id))
            return false;
        
        // The third test requires the user to be allowed in the application. Only if all three
        // pass does the method return true.
        if(!this.authenticationHandler_.isUserallowedInApplication(username,application))
            return false;
        
        return true;
     }
     
          //------------------------------------------------------------------------------------------------------------------
     /**
      * 
      * @param application
      * @param applicationPassword
      * @return
      * @throws UserSecurityException 
      */
     public Vector getAllInstitutes(
              String application,
              String applicationPassword)
            throws UserSecurityException {
        
      if( application == null || applicationPassword == null)
          throw new UserSecurityException("unsufficient data");
                
        if(!this.authenticationHandler_.isApplicationRegistered(application, applicationPassword))
        {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }
      
        try {
           // Returns every institute once the application is registered. A RemoteException gives
           // null.
           return institutManager_.getAll();
           
        } catch (RemoteException ex) {
           logger_.error(ex);
           return null;
        }
     }
     
          //------------------------------------------------------------------------------------------------------------------
     /**
      * 
      * @param institutId
      * @param adminusername
      * @param application
      * @param applicationPassword
      * @return
      * @throws UserSecurityException 
      */
     public Vector getAllUsersFromInstitut(
              Long institutId,
              String adminusername,
              String application,
              String applicationPassword)
            throws UserSecurityException {
        
      if( institutId == null || application == null || applicationPassword == null)
          throw new UserSecurityException("unsufficient data");
                
        if(!this.authenticationHandler_.isApplicationRegistered(application, applicationPassword))
        {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }
      
       // adminusername must be admin of the application before any institute's members are listed.
       // A failure throws with the same text as the registration test.
       if(!this.authenticationHandler_.isUserAdminOfApplication(adminusername, application))
        {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }
      
       Vector result = null;
      
        try {
           result = institutManager_.getAllUsersOfInstitut(institutId);
           return result;
           
        } catch (RemoteException ex) {
           logger_.error(ex);
           return null;
        }
     }

     //------------------------------------------------------------------------------------------------------------------
     /**
      * get all user with property
      * @param propertyKey
      * @param adminusername
      * @param application
      * @param applicationPassword
      * @return
      * @throws UserSecurityException 
      */
     public Vector getAllUsersWithProperty(
              String propertyKey,
              String adminusername,
              String application,
              String applicationPassword)
            throws UserSecurityException {
        
        if( propertyKey == null || application == null || applicationPassword == null)
            throw new UserSecurityException("unsufficient data");

        if(!this.authenticationHandler_.isApplicationRegistered(application, applicationPassword))
        {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }

       if(!this.authenticationHandler_.isUserAdminOfApplication(adminusername, application))
        {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }

       Vector userList = null;
       Vector result = new Vector();
      
       try {
           // Only users enabled in the application are searched, with the disabled-users flag set
           // to true. The list passes through FilterDoubleEntries.filterUsers before the property
           // test.
           userList = applicationManager_.getAllUsersEnabledInApplication(application,true);
           userList = FilterDoubleEntries.filterUsers(userList);
       } catch (RemoteException ex) {
          
        }
       

        //check for property:
        Iterator iter = userList.iterator();
        ExtendedUserVO vo;
        while(iter.hasNext())
        {
            vo = (ExtendedUserVO) iter.next();

            // Each entry is cast to ExtendedUserVO and kept when propertyKey is among its property
            // keys. For example, the key "phone" keeps only users whose properties contain a
            // "phone" key, whatever its value.
            if(vo.getProperties().getKeys().contains(propertyKey))
                result.add(vo);

        }

           return result;
        
     }

     //------------------------------------------------------------------------------------------------------------------

   /**
    * logut a user
    * @param username
    * @param applicationname
    * @return true if user was sucessfully loged out
    * @throws UserSecurityException 
    */
    public boolean logoutUser(String username, String applicationname) throws UserSecurityException {
    	try{
    		// There is no registration or login test. Any Exception from the manager is wrapped in
    		// UserSecurityException.
    		return this.rightsManagement_.logoutUser(username, applicationname);
    	}catch(Exception ex){
    		throw new UserSecurityException(ex);
    	}
    }

    //------------------------------------------------------------------------------------------------------------------
        
        
    /**
    * refreshes the authentication ID
    * @param username
    * @return the new authentication ID; throws an UserSecurityException if the refresh did not work
    * @throws UserSecurityException 
    */
    public String refreshAuthenticationId(String username, String authenticationId, String realm) throws UserSecurityException {
        try{
            // The refreshed ID's lifetime comes from the realm's cookie max age. The manager
            // signals failure with the string "false", compared ignoring case.
            String authId = this.rightsManagement_.refreshAuthenticationID(username, authenticationId, new Long(ConfigLoader.getInstance(realm).getCookieMaxAge()));
            if(authId.equalsIgnoreCase("false")){
                    // This throw sits inside the try, so the catch below wraps it in a second
                    // UserSecurityException before it reaches the caller.
                    throw  new UserSecurityException("The refresh of the authentication ID did not work");
            }else{
                    return authId;
            }
        }catch(Exception ex){
            throw new UserSecurityException(ex);
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Getter for the cookie key of an application
     * @param applicationname
     * @return the cookie key of the application
     * @throws UserSecurityException
     */
    public String getCookieKey(String applicationname) throws UserSecurityException {
         String cookieKey = "";
            // Delegates to authenticationHandler_ without any registration test, so the empty
            // initial value is replaced by whatever the handler returns.
            cookieKey = this.authenticationHandler_.getCookieKey(applicationname);

    	return cookieKey;
    }

    //------------------------------------------------------------------------------------------------------------------

}
