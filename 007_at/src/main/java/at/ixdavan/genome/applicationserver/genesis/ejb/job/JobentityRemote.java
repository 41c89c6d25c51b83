package at.ixdavan.genome.applicationserver.genesis.ejb.job;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBObject;

/**
 * The progress setters return the stop flag, so a calculation reporting progress learns of an
 * abort set through setStop on its next report.
 */
public interface JobentityRemote extends EJBObject{

/*
 *  for HCL and SOM returns a vector of 
 *  0. list of int with the progress values:
 *  HCL: 
 *  [0] progress of the HCL's own algorithm
 *  [1] entire progress
 *  SOM: 
 *  [0] SOM progress
 *  [1] clustering progress
 *  [2] overall  progress
 *  
 * 1. list of boolean:
 *  [0] job ready
 *  [1] stop set
 * 2. string with timing (formatted 0d 0h 0m 0s)
 * 3. string with current Progress
 * if jobready: finishes successfully
 * if stopset: is aborted
 * KMC and SVM use a different structure.
 */ 
	public Vector getProgress() throws RemoteException;
	
	
	public void setProgressstring(String progress)  throws RemoteException;
	
	
	public String getProgressstring()  throws RemoteException;
	
	public Vector getRowData() throws RemoteException;
	
	
	public void setRowData(Vector v) throws RemoteException;
	
	public Vector getJobInformation() throws RemoteException;
	
	

	public boolean setEntireIncrementer(int EntireProgress) throws RemoteException;
		

	public boolean setSVMProgress (
			int prog, float absdelta,Vector ConvergenceVector, String progstr) throws RemoteException;
	

	/*
	 * returns the time elapsed since the calculation was started
	 * 
	 */
	public long getCalculationTime() throws RemoteException;
	
	public void setReady() throws RemoteException;

	/*
	 * stores the HCL progress and returns true if stop has been set
	 */
	public boolean setHCLProgress (int prog, int all, String progrstr) throws RemoteException;
	
	/**
	 * Returns the last per-pass value, 0 to 199 in the bean, not the scaled entire progress.
	 */
	public int getHCLProgress() throws RemoteException;
	
	public boolean setSOMIncrementer(int CurrentProgress, boolean Cluster) throws RemoteException;
		
	public int getSOMIncrementer() throws RemoteException;
	
	public void setReallocationsBuffer(int x,int Reallocations) throws RemoteException;
	
	public Vector getReallocationsBuffer() throws RemoteException;
	
	/**
	 * Setting true switches getProgressstring to the aborted text unless the job is ready. Passing
	 * null makes later progress calls throw NullPointerException.
	 */
	public void setStop(Boolean stop) throws RemoteException;
	
	public Boolean getStop() throws RemoteException;
	
	public void setJobid(String jobid) throws RemoteException;
	
	public String getJobid() throws RemoteException;
}
