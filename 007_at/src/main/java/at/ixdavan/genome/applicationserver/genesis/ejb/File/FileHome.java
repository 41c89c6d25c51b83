/*
 * Remote home interface whose create() returns a File session bean reference.
 */
package at.ixdavan.genome.applicationserver.genesis.ejb.File;

public interface FileHome extends javax.ejb.EJBHome {
  public File create() throws javax.ejb.CreateException, java.rmi.RemoteException;
}
