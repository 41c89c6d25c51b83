/*
 * Client-side wrapper that lets callers reach the user service session bean through plain method
 * calls and a single checked exception type. The constructor resolves the remote home through
 * UserServiceUtil with the caller's JNDI environment and creates one session stub, kept for the
 * life of the delegate. Each business method passes its arguments unchanged to that stub and
 * returns the result. A RemoteException from the call is logged and rethrown wrapped in
 * UserSecurityException, while a UserSecurityException raised by the bean passes through as it is.
 */
package at.ixdavan.genome.usermUtilities.remote;

import at.ixdavan.genome.usermUtilities.remote.ejb.UserService;
import at.ixdavan.genome.usermUtilities.remote.ejb.UserServiceHome;
import at.ixdavan.genome.usermUtilities.remote.ejb.UserServiceUtil;
import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This public class is intended to be used on client side. It forwards all calls to the remote
 * UserService session bean.
 */
public class EJBUsermUtilitiesBusinessDelegate implements UsermUtilitiesBusinessInterface, java.io.Serializable
{
	protected static Log log = LogFactory.getLog(EJBUsermUtilitiesBusinessDelegate.class);

	/**
	 * Remote stub created once in the constructor and reused by every forwarding method; once
	 * construction has returned it is never null.
	 */
	private UserService userServiceSession;


	/**
	 * The environment Hashtable goes to a fresh InitialContext, so it decides which naming server
	 * is asked; UserServiceUtil does not cache homes found this way, so each delegate does its own
	 * lookup.
	 */
	public EJBUsermUtilitiesBusinessDelegate(Hashtable environment) throws UserSecurityException
	{
		try
		{
			UserServiceHome userServiceHome = UserServiceUtil.getHome(environment);
			// On a stateless home, create() returns a stub that the container may serve with any
			// pooled bean instance.
			userServiceSession = userServiceHome.create();
			log.debug("successfuly created userServiceSession ");
		}
		catch (NamingException ex)
		{
			log.error("NamingException thrown!");
			log.error(ex);
			// Lookup, creation and transport failures all reach the caller as
			// UserSecurityException built from the original exception, so construction either
			// yields a usable stub or throws.
			throw new UserSecurityException(ex);
		}
		catch (CreateException ex)
		{
			log.error("CreateException thrown!");
			log.error(ex);
			throw new UserSecurityException(ex);
		}
		catch (RemoteException ex)
		{
			log.error("RemoteException thrown!");
			log.error(ex);
			throw new UserSecurityException(ex);
		}
	}


	/**
	 * This method changes the password for the user with the passed username.
	 * 
	 * @param 	username			The user whose password should be changed
	 * @param 	authenticationID	The ID which contains authorisation information of the user
	 * @param 	oldPasswd			The old Password
	 * @param	newPasswd			The new Password
	 * @return 	a MessageBean indicating if there was an error
	 * 
	 * @throws UserSecurityException if an error occurs
	 */
	public MessageBean changePassword(String username, String authenticationID, String oldPasswd, String newPasswd) throws UserSecurityException
	{
		try
		{
			// The MessageBean is returned as received, so a failure reported inside it raises no
			// exception here; callers must check it.
			return userServiceSession.changePassword(username, authenticationID, oldPasswd, newPasswd);
		}
		catch (RemoteException ex)
		{
			log.error("RemoteException thrown!");
			log.error(ex);
			throw new UserSecurityException(ex);
		}
	}


	public java.lang.Long getIdByUserName(java.lang.String userName) throws UserSecurityException
	{
		try
		{
			return userServiceSession.getIdByUserName(userName);
		}
		catch (RemoteException ex)
		{
			log.error("RemoteException thrown!");
			log.error(ex);
			throw new UserSecurityException(ex);
		}
	}
	


	public java.util.Vector getIDsByUserNameLike(java.lang.String userName) throws UserSecurityException
	{
		try
		{
			// The Vector holds the IDs of the users whose names match the pattern, and is empty
			// when none match.
			return userServiceSession.getIDsByUserNameLike(userName);
		}
		catch (RemoteException ex)
		{
			log.error("RemoteException thrown!");
			log.error(ex);
			throw new UserSecurityException(ex);
		}
	}



	public void setUserRights(java.lang.String username, java.util.Collection toAdd, java.util.Collection toDel, java.lang.String authenticationID, java.lang.String loggedInUserName) throws UserSecurityException
	{
		try
		{
			// The bean applies all additions in toAdd before any removal in toDel.
			userServiceSession.setUserRights(username, toAdd, toDel, authenticationID, loggedInUserName);
		}
		catch (RemoteException ex)
		{
			log.error("RemoteException thrown!");
			log.error(ex);
			throw new UserSecurityException(ex);
		}
	}



	public at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO getSubmitter(java.lang.Long id) throws UserSecurityException
	{
		try
		{
			return userServiceSession.getSubmitter(id);
		}
		catch (RemoteException ex)
		{
			log.error("RemoteException thrown!");
			log.error(ex);
			throw new UserSecurityException(ex);
		}
	}



	public java.util.Collection getAllSubmitters(boolean includeInactive) throws UserSecurityException
	{
		try
		{
			// May be null: the bean answers null when its submitter cache fails.
			return userServiceSession.getAllSubmitters(includeInactive);
		}
		catch (RemoteException ex)
		{
			log.error("RemoteException thrown!");
			log.error(ex);
			throw new UserSecurityException(ex);
		}
	}



	public java.lang.Long addSubmitter(at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO vo, java.lang.String passwd, java.lang.String loggedInUserName, java.lang.String authenticationID, java.util.Collection toAdd, java.util.Collection toDel) throws UserSecurityException
	{
		try
		{
			// A result of -1 means the user management rejected the new user and no rights were
			// set.
			return userServiceSession.addSubmitter(vo, passwd, loggedInUserName, authenticationID, toAdd, toDel);
		}
		catch (RemoteException ex)
		{
			log.error("RemoteException thrown!");
			log.error(ex);
			throw new UserSecurityException(ex);
		}
	}



	public void editSubmitter(at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO vo, java.lang.String passwd, java.lang.String loggedInUserName, java.lang.String authenticationID, java.util.Collection toAdd, java.util.Collection toDel) throws UserSecurityException
	{
		try
		{
			userServiceSession.editSubmitter(vo, passwd, loggedInUserName, authenticationID, toAdd, toDel);
		}
		catch (RemoteException ex)
		{
			log.error("RemoteException thrown!");
			log.error(ex);
			throw new UserSecurityException(ex);
		}
	}



}
