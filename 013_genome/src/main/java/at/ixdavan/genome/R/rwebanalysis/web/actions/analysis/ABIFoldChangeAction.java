/*
 * Handles the fold-change step of an ABI analysis as a set of Struts handlers, each picked by the
 * button key in getKeyMethodMap. advanceToABIFoldChange collects assay names and, where they
 * match, sample names. It takes them from the replicate-handling step if that step exists,
 * otherwise from the ABI files of the normalization step. It then puts a fresh ABIFoldChangeForm
 * and a "chooseNr" list into the session. updatePage resizes the channel selections to the
 * requested number of comparisons. prepareForAnalysis checks the numeric cut-offs, turns the form
 * into a VO and registers it as a step of the current RAnalysis.
 */
package at.ixdavan.genome.R.rwebanalysis.web.actions.analysis;

import at.ixdavan.genome.R.rwebanalysis.web.CARMAwebConstants;
import at.ixdavan.genome.R.rwebanalysis.web.IAnalysisForm;
import at.ixdavan.genome.R.rwebanalysis.web.RAnalysis;
import at.ixdavan.genome.R.rwebanalysis.web.actions.MainRAction;
import at.ixdavan.genome.R.rwebanalysis.web.forms.analysis.ABIFoldChangeForm;
import at.ixdavan.genome.R.rwebanalysis.web.vos.ABIFile;
import at.ixdavan.genome.R.rwebanalysis.web.vos.ABIFoldChangeVO;
import at.ixdavan.genome.R.rwebanalysis.web.vos.ABINormalizationVO;
import at.ixdavan.genome.R.rwebanalysis.web.vos.CommonReplicateHandlingVO;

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

public class ABIFoldChangeAction extends MainRAction {


    public ActionForward advanceToABIFoldChange(ActionMapping mapping, ActionForm form,
                                           HttpServletRequest request, HttpServletResponse response) throws Exception {
    	super.checkForValidSession(request);
        Category.getInstance(this.getClass()).info("[ABIFoldChangeAction]@advanceToABIFoldChange");
        HttpSession session = request.getSession();
        RAnalysis analysis = super.getCurrentAnalysis(session);
        analysis.getFiles();
        Vector SelectedAssays = new Vector();
        Vector SelectedSamples = new Vector();
        // Replicate handling takes precedence, so its new file list replaces the per-file assay
        // names from normalization.
        if (analysis.getStep("REPLICATEHANDLING") != null){
        	SelectedAssays = ((CommonReplicateHandlingVO)analysis.getStep("REPLICATEHANDLING")).getNewFiles();
        }
        else{
            IAnalysisForm vo = analysis.getStep(RAnalysis.KEY_NORMALIZATION);
            if (vo != null) {
            	ABINormalizationVO a_vo = (ABINormalizationVO) vo;
            	for (int i = 0; i < a_vo.getAbiFiles().size(); i++){
            		ABIFile a_file = (ABIFile) a_vo.getAbiFiles().get(i);
            		Vector assayHeaderNames = a_file.getSelectedAssayHeaderNames();
            		Vector sampleNames = a_file.getSelectedSampleNames();
            		for (int j = 0; j < assayHeaderNames.size(); j++){
            			// Samples are collected only for files whose sample list is as long as
            			// their assay list, while assays are always added. A file with mismatched
            			// lists therefore adds assays but no samples.
            			if (sampleNames != null && sampleNames.size() == assayHeaderNames.size()){
            				SelectedSamples.add(sampleNames.get(j));
            			}
            			// Strips the header suffix, so "Liver_ASSAY_NAME" becomes "Liver".
            			SelectedAssays.add(((String)assayHeaderNames.get(j)).replaceAll("_ASSAY_NAME", ""));    			
            		}
            	}
            }
        }
        Vector chooseNr = new Vector();
        // Offers the numbers 1 to twice the assay count as strings; three assays give "1" to "6".
        for (int i = 0; i < 2*SelectedAssays.size(); i++){
        	chooseNr.add(Integer.toString(i+1));
        }
        // Runs after chooseNr is built; with no assays the user is sent back to the file page with
        // an error and nothing is stored in the session.
        if (SelectedAssays.size() == 0){
            super.saveErrors(request, "error.no.files.selected");
            return mapping.findForward("/analysis/abi/files");
        }
        ABIFoldChangeForm a_form = new ABIFoldChangeForm();
        // Clears any earlier state before the samples and assays are set, since the form is new
        // and shared through the session.
        a_form.resetAll(mapping,request);
        a_form.setSamples(SelectedSamples);
        a_form.setAssays(SelectedAssays);
        session.setAttribute(ABIFoldChangeForm.FORM_NAME,a_form);
        session.setAttribute("chooseNr",chooseNr);
        return mapping.findForward("/analysis/abi/foldchange");
    }

    public ActionForward updatePage(ActionMapping mapping, ActionForm form,
                                           HttpServletRequest request, HttpServletResponse response) throws Exception {
    	super.checkForValidSession(request);

    	HttpSession session = request.getSession();    	
    	ABIFoldChangeForm a_form = (ABIFoldChangeForm)form;
    	// The comparison count must be integer text; Integer.parseInt throws on anything else.
    	int nrComparisons = Integer.parseInt(a_form.getNrComparisons()); 

    	Vector assays = a_form.getAssays();
		String[] choices = new String[assays.size()];
		for (int i = 0; i < assays.size(); i++){
			choices[i] = (String)assays.get(i);
		}
    	Vector inComparisonsOptions = new Vector();
    	for (int i = 0; i < nrComparisons; i++){
    		inComparisonsOptions.add(Integer.toString(i+1));
    	}
    	session.setAttribute("InComparisonsOptions",inComparisonsOptions);
		a_form.setChoices(choices);
		// New empty arrays of length nrComparisons replace the earlier red and green selections.
		// With two comparisons, InComparisonsOptions holds "1" and "2".
		a_form.setRedChannel(new String[nrComparisons]);
		a_form.setGreenChannel(new String[nrComparisons]);
		session.setAttribute(ABIFoldChangeForm.FORM_NAME,a_form);
    	// Returns to the input page so it is redrawn with the new comparison slots.
    	return mapping.getInputForward();
    }

    public ActionForward cancel(ActionMapping mapping, ActionForm form,
                                                HttpServletRequest request, HttpServletResponse response) throws Exception {

    	super.checkForValidSession(request);
        Category.getInstance(this.getClass()).info("[ArrayFoldChangeAction]@cancel: going back to the analysis page...");
        request.getSession();
        return mapping.findForward("/analysis/analysis");
    }

    public ActionForward prepareForAnalysis(ActionMapping mapping, ActionForm form,
                                            HttpServletRequest request, HttpServletResponse response) throws Exception {
    	super.checkForValidSession(request);
        HttpSession session = request.getSession();
        ABIFoldChangeForm a_form = (ABIFoldChangeForm) form;
        a_form.printInfo();
        // The non-short-circuit | runs all five checks even after one fails, and any failure sends
        // the user back to the input page.
        if (!a_form.checkAs() | !a_form.checkA() | !a_form.checkMdown() | !a_form.checkMup() | !a_form.checkMs()) {
        	super.saveErrors(request, "errors.not.numerical.values");
        	return mapping.getInputForward();
        }
        ABIFoldChangeVO vo = a_form.getVO();

        RAnalysis analysis = super.getCurrentAnalysis(session);

        analysis.addStep(vo.getKey(), vo);
        analysis.getHistory().add("Determining differentially expressed genes using fold change cut off levels..");

        // Writes the analysis back under the session key so that later pages see the new step and
        // history entry.
        session.setAttribute(CARMAwebConstants.ANALYSIS_KEY, analysis);
        
        return mapping.findForward("/analysis/analysis");
    }

    /**
     * Maps the message key of each submit button to the name of the handler method that the
     * dispatch runs.
     */
    protected Map getKeyMethodMap() {
        Map map = new HashMap();

        map.put("button.next", "advanceToABIFoldChange");
        map.put("button.add", "addComparison");
        map.put("button.update", "updatePage");
        map.put("button.delete", "removeVO");       
        map.put("button.analysis", "prepareForAnalysis");
        map.put("button.cancel", "cancel");

        return map;
    }
}
