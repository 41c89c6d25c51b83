/*
 * Remote interface with two operations that exchange Vector payloads, one with a root element name
 * and one with a file name and a version name.
 */
package com.galtavan.session;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBObject;

public interface XMLManagement extends EJBObject {

  Vector sendXML (java.util.Vector str, java.lang.String rootName) throws RemoteException;
  Vector receiveNewVersionFile (java.util.Vector aFile, java.lang.String aFileName, java.lang.String aVersionName) throws RemoteException;

}
