/*
 * Abstract session bean that declares the user service's business methods and provides shared
 * container plumbing: a logger and storage for the session context. A concrete subclass supplies
 * the behaviour and must implement every abstract business method as well as ejbCreate. These
 * methods declare only UserSecurityException, while RemoteException appears only on the remote
 * interface.
 */
package at.ixdavan.genome.usermUtilities.remote.ejb;

import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class UserServiceBean implements SessionBean
{
	/**
	 * This is an instance field built with getClass(), so log output is attributed to the concrete
	 * subclass rather than to this abstract class.
	 */
	Log log = LogFactory.getLog(getClass());

	public UserServiceBean()
	{

	}


	public abstract MessageBean changePassword(String loginName,String AID,String oldPwd,String newPwd) throws UserSecurityException;

	public abstract java.lang.Long getIdByUserName(java.lang.String userName) throws UserSecurityException;

	public abstract java.util.Vector getIDsByUserNameLike(java.lang.String userName) throws UserSecurityException;

	public abstract void setUserRights(java.lang.String username, java.util.Collection toAdd, java.util.Collection toDel, java.lang.String authenticationID, java.lang.String loggedInUserName) throws UserSecurityException;

	public abstract at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO getSubmitter(java.lang.Long id) throws UserSecurityException;


	public abstract java.util.Collection getAllSubmitters(boolean includeInactive) throws UserSecurityException;

	public abstract java.lang.Long addSubmitter(at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO vo, java.lang.String passwd, java.lang.String loggedInUserName, java.lang.String authenticationID, java.util.Collection toAdd, java.util.Collection toDel) throws UserSecurityException;


	public abstract void editSubmitter(at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO vo, java.lang.String passwd, java.lang.String loggedInUserName, java.lang.String authenticationID, java.util.Collection toAdd, java.util.Collection toDel) throws UserSecurityException;


	/**
	 * Implemented by the concrete bean class.
	 * @throws javax.ejb.CreateException
	 */
	public abstract void ejbCreate() throws CreateException;


	/**
	 * Does nothing.
	 * @throws javax.ejb.CreateException
	 */
	public void ejbPostCreate() throws CreateException{};

	/**
	 * Only this class's setSessionContext fills this field; a subclass that overrides that method
	 * without calling super leaves it null.
	 */
	protected SessionContext _ctx = null;

	/**
	 * @param ctx the session context
	 */
	public void setSessionContext(SessionContext ctx) {_ctx = ctx; }

	/**
	 * Helper for subclasses, returns the instance of the SessionContext
	 * currently used with this bean instance.
	 * @return the <code>SessionContext</code> from <code>setSessionContext</code>
	 */
	protected SessionContext getSessionContext()
	{
		// Returns whatever setSessionContext stored, which may be null.
		return this._ctx;
	}



}
