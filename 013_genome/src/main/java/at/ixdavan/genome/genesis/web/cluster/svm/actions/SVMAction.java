/*
 * Struts action that leads a logged-in user from the SVM entry page to a submitted SVM job. The
 * request parameter "action" picks the step. With no action it refreshes the session's
 * "expressionmatrix", and either sends the user to save unsaved history first or lists the user's
 * .svc classification files in a new SVMForm. With "saved" it lists the files, and with
 * "startcalculation" it validates the bound form and submits the job. A submitted job is sent to
 * the calculation service, registered with the job service and hung under the "SVM" node of the
 * user's result tree.
 */
package at.ixdavan.genome.genesis.web.cluster.svm.actions;

import at.ixdavan.genome.genesis.web.beans.DatasetList;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.FileBean;
import at.ixdavan.genome.genesis.web.beans.TreeNode;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.cluster.svm.SVMValueObject;
import at.ixdavan.genome.genesis.web.cluster.svm.form.SVMForm;
import at.ixdavan.genome.genesis.web.exception.ServerNotAvailableException;
import at.ixdavan.genome.genesis.web.openfile.FileForm;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.worker.ExpressionDataWorker;
import at.ixdavan.genome.genesis.web.worker.FileWorker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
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

/**
 * This class is responsible for starting a new svm calculation based on the
 * values entered in the web page
 * 
 */
public class SVMAction extends MainSVMAction {
	/**
	 * Starts a new Calculation
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		System.out.println("JO -> [SVMAction] @execute: SVMAction ");

		// ********** INITIALIZE USER ITEMS ***********************************
		HttpSession session = request.getSession();
		// A null userdata means the session has timed out, which falls through to the "logon"
		// forward.
		UserData userdata = (UserData) session.getAttribute("userdata");

		// ************* CLEAN SESSION IF NECESSARY *******************************
		super.cleanSession(session);

		ServletContext servletContext = this.servlet.getServletContext();
		// Context init parameter handed to ExpressionDataWorker when the expression matrix is
		// refreshed.
		String plugin1 = servletContext.getInitParameter("PLUGIN1");

		// ***************************************************************
		// USERDATA IS NULL -> SESSION TIMED OUT -> LOGIN PAGE SHALL BE
		// DISPLAYED
		// check if a user is logged on
		if (userdata != null && super.checkUserByUserManagement(session)) {
			// the page to generate is defined by the parameter "action"
			String action = request.getParameter("action");
			// No action parameter means a first entry from the menu.
			if (action == null) {
				// Must run before the session's "expressionmatrix" is read on the next lines, so
				// that the matrix and its history are current.
				ExpressionDataWorker.updateExpressionData(session, userdata, plugin1);

				ExpressionData expdata = (ExpressionData) session.getAttribute("expressionmatrix");
				// With a null history this branch forwards nowhere and execution reaches the final
				// return null.
				if (expdata.getHistory() != null) {
					// A non-empty history means unsaved changes, so the user must save before
					// classifying. Example: dataset "data.txt" with 3 history entries proposes
					// "data_3.txt".
					if (expdata.getHistory().size() > 0) {
						FileForm fileform = new FileForm();
						fileform.setAlgorithmus("SVM");
						String file = userdata.getCurrentDataSet().replaceAll(".txt", "") + "_"
								+ expdata.getHistory().size() + ".txt";
						fileform.setFile(file);

						request.setAttribute("FileForm", fileform);
						super.readFilesInDirectory(request, userdata, file);
						return mapping.findForward("havetosave");
					} else {
						// read all classification files (.svc) in the user directory
						FileBean[] array = readClassificationFilesInDirectory(Constants.PATH_TO_USER_DIR + userdata.getName());
						// With no .svc file there is nothing to classify against, so an error is
						// queued and the "open" page lists every file in the user directory
						// instead.
						if (array.length == 0) {
							ActionErrors errors = new ActionErrors();
							errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("svm.no.classificationfile"));
							super.saveErrors(request, errors);

							// display contents of current datasets
							// folder (in
							// order to have possiblity to set a
							// classification file for
							// svm again)

							File[] files = FileWorker.readFilesInDirectory(Constants.PATH_TO_USER_DIR + userdata.getName(),
									null);

							// Only the file names are passed to the page, each wrapped in a
							// DatasetList.
							DatasetList[] list = new DatasetList[files.length];
							for (int i = 0; i < list.length; i++) {
								DatasetList listelement = new DatasetList();
								listelement.setName(files[i].getName());
								list[i] = listelement;
							}

							request.setAttribute("files", list);
							return mapping.findForward("open");
						}

						SVMForm svmform = new SVMForm();
						// Puts the form fields back to their defaults on a first entry; the
						// "saved" branch below keeps whatever the form already held.
						svmform.reset();
						svmform.setFilearray(array);
						session.setAttribute("SVMForm", svmform);

						return mapping.findForward("/svm/svm");
					}
				}
			} else {
				// user has saved data
				if (action.equals("saved")) {
					// read all classification files (.svc) in the user directory
					FileBean[] array = readClassificationFilesInDirectory(Constants.PATH_TO_USER_DIR
							+ userdata.getName());
					// Same empty-list handling as on a first entry: queue an error and show the
					// open dialog.
					if (array.length == 0) {
						ActionErrors errors = new ActionErrors();
						errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("svm.no.classificationfile"));
						super.saveErrors(request, errors);

						// display contents of current datasets
						// folder (in
						// order to have possiblity to set a
						// classification file for
						// svm again)

						File[] files = FileWorker.readFilesInDirectory(Constants.PATH_TO_USER_DIR + userdata.getName(),
								null);

						DatasetList[] list = new DatasetList[files.length];
						for (int i = 0; i < list.length; i++) {
							DatasetList listelement = new DatasetList();
							listelement.setName(files[i].getName());
							list[i] = listelement;
						}

						request.setAttribute("files", list);
						return mapping.findForward("open");
					}

					SVMForm svmform = new SVMForm();
					svmform.setFilearray(array);
					session.setAttribute("SVMForm", svmform);

					return mapping.findForward("/svm/svm");
				} else if (action.equals("startcalculation")) {
					// Struts has already filled this form from the submitted SVM page.
					SVMForm svmform = (SVMForm) form;
					System.out
							.println("JO -> [SVMAction] @execute: classification file: " + svmform.getSelectedfile());

					// The result is a Constants code; only FILE_NOT_FOUND and READING_FAILED are
					// handled separately here.
					int ok = startSVMCalculation(session, userdata, svmform);
					// FILE_NOT_FOUND comes back when the session holds no expression matrix.
					if (ok == Constants.FILE_NOT_FOUND) {
						ActionErrors errors = new ActionErrors();
						errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("error.svm.nofile"));
						super.saveErrors(request, errors);
						return mapping.findForward("welcome");
					} else if (ok == Constants.READING_FAILED) {
						// The form goes back into the session so the input page shows the values
						// the user entered.
						session.setAttribute("SVMForm", svmform);

						ActionErrors errors = new ActionErrors();
						errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("error.svm.wrong.classificationfile"));
						super.saveErrors(request, errors);

						// return to svm page
						return mapping.getInputForward();
					} else {
						// Any other code, ALL_OK as well as SERVER_NOT_AVAILABLE, leads to the
						// calculating page.
						return mapping.findForward("/svm/svmcalculating");
					}
				}
			}

			// An unrecognised action returns null, so Struts performs no forward.
			return null;
		}
		return mapping.findForward("logon");
	}

	/**
	 * Builds one FileBean per .svc file in the directory, holding only the file name. An empty
	 * directory gives an empty array, which the callers treat as a reason to show an error.
	 */
	protected FileBean[] readClassificationFilesInDirectory(String url) {
		File[] filearray = FileWorker.readFilesInDirectory(url, ".svc");
		FileBean[] fileformarray = new FileBean[filearray.length];
		// convert file array in FileForm array
		for (int i = 0; i < filearray.length; i++) {
			FileBean dummyForm = new FileBean();
			dummyForm.setFile(filearray[i].getName());
			fileformarray[i] = dummyForm;
		}
		return fileformarray;
	}

	/**
	 * Perform SVM calculation
	 * 
	 * @param session
	 *            web session
	 * @param userdata
	 *            user data object
	 * @return an integer defining if the method was sucessfull
	 * @throws ServerNotAvailableException 
	 */
	protected int startSVMCalculation(HttpSession session, UserData userdata, SVMForm svmform)
			throws ServerNotAvailableException {
		// convert String to float
		float Constant = Float.parseFloat(svmform.getConstant());
		// Float.parseFloat throws NumberFormatException for non-numeric form text, and nothing in
		// this method catches it.
		float Coefficient = Float.parseFloat(svmform.getCoefficient());
		float Power = Float.parseFloat(svmform.getPower());
		float DiagonalFactor = Float.parseFloat(svmform.getDiagonalfactor());
		float ConvergenceThreshold = Float.parseFloat(svmform.getThreshold());
		float WidthFactor = Float.parseFloat(svmform.getWidthFactor());
		float PositiveConstraint = Float.parseFloat(svmform.getPosConstraint());
		float NegativeConstraint = Float.parseFloat(svmform.getNegConstraint());
		boolean Radial = svmform.isRadial();
		boolean Normalize = svmform.isNormalize();
		boolean ConstrainWeights = svmform.isConstraints();
		boolean AbsoluteDistance = svmform.isAbsoluteDistance();
		String DistanceFunction = svmform.getDistanceFunction();
		// The page's "Default distance" choice is stored as "Average dot product", and this mapped
		// name also goes into the value object.
		if (DistanceFunction.equals("Default distance"))
			DistanceFunction = "Average dot product";
		int Distance = getDistanceFunctionFromstring(DistanceFunction);

		// read ExpressionData from session
		ExpressionData expdata = (ExpressionData) session.getAttribute("expressionmatrix");
		// Checked before the file is read because ReadClassificationFile needs the matrix to match
		// gene IDs.
		if (expdata == null) {
			return Constants.FILE_NOT_FOUND;
		}

		File UserDirectory = new File(Constants.PATH_TO_USER_DIR + userdata.getName());
		File ClassificationFile = new File(UserDirectory, svmform.getSelectedfile());
		// Canonical paths stop a selected name such as "../other/x.svc" from reading a file
		// outside the user's own directory.
		if (!isInsideDirectory(UserDirectory, ClassificationFile)) {
			// return to svm page
			return Constants.READING_FAILED;
		}
		// get classification data from file
		int[] Classes = ReadClassificationFile(expdata, ClassificationFile);
		// A null result means the file is unreadable or its genes or labels do not match the
		// matrix.
		if (Classes == null) {
			// return to svm page
			return Constants.READING_FAILED;
		}

		// Parameters
		float TwoSquaredWidth = 0;
		float PrevObjective = 0;
		float Objective1 = 0;
		boolean OutputMatrix = false;
		long Iterations = 0;
		long Iteration = 0;
		long Seed = 1;
		// The return value of this call is not used here.
		expdata.getDistanceFactor(Distance);

		// Train matrix
		int Tr_m = expdata.getExpmatrix().m;// Genes
		int Tr_n = expdata.getExpmatrix().n; // Samples

		// gen train kernel
		int Ke_m = Tr_m;
		int Ke_n = Tr_m;

		// Int parameters by position: the training matrix size appears twice (genes, samples),
		// then the kernel size genes by genes, then the gene and sample counts and the distance
		// code.
		int[] IntArray = { Tr_m, Tr_n, Tr_m, Tr_n, Ke_m, Ke_n, expdata.getNumberofgenes(),
				expdata.getNumberofsamples(), Distance };

		// The position of each parameter is what identifies it, so this order must not change.
		float[] FloatArray = { Constant, Coefficient, Power, PositiveConstraint, NegativeConstraint, DiagonalFactor,
				WidthFactor, ConvergenceThreshold, TwoSquaredWidth, PrevObjective, Objective1 };

		long[] LongArray = { Iterations, Iteration, Seed };

		boolean[] BoolArray = { Normalize, Radial, ConstrainWeights, OutputMatrix };

		// The calculation service receives a positional payload: 0 algorithm, 1 dataset, 2 user, 3
		// email, 4 to 7 the parameter arrays, 8 the matrix, 9 and 10 empty cluster slots, 11 the
		// class labels.
		Vector data = new Vector();
		data.add(0, "SVM");
		data.add(1, userdata.getCurrentDataSet());
		data.add(2, userdata.getName());
		data.add(3, userdata.getEmail());
		data.add(4, IntArray);
		data.add(5, FloatArray);
		data.add(6, LongArray);
		data.add(7, BoolArray);
		data.add(8, expdata.GetVectorMatrix());
		data.add(9, null); // ClusRow
		data.add(10, null); // ClusCol
		data.add(11, Classes);

		// START SVM CALCULATION
		String jobid = getCalculationService().startCalculation(data);
		// A null id or one shorter than two characters is taken as the server being unreachable.
		// In that case no job is registered and no tree node is added.
		if (jobid == null || jobid.length() < 2) {
			// SERVER IS NOT AVAILABLE
			return Constants.SERVER_NOT_AVAILABLE;
		}

		// ********* SET VALUES INTO VALUE OBJECT ***************
		SVMValueObject valueobject = new SVMValueObject();
		valueobject.loadValuesWithFormProperties(svmform);
		valueobject.setDistanceFunction(DistanceFunction);
		valueobject.setJobid(jobid);
		valueobject.setFile(userdata.getCurrentDataSet());
		valueobject.setJobname(userdata.getCurrentDataSet());
		valueobject.setDistance(Distance);
		valueobject.setOwner(userdata.getName());
		data = null;

		// ADD VALUEOBJECT TO MEMORY
		getJobService().addJob("SVM", userdata.getName(), valueobject.getJobname(), jobid, valueobject);

		// ************* ADD CALCULATION TO USER TREE ***************
		TreeNode svmTreeNode = new TreeNode(userdata.getCurrentDataSet(), 2);
		// The node records the job id and links to the ready action, so clicking it later can find
		// this job's result.
		svmTreeNode.setAction("SVM");
		svmTreeNode.setJobID(jobid);
		svmTreeNode.setHasLink(true);
		svmTreeNode.setIsClosable(true);

		// ******** ADD VALUEOBJECT TO TREE NODE *************
		svmTreeNode.setValueObject(valueobject);

		svmTreeNode.setLink(Constants.WEB_APP_NAME + "/svm/svmreadyaction.do");
		svmTreeNode.setImage("images.tree.calculation");

		// get calculation node from tree & add child to it
		userdata.getClusResults().getChild("SVM").addChild(svmTreeNode);
		// Expands both the SVM node and the results root so the new job shows in the tree straight
		// away.
		userdata.getClusResults().getChild("SVM").setShowChildren(true);
		userdata.getClusResults().setShowChildren(true);

		String[] s = { userdata.getCurrentDataSet(), jobid };

		// ************* SAVE USERDATA IN SESSION ***********************
		session.setAttribute("userdata", userdata);

		// ALL_OK is returned only after the job, value object and tree node are all in place.
		return Constants.ALL_OK;
	}

	/**
	 * True only when the canonical path of file lies below directory. A separator is appended so
	 * that "/u/bob2/x" does not count as inside "/u/bob". Any IOException while resolving a path
	 * gives false.
	 */
	private static boolean isInsideDirectory(File directory, File file) {
		try {
			String directoryPath = directory.getCanonicalPath();
			if (!directoryPath.endsWith(File.separator)) {
				directoryPath = directoryPath + File.separator;
			}
			return file.getCanonicalPath().startsWith(directoryPath);
		} catch (IOException e) {
			return false;
		}
	}

	// ReadClassificationFile dialoge
	protected int[] ReadClassificationFile(ExpressionData expdata, File ClassificationFile) {
		// read classification file
		int[] Classes = new int[expdata.getExpmatrix().getRowDimension()];

		// Classes holds one label per matrix row, filled in file order.
		String WorkString = "";
		String Dummy;
		int Position = 0;
		int CurrentGene = 0;
		boolean ReturnValue = false;
		String Gene;
		String Value;
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(ClassificationFile.getPath())));
			try {
				// the first line is the header
				Dummy = in.readLine();
				// Only the header's first tab is used here, and the part after it is kept nowhere.
				if (Dummy != null) {
					WorkString = Dummy;
					Position = WorkString.indexOf('\t');
					WorkString = WorkString.substring(Position + 1, WorkString.length());
					Value = WorkString;
				}

				Dummy = in.readLine();

				// each line: gene id <TAB> class (1 or -1)
				while (Dummy != null) {
					WorkString = Dummy;
					Position = WorkString.indexOf('\t');
					Gene = WorkString.substring(0, Position);
					WorkString = WorkString.substring(Position + 1, WorkString.length());

					CurrentGene++;
					// Gene IDs must appear in exactly the matrix row order: the nth data line is
					// compared with the unique ID at index n-1.
					if (Gene.compareTo(expdata.getUniqueID(CurrentGene - 1)) != 0) {
						return null;
					}
					Value = WorkString;
					// The product is zero only when Value equals "1" or "-1". For "2":
					// compareTo("1") gives 1, compareTo("-1") gives '2'-'-' = 5, so the product is
					// 5 and the file is rejected.
					if (Value.compareTo("1") * Value.compareTo("-1") != 0) {
						return null;
					}
					Classes[CurrentGene - 1] = Integer.parseInt(Value);

					Dummy = in.readLine();
				}
				// A file with fewer lines than the matrix has genes fails here.
				if (CurrentGene != expdata.getNumberofgenes())
					return null;
				ReturnValue = true;

				return Classes;
			} catch (IOException ex) {

			}
		} catch (IOException e) {
		} finally {
			// The finally block closes the reader on every path, including the early null returns.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}

		// Reached after an IOException while opening or reading the file.
		return null;
	}
}
