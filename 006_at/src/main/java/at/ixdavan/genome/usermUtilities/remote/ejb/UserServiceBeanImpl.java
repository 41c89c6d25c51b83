/*
 * Implements the UserService operations by combining one shared ServerConnection to the
 * user-management server with SubmitterCache. addSubmitter and editSubmitter write the user to the
 * server and then call setUserRights to apply group additions and removals, and changePassword
 * forwards directly. getSubmitter, getIdByUserName and getAllSubmitters read through
 * SubmitterCache, while getIDsByUserNameLike queries the server. Each server call passes the
 * application name and the password from UsermConstants.getMYAPPLICATIONKEY(), which asks
 * ConfigLoader again on every call.
 */
package at.ixdavan.genome.usermUtilities.remote.ejb;

import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.usermUtilities.UsermConstants;
import at.ixdavan.genome.usermUtilities.remote.vos.SubmitterCache;
import at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO;
import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import server.Management.util.ServerConstants;

public class UserServiceBeanImpl
    extends UserServiceBean
    implements SessionBean
{
    /**
     * Set in setSessionContext; the inherited _ctx is never assigned here, so getSessionContext()
     * returns null for instances of this class.
     */
    private SessionContext context;

    /**
     * Fetched once when the class is initialised and shared by every bean instance in the JVM.
     */
    private static  ServerConnection serverConnection = ServerConnectionManager.getInstance().getConnection(UsermConstants.MYAPPLICATIONNAME);

    public Long addSubmitter(SubmitterVO vo, String passwd, String loggedInUserName, String authenticationID, Collection toAdd, Collection toDel) throws UserSecurityException
    {
        super.log.debug("addSubmitter(at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO vo, java.lang.String passwd, java.lang.String loggedInUserName, java.lang.String authenticationID, java.util.Collection toAdd, java.util.Collection toDel): begin");
         MessageBean mb = null;

         mb = serverConnection.addUser(vo, UsermConstants.MYAPPLICATIONNAME, "", passwd, ServerConstants.PERIODE_YEARLY,  authenticationID, loggedInUserName, UsermConstants.getMYAPPLICATIONKEY(), true);

      // Rights are set and the id fetched only after the server accepted the user, the id by a
      // second lookup because addUser returns only a MessageBean; on error no groups change and -1
      // is returned without the message text.
      if(!mb.isError())
       {
          setUserRights ( ((UserVO)vo).getName(), toAdd, toDel, authenticationID,  loggedInUserName);
           return serverConnection.getUserIDFromName(((UserVO)vo).getName(), UsermConstants.MYAPPLICATIONNAME, UsermConstants.getMYAPPLICATIONKEY());
       }
       else
       {
        return new Long(-1);
       }
    }

    public MessageBean changePassword(String username, String authenticationID, String oldPasswd, String newPasswd) throws UserSecurityException
    {

             super.log.info("changePassword");
              super.log.debug("authenticationID" + (authenticationID != null ? " given" : " missing"));
             // newPasswd is passed before oldPasswd, the reverse of this method's own parameter
             // order.
             MessageBean mb =  serverConnection.changePassword(username ,  "", authenticationID , newPasswd, oldPasswd, ServerConstants.PERIODE_YEARLY,  UsermConstants.MYAPPLICATIONNAME, UsermConstants.getMYAPPLICATIONKEY());

             System.out.println("MessageBean (Error,Message):" + mb.isError() + " " + mb.getMessage());
             // The MessageBean is returned whether or not isError() is set, so callers must
             // inspect it.
             return mb;

    }

    public void editSubmitter(SubmitterVO vo, String passwd, String loggedInUserName, String authenticationID, Collection toAdd, Collection toDel) throws UserSecurityException
    {
        super.log.debug("editSubmitter(at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO vo, java.lang.String passwd, java.lang.String loggedInUserName, java.lang.String authenticationID, java.util.Collection toAdd, java.util.Collection toDel): begin");

        try
        {


               // A UserSecurityException thrown by setUserRights below is not caught here and
               // reaches the caller directly; only EJBServerException is converted.
               SubmitterCache.getInstance().removeFromCache(vo);
               super.log.debug( "SubmitterVO id :" + vo.getId() );
               serverConnection.editUser(vo , authenticationID , loggedInUserName  , UsermConstants.MYAPPLICATIONNAME , UsermConstants.getMYAPPLICATIONKEY());
               setUserRights ( ((UserVO)vo).getName(), toAdd, toDel, authenticationID,  loggedInUserName);

        }
        catch(EJBServerException ex)
        {
            // An EJBServerException is printed and passed on as a UserSecurityException; the
            // cache entry has already been removed.
            ex.printStackTrace();
            throw new UserSecurityException(ex.getMessage());
        }
    }

    public void ejbActivate()
    {
    }

    public void ejbCreate()
    {
    }

    public void ejbPassivate()
    {
    }

    public void ejbRemove()
    {
    }

    public Collection getAllSubmitters(boolean includeInactive) throws UserSecurityException
    {
        super.log.debug("getAllSubmitters(boolean includeInactive): begin");
       try
       {
           // On EJBServerException the trace is printed and null is returned rather than an
           // exception or an empty collection.
           return SubmitterCache.getInstance().getAllSubmitters(includeInactive);
       }
       catch( EJBServerException ex)
       {
           ex.printStackTrace();
           return null;
       }


    }

    public Vector getIDsByUserNameLike(String userName) throws UserSecurityException
    {
         super.log.info("getIDsByUserNameLike");
         // Only the IDs of the returned UserVOs are kept, in Vector order; no match gives an empty
         // Vector.
         Vector userVOs =   serverConnection.getUserVOExtendedRegEx (userName , UsermConstants.MYAPPLICATIONNAME , UsermConstants.getMYAPPLICATIONKEY());
         Vector returnVector = new Vector();
         Iterator it = userVOs.iterator();
         while ( it.hasNext())
         {
             UserVO userVO = (UserVO) it.next();
             returnVector.add(userVO.getID());
         }
          return returnVector;
    }

    public Long getIdByUserName(String userName) throws UserSecurityException
    {
         super.log.info("getIdByUserName");
        try
        {
                   // Unlike getAllSubmitters, a cache failure here is rethrown as a
                   // UserSecurityException carrying only the message text.
                   return SubmitterCache.getInstance().getIdByUserName(userName);
        }
        catch( EJBServerException ex)
        {
            throw new UserSecurityException(ex.getMessage());
        }
    }

    public SubmitterVO getSubmitter(Long id) throws UserSecurityException
    {
        super.log.debug("addSubmitter(java.lang.Long id): begin");
        System.out.println("In the Userm.getSubmitter: " + id);
         try
        {

            return SubmitterCache.getInstance().getSubmitter(id);

        }
        catch( EJBServerException ex)
        {
            ex.printStackTrace();
            // The returned object's first field is the id as text (id 42 gives "42"), the other
            // string fields are empty, one argument is null, and setID stores the numeric id.
            SubmitterVO vo = new SubmitterVO(id +"", "", "", "", "", "", "", null, "", "");
            ((UserVO)vo).setID(id);
            return vo;
        }

    }

    public void setSessionContext(SessionContext ctx)
    {
    	context = ctx;
    }

    public void setUserRights(String username, Collection toAdd, Collection toDel, String authenticationID, String loggedInUserName) throws UserSecurityException
    {
         String add = null;
         String del = null;
         // toAdd.iterator() runs outside the try, so a null toAdd ends in an unwrapped
         // NullPointerException, while a null toDel is caught below and becomes a
         // UserSecurityException.
         Iterator itAdd = toAdd.iterator();
        try
        {
                 // All additions are sent before any removal, one server call per group name; each
                 // element must be a String or the cast throws.
                 while ( itAdd.hasNext())
                 {
                    add = (String)itAdd.next();
                    serverConnection.addUserToGroup( username, add, authenticationID, loggedInUserName, UsermConstants.MYAPPLICATIONNAME, UsermConstants.getMYAPPLICATIONKEY());
                    super.log.debug("adding User to group     :" + add);
                 }

                 Iterator itDel = toDel.iterator();
                 while ( itDel.hasNext())
                 {
                    del = (String)itDel.next();
                    serverConnection.removeUserFromGroup(username, del, authenticationID,  loggedInUserName, UsermConstants.MYAPPLICATIONNAME, UsermConstants.getMYAPPLICATIONKEY());
                    super.log.debug("deleting User from group :" + del);
                 }
        }
        catch( Exception e )
        {
           // A failure stops at the group where it occurred; groups already added or removed stay
           // changed, since nothing here undoes them.
           super.log.error( e );
           throw new UserSecurityException(e.getMessage());
        }
    }
}
