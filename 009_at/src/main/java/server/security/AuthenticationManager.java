package server.security;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote EJB interface, so every call can fail with RemoteException even when the login state
 * itself is fine. Login checks pair a user name with the authentication id issued at login; a
 * stale or mismatched id makes isLogged and isUserAdminOfApplication answer false.
 * isApplicationRegistered returns the APPLICATION_* codes from ServerConstants: 0 unknown, 1
 * registered, 2 known but with an invalid key version. getCookieKey creates a key when the user
 * has none, so it is not a read-only call. After triggerCookieKey, cookie keys handed out before
 * the trigger no longer match.
 */
public interface AuthenticationManager
        extends EJBObject
{

    /**
     * Returns the authentication id for the given userName.
     * <br>Returns null if the user is not logged on.
     * @param userName String the name of the user logged in
     * @throws RemoteException remoteException EJB-Exception
     * @return String the current authentication id
     */
    public String getAuthenticationID(String userName) throws RemoteException;

    /**
     * Returns true if the given user with aithentication id is logged in.
     * @param userName String the name of the user logged in
     * @param authenticationId String the current authentication id
     * @throws RemoteException EJB-Exception
     * @return boolean true - the user is registered as logged user<br>false - the user is not logged in
     */
    public boolean isLogged(String userName, String authenticationId) throws RemoteException;

    /**
     * Returns true if the given user is admin of the given application.
     * @param userName String
     * @param authenticationId String
     * @throws RemoteException EJB-Exception
     * @return boolean - true user is admin<br>false no admin
     */
    public boolean isUserAdminOfApplication(String userName, String authenticationId) throws RemoteException;

    /**
     * Returns 0 if the application is unknown and not registered.
     * Returns 1 if the application is known and is registered.
     * Returns 2 if the application is known but the application key version is not valid.
     * @param applicationName String
     * @param applicationKey String
     * @param keyVersion String
     * @throws RemoteException EJB-Exception
     * @return int the registration status of the application
     */
    public int isApplicationRegistered(String applicationName, String applicationKey, String keyVersion) throws RemoteException;

    /**
     * Returns true if the given user can login in the given application.
     * @param userName String userName
     * @param applicationName String applicationName
     * @throws RemoteException EJB-Exception
     * @return boolean true - the user is allowed to access the given application<br>false - the user is not allowed to get acces within given application
     */
    public boolean isUserallowedInApplication(String userName, String applicationName) throws RemoteException;

    /**
     * Returns the cookie key value for the given user. If this user has no cookie key it will be created inside the method!
     * @param userName String
     * @throws RemoteException EJB-Exception
     * @return String
     */
    public String getCookieKey(String userName) throws RemoteException;

    /**
     * Trigger a cookie key change for all users in the server s cache.
     * @throws RemoteException EJB-Exception
     */
    public void triggerCookieKey() throws RemoteException;

    /**
     * Trigger an update of the list named "loggedUserList" at the login handler object at the server to have loaded the newst values.
     * @throws RemoteException EJB-Exception
     */
    public void triggerLoginHandlerUpdate() throws RemoteException;
}
