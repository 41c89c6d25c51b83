/*
 * In-VM view of the user service bean, offering the same business methods as UserService without
 * RemoteException, for callers deployed alongside the bean. Under EJB local semantics, arguments
 * and results are passed by reference, so changes to a SubmitterVO or a collection are seen on
 * both sides.
 */
package at.ixdavan.genome.usermUtilities.remote.ejb;

import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;

import javax.ejb.EJBLocalObject;

public interface UserServiceLocal extends EJBLocalObject
{
    public MessageBean changePassword(java.lang.String loginName, java.lang.String AID, java.lang.String oldPwd, java.lang.String newPwd) throws UserSecurityException;


	public void setUserRights(java.lang.String username, java.util.Collection toAdd, java.util.Collection toDel, java.lang.String authenticationID, java.lang.String loggedInUserName) throws UserSecurityException;

	public java.lang.Long getIdByUserName(java.lang.String userName) throws UserSecurityException;

	public java.util.Vector getIDsByUserNameLike(java.lang.String userName) throws UserSecurityException;

	public at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO getSubmitter(java.lang.Long id) throws UserSecurityException;

	/**
	 * Answers null when the bean's submitter cache fails.
	 */
	public java.util.Collection getAllSubmitters(boolean includeInactive) throws UserSecurityException;

	/**
	 * Returns -1 when the server rejects the new user.
	 */
	public java.lang.Long addSubmitter(at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO vo, java.lang.String passwd, java.lang.String loggedInUserName, java.lang.String authenticationID, java.util.Collection toAdd, java.util.Collection toDel) throws UserSecurityException;

	public void editSubmitter(at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO vo, java.lang.String passwd, java.lang.String loggedInUserName, java.lang.String authenticationID, java.util.Collection toAdd, java.util.Collection toDel) throws UserSecurityException;
}
