/*
 * Remote EJB view offering file transfer, session id generation, preprocessing and analysis steps,
 * and status queries. Every method declares RemoteException, as a remote EJB interface requires,
 * and most also declare plain Exception. File content travels as a javax.activation DataHandler,
 * both into addFile and out of getFile. Nearly every operation takes a path or session string
 * naming a working directory. Options are passed as wrapper types such as Boolean, Float and
 * Integer arrays, not as primitives.
 */
package at.ixdavan.genome.R.rwebanalysis.ejb;

import java.rmi.RemoteException;

import javax.activation.DataHandler;
import javax.ejb.EJBObject;

public interface RServeAxis extends EJBObject {
	public String generateID() throws RemoteException;
	
	
	/**
	 * Takes a session string, a target file name and a DataHandler that carries the file's bytes.
	 */
	public String addFile(String session, String filename, DataHandler datahandler) throws Exception,  RemoteException;
	
	/**
	 * returns the file after the function performXXX is run
	 * @param filename
	 * @param path
	 * @throws Exception remote exception but Runtime Exception
	 */
	public DataHandler getFile(String path, String filename) throws Exception, RemoteException;
	
	/**
	 * gets a listing of the files in a working directory
	 * @param path
	 * @throws Exception
	 */	
	public String[] listFiles(String path) throws Exception, RemoteException;
	
	/**
	 * Takes five slide names, then a Float font size and four Boolean switches, after the working
	 * path.
	 */
	public String performGOAnalysis(String path, String slideName1, String slideName2,String slideName3, String slideName4,
				String slideName5, Boolean replace, Float fontsize, Boolean useListFile, Boolean saveOutputInFile, Boolean saveScoredata) throws Exception, RemoteException;
	
	/**
	 * Each of the four list methods returns a String array and declares only RemoteException,
	 * unlike the file and analysis methods.
	 */
	public String[] getAffyNormalizationMethods() throws  RemoteException;
	
	public String[] getTwoColorBackgroundCorrectionMethods()  throws RemoteException;
	
	public String[] getTwoColorWithinArrayNormalizationMethods() throws RemoteException;
	
	public String[] getTwoColorBetweenArrayNormalizationMethods() throws  RemoteException;
	
	public String getMethodDescription(String method) throws RemoteException;
	
	public String performJustAffyNormalization(String directory, String methodused, Boolean bgcorrect, Boolean normalize,
			Boolean expressionmeasure, Boolean saveCel, Boolean saveChip) throws Exception,RemoteException;
	
	public void removeFile(String path, String filename) throws Exception,RemoteException;
	/**
	 * This status is a String, while RServer.getStatus returns an int code for the same kind of
	 * query.
	 */
	public String getStatus(String path) throws Exception,RemoteException;
	
	public String getErrorMessage(String path) throws Exception,RemoteException;

	
	public String voidEval(String path, String command)  throws Exception, RemoteException;
	
	/**
	 * @param path - String - the path
	 * @param file - String - the file to work on
	 * @throws Exception
	 */
	public String voidCallSweave(String path, String file) throws Exception,RemoteException;
	
	/**
	 * The .CEL file names are passed as an array together with a chip type and five Boolean
	 * options.
	 */
	public String addStepAffyNormalization(String path, String[] celfiles, String chipType, Boolean expressionMeasure, Boolean bgCorrect,
			Boolean normalize, Boolean createCel, Boolean createChip) throws Exception, RemoteException;

	/**
	 * Has exactly the same parameter list as addStepTwoColorPreprocessing below: seven slide
	 * strings and two save flags.
	 */
	public String performJustTwoColorPreprocessing(String path, String[] fileNames, String slide1, String slide2, String slide3, String slide4, String slide5, 
			String slide6, String slide7, Boolean saveDafs, Boolean saveTxt) throws Exception, RemoteException;

	public String addStepAffyReplicateHandling(String path, String filename, Integer[] groupingTable, String[] annotationTable, Boolean callReplicateHandling) throws Exception, RemoteException;

	/**
	 * The grouping table is paired with a Boolean dye-swap array and group names, where the Affy
	 * variant takes an annotation table instead.
	 */
	public String addStepTwoColorReplicateHandling(String path, String filename, Integer[] groupingTable, Boolean[] dyeSwapBoolean, String[] groupNames, Boolean callVamps) throws Exception, RemoteException;

	public String addStepTwoColorPreprocessing(String path, String[] fileNames, String slide1, String slide2, String slide3, String slide4, String slide5, 
			String slide6, String slide7, Boolean saveDafs, Boolean saveTxt) throws Exception, RemoteException;

	public String startDefinedAnalysis(String path) throws Exception, RemoteException;
}
