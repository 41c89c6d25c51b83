package at.ixdavan.genome.usermanagement.serverconnection.soap;

import at.ixdavan.genome.crypt.SecurityFactory;
import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.usermanagement.serverconnection.AbstractServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;
import at.ixdavan.genome.usermanagement.serverconnection.soap.util.AuthenticationHandlerSOAP;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.MapDeserializerFactory;
import org.apache.axis.encoding.ser.MapSerializerFactory;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.util.FilterDoubleEntries;

/**
 * connection to user management server with SOAP Axis
 */
public class ServerConnectionSOAP extends AbstractServerConnection implements ServerConnection {

    private static final Log logger_ = LogFactory.getLog(ServerConnectionSOAP.class);

    /**
     * reference to the authentication handler
     */
    private AuthenticationHandlerSOAP authenticationHandler_;

    /**
     * the constructor
     * 
     * @param config
     *            the config loader
     */
    public ServerConnectionSOAP(ConfigLoader config) {
        super(config);
        // All connection settings come from the loaded properties. If "protocol" is absent,
        // getProperty returns null and toLowerCase throws NullPointerException before the instance
        // exists.
        PORT = config_.getProperties().getProperty("soap_port");
        SERVERNAME = config_.getProperties().getProperty("soap_url");
        PROTOCOL = config_.getProperties().getProperty("protocol").toLowerCase();

        // Example: with soap_url "host" and soap_port "8080", URL becomes AXIS_HTTP + "host:8080"
        // + AXIS_URL. The connector name and "/" are appended per call.
        URL = UserManagementConstants.AXIS_HTTP + SERVERNAME + ":" + PORT + UserManagementConstants.AXIS_URL;

        logger_.info("Initializing UserManagement SOAP server connection");
        // checkConfig runs only after URL has already been built from whatever values were read
        // above.
        logger_.info("Initializing UserManagement SOAP server connection " + URL);

        // get instance of the authentication handler
        this.authenticationHandler_ = AuthenticationHandlerSOAP.getInstance(config);

        // check if all required properties are given
        this.checkConfig();
    }

    /**
     * the main method for ALL user management calls to the user connector of the server. (connection via SOAP)
     * 
     * @param targetObjectURI
     * @param methodName
     * @param parameters
     * @return the result of the SOAP call
     */
    public Object getUserManagementBySOAP(String targetObjectURI, String methodName, Vector parameters) {
        // Single entry point for every call to the UserConnector service; the other connector
        // methods below follow the same pattern. Vector elements are passed in order as the
        // positional arguments of the remote operation, so the order in which callers add
        // parameters must match the server signature. A null Vector returns null without any
        // network traffic. An empty Vector invokes the operation with no arguments.
        Object result = null;

        if (parameters == null) {
            return null;
        }

        String endpoint = URL + "UserConnector/";

        try {
            Call call = null;

            Service service = new Service();

            logger_.info("will connect to " + endpoint);

            // The URI must equal "urn:UserConnector" exactly. Any other value leaves call null and
            // the method returns null. A null URI throws NullPointerException, which the catch
            // below turns into a null result.
            if (targetObjectURI.compareTo("urn:UserConnector") == 0) {
                call = getCall("UserConnector", endpoint, methodName);
            }

            if (call != null) {
                result = call.invoke(parameters.toArray());
            }
        } catch (Exception e) {
            // Every failure here is printed and swallowed, including network errors, server faults
            // and a null targetObjectURI. A null result therefore cannot be told apart from a
            // server that returned null. Callers that cast the result to Boolean and unbox it get
            // a NullPointerException in that case.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * the main method for ALL user management calls to the resource connector of the server. (connection via SOAP)
     * 
     * @param targetObjectURI
     * @param methodName
     * @param parameters
     * @return the result of the SOAP call
     */
    public Object getResourceManagementBySOAP(String targetObjectURI, String methodName, Vector parameters) {
        // Same dispatch pattern as getUserManagementBySOAP, against ResourceConnector/ and
        // "urn:ResourceConnector".
        Object result = null;

        if (parameters == null) {
            return null;
        }

        String endpoint = URL + "ResourceConnector/";

        try {
            Call call = null;

            Service service = new Service();

            logger_.info("will connect to " + endpoint);

            if (targetObjectURI.compareTo("urn:ResourceConnector") == 0) {
                call = getCall("ResourceConnector", endpoint, methodName);
            }

            if (call != null) {
                result = call.invoke(parameters.toArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * the main method for ALL user management calls to the group connector of the server. (connection via SOAP)
     * 
     * @param targetObjectURI
     * @param methodName
     * @param parameters
     * @return the result of the SOAP call
     */
    public Object getGroupManagementBySOAP(String targetObjectURI, String methodName, Vector parameters) {
        // Same dispatch pattern as getUserManagementBySOAP, against GroupConnector/ and
        // "urn:GroupConnector".
        Object result = null;

        if (parameters == null) {
            return null;
        }

        String endpoint = URL + "GroupConnector/";

        try {
            Call call = null;

            Service service = new Service();

            logger_.info("will connect to " + endpoint);

            if (targetObjectURI.compareTo("urn:GroupConnector") == 0) {
                call = getCall("GroupConnector", endpoint, methodName);
            }

            if (call != null) {
                result = call.invoke(parameters.toArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * the main method for ALL user management calls to the rights connector of the server. (connection via SOAP).
     * 
     * @param targetObjectURI
     * @param methodName
     * @param parameters
     * @return the result of the SOAP call
     */
    public Object getRightsManagementBySOAP(String targetObjectURI, String methodName, Vector parameters) {
        // Same dispatch pattern as getUserManagementBySOAP, against RightsConnector/ and
        // "urn:RightsConnector".
        Object result = null;

        if (parameters == null) {
            return null;
        }

        String endpoint = URL + "RightsConnector/";

        try {
            Call call = null;

            Service service = new Service();

            logger_.info("will connect to " + endpoint);

            if (targetObjectURI.compareTo("urn:RightsConnector") == 0) {
                call = getCall("RightsConnector", endpoint, methodName);
            }

            if (call != null) {
                result = call.invoke(parameters.toArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * the main method for ALL user management calls to the acl connector of the server. (connection via SOAP).
     * 
     * @param targetObjectURI
     * @param methodName
     * @param parameters
     * @return the result of the SOAP call
     */
    public Object getAclManagementBySOAP(String targetObjectURI, String methodName, Vector parameters) {
        // Same dispatch pattern as getUserManagementBySOAP, against AclConnector/ and
        // "urn:AclConnector".
        Object result = null;

        if (parameters == null) {
            return null;
        }

        String endpoint = URL + "AclConnector/";

        try {
            Call call = null;

            Service service = new Service();

            logger_.info("will connect to " + endpoint);

            if (targetObjectURI.compareTo("urn:AclConnector") == 0) {
                call = getCall("AclConnector", endpoint, methodName);
            }

            if (call != null) {
                result = call.invoke(parameters.toArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * the main method for ALL user management calls to the application connector of the server. (connection via SOAP).
     * 
     * @param targetObjectURI
     * @param methodName
     * @param parameters
     * @return the result of the SOAP call
     */
    public Object getApplicationManagementBySOAP(String targetObjectURI, String methodName, Vector parameters) {
        // Same dispatch pattern as getUserManagementBySOAP, against ApplicationConnector/ and
        // "urn:ApplicationConnector".
        Object result = null;

        if (parameters == null) {
            return null;
        }

        String endpoint = URL + "ApplicationConnector/";

        try {
            Call call = null;

            Service service = new Service();

            logger_.info("will connect to " + endpoint);

            if (targetObjectURI.compareTo("urn:ApplicationConnector") == 0) {
                call = getCall("ApplicationConnector", endpoint, methodName);
            }

            if (call != null) {
                result = call.invoke(parameters.toArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * the main method for ALL user management calls to the institution connector of the server. (connection via SOAP).
     * 
     * @param targetObjectURI
     * @param methodName
     * @param parameters
     * @return the result of the SOAP call
     */
    public Object getInstitutManagementBySOAP(String targetObjectURI, String methodName, Vector parameters) {
        // Same dispatch pattern as getUserManagementBySOAP, against InstitutConnector/ and
        // "urn:InstitutConnector".
        Object result = null;

        if (parameters == null) {
            return null;
        }

        String endpoint = URL + "InstitutConnector/";

        try {
            Call call = null;

            Service service = new Service();
            logger_.info("will connect to " + endpoint);

            if (targetObjectURI.compareTo("urn:InstitutConnector") == 0) {
                call = getCall("InstitutConnector", endpoint, methodName);
            }

            if (call != null) {
                result = call.invoke(parameters.toArray());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * get the userVO form the server with its id. the check of the application registration is at the beginning.
     * 
     * @param ID
     *            ID of the user Object
     * @param application
     *            name of the application, has to be registered
     * @param APP
     *            password you have chosen for your application
     * @throws UserSecurityException
     * @return the userVO Object
     */
    public UserVO getUserByID(Long ID, String application, String APP) throws UserSecurityException {
        // Unlike getUserByIDExtended, an unregistered application here yields null rather than an
        // exception.
        if (ID == null || application == null || APP == null) {
            return null;
        }

        // Check if the calling application has been registered in AH

        // If not, log the error and return null.
        if (!this.authenticationHandler_.isApplicationRegistered(application, APP)) {
            logger_.error("Application is not registered under this name and password");

            return null;
        }

        try {
            Vector params = new Vector();
            params.add(ID);
            UserVO user = (UserVO) getUserManagementBySOAP("urn:UserConnector", "getUserByID", params);

            return user;

        } catch (Exception ex) {
            logger_.error(ex);
        }

        return null;
    }

    /**
     * get the userVO Object from the remote server
     * 
     * @param userName
     *            the name of the user
     * @return an instance of the User Value Object
     * @param applicationname
     *            name of the application, has to be registered
     * @param applicationPassword
     *            you have chosen for your application
     * @throws UserSecurityException
     */
    public UserVO getUserVO(String userName, String authenticationId, String applicationname, String applicationPassword)
            throws UserSecurityException {
        // A null or empty user name returns null before any check.
        if ((userName == null) || (userName.length() == 0)) {
            return null;
        }

        // Note the helper's argument order: user name, application password, authentication ID,
        // application name. A failed check is logged and turned into a null return, so
        // UserSecurityException never leaves this method from the check.
        try {
            // check if user is logged in and application is registered in UM
            this.checkRegisteredAndisLogged(userName, applicationPassword, authenticationId, applicationname);
        } catch (UserSecurityException ex) {

            // If not, log the error and return null.
            logger_.error(ex.toString());

            return null;
        }

        try {
            Vector params = new Vector();
            params.add(userName);
            UserVO user = (UserVO) getUserManagementBySOAP("urn:UserConnector", "getUserVO", params);
            return user;
        } catch (Exception ex) {
            logger_.error(ex.toString());

            return null;
        }
    }

    /**
     * get the extended userVO Object from the remote server
     * 
     * @param userName
     *            the name of the user
     * @return an instance of the User Value Object
     * @param applicationname
     *            name of the application
     * @param applicationPassword
     *            you have chosen for your application
     * @throws UserSecurityException
     *             if data is missing
     */
    public ExtendedUserVO getUserVOExtended(String userName, String applicationname, String authenticationId,
            String applicationPassword) throws UserSecurityException {
        // Argument order differs from getUserVO: applicationname comes before authenticationId.
        // Missing data throws, while a failed login or registration check returns null.
        if ((applicationname == null) || (applicationPassword == null) || (authenticationId == null)
                || (userName == null)) {
            throw new UserSecurityException("unsufficient data");
        }

        try {
            // check if user is logged in and application is registered in UM
            this.checkRegisteredAndisLogged(userName, applicationPassword, authenticationId, applicationname);
        } catch (UserSecurityException ex) {

            // If not, log the error and return null.
            logger_.error(ex.toString());

            return null;
        }

        try {
            Vector params = new Vector();
            params.add(userName);

            ExtendedUserVO user = (ExtendedUserVO) getUserManagementBySOAP("urn:UserConnector", "getUserVOExtended",
                    params);

            return user;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * just checks in the ACL if the loged in user is allowed with its password to get an access level
     * 
     * @param userName
     *            name of the user
     * @param authenticationId
     *            id of the loged in user
     * @param applicationname
     *            name of the application, has to be registered
     * @param resourceKey
     *            name of the resource
     * @param accessLevel
     *            name of the access level
     * @param applicationPassword
     *            you have chosen for your application
     * @return true if allowed
     * @throws RemoteException
     * @throws UserSecurityException
     */
    public boolean hasUserAccessLevel(String userName, String authenticationId, String applicationname,
            String resourceKey, String accessLevel, String applicationPassword) throws RemoteException,
            UserSecurityException {
        // applicationPassword and authenticationId are not checked here; a null in either one
        // fails inside checkRegisteredAndisLogged instead. Any failed check denies access with
        // false.
        if ((userName == null) || (applicationname == null) || (resourceKey == null) || (accessLevel == null)) {
            return false;
        }

        try {
            // check if user is logged in and application is registered in UM
            this.checkRegisteredAndisLogged(userName, applicationPassword, authenticationId, applicationname);
        } catch (UserSecurityException ex) {

            // If not, log the error and deny access.
            logger_.error(ex.toString());

            return false;
        }

        Vector params = new Vector();
        params.add(userName);
        params.add(applicationname);
        params.add(resourceKey);
        params.add(accessLevel);

        // Arguments are sent as (user, application, resource key, access level).
        boolean isAllowed = ((Boolean) getRightsManagementBySOAP("urn:RightsConnector", "hasUserAccessLevel", params))
                .booleanValue();

        return isAllowed;
    }

    /**
     * authenticate the user and returns an authentication token if login successful
     * 
     * @param applicationname
     *            name of the application, has to be registered
     * @param userName
     *            user to login
     * @param password
     *            the password the user has entered
     * @param applicationPassword
     *            you have chosen for your application
     * @param ipAddress
     *            address of the client
     * @throws RemoteException
     * @throws UserSecurityException
     *             if data is missing
     */
    public AuthenticationToken authenticateUser(String applicationname, String userName, String password,
            String applicationPassword, String ipAddress) throws RemoteException, UserSecurityException {
        if ((userName == null) || (applicationname == null) || (password == null) || (applicationPassword == null)
                || (ipAddress == null)) {
            throw new UserSecurityException("unsufficient data");
        }

        // The password is encrypted with the newest cookie encrypter of the given application
        // before it leaves the client. No registration or login check is made here; the server
        // receives the application name as the first argument.
        String encryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(applicationname).encrypt(
                password);

        Vector params = new Vector();
        params.add(applicationname);
        params.add(userName);
        params.add(encryptedPassword);
        params.add(ipAddress);
        // The cookie max age from this application's configuration is sent as a Long in the fifth
        // position.
        params.add(new Long(ConfigLoader.getInstance(applicationname).getCookieMaxAge()));

        AuthenticationToken authenticationToken = (AuthenticationToken) getRightsManagementBySOAP("urn:RightsConnector",
                "authenticateUser", params);

        return authenticationToken;
    }

    /**
     * change the password of a given user (only if application is registered and user logged in and password is correct)
     * 
     * @param username
     *            user whose password is changed
     * @param adminusername
     *            name of an administrator setting the password, may be null
     * @param authenticationID -
     *            ID of the user
     * @param newpassword
     *            the new password
     * @param oldpassword
     *            the old password
     * @param applicationname
     *            name of the application, has to be registered
     * @param applicationPassword
     *            password you have chosen for your application
     * @throws UserSecurityException
     *             if the old password is incorrect
     * @return a MessageBean with information about what went really wrong on the remote server
     * @see MessageBean
     */
    public MessageBean changePassword(String username, String adminusername, String authenticationID, String newpassword,
            String oldpassword, String changePeriode, String applicationname, String applicationPassword)
            throws UserSecurityException {
        if ((username == null) || (newpassword == null) || (authenticationID == null) || (applicationname == null)
                || (applicationPassword == null) || (oldpassword == null)) {
            return new MessageBean("username or new password null");
        }
        // check password rules
        if ((newpassword != null) && (newpassword.length() < 8)) {
            return new MessageBean("password must execced 8 characters, cannot create new user");
        } else if (!newpassword.matches("(.)*([0-9])+(.)*")) {
            return new MessageBean("password must contain at least one number (0-9), cannot create new user");
        } else if (!newpassword.matches("(.)*(\\p{Punct})+(.)*")) {
            return new MessageBean(
                    "password must contain at least special character (!@#$%^&*()), cannot create new user");
        }
        if (adminusername == null) {
            adminusername = "";
        }
        if (oldpassword == null) {
            oldpassword = "";
        }
        // Both passwords go through the generic cookie encrypter. authenticateUser instead uses
        // the newest encrypter for the application. The server compares and stores whatever these
        // calls produce, so the two sides must agree on the encrypter.
        String newPasswordEncrypted = SecurityFactory.getInstance().getCookieEncrypter().encrypt(newpassword);
        String oldPasswordEncrypted = SecurityFactory.getInstance().getCookieEncrypter().encrypt(oldpassword);

        // A non-empty admin name takes the administrator path. It sets the password without
        // checking the old one and sends only three arguments to setPassword. Because checkAll
        // throws instead of returning false, this path either returns the server MessageBean or
        // throws; it never falls through to the user path.
        if (adminusername.length() > 0) {
            // check if the adminstrator wants to set a password
            if (checkAll(adminusername, applicationPassword, authenticationID, applicationname, adminusername)) {
                MessageBean msg = new MessageBean();

                Vector params = new Vector();
                params.add(username);
                params.add(newPasswordEncrypted);
                params.add(changePeriode);
                msg = (MessageBean) getUserManagementBySOAP("urn:UserConnector", "setPassword", params);

                if (!msg.isError()) {
                    logger_.info("administrator set new password for user: " + username);
                } else {
                    logger_.info("could not set new password for user as adminstrator : " + msg.getMessage());
                }
                return msg;
            }
        }
        // check if user is logged in and application is registered in UM
        if (!this.checkRegisteredAndisLogged(username, applicationPassword, authenticationID, applicationname)) {
            // If not, return a message about that.
            MessageBean msg = new MessageBean("user not loged in or application not registered");
            return msg;
        }

        Vector params = new Vector();
        params.add(username);
        params.add(oldPasswordEncrypted);
        // The old password is verified on the server before the new one is set. A mismatch throws,
        // so setPassword is not called.
        boolean passwordIsOk = ((Boolean) getUserManagementBySOAP("urn:UserConnector", "checkPassword", params))
                .booleanValue();
        // Check if the old password is the correct one
        if (!passwordIsOk) {
            // If not, throw an exception
            throw new UserSecurityException("old password does not match");
        }
        // The same Vector is reused; clear() is required so that only the four setPassword
        // arguments are sent. The trailing Boolean true is passed only on this user path; the
        // administrator path sends no flag.
        params.clear();
        params.add(username);
        params.add(newPasswordEncrypted);
        params.add(changePeriode);
        params.add(new Boolean(true));
        MessageBean msg = (MessageBean) getUserManagementBySOAP("urn:UserConnector", "setPassword", params);

        return msg;
    }

    /**
     * get a list of all extended userVO Objects which are in this application and it's groups
     * 
     * @param withGroupMembers
     *            if true, it will give all the groups in the vector too. if false, it will only give you the users and not the right in
     *            the groups
     * @param applicationname
     *            name of the application to get all the users from
     * @param applicationPassword
     *            password you have chosen for your application
     * @return the vector with the users/groups and their user enable/disable states in this application
     */
    public Vector getExtendedUsersOfApplication(String applicationname, String applicationPassword,
            boolean withGroupMembers, boolean includeGlobalyDisabledUsers) throws UserSecurityException {
        if ((applicationname == null) || (applicationPassword == null)) {
            return null;
        }
        if (!checkApplicationIsRegistered(applicationname, applicationPassword)) {

            return null;
        }

        Vector result = null;

        Vector params = new Vector();
        params.add(applicationname);
        params.add(new Boolean(includeGlobalyDisabledUsers));

        if (withGroupMembers) {
            result = (Vector) getApplicationManagementBySOAP("urn:ApplicationConnector",
                    "getAllUsersOfApplicationWithGroups", params);
        } else {
            result = (Vector) getApplicationManagementBySOAP("urn:ApplicationConnector",
                    "getAllExtendedUsersEnabledInApplication", params);
        }

        // A failed or empty remote call yields an empty Vector, never null, once the checks above
        // have passed.
        if (result == null) {
            result = new Vector();
        }

        // add correct name of actual application
        Iterator iter = result.iterator();
        ExtendedUserVO vo;
        while (iter.hasNext()) {
            vo = (ExtendedUserVO) iter.next();
            vo.setNameOfCurrentAplication(applicationname);
        }

        return result;
    }

    /**
     * get a list of all extended userVO Objects which are in this application and it's groups
     * 
     * @param withGroupMembers
     *            if true, it will give all the groups in the vector too. if false, it will only give you the users and not the right in
     *            the groups
     * @param applicationname
     *            name of the application to get all the users from
     * @param applicationPassword
     *            password you have chosen for your application
     * @return the vector with the users/groups and their user enable/disable states in this application
     */
    public Vector getExtendedUsersOfApplication(String applicationname, String applicationPassword, boolean withGroupMembers)
            throws UserSecurityException {
        // Defaults to including globally disabled users.
        return getExtendedUsersOfApplication(applicationname, applicationPassword, withGroupMembers, true);
    }

    /**
     * add a new user to a role
     * <p/>
     * create or adds a user to an application. This method uses a copy function, which copies all accesrights and the groupmembership of an
     * already existing UserVO object (an Admin Object) and copies this right to the new user. If no template user name is given, no user is
     * created.
     *
     * @param userVO
     *            Object of the user to add
     * @param applicationname
     *            name of the application, has to be registered
     * @param templateUser
     *            name of the user where the acls are copied from
     * @param password
     *            the new password for the user
     * @param periodeOfChanging
     *            the changing Periode of the password
     * @param authenticationID
     *            the ID of the loged in user
     * @param adminUsername
     * @param applicationPassword
     *            password you have chosen for your application
     * @param addToApplication
     *            if true, the user is added to the application
     * @throws UserSecurityException
     *             if the user in the vo Object already exists
     * @return the MessageBean which indicates success or not
     */
    public MessageBean addUser(ExtendedUserVO userVO, String applicationname, String templateUser, String password,
            String periodeOfChanging, String authenticationID, String adminUsername, String applicationPassword,
            boolean addToApplication) throws UserSecurityException {
        // checkAll throws on any failed check, so an unauthorised caller gets
        // UserSecurityException rather than the MessageBean below.
        if (!checkAll(adminUsername, applicationPassword, authenticationID, applicationname, adminUsername)) {
            return new MessageBean("not sufficient data");
        }

        // Name, full name and email are checked on the server before anything is created. An error
        // MessageBean aborts the whole method with its message.
        MessageBean message = this.existsUser(userVO.getName(), userVO.getFullname(), userVO.getEmail(),
                authenticationID, adminUsername, applicationname, applicationPassword);

        if (message.isError()) {
            throw new UserSecurityException(message.getMessage());
        }

        // check password rules
        if ((password != null) && (password.length() < 8)) {
            return new MessageBean("password must execced 8 characters, cannot create new user");
        } else if (!password.matches("(.)*([0-9])+(.)*")) {
            return new MessageBean("password must contain at least one number (0-9), cannot create new user");
        } else if (!password.matches("(.)*(\\p{Punct})+(.)*")) {
            return new MessageBean(
                    "password must contain at least special character (!@#$%^&*()), cannot create new user");
        }

        // encode password
        String passwd = SecurityFactory.getInstance().getCookieEncrypter().encrypt(password);

        String templateUserName = templateUser;

        String realmToEnable = applicationname;

        logger_.debug("will make user: " + userVO.getName());
        logger_.debug("start: " + userVO.getAccountStartDate() + ", stop: " + userVO.getAccountExpireDate());

        Long newId = new Long(0);

        // A null template user means nothing is created and null is returned.
        if (templateUserName != null) {
            logger_.debug("try to make user");
            try {
                MessageBean msg = null;

                Vector params = new Vector();
                params.add(userVO.getName());
                params.add(userVO.getFullname());
                params.add(passwd);
                params.add(periodeOfChanging);

                // The user must exist on the server before ACLs and groups can be copied to its
                // name, so createUser comes first. An error MessageBean here is thrown and then
                // rethrown by the catch below as "user already exists".
                msg = (MessageBean) getUserManagementBySOAP("urn:UserConnector", "createUser", params);
                if (msg.isError()) {
                    throw new UserSecurityException(msg.getMessage());
                }

                params.clear();
                params.add(userVO.getName());
                // The user is read back to obtain the server-side object and its ID, because
                // setUserVO below needs the full object.
                ExtendedUserVO createdUser = (ExtendedUserVO) getUserManagementBySOAP("urn:UserConnector",
                        "getUserVOExtended", params);

                if (createdUser == null) {
                    return null;
                }

                logger_.debug("created user");

                // use this to copy acl from the admin
                // to the user
                if (!copyToAdd(templateUserName, createdUser.getName(), realmToEnable)) {
                    newId = new Long(0);
                } else {
                    logger_.debug("copied user successfully");
                    newId = createdUser.getID();
                }

                // edit the created user to set the data given
                // in the user value object
                createdUser.setEmail(userVO.getEmail());
                createdUser.setFullname(userVO.getFullname());
                createdUser.setExpireDate(userVO.getExpireDate());
                createdUser.setStartDate(userVO.getStartDate());

                newId = createdUser.getID();

                params.clear();
                params.add(createdUser);
                // The administrator edit passes true here; the self-edit in editUser passes false.
                params.add(new Boolean(true));
                getUserManagementBySOAP("urn:UserConnector", "setUserVO", params);

                if (addToApplication) {
                    // add to current application
                    params.clear();
                    params.add(applicationname);
                    params.add(userVO.getName());
                    getApplicationManagementBySOAP("urn:ApplicationConnector", "addUserToApplication", params);
                } else {
                    logger_
                            .debug("created user, but dit not add the user to the application =>add user to group");
                }

                return new MessageBean();
            } catch (Exception ex1) {
                // Every exception from the steps above is reported as "user already exists",
                // whatever its real cause. By then the user may already exist on the server in a
                // partly configured state.
                throw new UserSecurityException("user already exists");
            }
        }
        return null;
    }

    /**
     * edit the user: you can change the values here:
     * <p>
     * email,fullname,ExpiredDate
     * </p>
     * if you want to change a password, please use changePassword
     * 
     * @param vo
     *            the new ValueObject for the user
     * @param authenticationID
     *            ID of the loged in user
     * @param adminUsername
     *            name of the administrator of the application
     * @param applicationname
     *            name of the application, has to be registered
     * @param applicationPassword
     *            password you have chosen for your application
     * @throws UserSecurityException
     *             if the checks fail
     * @see #changePassword(String, String, String, String, String, String, String, String)
     */

    public void editUser(ExtendedUserVO vo, String authenticationID, String adminUsername, String applicationname,
            String applicationPassword) throws UserSecurityException {
        // Null inputs return silently without any remote call. A failed checkAll throws.
        if ((vo != null) && (authenticationID != null) && (adminUsername != null) && (applicationname != null)
                && (applicationPassword != null)) {
            if (!checkAll(adminUsername, applicationPassword, authenticationID, applicationname, adminUsername)) {
                return;
            }
        } else {
            return;
        }

        try {
            Vector params = new Vector();
            params.add(vo);
            params.add(new Boolean(true));
            getUserManagementBySOAP("urn:UserConnector", "setUserVO", params);
        } catch (Exception ex) {
            logger_.error(ex);
        }
    }

    /**
     * edit the user: you can change the values here:
     * <p>
     * email,fullname,ExpiredDate
     * </p>
     * if you want to change a password, please use changePassword
     * 
     * @param vo
     *            the new ValueObject for the user
     * @param authenticationID
     *            the ID of the loged in user
     * @param applicationname
     *            name of the application, has to be registered
     * @param applicationPassword
     *            password you have chosen for your application
     * @throws UserSecurityException
     *             if the checks fail
     * @see #changePassword(String, String, String, String, String, String, String, String)
     */
    public void editUser(ExtendedUserVO vo, String authenticationID, String applicationname, String applicationPassword)
            throws UserSecurityException {
        // The logged-in user must be the one named in the value object, so this overload only
        // edits the caller's own data.
        if ((vo != null) && (authenticationID != null) && (applicationname != null) && (applicationPassword != null)) {
            // check if user is logged in and application and web service
            // is registered in UM
            if (!checkRegisteredAndisLogged(vo.getName(), applicationPassword, authenticationID, applicationname)) {
                return;
            }
        } else {
            return;
        }
        try {
            Vector params = new Vector();
            params.add(vo);
            params.add(new Boolean(false));
            getUserManagementBySOAP("urn:UserConnector", "setUserVO", params);
        } catch (Exception ex) {
            logger_.error(ex);
        }
    }

    /**
     * get the userVO Object from the database with much data of the user. The data corresponds to the realm where the user gets this data.
     * 
     * @param id
     *            the ID of the user
     * @return an instance of the User Value Object
     * @param adminUsername
     *            the name which gets this data, has to be admin of this application
     * @param authenticationID
     *            id of the loged in user
     * @param applicationname
     *            name of the realm
     * @param applicationPassword
     *            password you have chosen for your application
     * @throws UserSecurityException
     *             if the checks fail
     */

    public ExtendedUserVO getUserByIDExtended(Long id, String adminUsername, String authenticationID,
            String applicationname, String applicationPassword) throws UserSecurityException {
        if ((id == null) || (authenticationID == null) || (adminUsername == null) || (applicationname == null)
                || (applicationPassword == null)) {
            return null;
        }
        if (!checkAll(adminUsername, applicationPassword, authenticationID, applicationname, adminUsername)) {
            return null;
        }
        try {
            Vector params = new Vector();
            params.add(id);
            ExtendedUserVO vo = (ExtendedUserVO) getUserManagementBySOAP("urn:UserConnector", "getUserByIDExtended",
                    params);
            // A missing user returns null before the application name is stamped.
            if (vo == null) {
                return null;
            }
            vo.setNameOfCurrentAplication(applicationname);
            return vo;
        } catch (Exception ex) {
            logger_.error(ex);

            return null;
        }
    }

    /**
     * get a list of all userVO Objects which are in this realm and it's groups
     * 
     * @param withGroupMembers
     *            if true, it will give all the groups in the vector too. if false, it will only give you the users and not the right in
     *            the groups
     * @param applicationname
     *            name of the application to get all the users from
     * @param applicationPassword
     *            password you have chosen for your application
     * @return the vector with the users/groups and their user enable/disable states in this application
     */
    public Vector getUsersOfApplication(String applicationname, String applicationPassword, boolean withGroupMembers,
            boolean includeGlobalyDisabledUsers) throws UserSecurityException {
        if ((applicationname == null) || (applicationPassword == null)) {
            return null;
        }
        if (!checkApplicationIsRegistered(applicationname, applicationPassword)) {
            return null;
        }

        Vector userList = new Vector();

        try {
            Vector params = new Vector();
            params.add(applicationname);
            params.add(new Boolean(includeGlobalyDisabledUsers));
            if (!withGroupMembers) {
                userList = (Vector) getApplicationManagementBySOAP("urn:ApplicationConnector",
                        "getAllUsersEnabledInApplication", params);
            } else {
                userList = (Vector) getApplicationManagementBySOAP("urn:ApplicationConnector",
                        "getAllUsersOfApplicationWithGroups", params);
            }
            // Setting each element back to itself only enforces the UserVO cast. A non-UserVO
            // element throws ClassCastException, and the catch then returns null for the whole
            // list. A null list from the server also ends in null here, while
            // getExtendedUsersOfApplication returns an empty Vector instead.
            for (int i = 0; i < userList.size(); i++) {
                userList.set(i, (UserVO) userList.get(i));
            }
            return userList;

        } catch (Exception ex) {
            logger_.error(ex);

            return null;
        }
    }

    /**
     * get a list of all userVO Objects which are in this realm and it's groups
     * 
     * @param withGroupMembers
     *            if true, it will give all the groups in the vector too. if false, it will only give you the users and not the right in
     *            the groups
     * @param applicationname
     *            name of the application to get all the users from
     * @param applicationPassword
     *            password you have chosen for your application
     * @return the vector with the users/groups and their user enable/disable states in this application
     */
    public Vector getUsersOfApplication(String applicationname, String applicationPassword, boolean withGroupMembers)
            throws UserSecurityException {
        // Defaults to including globally disabled users.
        return getUsersOfApplication(applicationname, applicationPassword, withGroupMembers, true);
    }

    /**
     * check if a user exists - with respect of different authenticaltion methods of the given user
     *
     * @param username
     *            Username to check
     * @param fullname
     *            Fullname to check
     * @param email
     *            email to check
     * @param authenticationID
     *            the ID of the loged in user
     * @param adminUsername
     *            name of the administrator of the application
     * @param applicationname
     *            name of the application, has to be registered
     * @param applicationPassword
     *            you have chosen for your application
     * @throws UserSecurityException
     *             if the checks fail
     * @return if user exists or not
     */
    public MessageBean existsUser(String username, String fullname, String email, String authenticationID,
            String adminUsername, String applicationname, String applicationPassword) throws UserSecurityException {
        // All seven values are required; any null returns null instead of a MessageBean.
        if ((username == null) || (fullname == null) || (email == null) || (authenticationID == null)
                || (adminUsername == null) || (applicationname == null) || (applicationPassword == null)) {
            return null;
        }
        if (!checkAll(adminUsername, applicationPassword, authenticationID, applicationname, adminUsername)) {
            return null;
        }

        Vector params = new Vector();
        params.add(username);
        params.add(fullname);
        params.add(email);
        MessageBean msg = (MessageBean) getUserManagementBySOAP("urn:UserConnector", "existsUser", params);

        return msg;
    }

    /**
     * enable a user in the application
     * 
     * @param username
     *            name of the user
     * @param authenticationID
     *            id of the loged in user
     * @param adminUsername
     *            name which is able to change all the data
     * @param applicationname
     *            name of the application to enable user in
     * @param applicationPassword
     *            password you have chosen for your application
     * @throws UserSecurityException
     *             if the checks fail
     * @return the result of the server
     */
    public boolean enableUserInApplication(String username, String authenticationID, String adminUsername,
            String applicationname, String applicationPassword) throws UserSecurityException {
        if ((username == null) || (authenticationID == null) || (adminUsername == null) || (applicationname == null)
                || (applicationPassword == null)) {
            return false;
        }
        if (!checkAll(adminUsername, applicationPassword, authenticationID, applicationname, adminUsername)) {
            return false;
        }

        Vector params = new Vector();
        params.add(applicationname);
        params.add(username);
        // Arguments are sent as (application, user). The server's Boolean is returned unchanged.
        boolean isEnabled = ((Boolean) getApplicationManagementBySOAP("urn:ApplicationConnector",
                "enableUserInApplication", params)).booleanValue();

        return isEnabled;
    }

    /**
     * disable a user in the application
     * 
     * @param username
     *            name of the user
     * @param authenticationID
     *            id of the loged in user
     * @param adminUsername
     *            name which is able to change all the data
     * @param applicationname
     *            name of the application to disable user in
     * @param applicationPassword
     *            password you have chosen for your application
     * @throws UserSecurityException
     *             if the checks fail
     * @return the result of the server
     */
    public boolean disableUserInApplication(String username, String authenticationID, String adminUsername,
            String applicationname, String applicationPassword) throws UserSecurityException {
        if ((username == null) || (authenticationID == null) || (adminUsername == null) || (applicationname == null)
                || (applicationPassword == null)) {
            return false;
        }
        if (!checkAll(adminUsername, applicationPassword, authenticationID, applicationname, adminUsername)) {
            return false;
        }

        Vector params = new Vector();
        params.add(applicationname);
        params.add(username);
        // Arguments are sent as (application, user). The server's Boolean is returned unchanged.
        boolean isEnabled = ((Boolean) getApplicationManagementBySOAP("urn:ApplicationConnector",
                "disableUserInApplication", params)).booleanValue();

        return isEnabled;
    }

    /**
     * copies the AclVO's from one user to another.
     * 
     * @param importuser
     *            user where the acl's are coming from
     * @param exportuser
     *            user where they are exported to
     * @param authenticationID
     *            id of the loged in user
     * @param adminUsername
     *            name which is able to copy all the data
     * @param applicationname
     *            name of the application has to be registered
     * @param applicationPassword
     *            password you have chosen for your application
     * @throws UserSecurityException
     *             if the checks fail
     * @return the result of the server
     */
    public boolean copyAcl(String importuser, String exportuser, String authenticationID, String adminUsername,
            String applicationname, String applicationPassword) throws UserSecurityException {
        if ((importuser == null) || (exportuser == null) || (authenticationID == null) || (adminUsername == null)
                || (applicationname == null) || (applicationPassword == null)) {
            return false;
        }
        if (!checkAll(adminUsername, applicationPassword, authenticationID, applicationname, adminUsername)) {
            return false;
        }

        // importuser is the source and exportuser the target, sent to the server's "copy" in that
        // order together with the application name.
        Vector params = new Vector();
        params.add(importuser);
        params.add(exportuser);
        params.add(applicationname);

        boolean copyOk = ((Boolean) getAclManagementBySOAP("urn:AclConnector", "copy", params)).booleanValue();

        return copyOk;
    }

    /**
     * get the userVO Object from the remote server
     * 
     * @param id
     *            the id of the user
     * @param applicationname
     *            name of the application, has to be registered
     * @param applicationPassword
     *            you have chosen for your application
     * @throws UserSecurityException
     *             if the application is not registered or data is missing
     * @return an instance of the User Value Object
     */

    public ExtendedUserVO getUserByIDExtended(Long id, String applicationname, String applicationPassword)
            throws UserSecurityException {
        if ((id == null) || (applicationname == null) || (applicationPassword == null)) {
            throw new UserSecurityException("unsufficient data");
        }

        // If not, throw an exception to inform the user about that.
        if (!this.authenticationHandler_.isApplicationRegistered(applicationname, applicationPassword)) {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }

        try {
            Vector params = new Vector();
            params.add(id);
            // A null user makes setNameOfCurrentAplication throw; the catch logs it and returns
            // null.
            ExtendedUserVO vo = (ExtendedUserVO) getUserManagementBySOAP("urn:UserConnector", "getUserByIDExtended",
                    params);

            // add correct name of actual application
            vo.setNameOfCurrentAplication(applicationname);

            return vo;
        } catch (Exception ex) {
            logger_.error(ex);
        }

        return null;
    }

    /**
     * get the id of a user by its name
     * 
     * @param username
     *            name of the user
     * @param applicationName
     *            name of the applicaiton to search the user ID
     * @param APP
     *            password you have chosen for your application
     * @return the user id, or null on an error
     * @throws UserSecurityException
     */
    public Long getUserIDFromName(String username, String applicationName, String APP) throws UserSecurityException {
        // Missing data returns null, but an unregistered application throws.
        if ((username == null) || (applicationName == null) || (APP == null)) {
            return null;
        }

        // If not, throw an exception to inform the user about that.
        if (!this.authenticationHandler_.isApplicationRegistered(applicationName, APP)) {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }

        try {
            Vector params = new Vector();
            params.add(username);

            Long id = ((Long) getUserManagementBySOAP("urn:UserConnector", "getUserIDFromName", params));

            return id;
        } catch (Exception ex) {
            logger_.error(ex);
        }

        return null;
    }

    /**
     * returns all groups enabled in the given application
     * 
     * @param application
     *            the name of the application
     * @param applicationPassword
     *            you have chosen for your application
     * @throws UserSecurityException
     *             if the application is not registered or data is missing
     * @return the vector full of SmallGroupVO objects which are allowed in this application
     */
    public Vector getGroupsEnabledInApplication(String application, String applicationPassword)
            throws UserSecurityException {
        if ((application == null) || (applicationPassword == null)) {
            throw new UserSecurityException("unsufficient data");
        }

        // If not, throw an exception to inform the user about that.
        if (!this.authenticationHandler_.isApplicationRegistered(application, applicationPassword)) {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }

        Vector params = new Vector();

        params.add(application);

        try {
            Vector list = (Vector) getApplicationManagementBySOAP("urn:ApplicationConnector",
                    "getAllGroupsEnabledInApplication", params);

            // add correct name of actual application
            Iterator iter = list.iterator();
            // Each group is stamped with the queried application name. A null list throws inside
            // the try, and the method returns null.
            SmallGroupVO vo;
            while (iter.hasNext()) {
                vo = (SmallGroupVO) iter.next();
                vo.setNameOfCurrentAplication(application);
            }

            return list;
        } catch (Exception ex) {
            logger_.error(ex);
        }

        return null;

    }

    /**
     * adds the user to the group of the user
     * 
     * @param username
     *            name of user to add
     * @param groupname
     *            name of the group
     * @param authenticationID
     *            id of the loged in user
     * @param adminUsername
     *            name of the adminstrator who is allowed to change all the data of the user
     * @param applicationname
     *            name of the application
     * @param applicationPassword
     *            password you have chosen for your application
     * @return true if sucessfull
     * @see UserVO
     */
    public boolean addUserToGroup(String username, String groupname, String authenticationID, String adminUsername,
            String applicationname, String applicationPassword) throws UserSecurityException {
        if ((username == null) || (applicationname == null) || (applicationPassword == null)
                || (authenticationID == null) || adminUsername == null || groupname == null) {
            throw new UserSecurityException("unsufficient data");
        }
        if (!checkAll(adminUsername, applicationPassword, authenticationID, applicationname, adminUsername)) {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }
        boolean isAdded = false;

        try {
            Vector params = new Vector();
            params.add(username);
            params.add(groupname);

            // Any failure of the remote call is logged and reported as false.
            isAdded = ((Boolean) getGroupManagementBySOAP("urn:GroupConnector", "addUserToGroup", params))
                    .booleanValue();
        } catch (Exception ex) {
            logger_.error(ex);
        }

        return isAdded;
    }

    /**
     * deletes the user from the group
     * 
     * @param username
     *            name of user to delete
     * @param groupname
     *            name of the group
     * @param authenticationID
     *            id of the loged in user
     * @param adminUsername
     *            name of the adminstrator who is allowed to change all the data of the user
     * @param applicationname
     *            name of the application
     * @param applicationPassword
     *            password you have chosen for your application
     * @return Returns true if the operation was successfull, false otherwise.
     * @see UserVO
     */
    public boolean removeUserFromGroup(String username, String groupname, String authenticationID, String adminUsername,
            String applicationname, String applicationPassword) throws UserSecurityException {
        if ((username == null) || (groupname == null) || (applicationname == null) || (applicationPassword == null)
                || (authenticationID == null) || adminUsername == null) {
            throw new UserSecurityException("unsufficient data");
        }
        if (!checkAll(adminUsername, applicationPassword, authenticationID, applicationname, adminUsername)) {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }
        boolean isTrue = false;

        try {
            Vector params = new Vector();
            params.add(username);
            params.add(groupname);

            // The remote operation is named "deleteUserFromGroup". Any failure is logged and
            // reported as false.
            isTrue = ((Boolean) getGroupManagementBySOAP("urn:GroupConnector", "deleteUserFromGroup", params))
                    .booleanValue();
        } catch (Exception ex) {
            logger_.error(ex);
        }

        return isTrue;
    }

    /**
     * get the regular expression filtered userVO Objects from the remote server
     * 
     * @param regEx
     *            regular expression for the name of the user
     * @return a vector of User Value Objects
     * @param applicationName
     *            name of the application, has to be registered
     * @param APP
     *            password you have chosen for your application
     * @throws UserSecurityException
     *             if the application is not registered or data is missing
     */
    public Vector getUserVORegEx(String regEx, String applicationName, String APP) throws UserSecurityException {
        if ((regEx == null) || (applicationName == null) || (APP == null)) {
            throw new UserSecurityException("unsufficient data");
        }

        // If not, throw an exception to inform the user about that.
        if (!this.authenticationHandler_.isApplicationRegistered(applicationName, APP)) {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }

        try {
            // The expression and the application name are passed to the server unchanged.
            Vector params = new Vector();
            params.add(regEx);
            params.add(applicationName);

            Vector result = (Vector) getUserManagementBySOAP("urn:UserConnector", "findUserVOByRegEx", params);

            return result;
        } catch (Exception ex) {
            logger_.error(ex);

            return null;
        }
    }

    /**
     * get the regular expression filtered extended userVO Objects from the remote server
     * 
     * @param regEx
     *            regular expression for the name of the user
     * @return a vector of extended User Value Objects
     * @param applicationName
     *            name of the application, has to be registered
     * @param APP
     *            password you have chosen for your application
     * @throws UserSecurityException
     *             if the application is not registered or data is missing
     */
    public Vector getUserVOExtendedRegEx(String regEx, String applicationName, String APP) throws UserSecurityException {
        if ((regEx == null) || (applicationName == null) || (APP == null)) {
            throw new UserSecurityException("unsufficient data");
        }

        // If not, throw an exception to inform the user about that.
        if (!this.authenticationHandler_.isApplicationRegistered(applicationName, APP)) {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }

        try {
            // The expression and the application name are passed to the server unchanged. Failures
            // return null without logging.
            Vector params = new Vector();
            params.add(regEx);
            params.add(applicationName);

            Vector result = (Vector) getUserManagementBySOAP("urn:UserConnector", "findUserVOExtendedByRegEx", params);

            return result;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * creates a new group with applicationname and groupname
     * 
     * @param groupname
     *            name of the group
     * @param authenticationID
     *            id of the loged in user
     * @param adminUsername
     *            name of the adminstrator who is allowed to change all the data of the user
     * @param applicationname
     *            name of the application
     * @param applicationPassword
     *            password you have chosen for your application
     * @return true if sucessful
     * @see UserVO
     */
    public boolean createGroup(String groupname, String authenticationID, String adminUsername, String applicationname,
            String applicationPassword) throws UserSecurityException {
        if ((groupname == null) || (applicationname == null) || (applicationPassword == null)
                || (authenticationID == null) || applicationPassword == null || (adminUsername == null)) {
            throw new UserSecurityException("unsufficient data");
        }
        if (!checkAll(adminUsername, applicationPassword, authenticationID, applicationname, adminUsername)) {
            return false;
        }

        Vector params = new Vector();
        params.add(groupname);

        boolean isTrue = false;
        // Creating and enabling are two separate calls. If enabling fails, the group exists but is
        // not enabled in the application, and the method returns false.
        isTrue = ((Boolean) getGroupManagementBySOAP("urn:GroupConnector", "createGroup", params)).booleanValue();

        if (isTrue) {
            // The same Vector is extended, so enableGroupInApplication receives (groupname,
            // applicationname).
            params.add(applicationname);
            isTrue = ((Boolean) getGroupManagementBySOAP("urn:GroupConnector", "enableGroupInApplication", params))
                    .booleanValue();
        }
        return isTrue;
    }

    /**
     * deletes a group with applicationname and groupname
     * 
     * @param groupname
     *            name of the group
     * @param authenticationID
     *            id of the loged in user
     * @param adminUsername
     *            name of the adminstrator who is allowed to change all the data of the user
     * @param applicationname
     *            name of the application
     * @param applicationPassword
     *            password you have chosen for your application
     * @return true if sucessfull
     * @see UserVO
     */
    public boolean deleteGroup(String groupname, String adminUsername, String authenticationID, String applicationname,
            String applicationPassword) throws UserSecurityException {
        if ((groupname == null) || (adminUsername == null) || (authenticationID == null) || (applicationname == null)
                || (applicationPassword == null)) {
            throw new UserSecurityException("unsufficient data");
        }
        if (!checkAll(adminUsername, applicationPassword, authenticationID, applicationname, adminUsername)) {
            return false;
        }

        boolean isTrue = false;
        Vector params = new Vector();
        params.add(groupname);
        // A group that still has members is refused. Example: 3 members gives "not allowed to
        // delete groups, which contain users (3)". The member count and the delete are separate
        // remote calls.
        int size = ((Vector) getGroupManagementBySOAP("urn:GroupConnector", "getAllUsersOfGroup", params)).size();

        if (size > 0) {
            throw new UserSecurityException("not allowed to delete groups, which contain users (" + size + ")");
        }

        isTrue = ((Boolean) getGroupManagementBySOAP("urn:GroupConnector", "deleteGroup", params)).booleanValue();

        return isTrue;
    }

    /**
     * returns all acls of a user in a application
     * 
     * @param username
     *            name of the user to get the acls
     * @param applicationname
     *            name of the application that acls are defined
     * @param applicationPassword
     *            password you have chosen for your application
     * @return all acls of the user
     * @throws UserSecurityException
     */
    public Vector getAclsOfUser(String username, String applicationname, String applicationPassword)
            throws UserSecurityException {
        if ((username == null) || (applicationname == null) || (applicationPassword == null)) {
            throw new UserSecurityException("unsufficient data");
        }

        // If not, throw an exception to inform the user about that.
        if (!this.authenticationHandler_.isApplicationRegistered(applicationname, applicationPassword)) {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }

        Vector params = new Vector();
        params.add(applicationname);
        params.add(username);

        // Arguments are sent as (application, user).
        Vector acls = (Vector) getAclManagementBySOAP("urn:AclConnector", "getAllAclOfRealmOfUser", params);

        return acls;
    }

    /**
     * returns all acls of a group in a application
     * 
     * @param groupname
     *            name of the group to get the acls
     * @param applicationname
     *            name of the application that acls are defined
     * @param applicationPassword
     *            password you have chosen for your application
     * @return all acls of the group
     * @throws UserSecurityException
     */
    public Vector getAclsOfGroup(String groupname, String applicationname, String applicationPassword)
            throws UserSecurityException {
        if ((groupname == null) || (applicationname == null) || (applicationPassword == null)) {
            throw new UserSecurityException("unsufficient data");
        }

        // If not, throw an exception to inform the user about that.
        if (!this.authenticationHandler_.isApplicationRegistered(applicationname, applicationPassword)) {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }

        Vector params = new Vector();
        params.add(applicationname);
        params.add(groupname);

        // Arguments are sent as (application, group).
        Vector acls = (Vector) getAclManagementBySOAP("urn:AclConnector", "getAllAclOfRealmOfGroup", params);

        return acls;
    }

    /**
     * set the access level of the acl with the given id for one user.
     * <p>
     * This method can also be used to delete a acl. Just set accessLevel to nothing and the acl will be deleted
     * </p>
     * 
     * @param username
     *            name of the user to set the acls by
     * @param id
     *            ID of the acl-object to set the access level for
     * @param accessLevel
     *            new Access level, set it to "" to make the acl being deleted
     * @param authenticationID
     *            the ID of the loged in user
     * @param adminUsername
     *            name of the adminstrator who is allowed to change all the data of the user
     * @param applicationName
     *            name of the application where the accesses are used for
     * @param applicationPassword
     *            you have chosen for your application
     * @throws UserSecurityException
     *             if data is missing or the checks fail
     * @return true if the acls where set, false if internal error
     */
    public boolean setAclsOfUser(String username, Long id, String accessLevel, String authenticationID,
            String adminUsername, String applicationName, String applicationPassword) throws UserSecurityException {
        if ((username == null) || (applicationName == null) || (applicationPassword == null) || (id == null)
                || (accessLevel == null) || (authenticationID == null) || adminUsername == null) {
            throw new UserSecurityException("unsufficient data");
        }
        if (!checkAll(adminUsername, applicationPassword, authenticationID, applicationName, adminUsername)) {
            return false;
        }

        try {
            // An empty access level means delete. The ACL is fetched by id only to read its
            // resource key. The deletion is then done by (applicationName, key, username), so it
            // removes this user's ACL on that resource in applicationName.
            if (accessLevel.length() == 0) {
                // delete the right
                Vector params = new Vector();
                params.add(id);

                AclVO acl = (AclVO) getAclManagementBySOAP("urn:AclConnector", "getAclByID", params);
                String key = acl.getResourceKey();
                params.clear();
                params.add(applicationName);
                params.add(key);
                params.add(username);

                boolean isDeleted = ((Boolean) getAclManagementBySOAP("urn:AclConnector", "deleteAclOfUser", params))
                        .booleanValue();
                return isDeleted;

            }
            // A non-empty level updates the ACL by id alone; username is not sent on this path.
            Vector params = new Vector();

            params.add(id);
            params.add(accessLevel);

            boolean isSet = ((Boolean) getAclManagementBySOAP("urn:AclConnector", "updateAcl", params))
                    .booleanValue();

            return isSet;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * set the access level of the acl with the given id for one group.
     * 
     * @param groupname
     *            name of the group to set the acls by
     * @param id
     *            ID of the acl-object to set the access level for
     * @param accessLevel
     *            new Access level
     * @param authenticationID
     *            the ID of the loged in user
     * @param adminUsername
     *            name of the adminstrator who is allowed to change all the data of the user
     * @param applicationName
     *            name of the application where the accesses are used for
     * @param applicationPassword
     *            you have chosen for your application
     * @throws UserSecurityException
     *             if data is missing or the checks fail
     * @return true if the acls where set, false if internal error
     */
    public boolean setAclsOfGroup(String groupname, Long id, String accessLevel, String authenticationID,
            String adminUsername, String applicationName, String applicationPassword) throws UserSecurityException {
        if ((groupname == null) || (applicationName == null) || (applicationPassword == null) || (id == null)
                || (accessLevel == null) || (authenticationID == null) || adminUsername == null) {
            throw new UserSecurityException("unsufficient data");
        }
        if (!checkAll(adminUsername, applicationPassword, authenticationID, applicationName, adminUsername)) {
            return false;
        }

        try {
            Vector params = new Vector();

            // Only the id and the new level reach the server; groupname is checked for null but
            // not sent. An empty level is sent as is and is not treated as a delete.
            params.add(id);
            params.add(accessLevel);

            return ((Boolean) getAclManagementBySOAP("urn:AclConnector", "updateAcl", params)).booleanValue();
        } catch (Exception ex) {
            logger_.error(ex);
        }
        return false;
    }

    /**
     * get all resources of one application
     * 
     * @param applicationname
     *            name of the application to get all resources of
     * @param applicationPassword
     *            you have chosen for your application
     * @return all the resources of the application
     * @throws UserSecurityException
     *             if the application is not registered or data is missing
     */
    public Vector getAllResourcesOfApplication(String applicationname, String applicationPassword)
            throws UserSecurityException {
        if ((applicationname == null) || (applicationPassword == null)) {
            throw new UserSecurityException("unsufficient data");
        }

        // If not, throw an exception to inform the user about that.
        if (!this.authenticationHandler_.isApplicationRegistered(applicationname, applicationPassword)) {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }

        Vector params = new Vector();
        params.add(applicationname);

        return (Vector) getResourceManagementBySOAP("urn:ResourceConnector", "getResourcesOfApplication", params);
    }

    /**
     * get information about the specified user for a resource. Not implemented, always returns null.
     * 
     * @param username
     *            name of the user to get all the information
     * @param resourceKey
     *            name of the resource
     * @param applicationname
     *            name of the application
     * @param applicationPassword
     *            you have chosen for your application
     * @return null
     * @throws UserSecurityException
     */
    public Vector getInformationAboutUserForResource(String username, String resourceKey, String applicationname,
            String applicationPassword) throws UserSecurityException {
        // Makes no remote call and returns null for every input.
        return null;
    }

    /**
     * get the acl object of the specified user for a resource
     * 
     * @param username
     *            name of the user
     * @param resourceKey
     *            name of the resource to search for
     * @param applicationname
     *            name of the application
     * @param applicationPassword
     *            you have chosen for your application
     * 
     * @return acl object of the user for this resource key
     * @throws UserSecurityException
     *             if the application is not registered or data is missing
     */
    public AclVO getAclOfResourceByUser(String username, String resourceKey, String applicationname,
            String applicationPassword) throws UserSecurityException {
        if ((username == null) || (resourceKey == null) || (applicationname == null) || (applicationPassword == null)) {
            throw new UserSecurityException("unsufficient data");
        }

        // If not, throw an exception to inform the user about that.
        if (!this.authenticationHandler_.isApplicationRegistered(applicationname, applicationPassword)) {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }

        Vector params = new Vector();
        // Arguments are sent as (application, resource key, user).
        params.add(applicationname);
        params.add(resourceKey);
        params.add(username);

        AclVO acl = (AclVO) getAclManagementBySOAP("urn:AclConnector", "getAclByRealmAndResourceKeyAndUser", params);
        return acl;
    }

    /**
     * get the acl object of the specified group for a resource
     * 
     * @param groupname
     *            name of the group
     * @param resourceKey
     *            name of the resource to search for
     * @param applicationname
     *            name of the application
     * @param applicationPassword
     *            you have chosen for your application
     * 
     * @return acl object for this resouce-key
     * @throws UserSecurityException
     *             if the application is not registered or data is missing
     */
    public AclVO getAclOfResourceByGroup(String groupname, String resourceKey, String applicationname,
            String applicationPassword) throws UserSecurityException {
        if ((groupname == null) || (resourceKey == null) || (applicationname == null) || (applicationPassword == null)) {
            throw new UserSecurityException("unsufficient data");
        }

        // If not, throw an exception to inform the user about that.
        if (!this.authenticationHandler_.isApplicationRegistered(applicationname, applicationPassword)) {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }

        Vector params = new Vector();
        // Arguments are sent as (application, resource key, group).
        params.add(applicationname);
        params.add(resourceKey);
        params.add(groupname);

        AclVO acl = (AclVO) getAclManagementBySOAP("urn:AclConnector", "getAclByRealmAndResourceKeyAndGroup", params);
        return acl;
    }

    /**
     * create a acl for a user or a group on a resource with the given access level
     *
     * @param username
     *            name of the user to create an acl, may be null
     * @param groupname
     *            name of the group to create an acl, may be null
     * @param resourceKey
     *            key of the resource for it will be created access
     * @param accessLevel
     *            the access level to create
     * @param authenticationID
     *            id of the loged in user (created at login)
     * @param adminUsername
     *            adminname of the application
     * @param applicationName
     *            name of the application where the accesses are used for
     * @param applicationPassword
     *            you have chosen for your application
     * 
     * @return true if the acl was created
     * @throws UserSecurityException
     *             if data is missing, the checks fail or the server reports an error
     */
    public boolean createAcl(String username, String groupname, String resourceKey, String accessLevel,
            String authenticationID, String adminUsername, String applicationName, String applicationPassword)
            throws UserSecurityException {
        if ((applicationName == null) || (applicationPassword == null) || (adminUsername == null)
                || (authenticationID == null) || (resourceKey == null) || (accessLevel == null)) {
            throw new UserSecurityException("unsufficient data");
        }
        if (!checkAll(adminUsername, applicationPassword, authenticationID, applicationName, adminUsername)) {
            return false;
        }

        // Null user or group names are replaced by "", so the server always receives five strings.
        // The copy helpers pass null for the group instead.
        if (username == null) {
            username = "";
        }

        if (groupname == null) {
            groupname = "";
        }

        Vector params = new Vector();
        params.add(applicationName);
        params.add(resourceKey);
        params.add(username);
        params.add(groupname);
        params.add(accessLevel);
        MessageBean msg = (MessageBean) getAclManagementBySOAP("urn:AclConnector", "createAcl", params);
        // A server-side error MessageBean is turned into UserSecurityException carrying the server
        // message. Success always returns true.
        if (msg.isError()) {
            throw new UserSecurityException(msg.getMessage());
        }

        return true;
    }

    /**
     * deletes a acl by its id
     * 
     * @param id
     *            the id of the acl that has to be deleted
     * @param authenticationID
     *            id of the loged in user
     * @param adminUsername
     *            name of the adminstrator who is allowed to change all the data of the user
     * @param applicationName
     *            name of the realm where the Acl must be found
     * @param applicationPassword
     *            you have chosen for your Realm
     * 
     * @throws UserSecurityException
     *             if data is missing or the checks fail
     * 
     */
    public boolean deleteAcl(Long id, String authenticationID, String adminUsername, String applicationName,
            String applicationPassword) throws UserSecurityException {
        if ((id == null) || (applicationName == null) || (applicationPassword == null)
                || (authenticationID == null) || (adminUsername == null)) {
            throw new UserSecurityException("unsufficient data");
        }
        if (!checkAll(adminUsername, applicationPassword, authenticationID, applicationName, adminUsername)) {
            return false;
        }

        Vector params = new Vector();
        // Deletes by ACL id only; the application name is used just for the checks above.
        params.add(id);
        boolean isDeleted = ((Boolean) getAclManagementBySOAP("urn:AclConnector", "deleteAclById", params))
                .booleanValue();

        return isDeleted;
    }

    /**
     * get Access rights for a user by its id
     * 
     * @param id
     *            the id of the user
     * @param applicationName
     *            name of the realm
     * @param applicationPassword
     *            you have chosen for your Realm
     * 
     * @return Returns vector of all the resources that the user has access right for.
     * @throws UserSecurityException
     *             if the application is not registered or data is missing
     */
    public Vector getAccessrightsByUser(Long id, String applicationName, String applicationPassword)
            throws UserSecurityException {
        if ((id == null) || (applicationName == null) || (applicationPassword == null)) {
            throw new UserSecurityException("unsufficient data");
        }

        // If not, throw an exception to inform the user about that.
        if (!this.authenticationHandler_.isApplicationRegistered(applicationName, applicationPassword)) {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }

        Vector params = new Vector();
        params.add(id);

        // The user name is resolved from the ID first, because getRightOfResource takes
        // (application, user name).
        UserVO user = (UserVO) getUserManagementBySOAP("urn:UserConnector", "getUserByID", params);
        params.clear();

        params.add(applicationName);
        params.add(user.getName());

        Vector rights = (Vector) getRightsManagementBySOAP("urn:RightsConnector", "getRightOfResource", params);

        return rights;

    }

    /**
     * get Access rights for a user by its name
     * 
     * @param username
     *            the name of the user
     * @param applicationName
     *            name of the realm
     * @param applicationPassword
     *            you have chosen for your Realm
     * 
     * @return Returns vector of all the resources that the user has access right for.
     * @throws UserSecurityException
     *             if the application is not registered or data is missing
     */
    public Vector getAccessrightsByUser(String username, String applicationName, String applicationPassword)
            throws UserSecurityException {
        if ((username == null) || (applicationName == null) || (applicationPassword == null)) {
            throw new UserSecurityException("unsufficient data");
        }

        // If not, throw an exception to inform the user about that.
        if (!this.authenticationHandler_.isApplicationRegistered(applicationName, applicationPassword)) {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }

        Vector params = new Vector();
        // Arguments are sent as (application, user name), the same operation used by the ID-based
        // overload.
        params.add(applicationName);
        params.add(username);

        Vector rights = (Vector) getRightsManagementBySOAP("urn:RightsConnector", "getRightOfResource", params);

        return rights;

    }

    /**
     * checks if the user is logged in with the id and allowed in the application
     * 
     * @param username
     *            name of the user
     * @param id
     *            the id of the loged in user
     * @param applicationName
     *            name of the application
     * 
     * @return true if both checks succeed
     * @throws UserSecurityException
     *             if data is missing
     */
    public boolean checkLogin(String username, String id, String applicationName) throws UserSecurityException {
        if ((username == null) || (applicationName == null) || (id == null)) {
            throw new UserSecurityException("unsufficient data");
        }

        // A failed login or application check returns false; only missing data throws.
        if (!this.authenticationHandler_.isLogged(username, id)) {
            return false;
        }
        if (!this.authenticationHandler_.isUserallowedInApplication(username, applicationName)) {
            return false;
        }
        return true;
    }

    /**
     * get all existing institutes
     * 
     * @return vector with all institute objects
     * @param applicationName
     *            name of the application, only to check
     * @param applicationPassword
     *            you have chosen for your Realm
     * 
     * @throws UserSecurityException
     *             if the application is not registered or data is missing
     */
    public Vector getAllInstitutes(String applicationName, String applicationPassword) throws UserSecurityException {
        if ((applicationName == null) || (applicationPassword == null)) {
            throw new UserSecurityException("unsufficient data");
        }

        // If not, throw an exception to inform the user about that.
        if (!this.authenticationHandler_.isApplicationRegistered(applicationName, applicationPassword)) {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }

        // The Vector must be empty rather than null. A null Vector makes the dispatcher return
        // null without calling the server, while an empty one invokes "getAll" with no arguments.
        Vector params = new Vector();

        return (Vector) getInstitutManagementBySOAP("urn:InstitutConnector", "getAll", params);
    }

    /**
     * Returns all users of a specified institute. Works only for an admin of the application
     * 
     * @param instituteId
     *            - the institute to search
     * @param adminusername
     *            - name of the application admin
     * @param applicationName
     *            name of the application, only to check
     * @param applicationPassword
     *            you have chosen for your Realm
     * 
     * @throws UserSecurityException
     *             if the checks fail or data is missing
     */
    public Vector getAllUsersFromInstitut(Long instituteId, String adminusername, String applicationName,
            String applicationPassword) throws UserSecurityException {
        if ((instituteId == null) || (applicationName == null) || (applicationPassword == null)) {
            throw new UserSecurityException("unsufficient data");
        }
        // If not, throw an exception to inform the user about that.
        if (!this.authenticationHandler_.isApplicationRegistered(applicationName, applicationPassword)) {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }

        // Administrator membership is checked here, but not login. adminusername is not
        // null-checked above.
        if (!this.authenticationHandler_.isUserAdminOfApplication(adminusername, applicationName)) {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }
        Vector params = new Vector();
        params.add(instituteId);

        return (Vector) getInstitutManagementBySOAP("urn:InstitutConnector", "getAllUsersOfInstitut", params);
    }

    /**
     * Gives all users within the given application having the key
     * 
     * @param propertyKey
     *            property-key
     * @param adminusername
     *            the username of the admin calling this method
     * @return a vector with ExtendedUserVO objects
     * @exception UserSecurityException
     */
    public Vector getAllUsersWithProperty(String propertyKey, String adminusername, String applicationName,
            String applicationPassword) throws UserSecurityException {
        if ((propertyKey == null) || (applicationName == null) || (applicationPassword == null)) {
            throw new UserSecurityException("unsufficient data");
        }
        // If not, throw an exception to inform the user about that.
        if (!this.authenticationHandler_.isApplicationRegistered(applicationName, applicationPassword)) {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }
        if (!this.authenticationHandler_.isUserAdminOfApplication(adminusername, applicationName)) {
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }
        Vector userList = null;

        Vector result = new Vector();

        Vector params = new Vector();
        params.add(applicationName);
        userList = (Vector) getApplicationManagementBySOAP("urn:ApplicationConnector",
                "getAllUsersEnabledInApplication", params);

        // remove double entries
        userList = FilterDoubleEntries.filterUsers(userList);

        Iterator iter = userList.iterator();
        ExtendedUserVO vo;
        while (iter.hasNext()) {
            vo = (ExtendedUserVO) iter.next();
            // A user is kept when its property keys contain propertyKey, whatever the value.
            // Example: with key "phone", a user whose properties hold "phone" and "room" is
            // returned, and one holding only "room" is not.
            if (vo.getProperties().getKeys().contains(propertyKey)) {
                result.add(vo);
            }
        }

        return result;
    }

    /**
     * Builds a fresh Axis Call for one remote operation on the given endpoint and registers every
     * bean type used by the user management server. A new Service and Call are created on every
     * request, so no Call state carries over between requests.
     */
    private Call getCall(String connectorName, String endpoint, String methodName) {
        Service service = new Service();
        Call call = null;

        try {
            call = (Call) service.createCall();

            call.setTargetEndpointAddress(new URL(endpoint));

            // The operation QName uses the connector name as namespace and the remote method as
            // local part, for example ("UserConnector", "getUserVO"). It does not use the
            // "urn:UserConnector" form that the dispatcher methods compare against.
            call.setOperationName(new QName(connectorName, methodName));

            logger_.info(connectorName + " - methodName : " + methodName);

            QName qnInstitutMember = new QName("urn:BeanService", "InstitutMembersVO");

            QName qnInstitut = new QName("urn:BeanService", "InstitutVO");

            QName qnExtendedUserVO = new QName("urn:BeanService", "ExtendedUserVO");

            QName qnUserVO = new QName("urn:BeanService", "UserVO");

            QName qnSmallGroupVO = new QName("urn:BeanService", "SmallGroupVO");

            QName qnAclVO = new QName("urn:BeanService", "AclVO");

            QName qnResourceVO = new QName("urn:BeanService", "ResourceVO");

            QName qnApplicationVO = new QName("urn:BeanService", "ApplicationVO");

            QName qnAuthenticationToken = new QName("urn:BeanService", "AuthenticationToken");

            QName qnUserVOToAdd = new QName("urn:BeanService", "UserVOToAdd");

            QName qnRightOfResourceVO = new QName("urn:BeanService", "RightOfResourceVO");

            QName qnAdminsgroupVO = new QName("urn:BeanService", "AdminsgroupVO");

            QName qnAdminVO = new QName("urn:BeanService", "AdminVO");

            QName qnLoggingVO = new QName("urn:BeanService", "LoggingVO");

            QName qnLdapAccountVO = new QName("urn:BeanService", "LdapAccountVO");

            QName qnAccountVO = new QName("urn:BeanService", "UnixServerVO");

            QName qnChangePeriode = new QName("urn:BeanService", "ChangePeriode");

            QName qnMessageBean = new QName("urn:BeanService", "MessageBean");

            QName qnDataEntityVO = new QName("urn:BeanService", "DataEntityVO");

            QName qnDateEntityVO = new QName("urn:BeanService", "DateEntityVO");

            QName qnDecimalEntityVO = new QName("urn:BeanService", "DecimalEntityVO");

            QName qnNumberEntityVO = new QName("urn:BeanService", "NumberEntityVO");

            QName qnPropertySetVO = new QName("urn:BeanService", "PropertySetVO");

            QName qnStringEntityVO = new QName("urn:BeanService", "StringEntityVO");

            QName qnHashMap = new QName("urn:BeanService", "HashMap");

            // Each type is registered under the urn:BeanService namespace with its class name as
            // local part. The server must use identical QNames, or Axis cannot turn the XML back
            // into these classes. HashMap uses the Map serializer pair and every other type uses
            // the bean pair. The first use loads each Class through classForName and stores it in
            // its static field; later calls reuse the stored Class. Adding a new value object type
            // takes three steps: a QName, a static Class field and one registration line here.
            call.registerTypeMapping(hashMapClass == null ? (hashMapClass = classForName("java.util.HashMap")) : hashMapClass, qnHashMap, new MapSerializerFactory(hashMapClass == null ? (hashMapClass = classForName("java.util.HashMap")) : hashMapClass, qnHashMap), new MapDeserializerFactory(hashMapClass == null ? (hashMapClass = classForName("java.util.HashMap")) : hashMapClass, qnHashMap));

            call.registerTypeMapping(dataEntityVOClass == null ? (dataEntityVOClass = classForName("com.opensymphony.module.propertyset.ejb.types.VO.DataEntityVO")) : dataEntityVOClass, qnDataEntityVO, new BeanSerializerFactory(dataEntityVOClass == null ? (dataEntityVOClass = classForName("com.opensymphony.module.propertyset.ejb.types.VO.DataEntityVO")) : dataEntityVOClass, qnDataEntityVO), new BeanDeserializerFactory(dataEntityVOClass == null ? (dataEntityVOClass = classForName("com.opensymphony.module.propertyset.ejb.types.VO.DataEntityVO")) : dataEntityVOClass, qnDataEntityVO));

            call.registerTypeMapping(dateEntityVOClass == null ? (dateEntityVOClass = classForName("com.opensymphony.module.propertyset.ejb.types.VO.DateEntityVO")) : dateEntityVOClass, qnDateEntityVO, new BeanSerializerFactory(dateEntityVOClass == null ? (dateEntityVOClass = classForName("com.opensymphony.module.propertyset.ejb.types.VO.DateEntityVO")) : dateEntityVOClass, qnDateEntityVO), new BeanDeserializerFactory(dateEntityVOClass == null ? (dateEntityVOClass = classForName("com.opensymphony.module.propertyset.ejb.types.VO.DateEntityVO")) : dateEntityVOClass, qnDateEntityVO));

            call.registerTypeMapping(decimalEntityVOClass == null ? (decimalEntityVOClass = classForName("com.opensymphony.module.propertyset.ejb.types.VO.DecimalEntityVO")) : decimalEntityVOClass, qnDecimalEntityVO, new BeanSerializerFactory(decimalEntityVOClass == null ? (decimalEntityVOClass = classForName("com.opensymphony.module.propertyset.ejb.types.VO.DecimalEntityVO")) : decimalEntityVOClass, qnDecimalEntityVO), new BeanDeserializerFactory(decimalEntityVOClass == null ? (decimalEntityVOClass = classForName("com.opensymphony.module.propertyset.ejb.types.VO.DecimalEntityVO")) : decimalEntityVOClass, qnDecimalEntityVO));

            call.registerTypeMapping(numberEntityVOClass == null ? (numberEntityVOClass = classForName("com.opensymphony.module.propertyset.ejb.types.VO.NumberEntityVO")) : numberEntityVOClass, qnNumberEntityVO, new BeanSerializerFactory(numberEntityVOClass == null ? (numberEntityVOClass = classForName("com.opensymphony.module.propertyset.ejb.types.VO.NumberEntityVO")) : numberEntityVOClass, qnNumberEntityVO), new BeanDeserializerFactory(numberEntityVOClass == null ? (numberEntityVOClass = classForName("com.opensymphony.module.propertyset.ejb.types.VO.NumberEntityVO")) : numberEntityVOClass, qnNumberEntityVO));

            call.registerTypeMapping(propertySetVOClass == null ? (propertySetVOClass = classForName("com.opensymphony.module.propertyset.ejb.types.VO.PropertySetVO")) : propertySetVOClass, qnPropertySetVO, new BeanSerializerFactory(propertySetVOClass == null ? (propertySetVOClass = classForName("com.opensymphony.module.propertyset.ejb.types.VO.PropertySetVO")) : propertySetVOClass, qnPropertySetVO), new BeanDeserializerFactory(propertySetVOClass == null ? (propertySetVOClass = classForName("com.opensymphony.module.propertyset.ejb.types.VO.PropertySetVO")) : propertySetVOClass, qnPropertySetVO));

            call.registerTypeMapping(stringEntityVOClass == null ? (stringEntityVOClass = classForName("com.opensymphony.module.propertyset.ejb.types.VO.StringEntityVO")) : stringEntityVOClass,

            qnStringEntityVO, new BeanSerializerFactory(stringEntityVOClass == null ? (stringEntityVOClass = classForName("com.opensymphony.module.propertyset.ejb.types.VO.StringEntityVO")) : stringEntityVOClass, qnStringEntityVO), new BeanDeserializerFactory(stringEntityVOClass == null ? (stringEntityVOClass = classForName("com.opensymphony.module.propertyset.ejb.types.VO.StringEntityVO")) : stringEntityVOClass, qnStringEntityVO));

            call.registerTypeMapping(institutMembersVOClass == null ? (institutMembersVOClass = classForName("at.ixdavan.genome.usermanagement.server.institut.VO.InstitutMembersVO")) : institutMembersVOClass, qnInstitutMember, new BeanSerializerFactory(institutMembersVOClass == null ? (institutMembersVOClass = classForName("at.ixdavan.genome.usermanagement.server.institut.VO.InstitutMembersVO")) : institutMembersVOClass, qnInstitutMember), new BeanDeserializerFactory(institutMembersVOClass == null ? (institutMembersVOClass = classForName("at.ixdavan.genome.usermanagement.server.institut.VO.InstitutMembersVO")) : institutMembersVOClass, qnInstitutMember));

            call.registerTypeMapping(institutVOClass == null ? (institutVOClass = classForName("at.ixdavan.genome.usermanagement.server.institut.VO.InstitutVO")) : institutVOClass, qnInstitut, new BeanSerializerFactory(institutVOClass == null ? (institutVOClass = classForName("at.ixdavan.genome.usermanagement.server.institut.VO.InstitutVO")) : institutVOClass, qnInstitut), new BeanDeserializerFactory(institutVOClass == null ? (institutVOClass = classForName("at.ixdavan.genome.usermanagement.server.institut.VO.InstitutVO")) : institutVOClass, qnInstitut));

            call.registerTypeMapping(extendedUserVOClass == null ? (extendedUserVOClass = classForName("at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO")) : extendedUserVOClass, qnExtendedUserVO, new BeanSerializerFactory(extendedUserVOClass == null ? (extendedUserVOClass = classForName("at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO")) : extendedUserVOClass, qnExtendedUserVO), new BeanDeserializerFactory(extendedUserVOClass == null ? (extendedUserVOClass = classForName("at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO")) : extendedUserVOClass, qnExtendedUserVO));

            call.registerTypeMapping(userVOClass == null ? (userVOClass = classForName("at.ixdavan.genome.usermanagement.server.user.VO.UserVO")) : userVOClass, qnUserVO, new BeanSerializerFactory(userVOClass == null ? (userVOClass = classForName("at.ixdavan.genome.usermanagement.server.user.VO.UserVO")) : userVOClass, qnUserVO), new BeanDeserializerFactory(userVOClass == null ? (userVOClass = classForName("at.ixdavan.genome.usermanagement.server.user.VO.UserVO")) : userVOClass, qnUserVO));

            call.registerTypeMapping(aclVOClass == null ? (aclVOClass = classForName("at.ixdavan.genome.usermanagement.server.acl.VO.AclVO")) : aclVOClass, qnAclVO, new BeanSerializerFactory(aclVOClass == null ? (aclVOClass = classForName("at.ixdavan.genome.usermanagement.server.acl.VO.AclVO")) : aclVOClass, qnAclVO), new BeanDeserializerFactory(aclVOClass == null ? (aclVOClass = classForName("at.ixdavan.genome.usermanagement.server.acl.VO.AclVO")) : aclVOClass, qnAclVO));

            call.registerTypeMapping(smallGroupVOClass == null ? (smallGroupVOClass = classForName("at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO")) : smallGroupVOClass, qnSmallGroupVO, new BeanSerializerFactory(smallGroupVOClass == null ? (smallGroupVOClass = classForName("at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO")) : smallGroupVOClass, qnSmallGroupVO), new BeanDeserializerFactory(smallGroupVOClass == null ? (smallGroupVOClass = classForName("at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO")) : smallGroupVOClass, qnSmallGroupVO));

            call.registerTypeMapping(resourceVOClass == null ? (resourceVOClass = classForName("at.ixdavan.genome.usermanagement.server.resource.VO.ResourceVO")) : resourceVOClass, qnResourceVO, new BeanSerializerFactory(resourceVOClass == null ? (resourceVOClass = classForName("at.ixdavan.genome.usermanagement.server.resource.VO.ResourceVO")) : resourceVOClass, qnResourceVO), new BeanDeserializerFactory(resourceVOClass == null ? (resourceVOClass = classForName("at.ixdavan.genome.usermanagement.server.resource.VO.ResourceVO")) : resourceVOClass, qnResourceVO));

            call.registerTypeMapping(applicationVOClass == null ? (applicationVOClass = classForName("at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO")) : applicationVOClass, qnApplicationVO, new BeanSerializerFactory(applicationVOClass == null ? (applicationVOClass = classForName("at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO")) : applicationVOClass, qnApplicationVO), new BeanDeserializerFactory(applicationVOClass == null ? (applicationVOClass = classForName("at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO")) : applicationVOClass, qnApplicationVO));

            call.registerTypeMapping(userVOToAddClass == null ? (userVOToAddClass = classForName("at.ixdavan.genome.usermanagement.server.user.VO.UserVOToAdd")) : userVOToAddClass, qnUserVOToAdd, new BeanSerializerFactory(userVOToAddClass == null ? (userVOToAddClass = classForName("at.ixdavan.genome.usermanagement.server.user.VO.UserVOToAdd")) : userVOToAddClass, qnUserVOToAdd), new BeanDeserializerFactory(userVOToAddClass == null ? (userVOToAddClass = classForName("at.ixdavan.genome.usermanagement.server.user.VO.UserVOToAdd")) : userVOToAddClass, qnUserVOToAdd));

            call.registerTypeMapping(rightOfResourceVOClass == null ? (rightOfResourceVOClass = classForName("at.ixdavan.genome.usermanagement.server.right.VO.RightOfResourceVO")) : rightOfResourceVOClass, qnRightOfResourceVO, new BeanSerializerFactory(rightOfResourceVOClass == null ? (rightOfResourceVOClass = classForName("at.ixdavan.genome.usermanagement.server.right.VO.RightOfResourceVO")) : rightOfResourceVOClass, qnRightOfResourceVO), new BeanDeserializerFactory(rightOfResourceVOClass == null ? (rightOfResourceVOClass = classForName("at.ixdavan.genome.usermanagement.server.right.VO.RightOfResourceVO")) : rightOfResourceVOClass, qnRightOfResourceVO));

            call.registerTypeMapping(adminsgroupVOClass == null ? (adminsgroupVOClass = classForName("at.ixdavan.genome.usermanagement.server.admin.VO.AdminsgroupVO")) : adminsgroupVOClass, qnAdminsgroupVO, new BeanSerializerFactory(adminsgroupVOClass == null ? (adminsgroupVOClass = classForName("at.ixdavan.genome.usermanagement.server.admin.VO.AdminsgroupVO")) : adminsgroupVOClass, qnAdminsgroupVO), new BeanDeserializerFactory(adminsgroupVOClass == null ? (adminsgroupVOClass = classForName("at.ixdavan.genome.usermanagement.server.admin.VO.AdminsgroupVO")) : adminsgroupVOClass, qnAdminsgroupVO));

            call.registerTypeMapping(adminVOClass == null ? (adminVOClass = classForName("at.ixdavan.genome.usermanagement.server.admin.VO.AdminVO")) : adminVOClass, qnAdminVO, new BeanSerializerFactory(adminVOClass == null ? (adminVOClass = classForName("at.ixdavan.genome.usermanagement.server.admin.VO.AdminVO")) : adminVOClass, qnAdminVO), new BeanDeserializerFactory(adminVOClass == null ? (adminVOClass = classForName("at.ixdavan.genome.usermanagement.server.admin.VO.AdminVO")) : adminVOClass, qnAdminVO));

            call.registerTypeMapping(loggingVOClass == null ? (loggingVOClass = classForName("at.ixdavan.genome.usermanagement.server.logging.VO.LoggingVO")) : loggingVOClass, qnLoggingVO, new BeanSerializerFactory(loggingVOClass == null ? (loggingVOClass = classForName("at.ixdavan.genome.usermanagement.server.logging.VO.LoggingVO")) : loggingVOClass, qnLoggingVO), new BeanDeserializerFactory(loggingVOClass == null ? (loggingVOClass = classForName("at.ixdavan.genome.usermanagement.server.logging.VO.LoggingVO")) : loggingVOClass, qnLoggingVO));

            call.registerTypeMapping(ldapAccountVOClass == null ? (ldapAccountVOClass = classForName("at.ixdavan.genome.usermanagement.server.unixserver.VO.LdapAccountVO")) : ldapAccountVOClass, qnLdapAccountVO, new BeanSerializerFactory(ldapAccountVOClass == null ? (ldapAccountVOClass = classForName("at.ixdavan.genome.usermanagement.server.unixserver.VO.LdapAccountVO")) : ldapAccountVOClass, qnLdapAccountVO), new BeanDeserializerFactory(ldapAccountVOClass == null ? (ldapAccountVOClass = classForName("at.ixdavan.genome.usermanagement.server.unixserver.VO.LdapAccountVO")) : ldapAccountVOClass, qnLdapAccountVO));

            // The ChangePeriode QName is mapped onto java.lang.String with the bean serializers,
            // so a value typed ChangePeriode on the wire arrives as a plain String.
            call.registerTypeMapping(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, qnChangePeriode, new BeanSerializerFactory(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, qnChangePeriode), new BeanDeserializerFactory(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, qnChangePeriode));

            call.registerTypeMapping(messageBeanClass == null ? (messageBeanClass = classForName("at.ixdavan.genome.usermanagement.server.MessageBean")) : messageBeanClass, qnMessageBean, new BeanSerializerFactory(messageBeanClass == null ? (messageBeanClass = classForName("at.ixdavan.genome.usermanagement.server.MessageBean")) : messageBeanClass, qnMessageBean), new BeanDeserializerFactory(messageBeanClass == null ? (messageBeanClass = classForName("at.ixdavan.genome.usermanagement.server.MessageBean")) : messageBeanClass, qnMessageBean));

            call.registerTypeMapping(authenticationTokenClass == null ? (authenticationTokenClass = classForName("at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken")) : authenticationTokenClass, qnAuthenticationToken, new BeanSerializerFactory(authenticationTokenClass == null ? (authenticationTokenClass = classForName("at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken")) : authenticationTokenClass, qnAuthenticationToken), new BeanDeserializerFactory(authenticationTokenClass == null ? (authenticationTokenClass = classForName("at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken")) : authenticationTokenClass, qnAuthenticationToken));

        } catch (MalformedURLException e) {
        } catch (ServiceException e) {
        }

        // A malformed endpoint or a ServiceException is swallowed above. If createCall itself
        // failed, null is returned here, and the dispatcher methods then skip the invoke and
        // return null.
        return call;
    }

    /**
     * checks if application is registered, the admin is a registered administrator in the application and the user is logged in
     * 
     * @param username
     * @param applicationPassword
     * @param authenticationID
     * @param applicationname
     * @param adminUsername
     * @throws UserSecurityException
     *             if one of the checks fails
     */
    private boolean checkAll(String username, String applicationPassword, String authenticationID,
            String applicationname, String adminUsername) throws UserSecurityException {
        // Checks, in this order, that the application is registered, that adminUsername is an
        // administrator of it, and that username is logged in with authenticationID. The first
        // failing check logs and throws UserSecurityException, so this method never returns false.
        // Callers that test its result for false only see the exception. Every caller in this
        // class passes the admin name as both username and adminUsername, so the administrator
        // must be the one logged in under authenticationID.
        boolean checkAll = true;

        if (!this.authenticationHandler_.isApplicationRegistered(applicationname, applicationPassword)) {
            checkAll = false;
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }
        if (!this.authenticationHandler_.isUserAdminOfApplication(adminUsername, applicationname)) {
            checkAll = false;
            logger_.error("user is not adminstrator of this application");
            throw new UserSecurityException("user is not adminstrator of this application");
        }
        if (!this.authenticationHandler_.isLogged(username, authenticationID)) {
            checkAll = false;
            logger_.error("User is not logged in, ID unknown (ValueObject created at Client?) " + username);
            throw new UserSecurityException("User is not logged in, ID unknown (ValueObject created at Client?)");
        }
        return checkAll;
    }

    /**
     * checks if application is registered and the user is logged in
     */
    private boolean checkRegisteredAndisLogged(String username, String applicationPassword, String authenticationID,
            String applicationname) throws UserSecurityException {
        // Same contract as checkAll without the administrator check. It either throws
        // UserSecurityException or returns true.
        boolean checkAll = true;

        if (!this.authenticationHandler_.isApplicationRegistered(applicationname, applicationPassword)) {
            checkAll = false;
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }
        if (!this.authenticationHandler_.isLogged(username, authenticationID)) {
            checkAll = false;
            logger_.error("User is not logged in, ID unknown (ValueObject created at Client?)");
            throw new UserSecurityException("User is not logged in, ID unknown (ValueObject created at Client?)");
        }
        return checkAll;
    }

    /**
     * checks if application registered and the user is in the application adminstrator group
     */
    private boolean checkRegisteredAndisAdmin(String username, String applicationPassword, String authenticationID,
            String applicationname) throws UserSecurityException {
        boolean checkAll = true;

        if (!this.authenticationHandler_.isApplicationRegistered(applicationname, applicationPassword)) {
            checkAll = false;
            logger_.error("Application is not registered under this name and password: " + applicationname);
            throw new UserSecurityException("Application is not registered under this name and password");
        }
        if (!this.authenticationHandler_.isUserAdminOfApplication(username, applicationname)) {
            checkAll = false;
            logger_.error("user is not adminstrator of this application");
            throw new UserSecurityException("user is not adminstrator of this application");
        }
        return checkAll;
    }

    /**
     * check if application is registered
     */
    private boolean checkApplicationIsRegistered(String application, String applicationPassword)
            throws UserSecurityException {
        // Either throws UserSecurityException for an unregistered application or returns true.
        boolean checkAll = true;

        if (!this.authenticationHandler_.isApplicationRegistered(application, applicationPassword)) {
            checkAll = false;
            logger_.error("Application is not registered under this name and password");
            throw new UserSecurityException("Application is not registered under this name and password");
        }

        return checkAll;
    }

    /**
     * copy the ACls, the applications and the groups of a template user to a user
     */
    private boolean copy(String templateUser, String newUser, String realm) {
        if ((templateUser == null) || (newUser == null)) {
            return false;
        }

        if ((templateUser.length() == 0) || (newUser.length() == 0)) {
            return false;
        }

        try {
            Vector AclTmp = new Vector();
            Vector AppTmp = new Vector();
            Vector GroupTmp = new Vector();

            Vector params = new Vector();
            params.add(realm);
            params.add(templateUser);

            AclTmp = (Vector) getAclManagementBySOAP("urn:AclConnector", "getAllAclOfRealmOfUser", params);

            params.clear();
            params.add(templateUser);

            AppTmp = (Vector) getUserManagementBySOAP("urn:UserConnector", "getApplicationsForUser", params);

            GroupTmp = (Vector) getGroupManagementBySOAP("urn:GroupConnector", "getAllGroupsOfUser", params);

            if (AclTmp == null) {
                AclTmp = new Vector();
            }

            if (AppTmp == null) {
                AppTmp = new Vector();
            }

            if (GroupTmp == null) {
                GroupTmp = new Vector();
            }

            logger_.debug("got Template User data");
            logger_.debug("AclTmp : " + AclTmp.size());
            logger_.debug("AppTmp : " + AppTmp.size());
            logger_.debug("GroupTmp : " + GroupTmp.size());

            Iterator iter = AclTmp.iterator();

            while (iter.hasNext()) {
                AclVO vo = (AclVO) iter.next();
                logger_.debug("acl=> key : " + vo.getResourceKey() + "userID: " + vo.getUserId() + " groupId: "
                        + vo.getGroupId() + " access: " + vo.getAccessLevel() + " realm:  " + vo.getRealm());

                Vector paramsAcl = new Vector();
                paramsAcl.add(vo.getRealm());
                paramsAcl.add(vo.getResourceKey());
                paramsAcl.add(newUser);
                paramsAcl.add(null);
                paramsAcl.add(vo.getAccessLevel());

                if (((MessageBean) getAclManagementBySOAP("urn:AclConnector", "createAcl", paramsAcl)).isError()) {
                    logger_.error("ERROR: could not create Acl " + vo.getRealm() + ", " + vo.getResourceKey());
                }
            }

            logger_.debug("copied ACLs");

            iter = AppTmp.iterator();

            while (iter.hasNext()) {
                ApplicationVO vo = (ApplicationVO) iter.next();
                logger_.debug("app: " + vo.getApplicationname());
                Vector paramsApp = new Vector();
                paramsApp.add(vo.getApplicationname());
                paramsApp.add(newUser);
                getApplicationManagementBySOAP("urn:ApplicationConnector", "enableUserInApplication", paramsApp);
            }

            logger_.debug("copied Apps");

            iter = GroupTmp.iterator();

            while (iter.hasNext()) {
                SmallGroupVO vo = (SmallGroupVO) iter.next();
                logger_.debug("group : " + vo.getName());
                Vector paramsGroup = new Vector();
                paramsGroup.add(newUser);
                paramsGroup.add(vo.getName());
                getGroupManagementBySOAP("urn:GroupConnector", "addUserToGroup", paramsGroup);
            }

            logger_.debug("copied groups");

            return true;
        } catch (Exception ex) {
            logger_.error("could not copy from template user " + ex.toString());

            return false;
        }
    }

    /**
     * copy the ACls and the groups of a template user to a new user and enable the new user in the given realm
     * 
     * @param templateUser
     *            the user where the data is copied from
     * @param newUser
     *            the new user
     * @param realmToEnable
     *            the realm to enable the user in
     */
    private boolean copyToAdd(String templateUser, String newUser, String realmToEnable) {
        if ((templateUser == null) || (newUser == null)) {
            logger_.error("templateUser and newUser null");
            return false;
        }
        if ((templateUser.length() == 0) || (newUser.length() == 0)) {

            logger_.error("no zero length strings");

            return false;
        }

        // Creates a new user from a template user. It gathers the template's ACLs from every
        // application, copies them to the new user as user ACLs, enables the new user in
        // realmToEnable, and adds it to all of the template's groups.
        Vector paramsApp = new Vector();
        Vector appList = (Vector) getApplicationManagementBySOAP("urn:ApplicationConnector", "getAllApplications",
                paramsApp);
        Vector AclTmp = new Vector();
        Vector AppTmp = new Vector();
        Vector GroupTmp = new Vector();

        Iterator app = appList.iterator();

        try {
            while (app.hasNext()) {
                String realm = ((ApplicationVO) app.next()).getApplicationname();
                Vector paramsAcl = new Vector();
                paramsAcl.add(realm);
                paramsAcl.add(templateUser);
                // If any application returns a null ACL list, addAll throws NullPointerException,
                // the catch returns false, and nothing has been written yet at that point.
                Vector aclOfRealmOfUser = (Vector) getAclManagementBySOAP("urn:AclConnector", "getAllAclOfRealmOfUser",
                        paramsAcl);
                AclTmp.addAll(aclOfRealmOfUser);
            }

            Vector params = new Vector();
            params.add(templateUser);
            // The template's application list is fetched only for the debug count. The new user is
            // enabled only in realmToEnable, not in every application of the template.
            AppTmp = (Vector) getUserManagementBySOAP("urn:UserConnector", "getApplicationsForUser", params);
            GroupTmp = (Vector) getGroupManagementBySOAP("urn:GroupConnector", "getAllGroupsOfUser", params);

            if (AclTmp == null) {
                AclTmp = new Vector();
            }
            if (AppTmp == null) {
                AppTmp = new Vector();
            }
            if (GroupTmp == null) {
                GroupTmp = new Vector();
            }

            logger_.debug("got Template User data");
            logger_.debug("AclTmp : " + AclTmp.size());
            logger_.debug("AppTmp : " + AppTmp.size());
            logger_.debug("GroupTmp : " + GroupTmp.size());

            Iterator iter = AclTmp.iterator();

            while (iter.hasNext()) {
                AclVO vo = (AclVO) iter.next();
                logger_.debug("acl=> key : " + vo.getResourceKey() + "userID: " + vo.getUserId() + " groupId: "
                        + vo.getGroupId() + " access: " + vo.getAccessLevel() + " realm:  " + vo.getRealm());

                Vector paramsAcl = new Vector();
                paramsAcl.add(vo.getRealm());
                paramsAcl.add(vo.getResourceKey());
                paramsAcl.add(newUser);
                // The group slot is null, so each copied ACL belongs to the new user alone, even
                // when the template's ACL came from a group.
                paramsAcl.add(null);
                paramsAcl.add(vo.getAccessLevel());

                // A failed createAcl is only logged and the loop goes on, so the new user can end
                // up with a subset of the template's ACLs while this method still returns true.
                if (((MessageBean) getAclManagementBySOAP("urn:AclConnector", "createAcl", paramsAcl)).isError()) {
                    logger_.debug("ERROR");
                }
            }

            logger_.debug("copied ACLs successfully");

            paramsApp.clear();
            paramsApp.add(realmToEnable);
            paramsApp.add(newUser);
            getApplicationManagementBySOAP("urn:ApplicationConnector", "enableUserInApplication", paramsApp);

            logger_.debug("enabled user in : " + realmToEnable);

            logger_.debug("copied Apps");

            iter = GroupTmp.iterator();

            while (iter.hasNext()) {
                SmallGroupVO vo = (SmallGroupVO) iter.next();
                logger_.debug("group : " + vo.getName());

                Vector paramsGroup = new Vector();
                paramsGroup.add(newUser);
                paramsGroup.add(vo.getName());
                getGroupManagementBySOAP("urn:GroupConnector", "addUserToGroup", paramsGroup);
            }

            logger_.debug("copied groups");

            return true;
        } catch (Exception ex) {

            logger_.debug("could not copy from template user " + ex.toString());

            return false;
        }
    }

    public String getCookieKey(String applicationname) throws UserSecurityException {
        // Delegates to the authentication handler, with no registration check.
        return (this.authenticationHandler_.getCookieKey(applicationname));
    }

    /**
     * logout user from application
     * 
     * @param userName
     * @param applicationName
     * @return true if operation successful
     */
    public boolean logoutUser(String userName, String applicationName) throws UserSecurityException {
        // No null or registration checks precede this call. Arguments are sent as (user name,
        // application name).
        Vector params = new Vector();
        params.add(userName);
        params.add(applicationName);

        boolean operationCompleted = ((Boolean) getRightsManagementBySOAP("urn:RightsConnector", "logoutUser", params))
                .booleanValue();

        return operationCompleted;
    }

    /**
     * refresh the authentication id of a logged in user
     * 
     * @param userName
     * @param authenticationId
     * @param applicationName
     * @return the newly generated authentication id
     * @throws UserSecurityException
     */
    public String refreshAuthenticationId(String userName, String authenticationId, String applicationName)
            throws UserSecurityException {
        Vector params = new Vector();
        params.add(userName);
        params.add(authenticationId);
        // The new ID is requested with the application's configured cookie max age, sent as a
        // Long.
        params.add(new Long(ConfigLoader.getInstance(applicationName).getCookieMaxAge()));

        String newAuthenticationId = (String) getRightsManagementBySOAP("urn:RightsConnector", "refreshAuthenticationID", params);

        // The server signals a failed refresh by returning the text "false", compared
        // case-insensitively, instead of a new ID.
        if (newAuthenticationId.equalsIgnoreCase("false")) {
            throw new UserSecurityException("The refresh of the authentication ID did not work");
        }
        return newAuthenticationId;
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError. That is an Error, so it is not
     * caught by the catch blocks in getCall or by catch (Exception) in the dispatcher methods. A
     * value object class absent from the classpath therefore reaches the caller of the first
     * remote call made after startup.
     */
    static Class classForName(String x0) {
        try {
            return Class.forName(x0);
        } catch (ClassNotFoundException x1) {
            throw new NoClassDefFoundError(x1.getMessage());
        }
    }

    /**
     * These fields cache the Class objects resolved lazily in getCall. They stay null until the
     * first Call is built.
     */
    static Class hashMapClass;

    static Class dataEntityVOClass;

    static Class dateEntityVOClass;

    static Class decimalEntityVOClass;

    static Class numberEntityVOClass;

    static Class propertySetVOClass;

    static Class stringEntityVOClass;

    static Class institutMembersVOClass;

    static Class institutVOClass;

    static Class extendedUserVOClass;

    static Class userVOClass;

    static Class aclVOClass;

    static Class smallGroupVOClass;

    static Class resourceVOClass;

    static Class applicationVOClass;

    static Class userVOToAddClass;

    static Class rightOfResourceVOClass;

    static Class adminsgroupVOClass;

    static Class adminVOClass;

    static Class loggingVOClass;

    static Class ldapAccountVOClass;

    static Class stringClass;

    static Class messageBeanClass;

    static Class authenticationTokenClass;
}
