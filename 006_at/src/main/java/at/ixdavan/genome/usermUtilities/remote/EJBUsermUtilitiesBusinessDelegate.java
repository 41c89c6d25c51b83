/*
 * Gives callers of the user-management utilities a client-side entry point that forwards each call
 * to a remote UserService session bean. The constructor looks up the bean's home through
 * UserServiceUtil.getHome with the caller's JNDI environment and creates one session, kept in
 * userServiceSession. Each business method then calls the same-named method on that session with
 * its arguments unchanged. Lookup, creation and transport failures are logged and rethrown as
 * UserSecurityException, so callers deal with one checked exception type.
 */
package at.ixdavan.genome.usermUtilities.remote;

import at.ixdavan.genome.usermUtilities.remote.ejb.UserService;
import at.ixdavan.genome.usermUtilities.remote.ejb.UserServiceHome;
import at.ixdavan.genome.usermUtilities.remote.ejb.UserServiceUtil;
import at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO;
import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EJBUsermUtilitiesBusinessDelegate implements UsermUtilitiesBusinessInterface, Serializable
{
     /**
      * Static, so it is shared by all instances and is not part of a delegate's serialized state.
      */
     protected static Log log = LogFactory.getLog("at.ixdavan.genome.usermUtilities.remote.EJBUsermUtilitiesBusinessDelegate");
    private UserService userServiceSession;

    /**
     * environment goes to the InitialContext used for the lookup, so it selects the naming server;
     * getHome(Hashtable) does a fresh lookup on every call, so each delegate costs one JNDI lookup
     * plus one create().
     */
    public EJBUsermUtilitiesBusinessDelegate(Hashtable environment) throws UserSecurityException
    {
        try
        {
            UserServiceHome userServiceHome = UserServiceUtil.getHome(environment);
            this.userServiceSession = userServiceHome.create();
             log.debug("successfuly created userServiceSession ");
            return;
        }
        catch(NamingException ex)
        {
              // NamingException comes from the lookup; like CreateException and RemoteException
              // below, it is logged as a label, then as itself, and handed to a new
              // UserSecurityException.
              log.error("NamingException thrown!");
               log.error(ex);
            throw new UserSecurityException(ex);
        }
        catch(CreateException ex)
        {
              log.error("CreateException thrown!");
              log.error(ex);
            throw new UserSecurityException(ex);
        }
        catch(RemoteException ex)
        {
               log.error("RemoteException thrown!");
               log.error(ex);
            throw new UserSecurityException(ex);
        }
    }

    /**
     * With UserServiceBeanImpl the returned id is -1 when the server rejected the new user, and in
     * that case toAdd and toDel are not applied.
     */
    public Long addSubmitter(SubmitterVO vo, String passwd, String loggedInUserName, String authenticationID, Collection toAdd, Collection toDel) throws UserSecurityException
    {
        try
        {
            return this.userServiceSession.addSubmitter(vo, passwd, loggedInUserName, authenticationID, toAdd, toDel);
        }
        catch(RemoteException ex)
        {
               log.error("RemoteException thrown!");
               log.error(ex);
            throw new UserSecurityException(ex);
        }
    }

    /**
     * With UserServiceBeanImpl a refused change comes back inside the MessageBean, not as an
     * exception; only RemoteException is converted here.
     */
    public MessageBean changePassword(String username, String authenticationID, String oldPasswd, String newPasswd) throws UserSecurityException
    {
        try
        {
            return this.userServiceSession.changePassword(username, authenticationID, oldPasswd, newPasswd);
        }
        catch(RemoteException ex)
        {
               log.error("RemoteException thrown!");
               log.error(ex);
            throw new UserSecurityException(ex);
        }
    }

    public void editSubmitter(SubmitterVO vo, String passwd, String loggedInUserName, String authenticationID, Collection toAdd, Collection toDel) throws UserSecurityException
    {
        try
        {
            this.userServiceSession.editSubmitter(vo, passwd, loggedInUserName, authenticationID, toAdd, toDel);
            return;
        }
        catch(RemoteException ex)
        {
                   log.error("RemoteException thrown!");
                log.error(ex);
            throw new UserSecurityException(ex);
        }
    }

    /**
     * With UserServiceBeanImpl this can return null when the cache read fails, so callers must
     * check for null as well as for an empty collection.
     */
    public Collection getAllSubmitters(boolean includeInactive) throws UserSecurityException
    {
        try
        {
            return this.userServiceSession.getAllSubmitters(includeInactive);
        }
        catch(RemoteException ex)
        {
                log.error("RemoteException thrown!");
               log.error(ex);
            throw new UserSecurityException(ex);
        }
    }

    public Vector getIDsByUserNameLike(String userName) throws UserSecurityException
    {
        try
        {
            return this.userServiceSession.getIDsByUserNameLike(userName);
        }
        catch(RemoteException ex)
        {
               log.error("RemoteException thrown!");
               log.error(ex);
            throw new UserSecurityException(ex);
        }
    }

    public Long getIdByUserName(String userName) throws UserSecurityException
    {
        try
        {
            return this.userServiceSession.getIdByUserName(userName);
        }
        catch(RemoteException ex)
        {
               log.error("RemoteException thrown!");
               log.error(ex);
            throw new UserSecurityException(ex);
        }
    }

    /**
     * With UserServiceBeanImpl a failed cache read still yields a SubmitterVO built from the id
     * and empty fields, so a non-null result does not prove the submitter exists.
     */
    public SubmitterVO getSubmitter(Long id) throws UserSecurityException
    {
        try
        {
            return this.userServiceSession.getSubmitter(id);
        }
        catch(RemoteException ex)
        {
              log.error("RemoteException thrown!");
               log.error(ex);
            throw new UserSecurityException(ex);
        }
    }

    /**
     * Parameter order is username, toAdd, toDel, authenticationID, loggedInUserName, unlike
     * addSubmitter and editSubmitter where the credentials precede the collections; swapping the
     * two Strings still compiles.
     */
    public void setUserRights(String username, Collection toAdd, Collection toDel, String authenticationID, String loggedInUserName) throws UserSecurityException
    {
        try
        {
            this.userServiceSession.setUserRights(username, toAdd, toDel, authenticationID, loggedInUserName);
            return;
        }
        catch(RemoteException ex)
        {
            log.error("RemoteException thrown!");
               log.error(ex);
            throw new UserSecurityException(ex);
        }
    }
}
