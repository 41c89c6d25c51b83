/*
 * Home interface through which clients obtain remote ApplicationManager references.
 */
package server.Management.application;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ApplicationManagerHome extends EJBHome
{
  /**
   * Gives a new remote ApplicationManager reference.
   */
  public ApplicationManager create() throws CreateException, RemoteException;
}
