/*
 * Remote EJB interface for authentication and access checks in an application realm. Through it,
 * clients authenticate a user to obtain an AuthenticationToken, check or list a user's rights on a
 * resource key, refresh or end a session by its authentication id, and read user data. Every call
 * declares RemoteException because it crosses the EJB remote boundary.
 */
package server.Management.rights;

import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBObject;

public interface RightsManagement extends EJBObject
{
	/**
	 * Username and password are passed in on each call, rather than a previously issued
	 * AuthenticationToken.
	 */
	public boolean hasUserAccessLevel(String username, String password, String resourceKey, String applicationRealm) throws java.rmi.RemoteException;
	public AuthenticationToken authenticateUser( String username , String password , String applicationRealm , String authenticationType, Long timeout ) throws java.rmi.RemoteException;
    /**
     * This overload takes the authentication id as a Long plus a resource key, and has no timeout.
     * logoutUser and refreshAuthenticationID take the id as a String, so callers convert between
     * the two forms.
     */
    public AuthenticationToken authenticateUser( String username , String password , String applicationRealm , Long authenticationId, String authenticationType, String resourceKey) throws java.rmi.RemoteException;
    public ExtendedUserVO getUserVO(String username) throws java.rmi.RemoteException;
    public Vector getRightOfResource(String username, String resourceKey) throws java.rmi.RemoteException;
	public boolean checkLogin(String authenticationType, String username, String realm) throws java.rmi.RemoteException;
    /************************ getter and setter methods *****************************/
    public String getName() throws RemoteException;
	public void setName(String name) throws RemoteException;
	public boolean setStatusLDAPAccount(String realm,  boolean enableAction) throws java.rmi.RemoteException;
	public boolean logoutUser(String userName, String authenticationId) throws java.rmi.RemoteException;
	public String refreshAuthenticationID(String authId, String realm, Long timeout) throws RemoteException;
}
