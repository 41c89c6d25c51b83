package at.ixdavan.genome.R.rwebanalysis.web.actions.analysis;

import at.ixdavan.genome.R.rwebanalysis.web.CARMAwebConstants;
import at.ixdavan.genome.R.rwebanalysis.web.RAnalysis;
import at.ixdavan.genome.R.rwebanalysis.web.actions.MainRAction;
import at.ixdavan.genome.R.rwebanalysis.web.forms.analysis.AffyTestStatForm;
import at.ixdavan.genome.R.rwebanalysis.web.vos.AffyTestStatVO;
import at.ixdavan.genome.R.rwebanalysis.web.vos.CommonReplicateHandlingVO;

import java.util.HashMap;
import java.util.Iterator;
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
 * The controller for all CARMAweb actions for choosing the group labels and the
 * test statistics.
 */
public class AffyTestStatAction extends MainRAction 
{

	// ~ Methods

	/**
	 * Retrieves necessary information and forwards to the test statistics
	 * page.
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
	 * @return the next JSP page
	 *
	 * @exception Exception
	 *                if an exception occurs
	 */
	public ActionForward advanceToAffyTestStat(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		super.checkForValidSession(request);

		Category.getInstance(this.getClass()).info("[AffyTestStatAction]@advanceToAffyTestStat: "); 
		HttpSession session = request.getSession();
		Vector files = new Vector();

		RAnalysis analysis = super.getCurrentAnalysis(session);
		// Once replicate handling has run, its new file list replaces the original files for every
		// later step.
		if(analysis.getStep("REPLICATEHANDLING")!=null)
			files = ((CommonReplicateHandlingVO)analysis.getStep("REPLICATEHANDLING")).getNewFiles();
		else files = analysis.getFiles();
		

		if(files.size()==0)
		{
			super.saveErrors(request, "error.no.files.selected"); // TODO somehow redirect properly!
			return mapping.findForward("/analysis/affy/files");
		}       
		else
		{
			for(int i=0; i<files.size(); i++)
			{
				System.out.println("file:"+files.get(i));	
			}
		}
		
		
		// Cleared here; updateGroups rebuilds it from the group count.
		session.removeAttribute("availableGroups");
		
		AffyTestStatForm a_form = new AffyTestStatForm();
		a_form.resetAll(mapping, request);
		a_form.setFilename("PValues.txt");
		a_form.setFiles(files);
		a_form.setNrGroups("2");

		// The form must be in the session first, because updateGroups reads it from there and
		// ignores the form argument.
		session.setAttribute(a_form.FORM_NAME, a_form);
		session.setAttribute("nrtabs", "4");

		return updateGroups(mapping, form, request, response);
	}


	/**
	 * Updates the page when a new number of groups is selected.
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
	 * @return the next JSP page
	 *
	 * @exception Exception
	 *                if an exception occurs
	 */
	public ActionForward updateGroups(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		super.checkForValidSession(request);

		HttpSession session = request.getSession();
		Category.getInstance(this.getClass()).info("[AffyTestStatAction]@updateGroups"); 

		AffyTestStatForm last_form = (AffyTestStatForm) session.getAttribute(AffyTestStatForm.FORM_NAME);
		
		Vector files = last_form.getFiles();

		// A single space means "no count chosen". It is checked first because parseInt would throw
		// on it.
		if(last_form.getNrGroups().equals(" "))
		{
			super.saveErrors(request, "errors.no.groups.selected");
			return mapping.getInputForward();
		}
		
		int groups = Integer.parseInt(last_form.getNrGroups());

		// Labels run from "0" to groups-1, then "skip". For example, 3 groups gives
		// "0","1","2","skip".
		Vector availableGroups = new Vector();

		for(int i=0; i<groups; i++)
		 	availableGroups.add(Integer.toString(i));

		availableGroups.add("skip");

		// Every file starts in group 0, one label per file.
		String [] classes = new String[files.size()];



		for(int i=0; i<classes.length; i++)
		    classes[i]="0";

			    
		// reset clears the checkboxes only for a post of the statistics form, so here they keep
		// their defaults and ticks.
		last_form.reset(mapping, request);
		// Labels and count are set after reset so reset cannot clear them.
		last_form.setClasslabels(classes);
		last_form.setNrGroups(Integer.toString(groups));
		

		last_form.setFiles(files);
	 			
		session.setAttribute(AffyTestStatForm.FORM_NAME, last_form);

		session.setAttribute("availableGroups",availableGroups);

	   return mapping.findForward("/analysis/affy/affyteststat");
	}


	/**
	 * Handles a submission of the test statistics page.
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
	 * @return the next JSP page
	 *
	 * @exception Exception
	 *                if an exception occurs
	 */
	public ActionForward updateStat(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		super.checkForValidSession(request);

		HttpSession session = request.getSession();	

		String what = request.getParameter("doit");
		// Cancel is handled before any validation, so it never fails on bad input.
		if (what!=null && what.equals("Cancel")){
			return cancel(mapping, form, request, response);
		}
		
		AffyTestStatForm a_form = (AffyTestStatForm) form;

		
		// check for tab navigation!
		boolean fromTab = request.getParameter("tab.x")!=null;
		String tab = request.getParameter("tab");
		if (fromTab)
		{
			if (!a_form.getTab().equals(tab))
			    a_form.setTab(tab);
			session.setAttribute(AffyTestStatForm.FORM_NAME, a_form);
					
			return mapping.getInputForward();
		}


		// user submited this page!
		// check whether groups look nice
		a_form.printInfo();
	
		a_form.getClasslabels();
		
		// Group checks run on every real submit, including the first without "doit". On failure
		// the group tab is shown.
		ActionForward error = validateGroups(mapping, form, request, response);
	
		if (error!=null)
		{
			a_form.setTab("groupdef");
			session.setAttribute(AffyTestStatForm.FORM_NAME, a_form);
		
			return error;
		}
		
		if(a_form.getFilename()==null||a_form.getFilename().length()==0)
		{
			super.saveErrors(request, "errors.no.filename");
			return mapping.getInputForward();
		}

		// Parsed only to reject non-numbers; the form keeps the strings.
		try{
		Integer.parseInt(a_form.getTopX());
		Integer.parseInt(a_form.getB());
		Integer.parseInt(a_form.getSamTopX());
		}
		catch (Exception e) {
			super.saveErrors(request, "error.submit.numbers");
			return mapping.getInputForward();
		}

		// Without "doit" the page is shown again after setting up pairs. Only a "doit" value other
		// than Cancel adds the test to the analysis.
		if(what==null)
		{
			if(a_form.getTeststat().equals("limma.paired"))
			{
				// paired test needs an even number of samples
				if(a_form.getNotSkippedFiles().size()%2!=0)
				{
					// An odd sample count falls back to plain limma and shows an error, but the
					// page is still redisplayed.
					a_form.setTeststat("limma");
					super.saveErrors(request, "error.uneven.number.of.files");
				}
				else
				{
					// default pairing: consecutive samples form a pair
					String[] pairs = new String[a_form.getNotSkippedFiles().size()];
					// Pair ids start at 1. With 6 samples, pairs are 1,1,2,2,3,3 and
					// availablePairs is "1","2","3".
					int counter = 0;
					for(int i=0; i<pairs.length; i++)
					{
						if(i%2==0)
							counter++;
						pairs[i] = Integer.toString(counter);
					}
					Vector availableGroups = new Vector();
					for(int i=0; i<pairs.length/2; i++)
						availableGroups.add(Integer.toString(i+1));
					session.setAttribute("availablePairs", availableGroups);
					a_form.setPair(pairs);
					session.setAttribute("LimmaFormName", AffyTestStatForm.FORM_NAME);
				}
			}
			else
				session.removeAttribute("availablePairs");

			session.setAttribute(AffyTestStatForm.FORM_NAME, a_form);
			return mapping.findForward("/analysis/affy/affyteststat");
		}
		

		if(what.equals("Cancel"))
		{
		}
		else
		{
			//get group definition indeed from table!!		
			error = validatePairs(mapping, form, request, response);
			if (error!=null)
			{
				// the pairs are not defined properly
				a_form.setTab("teststat");
				session.setAttribute(AffyTestStatForm.FORM_NAME, a_form);
				
				return error;
			}
			
			
			AffyTestStatVO a_vo = a_form.getVO();

			RAnalysis analysis = super.getCurrentAnalysis(session);

			analysis.addStep(a_vo.getKey(), a_vo);
			analysis.getHistory().add("Define differentially expressed genes using "+a_vo.getTeststat()+" test statistics");	

			//update the session
			session.setAttribute(CARMAwebConstants.ANALYSIS_KEY, analysis);

			
		}
		// Cleared only after the step is stored in the analysis.
		a_form.resetAll(mapping, request);
		Category.getInstance(this.getClass()).info("[AffyTestStatAction]@updateStat: included test to analysis!"); 

		return mapping.findForward("/analysis/analysis");
		
	}
	
	public ActionForward cancel(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		super.checkForValidSession(request);		
		Category.getInstance(this.getClass()).info("[AffyTestStatAction]@cancel: going back to the analysis page..."); 
		
		HttpSession session = request.getSession();
		session.removeAttribute(AffyTestStatForm.FORM_NAME);
		
		return mapping.findForward("/analysis/analysis");
	}

	
	// validate group setting on this page!
	public ActionForward validateGroups(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	{
		AffyTestStatForm a_form = (AffyTestStatForm) form; 
		
		String[] classes = a_form.getClasslabels();
		
		if(a_form.getNrGroups().equals(" "))
		{
			super.saveErrors(request, "errors.no.groups.selected");
			return mapping.getInputForward();
		}
		
		int nrGroups = Integer.parseInt(a_form.getNrGroups());
		
		// One counter per group. A label outside 0..nrGroups-1, or one that is not a number and
		// not "skip", throws here.
		int[] counters = new int[nrGroups];
		for (int i=0; i < counters.length; i++ )
			counters[i]=0;
		
		
		for(int i=0; i<classes.length; i++)
		{	if (!classes[i].equals("skip"))
			{
			int current=counters[Integer.parseInt(classes[i])];
			counters[Integer.parseInt(classes[i])]++;
		    }
		}
		
		for (int i=0; i < counters.length; i++ )
		{
			// Each group needs at least 2 non-skipped samples. A group with none fails as well.
			if (counters[i]<2)
			{
				super.saveErrors(request,"errors.to.small.groupsize");
				return mapping.getInputForward();
			}
		}	
	    
    	return null;
	}
	
	// validate pair setting on this page!
	public ActionForward validatePairs(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	{
		AffyTestStatForm a_form = (AffyTestStatForm) form; 
		
		// Only the paired test is checked; every other test passes.
		if (a_form.getTeststat().equals("limma.paired"))
		{
		
		String[] pairs = a_form.getPair();
		String[] labels = a_form.getNotSkippedLabels();
		
		HashMap map = new HashMap();
		HashMap checkGroup = new HashMap();
		for (int i=0; i < pairs.length; i++)
		{
			// Keeps the label of the first sample seen in each pair. A later sample in that pair
			// with the same label fails, so a pair must span two groups.
			if (checkGroup.get(pairs[i])!=null)
			{
			// Labels are matched by index to pairs, so both arrays must list the non-skipped
			// samples in the same order.
			if (((String)checkGroup.get(pairs[i])).equals(labels[i]))
			{
				super.saveErrors(request,"error.pair.contain.both.groups");
				return mapping.getInputForward();
			}
			}
			else
				checkGroup.put(pairs[i],labels[i]);
				
			if (map.get(pairs[i])==null)
				map.put(pairs[i], new Integer(1));
			else
				map.put(pairs[i], new Integer(((Integer)map.get(pairs[i])).intValue()+1));
		}
		// Every pair id must occur exactly twice. An id used once or three times fails.
		Iterator it = map.keySet().iterator();
			while(it.hasNext())
			{
				if(((Integer)map.get(it.next())).intValue()!=2)
				{
					super.saveErrors(request,"error.pair.must.have.2");
					return mapping.getInputForward();	
				}
			}
		}
		
		return null;
	}


	/* (non-Javadoc)
	 * @see org.apache.struts.actions.LookupDispatchAction#getKeyMethodMap()
	 */
	protected Map getKeyMethodMap() 
	{
		// Keys are button-label message keys; each value must name a public method of this class.
		Map map = new HashMap();
		map.put("button.updateGroups", "updateGroups");
		map.put("button.cancel", "cancel");
		map.put("button.updateNorm", "updateStat");
		map.put("button.next", "advanceToAffyTestStat");
		return map;
	}


}//end class
