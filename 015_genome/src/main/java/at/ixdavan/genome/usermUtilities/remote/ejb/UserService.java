/*
 * Remote business view of the user service bean; clients get stubs of this type from
 * UserServiceHome.create(). Each method may throw RemoteException for transport failures in
 * addition to the bean's UserSecurityException, and the business delegate folds both into
 * UserSecurityException.
 */
package at.ixdavan.genome.usermUtilities.remote.ejb;

import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface UserService extends EJBObject
{

	/**
	 * The parameters here are called loginName and AID; UserServiceBeanImpl calls the same
	 * positions username and authenticationID.
	 */
	MessageBean changePassword(String loginName, String AID, String oldPwd, String newPwd) throws UserSecurityException, RemoteException;


	public void setUserRights(java.lang.String username, java.util.Collection toAdd, java.util.Collection toDel, java.lang.String authenticationID, java.lang.String loggedInUserName) throws UserSecurityException, RemoteException;


	public java.lang.Long getIdByUserName(java.lang.String userName) throws UserSecurityException, RemoteException;


	public java.util.Vector getIDsByUserNameLike(java.lang.String userName) throws UserSecurityException, RemoteException;


	public at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO getSubmitter(java.lang.Long id) throws UserSecurityException, RemoteException;

	/**
	 * Returns the new user's ID, or -1 when the user management reports an error.
	 */
	public java.lang.Long addSubmitter(at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO vo, java.lang.String passwd, java.lang.String loggedInUserName, java.lang.String authenticationID, java.util.Collection toAdd, java.util.Collection toDel) throws UserSecurityException, RemoteException;


	public void editSubmitter(at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO vo, java.lang.String passwd, java.lang.String loggedInUserName, java.lang.String authenticationID, java.util.Collection toAdd, java.util.Collection toDel) throws UserSecurityException, RemoteException;


	/**
	 * Answers null if the bean's submitter cache fails.
	 */
	public java.util.Collection getAllSubmitters(boolean includeInactive) throws UserSecurityException, RemoteException;
}
