/*
 * Struts dispatch action for the replicate-handling step of an analysis kept in the HTTP session.
 * advanceToReplicateHandling builds the list of column names from the session analysis, choosing
 * the source by analysis type, and puts a fresh form and a "CondenseTo" choice list in the
 * session. updatePage rebuilds "CondenseOptions" and the form's arrays for the chosen number of
 * averaged arrays. prepareForAnalysis validates the assignment and adds the resulting VO as a
 * step, with a history line. getKeyMethodMap ties button label keys to these handlers.
 */
package at.ixdavan.genome.R.rwebanalysis.web.actions.analysis;

import at.ixdavan.genome.R.rwebanalysis.util.ArrayUtil;
import at.ixdavan.genome.R.rwebanalysis.web.CARMAwebConstants;
import at.ixdavan.genome.R.rwebanalysis.web.IAnalysisForm;
import at.ixdavan.genome.R.rwebanalysis.web.RAnalysis;
import at.ixdavan.genome.R.rwebanalysis.web.actions.MainRAction;
import at.ixdavan.genome.R.rwebanalysis.web.forms.analysis.CommonReplicateHandlingForm;
import at.ixdavan.genome.R.rwebanalysis.web.vos.ABIFile;
import at.ixdavan.genome.R.rwebanalysis.web.vos.ABINormalizationVO;
import at.ixdavan.genome.R.rwebanalysis.web.vos.CommonReplicateHandlingVO;
import at.ixdavan.genome.R.rwebanalysis.web.vos.NormalizedDataVO;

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

public class CommonReplicateHandlingAction
    extends MainRAction {

    public ActionForward advanceToReplicateHandling(ActionMapping mapping, ActionForm form,
                                                    HttpServletRequest request, HttpServletResponse response) throws Exception {
        super.checkForValidSession(request);
        HttpSession session = request.getSession();

        RAnalysis analysis = super.getCurrentAnalysis(session);

        // A new form is built instead of using the one passed in, so earlier selections on this
        // page are discarded.
        CommonReplicateHandlingForm r_form = new CommonReplicateHandlingForm();
        r_form.resetAll(mapping, request);

        Vector files = new Vector();

        if (analysis.getType().equals(RAnalysis.TYPE_NORMALIZEDDATA)) {
            NormalizedDataVO n_vo = (NormalizedDataVO)super.getCurrentAnalysis(session).
                                    getStep(RAnalysis.KEY_NORMALIZEDDATA);

            // For normalized data, the columns are the samples chosen in the NORMALIZEDDATA step.
            files = ArrayUtil.toVector(n_vo.getSamples());

        } else if (analysis.getType().equals(RAnalysis.TYPE_ABI)) {
            Vector SelectedAssays = new Vector();
            Vector SelectedSamples = new Vector();
            // If there is no normalization step, both vectors stay empty and the empty-files check
            // below returns the error forward.
            IAnalysisForm vo = (IAnalysisForm)analysis.getStep(RAnalysis.KEY_NORMALIZATION);
            if (vo != null) {
                ABINormalizationVO a_vo = (ABINormalizationVO)vo;
                for (int i = 0; i < a_vo.getAbiFiles().size(); i++) {
                    ABIFile a_file = (ABIFile)a_vo.getAbiFiles().get(i);
                    Vector assayHeaderNames = a_file.getSelectedAssayHeaderNames();
                    Vector sampleNames = a_file.getSelectedSampleNames();
                    // Sample names are taken only when a file's sample list is non-null and as
                    // long as its header list; e.g. 3 headers with 2 samples adds 3 assays and no
                    // samples for that file.
                    for (int j = 0; j < assayHeaderNames.size(); j++) {
                        //only add the names of the samples if for every assay one is defined...
                        if (sampleNames != null && sampleNames.size() == assayHeaderNames.size()) {
                            SelectedSamples.add(sampleNames.get(j));
                        }
                        // replaceAll removes every occurrence of "_ASSAY_NAME", not only a
                        // trailing one.
                        SelectedAssays.add(((String)assayHeaderNames.get(j)).replaceAll(
                                "_ASSAY_NAME", ""));
                    }
                }
            }
            files = SelectedAssays;
            // Each file adds either all or none of its samples, so the totals match only when
            // every file with assays supplied names; e.g. files with 3 and 2 assays, where the
            // second has no samples, give 5 assays and 3 samples, and no samples are set.
            if (files.size() == SelectedSamples.size()) {
                r_form.setSamples(SelectedSamples);
            }
        } else {
            // Other analysis types take the file list straight from the analysis object under
            // ANALYSIS_KEY.
            files = ( (RAnalysis)session.getAttribute(CARMAwebConstants.ANALYSIS_KEY)).getFiles();
        }

        //at least one file is needed
        if (files.size() == 0) {
            super.saveErrors(request, "error.no.files.selected");
            return mapping.findForward("error");
        }

        //CondenseTo is a vector of the length of files
        Vector CondenseTo = new Vector();
        // One choice per file, e.g. 3 files give "1", "2", "3", the possible numbers of averaged
        // arrays.
        for (int i = 0; i < files.size(); i++) {
            CondenseTo.add(Integer.toString(i + 1));
        }
        session.setAttribute("CondenseTo", CondenseTo);

        r_form.setFiles(files);
        r_form.setType(analysis.getType());

        // The form is stored under FORM_NAME in the session rather than only in the request.
        session.setAttribute(CommonReplicateHandlingForm.FORM_NAME, r_form);

        return mapping.findForward("/jsps/commonreplicatehandling");
    }

    /**
     * Updates the page for the chosen number of averaged arrays and resets the assignments.
     *
     * @param mapping The ActionMapping used to select this instance.
     * @param form The optional ActionForm bean for this request (if any).
     * @param request The HTTP request we are processing.
     * @param response The HTTP response we are creating.
     * @return the action forward pointer
     */
    public ActionForward updatePage(ActionMapping mapping, ActionForm form,
                                    HttpServletRequest request, HttpServletResponse response) throws Exception {
        super.checkForValidSession(request);
        HttpSession session = request.getSession();

        CommonReplicateHandlingForm r_form = (CommonReplicateHandlingForm)form;
        try {
            //log infomation
            Category.getInstance(this.getClass()).info(
                "[ReplicateHandlingAction]@update: condenseTo: " +
                r_form.getAverageToNr());
            // A non-numeric value makes parseInt throw, and the empty catch skips the rest, so the
            // previous options and arrays stay unchanged.
            int condenseTo = Integer.parseInt(r_form.getAverageToNr());

            Vector condenseOptions = new Vector();
            // E.g. averageToNr "2" gives "1" and "2", the groups each file can be assigned to.
            for (int i = 0; i < condenseTo; i++) {
                condenseOptions.add(Integer.toString(i + 1));
            }
            session.setAttribute("CondenseOptions", condenseOptions);

            //set back the averageTo array to be empty
            r_form.setAverageTo(new String[r_form.getFiles().size()]);
            // One name slot per averaged array, while averageTo above gets one empty slot per
            // input file.
            r_form.setAveragedFileNames(new String[condenseTo]);
        } catch (Exception e) {
        }

        // Saved even when parsing failed, so the page is redrawn with the form as submitted.
        session.setAttribute(CommonReplicateHandlingForm.FORM_NAME, r_form);

        return mapping.findForward("/jsps/commonreplicatehandling");
    }

    /**
     * Leaves for the analysis page without adding a replicate-handling step.
     */
    public ActionForward skip(ActionMapping mapping, ActionForm form,
                              HttpServletRequest request, HttpServletResponse response) throws Exception {
        super.checkForValidSession(request);
        request.getSession();

        return mapping.findForward("/analysis/analysis");
    }

    public ActionForward prepareForAnalysis(ActionMapping mapping, ActionForm form,
                                            HttpServletRequest request, HttpServletResponse response) throws Exception {
        super.checkForValidSession(request);
        HttpSession session = request.getSession();

        CommonReplicateHandlingForm r_form = (CommonReplicateHandlingForm)form;

        // Each failed check saves an error message and returns to the same page, leaving the
        // analysis untouched.
        if (!r_form.checkCondensedArrays()) {
            super.saveErrors(request,
                             "errors.replicatehandling.wrong.assignament");
            return mapping.findForward("/jsps/commonreplicatehandling");
        }

        // Rejects the names when ArrayUtil.fastUnique returns an array of a different length, the
        // case the error key reports as non-unique columns.
        if (r_form.getAveragedFileNames().length !=
            ArrayUtil.fastUnique(r_form.getAveragedFileNames()).length) {
            super.saveErrors(request,
                             "errors.replicatehandling.not.unique.columns");
            return mapping.findForward("/jsps/commonreplicatehandling");
        }

        // A file name is required only when saving; null or one character fails, e.g. "a" is
        // rejected and "ab" accepted.
        if (r_form.isSaveFile() &&
            (r_form.getFilename() == null ||
             r_form.getFilename().length() < 2)) {
            super.saveErrors(request,
                             "errors.replicatehandling.no.filename");
            return mapping.findForward("/jsps/commonreplicatehandling");
        }

        r_form.printInfo();

        //fill the vo
        CommonReplicateHandlingVO vo = r_form.getVO();

        //put it to the analysis
        RAnalysis analysis = super.getCurrentAnalysis(session);
        // The step is added only after all three checks above have passed.
        analysis.addStep(vo.getKey(), vo);

        //put it into memory
        analysis.getHistory().add("Replicate Handling: averaging replicated arrays using the " +
                                  vo.getAveragingMethod() + " value over the replicates.");
        // Written back under ANALYSIS_KEY so later steps read the updated analysis.
        session.setAttribute(CARMAwebConstants.ANALYSIS_KEY, analysis);

        return mapping.findForward("/analysis/analysis");
    }

    /**
     * Only logs and forwards to "/back"; the form is not stored.
     */
    public ActionForward cancel(ActionMapping mapping, ActionForm form,
                              HttpServletRequest request, HttpServletResponse response) throws Exception {
        super.checkForValidSession(request);

        Category.getInstance(this.getClass()).info(
            "[ReplicateHandlingAction]@cancel: going back to the analysis page...");

        request.getSession();

        return mapping.findForward("/back");
    }

    /**
     * Struts lookup dispatch uses this map to choose the handler method from the label key of the
     * pressed button.
     */
    protected Map getKeyMethodMap() {
        Map map = new HashMap();

        // "button.next" leads into this step, so advanceToReplicateHandling runs when arriving
        // from the previous page.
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
