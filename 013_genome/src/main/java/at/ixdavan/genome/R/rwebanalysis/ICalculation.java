package at.ixdavan.genome.R.rwebanalysis;

import at.ixdavan.genome.R.rwebanalysis.exceptions.RServerConnectionException;

/**
 * Basic interface for an calculation backend for the rweb - application<br>
 * The JavaDoc documentation is only in this interface present (interfaces are used primarily as base types!)
 **/

public interface ICalculation{


	/**
	 * Calls an given function in the specified enviroment on R
	 * @param command String containing the R-Code
	 * @return  null on success or if an error occured the error message from R
	 * @throws RServerConnectionException if a major problem like the connection to R dies
	 */

	public String voidEvalExpression(String command) throws RServerConnectionException;

	/**
	 * Asynchron call of the Function Sweave
	 * @param path String the working directory
	 * @param file String the name of the file
	 * */
	public String callSweave(String path, String file) throws RServerConnectionException;

	/**
	 * monitors the generation of the Sweave - files
	 * @param path - String - path on the server to observe
	 * @return null if no error has occured, otherwise it returns the error text from the R - Server. If something went wrong with the connection it returns an JAVA Exception of any type
	 */
	public String getCalculationProgress(String path) throws RServerConnectionException;
	
	
	/**
	 * zips a whole directory
	 * @param directory
	 * @param filename
	 * @throws RServerConnectionException
	 */
	public String zipDirectory(String directory, String filename) throws RServerConnectionException;
	
	/**
	 * checks whether the Server is OK and properly runs an R Server
	 * @throws RServerConnectionException
	 */
	
	public String checkRServe() throws RServerConnectionException;
}
