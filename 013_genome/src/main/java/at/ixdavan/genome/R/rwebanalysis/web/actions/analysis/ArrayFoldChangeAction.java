package at.ixdavan.genome.R.rwebanalysis.web.actions.analysis;

import at.ixdavan.genome.R.rwebanalysis.web.CARMAwebConstants;
import at.ixdavan.genome.R.rwebanalysis.web.IAnalysisForm;
import at.ixdavan.genome.R.rwebanalysis.web.RAnalysis;
import at.ixdavan.genome.R.rwebanalysis.web.actions.MainRAction;
import at.ixdavan.genome.R.rwebanalysis.web.forms.analysis.ArrayFoldChangeForm;
import at.ixdavan.genome.R.rwebanalysis.web.vos.ArrayFoldChangeVO;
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

/**
 * Dispatch action for the two-colour fold change step: builds the comparison form and adds the
 * resulting ArrayFoldChangeVO to the current analysis.
 */
public class ArrayFoldChangeAction extends MainRAction {

    /**
     * Advances to the fold change form page.
     *
     * @param mapping  The ActionMapping used to select this instance
     * @param form     The optional ActionForm bean for this request (if any)
     * @param request  The HTTP request we are processing
     * @param response The HTTP response we are creating
     */
    public ActionForward advanceToArrayFoldChange(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                                  HttpServletResponse response) throws Exception {
        super.checkForValidSession(request);
        HttpSession session = request.getSession();

        RAnalysis analysis = super.getCurrentAnalysis(session);
        Vector files = analysis.getFiles();
        for (int i = 0; i < files.size(); i++) {
            System.out.println("The files: " + files.get(i));
        }


        // if replicate handling was done before, the condensed array names are used...
        IAnalysisForm vo = analysis.getStep("REPLICATEHANDLING");
        if (vo != null) {
            String[] condensed_arrays = ((ReplicateHandlingVO) vo).getCondensedArrayNames();
            files = new Vector();
            for (int i = 0; i < condensed_arrays.length; i++) {
                files.add(condensed_arrays[i]);
            }
        }

        // Each two-colour array has a red and a green channel, so twice as many numbers are
        // offered: 3 arrays give "1" to "6".
        Vector chooseNr = new Vector();
        for (int i = 0; i < 2 * files.size(); i++) {
            chooseNr.add(Integer.toString(i + 1));
        }

        // With no arrays the user goes back to file selection and no form is stored.
        if (files.size() == 0) {
            super.saveErrors(request, "error.no.files.selected");
            return mapping.findForward("/analysis/array/files");
        } else {
            ArrayFoldChangeForm a_form = new ArrayFoldChangeForm();
            a_form.resetAll(mapping, request);
            a_form.setFiles(files);
            session.setAttribute(ArrayFoldChangeForm.FORM_NAME, a_form);
            session.setAttribute("chooseNr", chooseNr);
            return mapping.findForward("/analysis/array/foldchange");
        }
    }


    public ActionForward updatePage(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                    HttpServletResponse response) throws Exception {
        super.checkForValidSession(request);
        HttpSession session = request.getSession();
        ArrayFoldChangeForm a_form = (ArrayFoldChangeForm) form;

        // parseInt throws NumberFormatException if the field does not hold a whole number.
        int nrComparisons = Integer.parseInt(a_form.getNrComparisons());
        Vector arrays = a_form.getFiles();
        String[] choices = new String[arrays.size() * 2];
        // Channels are interleaved per array: arrays A and B give "A Red", "A Green", "B Red", "B
        // Green".
        for (int i = 0; i < arrays.size(); i++) {
            choices[i * 2] = arrays.get(i) + " Red";
            choices[(i * 2) + 1] = arrays.get(i) + " Green";
        }
        // The count is capped at the number of channels; with two arrays a request for 10
        // comparisons becomes 4.
        nrComparisons = Math.min(nrComparisons, choices.length);
        Vector inComparisonsOptions = new Vector();
        for (int i = 0; i < nrComparisons; i++) {
            inComparisonsOptions.add(Integer.toString(i + 1));
        }
        session.setAttribute("InComparisonsOptions", inComparisonsOptions);
        a_form.setChoices(choices);
        // New arrays sized to the comparison count discard earlier channel picks.
        a_form.setRedChannel(new String[nrComparisons]);
        a_form.setGreenChannel(new String[nrComparisons]);

        session.setAttribute(ArrayFoldChangeForm.FORM_NAME, a_form);
        return mapping.getInputForward();
    }


    /**
     * Cancels the fold change step and goes back.
     *
     * @param mapping  The ActionMapping used to select this instance
     * @param form     The optional ActionForm bean for this request (if any)
     * @param request  The HTTP request we are processing
     * @param response The HTTP response we are creating
     */
    public ActionForward cancel(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                HttpServletResponse response) throws Exception {
        super.checkForValidSession(request);
        Category.getInstance(this.getClass()).info("[ArrayFoldChangeAction]@cancel: going back to the analysis page...");
        request.getSession();
        return mapping.findForward("/back");
    }

    public ActionForward prepareForAnalysis(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                            HttpServletResponse response) throws Exception {
        super.checkForValidSession(request);
        HttpSession session = request.getSession();
        ArrayFoldChangeForm a_form = (ArrayFoldChangeForm) form;
        a_form.printInfo();
        // verifying the entered data...
        if (!a_form.checkAs() | !a_form.checkA() | !a_form.checkMdown() | !a_form.checkMup() | !a_form.checkMs()) {
            super.saveErrors(request, "errors.not.numerical.values");
            return mapping.getInputForward();
        }
        ArrayFoldChangeVO vo = a_form.getVO();
        RAnalysis analysis = super.getCurrentAnalysis(session);
        analysis.addStep(vo.getKey(), vo);
        // The history entry records this step next to the VO stored under its own key.
        analysis.getHistory().add("Determining differentially expressed genes using fold change cut off levels..");
        session.setAttribute(CARMAwebConstants.ANALYSIS_KEY, analysis);
        return mapping.findForward("/analysis/analysis");
    }


    /**
     * The mapping for this dispatch action.
     * @return a map with the different actions as key and the corresponding method names as value.
     */
    protected Map getKeyMethodMap() {
        // Keys are the resource keys of the submitted button labels, values the methods they
        // dispatch to.
        Map map = new HashMap();
        map.put("button.next", "advanceToArrayFoldChange");
        map.put("button.add", "addComparison");
        map.put("button.update", "updatePage");
        map.put("button.delete", "removeVO");

        map.put("button.analysis", "prepareForAnalysis");
        map.put("button.cancel", "cancel");

        return map;
    }

}
