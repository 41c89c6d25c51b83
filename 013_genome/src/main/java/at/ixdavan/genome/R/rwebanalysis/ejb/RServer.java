package at.ixdavan.genome.R.rwebanalysis.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote view of RServerBean. Arguments are serialized over RMI. getStatus answers with
 * RServerBean codes: FINISHED 0, RUNNING 1, ERROR 2.
 */
public interface RServer extends EJBObject {
  
	
	/**
	 * Calls an given function in the specified enviroment on R
	 * @param command String containing the R-Code
	 * @throws RemoteException
	 */

	public void voidEvalExpression(String command) throws RemoteException;
	
	/**
	 * returns "OK" if the Server is OK and properly runs an R Server, otherwise null
	 * @throws RemoteException
	 */
	public String checkRServe() throws RemoteException;
	
	/**
	 * returns a value showing if the commander started by this bean is either done or no more running
	 * @return the commanderStatus
	 */
	public int getStatus(String path) throws RemoteException;

	
	/**
	 * is called by getCommanderStatus if commander is running to give an notice to the user
	 * @return null if commander isn't running, else the content of commanderInfoFile as String 
	 */
	public String getInfoString(String path) throws RemoteException;
	
	/**
	 * @return the content of errorFile as String if an error occurred, else null
	 */
	public String getErrorMessage(String path) throws RemoteException;

	/**
	 * Asynchron call of the Function Sweave
	 * @param path String the working directory
	 * @param file String the name of the file
	 * */
	public void callSweave(String path, String file) throws RemoteException;
	
	/**
	 * 
	 * zips the whole working_directory
	 * @param directory
	 * @param filename
	 * @throws RemoteException
	 */
	public void zipDirectory(String directory, String filename) throws RemoteException;

	/**
	 * sends a file to R - Server
	 * 
	 * @param path the working dir 
	 * @param command - the function to run in R
	 * throws exception remote exception
	 */
	public void voidEval(String path, String command) throws RemoteException;
	
}
