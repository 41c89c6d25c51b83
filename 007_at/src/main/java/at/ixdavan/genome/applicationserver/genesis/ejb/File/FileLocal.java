package at.ixdavan.genome.applicationserver.genesis.ejb.File;

/**
 * Local view of FileBean for callers in the same server, without RemoteException.
 */
public interface FileLocal extends javax.ejb.EJBLocalObject {

  /** Saves a clustering result under the given file name.
   *
   * @param filename the filename
   * @param algorithm the algorithm type
   * @param data the Vector containing the data of the clustering
   */
  public void saveClusteringResult(String filename,String algorithm, java.util.Vector data) throws java.io.FileNotFoundException, java.io.IOException;

    /**
     * Method to decrement the number of running jobs for a user
     * 
     * @param key the user key
     */
    public void decrementRunningJobs(String key);
}
