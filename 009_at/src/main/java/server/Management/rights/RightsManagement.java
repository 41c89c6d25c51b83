package server.Management.rights;

import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBObject;

/**
 * Interface Enterprise Java Bean Component RightsManagement
 */
public interface RightsManagement
        extends EJBObject
{
    /**
     * Returns true if user can access resource otherwise false.<br>
     * The access level specifies the right how to access the resource(read, write, read-write)
     * @param strUserName String name of user
     * @param strApplicationName String name of application
     * @param strResourceName String name of resource
     * @param strAccessLevel String read, write, read-write
     * @throws RemoteException EJB-Exception
     * @return boolean true - user can access resource<br>false - user can not access given resource
     */
    public boolean hasUserAccessLevel(String strUserName, String strApplicationName, String strResourceName, String strAccessLevel)
            throws RemoteException;

    /**
     * Returns the unique key for the given application and user.
     * @param strUserName String
     * @param strPassword String
     * @param strApplicationName String
     * @throws RemoteException EJB-Exception
     * @return AuthenticationToken
     */
    public AuthenticationToken authenticateUser(String strUserName, String strPassword, String strApplicationName, String strApplicationKey, Long iKeyVersion) throws RemoteException;

    /**
     * Returns an User Value Object for the given username extended by groups and applications.
     * @param strUserName String
     * @throws RemoteException EJB-Exception
     * @return ExtendedUserVO
     */
    public ExtendedUserVO getUserVO(String strUserName) throws RemoteException;

    /**
     * Returns a vector of all accessible actions for the given resource and its
     * i_binary value of the actions.
     * @param strUserName String
     * @param strResourceName String
     * @throws RemoteException EJB-Exception
     */
    public Vector getRightOfResource(String strUserName, String strResourceName) throws RemoteException;


    /**
     * Checks with given name and password whether the name and password match
     * and the user is a valid usermanagement user.<br>
     * Additionally the user must the rights to get in a specific application,
     * this means it is checked if this user is allowed to login with given application!
     * @param strUserName String
     * @param strPassword String
     * @param strApplicationName String
     * @throws RemoteException EJB-Exception
     * @return boolean true - login
     */
    public boolean checkLogin(String strUserName, String strPassword, String strApplicationName) throws RemoteException;


    /**
     * Sets the status(enabled or disabled) of an account in the LDAP server.<br>
     * If the status is enabled, then logon access is granted,
     * if it is disabled, then this account cannot be used for logon anymore.
     * @param strUserName String
     * @param iStatus boolean
     * @throws RemoteException EJB-Exception
     * @return boolean true - status was set successfully<br>false - failed to set the given status
     */
    public boolean setStatusLDAPAccount(String strUserName, boolean iStatus) throws RemoteException;

    /**
     * The user specified by the user_id is logged out from specific application(name)
     * @param strUserName String
     * @param strApplicationName String
     * @throws RemoteException EJB-Exception
     * @return boolean true - logout successfull<br>false - can't logout from application
     */
    public boolean logoutUser(String strUserName, String strApplicationName) throws RemoteException;

    /**
     * Refreshes the given authentication id to keep application login alive at the web application.
     * @param strUserName String
     * @param strAuthenticationId String
     * @param appplicationId Long
     * @throws RemoteException EJB-Exception
     * @return String newAuthenticationId;
     */
    public String refreshAuthenticationID(String strUserName, String strAuthenticationId, Long appplicationId) throws RemoteException;


    /**
     * Returns the name which is registered in the jndi tree for EJB.
     * @throws RemoteException EJB-Exception
     * @return String
     */
    public String getName() throws RemoteException;

    /**
     * Sets the name which is registered in the jndi tree for EJB.
     * @param strJndiName String
     * @throws RemoteException EJB-Exception
     */
    public void setName(String strJndiName) throws RemoteException;
}
