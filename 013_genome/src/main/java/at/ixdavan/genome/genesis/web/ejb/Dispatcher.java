package at.ixdavan.genome.genesis.web.ejb;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBObject;

/**
 * Remote EJB interface for user accounts, user data and settings, and job settings. Each call may
 * throw RemoteException when the remote call fails.
 */
public interface Dispatcher extends EJBObject
{
  /**
   *Method getUserData.
   * @param userdata
   * @throws RemoteException
   */
  public Vector getUserData(String userdata)
          throws RemoteException;

  /**
   *Method setUser.
   * @param username
   * @param password
   * @throws RemoteException
   */
  public void setUser(String username,
                      String password)
          throws RemoteException;

  /**
   *Method isUserValid.
   * @param username
   * @param password
   * @throws RemoteException
   */
  public int isUserValid(String username,
                         String password)
          throws RemoteException;

  /**
   *Method setUserData.
   * @param ostring
   * @param userdata
   * @throws RemoteException
   */
  public void setUserData(String ostring,
                           Vector userdata)
          throws RemoteException;

  /**
   *Method getJobSettings.
   * @param jobid
   * @return vector with jobsettings
   * @throws RemoteException
   */
  public Vector getJobSettings(java.lang.String jobid)
          throws RemoteException;

  /**
   * Method getUserSettings.
   * @param userAndPassword
   * @return vector with usersettings
   * @throws RemoteException
   */
  public Vector getUserSettings(String userAndPassword)
          throws RemoteException;

  /**
   * Method setUserSettings.
   * @param username
   * @param usersettings
   * @throws RemoteException
   */
  public void setUserSettings(String username,
                               Vector usersettings)
          throws RemoteException;
}
