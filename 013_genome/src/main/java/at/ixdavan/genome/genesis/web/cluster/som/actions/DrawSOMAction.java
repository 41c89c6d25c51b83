/*
 * Struts action that serves the views of a self-organising map clustering result for a logged-in
 * user, choosing the work by the "action" request parameter: one cluster picture, all clusters,
 * cluster info, job settings, centroid or expression plots, or a U-matrix picture. Most branches
 * first record the requested result file and job id on the session's UserData, because the helper
 * methods rebuild the SOM data file name from those two fields. Each branch reloads the SOM data
 * from the user's temp directory, hands drawing to inherited MainSOMAction helpers or
 * NewPictureDrawer, and forwards to a named view. Forms built for the view travel as the
 * "clusterform" or "info" request attribute.
 */
package at.ixdavan.genome.genesis.web.cluster.som.actions;

import at.ixdavan.genome.genesis.plugins.GenesisIOException;
import at.ixdavan.genome.genesis.web.action.SuperAction;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.cluster.som.SOMData;
import at.ixdavan.genome.genesis.web.cluster.som.SOMValueObject;
import at.ixdavan.genome.genesis.web.cluster.som.form.SOMForm;
import at.ixdavan.genome.genesis.web.drawer.NewPictureDrawer;
import at.ixdavan.genome.genesis.web.exception.ClusterResultNotFoundException;
import at.ixdavan.genome.genesis.web.exception.DatasetCorruptException;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.worker.FileWorker;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action class for creating and drawing of the different SOM representations
 * uses other classes that perform the calculations and painting
 */
public class DrawSOMAction extends MainSOMAction
{

	public DrawSOMAction()
	{
	}

	/**
	 * Without a UserData in the session, or when the user-management check fails, the user goes to
	 * "logon". Unknown actions, bad file names and a jobinfo request without saved settings all
	 * end in a null forward.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		ServletContext context = this.getServlet().getServletContext();
		// The PLUGIN1 servlet init parameter is passed on unchanged to the helpers that load the
		// expression matrix or draw pictures.
		String plugin1 = context.getInitParameter("PLUGIN1");

		//get session and instances
		HttpSession session = request.getSession();
		UserData userdata = (UserData) session.getAttribute("userdata");

		////check for valid logon
		if (userdata != null && super.checkUserByUserManagement(session))
		{

			String action = request.getParameter("action");
			//			clean up
			super.cleanSession(session);
			// Both values are later joined into file system paths, so any value holding a path
			// separator is rejected here. A missing parameter passes this check, and the jobinfo
			// branch tests for null itself.
			if (!isFileName(request.getParameter("file")) || !isFileName(request.getParameter("jobid")))
			{
				// A null forward tells Struts that no view is rendered for this request.
				return null;
			}
			if (action != null)
			{
				if (action.equals("showresult"))
				{ //in case the treeviewer tree was clicked						
					System.out.println("JO -> [DrawSOMAction] @perform showresult");

					String file = request.getParameter("file");
					String jobid = request.getParameter("jobid");
					String cluster = request.getParameter("node");
					// The node parameter holds the grid position as "x|y", so "2|3" yields x=2 and
					// y=3. If a token is missing or not a number, the exception is printed and the
					// values parsed so far stay, so "4" yields x=4 and y=0.
					StringTokenizer t = new StringTokenizer(cluster, "|");
					int CurrentClusterX = 0;
					int CurrentClusterY = 0;
					try
					{
						CurrentClusterX = Integer.parseInt(t.nextToken());
						CurrentClusterY = Integer.parseInt(t.nextToken());
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					System.out.println("JO -> [DrawSOMAction] @perform showresult x:" + CurrentClusterX + " y:" + CurrentClusterY);

					userdata.setCurrentResultFile(file);
					userdata.setCurrentResultId(jobid);
					session.setAttribute("userdata", userdata);

					
					SOMData somData = new SOMData();
					// The SOM file is named from the result file without ".txt" plus the job id,
					// so file "data.txt" with job "17" gives "data17" with extension ".som".
					// replaceAll reads ".txt" as a regular expression, so any one character
					// followed by "txt" is removed.
					somData.loadSOMData(Constants.PATH_TO_USER_DIR + userdata.getName() + "/temp", userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId(), ".som");

					// The cached picture name joins x and y with "_", as MainSOMAction draws it. The
					// image ID from the loaded SOM data is part of the name, so images from another
					// result get a different file. The result is only used to decide whether to
					// redraw.
					File picture = new File(Constants.PATH_TO_WEBAPP + userdata.getName() + "/temp/Cl" + CurrentClusterX + "_" + CurrentClusterY + file.replaceAll(".txt", "") + jobid
					                          + somData.getImageID(CurrentClusterX, CurrentClusterY) + "0.gif");
					// The redraw flag is true only when the cached picture file for this cluster
					// is missing.
					drawSOMResult(request,session, !picture.exists(), CurrentClusterX, CurrentClusterY, userdata, plugin1,somData);
					return mapping.findForward("/main/newtabbedpane");
				}
				else if (action.equals("showall"))
				{ //in case the overview was clicked						
					String file = request.getParameter("file");
					String jobid = request.getParameter("jobid");
					userdata.setCurrentResultFile(file);
					userdata.setCurrentResultId(jobid);
					session.setAttribute("userdata", userdata);

					SOMData somdata = new SOMData();					
					somdata.loadSOMData(Constants.PATH_TO_USER_DIR + userdata.getName() + "/temp", userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId(), ".som");
					// The result of checkExistingImages is passed on as the draw flag, so
					// drawAllSOMClusters decides from it whether to repaint.
					boolean draw = super.checkExistingImages(somdata, userdata);
					super.drawAllSOMClusters(request, session, draw, userdata, plugin1,somdata);
					return mapping.findForward("/som/somoverview");
				}
				else if (action.equals("info"))
				{ //in case the info text was clicked						
					String file = request.getParameter("file");
					String jobid = request.getParameter("jobid");
					String cluster = request.getParameter("node");
					StringTokenizer t = new StringTokenizer(cluster, "|");
					int CurrentClusterX = 0;
					int CurrentClusterY = 0;
					try
					{
						CurrentClusterX = Integer.parseInt(t.nextToken());
						CurrentClusterY = Integer.parseInt(t.nextToken());
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					System.out.println("JO -> [DrawSOMAction] @perform info x:" + CurrentClusterX + " y:" + CurrentClusterY);

					// If either the job id or the file differs, both fields are overwritten
					// together, so they always name the same result. After the first block has
					// run, the second finds the file equal and does nothing.
					if (!userdata.getCurrentResultId().equals(jobid))
					{
						userdata.setCurrentResultFile(file);
						userdata.setCurrentResultId(jobid);
						session.setAttribute("userdata", userdata);
					}
					if (!userdata.getCurrentResultFile().equals(file))
					{
						userdata.setCurrentResultFile(file);
						userdata.setCurrentResultId(jobid);
						session.setAttribute("userdata", userdata);
					}

					showInfo(request, session, CurrentClusterX, CurrentClusterY, userdata, plugin1);
					return mapping.findForward("/main/newtabbedpane");
				}
				else if (action.equals("jobinfo"))
				{ //in case the info link was clicked	
					// if is coming from treeviewer:
					String file = request.getParameter("file");
					String jobid = request.getParameter("jobid");
					// This branch reads the stored settings rather than SOM files, so it needs
					// both names and returns a null forward without them.
					if (file == null || jobid == null)
					{
						return null;
					}
					userdata.setCurrentResultFile(file);
					userdata.setCurrentResultId(jobid);
					session.setAttribute("userdata", userdata);
					// The settings of the result are found in the user's result tree under the
					// "SOM" child, then by file name and job id.
					SOMValueObject som_values = (SOMValueObject) userdata.getClusResults().getChild("SOM").getChild(file, jobid).getValueObject();
					// When no settings object is stored, the branch falls through to the null
					// forward at the end of execute.
					if (som_values != null)
					{
						SOMForm somform = new SOMForm();
						som_values.loadFormWithValues(somform);
						request.setAttribute("info", somform);
						return mapping.findForward("/som/sominfo");
					}
				}
				else if (action.equals("centroid") || action.equals("expression"))
				{ //in case the centroid/expression link was clicked	
					String file = request.getParameter("file");
					String jobid = request.getParameter("jobid");
					String cluster = request.getParameter("node");
					StringTokenizer t = new StringTokenizer(cluster, "|");
					int CurrentClusterX = 0;
					int CurrentClusterY = 0;
					try
					{
						CurrentClusterX = Integer.parseInt(t.nextToken());
						CurrentClusterY = Integer.parseInt(t.nextToken());
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					System.out.println("JO -> [DrawSOMAction] @perform info x:" + CurrentClusterX + " y:" + CurrentClusterY);

					if (!userdata.getCurrentResultId().equals(jobid))
					{
						userdata.setCurrentResultFile(file);
						userdata.setCurrentResultId(jobid);
						session.setAttribute("userdata", userdata);
					}
					if (!userdata.getCurrentResultFile().equals(file))
					{
						userdata.setCurrentResultFile(file);
						userdata.setCurrentResultId(jobid);
						session.setAttribute("userdata", userdata);
					}

					// Both plot kinds are written under the same base name. Only the mode constant
					// differs, and it later selects page 3 or page 4 of the form.
					if (action.equals("centroid"))
						createExpressionPlots(request, session, Constants.MODE_CENTROID_VIEW, CurrentClusterX, CurrentClusterY, "expressionplot" + Constants.IMAGE_TYPE
						                                                                                                                        , userdata);
					else if (action.equals("expression"))
						createExpressionPlots(request, session, Constants.MODE_EXPRESSION_VIEW, CurrentClusterX, CurrentClusterY, "expressionplot" + Constants.IMAGE_TYPE
						                                                                                                                         , userdata);

					return mapping.findForward("/main/newtabbedpane");
				}
				else if (action.equals("somviscolor"))
				{ //in case the som visualisation color link was clicked	
					String file = request.getParameter("file");
					String jobid = request.getParameter("jobid");
					// Unlike the branches above, file and id are updated one at a time here, and
					// UserData is stored back into the session only after the picture has been
					// drawn.
					if (!userdata.getCurrentResultId().equals(jobid))
					{
						userdata.setCurrentResultId(jobid);

					}
					if (!userdata.getCurrentResultFile().equals(file))
					{
						userdata.setCurrentResultFile(file);
					}
					drawSOMVisualisation("color", userdata, session, plugin1);
					// This relative path points at the picture that drawSOMVisualisation writes
					// into the web application temp directory under the same "umatrixcolor" name.
					userdata.setExpressionplot(Constants.RELATIVE_PATH_TO_USER_DIR + userdata.getName() + "/temp/umatrixcolor" + Constants.IMAGE_TYPE);
					session.setAttribute("userdata", userdata);
					return mapping.findForward("expressionplots");
				}
				else if (action.equals("somvisdistance"))
				{ //in case the som visualisation distance link was clicked	
					String file = request.getParameter("file");
					String jobid = request.getParameter("jobid");
					if (!userdata.getCurrentResultId().equals(jobid))
					{
						userdata.setCurrentResultId(jobid);
					}
					if (!userdata.getCurrentResultFile().equals(file))
					{
						userdata.setCurrentResultFile(file);
					}
					drawSOMVisualisation("distance", userdata, session, plugin1);
					// This path matches the "umatrixdistance" name that drawSOMVisualisation uses
					// in distance mode.
					userdata.setExpressionplot(Constants.RELATIVE_PATH_TO_USER_DIR + userdata.getName() + "/temp/umatrixdistance" + Constants.IMAGE_TYPE);
					session.setAttribute("userdata", userdata);
					return mapping.findForward("expressionplots");
				}
			}
			return null;
		}
		else
		{
			return mapping.findForward("logon");

		}
	}

	private static boolean isFileName(String value)
	{
		// A null value counts as acceptable. Any other value passes only if it holds neither '/'
		// nor '\\' and File.getName returns it unchanged, so "data.txt" passes while "../x" and
		// "a\\b" fail.
		return value == null || (value.indexOf('/') < 0 && value.indexOf('\\') < 0 && new File(value).getName().equals(value));
	}

	/**
	 * creates expression plots for current cluster result in given mode
	 * (centroid of expression plots) the new created expression plot is writen
	 * in a picture with the given name the image pictures in a temp directory in
	 * the users web application directory and puts the form for the new view of
	 * the expression plots into the request
	 */
	protected void createExpressionPlots(HttpServletRequest request, HttpSession session, int mode, int CurrentClusterX, int CurrentClusterY, String filename, UserData userdata)
			throws ClusterResultNotFoundException
	{
		// Earlier plots whose names contain the base name without the image extension are deleted
		// from the user's web temp directory first. Adding the current time in milliseconds then
		// gives the new plot a name distinct from every deleted one.
		FileWorker.deleteAllFilesContainingString(filename.replaceAll(Constants.IMAGE_TYPE, ""), Constants.PATH_TO_WEBAPP + userdata.getName() + "/temp", Constants.IMAGE_TYPE, true);
		filename = filename.replaceAll(Constants.IMAGE_TYPE, "") + System.currentTimeMillis() + Constants.IMAGE_TYPE;
		// The expression matrix is taken from the session as it stands. Unlike showInfo, this
		// method does not call checkExpressionMatrix first.
		ExpressionData expdata = (ExpressionData) session.getAttribute("expressionmatrix");
		SOMData somData = new SOMData();		
		somData.loadSOMData(Constants.PATH_TO_USER_DIR + userdata.getName() + "/temp", userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId(), ".som");
		// The first vector holds the cluster at (x, y) taken from the SOM clusters, and the second
		// holds the code vector for the same node. Both are handed to the painter.
		Vector Cluster1 = somData.getSOMClusters().GetVector(CurrentClusterX, CurrentClusterY);
		Vector Cluster2 = somData.getSOMCodes().GetVector(CurrentClusterX, CurrentClusterY);

		// The painter receives the user's web application directory and the bare file name, while
		// the view receives the relative path including "/temp/".
		String url = Constants.PATH_TO_WEBAPP + userdata.getName();
		String plot = Constants.RELATIVE_PATH_TO_USER_DIR + userdata.getName() + "/temp/" + filename;
		userdata.setExpressionplot(plot);
		session.setAttribute("userdata", userdata);
		NewPictureDrawer.paintExpression(expdata, mode, url, filename, Cluster1, Cluster2);

		SOMForm somform = getSomFormForResult(CurrentClusterX, CurrentClusterY, userdata);

		if (mode == Constants.MODE_CENTROID_VIEW)
			somform.setPage("3");
		else if (mode == Constants.MODE_EXPRESSION_VIEW)
			somform.setPage("4");

		request.setAttribute("clusterform", somform);
	}

	/**
	 * showInfo creates the new form with all neccessary information for a
	 * specific cluster result and puts this jusst created form into the servlet
	 * request
	 */
	protected void showInfo(HttpServletRequest request, HttpSession session, int CurrentClusterX, int CurrentClusterY, UserData userdata, String plugin1)
			throws ClusterResultNotFoundException, GenesisIOException, DatasetCorruptException
	{
		SOMForm somform = getSomFormForResult(CurrentClusterX, CurrentClusterY, userdata);		
		SOMData somData = new SOMData();
		somData.loadSOMData(Constants.PATH_TO_USER_DIR + userdata.getName() + "/temp", userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId(), ".som");				
		// The dimension of the cluster vector is used as its gene count. It is shown as the
		// progress value and divided by the total gene count to get a share.
		int dimension = somData.getSOMClusters().GetDimension(CurrentClusterX, CurrentClusterY);
		System.out.println("JO -> [DrawSOMAction] @showInfo: int dimension from SOMClusters " + dimension);
		somform.setProgress("" + dimension);
		((SuperAction)this).checkExpressionMatrix(session, userdata, plugin1);
		ExpressionData expdata = (ExpressionData) session.getAttribute("expressionmatrix");
		int numberOfGenes = expdata.getNumberofgenes();
		System.out.println("JO -> [DrawSOMAction] @showInfo: numberOfGenes " + numberOfGenes);
		// Example: 25 genes in a cluster out of 400 gives 6.25, which Math.round turns into 6;
		// stored as a float, it is shown as "6.0 %". With zero genes, the float division yields
		// Infinity or NaN and throws no exception.
		float result = ((float) dimension) / ((float) numberOfGenes) * (float) 100;
		System.out.println("JO -> [DrawSOMAction] @showInfo: result " + result);
		float share = Math.round(result);
		System.out.println("JO -> [DrawSOMAction] @showInfo: share " + share);
		somform.setImage("" + share + " %");
		somform.setPage("2");
		request.setAttribute("clusterform", somform);
	}
	
	/**
	 * this method calculates the self organising map visualisation
	 * it calculates an u-Matrix colour or u-Matrix distance visualisation, depending on mode, and writes it to disc
	 *
	 */
	protected void drawSOMVisualisation(String mode, UserData userdata, HttpSession session, String plugin)  throws ClusterResultNotFoundException, DatasetCorruptException, GenesisIOException
	{		
		// The SOM data is read from the user directory, but the pictures are written into the web
		// application temp directory, where the paths set in execute point.
		super.checkExpressionMatrix(session, userdata, plugin);
		SOMData somdata = new SOMData();
		String url = Constants.PATH_TO_USER_DIR + userdata.getName() + "/temp";
		somdata.loadSOMData(url, userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId(), ".som");
		url = Constants.PATH_TO_WEBAPP + userdata.getName() + "/temp";
				
		// Only the mode strings "color" and "distance" draw anything; any other mode writes no
		// file.
		if (mode.equals("color"))
		    NewPictureDrawer.drawUMatrixColor(somdata,"umatrixcolor", url);	
		
		if (mode.equals("distance"))
			NewPictureDrawer.drawUMatrixDistance(somdata,"umatrixdistance", url);
	    
	}
	
}
