/*
 * Struts action that works on the clusters of a finished SVM job in the user's result tree. The
 * "makepublic" step stores a KMCForm describing the chosen cluster under the session key "cluster"
 * and shows the colour page. A later "selected" request reads that form back, parses the colour,
 * marks the cluster and redraws the images. "deletepublic" repeats the marking with no colour, and
 * "savecluster" puts the cluster's gene Vector under the same session key and opens the save
 * dialog. Every step finds the cluster as element number node of the content of the SVM child
 * identified by file and job id.
 */
package at.ixdavan.genome.genesis.web.cluster.svm.actions;

import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.cluster.kmc.form.KMCForm;
import at.ixdavan.genome.genesis.web.openfile.FileForm;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.worker.FileWorker;

import java.awt.Color;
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
 * This class marks, unmarks and saves the clusters of an SVM calculation
 * 
 */
public class SVMClusterAction extends MainSVMAction {
	/**
	 * Handles the cluster actions given by the parameter "action"
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		System.out.println("JO -> [ReadSVMAction] @execute: ");

		// ********** INITIALIZE USER ITEMS ***********************************
		HttpSession session = request.getSession();
		UserData userdata = (UserData) session.getAttribute("userdata");

		// Clears attributes left over from other dialogs so the pages here do not show stale
		// files, errors, settings or an SVM form.
		session.removeAttribute("files"); // if user press "save file", but had
		// coming from open dialog
		session.removeAttribute("errors");
		session.removeAttribute("algosettings");
		session.removeAttribute("SVMForm");

		ServletContext servletContext = this.servlet.getServletContext();
		String plugin1 = servletContext.getInitParameter("PLUGIN1");

		// ***************************************************************
		// USERDATA IS NULL -> SESSION TIMED OUT -> LOGIN PAGE SHALL BE
		// DISPLAYED
		// check if a user is logged on
		if (userdata != null && super.checkUserByUserManagement(session)) {
			// the page to generate is defined by the parameter "action"
			String action = request.getParameter("action");
			// A missing action, or one not handled below, ends at return null with no forward.
			if (action != null) {
				if (action.equals("makepublic")) {
					String mode = request.getParameter("node");
					String file = request.getParameter("file");
					String treeid = request.getParameter("id"); // JobId
					// The colour choices for the marking page come from the superclass.
					Vector colors = getColors();

					KMCForm kmcform = new KMCForm();
					kmcform.setLink(Constants.WEB_APP_NAME + "/svm/svmclusteraction.do");
					// The cluster number comes from the "node" parameter, and Integer.parseInt
					// throws if it is not numeric.
					kmcform.setCurrentCluster(Integer.parseInt(mode));
					kmcform.setColors(colors);
					kmcform.setJobId(treeid);
					kmcform.setJobName(file);

					// This form is the only link between this request and the following "selected"
					// request.
					session.setAttribute("cluster", kmcform);

					return mapping.findForward("markcluster");
				} else if (action.equals("selected")) {
					Object storedCluster = session.getAttribute("cluster");
					// The key may be missing or may hold the gene Vector that "savecluster" stored
					// under the same name; in either case the user is sent to the welcome page.
					if (!(storedCluster instanceof KMCForm)) {
						return mapping.findForward("welcome");
					}
					KMCForm kmcform = (KMCForm) storedCluster;
					// Removed once read, so a repeated "selected" request finds nothing and goes
					// to welcome.
					session.removeAttribute("cluster");
					String file = kmcform.getJobName();
					String treeid = kmcform.getJobId();
					int mode = kmcform.getCurrentCluster();
					String color = request.getParameter("color");
					// The colour is expected as six hex digits "RRGGBB". For example, "FF8000"
					// gives r=255, g=128, b=0.
					String R = color.substring(0, 2);
					String G = color.substring(2, 4);
					String B = color.substring(4, 6);

					int r = 0;
					int g = 0;
					int b = 0;
					// If parsing fails, every component from the failing one onward stays 0.
					try {
						r = Integer.parseInt(R, 16); // get R
						g = Integer.parseInt(G, 16);
						b = Integer.parseInt(B, 16);
					} catch (Exception e) {
						e.printStackTrace();
					}

					Color ClusterColor = new Color(r, g, b);

					// MARK THE CLUSTERS IN HEATMAP ****************
					// MARK THE CLUSTERS IN HEATMAP ****************
					// MARK THE CLUSTERS IN HEATMAP ****************
					// DELETE OLD IMAGES
					FileWorker.deleteAllFilesContainingString(userdata.getCurrentResultFile(), Constants.PATH_TO_WEBAPP
							+ userdata.getName() + "/temp", Constants.IMAGE_TYPE, true);

					// Old images of the current result file were deleted first, so the drawing
					// step renders them again with the new marking.
					String error_string = setPublicSVMCluster(session, userdata, mode, file, treeid, ClusterColor);
					if (error_string != null) {
						// display error message
						ActionErrors errors = new ActionErrors();
						errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError(error_string));
						super.saveErrors(request, errors);

						return mapping.findForward("welcome");
					}

					// DRAW EXPRESSION IMAGES
					error_string = drawSVMExpressionImages(request, session, userdata, treeid, file, plugin1, mode);
					if (error_string != null) {
						// display error message
						ActionErrors errors = new ActionErrors();
						errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError(error_string));
						super.saveErrors(request, errors);

						return mapping.findForward("welcome");
					}

					if (error_string == null) {
						return mapping.findForward("/svm/clusterimage");
					}
				} else if (action.equals("deletepublic")) {
					int mode = Integer.parseInt(request.getParameter("node"));
					String file = request.getParameter("file");
					String treeid = request.getParameter("id"); // JobId

					// MARK THE CLUSTERS IN HEATMAP ****************
					// MARK THE CLUSTERS IN HEATMAP ****************
					// MARK THE CLUSTERS IN HEATMAP ****************
					// DELETE OLD IMAGES
					FileWorker.deleteAllFilesContainingString(userdata.getCurrentResultFile(), Constants.PATH_TO_WEBAPP
							+ userdata.getName() + "/temp", Constants.IMAGE_TYPE, true);

					// A null colour is passed where "selected" passes the chosen one.
					String error_string = setPublicSVMCluster(session, userdata, mode, file, treeid, null);
					if (error_string != null) {
						// display error message
						ActionErrors errors = new ActionErrors();
						errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError(error_string));
						super.saveErrors(request, errors);

						return mapping.findForward("welcome");
					}

					// DRAW EXPRESSION IMAGES
					error_string = drawSVMExpressionImages(request, session, userdata, treeid, file, plugin1, mode);
					if (error_string != null) {
						// display error message
						ActionErrors errors = new ActionErrors();
						errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError(error_string));
						super.saveErrors(request, errors);

						return mapping.findForward("welcome");
					}

					if (error_string == null) {
						return mapping.findForward("/svm/clusterimage");
					}
				} else if (action.equals("savecluster")) {
					String mode = request.getParameter("node");
					String file = request.getParameter("file");
					String treeid = request.getParameter("id"); // JobId

					int currentCluster = Integer.parseInt(mode);
					// The cluster is element node of the tree node content, the same indexing that
					// setPublicSVMCluster uses.
					Vector cluster = (Vector) userdata.getClusResults().getChild("SVM").getChild(file,
							treeid).getContent().get(currentCluster);

					// Replaces any KMCForm stored under "cluster" with this gene Vector.
					session.setAttribute("cluster", cluster);
					super.readFilesInDirectory(request, userdata, file);

					FileForm fileform = new FileForm();
					fileform.setInfomessage("save.null");
					// Proposed file name: "data.txt" with node "2" becomes "data_cluster2.txt".
					fileform.setFile(file.replaceAll(".txt", "") + "_cluster" + mode + ".txt");
					fileform.setAction("/savefile.do?action=savecluster");
					request.setAttribute("FileForm", fileform);

					return mapping.findForward("havetosave");
				}
			}

			return null;
		}
		return mapping.findForward("logon");
	}

	/**
	 * Returns a message key on failure or null on success. A null element at index mode gives
	 * "error.svm.tree.problem". An index outside the Vector makes Vector.get throw, so this check
	 * only catches a stored null.
	 */
	private String setPublicSVMCluster(HttpSession session, UserData userdata, int mode, String file, String treeid,
			java.awt.Color color) {
		Vector genes = (Vector) userdata.getClusResults().getChild("SVM").getChild(file, treeid)
				.getContent().get(mode);

		if (genes == null) {
			return "error.svm.tree.problem";
		}

		setPublicCluster(session, userdata, mode, color, genes);

		return null;
	}
}
