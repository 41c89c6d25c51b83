/*
 * Abstract session bean base that fixes the signatures of the submitter, password and rights
 * operations and supplies the container plumbing. The SessionContext handed to setSessionContext
 * is kept in _ctx and exposed through getSessionContext, and ejbPostCreate has an empty body. The
 * other lifecycle methods and all business methods are abstract, so a concrete subclass such as
 * UserServiceBeanImpl must supply them.
 */
package at.ixdavan.genome.usermUtilities.remote.ejb;

import at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO;
import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class UserServiceBean
    implements SessionBean
{
     /**
      * Created per instance from getClass(), so log output carries the concrete subclass name
      * rather than UserServiceBean.
      */
     Log log = LogFactory.getLog(this.getClass());
    public UserServiceBean()
    {
        // _ctx stays null until the container calls setSessionContext, so getSessionContext
        // returns null before that.
        _ctx = null;
    }

    public abstract Long addSubmitter(SubmitterVO vo, String passwd, String loggedInUserName, String authenticationID, Collection toAdd, Collection toDel) throws UserSecurityException;

    public abstract MessageBean changePassword(String username, String authenticationID, String oldPasswd, String newPasswd) throws UserSecurityException;

    public abstract void editSubmitter(SubmitterVO vo, String passwd, String loggedInUserName, String authenticationID, Collection toAdd, Collection toDel) throws UserSecurityException;

    public abstract void ejbActivate()
        throws EJBException, RemoteException;

    public abstract void ejbCreate()
        throws CreateException;

    public abstract void ejbPassivate()
        throws EJBException, RemoteException;

    /**
     * No work is needed after creation, so subclasses need not override this.
     */
    public void ejbPostCreate()
        throws CreateException
    {
    }

    public abstract void ejbRemove()
        throws EJBException, RemoteException;

    public abstract Collection getAllSubmitters(boolean includeInactive) throws UserSecurityException;

    public abstract Vector getIDsByUserNameLike(String userName) throws UserSecurityException;

    public abstract Long getIdByUserName(String userName) throws UserSecurityException;

    protected SessionContext getSessionContext()
    {
        return _ctx;
    }

    public abstract SubmitterVO getSubmitter(Long id) throws UserSecurityException;

    public void setSessionContext(SessionContext ctx)
    {
        _ctx = ctx;
    }

    public abstract void setUserRights(String username, Collection toAdd, Collection toDel, String authenticationID, String loggedInUserName) throws UserSecurityException;

    protected SessionContext _ctx;
}
