/*
 * Acts on single clusters of a fetched K-means result, loading it from the ".kmc" file that the
 * fetch step of KMCAction wrote. "savecluster" stores the cluster's gene vector under the session
 * key "cluster" and opens the save page. "makepublic" stores a KMCForm under that same key.
 * "selected" reads that form once, parses the chosen colour and marks the cluster in the
 * expression matrix, while "deletepublic" unmarks it. Both then delete cached images and redraw.
 * setPublicCluster does the marking by keeping one pointer per gene plus a list of whole clusters
 * on the session's expression data.
 */
package at.ixdavan.genome.genesis.web.cluster.kmc.actions;

import at.ixdavan.genome.genesis.web.WebGeneCluster;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.cluster.kmc.KMCData;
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

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class KMCClusterAction
		extends MainKMCAction
{

	public KMCClusterAction()
	{
		super();
	}

	public ActionForward execute(ActionMapping mapping,
		                         ActionForm form,
		                         HttpServletRequest request,
		                         HttpServletResponse response) throws Exception
	{

		HttpSession session = request.getSession();
		UserData userdata = (UserData) session.getAttribute("userdata");

		// The "cluster" attribute is kept here, since "selected" needs the form that "makepublic"
		// stored under it.
		session.removeAttribute("files");
		session.removeAttribute("errors");
		session.removeAttribute("algosettings");
		session.removeAttribute("SVMForm");
		
		ServletContext context = servlet.getServletContext();
		String plugin1 = (String) context.getInitParameter("PLUGIN1");

		ActionForward forward = null;
		if (userdata != null && super.checkUserByUserManagement(session))
		{
			String action = request.getParameter("action");
			// The cluster number is 1-based and parsed with parseInt, so a missing or non-numeric
			// value throws in the branches that use it.
			String cluster = request.getParameter("cluster");
			if (action != null)
			{
				if (action.equals("savecluster"))
				{
					String file = userdata.getCurrentResultFile();
					userdata.getCurrentResultId();

					int currentCluster = Integer.parseInt(cluster);
					KMCData kmcdata = new KMCData();
					kmcdata
							.loadKMCData(
									Constants.PATH_TO_USER_DIR
											+ userdata.getName() + "/temp",
									userdata.getCurrentResultFile().replaceAll(
											".txt", "")
											+ userdata.getCurrentResultId(),
									".kmc");

					// The 1-based cluster number becomes a 0-based index into the loaded clusters.
					Vector ClusterVector = (Vector) kmcdata.getClusters().get(
							currentCluster - 1);

					session.setAttribute("cluster", ClusterVector);

					super.readFilesInDirectory(request, userdata, file);

					FileForm fileform = new FileForm();
					fileform.setInfomessage("save.null");
					// For "yeast.txt" and cluster 3 the suggested name is "yeast_cluster3.txt".
					fileform.setFile(file.replaceAll(".txt", "") + "_cluster"
							+ currentCluster + ".txt");
					fileform.setAction("/savefile.do?action=savecluster");
					request.setAttribute("FileForm", fileform);

					forward = mapping.findForward("havetosave");
				}

				else if (action.equals("makepublic"))
				{
					System.out
							.println("JO -> [KMCClusterAction] @execute: action="
									+ action);
					int currentCluster = Integer.parseInt(cluster);

					Vector colors = super.getColors();

					KMCForm kmcform = new KMCForm();
					kmcform.setLink(kmcform.getSetlink());
					kmcform.setCurrentCluster(currentCluster);
					kmcform.setColors(colors);
					kmcform.setJobId(userdata.getCurrentResultId());
					kmcform.setJobName(userdata.getCurrentResultFile());

					// The same key holds a Vector after "savecluster", which the type check in
					// "selected" turns away.
					session.setAttribute("cluster", kmcform);
					forward = mapping.findForward("newmarkcluster");
				}

				else if (action.equals("deletepublic"))
				{
					int currentCluster = Integer.parseInt(cluster);

					KMCData kmcdata = new KMCData();
					kmcdata
							.loadKMCData(
									Constants.PATH_TO_USER_DIR
											+ userdata.getName() + "/temp",
									userdata.getCurrentResultFile().replaceAll(
											".txt", "")
											+ userdata.getCurrentResultId(),
									".kmc");
					
					// A null colour makes setPublicCluster unmark the cluster rather than mark it.
					setPublicCluster(session, userdata, currentCluster, null, kmcdata);

					// Images whose names contain the result name are deleted so that the redraw
					// below produces fresh ones.
					FileWorker.deleteAllFilesContainingString(userdata
							.getCurrentResultFile().replaceAll(".txt", ""),
							Constants.PATH_TO_WEBAPP + userdata.getName()
									+ "/temp", Constants.IMAGE_TYPE, true);

					super.drawKMCResult(request, session, userdata, true,
							currentCluster, plugin1, kmcdata);
					forward = mapping
							.findForward("/main/newtabbedpane");

				}

				else if (action.equals("selected"))
				{

					String color = request.getParameter("color");

					// The colour is read as six hex digits RRGGBB: "FF8000" gives 255, 128, 0. A
					// shorter string throws at substring, and a parse failure leaves the remaining
					// parts at 0.
					String R = color.substring(0, 2);
					String G = color.substring(2, 4);
					String B = color.substring(4, 6);

					// color values converted to integer
					int r = 0, g = 0, b = 0;
					try
					{
						r = Integer.parseInt(R, 16);
						g = Integer.parseInt(G, 16);
						b = Integer.parseInt(B, 16);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					Color ClusterColor = new Color(r, g, b);
					FileWorker.deleteAllFilesContainingString(userdata
							.getCurrentResultFile().replaceAll(".txt", ""),
							Constants.PATH_TO_WEBAPP + userdata.getName()
									+ "/temp", Constants.IMAGE_TYPE, true);

					// Guards against a missing form, or against the Vector left by "savecluster".
					if (!(session.getAttribute("cluster") instanceof KMCForm)) {
						return mapping.findForward("welcome");
					}
					KMCForm kmcform = (KMCForm) session.getAttribute("cluster");

					// Used once; a second "selected" request without a new "makepublic" leads back
					// to the welcome page.
					session.removeAttribute("cluster");

					int currentCluster = kmcform.getCurrentCluster();
					
					KMCData kmcdata = new KMCData();
					kmcdata
							.loadKMCData(
									Constants.PATH_TO_USER_DIR
											+ userdata.getName() + "/temp",
									userdata.getCurrentResultFile().replaceAll(
											".txt", "")
											+ userdata.getCurrentResultId(),
									".kmc");
					
					setPublicCluster(session, userdata, currentCluster, ClusterColor, kmcdata);

					super.drawKMCResult(request, session, userdata, true,
							currentCluster, plugin1, kmcdata);
					forward = mapping
							.findForward("/main/newtabbedpane");
				}

			}
		}
		else
		{
			forward = mapping.findForward("logon");
		}
		return forward;
	}

	/**
	 * Marks the cluster's genes with the colour, or clears them when the colour is null, on the
	 * session's expression data; the result is always Constants.ALL_OK.
	 */
	private int setPublicCluster(HttpSession session, UserData userdata,
			int currentCluster, Color color, KMCData kmcdata)
	{	
		ExpressionData expdata = (ExpressionData) session
				.getAttribute("expressionmatrix");
		
		Vector GlobalClusterPointers = expdata.getGlobalClusterPointers();
		// With fewer than two entries, one null is inserted per gene so that the set calls below
		// can index by gene number.
		if (GlobalClusterPointers.size() < 2)
		{
			for (int i = 0; i < expdata.getNumberofgenes(); i++)
			{
				GlobalClusterPointers.add(i, null);
			}
		}
		
		String jobid = userdata.getCurrentResultId();
		int length = jobid.length();

		WebGeneCluster rootCluster = new WebGeneCluster();
		// The id is the last six characters of the job id followed by the cluster number: a job id
		// ending "123456" and cluster 3 give 1234563. The job id needs at least six characters.
		String Clusterid = userdata.getCurrentResultId().substring(length - 6,
				length)
				+ Integer.toString(currentCluster);
		rootCluster.setClusterID(Integer.parseInt(Clusterid));

		Vector ClusterVector = (Vector) kmcdata.getClusters().get(
				currentCluster - 1);
		
		for(int i = 0; i < ClusterVector.size(); i++)
		{
			// Gene numbers are stored in the cluster vector as Float values.
			int CurrentGene = ((Float)ClusterVector.get(i)).intValue();
			
			// Each gene gets its own small cluster carrying the id and colour, while rootCluster
			// collects all of the genes.
			if (color != null)
			{	
				rootCluster.addElement(CurrentGene);
				rootCluster.setColor(color);
				WebGeneCluster dummy = new WebGeneCluster();
				dummy.setClusterID(Integer.parseInt(Clusterid));
				dummy.setColor(color);
				GlobalClusterPointers.set(CurrentGene, dummy);
			}
			else
			{
				GlobalClusterPointers.set(CurrentGene, null);
			}

		}

		// Unmarking also removes every whole cluster with this id from the global list.
		if (color == null)
		{
			Vector pointers = expdata.getGlobalClusters();
			for (int i = 0; i < pointers.size(); i++)
			{
				WebGeneCluster dummyCluster = (WebGeneCluster) pointers.get(i);

				if (Integer.parseInt(Clusterid) == dummyCluster
						.getClusterID())
				{
					pointers.remove(i);
					// stay on this index, the next element moved into it
					i--;
				}
			}
		}

		else
		{
			// Only the marking path adds the cluster and writes the pointer list back.
			expdata.getGlobalClusters().add(rootCluster);	
			expdata.setGlobalClusterPointers(GlobalClusterPointers);
		}

		session.setAttribute("expressionmatrix", expdata);

		return Constants.ALL_OK;
	}
}
