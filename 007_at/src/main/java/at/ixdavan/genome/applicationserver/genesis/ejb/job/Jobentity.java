package at.ixdavan.genome.applicationserver.genesis.ejb.job;

import java.util.Vector;

import javax.ejb.EJBLocalObject;

/**
 *  A local Interface of a database Entity to work on jobs. It handles all jobinformation, such as neuralnetworkattribute,
 *  algorithm like SOM or SVM.
*/
public interface Jobentity  extends EJBLocalObject{
	/**
	 * changes the algorithm of the connected Job
	 * @param newAlgorithm
	 */
	public void setAlgorithm(String newAlgorithm);
		/**
	 * returns the algorithm of the connected Job
	 * @return
	 *
	 */
	public String getAlgorithm();
	/**
	 * changes the constant of a svm or som job
	 * @param newConstant
	 */
	public void setConstant(Double newConstant);
	/**
	 *  returns the constant of the neural network
	 * @return
	 *
	 */
	public Double getConstant();
	/**
	 * changes the widthfactor of a som network
	 * @param newWidthfactor
	 *
	 */
	public void setWidthfactor(Double newWidthfactor);
	/**
	 * returns the widthfactor of a som network
	 * @return
	 *
	 */
	public Double getWidthfactor();
	/**
	 *  set the time representation of the job
	 * @param newTime
	 */
	public void setTime(String newTime);
	/**
	 * returns the time of the job
	 * @return
	 *
	 */
	public String getTime();
	/**
	 * changes the distancefactor of a som neural network
	 * @param newDistancefactor
	 */
	public void setDistancefactor(Double newDistancefactor);
	/**
	 * returns the distancefactor of a som network
	 * @return
	 *
	 */
	public Double getDistancefactor();
	/**
	 * changes the normalisation of the raw data of a job
	 * @param newNormalize
	 */
	public void setNormalize(Boolean newNormalize);
	/**
	 * retruns are the rawdata of the job normaised
	 * @return
	 *
	 */
	public Boolean getNormalize();
	/**
	 * changes the state of a job set stop
	 * @param newStop
	 *
	 */
	public void setStop(Boolean newStop);
	/**
	 * returns is the job stopped
	 * @return
	 *
	 */
	public Boolean getStop();
	/**
	 * sets the number of iterations the som algorithm should calculate in repetitive mode
	 * @param newIterations
	 */
	public void setIterations(Long newIterations);
	/**
	 * gets the number of iterations the som algorithm should calculate in repetitive mode
	 * @return
	 *
	 */
	public Long getIterations();
	/**
	 * sets calculate samples on true or false
	 * @param newCalculatesamples
	 *
	 */
	public void setCalculatesamples(Boolean newCalculatesamples);
	/**
	 * get true if the job calculates samples
	 * @return
	 *
	 */
	public Boolean getCalculatesamples();
	/**
	 * changes the radius of the som network
	 * @param newRadius
	 *
	 */
	public void setRadius(Double newRadius);
	/**
	 * get the radius of the som network
	 * @return
	 *
	 */
	public Double getRadius();
	/**
	 * changes the negative constraint of the som network
	 * @param newNegativeconstraint
	 */
	public void setNegativeconstraint(Double newNegativeconstraint);
	/**
	 * gets the negative constraint of the som network
	 * @return  the negative constraint
	 *
	 */
	public Double getNegativeconstraint();
	/**
	 * changes the method of pca initialisation to random or linear
	 * @param newInitialisation the method
	 *
	 */
	public void setInitialisation(String newInitialisation);
	/**
	 * returns the name of the initialisation method
	 * @return
	 *
	 */
	public String getInitialisation();
	/**
	 * changes the size of the Y axis of the neural network
	 * @param newDimensiony
	 *
	 */
	public void setDimensiony(Integer newDimensiony);
	/**
	 * gets the dimension of the y axis of the neural network
	 * @return
	 *
	 */
	public Integer getDimensiony();
	/**
	 * changes the size of the x axis of the neural network
	 * @param newDimensionx
	 *
	 */
	public void setDimensionx(Integer newDimensionx);
	/**
	 * gets the dimension of the x axis of the neural networkrk
	 * @return
	 *
	 */
	public Integer getDimensionx();
	/**
	 * changes the convergence threshold which determines the accuracy of the neural nets results
	 * @param newConvergencethreshold
	 *
	 */
	public void setConvergencethreshold(Double newConvergencethreshold);
	/**
	 * gets the convergence threshold of the neural net
	 * @return
	 *
	 */
	public Double getConvergencethreshold();
	/**
	 *Clustering method 1=completelinkage 2=singlelinkage, 3Kmeans
	 * @param newMethod Clustering method 1=completelinkage 2=singlelinkage, 3Kmeans
	 *
	 */
	public void setMethod(Integer newMethod);
	/**
	 * gets the used clustering method
	 * @return Clustering method 1=completelinkage 2=singlelinkage, 3Kmeans
	 *
	 */
	public Integer getMethod();
	/**
	 * changes the number of samples in the job.
	 * @param newNumberofsamples
	 *
	 */
	public void setNumberofsamples(Integer newNumberofsamples);
	/**
	 * returns the number of samples
	 * @return the number of samples
	 *
	 */
	public Integer getNumberofsamples();
	/**
	 * changes the positive constraint of the genesis network
	 * @param newPositiveconstraint
	 *
	 */
	public void setPositiveconstraint(Double newPositiveconstraint);
	/**
	 * gets the posive constraint of the genesis network
	 * @return
	 *
	 */
	public Double getPositiveconstraint();
	/**
	 * changes the name of the job
	 * @param newJobname
	 *
	 */
	public void setJobname(String newJobname);
	/**
	 * gets the jobs name
	 * @return
	 *
	 */
	public String getJobname();
	/**
	 * changes the number of genes in the job
	 * @param newNumberofgenes
	 *
	 */
	public void setNumberofgenes(Integer newNumberofgenes);
	/**
	 * returns the number of genes of the used job
	 * @return
	 *
	 */
	public Integer getNumberofgenes();
	/**
	 * changes the diagonal weight of the som network
	 * @param newDiagonalfactor
	 *
	 */
	public void setDiagonalfactor(Double newDiagonalfactor);
	/**
	 * returns the diagonal weight of the som network
	 * @return
	 *
	 */
	public Double getDiagonalfactor();
	/**
	 * changes the email address of the job
	 * @param newEmail
	 *
	 */
	public void setEmail(String newEmail);
	/**
	 * gets the email of the job
	 * @return
	 *
	 */
	public String getEmail();
	/**
	 * changes alpha of the genesis network
	 * @param newAlpha
	 *
	 */
	public void setAlpha(Double newAlpha);
	/**
	 * gets the alpha value of the network
	 * @return
	 *
	 */
	public Double getAlpha();
	/**
	 * set the jobs is converge state true or false
	 * @param newConverged
	 *
	 */
	public void setConverged(Boolean newConverged);
	/**
	 * get the converge state of a job true or false
	 * @return
	 *
	 */
	public Boolean getConverged();
	/**
	 * set the job constraint weights
	 * @param newConstrainweights true or false
	 *
	 */
	public void setConstrainweights(Boolean newConstrainweights);
	/**
	 * get the status of the constraint weights of the job.
	 * @return
	 *
	 */
	public Boolean getConstrainweights();
	/**
	 * set the name of the Jobowner to one jobentity
	 * @param newJobowner
	 *
	 */
	public void setJobowner(String newJobowner);
	/**
	 * get to which owner the job belongs
	 * @return
	 *
	 */
	public String getJobowner();
	/**
	 * calculate geyes and genome or only genes
	 * @param newCalculategenes
	 *
	 */
	public void setCalculategenes(Boolean newCalculategenes);
	/**
	 * returns the calculate genes status of the actual job.
	 * @return
	 *
	 */
	public Boolean getCalculategenes();
	/**
	 * The power of the minkowski metric - lower values cause more uniform distribution of non-specific matches
	 * @param newPower
	 *
	 */
	public void setPower(Double newPower);
	/**
	 * returns the power attribute of this job
	 * @return
	 *
	 */
	public Double getPower();
	/**
	 * changes the neighbourhood scheme for the som neural network
	 * @param newNeighborhood
	 *
	 */
	public void setNeighborhood(String newNeighborhood);
	/**
	 * gets the neighbourhood scheme of a som network
	 * @return
	 *
	 */
	public String getNeighborhood();
	/**
	 * changes the topology of the som job to Square or hexagonal
	 * @param newTopology
	 *
	 */
	public void setTopology(String newTopology);
	/**
	 * returns the topology of a som job hexagonal or square
	 * @return
	 *
	 */
	public String getTopology();
	/**
	 *  changes von radial to linear or exponent
	 * @param newRadial
	 *
	 */
	public void setRadial(Boolean newRadial);
	/**
	 * get the set radial status of an som/genesis job--linear or exponent
	 * @return
	 *
	 */
	public Boolean getRadial();
	/**
	 * changes the maximal number of iterations of a som network
	 * @param newMaxiterations
	 *
	 */
	public void setMaxiterations(Integer newMaxiterations);
	/**
	 * gets the maximal iterations of a som job
	 * @return
	 *
	 */
	public Integer getMaxiterations();
	/**
	 * set the used distance metric for similarity calculation
	 * @param newDistance
	 */
	public void setDistance(String newDistance);
	/**
	 * get the used distance metric for the actual Job
	 * @return
	 *
	 */
	public String getDistance();
	/**
	 * set the number of used clusters for the neural net
	 * @param newClusters
	 */
	public void setClusters(Integer newClusters);
	/**
	 * gets the number of used clusters
	 * @return
	 *
	 */
	public Integer getClusters();
	/**
	 * changes the coefficient for the som job
	 * @param newCoefficient
	 *
	 */
	public void setCoefficient(Double newCoefficient);
	/**
	 * gives the coefficient of the actual job
	 * @return
	 *
	 */
	public Double getCoefficient();
	/**
	 * sets the Id of a job
	 * @param newJobid
	 *
	 */
	public void setJobid(String newJobid);
	/**
	 * Gets the jobs id
	 * @return
	 *
	 */
	public String getJobid();
	/**
	 * Gets the progress of the job in percent
	 * @return returns the progress as vector
	 */
	public Vector getProgress();
	/**
	 * sets the progress of the job as string
	 * @param newProgressstring the progress at the actual state of this job.
	 *
	 */
	public void setProgressstring(String newProgressstring);
	/**
	 * gets the progress as string
	 * @return
	 *
	 */
	public String getProgressstring();
	/**
	 * set the jobs status ready to true of false
	 * @param newJobready
	 */
	public void setJobready(Boolean newJobready);
	/**
	 * gets the ready status of the job
	 * @return
	 */
	public Boolean getJobready();
	/**
	 * gets caluclationTime
	 * @return time in ms
	 *
	 */
	public long getCalculationTime();
	/**
	 * gets all important jobinformation
	 * @return vector with the job information
	 *
	 */
	public Vector getJobInformation();
	/**
	 * sets the rowdata vector of the hierachical
	 * @param newRowData
	 */
	public void setRowData(Vector newRowData);
	/**
	 * gets the rowdata vector of the hierarchical
	 * @return
	 *
	 */
	public Vector getRowData();

	/**
	 * Sets the VectorId of the Algorithm used for hierarchical clustering
	 * @param iteration
	 * @param rowid
	 * @param progressstring
	 * @return
	 */
	public boolean setHCLProgress(int iteration, int rowid, String progressstring);
	/**
	 * Gets the VectorId of the Algorithm used for hierarchical clustering
	 * @return
	 */
	public int getHCLProgress();

	/**
	 * Sets a Vector that maps the som reallocations to the input data
	 * @param index
	 * @param numberofels
	 */
	public void setReallocationsBuffer(int index, int numberofels);
	/**
	 * Gets the Vector that maps the som reallocations to the input data
	 * @return
	 */
	public Vector getReallocationsBuffer();
	/**
	 * Sets the VectorId of the Algorithm
	 * @param iteration
	 * @param dim
	 * @return
	 */
	public boolean setSOMIncrementer(int iteration, boolean dim);

	/**
	 * Gets the ReallocationIncrementer of the Algorithm
	 * @return
	 */
	public int getSOMIncrementer();
	/**
	 * ProgressBarupdater for som entire progress bar
	 * @param iteration
	 * @return
	 */
	public boolean setEntireIncrementer(int iteration);
	/**
	 * updates the progress of a svm job
	 */
	public boolean setSVMProgress(int iteration, float mse, Vector alpha, String resStr);


	/**
	 * Unlike setJobready, this takes no value, so the ready state it sets is up to the
	 * implementing bean.
	 */
	public void setReady();



}
