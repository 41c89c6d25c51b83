/*
 * Session bean that sits in front of an external user management server, reached through one
 * static ServerConnection opened for this application's name. Each instance caches submitters by
 * id. getSubmitter refetches an entry older than 5 minutes and clears the whole cache every 12
 * hours, getAllSubmitters reloads the cache from the server's full list, and editSubmitter evicts
 * the edited entry. addSubmitter and editSubmitter first change the user on the server and then
 * apply group additions and removals through the private setUserRights, passing on the caller's
 * authentication id and login name.
 */
package at.ixdavan.genome.marsejb.utils;

import at.ixdavan.genome.dbutilities.EJBExceptionFactory;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;
import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.log4j.Logger;

public class UserSBBean implements SessionBean
{

	SessionContext sessionContext;
	/**
	 * Maps a Long user id to a SubmitterVO. It belongs to this bean instance and is not
	 * synchronized.
	 */
	HashMap submittersMap = new HashMap();
	/**
	 * Time of the last full clear, which starts when the instance is constructed. getSubmitter
	 * compares it with MAP_UPDATE_TIME_MS.
	 */
	long submittersMapTimestamp = System.currentTimeMillis();

	private final static long UPDATE_TIME_MS = 1000 * 60 * 5; // 5 min
	private final static long MAP_UPDATE_TIME_MS = 1000 * 60 * 60 * 12; // 12 hour
    private Logger log = Logger.getLogger(this.getClass());
	/**
	 * Static, so every instance of this class shares a single connection, which is obtained when
	 * the class is initialized.
	 */
	private static ServerConnection serverConnection = ServerConnectionManager.getInstance().getConnection(GlobalConstants.MYAPPLICATIONNAME);
	
	public void ejbCreate() throws CreateException, EJBServerException
    {
    	log.info("UserSBBean create");
    	
    	try{
    		
    		log.debug("serverConnection "+serverConnection);
    		
    	}catch(Exception ex){
     		
      		log.error("error: no server connection");

    		EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(),ex.getMessage());
    		
    	}
    }
	
	public void ejbRemove()
	{
	}
	
	public void ejbActivate()
	{
	}
	
	public void ejbPassivate()
	{
	}
	
	public void setSessionContext(SessionContext sessionContext) 
	{
		this.sessionContext = sessionContext;
	}


	/**
	 * The steps run in order: the user is created on the server, its id is read back by name, and
	 * then its groups are set. A UserSecurityException from either of the first two calls stops
	 * everything after it, while group failures are only logged.
	 */
	public Long addSubmitter(SubmitterVO vo, String passwd,
                             String loggedInUserName,
                             String authenticationID,
                             Collection toAdd, Collection toDel) throws UserSecurityException {
        log.info("addSubmitter");

		Long id = null;	
    	serverConnection.addUser(vo, GlobalConstants.MYAPPLICATIONNAME,"",passwd, null, authenticationID,loggedInUserName, GlobalConstants.MYAPPLICATIONKEY, true);
    	id = serverConnection.getUserIDFromName(vo.getName(), GlobalConstants.MYAPPLICATIONNAME, GlobalConstants.MYAPPLICATIONKEY);
       	setUserRights(vo.getName(), toAdd,toDel, authenticationID, loggedInUserName);
		return id;
	}
	

	/**
	 * Both collections must be non-null and hold Strings. Any error stops the remaining changes
	 * and is only logged, so the caller is never told. Called on its own, without an
	 * authentication id and admin name, the user server refuses the change (logged likewise).
	 */
	public void setUserRights(String username, Collection toAdd, Collection toDel){
		setUserRights(username, toAdd, toDel, null, null);
	}

	/**
	 * All additions are applied before any removals. A group named in both toAdd and toDel
	 * therefore ends up removed when both calls succeed.
	 */
	private void setUserRights(String username, Collection toAdd, Collection toDel, String authenticationID, String loggedInUserName){
        log.info("setUserrights");

        Iterator itAdd = toAdd.iterator();
	    
	    try{
	    
		    while(itAdd.hasNext()){
		    
		    	String add = (String)itAdd.next();
		    	serverConnection.addUserToGroup(username, add, authenticationID, loggedInUserName, GlobalConstants.MYAPPLICATIONNAME, GlobalConstants.MYAPPLICATIONKEY);
		    	log.debug("adding User to group     :"+add);
		    	
		    }
		    
		    Iterator itDel = toDel.iterator();
		    while(itDel.hasNext()){
		    
		    	String del = (String)itDel.next();
		    	serverConnection.removeUserFromGroup(username, del, authenticationID, loggedInUserName, GlobalConstants.MYAPPLICATIONNAME, GlobalConstants.MYAPPLICATIONKEY);
		    	log.debug("deleting User from group :"+del);
		    	
		    }
		    
	    }catch(Exception e){
	    
	    	log.error(e);
	    	
	    }
	
	}

	/**
	 * Returns the submitter from the cache, fetching it from the user server
	 * when it is missing or outdated.
	 */
	public SubmitterVO getSubmitter(Long id)
	{
		log.info("getSubmitter "+ id);

		SubmitterVO submitterVO;
		// Example: if the map was last cleared 13 hours ago, it is emptied here and every id is
		// fetched again.
		if (System.currentTimeMillis() - submittersMapTimestamp > MAP_UPDATE_TIME_MS)
		{
			submittersMap.clear();
			submittersMapTimestamp = System.currentTimeMillis();
			log.debug("Cleared submittersMap size: " + submittersMap.size());
		}

		if(submittersMap.containsKey(id))
		{
			log.debug("taking Submitter " +id+"from cache");
			submitterVO = (SubmitterVO) submittersMap.get(id);
			// The entry's access time is set when it is fetched. An entry fetched 6 minutes ago
			// exceeds the 5-minute UPDATE_TIME_MS and is refetched, while one fetched 2 minutes
			// ago is served from the map.
			if ((System.currentTimeMillis() - submitterVO.getAccessTime()) > UPDATE_TIME_MS)
			{
				log.debug("updating submittersMap .... " + submitterVO.getId());
				// If the fetch fails it returns null, and the outdated entry is kept in the map.
				submitterVO = getFetchSubmitter(id);
				if (submitterVO != null)
					submittersMap.put(submitterVO.getId(), submitterVO);
			}
		}
		else
		{
			log.debug("Submitter is not in cache ... will fetch " +id);
			submitterVO = getFetchSubmitter(id);
			if (submitterVO != null)
				submittersMap.put(submitterVO.getId(), submitterVO);
		}

		if (submitterVO != null)
			log.debug("User is in groups :"+((ExtendedUserVO)submitterVO).getGroups());
		
		return submitterVO;

	}


	/**
	 * Returns null on any exception, including a null user from the server, which fails at
	 * euVO.getName(). Stamping the current time here starts the 5-minute age check in
	 * getSubmitter.
	 */
	private SubmitterVO getFetchSubmitter(Long id)
	{
		log.debug("fetchSubmitter " +id);
		SubmitterVO submitterVO = null;
		try
		{   
			ExtendedUserVO euVO = serverConnection.getUserByIDExtended(id, GlobalConstants.MYAPPLICATIONNAME, GlobalConstants.MYAPPLICATIONKEY);
			log.debug("fetched:"+euVO.getName() +" id :"+euVO.getID());
	        submitterVO = new SubmitterVO(euVO,System.currentTimeMillis()); 
		}
		catch (Exception e)
		{
			log.error(e.getMessage());
		}
		return submitterVO;
	}

	/**
	 * The cache is cleared and its timestamp reset before the server call. If the call throws
	 * UserSecurityException, the cache stays empty and an empty Vector is returned. Other
	 * exceptions are not caught here. Every submitter returned is also put in the cache with the
	 * current time.
	 */
	public Collection getAllSubmitters()
	{
		log.info("getAllSubmitters");

		Collection collORG = null;
		Collection collVO = new Vector(); 
		try
		{
			submittersMap.clear();
			submittersMapTimestamp = System.currentTimeMillis();

			log.debug("serverConnection"+serverConnection);
			
			collORG =serverConnection.getExtendedUsersOfApplication(GlobalConstants.MYAPPLICATIONNAME, GlobalConstants.MYAPPLICATIONKEY, true);
	        
	        Iterator it = collORG.iterator();
			while (it.hasNext())
	        { 
	        	ExtendedUserVO extdUserVO = (ExtendedUserVO)it.next();
	        	SubmitterVO submitterVO = new SubmitterVO(extdUserVO,System.currentTimeMillis());
	        	submittersMap.put(submitterVO.getId(), submitterVO);
	        	collVO.add(submitterVO);
	        }
		}
		catch (UserSecurityException use)
		{
			log.error(use.getMessage());
		}
		
		return collVO;
	}


	public void editSubmitter(SubmitterVO vo, String passwd, String loggedInUserName, String authenticationID, Collection toAdd, Collection toDel) throws UserSecurityException
	{
        log.info("editSubmitter");


		// The entry is evicted before the server call, so the next getSubmitter fetches it again
		// even if the edit fails.
		submittersMap.remove(vo.getId());
		log.debug("SubmitterVO id :"+vo.getId());
    	serverConnection.editUser(vo, authenticationID, loggedInUserName, GlobalConstants.MYAPPLICATIONNAME, GlobalConstants.MYAPPLICATIONKEY);
    	setUserRights(vo.getName(), toAdd, toDel, authenticationID, loggedInUserName);

	}
	
	/**
	 * Returns true only when the server answers with a non-null MessageBean that reports no error.
	 */
	public boolean changePassword(String username,String authenticationID,String oldPasswd,String newPasswd) throws UserSecurityException
	{
        log.info("changePassword");

		log.debug("authenticationID" + (authenticationID != null ? " present" : " missing"));
		
		MessageBean result = serverConnection.changePassword(username, "", authenticationID, newPasswd, oldPasswd, null, GlobalConstants.MYAPPLICATIONNAME, GlobalConstants.MYAPPLICATIONKEY);
		return result != null && !result.isError();
    }
	
	public Long getIdByUserName(String userName) throws UserSecurityException{
        log.info("getIdByUserName");

		return serverConnection.getUserIDFromName(userName, GlobalConstants.MYAPPLICATIONNAME, GlobalConstants.MYAPPLICATIONKEY);
	}
	
	/**
	 * Returns only the ids of the UserVOs that the server's pattern lookup matches, in the
	 * server's order. No match gives an empty Vector.
	 */
	public Vector getIDsByUserNameLike(String userName) throws UserSecurityException{
        log.info("getIDsByUserNameLike");


		Vector userVOs = serverConnection.getUserVORegEx(userName, GlobalConstants.MYAPPLICATIONNAME, GlobalConstants.MYAPPLICATIONKEY);
		Vector returnVector = new Vector();
		
		Iterator it = userVOs.iterator();
		while (it.hasNext()) {
			UserVO userVO = (UserVO) it.next();
			returnVector.add(userVO.getID());
			
		}
		return returnVector;
		
	}
}
