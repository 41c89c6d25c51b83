/*
 * Serves a single gene's detail page. It checks the session user, then picks a branch from the
 * action parameter. Each branch fills a FileForm with the gene ids, two nucleotide search URLs
 * and, when a row index is known, the browser path of a newly drawn expression image. It then
 * stores the form as request attribute infoform and forwards to showdetail. The showdetail branch
 * reads everything from request parameters. The info branch reuses a FileForm already in the
 * request and may load a saved sample order from the user's temp directory.
 */
package at.ixdavan.genome.genesis.web.info;

import at.ixdavan.genome.genesis.web.action.SuperAction;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.cluster.hcl.HCLData;
import at.ixdavan.genome.genesis.web.drawer.NewPictureDrawer;
import at.ixdavan.genome.genesis.web.openfile.FileForm;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.worker.FileWorker;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class GeneInfoAction extends SuperAction {                           

  public ActionForward execute(
			    ActionMapping mapping,
			    ActionForm form,
			    HttpServletRequest request,
			    HttpServletResponse response)
    throws Exception {

    HttpSession session = request.getSession();

    UserData userdata = (UserData)session.getAttribute("userdata");

    // Either a missing UserData in the session or a failed user-management check sends the user
    // back to the logon forward before any parameter is read.
    if(userdata == null || !super.checkUserByUserManagement(session))
      return mapping.findForward("logon");             //first look if user is logged in!

    String geneId = request.getParameter("id");
    String sample = request.getParameter("sample");
    String action = request.getParameter("action");
    String genename = request.getParameter("genename");
    String index = request.getParameter("index");

    // Names shorter than two characters count as absent, so null or "A" both become "none" while
    // "TP53" is kept.
    if(genename == null) genename = "";
    if(genename.length() < 2) genename = "none";

    if(action.equals("showdetail")) {

      // The form's fields are reused as carriers: file holds the gene id, jobid the sample, and
      // algorithmus the gene name.
      FileForm theform = new FileForm();
      theform.setFile(geneId);
      theform.setJobid(sample);
      theform.setAlgorithmus(genename);

      //url of ncbi
      String Query = "http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?cmd=Search&db=Nucleotide&term="+geneId;
      theform.setProperty01(Query);
      String Query2 = "http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?cmd=Search&db=Nucleotide&term="+genename;
      theform.setProperty02(Query2);

      //delete existing files in tempdir
      FileWorker.deleteAllFilesContainingString("geneinfo"
                                        , Constants.PATH_TO_WEBAPP+userdata.getName()+"/temp"
                                        , Constants.IMAGE_TYPE , true);


      // Without an index no image is drawn, so jobid keeps the sample value instead of the
      // "gotLine" marker.
      if(index != null && index.length() > 0) {
        theform.setJobid("gotLine");

        // Every geneinfo image is deleted above, so the millisecond suffix gives each request a
        // fresh file name.
        String filename                                         //timestamp gives every image a new name
            = "geneinfo"+System.currentTimeMillis();
                                         //relative path to the image for the browser
        theform.setProperty03(Constants.RELATIVE_PATH_TO_USER_DIR+userdata.getName()+"/temp/"+filename+Constants.IMAGE_TYPE);

        // No sample order is passed here, unlike the info branch.
        super.paintGeneExpression(session, userdata, Integer.parseInt(index), null, filename);
      }

      request.setAttribute("infoform", theform);

      return mapping.findForward("showdetail");
    }

    if(action.equals("info")) {

      // Property01 carries the clustering flag on entry, so it must be read before it is
      // overwritten with the search URL below.
      FileForm fileform = (FileForm)request.getAttribute("geneinfo");
      int[] sampleorder = null;

      //if the samples were clustered, the sampleorder must be set here
      if(fileform.getProperty01().equals("1")) {
        System.out.println("[geneInfoAction] Samples were clustered, load HCLData");
        HCLData hcldata = new HCLData();

        String url = Constants.PATH_TO_USER_DIR+userdata.getName()+"/temp";
        // The HCL file name is the result file name without ".txt" plus the result id, e.g.
        // "data.txt" with id 7 gives "data7".
        String file = userdata.getCurrentResultFile().replaceAll(".txt", "")+userdata.getCurrentResultId();

        // A failed load is only printed; sampleorder then stays null and the image is still drawn.
        try {
          hcldata.loadHCLData(url, file, ".hcl");

        sampleorder = hcldata.getLeafOrderSamples();
        } catch(Exception e) {
          e.printStackTrace();
        }
      }

      // The row index comes from the form's jobid, which is read here before it is replaced by
      // "gotLine".
      index = fileform.getJobid();                   //index of line

      String Query = "http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?cmd=Search&db=Nucleotide&term="+geneId;
      fileform.setProperty01(Query);
      String Query2 = "http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?cmd=Search&db=Nucleotide&term="+genename;
      fileform.setProperty02(Query2);

      //delete existing files in tempdir
      FileWorker.deleteAllFilesContainingString("geneinfo"
                                        , Constants.PATH_TO_WEBAPP+userdata.getName()+"/temp"
                                        , Constants.IMAGE_TYPE , true);


      if(index != null && index.length() > 0) {
        fileform.setJobid("gotLine");

        String filename                                         //timestamp gives every image a new name
            = "geneinfo"+System.currentTimeMillis();
                                         //relative path to the image for the browser
        fileform.setProperty03(Constants.RELATIVE_PATH_TO_USER_DIR+userdata.getName()+"/temp/"+filename+Constants.IMAGE_TYPE);

        super.paintGeneExpression(session, userdata, Integer.parseInt(index), sampleorder, filename);
      }


      request.setAttribute("infoform", fileform);
      return mapping.findForward("showdetail");
    }

    // Any other action value returns no forward, so Struts does no forwarding for this request.
    return null;
  }

  /**
   * Draws one matrix row from the session's expression matrix into the user's temp directory.
   * Sample cluster pointers are passed only when global clusters exist and are non-empty;
   * otherwise null is passed.
   */
  private void OdrawGeneLineInfo(HttpSession session, UserData userdata, int GeneIndex, int[] sampleorder, String filename) {
    ExpressionData expdata = (ExpressionData)session.getAttribute("expressionmatrix");
    Vector SampleCluster = null;
    if(expdata.getGlobalSampleClusterPointers() != null && expdata.getGlobalSampleClusters() != null && expdata.getGlobalSampleClusters().size() > 0)
      SampleCluster = expdata.getGlobalSampleClusterPointers();
    float[] geneLine = expdata.getRow(GeneIndex);
    Vector SampleNames = expdata.getSamples();
    String UniqueID = expdata.getUniqueID(GeneIndex);

    NewPictureDrawer.paintGeneExpression(userdata.getUserproperties()
                                         , SampleNames, geneLine, UniqueID
                                         , Constants.PATH_TO_WEBAPP                                 //absolute path of the temp dir
                                           +userdata.getName()+"/temp",
                                           filename, SampleCluster, sampleorder);
  }
}
