/*
 * Drives the fold-change pages of an analysis in two forms. AffyFoldChangeForm builds a list of
 * comparison VOs one at a time: it is created in advanceToAffyFoldChange, edited by addComparison
 * and removeVO, and saved by prepareForAnalysis. NewAffyFoldChangeForm is prepared by
 * prepareForFoldChange, resized by updatePage and saved as one step by prepareAnalysis. The forms
 * and the option lists "chooseNr" and "InComparisonsOptions" are kept in the session between
 * requests. For both forms, the chip or sample list comes from the replicate-handling step when
 * there is one, otherwise from the analysis files.
 */
package at.ixdavan.genome.R.rwebanalysis.web.actions.analysis;

import at.ixdavan.genome.R.rwebanalysis.util.ArrayUtil;
import at.ixdavan.genome.R.rwebanalysis.web.CARMAwebConstants;
import at.ixdavan.genome.R.rwebanalysis.web.IAnalysisForm;
import at.ixdavan.genome.R.rwebanalysis.web.RAnalysis;
import at.ixdavan.genome.R.rwebanalysis.web.actions.MainRAction;
import at.ixdavan.genome.R.rwebanalysis.web.forms.analysis.AffyFoldChangeForm;
import at.ixdavan.genome.R.rwebanalysis.web.forms.analysis.NewAffyFoldChangeForm;
import at.ixdavan.genome.R.rwebanalysis.web.vos.AffyFoldChangeVO;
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

public class AffyFoldChangeAction extends MainRAction
{

	/**
	 * Turns the current input into a VO and appends it to the form's list, then clears the input
	 * for the next comparison. The chips are refilled from the analysis files even when a
	 * replicate-handling step exists.
	 */
	public ActionForward addComparison(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
          super.checkForValidSession(request);
		Category.getInstance(this.getClass()).info("[AffyFoldChangeAction]@addComparison: ");
		HttpSession session = request.getSession();
		
		AffyFoldChangeForm fform = (AffyFoldChangeForm) form;
		AffyFoldChangeVO fvo = (AffyFoldChangeVO) fform.getVO();
		fform.addVO(fvo);
		fform.setAvailableChips((Vector) super.getCurrentAnalysis(session).getFiles());
		fform.reset(mapping, request);
		
		session.setAttribute("AffyFoldChangeForm", fform);
		return mapping.findForward("/analysis/foldchange");
	}

	/**
	 * Works on the session copy of the form, not the submitted one, so the list of earlier
	 * comparisons is kept.
	 */
	public ActionForward removeVO(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
    super.checkForValidSession(request);
		String id = request.getParameter("id");
		Category.getInstance(this.getClass()).info("[AffyFoldChangeAction]@removeVO: with id:" + id);
		HttpSession session = request.getSession();
		AffyFoldChangeForm fform = (AffyFoldChangeForm) session.getAttribute("AffyFoldChangeForm");

		// Only the first VO with a matching id is removed; if none matches, the list is left as it
		// was.
		for(int i = 0; i < fform.getVos().size(); i++)
		{
			if(((AffyFoldChangeVO) fform.getVos().get(i)).getId().equals(id))
			{
				fform.getVos().remove(i);
				break;
			}
		}
		fform.setAvailableChips((Vector) super.getCurrentAnalysis(session).getFiles());
		fform.reset(mapping, request);

		session.setAttribute("AffyFoldChangeForm", fform);
		return mapping.findForward("/analysis/foldchange");
	}	

	/**
	 * Starts the list-based fold-change page with an empty form.
	 */
	public ActionForward advanceToAffyFoldChange(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
    super.checkForValidSession(request);

		Category.getInstance(this.getClass()).info("[AffyFoldChangeAction]@advanceToAffyFoldChange: ");
		HttpSession session = request.getSession();
		AffyFoldChangeForm fo = new AffyFoldChangeForm();
		fo.hardReset();

		RAnalysis analysis = super.getCurrentAnalysis(session);
      if(analysis.getStep("REPLICATEHANDLING") != null)
      {
          fo.setAvailableChips(((CommonReplicateHandlingVO)analysis.getStep(  "REPLICATEHANDLING")).getNewFiles());
      }
      else
          fo.setAvailableChips(analysis.getFiles());
		
		Vector pcg_vos = new Vector();
		IAnalysisForm[] vos = analysis.getOrderedSteps();
		// Positive control gene steps are collected in the order getOrderedSteps gives them, so
		// the page can offer them.
		for (int i = 0; i < vos.length; i++)
		{
			if (vos[i].getType().equals("POSITIVECONTROLGENES"))
				pcg_vos.add(vos[i]);
		}
		fo.setPcgs(pcg_vos);
		
		session.setAttribute("AffyFoldChangeForm", fo);
		return mapping.findForward("/analysis/foldchange");
	}

	/**
	 * Adds each collected comparison as its own step under its key, with a single history line for
	 * all of them. With an empty list, only the history line is added.
	 */
	public ActionForward prepareForAnalysis(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
    super.checkForValidSession(request);

		Category.getInstance(this.getClass()).info("[AffyFoldChangeAction]@prepareForAnalysis: ");
		HttpSession session = request.getSession();
		RAnalysis analysis = super.getCurrentAnalysis(session);
		AffyFoldChangeForm fform = (AffyFoldChangeForm) session.getAttribute("AffyFoldChangeForm");

		for (int i = 0; i < fform.getVos().size(); i++)
		{
			AffyFoldChangeVO vo = (AffyFoldChangeVO) fform.getVos().get(i);
			analysis.addStep(vo.getKey(), vo);
		}
		analysis.getHistory().add("Fold change Analysis");

		session.setAttribute(CARMAwebConstants.ANALYSIS_KEY, analysis);


		return mapping.findForward("/analysis/analysis");
	}

	/**
	 * Unlike removeVO, this leaves the fold-change form in the session.
	 */
	public ActionForward cancel(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
                          super.checkForValidSession(request);
		Category.getInstance(this.getClass()).info("[AffyFoldChangeAction]@cancel: going back to the analysis page...");
		HttpSession session = request.getSession();
		return mapping.findForward("/analysis/analysis");		
	}
  
 	/**
 	 * Starts the newer fold-change page. One sample array is built, and the choice list offers the
 	 * numbers 1 to twice the sample count. For example, 3 samples give "1" to "6".
 	 */
 	public ActionForward prepareForFoldChange(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
 	{
    super.checkForValidSession(request);
 		HttpSession session = request.getSession();
 		Category.getInstance(this.getClass()).info("[AffyFoldChangeAction]@prepareForFoldChange:");
 		RAnalysis analysis = super.getCurrentAnalysis(session);
 
 		NewAffyFoldChangeForm fo = new NewAffyFoldChangeForm();
		fo.resetAll(mapping,request);
      
      String[] the_Samples;
      
      if(analysis.getStep("REPLICATEHANDLING") != null)
          the_Samples = ArrayUtil.toArray(((CommonReplicateHandlingVO)analysis.getStep(  "REPLICATEHANDLING")).getNewFiles());
      else
          the_Samples =ArrayUtil.toArray(analysis.getFiles());
      
 		Vector pcg_vos = new Vector();
 		IAnalysisForm[] vos = analysis.getOrderedSteps();
 		for (int i = 0; i < vos.length; i++)
 			if (vos[i].getType().equals("POSITIVECONTROLGENES"))
 				pcg_vos.add(vos[i]);
 		fo.setPcgs(pcg_vos);
 		Vector chooseNr = new Vector();
 		for(int i = 0; i < 2 * the_Samples.length; i++)
 			chooseNr.add(Integer.toString(i+1));
 		fo.setSamples(the_Samples);
 		session.setAttribute(NewAffyFoldChangeForm.FORM_NAME, fo);
       session.setAttribute("chooseNr",chooseNr);
 		return mapping.findForward("/analysis/newfoldchange");	
 
 	}	
  
 	/**
 	 * Saves the newer fold-change form as one analysis step.
 	 */
 	public ActionForward prepareAnalysis(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
 	{
                          super.checkForValidSession(request);
 		HttpSession session = request.getSession();
 		NewAffyFoldChangeForm n_form = (NewAffyFoldChangeForm) form;
 		
      // The non-short-circuit | makes every check run, even after one has failed.
      if(!n_form.checkAs() | !n_form.checkA() | !n_form.checkMdown() | !n_form.checkMup() | !n_form.checkMs())
      {
          super.saveErrors(request, "errors.not.numerical.values");    
          // On invalid numbers this forwards to "/analysis/normdata/foldchange", not to the
          // "/analysis/newfoldchange" page the other methods use.
          return mapping.findForward("/analysis/normdata/foldchange");	
      }  
      n_form.printInfo();
      RAnalysis analysis = super.getCurrentAnalysis(session);
      IAnalysisForm vo = n_form.getVO();
      analysis.addStep(vo.getKey(), vo);
      analysis.getHistory().add("Detection of differentially expressed genes using a fold change cut-off: ");
      session.setAttribute(CARMAwebConstants.ANALYSIS_KEY, analysis);
 
 		return mapping.findForward("/analysis/analysis");
 	}
	
  
	/**
	 * Resizes the comparison inputs to the number of comparisons the user chose, which may range
	 * from 0 to twice the sample count.
	 */
	public ActionForward updatePage(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
          super.checkForValidSession(request);
		HttpSession session = request.getSession();
		Category.getInstance(this.getClass()).info("[AffyFoldChangeAction]@updatePage:");
      
		NewAffyFoldChangeForm n_form = (NewAffyFoldChangeForm) form;
      // Text that is not a number makes this throw NumberFormatException before the range check.
      int nrComparisons = Integer.parseInt(n_form.getNrComparisons());
      Vector chooseNr = new Vector();
      for(int i = 0; i < 2 * n_form.getSamples().length; i++)
		  chooseNr.add(Integer.toString(i+1));
      if(nrComparisons < 0 || nrComparisons > chooseNr.size())
      {
          super.saveErrors(request, "errors.not.numerical.values");
          return mapping.findForward("/analysis/newfoldchange");
      }
      n_form.setChoices(n_form.getSamples());
      // Fresh channel arrays of the chosen length start with every entry null, so earlier choices
      // are dropped.
      n_form.setGreenChannel(new String[nrComparisons]);
      n_form.setRedChannel(new String[nrComparisons]);
      // The cutoff array keeps its current length and is only reset to "0" in place; it is not
      // resized to nrComparisons.
      String[] a = n_form.getCutoffA();
      for(int i = 0; i < a.length; i++)
          a[i] = "0";
      n_form.setCutoffA(a);
      session.setAttribute(NewAffyFoldChangeForm.FORM_NAME, n_form);
      
      // Offers the numbers 1 to nrComparisons, e.g. "1","2","3" for three comparisons.
      Vector inComparisonsOptions = new Vector();
      for(int i = 0; i < nrComparisons; i++)
      {
        inComparisonsOptions.add(Integer.toString(i+1));
      }
      
      session.setAttribute("InComparisonsOptions",inComparisonsOptions);
      session.setAttribute("chooseNr",chooseNr);
      return mapping.findForward("/analysis/newfoldchange");
	}
  

	/**
	 * Pairs each button message key with the method of this class that handles it. "button.next"
	 * opens the newer page through prepareForFoldChange, so no key here leads to
	 * advanceToAffyFoldChange or prepareForAnalysis.
	 */
	protected Map getKeyMethodMap()
	{
		Map map = new HashMap();

		map.put("button.next", "prepareForFoldChange");
    
		map.put("button.add", "addComparison");
		map.put("button.delete", "removeVO");
    
		map.put("button.analysis", "prepareAnalysis");
    
		map.put("button.cancel", "cancel");
    
    map.put("button.update", "updatePage");
		return map;
	}
 

}
