package server.security;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of an EJB 2.x session bean; every method can throw RemoteException, since each
 * call crosses the container, so callers must handle transport failure separately from a false
 * result.
 */
public interface AuthenticationManager extends EJBObject {

    /**
     * Check wether or not the user is already logged in the application
     */
    boolean isLogged(String username, String applicationName)
	    throws RemoteException;

    /**
     * Check wether or not the user is admin of the application
     */
    boolean isUserAdminOfApplication(String userName, String applicationName)
	    throws RemoteException;

    /**
     * Check wether or not this application is registered in the application
     * list.
     */
    boolean isApplicationRegistered(String userName, String applicationName)
	    throws RemoteException;

    /**
     * Check wether or not the user is allowed to use the application.
     */
    boolean isUserallowedInApplication(String userName, String applicationName)
	    throws RemoteException;

    /**
     * Returns the authentication id of the given user.
     */
    String getAuthenticationID(String userName) throws RemoteException;
}
