/*
 * Local home interface whose create() returns a FileLocal reference for callers in the same
 * server.
 */
package at.ixdavan.genome.applicationserver.genesis.ejb.File;

public interface FileLocalHome extends javax.ejb.EJBLocalHome {
  public FileLocal create() throws javax.ejb.CreateException;

}
