package at.ixdavan.genome.applicationserver.genesis.ejb.File;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Stateless session bean behind File and FileLocal; it keeps no state between calls.
 */
public class FileBean implements SessionBean {
  javax.ejb.SessionContext sessionContext;
  
  /** Called when EJB is created */
  public void ejbCreate() throws CreateException {
  }
  
  /** Called when EJB is removed */
  public void ejbRemove() {
  }
  
  /** Notifies the EJB that it is now being used */
  public void ejbActivate() {
  }
  
  /** Notifies the EJB that it is now NOT being used anymore */
  public void ejbPassivate() {
  }
  
  /** Sets the session context. */
  public void setSessionContext(SessionContext sessionContext) {
    this.sessionContext = sessionContext;
  }

  
  
  
  
  
  

  
      /** Saves a clustering result under the given file name.
       *
       * @param filename the filename
       * @param algorithm the algorithm type
       * @param data the Vector containing the data of the clustering
       */
  
  public void saveClusteringResult(String filename,String algorithm, java.util.Vector data) throws java.io.FileNotFoundException,java.io.IOException{
        // The directory is created on demand. A relative path resolves against the server's
        // working directory.
        java.io.File pathName = new java.io.File(getPathToSavedFiles());   
        pathName.mkdirs();
          java.io.File SavedFile=new java.io.File(pathName, filename);
          // Rejects names that resolve outside the directory, such as "../x" or absolute paths,
          // before anything is written.
          if(!isInsideDirectory(pathName, SavedFile)) throw new java.io.IOException("Invalid file name: "+filename);
          java.io.ObjectOutputStream out=new java.io.ObjectOutputStream(new java.io.FileOutputStream(SavedFile));
          out.writeObject(data);
          out.close();
        }
        
        private static boolean isInsideDirectory(java.io.File dir, java.io.File file) throws java.io.IOException{
          String base=dir.getCanonicalPath();
          // The trailing separator stops a sibling such as "SavedFiles2" from passing as inside
          // "SavedFiles".
          if(!base.endsWith(java.io.File.separator)) base+=java.io.File.separator;
          return file.getCanonicalPath().startsWith(base);
        }
        
        /** Returns the directory for saved clustering results, looked up via JNDI.
         * @return the configured path, or "../SavedFiles" if none is available
         */
        private String getPathToSavedFiles(){
          try{
            javax.naming.InitialContext ctx=new javax.naming.InitialContext();
            String path=(String)ctx.lookup(at.ixdavan.genome.applicationserver.genesis.GenesisServerConstants.PATH_JNDI_NAME);
            // The same fallback is used when the JNDI lookup fails.
            if (path==null) return "../SavedFiles";
            else return path;
          }catch(Exception e){
           e.printStackTrace();
          }
          return "../SavedFiles";
        }

    /**
     * Method to decrement the number of running jobs for a user
     * 
     * @param key the user key
     */
    public void decrementRunningJobs(String key) {
        at.ixdavan.genome.applicationserver.genesis.VO.GenesisUserVO VO=
        at.ixdavan.genome.applicationserver.genesis.usermanagement.UserManagementFactory.getInstance().getUserManagement().getAccountVO(key);
        
        // The count is read, lowered by one and written back as part of a whole account change.
        int jobs = VO.getRunningjobs();
        VO.setRunningjobs(new Integer(jobs-1));

        at.ixdavan.genome.applicationserver.genesis.usermanagement.UserManagementFactory.getInstance().getUserManagement().changeAccount(VO);
      }
}
