/*
 * Home interface that creates RequestHandler remote objects through the container.
 */
package com.galtavan.session;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface RequestHandlerHome extends EJBHome {

  RequestHandler create () throws CreateException, RemoteException;

}
