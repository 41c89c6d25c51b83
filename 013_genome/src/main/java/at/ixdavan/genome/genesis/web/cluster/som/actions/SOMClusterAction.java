/*
 * Handles the cluster actions a user triggers on a finished SOM result: saving one map node's
 * genes to a file, and marking or unmarking a node as a colored public cluster on the expression
 * data. Each request is routed on its "action" parameter. "makepublic" stores a SOMForm under the
 * session key "cluster" and shows a color picker, and the later "selected" call reads that form
 * back, so these two must come in that order. Marking and unmarking both go through
 * makeClusterPublic, which reloads the serialized ".som" file, edits the session's expression
 * matrix and SOM pointer grid, and writes the file back before the result image is redrawn.
 */
package at.ixdavan.genome.genesis.web.cluster.som.actions;

import at.ixdavan.genome.genesis.plugins.GenesisIOException;
import at.ixdavan.genome.genesis.web.WebGeneCluster;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.cluster.som.SOMData;
import at.ixdavan.genome.genesis.web.cluster.som.form.SOMForm;
import at.ixdavan.genome.genesis.web.exception.ClusterResultNotFoundException;
import at.ixdavan.genome.genesis.web.exception.DatasetCorruptException;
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

/**
 * The user check, file listing, colors, drawing and expression-matrix helpers reached through
 * super are inherited from MainSOMAction.
 */
public class SOMClusterAction extends MainSOMAction
{

    public SOMClusterAction() {}

    /**
     * Returns a forward for each of the four known actions and null otherwise; a user with no
     * session data, or one who fails the user-management check, is sent to "logon" before any
     * parameter is read.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        ServletContext ctx = getServlet().getServletContext();
        // Plugin name passed on to makeClusterPublic and drawSOMResult.
        String plugin1 = ctx.getInitParameter("PLUGIN1");
        
        HttpSession session = request.getSession();

        UserData userdata = (UserData)session.getAttribute("userdata");
        if(userdata == null || !super.checkUserByUserManagement(session))
        {	
            return mapping.findForward("logon");
        }

        String action = request.getParameter("action");

        // These session entries are cleared on every authenticated request, whatever the action.
        session.removeAttribute("files");
        session.removeAttribute("errors");
        session.removeAttribute("algosettings");
        session.removeAttribute("SVMForm");
	
        if(action != null)
        {
        	if(action.equals("savecluster"))
        	{
		    // clusterx and clustery are zero-based node coordinates; a missing or non-numeric
		    // value makes parseInt throw out of execute.
		    int CurrentClusterX = Integer.parseInt(request.getParameter("clusterx"));
		    int CurrentClusterY = Integer.parseInt(request.getParameter("clustery"));
		    
		    String file = userdata.getCurrentResultFile();
		    String jobid = userdata.getCurrentResultId();
		    SOMData somData = new SOMData();
		    // The SOM file name is the result file without ".txt" plus the job id, e.g. "data.txt"
		    // and job "123456" give "data123456.som" in the user's temp directory;
		    // makeClusterPublic builds the same name.
		    somData.loadSOMData(Constants.PATH_TO_USER_DIR + userdata.getName() + "/temp", file.replaceAll(".txt", "") + jobid, ".som");
	
		    //get the affiliation vetor to save the cluster data...
		    Vector ClusterVector = somData.getSOMClusters().GetVector(CurrentClusterX,CurrentClusterY);
		    // The node's gene vector goes under "cluster", the same key makepublic uses for a
		    // SOMForm, which is why "selected" checks the type.
		    session.setAttribute("cluster", ClusterVector);
		    super.readFilesInDirectory(request, userdata, file);
	
		    FileForm fileform = new FileForm();
		    fileform.setInfomessage("save.null");
		    // Suggests a one-based name: node (0,2) of "data.txt" yields "data_cluster(1,3).txt".
		    fileform.setFile(file.replaceAll(".txt", "") + "_cluster(" + (CurrentClusterX + 1) + "," + (CurrentClusterY + 1) + ").txt");
		    fileform.setAction("/savefile.do?action=savecluster");
		    request.setAttribute("FileForm", fileform);
		    return (mapping.findForward("havetosave"));
        	}
        	else if(action.equals("makepublic"))
        	{
        	    int CurrentClusterX = Integer.parseInt(request.getParameter("clusterx"));
        	    int CurrentClusterY = Integer.parseInt(request.getParameter("clustery"));
        	
                    SOMForm somform = new SOMForm();
                    somform.setJobId(userdata.getCurrentResultId());
                    somform.setDataSet(userdata.getCurrentResultFile());
                	
                    // The form's dimension fields carry the chosen node's coordinates here, not
                    // the map size, until "selected" reads them back.
                    somform.setSomdimensionx(request.getParameter("clusterx"));
                    somform.setSomdimensiony(request.getParameter("clustery"));
                	
                    somform.setColors(super.getColors());
                	
                    somform.setLink(Constants.WEB_APP_NAME + "/som/somclusteraction.do");
                	
                    session.setAttribute("cluster", somform);
                    return mapping.findForward("markcluster");
        	}
        	
        	else if(action.equals("selected"))
		{
		    // Expects an RRGGBB hex string, e.g. "ff8000" gives r=255, g=128, b=0.
		    String color = request.getParameter("color");
		    String R = color.substring(0, 2);
		    String G = color.substring(2, 4);
		    String B = color.substring(4, 6);
		    int r = 0;
		    int g = 0;
		    int b = 0;
		    // If a pair is not valid hex, the error is printed and the components not yet parsed
		    // stay 0, and the cluster is still marked with that color.
		    try
		    {
			r = Integer.parseInt(R, 16);
			g = Integer.parseInt(G, 16);
			b = Integer.parseInt(B, 16);
		    }
		    catch(Exception e)
		    {
			e.printStackTrace();
		    }
		    // Without a pending SOMForm from makepublic the request goes to "welcome".
		    if(!(session.getAttribute("cluster") instanceof SOMForm))
			return mapping.findForward("welcome");
		    SOMForm somform = (SOMForm)session.getAttribute("cluster");
		    // Removing the form sends a repeated "selected" request to "welcome" instead of
		    // recoloring again.
		    session.removeAttribute("cluster");
	
		    int CurrentClusterX = Integer.parseInt(somform.getSomdimensionx());
		    int CurrentClusterY = Integer.parseInt(somform.getSomdimensiony());
		    Color ClusterColor = new Color(r, g, b);
		    
		    FileWorker fworker = new FileWorker();
		    // Deletes cached images whose names contain the result file name so drawSOMResult
		    // renders a fresh one.
		    fworker.deleteAllFilesContainingString(userdata.getCurrentResultFile(), Constants.PATH_TO_WEBAPP + userdata.getName() + "/temp", Constants.IMAGE_TYPE, true);
	
		    makeClusterPublic(session, CurrentClusterX, CurrentClusterY, ClusterColor, userdata,plugin1);
	
		    //overwrite current image with new image
                    super.drawSOMResult(request, session, true, CurrentClusterX, CurrentClusterY, userdata,plugin1);	
		    return mapping.findForward("/main/newtabbedpane");
	
		}
		else if(action.equals("deletepublic"))
		{
		    int CurrentClusterX = Integer.parseInt(request.getParameter("clusterx"));
		    int CurrentClusterY = Integer.parseInt(request.getParameter("clustery"));
		    
		    FileWorker.deleteAllFilesContainingString(userdata.getCurrentResultFile().replaceAll(".txt",""), Constants.PATH_TO_WEBAPP + userdata.getName() + "/temp", Constants.IMAGE_TYPE, true);
			    
		    // A null color tells makeClusterPublic to unmark the node.
		    makeClusterPublic(session, CurrentClusterX, CurrentClusterY, null, userdata,plugin1);
		    
		    //overwrite current image with new image
                    super.drawSOMResult(request, session, true, CurrentClusterX, CurrentClusterY, userdata,plugin1);
		    return mapping.findForward("/main/newtabbedpane");
		
		}
	
	    }

        // Reached when action is null or none of the four known values.
        return null;
    }
	
    /**
     * Marks (color non-null) or unmarks (color null) the genes of node (x, y) as one public
     * cluster: updates the per-gene pointer vector and the cluster list of the session's
     * ExpressionData, sets the node's slot in the SOM pointer grid, then reserializes the SOM
     * data.
     */
    protected void makeClusterPublic (HttpSession session, int CurrentClusterX, int CurrentClusterY, Color color, UserData userdata,String plugin1) throws ClusterResultNotFoundException, GenesisIOException, DatasetCorruptException
    {
    	SOMData somData = new SOMData();
    	somData.loadSOMData(Constants.PATH_TO_USER_DIR+userdata.getName()+"/temp",userdata.getCurrentResultFile().replaceAll(".txt","")+userdata.getCurrentResultId(),".som");
    	// Called before the "expressionmatrix" attribute is read below.
    	super.checkExpressionMatrix(session, userdata,plugin1);

        ExpressionData expdata = (ExpressionData)session.getAttribute("expressionmatrix");

        Vector ClusterVector = somData.getSOMClusters().GetVector(CurrentClusterX, CurrentClusterY);

        WebGeneCluster rootCluster    = new WebGeneCluster();
        String jobid = userdata.getCurrentResultId();

        int length = jobid.length();
        //Get a Vector of all current global clusterpointers of the current data set if existing
        Vector GlobalClusterPointer = expdata.getGlobalClusterPointers();
        // With fewer than two entries the pointer vector is rebuilt with one null slot per gene,
        // so set(gene, ...) below has an index for each gene.
        if(GlobalClusterPointer.size()<2)
        {
            GlobalClusterPointer = new Vector();
            for(int i=0;i<expdata.getNumberofgenes();i++)
                GlobalClusterPointer.add(i,null);
        }

        // The id joins the last six characters of the job id with x and y: job "987654321" and
        // node (2,0) give "65432120", parsed as 65432120. A job id shorter than six characters
        // makes substring throw.
        String Clusterid = userdata.getCurrentResultId().substring(length-6,length) + Integer.toString(CurrentClusterX) + Integer.toString(CurrentClusterY);
        rootCluster.setClusterID(Integer.parseInt(Clusterid));
        for(int i=0;i<ClusterVector.size();i++)
        {
            // Cluster members are stored as Float gene indices.
            int CurrentGene = ((Float)ClusterVector.get(i)).intValue();

            //wants to make it public
            if(color!=null)
            {
                // All genes go into the one root cluster, while each gene's pointer slot gets its
                // own element-less cluster carrying only the same id and color.
                rootCluster.addElement(CurrentGene);
                rootCluster.setColor(color);

                WebGeneCluster dummy = new WebGeneCluster();
                dummy.setClusterID(Integer.parseInt(Clusterid));
                dummy.setColor(color);
                GlobalClusterPointer.set(CurrentGene,dummy);
            }
            //wants to make it private
            else
                GlobalClusterPointer.set(CurrentGene,null);
        }

        //removes the public cluster
        if(color==null)
        {
            // Removes every global cluster with this id; the index steps back after each removal
            // so the element shifted into that slot is not skipped.
            Vector pointers = expdata.getGlobalClusters();
            for(int i=0; i<pointers.size(); i++)
            {
                WebGeneCluster dummyCluster = (WebGeneCluster)pointers.get(i);
                // Matching is done on the parsed value of Clusterid, so a job id suffix with a
                // leading zero still matches the stored id.
                if(Integer.parseInt(Clusterid) == dummyCluster.getClusterID())
                    pointers.remove(i--);
            }
            // Clears the node's grid slot so the saved SOM data no longer links it to a public
            // cluster.
            somData.GeneClusterPointer[CurrentClusterX][CurrentClusterY] = null;
        }
        //adds the public cluster
        else
        {
            //Adds new GenesClusterPointer to the GlobalGeneClusters
            expdata.getGlobalClusters().add(rootCluster);
            // Stores the pointer vector explicitly, which matters when it was rebuilt above.
            expdata.setGlobalClusterPointers(GlobalClusterPointer);
            somData.GeneClusterPointer[CurrentClusterX][CurrentClusterY] = rootCluster;
        }
        session.setAttribute("expressionmatrix",expdata);
        // Written back to the path it was loaded from, so later loads of this result see the
        // change.
        somData.serializeSOMData(Constants.PATH_TO_USER_DIR+userdata.getName()+"/temp",userdata.getCurrentResultFile().replaceAll(".txt","")+userdata.getCurrentResultId(),".som");
    }
}
