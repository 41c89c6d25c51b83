/*
 * Stateless session bean that carries out the user service on the server using two back ends. A
 * shared connection to the user management server handles changes and pattern searches, and
 * SubmitterCache handles single-user and list lookups. Each connection call passes the application
 * name "tma" and the key fetched through UsermConstants. addSubmitter and editSubmitter write the
 * user record first and then reuse setUserRights for group membership, so a later failure can
 * leave the work half done. Cache errors become a UserSecurityException, a placeholder object or
 * null, depending on the method.
 */
package at.ixdavan.genome.usermUtilities.remote.ejb;

import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.usermUtilities.UsermConstants;
import at.ixdavan.genome.usermUtilities.remote.vos.SubmitterCache;
import at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO;
import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;

import java.util.Iterator;
import java.util.Vector;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 *
 * @ejb.bean name="UserService"
 *          jndi-name="at.ixdavan.genome.usermUtilities.remote.ejb/UserService/Home"
 *           type="Stateless"
 *           view-type="both"
 *           local-jndi-name="at.ixdavan.genome.usermUtilities.remote.ejb/UserService/LocalHome"
 * @weblogic.enable-call-by-reference True
 */
public class UserServiceBeanImpl extends UserServiceBean implements SessionBean
{

	/**
	 * Static, so it is obtained once at class initialisation and shared by all pooled instances
	 * and threads.
	 */
	private static ServerConnection serverConnection = ServerConnectionManager.getInstance().getConnection(UsermConstants.MYAPPLICATIONNAME);

	/**
	 * @ejb.interface-method
	 * @ejb.transaction type="Required"
	 * @see at.ixdavan.genome.usermUtilities.remote.ejb.UserServiceBean#changePassword(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public MessageBean changePassword(String username,String authenticationID,String oldPasswd,String newPasswd) throws UserSecurityException
	{
		MessageBean mb;
		log.info("changePassword");
		// Only whether an authentication ID is present is logged, never its value.
		log.debug("authenticationID present: "+(authenticationID != null));
		// The connection receives the new password before the old one, the reverse of this
		// method's parameter order, along with an empty second argument and a yearly period
		// constant.
		mb =serverConnection.changePassword(username, "",authenticationID,newPasswd,oldPasswd, UserManagementConstants.PERIODE_YEARLY,UsermConstants.MYAPPLICATIONNAME,UsermConstants.getMYAPPLICATIONKEY());
	    System.out.println("MessageBean (Error,Message):"+mb.isError()+" "+mb.getMessage());
		return mb;
	}


	/**
	* @ejb.interface-method
	* @ejb.transaction type="Required"
	* @see at.ixdavan.genome.usermUtilities.remote.ejb.UserServiceBean#getIdByUserName(java.lang.String)
	*/
	public java.lang.Long getIdByUserName(java.lang.String userName) throws UserSecurityException
	{
		log.info("getIdByUserName");

		try
		{
			// Answered from the submitter cache, not the server connection; a cache failure
			// becomes UserSecurityException carrying only the message.
			return SubmitterCache.getInstance().getIdByUserName(userName);
		}
		catch (EJBServerException ex)
		{
			throw new UserSecurityException(ex.getMessage());
		}
	}


	/**
	* @ejb.interface-method
	* @ejb.transaction type="Required"
	* @see at.ixdavan.genome.usermUtilities.remote.ejb.UserServiceBean#getIDsByUserNameLike(java.lang.String)
	*/
	public java.util.Vector getIDsByUserNameLike(java.lang.String userName) throws UserSecurityException
	{
		log.info("getIDsByUserNameLike");

		// Example: if the pattern matches two users, the server returns their two UserVOs and the
		// loop reduces them to a Vector of two IDs in the same order; if nothing matches, the
		// Vector is empty.
		Vector userVOs =  serverConnection.getUserVOExtendedRegEx(userName,UsermConstants.MYAPPLICATIONNAME,UsermConstants.getMYAPPLICATIONKEY());
		Vector returnVector = new Vector();
		Iterator it = userVOs.iterator();
		while (it.hasNext())
		{
		    UserVO userVO = (UserVO)it.next();
		    returnVector.add(userVO.getID());
		}
		return returnVector;
	}




	/**
	* @ejb.interface-method
	* @ejb.transaction type="Required"
	* @see at.ixdavan.genome.usermUtilities.remote.ejb.UserServiceBean#setUserRights(java.lang.String, java.util.Collection, java.util.Collection, java.lang.String, java.lang.String)
	*/
	public void setUserRights(java.lang.String username, java.util.Collection toAdd, java.util.Collection toDel, java.lang.String authenticationID, java.lang.String loggedInUserName) throws UserSecurityException
	{
		// toAdd's iterator is taken outside the try, so a null toAdd escapes as
		// NullPointerException rather than UserSecurityException.
		Iterator itAdd = toAdd.iterator();
	    String add;
	    try
	    {
		    while (itAdd.hasNext())
		    {
		        // Each element must be a group name String; any other type fails the cast, and the
		        // catch below reports that as UserSecurityException.
		        add = (String)itAdd.next();
		        serverConnection.addUserToGroup(username,add,authenticationID,loggedInUserName,UsermConstants.MYAPPLICATIONNAME,UsermConstants.getMYAPPLICATIONKEY());
		        log.debug("adding User to group     :"+add);
		    }
		    // Removals run only after every addition has succeeded, so a group listed in both
		    // collections is added and then removed again.
		    Iterator itDel = toDel.iterator();
		    String del;

			while (itDel.hasNext())
			{
		        del = (String)itDel.next();
		        serverConnection.removeUserFromGroup(username,del,authenticationID,loggedInUserName,UsermConstants.MYAPPLICATIONNAME,UsermConstants.getMYAPPLICATIONKEY());
		        log.debug("deleting User from group :"+del);
			}
		}
	    catch (Exception e)
	    {
	        // Any failure stops the remaining group changes and is passed on as a
	        // UserSecurityException; earlier changes stay in place.
	        log.error(e);
	        throw new UserSecurityException(e.getMessage());
		}
	}



	/**
	* @ejb.interface-method
	* @ejb.transaction type="Required"
	* @see at.ixdavan.genome.usermUtilities.remote.ejb.UserServiceBean#getSubmitter(java.lang.Long)
	*/
	public at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO getSubmitter(java.lang.Long id) throws UserSecurityException
	{
		log.debug("addSubmitter(java.lang.Long id): begin");
		SubmitterVO vo = null;

		System.out.println("In the Userm.getSubmitter: " + id);

		try
		{
			vo = SubmitterCache.getInstance().getSubmitter(id);
		}
		catch (EJBServerException ex)
		{
			ex.printStackTrace();
			// Example: for id 42 this gives a SubmitterVO whose first constructor argument is
			// "42", whose eighth is null and whose others are empty strings, with its ID set to
			// 42, so the caller gets an object instead of an error.
			vo = new SubmitterVO(id + "", "", "", "", "", "", "", null, "", "");
			vo.setID(id);
		}
		return vo;
	}



	/**
	* @ejb.interface-method
	* @ejb.transaction type="Required"
	* @see at.ixdavan.genome.usermUtilities.remote.ejb.UserServiceBean#getAllSubmitters(boolean includeInactive)
	*/
	public java.util.Collection getAllSubmitters(boolean includeInactive) throws UserSecurityException
	{
		log.debug("getAllSubmitters(boolean includeInactive): begin");
		try
		{
			return SubmitterCache.getInstance().getAllSubmitters(includeInactive);
		}
		catch (EJBServerException ex)
		{
			ex.printStackTrace();
		}
		// Reached only after a cache failure has been printed, so callers must handle null instead
		// of an exception.
		return null;
	}



	/**
	* @ejb.interface-method
	* @ejb.transaction type="Required"
	* @see at.ixdavan.genome.usermUtilities.remote.ejb.UserServiceBean#addSubmitter(at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO, java.lang.String, java.lang.String, java.lang.String, java.util.Collection, java.util.Collection)
	*/
	public java.lang.Long addSubmitter(at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO vo, java.lang.String passwd, java.lang.String loggedInUserName, java.lang.String authenticationID, java.util.Collection toAdd, java.util.Collection toDel) throws UserSecurityException
	{
		log.debug("addSubmitter(at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO vo, java.lang.String passwd, java.lang.String loggedInUserName, java.lang.String authenticationID, java.util.Collection toAdd, java.util.Collection toDel): begin");
		//add the submitter to the UserManagement

		MessageBean mb = null;

	    // The cast requires vo to be a UserVO at runtime; group rights are set only if the server
	    // reports no error.
	    mb = serverConnection.addUser((UserVO)vo,"tma","",passwd, UserManagementConstants.PERIODE_YEARLY,authenticationID,loggedInUserName,UsermConstants.getMYAPPLICATIONKEY(),true);
	    if (!mb.isError())
	    {
	    	setUserRights(vo.getName(),toAdd,toDel,authenticationID,loggedInUserName);
	    	// If setUserRights throws, the user already exists but no ID is returned.
	    	return serverConnection.getUserIDFromName(vo.getName(),UsermConstants.MYAPPLICATIONNAME,UsermConstants.getMYAPPLICATIONKEY());
	    }
	    else
	    {
	      // -1 means the server refused the user and this method changed nothing else.
	      return new Long(-1);
	    }
	}




	/**
	* @ejb.interface-method
	* @ejb.transaction type="Required"
	* @see at.ixdavan.genome.usermUtilities.remote.ejb.UserServiceBean#editSubmitter(at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO, java.lang.String, java.lang.String, java.lang.String, java.util.Collection, java.util.Collection)
	*/
	public void editSubmitter(at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO vo, java.lang.String passwd, java.lang.String loggedInUserName, java.lang.String authenticationID, java.util.Collection toAdd, java.util.Collection toDel) throws UserSecurityException
	{
		log.debug("editSubmitter(at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO vo, java.lang.String passwd, java.lang.String loggedInUserName, java.lang.String authenticationID, java.util.Collection toAdd, java.util.Collection toDel): begin");
		// change the submitter in the UserManagement

		try
		{
			// The cache entry is dropped before the server update and the rights change, so a
			// later failure here still leaves it out of the cache.
			SubmitterCache.getInstance().removeFromCache(vo);
			log.debug("SubmitterVO id :"+vo.getId());
	  		serverConnection.editUser((UserVO)vo, authenticationID, loggedInUserName,"tma",UsermConstants.getMYAPPLICATIONKEY());
	  		setUserRights(vo.getName(),toAdd,toDel,authenticationID,loggedInUserName);
		}
		catch (EJBServerException ex)
		{
			ex.printStackTrace();
			// Only EJBServerException is converted here; a UserSecurityException from
			// setUserRights propagates unchanged.
			throw new UserSecurityException(ex.getMessage());
		}
	}




    /**
     * This override stores the context only in the private field below, and does not set the base
     * class's _ctx, which getSessionContext() returns.
     */
    public void setSessionContext(SessionContext ctx) { context = ctx; };
    /**
     * The remaining callbacks are empty: the connection is static, so an instance holds nothing to
     * release.
     */
    public void ejbRemove() {};
    public void ejbPassivate() {};
    public void ejbActivate() {};
	public void ejbCreate() {};


	private SessionContext context;


}
