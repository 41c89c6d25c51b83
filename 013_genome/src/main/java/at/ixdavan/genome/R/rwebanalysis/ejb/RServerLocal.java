package at.ixdavan.genome.R.rwebanalysis.ejb;

import javax.ejb.EJBLocalObject;

/**
 * In-process view of the RServer operations without RemoteException. Local EJB calls pass
 * arguments by reference. getStatus returns RServerBean codes: 0 finished, 1 running, 2 error.
 */
public interface RServerLocal extends EJBLocalObject{
	
	/**
	 * Calls an given function in the specified enviroment on R
	 * @param command String containing the R-Code
	 */

	public void voidEvalExpression(String command);
	
	/**
	 * returns "OK" if the Server is OK and properly runs an R Server, otherwise null
	 */
	public String checkRServe();

	/**
	 * returns a value showing if the commander started by this bean is either done or no more running
	 * @return the commanderStatus
	 */
	public int getStatus(String path);

	/**
	 * is called by getCommanderStatus if commander is running to give an notice to the user
	 * @return null if commander isn't running, else the content of commanderInfoFile as String 
	 */
	public String getInfoString(String path);
	
	/**
	 * @return the content of errorFile as String if an error occurred, else null
	 */
	public String getErrorMessage(String path);

	/**
	 * Asynchron call of the Function Sweave
	 * @param path String the working directory
	 * @param file String the name of the file
	 * */
	public void callSweave(String path, String file);
	
	/**
	 * 
	 * zips the whole path
	 * @param path
	 * @param filename
	 */
	public void zipDirectory(String path, String filename);
	
	/**
	 * Call a function on R and not receicving any return value
	 * @param path String the path on the filesystem where to set the working directory of R
	 * @param command String the function to call
	 */
	public void voidEval(String path, String command);
	
}
