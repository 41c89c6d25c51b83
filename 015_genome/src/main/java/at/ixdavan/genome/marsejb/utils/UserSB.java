/*
 * Remote business interface of the user session bean, implemented by UserSBBean. Through it,
 * clients read submitters, find user ids by name or by a name pattern, change passwords, and add
 * or edit submitters together with their group memberships. Every method may throw
 * RemoteException, and the calls that reach the user management server directly also declare
 * UserSecurityException.
 */
package at.ixdavan.genome.marsejb.utils;

import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBObject;

public interface UserSB extends EJBObject
{
        	
	public abstract SubmitterVO getSubmitter(Long id) throws RemoteException;
	public abstract Collection getAllSubmitters() throws RemoteException;
	public boolean changePassword(String username,String authenticationID,String oldPasswd,String newPasswd) throws RemoteException, UserSecurityException;
	public Long getIdByUserName(String userName) throws RemoteException, UserSecurityException;
	public Vector getIDsByUserNameLike(String userName) throws RemoteException, UserSecurityException;
	public void setUserRights(String username, Collection toAdd, Collection toDelete) throws RemoteException;
	/**
	 * toAdd and toDelete hold the names of groups to join and to leave. The returned id is the one
	 * the server reports for the new user's name.
	 */
	public Long addSubmitter(SubmitterVO vo, String passwd, String loggedInUserName, String authenticationID, Collection toAdd, Collection toDelete) throws RemoteException, UserSecurityException;
    
    public void editSubmitter(SubmitterVO vo, String passwd,
                              String loggedInUserName,
                              String authenticationID,
                              Collection toAdd, Collection toRemove) throws RemoteException, UserSecurityException;
}
