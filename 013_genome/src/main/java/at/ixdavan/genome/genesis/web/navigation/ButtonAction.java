/*
 * Applies a preprocessing step, chosen by the clicked button's label, to the expression data held
 * in the user's HTTP session. execute reads the label from ButtonForm, checks the user, and calls
 * check to collect the UserData and ExpressionData, loading the data from file when the session
 * lacks it. It then deletes the dataset's images in the user's temp directory and either reloads
 * the data, forwards to the adjust page, or runs one ExpressionMatrix operation. For that
 * operation, getExpressionMatrix builds the matrix and setExpressionData writes the result back.
 * Every path reads and writes the session attributes "userdata" and "expressionmatrix".
 */
package at.ixdavan.genome.genesis.web.navigation;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.genesis.plugins.GenesisIOException;
import at.ixdavan.genome.genesis.web.action.SuperAction;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.exception.DatasetCorruptException;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.worker.ExpressionDataWorker;
import at.ixdavan.genome.genesis.web.worker.FileWorker;

import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ButtonAction extends SuperAction {

	/**
	 * Forwards to "logon" when the session has no userdata or the user-management check fails. It
	 * forwards to "welcome" with errors.nofile when the data can't be gathered or restored, and to
	 * "openfile" after a handled button. When no action was sent it returns null, so Struts
	 * performs no forward.
	 */
	public ActionForward execute(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
	throws Exception {

		ButtonForm theForm				= (ButtonForm) form;
		String action					= theForm.getAction();
		
		// getSession() creates a session if none exists, so the following lookups never run
		// against a null session.
		HttpSession session				= request.getSession();
		
		//remove all error messages in session
		session.removeAttribute("errors");
		
		ExpressionData expData			= null;
		UserData userdata = (UserData) session.getAttribute(
				"userdata");
		// The && short-circuits, so the user-management check runs only when userdata is present.
		if (userdata!=null && this.checkUserByUserManagement(session)) {
			// Exceptions thrown by check are outside the try below and propagate out of execute.
			Vector dummyvector				= this.check(session);
			boolean allOk					= false;
			//if everything was ok 
			try {
				// check returns [userdata, expData] only when a dataset name is set; otherwise the
				// vector holds just userdata. In that case get(1) throws, the catch swallows it,
				// and allOk stays false.
				userdata				= (UserData) dummyvector.get(0);
				expData					= (ExpressionData) dummyvector.get(1);
				allOk					= true;
			} catch (Exception e) {e.printStackTrace();}
			
			// The data check is applied only when an action is present; a null action takes the
			// else branch even if no data was found.
			if (action != null) {
				System.out.println("JO -> [buttonAction] value of action: "+action);
				// allOk false here means check did not yield both objects, so the user is sent
				// back to the welcome page with a no-file error.
				if (!allOk) {
					ActionErrors errors = 
						new ActionErrors();
					errors.add(ActionErrors.GLOBAL_MESSAGE, 
							new ActionError(
							"errors.nofile"));
					super.saveErrors(request, errors);
					return mapping.findForward("welcome");
				}
				// vector starts empty; only the preprocessing branches replace it with the
				// history, so Restore, Adjust and Transpose print no history lines below.
				Vector vector					= new Vector();
				//delete old images, because now new ones will be created
				FileWorker fileWorker			= new FileWorker();
				// Runs before every action, including Adjust. It is passed the current dataset
				// name, the user's temp directory under PATH_TO_WEBAPP, and IMAGE_TYPE, so the
				// dataset's old images are cleared before new ones are made.
				fileWorker.deleteAllFilesContainingString(
						userdata.getCurrentDataSet(),
                        Constants.PATH_TO_WEBAPP + userdata.getName() + "/temp",
                        Constants.IMAGE_TYPE,
                        true);
                        
				//do the manipulations
				if (action.equals("Restore Data")) {
					// A false result from restoring means the data file could not be read back,
					// which is reported the same way as missing data.
					boolean ok					= this.restoreExpressionMatrix(session);
					if (!ok) {
						ActionErrors errors = 
							new ActionErrors();
						errors.add(ActionErrors.GLOBAL_MESSAGE, 
								new ActionError(
								"errors.nofile"));
						super.saveErrors(request, errors);
						return mapping.findForward("welcome");
					}
				}
				else if (action.equals("Adjust") || action.equals("_____________")) {
					// These labels change no data; they only redisplay the adjust page, although
					// the images were already deleted above.
					return mapping.findForward("openfile");
				}
				else {
					//preprocess
					if (action.equals("Log2 Transform Data")) {
						// Each preprocessing branch follows the same order: copy the matrix,
						// append the button label to the history, run the transform, then store
						// the result back in the session.
						ExpressionMatrix expm		= this.getExpressionMatrix(expData);
						vector					= expData.getHistory();
						vector.add(action);
						expData.setHistory(vector);
						expm.Log2();
						this.setExpressionData(
								expm,
								expData,
								userdata,
								session);
					}
					else if (action.equals("Log10 to Log2")) {
						ExpressionMatrix expm		= this.getExpressionMatrix(expData);
						vector					= expData.getHistory();
						vector.add(action);
						expData.setHistory(vector);
						expm.Log10toLog2();
						this.setExpressionData(
								expm,
								expData,
								userdata,
								session);
					}
					else if (action.equals("Normalize Genes")) {
						ExpressionMatrix expm		= this.getExpressionMatrix(expData);
						vector					= expData.getHistory();
						vector.add(action);
						expData.setHistory(vector);
						expm.NormalizeGenes();
						this.setExpressionData(
								expm,
								expData,
								userdata,
								session);
					}
					else if (action.equals("Divide Genes by RMS")) {
						ExpressionMatrix expm		= this.getExpressionMatrix(expData);
						vector					= expData.getHistory();
						vector.add(action);
						expData.setHistory(vector);
						expm.DevideGenesByRMS();
						this.setExpressionData(
								expm,
								expData,
								userdata,
								session);
					}
					else if (action.equals("Divide Genes by SD")) {
						ExpressionMatrix expm		= this.getExpressionMatrix(expData);
						vector					= expData.getHistory();
						vector.add(action);
						expData.setHistory(vector);
						expm.DevideGenesBySD();
						this.setExpressionData(
								expm,
								expData,
								userdata,
								session);
					}
					else if (action.equals("Mean Center Genes")) {
						ExpressionMatrix expm		= this.getExpressionMatrix(expData);
						vector					= expData.getHistory();
						vector.add(action);
						expData.setHistory(vector);
						expm.MeanCenterGenes();
						this.setExpressionData(
								expm,
								expData,
								userdata,
								session);
					}
					else if (action.equals("Median Center Genes")) {
						ExpressionMatrix expm		= this.getExpressionMatrix(expData);
						vector					= expData.getHistory();
						vector.add(action);
						expData.setHistory(vector);
						expm.MedianCenterGenes();
						this.setExpressionData(
								expm,
								expData,
								userdata,
								session);
					}
					else if (action.equals("Make digital Genes")) {
						ExpressionMatrix expm		= this.getExpressionMatrix(expData);
						vector					= expData.getHistory();
						vector.add(action);
						expData.setHistory(vector);
						expm.MakeDigitalGenes();
						this.setExpressionData(
								expm,
								expData,
								userdata,
								session);
					}
					else if (action.equals("Normalize Experiments")) {
						ExpressionMatrix expm		= this.getExpressionMatrix(expData);
						vector					= expData.getHistory();
						vector.add(action);
						expData.setHistory(vector);
						expm.NormalizeExperiments();
						this.setExpressionData(
								expm,
								expData,
								userdata,
								session);
					}
					else if (action.equals("Divide Experiments by RMS")) {
						ExpressionMatrix expm		= this.getExpressionMatrix(expData);
						vector					= expData.getHistory();
						vector.add(action);
						expData.setHistory(vector);
						expm.DevideExperimentsByRMS();
						this.setExpressionData(
								expm,
								expData,
								userdata,
								session);
					}
					else if (action.equals("Divide Experiments by SD")) {
						ExpressionMatrix expm		= this.getExpressionMatrix(expData);
						vector					= expData.getHistory();
						vector.add(action);
						expData.setHistory(vector);
						expm.DevideExperimentsBySD();
						this.setExpressionData(
								expm,
								expData,
								userdata,
								session);
					}
					else if (action.equals("Mean Center Experiments")) {
						ExpressionMatrix expm		= this.getExpressionMatrix(expData);
						vector					= expData.getHistory();
						vector.add(action);
						expData.setHistory(vector);
						expm.MeanCenterExperiments();
						this.setExpressionData(
								expm,
								expData,
								userdata,
								session);
					}
					else if (action.equals("Median Center Experiments")) {
						ExpressionMatrix expm		= this.getExpressionMatrix(expData);
						vector					= expData.getHistory();
						vector.add(action);
						expData.setHistory(vector);
						expm.MedianCenterExperiments();
						this.setExpressionData(
								expm,
								expData,
								userdata,
								session);
					}
					else if (action.equals("Make digital Experiments")) {
						ExpressionMatrix expm		= this.getExpressionMatrix(expData);
						vector					= expData.getHistory();
						vector.add(action);
						expData.setHistory(vector);
						expm.MakeDigitalExperiments();
						this.setExpressionData(
								expm,
								expData,
								userdata,
								session);
					}
					else if (action.equals("Transpose")) {
						// Unlike the other branches, Transpose works on the ExpressionMatrix held
						// by expData itself and records "Transpose Matrix" instead of the button
						// label. It stores a new ExpressionData built from the transposed matrix,
						// carrying over the old name and history.
						ExpressionMatrix expmatrix				= expData.getExpressionMatrix();
						Vector history							= expData.getHistory();
						history.add("Transpose Matrix");
						expmatrix.Transpose();
						ExpressionData new_expdata=ExpressionData.toExpressionData(expmatrix);
						new_expdata.setName(expData.getName());
						new_expdata.setHistory(history);
						
						session.setAttribute("userdata", userdata);
						// The new object replaces the session's "expressionmatrix", so later
						// requests see the transposed data.
						session.setAttribute("expressionmatrix", new_expdata);
	}
				}
				
				// Prints the history returned by expData.getHistory() after one of the
				// preprocessing transforms.
				for (int i=0; i<vector.size(); i++) {
					System.out.println("JO -> [buttonAction] history "+i+" adjust: "+(String) vector.get(i));
				}
				
				vector									= null;

				return mapping.findForward("openfile");
			}
			else {
				request.removeAttribute(
						mapping.getAttribute());
				return null;
			}
		}
		// Reached when userdata is missing or the user-management check fails.
		return mapping.findForward(
				"logon");
	}

	/**
	*
	* Check if there are all necessary values in Session
	*
	* @param session the HttpSession
	* @returns vector: containing - if everything was ok: UserData and ExpressionData
	* @throws GenesisIoException
	* @throws DataSetCorruptException
	*/
	private Vector check(HttpSession session) throws DatasetCorruptException,GenesisIOException{
		boolean allOk					= false;

		UserData userdata				= (UserData) session.getAttribute(
				"userdata");
		Vector vector					= new Vector();
		
		// check if a data file is already uploaded,
		// so that a current-dataset-name is assigned
		// if yes then check if the ExpressionData which are needed for
		// the preprocess methods are already in the session
		if (userdata != null) {
			// A name of two characters or fewer, such as "" or "ab", counts as no dataset
			// uploaded; the vector then holds only userdata.
			if (userdata.getCurrentDataSet().length() > 2) {
				ExpressionData expData	= (ExpressionData) session.getAttribute(
						"expressionmatrix");
				if (expData != null) {
					allOk				= true;
					// expData goes in at index 0, and userdata is inserted at 0 afterwards,
					// shifting expData to index 1. For example, [expData] becomes [userdata,
					// expData], the order execute expects.
					vector.add(0, expData);
				}
				else {
					// When the data is not yet in the session, it is loaded with the PLUGIN1
					// context init parameter and then read back from the "expressionmatrix"
					// attribute.
					ServletContext servletContext				= servlet.getServletContext();
					String plugin1								= servletContext.getInitParameter("PLUGIN1");
					ExpressionDataWorker.loadExpressionData(
							session,
							userdata,
                            plugin1);

					allOk				= true;
					expData				= (ExpressionData) session.getAttribute(
							"expressionmatrix");
					vector.add(0, expData);
				}
			}
			vector.add(0, userdata);
			return vector;
		}
		// Without userdata the vector is empty.
		return vector;
	}

    /**
     * creates empty ExpressionMatrix and
     * sets the 2D-double-array ("A")
     *
     * @param expData the ExpressionData-object
     * @return the ExpressionMatrix-object
     */
	public ExpressionMatrix getExpressionMatrix(ExpressionData expData) {
		// The constructor receives the sample count first and the gene count second. Its array is
		// then replaced by the reference to expData's own array, so at this point both matrices
		// refer to the same array object.
		ExpressionMatrix expm	= new ExpressionMatrix(expData.getNumberofsamples(), expData.getNumberofgenes());
		expm.A					= expData.getExpmatrix().A;
		return expm;
	}

	/**
	 * removes possible temporary ExpressionData's
	 * and reloads the standard values from the data-file
	 *
	 * @param session the HttpSession
	 * @return true if everything was ok, false otherwise
	 * @throws GenesisIOException
	 */
	public boolean restoreExpressionMatrix(
			HttpSession session)
	throws GenesisIOException {
		boolean allOk					= false;

		UserData user					= (UserData) session.getAttribute("userdata");
		// Temp files are removed and the "expressionmatrix" attribute is dropped before reloading,
		// so no earlier preprocessing result survives the restore.
		ExpressionDataWorker.removeAllTempFiles(
				session,
				user);
		session.removeAttribute("expressionmatrix");
		ServletContext servletContext	= servlet.getServletContext();
        String plugin1                  = servletContext.getInitParameter("PLUGIN1");
		// The result of readExpressiondata is returned unchanged, and execute treats false as a
		// missing file.
		allOk							= ExpressionDataWorker.readExpressiondata(
				session,
				user,
                plugin1);
		// The UserData object is stored back under "userdata" after the reload.
		session.setAttribute(
				"userdata",
				user);
		user							= null;
		return allOk;
	}

	/**
	 * sets the manipulated 2D-double-array ("A") and saves it in the session.
	 * also the "userdata" are saved.
	 *
	 * @param expMatrix the manipulated ExpressionMatrix
	 * @param expData the (unmanipulated) ExpressionData
	 * @param userdata the "UserData"-object
	 * @param session the HttpSession
	 */
	public void setExpressionData(
			ExpressionMatrix expMatrix,
			ExpressionData expData,
			UserData userdata,
			HttpSession session) {
		// The matrix's array is assigned into expData's matrix. Both objects are then stored back
		// in the session, so the next request reads the transformed values.
		expData.getExpmatrix().A	= expMatrix.A;
		session.setAttribute(
				"userdata",
				userdata);
		session.setAttribute(
				"expressionmatrix",
				expData);
	}
}
