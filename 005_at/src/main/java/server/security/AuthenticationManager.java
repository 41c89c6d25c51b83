package server.security;

import java.rmi.RemoteException;

/**
 * Remote interface for Enterprise Bean: AuthenticationManager
 */
public interface AuthenticationManager
    extends javax.ejb.EJBObject {
/**
 * checks if exists a valid authenticationID, if not, it creates a new one
 * and returns the key
 */
public java.lang.String getAuthenticationID(java.lang.String username)
    throws RemoteException;
/**
 * checks if user is logged in
 */
public boolean isLogged(String userKey, String applicationKey) throws RemoteException;
/**
  * checks whether the user is the administrator of the given application
  *
  * @param userKey the key of the requesting user
  * @param applicationKey the key of the application
  * @return boolean
 */
public boolean isUserAdminOfApplication(String userKey, String applicationKey) throws RemoteException;
/**
 * checks if the application is registered in the application management
 * @param applicationKey The key of the application
 * @param versionKey  The version of the application
 * @param choosenVersion the chosen version
 * @return int
 */
public int isApplicationRegistered(String applicationKey, String versionKey, String choosenVersion) throws RemoteException;
/**
 * checks if the user can use an (registered) application
 * @param userKey The key of the user
 * @param applicationKey  The key of the application
 */
public boolean isUserallowedInApplication(String userKey,String applicationKey) throws RemoteException;

/**
 * Takes a username, not a user key.
 */
public String getCookieKey(String username) throws RemoteException;
}
