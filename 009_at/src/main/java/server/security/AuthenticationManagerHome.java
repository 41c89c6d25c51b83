/*
 * EJB remote home whose create() hands clients a new remote AuthenticationManager reference.
 */
package server.security;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AuthenticationManagerHome extends EJBHome
{
  /**
   * Gives a new remote AuthenticationManager reference.
   */
  public AuthenticationManager create() throws CreateException, RemoteException;
}
