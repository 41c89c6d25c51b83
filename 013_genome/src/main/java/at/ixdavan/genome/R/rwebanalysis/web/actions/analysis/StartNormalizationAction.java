/*
 * Starts an expression data analysis and registers it in the user's navigation tree. It builds a
 * job id from the current time and names the analysis, then copies the analysis's uploaded files
 * into a new per-job directory. Each ordered step writes its Sweave code into analysis.Rnw, the
 * calculation service runs Sweave on it, and a LaTeX main page that includes the result is written
 * from a template. The analysis is then saved as XML, an optional deletion marker is written, and
 * a tree node is added under analyses or GO mappings depending on the subaction.
 */
package at.ixdavan.genome.R.rwebanalysis.web.actions.analysis;

import at.ixdavan.genome.R.rwebanalysis.util.Files;
import at.ixdavan.genome.R.rwebanalysis.web.CARMAwebConstants;
import at.ixdavan.genome.R.rwebanalysis.web.IAnalysisForm;
import at.ixdavan.genome.R.rwebanalysis.web.RAnalysis;
import at.ixdavan.genome.R.rwebanalysis.web.UserDataObject;
import at.ixdavan.genome.R.rwebanalysis.web.actions.MainRAction;
import at.ixdavan.genome.R.rwebanalysis.web.forms.AnalysisForm;
import at.ixdavan.genome.R.rwebanalysis.web.navigationtree.MutableTreeNode;
import at.ixdavan.genome.R.rwebanalysis.web.util.LatexMainFile;
import at.ixdavan.genome.R.rwebanalysis.web.vos.ArrayNormalizationVO;

import java.io.File;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action to start the expression data normalization.
 */

public class StartNormalizationAction extends MainRAction { 
    
    /**
     * Runs when the "button.start" key is dispatched; it reads the form and the session's current
     * RAnalysis and returns the "/analysis/startsuccess" forward once the files are written.
     */
    public ActionForward startAnalysis(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
      /* check for a valid session
       * and throw an exception if session belongs to no one          */
        super.checkForValidSession(request);
        Category.getInstance(this.getClass()).info("[StartNormalizationAction]@startAnalysis: let's get it started (HA!)");
        
        // The subaction comes from the request parameter, or else from a request attribute set by
        // a forwarding action. Null adds an analysis tree node, "go" adds a GO mapping node, and
        // any other value adds no node.
        String go = request.getParameter("subaction");
        if (go == null){
            go = (String)request.getAttribute("subaction");
        }
        
        String file=null;
        // The job id is the current time in milliseconds as a decimal string. For example
        // 1700000000000 gives the job directory .../1700000000000 and the main file
        // RAnalysis1700000000000.tex.
        String job_id = ""+System.currentTimeMillis();
        
        file = "RAnalysis"+job_id;
        
        // get session data
        HttpSession session = request.getSession();
        // get user data object
        UserDataObject user_o = super.getUserData(session);
        // get or create the analysis object
        RAnalysis analysis = super.getCurrentAnalysis(session);
        
        AnalysisForm dynaform = (AnalysisForm)form;
        String analysisName = dynaform.getAnalysisName();
        boolean nameMissing = analysisName==null;
        // nameEmpty is only evaluated when the name is non-null, so length() is never called on
        // null.
        boolean nameEmpty = !nameMissing && analysisName.length()<1;
        // A missing or empty name falls back to the "analysisname" request attribute, and to the
        // job id when that attribute is also absent.
        if ((nameMissing)|nameEmpty){
            if (request.getAttribute("analysisname")==null){
                analysisName = job_id;
            } else analysisName = (String )request.getAttribute("analysisname");
        }
        String descr = dynaform.getDescription();
        
        analysis.setAnalysisName(analysisName);
        analysis.setDescription(descr);
        analysis.setId(job_id);
        
        // These flags are stored on the user's properties, not on the analysis, so they persist
        // for the user's later runs.
        user_o.getUserProperties().setSaveRImage(dynaform.isSaveRImage());
        user_o.getUserProperties().setReduceVerbosity(dynaform.isReduceVerbosity());
        
        String analysis_path = user_o.getUserDirectory()+ CARMAwebConstants.ANALYSIS_DIRECTORY_NAME+"/"+job_id;
        String upload_path = user_o.getUserDirectory()+CARMAwebConstants.UPLOAD_DIRECTORY_NAME+"/";
        
        // create the necessary directories if they do not exist already and copy the uploaded files
        File f = new File(analysis_path);
        f.mkdirs();
        for (int i = 0; i<analysis.getFiles().size(); i++){
            String name = (String)analysis.getFiles().get(i);
            // Both the source in the upload directory and the target in the job directory must
            // stay inside their roots, so a name such as "../x" is rejected. A rejected name stops
            // the loop, but files copied before it remain.
            if (!ArrayNormalizationVO.isWithin(new File(upload_path, name), upload_path) || !ArrayNormalizationVO.isWithin(new File(analysis_path, name), analysis_path))
                throw new IllegalArgumentException("Invalid file: "+name);
            Files.copyFile(new File(upload_path, (String)analysis.getFiles().get(i)), new File(analysis_path, (String)analysis.getFiles().get(i)), false);
        }
        
        // f is reused here as the LaTeX main file of this job.
        f = new File(analysis_path, "RAnalysis"+job_id+".tex");
        
        File anfile = new File(analysis_path, "analysis.Rnw");
        IAnalysisForm[] all = analysis.getOrderedSteps();
        Category.getInstance(this.getClass()).info("Steps size: "+all.length);
        
        // Each step is prepared before it writes its Sweave chunk, and the steps are appended in
        // getOrderedSteps order, so the chunks in analysis.Rnw follow that order.
        for (int i=0; i<all.length ;i++){
            all[i].prepareAnalysis(user_o, job_id);
            all[i].writeToSweave(anfile, true);
        }
        
        // Sweave turns analysis.Rnw into analysis.tex in the job directory; the main page below
        // includes it as "analysis".
        super.getCalculationService().callSweave(analysis_path, "analysis.Rnw");
        
        LatexMainFile LatexMain = new LatexMainFile(f);
        LatexMain.setAuthor(user_o.getUsername());
        LatexMain.setTitle("CARMAweb analysis");
        LatexMain.setIncludes(new String[] {"analysis"});
        // The Sweave style path is built by concatenation, so the PATH_TO_R init parameter must
        // end with a separator.
        String path_to_R = (String)servlet.getServletContext().getInitParameter("PATH_TO_R");
        String swf = path_to_R + "share/texmf/Sweave";
        LatexMain.setPackages(new String[] {swf});
        
        File template = new File(CARMAwebConstants.PATH_TO_WEBAPP+"/WEB-INF/templates/main.tmpl");
        LatexMain.printMainpageFromTemplate(template);
        
        // The tree node receives this clone rather than the session's analysis object.
        RAnalysis old_an = analysis.cloneMe();
        analysis.serializeObjectAsXML(user_o.getUserDirectory()+CARMAwebConstants.TREE_DIRECTORY_NAME, "RAnalysis"+job_id+".xml");
        
        //the following block writes the deletion marker file for this analysis
        String deletein = (String)servlet.getServletContext().getAttribute("DELETEANALYSISIN");
        if (deletein!=null) {
            try{
                File dir = new File(user_o.getUserDirectory()+CARMAwebConstants.TREE_DIRECTORY_NAME+"/TODELETE");
                dir.mkdirs();
                File deletefile = new File(dir, "DELETE"+job_id);
                PrintWriter out = new PrintWriter(deletefile);
                out.println(deletein);
                out.close();
            } catch (Exception e) { }
        }
        //the following block handles the update of the tree representation
        if (go == null) {
            MutableTreeNode analysis_node = new MutableTreeNode(job_id, 2);
            analysis_node.setContent(old_an);
            analysis_node.setNodeID(job_id);
            analysis_node.setNodeName(analysisName);
            analysis_node.setIsClosable(true);
            analysis_node.setHasLink(true);
            analysis_node.setLink("/analysis/result/getresult.do?action=readContent&subaction=menu.analysis.title");
            if (deletein!=null) analysis_node.setDeleteIn(deletein);
            super.addAnalysisTreeNode(analysis_node, session);
        } else if (go.equals("go")){
            MutableTreeNode analysis_node = new MutableTreeNode(job_id, 2);
            analysis_node.setContent(old_an);
            analysis_node.setNodeID(job_id);
            analysis_node.setNodeName(analysisName);
            analysis_node.setIsClosable(true);
            analysis_node.setHasLink(true);
            analysis_node.setLink("/analysis/result/getresult.do?action=readContent&subaction=menu.gomapping.title");
            if (deletein!=null) analysis_node.setDeleteIn(deletein);
            super.addGOMappingTreeNode(analysis_node, session);
        }
        
        // The attribute holds the analysis name, not the job id.
        request.setAttribute("ANALYSIS_ID", analysisName);
        
        return mapping.findForward("/analysis/startsuccess");
    }
    
    
    /**
     * Maps the button resource keys to the action methods.
     * @return Map
     */
    protected Map getKeyMethodMap() {
        // Only the start button is dispatched by this action.
        Map map = new HashMap();
        map.put("button.start", "startAnalysis");
        return map;
    }
}
