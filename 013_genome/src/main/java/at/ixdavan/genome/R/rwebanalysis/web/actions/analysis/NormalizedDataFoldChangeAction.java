package at.ixdavan.genome.R.rwebanalysis.web.actions.analysis;

import at.ixdavan.genome.R.rwebanalysis.util.ArrayUtil;
import at.ixdavan.genome.R.rwebanalysis.web.CARMAwebConstants;
import at.ixdavan.genome.R.rwebanalysis.web.IAnalysisForm;
import at.ixdavan.genome.R.rwebanalysis.web.RAnalysis;
import at.ixdavan.genome.R.rwebanalysis.web.actions.MainRAction;
import at.ixdavan.genome.R.rwebanalysis.web.forms.analysis.NormalizedDataFoldChangeForm;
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

public class NormalizedDataFoldChangeAction extends MainRAction {
	
    /**
     * stores the correct files in dependence of the source which was taken and calculates
     * how many different comparisons can be run in maximum: 2* nr of files
     * @param mapping ActionMapping
     * @param form ActionForm
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     */
    public ActionForward prepareForFoldChange(ActionMapping mapping, ActionForm form,
                                              HttpServletRequest request, HttpServletResponse response) throws Exception {
        super.checkForValidSession(request);
        HttpSession session = request.getSession();

        Category.getInstance(this.getClass()).info(
            "[NormalizedDataFoldChangeAction]@prepareForFoldChange:");

        RAnalysis analysis = super.getCurrentAnalysis(session);

        // The normalized data step must already exist; the samples are taken from it first.
        NormalizedDataVO n_vo = (NormalizedDataVO)analysis.getStep(RAnalysis.KEY_NORMALIZEDDATA);
        String[] the_Samples = n_vo.getSamples();
        
        // When replicate handling has run, the averaged arrays replace the original samples as the
        // list to compare.
        if (analysis.getStep("REPLICATEHANDLING") != null) {
            the_Samples = ArrayUtil.toArray(((CommonReplicateHandlingVO)analysis.getStep("REPLICATEHANDLING")).getNewFiles());
        }

        // Up to twice the number of samples can be chosen as comparisons. For example, 3 samples
        // give "1".."6".
        Vector chooseNr = new Vector();
       	for (int i = 0; i < 2 * the_Samples.length; i++) {
	        	chooseNr.add(Integer.toString(i + 1));
       	}

       	NormalizedDataFoldChangeForm n_form = new NormalizedDataFoldChangeForm();
       	n_form.resetAll(mapping, request);
       	n_form.setSamples(the_Samples);

       	session.setAttribute(NormalizedDataFoldChangeForm.FORM_NAME, n_form);
       	session.setAttribute("chooseNr", chooseNr);
       	return mapping.findForward("/analysis/normdata/foldchange");
    }

  /**
   * updates the whole page when hitting the update button and resets all values of the cutoffA array to "0"
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   */
  public ActionForward updatePage(ActionMapping mapping, ActionForm form,
                                  HttpServletRequest request, HttpServletResponse response) throws Exception {
      super.checkForValidSession(request);
      HttpSession session = request.getSession();

		Category.getInstance(this.getClass()).info("[NormalizedDataFoldChangeAction]@updatePage:");
      	NormalizedDataFoldChangeForm n_form = (NormalizedDataFoldChangeForm)form;
      	// A value that is not a number makes parseInt throw, and the exception leaves this method.
      	int nrComparisons = Integer.parseInt(n_form.getNrComparisons());

      	Vector chooseNr = new Vector();
        // The number of choices is taken again from the samples stored on the form, so it matches
        // prepareForFoldChange.
        for (int i = 0; i < (2 * n_form.getSamples().length); i++) {
        	chooseNr.add(Integer.toString(i+1));
      	}
      	n_form.setChoices(n_form.getSamples());

        //set arrays with the size of how many comparisons should be done
      	n_form.setGreenChannel(new String[nrComparisons]);
        n_form.setRedChannel(new String[nrComparisons]);

        // The cutoff array keeps its length; only its values are reset to "0".
        String[] a = n_form.getCutoffA();
      	for (int i = 0; i < a.length; i++) {
      		a[i] = "0";
      	}
        n_form.setCutoffA(a);
        session.setAttribute(NormalizedDataFoldChangeForm.FORM_NAME, n_form);

        Vector inComparisonsOptions = new Vector();
        // The comparison options run from 1 to the chosen number.
        for (int i = 0; i < nrComparisons; i++) {
	        inComparisonsOptions.add(Integer.toString(i + 1));
       	}
        session.setAttribute("InComparisonsOptions", inComparisonsOptions);
        session.setAttribute("chooseNr", chooseNr);

        return mapping.findForward("/analysis/normdata/foldchange");
    }

  /**
   * leaves the page without taking into account any modifications which has been added to the form
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   */
  public ActionForward cancel(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		super.checkForValidSession(request);

        return mapping.findForward("/analysis/analysis");
    }

  /**
   * checks the entered values and stores the fold change settings in the current analysis
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   */
    public ActionForward prepareAnalysis(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        super.checkForValidSession(request);
        HttpSession session = request.getSession();

        NormalizedDataFoldChangeForm n_form = (NormalizedDataFoldChangeForm)form;

        // The single | does not short-circuit, so every check runs even after one has failed.
        if (!n_form.checkAs() | !n_form.checkA() | !n_form.checkMdown() | !n_form.checkMup() | !n_form.checkMs()) {
            super.saveErrors(request, "errors.not.numerical.values");
            return mapping.findForward("/analysis/normdata/foldchange");
        }

		n_form.printInfo();

		RAnalysis analysis = super.getCurrentAnalysis(session);

		IAnalysisForm vo = n_form.getVO();

		//put it into memory
		analysis.addStep(vo.getKey(), vo);

		// The history line has no values after the colon; the cutoffs are stored only in the step.
		analysis.getHistory().add("Detection of differentially expressed genes using a fold change cut-off: ");
		session.setAttribute(CARMAwebConstants.ANALYSIS_KEY, analysis);

        return mapping.findForward("/analysis/analysis");
    }

    protected Map getKeyMethodMap() {
        Map map = new HashMap();

        map.put("button.select", "updatePage");
        map.put("button.readFile", "prepareForFoldChange");
        map.put("button.analysis", "prepareAnalysis");
        map.put("button.next", "prepareAnalysis");
        map.put("button.cancel", "cancel");
        map.put("button.update", "updatePage");

        return map;
    }

}
