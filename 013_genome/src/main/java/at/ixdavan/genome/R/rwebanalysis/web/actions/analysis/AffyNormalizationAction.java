package at.ixdavan.genome.R.rwebanalysis.web.actions.analysis;

import at.ixdavan.genome.R.rwebanalysis.web.CARMAwebConstants;
import at.ixdavan.genome.R.rwebanalysis.web.RAnalysis;
import at.ixdavan.genome.R.rwebanalysis.web.actions.MainRAction;
import at.ixdavan.genome.R.rwebanalysis.web.forms.analysis.AffyNormalizationForm;
import at.ixdavan.genome.R.rwebanalysis.web.vos.AffyNormalizationVO;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * The controller for all CARMAweb actions for choosing the normalization method
 * for the data.
 */
public class AffyNormalizationAction extends MainRAction 
{

	// ~ Methods

	/**
	 * Avances to the normalization page.
	 *
	 * @param mapping
	 *            the action mapping
	 * @param form
	 *            the action form
	 * @param request
	 *            the request parameters
	 * @param response
	 *            the response parameters
	 *
	 * @return the path for the next JSP page
	 *
	 * @exception Exception
	 *                if an exception occurs
	 */
	public ActionForward advanceToAffyNorm(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		// Runs before anything reads the session, for every entry into this action.
		super.checkForValidSession(request);

		// A "subaction" parameter skips the empty-file check and adds the normalization step
		// straight away, forwarding to replicate handling.
		if(request.getParameter("subaction")!=null)
			return prepareForAnalysis(mapping, form, request, response);
		else 
		{
		HttpSession session = request.getSession();

		// Expects the analysis to be in the session already. With no files selected, the user goes
		// back to file selection with an error.
		if ((((RAnalysis) session.getAttribute(CARMAwebConstants.ANALYSIS_KEY)).getFiles().size())==0)
		{
			super.saveErrors(request, "error.no.files.selected"); // TODO somehow redirect properly!
			return mapping.findForward("/analysis/affy/files");
		}
		return mapping.findForward("/analysis/affy/affynorm");
		}
		
	}
	
	/**
	 * Updates the normalization page.
	 *
	 * @param mapping
	 *            the action mapping
	 * @param form
	 *            the action form
	 * @param request
	 *            the request parameters
	 * @param response
	 *            the response parameters
	 *
	 * @return the path for the next JSP page
	 *
	 * @exception Exception
	 *                if an exception occurs
	 */
	public ActionForward updatePage(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		super.checkForValidSession(request);

		request.getSession();
		AffyNormalizationForm a_form = (AffyNormalizationForm) form; 
		// The chosen method is read before reset and written back after it. Every other form field
		// keeps whatever reset gives it.
		String method = a_form.getNormMethod();
		/*
		  need to do this so that the checkboxes are set to
		  false, otherwise it does not work!
		*/
		a_form.reset(mapping, request);
		a_form.setNormMethod(method);
		request.setAttribute(AffyNormalizationForm.FORM_NAME, a_form);
		return mapping.findForward("/analysis/affy/affynorm");		
	}
	
	
	
	/**
	 * Adds the normalization to the analysis and forwards to the replicate handling page.
	 *
	 * @param mapping
	 *            the action mapping
	 * @param form
	 *            the action form
	 * @param request
	 *            the request parameters
	 * @param response
	 *            the response parameters
	 *
	 * @return the path for the next JSP page
	 *
	 * @exception Exception
	 *                if an exception occurs
	 */
	public ActionForward prepareForAnalysis(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		super.checkForValidSession(request);
		
		HttpSession session = request.getSession();
		Category.getInstance(this.getClass()).info("[RWebAnalysis]: AffyNormalizationAction@prepareForAnalysis"); 
		AffyNormalizationForm a_form = (AffyNormalizationForm) form;
    
		
		RAnalysis analysis = (RAnalysis) session.getAttribute(CARMAwebConstants.ANALYSIS_KEY);

		AffyNormalizationVO vo = a_form.getVO();
		// Files are taken from the analysis at submit time, so the step records the selection as
		// it is now.
		vo.setFiles(((RAnalysis) session.getAttribute(CARMAwebConstants.ANALYSIS_KEY)).getFiles());
		analysis.addStep(vo.getKey(), vo);
		analysis.getHistory().add("Normalization using method: "+vo.getMethod());

		//update the session
		session.setAttribute(CARMAwebConstants.ANALYSIS_KEY, analysis);
		return mapping.findForward("replicatehandling");

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.apache.struts.actions.LookupDispatchAction#getKeyMethodMap()
	 */
	protected Map getKeyMethodMap() 
	{
		// Keys are message keys of the button labels. The dispatcher maps the pressed button's
		// label back to a key, then to the method name here.
		Map map = new HashMap();
		map.put("button.next", "advanceToAffyNorm");
		map.put("button.update", "updatePage");
		map.put("button.analysis", "prepareForAnalysis");
		return map;
	}
	
	public ActionForward defineChipType(HttpServletRequest request, ActionMapping mapping) throws Exception{
		super.checkForValidSession(request);
		request.getSession();
		
		String path = super.getConfigPath();
		
		Properties chip_types = new Properties();

		// If the file cannot be read, the trace is printed and both lists stay empty, so the chip
		// page is shown with no choices.
		try {
			FileInputStream istream =
				new FileInputStream(new File(path, "chiptypes.properties"));
			BufferedInputStream in = new BufferedInputStream(istream);
			chip_types.load(in);						
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		
		Vector descriptions = new Vector();
		Vector types = new Vector();
		
		// Property order is not defined, so the listed order can differ between loads. Both
		// vectors are filled together, so index i matches in each.
		Enumeration e = chip_types.propertyNames();
		while(e.hasMoreElements())
		{
			String value = (String) e.nextElement();	
			types.add(value);
			// A key K with value V shows as "K : V".
			descriptions.add(value+" : "+chip_types.get(value));
		}
		
		request.setAttribute("chiptypes", types);
		request.setAttribute("descriptions", descriptions);
		
	return mapping.findForward("/analysis/affy/choosechip");
		
	}
	

}//end class
