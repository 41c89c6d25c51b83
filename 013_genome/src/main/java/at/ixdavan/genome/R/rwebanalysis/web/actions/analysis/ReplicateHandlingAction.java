/*
 * Handles the replicate handling page, where the analysis files are condensed into fewer arrays,
 * and the two-colour preprocessing page that leads into it. advanceToReplicateHandling stores a
 * fresh ReplicateHandlingForm and the "CondenseTo" choices in the session. updatePage resizes the
 * form's per-file and per-array inputs for a chosen target count. prepareForAnalysis checks the
 * assignment and adds the ReplicateHandlingVO as a step, while skip and cancel leave the analysis
 * unchanged.
 */
package at.ixdavan.genome.R.rwebanalysis.web.actions.analysis;

import at.ixdavan.genome.R.rwebanalysis.web.CARMAwebConstants;
import at.ixdavan.genome.R.rwebanalysis.web.RAnalysis;
import at.ixdavan.genome.R.rwebanalysis.web.actions.MainRAction;
import at.ixdavan.genome.R.rwebanalysis.web.forms.analysis.ArrayNormForm;
import at.ixdavan.genome.R.rwebanalysis.web.forms.analysis.ReplicateHandlingForm;
import at.ixdavan.genome.R.rwebanalysis.web.vos.ArrayNormalizationVO;
import at.ixdavan.genome.R.rwebanalysis.web.vos.ReplicateHandlingVO;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ReplicateHandlingAction
    extends MainRAction
{

    public ActionForward advanceToReplicateHandling(ActionMapping actionMapping,
                                          ActionForm actionForm,
                                          HttpServletRequest request,
                                          HttpServletResponse response) throws Exception
    {
        super.checkForValidSession(request);
        HttpSession session = request.getSession();

        //get the uploaded files
        RAnalysis analysis = (RAnalysis) session.getAttribute(CARMAwebConstants.ANALYSIS_KEY);
        // The analysis is read directly from its session attribute. Without files, the user is
        // sent back to file selection with an error.
        Vector files = analysis.getFiles();
        if (files.size() == 0){
            super.saveErrors(request,"error.no.files.selected");
            return actionMapping.findForward("/analysis/array/files");
        }
        // There is one option per file, from "1" to n, matching the limit that updatePage
        // enforces. Four files give "1" to "4".
        Vector CondenseTo = new Vector();
        for (int i = 0; i < files.size(); i++) {
            
            CondenseTo.add(Integer.toString(i + 1));
        }
        session.setAttribute("CondenseTo",CondenseTo);

        ReplicateHandlingForm r_form = new ReplicateHandlingForm();
        r_form.resetAll(actionMapping,request);
        r_form.setFiles(files);
        session.setAttribute(ReplicateHandlingForm.FORM_NAME,r_form);
        return actionMapping.findForward("/analysis/array/replicatehandling");
    }

    /**
     * The preprocessing of the two-colour arrays (the session's ArrayNormForm that arrayFiles made): shows its page
     * for the files of the analysis; with a "subaction" parameter (the page submitted) adds the ArrayNormalizationVO
     * step and goes on to the replicate handling.
     */
    public ActionForward toArrayNorm(ActionMapping actionMapping,
                                          ActionForm actionForm,
                                          HttpServletRequest request,
                                          HttpServletResponse response) throws Exception
    {
        super.checkForValidSession(request);
        HttpSession session = request.getSession();
        RAnalysis analysis = super.getCurrentAnalysis(session);
        ArrayNormForm a_form = (ArrayNormForm) actionForm;

        if (request.getParameter("subaction") == null){
            // As in advanceToReplicateHandling, an analysis without files sends the user back to
            // file selection.
            if (analysis.getFiles().size() == 0){
                super.saveErrors(request,"error.no.files.selected");
                return actionMapping.findForward("/analysis/array/files");
            }
            a_form.setFiles(analysis.getFiles());
            return actionMapping.findForward("/analysis/array/arraynorm");
        }
        a_form.printInfo();
        ArrayNormalizationVO vo = a_form.getVO();
        // The VO takes its file list from the analysis, not from the submitted form.
        vo.setFiles(analysis.getFiles());
        analysis.addStep(vo.getKey(),vo);
        analysis.getHistory().add("Preprocessing: background correction " + vo.getBgCorrectionMethod()
                                  + ", within array normalization " + vo.getWithinArrayMethod()
                                  + ", between array normalization " + vo.getBetweenArrayMethod() + ".");
        session.setAttribute(CARMAwebConstants.ANALYSIS_KEY, analysis);
        // After the step is recorded, replicate handling starts with a new form for the same
        // files.
        return advanceToReplicateHandling(actionMapping,actionForm,request,response);
    }

    public ActionForward updatePage(ActionMapping actionMapping,
                                          ActionForm actionForm,
                                          HttpServletRequest request,
                                          HttpServletResponse response) throws Exception
    {
        super.checkForValidSession(request);
        HttpSession session = request.getSession();
        ReplicateHandlingForm r_form = (ReplicateHandlingForm) actionForm;

        try{
            Category.getInstance(getClass().getName()).info("[ReplicateHandlingAction]@update: condenseTo: "+r_form.getCondenseTo());
            // A non-numeric count throws and is swallowed by the empty catch. The form is then
            // stored back unchanged and the page is shown again.
            int condenseTo = Integer.parseInt(r_form.getCondenseTo());

            // A count above the number of files is ignored. For 6 files and condenseTo 3: options
            // "1","2","3", six empty condensed-array slots, six false dye swap flags and three
            // array names.
            if (condenseTo <= r_form.getFiles().size()){
              Vector condenseOptions = new Vector();
              for (int i = 0; i < condenseTo; i++){
                condenseOptions.add(Integer.toString(i+1));
              }
              session.setAttribute("CondenseOptions",condenseOptions);
              // The new arrays replace any earlier assignments, so choices must be made again
              // after each update.
              r_form.setCondensedArrays(new String[r_form.getFiles().size()]);
              r_form.setDyeSwap(new boolean[r_form.getFiles().size()]);
              r_form.setCondensedArrayNames(new String[condenseTo]);
            }
        }
        catch (Exception e){
        }
        // Every path, including a failed parse, returns to the input page with the form in the
        // session.
        session.setAttribute(ReplicateHandlingForm.FORM_NAME,r_form);
        return actionMapping.getInputForward();
    }

    public ActionForward skip(ActionMapping actionMapping,
                                          ActionForm actionForm,
                                          HttpServletRequest request,
                                          HttpServletResponse response) throws Exception
    {
        super.checkForValidSession(request);
        request.getSession();

        // Moves on to the analysis page without adding a replicate handling step.
        return actionMapping.findForward("/analysis/analysis");
    }


    public ActionForward prepareForAnalysis(ActionMapping actionMapping,
                                          ActionForm actionForm,
                                          HttpServletRequest request,
                                          HttpServletResponse response) throws Exception
    {
        super.checkForValidSession(request);
        HttpSession session = request.getSession();
        ReplicateHandlingForm r_form = (ReplicateHandlingForm) actionForm;

		// Let's make sure everything is ok with the form
        if (r_form.checkCondensedArrays()){
	        //fill the ReplicateHandlingVO
        	r_form.printInfo();
            ReplicateHandlingVO vo = r_form.getVO();
            r_form.printInfo();
	        RAnalysis analysis = super.getCurrentAnalysis(session);
	        analysis.addStep(vo.getKey(),vo);
	        // The history line names the averaging method taken from the VO.
	        analysis.getHistory().add("Replicate Handling: averaging replicated arrays and spots using the " 
                                    + vo.getMethod() + " value over the replicates.");
	        session.setAttribute(CARMAwebConstants.ANALYSIS_KEY, analysis);
        }
        else {
            super.saveErrors(request, "errors.replicatehandling.wrong.assignament");
            return actionMapping.getInputForward();
        }

 		return actionMapping.findForward("/analysis/analysis");
    }

    public ActionForward cancel(ActionMapping actionMapping,
                                ActionForm actionForm,
                                HttpServletRequest request,
                                HttpServletResponse response) throws Exception
    {
        super.checkForValidSession(request);
        Category.getInstance(getClass().getName()).info("[ReplicateHandlingAction]@cancel: going back to the analysis page..."); 
        request.getSession();
        // Unlike skip, this uses the "/back" forward rather than the analysis page forward.
        return actionMapping.findForward("/back");
    }
   
    /**
     * Pairs each button message key with the name of the method that it selects.
     * "button.toArrayNorm" leads to the preprocessing page, and "button.analysis" finishes the
     * step.
     */
    protected Map getKeyMethodMap()
    {
        Map map = new HashMap();
        map.put("button.next", "advanceToReplicateHandling");
        map.put("button.update", "updatePage");
        map.put("button.skip", "skip");
        map.put("button.analysis", "prepareForAnalysis");
        map.put("button.updateSource", "updateSource");
        map.put("button.toArrayNorm", "toArrayNorm");
        map.put("button.cancel", "cancel");
        return map;
    }

}
