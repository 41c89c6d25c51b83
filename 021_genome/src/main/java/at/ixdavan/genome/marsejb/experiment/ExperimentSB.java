/*
 * Declares the remote business interface of the experiment session bean. Through it, clients
 * create, read, edit and remove experiments, their subexperiments, experiment classes and the
 * assignments of raw bioassays to classes, and share experiments with users. Because it extends
 * EJBObject, every method declares RemoteException, and arguments and results cross the call as
 * serialized copies carried in the VO types of this package. Several reads take an extra iLevel
 * depth. In the VO constructors of this package, a depth of 0 leaves nested objects unfilled and a
 * positive depth lets them be loaded.
 */
package at.ixdavan.genome.marsejb.experiment;

/**
 * This is the business interface for Experiment enterprise bean.
 */
public interface ExperimentSB extends javax.ejb.EJBObject
{
  
  /**
   * Returns a raw Collection whose element type the signature does not fix, so callers must cast
   * each element themselves.
   */
  public java.util.Collection getUsersForSharedExperiment(Long experimentId ) throws at.ixdavan.genome.dbutilities.exception.EJBServerException, at.ixdavan.genome.dbutilities.exception.EJBFinderException, java.rmi.RemoteException;
  
  /**
   * The users argument is also a raw Collection. It is serialized on its way to the bean, so every
   * element must be Serializable.
   */
  public void shareExperiment(Long experimentId,
                    java.util.Collection users)  throws at.ixdavan.genome.dbutilities.exception.EJBServerException, java.rmi.RemoteException ;

  
  /*   
   Creating experiment
  */
  public at.ixdavan.genome.marsejb.experiment.vo.ExperimentVO addExperiment(at.ixdavan.genome.marsejb.experiment.vo.ExperimentVO experimentVO)
      throws at.ixdavan.genome.dbutilities.exception.UniqueException, at.ixdavan.genome.dbutilities.exception.EJBCreateException, at.ixdavan.genome.dbutilities.exception.ForeignKeyException,java.rmi.RemoteException ;

  /**
   * Takes only the id, so how far nested objects get filled is up to the bean; the next overload
   * lets the caller pass the depth.
   */
  public at.ixdavan.genome.marsejb.experiment.vo.ExperimentVO getExperiment(Long experimentId)
    throws at.ixdavan.genome.dbutilities.exception.EJBFinderException, java.rmi.RemoteException ;

        /**
         * If the depth reaches the VO constructors shown, 0 leaves nested collections and raw
         * bioassay VOs null, so callers should null-check them before use.
         */
        public at.ixdavan.genome.marsejb.experiment.vo.ExperimentVO getExperiment(Long experimentId, int iLevel)
        throws at.ixdavan.genome.dbutilities.exception.EJBFinderException, java.rmi.RemoteException ;

  /**
   * The passed VO reaches the bean as a copy, so read the edited state from the returned VO, not
   * from the argument.
   */
  public at.ixdavan.genome.marsejb.experiment.vo.ExperimentVO editExperiment(at.ixdavan.genome.marsejb.experiment.vo.ExperimentVO experimentVO)
      throws at.ixdavan.genome.dbutilities.exception.UniqueException, at.ixdavan.genome.dbutilities.exception.EJBFinderException, at.ixdavan.genome.dbutilities.exception.ForeignKeyException, java.rmi.RemoteException ;

  /**
   * Lists the experiments of one project; a depth-taking overload of the same name appears further
   * down.
   */
  public java.util.Collection getAllExperiments(Long projectId)
  throws at.ixdavan.genome.dbutilities.exception.EJBServerException, at.ixdavan.genome.dbutilities.exception.EJBFinderException, java.rmi.RemoteException ;
	

  /**
   * Links a raw bioassay to an experiment by the two ids alone; removeHybridization takes the same
   * id pair.
   */
  public void addHybridization(Long experimentId,
                               Long rawBioAssayId)
      throws at.ixdavan.genome.dbutilities.exception.UniqueException, 
             at.ixdavan.genome.dbutilities.exception.EJBCreateException, 
             at.ixdavan.genome.dbutilities.exception.ForeignKeyException,
             at.ixdavan.genome.dbutilities.exception.EJBFinderException, java.rmi.RemoteException ;

  public void removeHybridization(Long experimentId,
                                  Long rawBioAssayId)
      throws at.ixdavan.genome.dbutilities.exception.EJBFinderException, at.ixdavan.genome.dbutilities.exception.EJBRemoveException, java.rmi.RemoteException ;

  /**
   * Returns the subexperiment as the bean produced it; the copy the caller passed in is not
   * updated by the call.
   */
  public at.ixdavan.genome.marsejb.experiment.vo.SubexperimentVO addSubexperiment(Long experimentId,
                                                at.ixdavan.genome.marsejb.experiment.vo.SubexperimentVO subexperimentVO)
      throws at.ixdavan.genome.dbutilities.exception.UniqueException, at.ixdavan.genome.dbutilities.exception.EJBCreateException,
              at.ixdavan.genome.dbutilities.exception.ForeignKeyException, at.ixdavan.genome.dbutilities.exception.EJBFinderException, java.rmi.RemoteException ;

  public at.ixdavan.genome.marsejb.experiment.vo.SubexperimentVO editSubexperiment(at.ixdavan.genome.marsejb.experiment.vo.SubexperimentVO subexperimentVO)
      throws at.ixdavan.genome.dbutilities.exception.UniqueException, at.ixdavan.genome.dbutilities.exception.EJBFinderException, at.ixdavan.genome.dbutilities.exception.ForeignKeyException, java.rmi.RemoteException ;

  public at.ixdavan.genome.marsejb.experiment.vo.SubexperimentVO getSubExperiment(Long subExperimentId)
      throws at.ixdavan.genome.dbutilities.exception.EJBFinderException, java.rmi.RemoteException ;

  /**
   * Depth overload of getSubExperiment; nested objects left unfilled at low depth come back null.
   */
  public at.ixdavan.genome.marsejb.experiment.vo.SubexperimentVO getSubExperiment(Long subExperimentId, int iLevel)
      throws at.ixdavan.genome.dbutilities.exception.EJBFinderException, java.rmi.RemoteException ;
      
  public void removeSubexperiment(Long subExperimentId)
      throws at.ixdavan.genome.dbutilities.exception.EJBFinderException, at.ixdavan.genome.dbutilities.exception.EJBRemoveException, java.rmi.RemoteException ;

  /**
   * An ExperimentClassVO built with its name and description constructor has a non-empty name and
   * a null id, because that constructor throws ValidationException otherwise.
   */
  public void addExpClass(Long subExpId,
                          at.ixdavan.genome.marsejb.experiment.vo.ExperimentClassVO expClassVO)
      throws at.ixdavan.genome.dbutilities.exception.EJBFinderException, 
             at.ixdavan.genome.dbutilities.exception.UniqueException, 
             at.ixdavan.genome.dbutilities.exception.EJBCreateException, 
             at.ixdavan.genome.dbutilities.exception.ForeignKeyException, 
             java.rmi.RemoteException ;

  /**
   * Classes of a subexperiment are listed only through this depth-taking call, and the raw
   * Collection declares no element type.
   */
  public java.util.Collection getAllExpClasses(Long subExpId, int iLevel)

  throws at.ixdavan.genome.dbutilities.exception.EJBFinderException, java.rmi.RemoteException ;
  
  /**
   * ExperimentClassVO.equals ignores its raw bioassay collection, so two results that differ only
   * in how deeply they were loaded compare equal.
   */
  public at.ixdavan.genome.marsejb.experiment.vo.ExperimentClassVO getExpClass(Long subExpClassId, int iLevel)

  throws at.ixdavan.genome.dbutilities.exception.EJBFinderException, java.rmi.RemoteException ;
  
  /**
   * Finds an assignment by its own id; the overload below finds it by raw bioassay id plus class
   * id instead.
   */
  public at.ixdavan.genome.marsejb.experiment.vo.ExperimentClassRawbioassayVO getExpClassRawBioassayDetailed(Long expClassRawBioAssayId)
  throws at.ixdavan.genome.dbutilities.exception.EJBFinderException, java.rmi.RemoteException ;

  /**
   * The raw bioassay id comes first and the class id second; both are Long, so swapping them still
   * compiles.
   */
  public at.ixdavan.genome.marsejb.experiment.vo.ExperimentClassRawbioassayVO getExpClassRawBioassayDetailed(Long rawbioassayId, Long experimentClassId)
  throws at.ixdavan.genome.dbutilities.exception.EJBFinderException, java.rmi.RemoteException ;
     
   public at.ixdavan.genome.marsejb.experiment.vo.ExperimentClassVO editExpClass(at.ixdavan.genome.marsejb.experiment.vo.ExperimentClassVO experimentClassVO) 
   throws at.ixdavan.genome.dbutilities.exception.UniqueException, at.ixdavan.genome.dbutilities.exception.EJBFinderException, at.ixdavan.genome.dbutilities.exception.ForeignKeyException, java.rmi.RemoteException ;
      
   public void removeExpClass(Long expClassId) 
   throws at.ixdavan.genome.dbutilities.exception.EJBRemoveException, at.ixdavan.genome.dbutilities.exception.EJBFinderException, java.rmi.RemoteException ;
      
       
   /**
    * Takes a whole collection of ExperimentClassRawbioassayVO objects for one subexperiment and
    * declares the widest set of checked exceptions in this interface. VOs made with the client
    * constructor have a null id until setId, which accepts a non-null value only once.
    */
   public void editRawbioassay(java.util.Collection expClassRawBioAssayVOs, Long subexperimentId)
       throws at.ixdavan.genome.dbutilities.exception.EJBFinderException, at.ixdavan.genome.dbutilities.exception.UniqueException,
             at.ixdavan.genome.dbutilities.exception.EJBCreateException, at.ixdavan.genome.dbutilities.exception.ForeignKeyException, at.ixdavan.genome.dbutilities.exception.EJBServerException, java.rmi.RemoteException ;
      
    /**
     * Removes one assignment by its own id, the same id that getExpClassRawBioassayDetailed(Long)
     * takes.
     */
    public void removeRawbioassay(Long expClassRawBioAssayId) 
    throws at.ixdavan.genome.dbutilities.exception.EJBRemoveException, at.ixdavan.genome.dbutilities.exception.EJBFinderException, java.rmi.RemoteException ;
             
           public java.util.Collection getAllExperiments(Long projectId, int iLevel)
            throws at.ixdavan.genome.dbutilities.exception.EJBServerException, at.ixdavan.genome.dbutilities.exception.EJBFinderException, java.rmi.RemoteException ;
            
	    /**
	     * Unlike getSubExperiment, listing subexperiments has no depth-free form.
	     */
	    public java.util.Collection getAllSubExperiments(Long experimentId, int iLevel)
	            throws at.ixdavan.genome.dbutilities.exception.EJBServerException, at.ixdavan.genome.dbutilities.exception.EJBFinderException, java.rmi.RemoteException ;
	    
	    
	    /**
	     * Takes no depth, so how much of each assignment's raw bioassay and class gets filled is
	     * left to the bean.
	     */
	    public java.util.Collection getAllExperimentClassRawbioassays(Long subExpId)
	            throws at.ixdavan.genome.dbutilities.exception.EJBServerException, at.ixdavan.genome.dbutilities.exception.EJBFinderException, java.rmi.RemoteException ;
	    
	    
	     /**
	      * Declares only finder and remove failures besides RemoteException, unlike the listing
	      * calls, which also declare the server exception.
	      */
	     public void removeExperiment(Long experimentId)
	  		      throws at.ixdavan.genome.dbutilities.exception.EJBFinderException, at.ixdavan.genome.dbutilities.exception.EJBRemoveException, java.rmi.RemoteException ;
	    
}
