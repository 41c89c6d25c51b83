package at.ixdavan.genome.applicationserver.genesis.ejb.File;

/**
 * Remote view of FileBean; every call may also fail with RemoteException.
 */
public interface File extends javax.ejb.EJBObject {
    
  
  /** Saves a clustering result under the given file name.
   *
   * @param filename the filename
   * @param algorithm the algorithm type
   * @param data the Vector containing the data of the clustering
   */
  public void saveClusteringResult(String filename,String algorithm, java.util.Vector data) throws java.io.FileNotFoundException, java.io.IOException, java.rmi.RemoteException;

    /**
     * Method to decrement the running jobs of a user
     * 
     * @param key the user key
     */
    public void decrementRunningJobs(String key) throws java.rmi.RemoteException;
  

}
