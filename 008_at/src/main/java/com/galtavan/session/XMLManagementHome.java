/*
 * EJB home interface whose create method yields an XMLManagement component.
 */
package com.galtavan.session;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface XMLManagementHome extends EJBHome {

  public XMLManagement create() throws CreateException, RemoteException;

}
