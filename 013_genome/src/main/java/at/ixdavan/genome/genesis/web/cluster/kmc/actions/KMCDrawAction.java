/*
 * Handles requests about one k-means clustering result for the logged-in user. The action
 * parameter picks one of four outcomes: draw one cluster, draw all clusters, fill a form with job
 * details, or fill a form with cluster details. The request then forwards to a view. First it
 * brings the session's UserData in line with the file and jobid parameters, because the inherited
 * helpers in MainKMCAction build image and data file names from those UserData fields. Each branch
 * loads the per-job KMCData from the user's temp directory. Cluster numbers in the node parameter
 * are 1-based, so list lookups use node minus one.
 */
package at.ixdavan.genome.genesis.web.cluster.kmc.actions;

import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.cluster.kmc.KMCData;
import at.ixdavan.genome.genesis.web.cluster.kmc.KMCValueObject;
import at.ixdavan.genome.genesis.web.cluster.kmc.form.KMCForm;
import at.ixdavan.genome.genesis.web.drawer.NewPictureDrawer;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.worker.FileWorker;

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

public class KMCDrawAction extends MainKMCAction
{
  /**
   * Ensures, that there is an expression view available or the corresponding data structure
   * necessary to produce an expression view.
   */
  public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                               HttpServletResponse response)
                               throws Exception
  {
    HttpSession session = request.getSession();
    UserData userdata = (UserData) session.getAttribute("userdata");
    // cleanSession runs before the login check, so it also happens for requests that are sent back
    // to logon.
    super.cleanSession(session);
    
    ServletContext context = super.servlet.getServletContext();
    // The PLUGIN1 context parameter is passed unchanged to the drawing helpers, which hand it on
    // to checkExpressionMatrix.
    String plugin1 = context.getInitParameter("PLUGIN1");
    
    if (userdata==null || !super.checkUserByUserManagement(session))
        return mapping.findForward("logon");
    
    String action = request.getParameter("action");
    String currentCluster = request.getParameter("node");
    String file = request.getParameter("file");
    String jobid = request.getParameter("jobid");
    
    // An absent file or jobid parameter, or any name that is not a bare file name, ends the
    // request with no forward.
    if (!isPlainFileName(file) || !isPlainFileName(jobid))
      return null;
    
    // Together the two checks leave UserData holding exactly this file and jobid, and the session
    // attribute is rewritten only when one of them differed. A change of file updates both fields
    // in the first block, so the second block then finds the jobid equal and is skipped.
    if (!userdata.getCurrentResultFile().equals(file))
    {
      userdata.setCurrentResultFile(file);
      userdata.setCurrentResultId(jobid);
      session.setAttribute("userdata", userdata);
    }
    
    if (!userdata.getCurrentResultId().equals(jobid))
    {
      userdata.setCurrentResultFile(file);
      userdata.setCurrentResultId(jobid);
      session.setAttribute("userdata", userdata);
    }
    
    
    if (action != null)
    {
      // We want to create an expression view of one node
      if (action.equals("showresult"))
      { 
        KMCData kmcdata = new KMCData();
        // The data name is the result file without .txt plus the job id: file data.txt with jobid
        // 7 gives data7, read with suffix .kmc.
        kmcdata.loadKMCData(Constants.PATH_TO_USER_DIR+userdata.getName()+"/temp", 
            userdata.getCurrentResultFile().replaceAll(".txt", "")+userdata.getCurrentResultId(), ".kmc");
        
        // Only sub-image 0 of the cluster is tested. For node 2, file data.txt, jobid 7 and stored
        // image ID 4821 the name is Cl2_data748210 followed by IMAGE_TYPE. Integer.parseInt throws
        // NumberFormatException if node is absent or not a number.
        File testfile = new File(Constants.PATH_TO_WEBAPP+userdata.getName()+
        "/temp", "Cl"+currentCluster+"_"+file.replaceAll(".txt", "")+jobid+kmcdata.getImageID(Integer.parseInt(currentCluster)-1)+"0"+Constants.IMAGE_TYPE);
        
        // A missing first image makes draw true, so the helper redraws the cluster and stores a
        // new image ID.
        boolean draw = !testfile.exists();
        super.drawKMCResult(request, session, userdata, draw, Integer.parseInt(currentCluster), plugin1, kmcdata);
        return mapping.findForward("/main/newtabbedpane");
      }
      else if (action.equals("showall"))
      { 
        KMCData kmcdata = new KMCData();
        kmcdata.loadKMCData(Constants.PATH_TO_USER_DIR+userdata.getName()+"/temp", 
            userdata.getCurrentResultFile().replaceAll(".txt", "")+userdata.getCurrentResultId(), ".kmc");
        
        // checkExistingImages returns true if any cluster's first image is missing, so a single
        // absent image causes every cluster to be redrawn.
        boolean draw = super.checkExistingImages(kmcdata, userdata);
        super.drawAllKMCClusters(request, session, userdata, draw, plugin1, kmcdata);
        return mapping.findForward("/main/overview");
      }
      else if (action.equals("jobinfo"))
      {
        KMCData kmcdata = new KMCData();
        // This branch and the next two build the data name straight from the request parameters,
        // which match the UserData fields after the sync above.
        kmcdata.loadKMCData(Constants.PATH_TO_USER_DIR+userdata.getName()+"/temp", 
        file.replaceAll(".txt", "")+jobid, ".kmc");
        
        // The distance function comes from the value object stored under KMC for this file and
        // jobid in the user's clustering result tree. Iterations, cluster count, convergence and
        // time come from the .kmc data.
        KMCValueObject kmc_values = (KMCValueObject) userdata.getClusResults().getChild("KMC").getChild(file, jobid).getValueObject();
        try
        {
          KMCForm kmcform = new KMCForm();
          kmcform.setIterations(Integer.toString(kmcdata.getIterations()));
          kmcform.setClusters(Integer.toString(kmcdata.getNumberOfClusters()));
          kmcform.setReady(Boolean.toString(kmcdata.isConverged()));
          kmcform.setCalculationTime(Long.toString(kmcdata.getCalculationTime()));
          kmcform.setDistanceFunctionString(kmc_values.getDistanceFunction());
          kmcform.setCurrentCluster(Integer.parseInt(currentCluster));
          request.setAttribute("kmcinfo", kmcform);
        }
        catch (Exception e)
        {
          // If filling the form fails, the error is only printed and the request still forwards to
          // generalinfo, possibly without a kmcinfo attribute.
          e.printStackTrace();
        }
        
        return mapping.findForward("/kmc/generalinfo");
      }
      else if (action.equals("info"))
      {
        KMCData kmcdata = new KMCData();
        kmcdata.loadKMCData(Constants.PATH_TO_USER_DIR+userdata.getName()+"/temp", 
        file.replaceAll(".txt", "")+jobid, ".kmc");
        
        showInfo(request, session, kmcdata, Integer.parseInt(currentCluster), file, jobid);
        return mapping.findForward("/main/newtabbedpane");  
      }
      else if (action.equals("expression") || action.equals("centroid"))
      {
        // The action centroid selects centroid mode; expression is the only other action that
        // reaches this branch.
        int mode;
        
        if (action.equals("centroid"))
          mode = Constants.MODE_CENTROID_VIEW;
        else 
          mode = Constants.MODE_EXPRESSION_VIEW;
        
        KMCData kmcdata = new KMCData();
        kmcdata.loadKMCData(Constants.PATH_TO_USER_DIR+userdata.getName()+"/temp", 
        file.replaceAll(".txt", "")+jobid, ".kmc"); 
        
        if (kmcdata==null)
        {
          ActionErrors errors = new ActionErrors();
          errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("errors.missing.dataobject"));
          this.saveErrors(request, errors);
          return mapping.findForward("welcome");        
        }
        // Each entry of getClusters is a Vector holding the genes of one cluster, looked up at
        // node minus one.
        Vector cluster = (Vector) kmcdata.getClusters().get(Integer.parseInt(currentCluster)-1);
        
        // Both branches make the same call; mode alone decides the plotted view and the page
        // number set in drawExpressionPlots.
        if (mode == Constants.MODE_CENTROID_VIEW)
        {
          drawExpressionPlots(request, session, cluster, "expressionplot"+Constants.IMAGE_TYPE, userdata, mode, Integer.parseInt(currentCluster));  
        }
        else
        {
          drawExpressionPlots(request, session, cluster, "expressionplot"+Constants.IMAGE_TYPE, userdata, mode, Integer.parseInt(currentCluster));
        }
        
        return mapping.findForward("/main/newtabbedpane");
      }
    }
    
    // A missing or unrecognised action returns null, so no forward is chosen.
    return null;
  }
  
  /**
   * Accepts a name only if File.getName returns it unchanged, which fails for any name with a path
   * separator: temp/data.txt yields data.txt and is rejected. The names . and .. have no
   * separator, so they are refused separately, and null is refused too.
   */
  private static boolean isPlainFileName(String name)
  {
    if (name == null)
      return false;
    return new File(name).getName().equals(name) && !name.equals(".") && !name.equals("..");
  }
  
  /**
   * Stores a page 2 KMCForm in which the clusters field holds the cluster's gene count and the
   * distance field holds that count as a percent of all genes in the session's expression matrix.
   * For example, 25 of 200 genes give 12.5, which Math.round turns into 13 and Float.toString
   * writes as 13.0. This method always returns ALL_OK.
   */
  private int showInfo(HttpServletRequest request, HttpSession session, KMCData kmcdata, int currentCluster, String file, String jobid)
  {
    ExpressionData expdata = (ExpressionData)session.getAttribute("expressionmatrix");
    int numberOfGenes = expdata.getNumberofgenes();
    int numberOfGenesInCluster = ((Vector)kmcdata.getClusters().get(currentCluster-1)).size();
    float result = (((float)numberOfGenesInCluster)/(float)numberOfGenes)*100.0f;
    
    KMCForm kmcform = new KMCForm();
    kmcform.setCurrentCluster(currentCluster);
    kmcform.setClusters(Integer.toString(numberOfGenesInCluster));
    kmcform.setDistance(Float.toString(Math.round(result)));
    kmcform.setJobName(file);
    kmcform.setJobId(jobid);
    kmcform.setPage("2");
    request.setAttribute("clusterform", kmcform);
    return Constants.ALL_OK;
  }
  
  /**
   * Asks the NewPictureDrawer for an expression plot of the given cluster, puts the name of the
   * picture into the UserData object and stores a KMCForm under the key clusterform in the request.
   *
   * @param request HttpServletRequest the request object from the session
   * @param session HttpSession the current session
   * @param Cluster Vector the genes of the current cluster
   * @param filename String the filename
   * @param userdata UserData the UserData including all user information
   * @param mode int the mode (expression/centroid view)
   * @param currentCluster int the number of the current cluster
   * @return int an error code
   */ 
  private int drawExpressionPlots(HttpServletRequest request,
                                  HttpSession session, Vector Cluster,
                                  String filename, UserData userdata, int mode, int currentCluster)
  {
    ExpressionData expdata = (ExpressionData) session.getAttribute("expressionmatrix");
    
    String url = new StringBuffer().append(Constants.PATH_TO_WEBAPP).append(userdata.getName()).toString();
    
    // delete older plots with this name
    FileWorker.deleteAllFilesContainingString(filename.replaceAll(Constants.IMAGE_TYPE, ""), url+"/temp", Constants.IMAGE_TYPE, true);
    
    // The base name gets the current time in milliseconds and the image suffix appended, giving
    // each plot a new file name.
    filename = filename.replaceAll(Constants.IMAGE_TYPE, "")+System.currentTimeMillis()+Constants.IMAGE_TYPE;
    String plot = Constants.RELATIVE_PATH_TO_USER_DIR+userdata.getName()+"/temp/"+filename;
    
    // UserData keeps the web-relative path for the view, while the drawer receives the absolute
    // user directory under PATH_TO_WEBAPP.
    userdata.setExpressionplot(plot);
    session.setAttribute("userdata", userdata);
    
    // no extra data set because there is no subset, just call
    NewPictureDrawer.paintExpression(expdata, mode, url,
                                     filename, Cluster, null);

    KMCForm kmcform = new KMCForm();
    kmcform.setJobId(userdata.getCurrentResultId());
    kmcform.setJobName(userdata.getCurrentResultFile());
    kmcform.setCurrentCluster(currentCluster);
    // Page 3 marks the centroid view and page 4 the expression view.
    if (mode == Constants.MODE_CENTROID_VIEW)
    {
      kmcform.setPage("3");
    }
    else
    {
      kmcform.setPage("4");
    }
    request.setAttribute("clusterform", kmcform);

    return Constants.ALL_OK;
  }
}//end class
