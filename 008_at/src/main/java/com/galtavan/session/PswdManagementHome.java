/*
 * Home interface through which clients get a PswdManagement remote object from the container.
 */
package com.galtavan.session;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PswdManagementHome extends javax.ejb.EJBHome {

  PswdManagement create () throws CreateException, RemoteException;

}
