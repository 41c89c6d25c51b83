/*
 * Handles the K-means clustering page as a Struts action. The "action" request parameter picks one
 * of five steps. With no action, the page either forces a save of the modified dataset or shows an
 * empty form. "calculate" submits a job and adds its tree node. "KMC" or "ready" records the
 * chosen result and polls its progress, and "fetch" pulls the finished result, writes it to a
 * ".kmc" file in the user's temp directory and draws it. The session attributes "userdata",
 * "expressionmatrix" and "algosettings" carry state between requests, and the result file and id
 * set by the "KMC" step are what polling and fetching read.
 */
package at.ixdavan.genome.genesis.web.cluster.kmc.actions;

import at.ixdavan.genome.genesis.plugins.GenesisIOException;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.TreeNode;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.cluster.kmc.KMCData;
import at.ixdavan.genome.genesis.web.cluster.kmc.KMCValueObject;
import at.ixdavan.genome.genesis.web.cluster.kmc.form.KMCForm;
import at.ixdavan.genome.genesis.web.exception.DatasetCorruptException;
import at.ixdavan.genome.genesis.web.exception.OutOfMemoryException;
import at.ixdavan.genome.genesis.web.exception.ServerNotAvailableException;
import at.ixdavan.genome.genesis.web.openfile.FileForm;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.worker.ExpressionDataWorker;
import at.ixdavan.genome.genesis.web.worker.TreeNodeWorker;

import java.io.File;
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

public class KMCAction
		extends MainKMCAction
{
	/**
	 * Set from the PLUGIN1 context init parameter at each execute call and handed on to the
	 * expression-data and drawing helpers; it stays null when the parameter is unset.
	 */
	private String	plugin1	= null;

	public KMCAction()
	{
		super();
	}

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception
	{
		System.out.println("JO -> [KMCAction] @execute: KMCActionclass id: ");

		HttpSession session = request.getSession();
		UserData userdata = (UserData) session.getAttribute("userdata");

		super.cleanSession(session);

		ServletContext context = servlet.getServletContext();
		plugin1 = (String) context.getInitParameter("PLUGIN1");
		if (plugin1 == null) {
		}

		ActionForward forward = null;

		// Users with no session data, or rejected by the user management, go to the logon page; an
		// action value matched by no branch below returns a null forward.
		if (userdata != null && super.checkUserByUserManagement(session))
		{

			String action = request.getParameter("action");

			if (action == null)
			{

				ExpressionDataWorker.updateExpressionData(session, userdata,
						plugin1);

				ExpressionData expdata = (ExpressionData) session
						.getAttribute("expressionmatrix");

				// A non-empty history sends the user to the save page first, with a suggested name
				// built from the dataset name and history size: "yeast.txt" with two history
				// entries gives "yeast_2.txt".
				if (expdata.getHistory() != null
						&& expdata.getHistory().size() > 0)
				{
					FileForm fileform = new FileForm();
					fileform.setAlgorithmus("KMC");
					String file = userdata.getCurrentDataSet().replaceAll(
							".txt", "")
							+ "_" + expdata.getHistory().size() + ".txt";

					fileform.setFile(file);
					request.setAttribute("FileForm", fileform);

					super.readFilesInDirectory(request, userdata, file);
					forward = mapping.findForward("havetosave");
					return forward;
				}

				KMCForm kmcform = new KMCForm();
				request.setAttribute("KMCForm", kmcform);
				forward = mapping.getInputForward();
				return forward;

			}

			// starting the KMC calculation
			else if (action.equals("calculate"))
			{
				System.out
						.println("JO -> [KMCAction] @execute: starting calculation ");
				// The form bound by the mapping is cast to KMCForm, so this branch needs a mapping
				// whose form bean is a KMCForm.
				startCalculation(session, userdata, (KMCForm) form);
				forward = mapping.findForward("kmccalculating");
				return forward;
			}

			// user checks back from selecting node or from calculating page
			else if (action.equals("KMC") || action.equals("ready"))
			{

				if (action.equals("KMC"))
				{
					// Both values are cut to their last path element before being stored, so
					// "a/b/run.txt" is kept as "run.txt".
					String file = baseName(request.getParameter("file"));
					String jobid = baseName(request.getParameter("jobid"));
					userdata.setCurrentResultFile(file);
					userdata.setCurrentResultId(jobid);
					session.setAttribute("userdata", userdata);
				}
				// If calculation was stopped display welcome page,
				// else display KMC calculation page
				ActionErrors errors = isSOMReadyYet(session, userdata);

				if (errors != null)
				{
					super.saveErrors(request, errors);
					// A stopped calculation ends on the welcome page with the error, and no
					// progress form is stored.
					forward = mapping.findForward("welcome");
				}
				else
				{
					forward = mapping.findForward("kmccalculating");
				}

			}

			// fetch the finished calculation
			else if (action.equals("fetch"))
			{
				// Drops the progress form stored by isSOMReadyYet while polling.
				session.removeAttribute("algosettings");

				// fetch result data
				try
				{
					fetchResultBack(request, session, userdata);
				}
				catch(GenesisIOException e)
				{
					ActionErrors errors = new ActionErrors();
					errors.add(ActionErrors.GLOBAL_MESSAGE,
							new ActionError("errors.missing.file", userdata
									.getCurrentResultFile()));

					super.saveErrors(request, errors);
					forward = mapping.findForward("welcome");

					return forward;
				}

				forward = mapping.findForward("/main/overview");

			}
			else if (action.equals("saved"))
			{
				KMCForm kmcform = new KMCForm();
				request.setAttribute("KMCForm", kmcform);
				forward = mapping.findForward("kmc");
			}

		}
		else
		{
			forward = mapping.findForward("logon");
		}
		return forward;
	}

	// reduces a name to its last path element
	private static String baseName(String name)
	{
		// Null passes through unchanged; otherwise only the final name element of the path is
		// returned.
		return name == null ? null : new File(name).getName();
	}

	// starts KMC calculation
	private void startCalculation(HttpSession session, UserData userdata,
			KMCForm form) throws ServerNotAvailableException
	{
		ExpressionData expdata = (ExpressionData) session
				.getAttribute("expressionmatrix");
		// Turns the chosen distance function name into its numeric code and stores it on the form,
		// which is then parsed back to serve as an int parameter and as the key for the distance
		// factor.
		form.setDistance(Integer.toString(super
				.getDistanceFunctionFromstring(form.getDistanceFunctionString())));

		int distance = Integer.parseInt(form.getDistance());

		// Positional layout read by the calculation service: samples, genes, clusters, iterations,
		// distance code; getFormFromVector reads clusters and iterations back from positions 2 and
		// 3.
		int[] intArray = { expdata.getNumberofsamples(),
				expdata.getNumberofgenes(),
				Integer.parseInt(form.getClusters()),
				Integer.parseInt(form.getIterations()), distance };

		boolean[] boolArray = { form.isAbsoluteDistance() };

		float[] floatArray = { expdata.getDistanceFactor(distance) };

		// Parameters are positional: 0 algorithm, 1 dataset, 2 user, 3 email, 4 matrix, 5 left
		// null, 6 ints, 7 booleans, 8 floats, 9 distance name.
		Vector Parameters = new Vector();
		Parameters.add(0, "KMC");
		Parameters.add(1, userdata.getCurrentDataSet());
		Parameters.add(2, userdata.getName());
		Parameters.add(3, userdata.getEmail());
		Parameters.add(4, expdata.GetVectorMatrix());
		Parameters.add(5, null);
		Parameters.add(6, intArray);
		Parameters.add(7, boolArray);
		Parameters.add(8, floatArray);
		Parameters.add(9, form.getDistanceFunctionString());

		// The returned job id is the key shared by the value object, the tree node and the job
		// table entry.
		String JOBID = super.getCalculationService().startCalculation(
				Parameters);

		KMCValueObject kmc_values = new KMCValueObject();
		kmc_values.loadWithFormValues(form, JOBID, userdata.getName(),
				userdata.getCurrentDataSet());

		// The node holds the job id and the value object; isSOMReadyYet and fetchResultBack find
		// it again with getChild(file, jobid) under the "KMC" branch.
		TreeNode kmcNode = new TreeNode(userdata.getCurrentDataSet(), 2);
		kmcNode.setAction("KMC");
		kmcNode.setLink(Constants.WEB_APP_NAME + "/kmc/kmcready.do");
		kmcNode.setImage("images.tree.calculation");
		kmcNode.setHasLink(true);
		kmcNode.setIsClosable(true);
		kmcNode.setJobID(JOBID);
		kmcNode.setValueObject(kmc_values);
		userdata.getClusResults().getChild("KMC").addChild(kmcNode);
		userdata.getClusResults().setShowChildren(true);
		userdata.getClusResults().getChild("KMC").setShowChildren(true);
		session.setAttribute("userdata", userdata);

		// save kmc calculation to the job table
		super.getJobService().addJob("KMC", userdata.getName(),
				kmc_values.getJobname(), JOBID, kmc_values);
	}

	// if calculation was stopped return errors, else null
	private ActionErrors isSOMReadyYet(HttpSession session, UserData userdata)
			throws ServerNotAvailableException
	{
		// These are the values stored by the "KMC" branch of execute.
		String file = userdata.getCurrentResultFile();
		String jobid = userdata.getCurrentResultId();

		KMCValueObject kmc_values = (KMCValueObject) userdata.getClusResults()
				.getChild("KMC").getChild(file, jobid).getValueObject();

		KMCForm kmcform = new KMCForm();
		kmc_values.loadFormWithValues(kmcform);

		Vector progress = super.getCalculationService().getCalculationProgress(
				jobid);

		// Progress layout: 0 is the elapsed time text, 1 is an int[] with the percent at 0, 2 is a
		// boolean[] holding ready and stopped, and a fifth entry, when present, is a progress
		// text.
		int[] inArray = (int[]) progress.get(1);
		boolean[] boolArray = (boolean[]) progress.get(2);

		kmcform.setCalculationTime((String) progress.get(0));
		kmcform.setProgress(Integer.toString(inArray[0]) + " %");
		kmcform.setJobId(jobid);
		kmcform.setJobName(file);
		if (progress.size() == 5)
		{
			kmcform.setProgressstring((String) progress.get(4));
		}

		// The ready flag is set first, but a stopped job still returns errors and leaves the form
		// out of the session.
		if (boolArray[0])
		{
			kmcform.setReady("true");
		}
		if (boolArray[1])
		{
			ActionErrors errors = new ActionErrors();
			errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError(
					"errors.calculation.stopped"));
			return errors;
		}

		session.setAttribute("algosettings", kmcform);
		return null;
	}

	// returns a KMCForm filled with calculation parameters
	private KMCForm getFormFromVector(Vector settings)
	{
		KMCForm form = new KMCForm();

		// Settings index 2 holds an int[] in the same order as the one built in startCalculation.
		int[] intArray = (int[]) settings.get(2);

		form.setClusters(Integer.toString(intArray[2]));
		form.setIterations(Integer.toString(intArray[3]));
		form.setDistanceFunctionString((String) settings.get(3));

		return form;
	}

	// fetches the result of the current selected node
	private void fetchResultBack(HttpServletRequest request,
			HttpSession session, UserData userdata)
			throws OutOfMemoryException, ServerNotAvailableException,
			DatasetCorruptException, GenesisIOException
	{
		String file = userdata.getCurrentResultFile();
		String jobid = userdata.getCurrentResultId();

		Vector result = super.getCalculationService().getCalculationResult(
				"KMC", jobid);

		super.checkExpressionMatrix(session, userdata, plugin1);

		KMCData kmcdata = getKMCDataFromResult(result);

		kmcdata.setOwner(userdata.getName());
		String url = Constants.PATH_TO_USER_DIR + userdata.getName() + "/temp";
		// The result name without ".txt" plus the job id names the file: "yeast.txt" and job "J42"
		// give "yeastJ42.kmc" in the user's temp directory. KMCClusterAction builds the same name
		// to load it.
		String kmcdatafile = userdata.getCurrentResultFile().replaceAll(".txt",
				"")
				+ userdata.getCurrentResultId();

		kmcdata.serializeKMCData(url, kmcdatafile, ".kmc");

		// Cluster 1 is set as current, and the result's tree node receives the cluster count.
		kmcdata.setCurrentCluster(1);
		TreeNodeWorker.addKMCResultToTreeNode(userdata.getClusResults()
				.getChild("KMC").getChild(file, jobid), kmcdata
				.getNumberOfClusters());

		// put the modified user data in the session
		session.setAttribute("userdata", userdata);

		// draw all clusters of the result
		super.drawAllKMCClusters(request, session, userdata, true, plugin1,
				kmcdata);
	}

	private KMCData getKMCDataFromResult(Vector result)
	{
		KMCData kmcdata = new KMCData();
		// Result layout: 0 is the Vector of clusters, 1 an int[] with the iteration count, 3 a
		// boolean[] with the converged flag and 4 a long[] with the time; index 2 is not read.
		kmcdata.setClusters((Vector) result.get(0));

		int[] intArray = (int[]) result.get(1);

		boolean[] boolArray = (boolean[]) result.get(3);

		long[] longArray = (long[]) result.get(4);

		kmcdata.setIterations(intArray[0]);
		// The cluster count comes from the clusters actually returned, not from the requested
		// number.
		kmcdata.setNumberOfClusters(kmcdata.getClusters().size());
		kmcdata.setConverged(boolArray[0]);
		kmcdata.setCalculationTime(longArray[0]);

		return kmcdata;
	}

}
