package com.galtavan.session;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBObject;

public interface XMLManagement extends EJBObject {

  Vector sendXML (java.util.Vector str, java.lang.String rootName) throws RemoteException;

}
