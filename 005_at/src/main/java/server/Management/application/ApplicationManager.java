/*
 * Remote EJB interface for administering applications. It covers user and group membership and its
 * enabled or disabled state, authentication rules and default rulesets, application passwords,
 * realm admins, shared groups, and login logging. Applications, realms, users and groups are all
 * passed as plain String names. Every call is a remote invocation declaring RemoteException, and
 * list results are raw Vectors, so callers cast their elements. Most changes report their outcome
 * only through the boolean return value.
 */
package server.Management.application;

import com.opensymphony.module.access.provider.ejb.VO.ApplicationPasswordVO;

import java.util.Vector;

import javax.ejb.EJBObject;

public interface ApplicationManager extends EJBObject
{
    public Vector getAllApplications() throws java.rmi.RemoteException;
    /**
     * The user comes first here but second in deleteUserInApplication, disableUserInApplication
     * and enableUserInApplication. Both arguments are Strings, so swapping them compiles without
     * any error.
     */
    public boolean addUserToApplication(String user, String application) throws java.rmi.RemoteException;
    /**
     * The group comes first here but second in deleteGroupInApplication, the enable and disable
     * group methods, and addSharedGroupToApplication. Swapped String arguments are not caught by
     * the compiler.
     */
    public boolean addGroupToApplication(String group, String application) throws java.rmi.RemoteException;
    public boolean deleteUserInApplication(String application, String user) throws java.rmi.RemoteException;
    public boolean deleteGroupInApplication(String application, String group) throws java.rmi.RemoteException;
    public Vector getAllGroupsEnabledInApplication(String application) throws java.rmi.RemoteException;
    /**
     * The rule travels as a raw byte array, and getAuthenticationRule returns the same type, so
     * setter and getter exchange bytes without any declared encoding.
     */
    public boolean setAuthenticationRule(String application, byte[] authenticationRule) throws java.rmi.RemoteException;
    public byte[] getAuthenticationRule(String application) throws java.rmi.RemoteException;
    public boolean addApplication(String name) throws java.rmi.RemoteException;
    public boolean deleteApplication(String application) throws java.rmi.RemoteException;
    public boolean deleteDefaultRuleset(String application) throws java.rmi.RemoteException;
    public String getDefaultRuleset(String application) throws java.rmi.RemoteException;
    public boolean setAdminForRealm(String realm, String user) throws java.rmi.RemoteException;
    public Vector getAdminOfRealm(String realm) throws java.rmi.RemoteException;
    public boolean isAdminOfRealm(String realm, String user) throws java.rmi.RemoteException;
    public boolean deleteAdminOfRealm(String realm, String user) throws java.rmi.RemoteException;
    public Vector getAllUsersEnabledInApplication(String application, boolean enabled) throws java.rmi.RemoteException;
    public ApplicationPasswordVO getApplicationPassword(String application) throws java.rmi.RemoteException;
    /**
     * Unlike editApplicationPassword, no password value is passed here; callers read the resulting
     * password back through getApplicationPassword.
     */
    public boolean setNewApplicationPassword(String application) throws java.rmi.RemoteException;
    public boolean editApplicationPassword(String application, String password) throws java.rmi.RemoteException;
    public boolean deleteApplicationPassword(String application) throws java.rmi.RemoteException;
    public boolean disableUserInApplication(String application, String user) throws java.rmi.RemoteException;
    public boolean enableUserInApplication(String application, String user) throws java.rmi.RemoteException;
    public boolean disableGroupInApplication(String application, String group) throws java.rmi.RemoteException;
    public boolean enableGroupInApplication(String application, String group) throws java.rmi.RemoteException;
    public Vector getLoggingInformation(String application, String user) throws java.rmi.RemoteException;
    public Vector getAdmingroup(String application) throws java.rmi.RemoteException;
    public boolean deleteLogging(String loginId, String application, boolean infoForAllUsers) throws java.rmi.RemoteException;
    /**
     * The range bounds are boxed Longs, so null can be passed. getLoggingInfoDates takes the same
     * four arguments in the same order, which lets a query and a deletion over one range share
     * identical arguments.
     */
    public boolean deleteLoggingDate(String loginId, String application, Long fromDate, Long endDate) throws java.rmi.RemoteException;
    public Vector getLoggingInfoDates(String loginId,String application,Long fromDate, Long endDate) throws java.rmi.RemoteException;
    public boolean deleteLoggingOfApplication(String application) throws java.rmi.RemoteException;
    public Vector getAllUsersOfApplicationWithGroups(String application, boolean withDisabled) throws java.rmi.RemoteException;
    public boolean deleteUserInRealmEntry(String application, String user) throws java.rmi.RemoteException;
    public Vector getApplicationsWhereUserIsAdmin(String user) throws java.rmi.RemoteException;
    public Vector getGroupsWhereUserIsAmin(String user, boolean withDisabled) throws java.rmi.RemoteException;
    /**
     * Here the application comes before the group, the reverse of addGroupToApplication.
     */
    public boolean addSharedGroupToApplication(String application, String group) throws java.rmi.RemoteException;
    public boolean removeSharedGroupFromApplication(String application, String group) throws java.rmi.RemoteException; 
    public Vector getSharedGroupsOfApplication(String application) throws java.rmi.RemoteException;

}
