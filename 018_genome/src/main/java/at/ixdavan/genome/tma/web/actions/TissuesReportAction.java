/*
 * Serves a tissue report page as a Struts action whose handler methods are picked from the
 * submitted button label. It lists the current user's tissues through a report service bean, pages
 * and sorts them, filters them with a stored generic query, and creates, edits or deletes single
 * tissues through TmaBusinessInterface. All state between requests lives in the HTTP session: the
 * report bean, the current page list, page-scrolling counters kept as strings, the query
 * collection, the option lists and the tissue being edited. findAll must run first, because it
 * creates the report bean that the paging, sorting and query handlers read back; submitQuery alone
 * falls back to findAll when that bean is missing. viewEdit must run before the edit and delete
 * branches of createEdit, which read the tissue it leaves in the session.
 */
package at.ixdavan.genome.tma.web.actions;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.tma.TmaBusinessInterface;
import at.ixdavan.genome.tma.TmaServiceFactory;
import at.ixdavan.genome.tma.WebConstants;
import at.ixdavan.genome.tma.WebConstantsGenerated;
import at.ixdavan.genome.tma.ejb.report.TissuesReportService;
import at.ixdavan.genome.tma.ejb.report.TissuesReportServiceUtil;
import at.ixdavan.genome.tma.ejb.vos.TissueVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;
import at.ixdavan.genome.tma.web.forms.TissuesReportForm;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.utils.genericQuery.GenericQueryConstants;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.LookupDispatchAction;

public class TissuesReportAction extends LookupDispatchAction
{
	/**
	 * Caches the class object used to name the logger; it is null during the first class
	 * initialization, so the ternary below loads the class by name and assigns it in one
	 * expression.
	 */
	static Class actionClass;
	protected static Log log = LogFactory.getLog((actionClass == null
		  ? actionClass = loadClass(
				"at.ixdavan.genome.tma.web.actions.TissuesReportAction")
		  : actionClass));
	
	/**
	 * Session attribute keys shared by all handlers; changing one means changing every place that
	 * reads or writes the same key, including the views that render this report.
	 */
	private static String THIS_REPORT = "tissuesReportReportBean";
	private static String THIS_LIST = "tissuesReportList";
	private static String THIS_VO = "tissuesReportVO";
	private static String THIS_SHOW_QUERY_BAR = "tissuesReportShowQueryBar";
	private static String THIS_SHOW_DISPLAY_BAR = "tissuesReportShowDisplayBar";
	private static String THIS_RETURN_PAGE = "tissuesReportListReturnPage";
	private static String THIS_EDIT_RETURN_PAGE = "tissuesReportEditReturnPage";
	private static String THIS_SHARE_RETURN_PAGE = "ShraringReturnPage";
	private static String THIS_ID="tissuesReportId";
	/**
	 * Session key of the logged-in user; findAll casts the stored object to ExtendedUserVO and the
	 * query handlers cast it to UserVO, so the object stored there must satisfy both casts.
	 */
	private static String THIS_USER = WebConstantsGenerated.USER;
	/**
	 * Prefix for the page-scrolling and generic-query keys; handlers build each key by appending a
	 * suffix, e.g. this value plus "PageScrollingCurrentPage".
	 */
	private static String THIS_PAGE_INCUDE_PREFIX = "tissuesReportPageIncludePrefix";
	
	public ActionForward addQuery (
		   ActionMapping mapping,
		   ActionForm form,
		   HttpServletRequest request,
		   HttpServletResponse response)
		throws Exception 
	{
		log.debug("Adding query");
		
		HttpSession session = request.getSession();
		
		// mapping.getAttribute() is the form bean name from the action mapping; copying the
		// session-held form into request scope lets the forwarded view render it without the form
		// being rebuilt.
		request.setAttribute(mapping.getAttribute(),session.getAttribute(mapping.getAttribute()));
		
		return mapping.findForward("success");
	}
	
	public ActionForward changePageSize (
		   ActionMapping mapping,
		   ActionForm form,
		   HttpServletRequest request,
		   HttpServletResponse response)
		throws Exception 
	{
		log.debug("ScrollingSize");
		
		HttpSession session = request.getSession();
		TissuesReportService reportSB = (TissuesReportService)session.getAttribute(THIS_REPORT);
		
		// The page size is stored as a string, so it is parsed here; a missing or non-numeric
		// value makes Integer.parseInt throw NumberFormatException and the request fails.
		int pageSize = Integer.parseInt((String)session.getAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingItemsPerPage"));
		
		// The new size must reach the bean before page 1 and the page count are read, or both
		// would still reflect the old size.
		reportSB.setPageCount(pageSize);
		session.setAttribute(THIS_LIST, reportSB.getPage(1));
		// The page count depends on the page size, so it is recomputed and stored again as a
		// string for the paging view.
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfPages",
				String.valueOf(reportSB.getNumberOfPages()));
		
		request.setAttribute(mapping.getAttribute(),session.getAttribute(mapping.getAttribute()));
		
		return mapping.findForward("success");
	}
	
	static Class loadClass(String className) {
		  try {
			  return Class.forName(className);
		  }
		  catch(ClassNotFoundException e) {
			  // Turns the checked exception into an Error so it can leave the static logger
			  // initializer; being an Error, it propagates from class initialization as is.
			  throw new NoClassDefFoundError(e.getMessage());
		  }
	}
	
	public ActionForward createEdit (
		   ActionMapping mapping,
		   ActionForm form,
		   HttpServletRequest request,
		   HttpServletResponse response)
		throws Exception 
	{
		// Applies one form submission to the database, chosen by formAction ("New", "CreateEdit"
		// or "Delete", case-insensitive), then refreshes the list through submitQuery; any other
		// formAction only refreshes.
		log.debug("CreateEdit: begin");
		
		TissuesReportForm requestForm = (TissuesReportForm)form;
		HttpSession session = request.getSession();
		TmaBusinessInterface businessInterface = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
		ExtendedUserVO userVO = (ExtendedUserVO)session.getAttribute(THIS_USER);
		
		// An empty or absent sample id field leaves sampleid null; a non-numeric value makes
		// Long.valueOf throw NumberFormatException before any branch runs.
		Long sampleid = null;
	    if( ((requestForm.getSampleid() != null) 
	    		&&(requestForm.getSampleid().length() > 0)))
	    	sampleid = Long.valueOf(requestForm.getSampleid());	
	    
	    
	    if( requestForm.getFormAction().equalsIgnoreCase("New")){
	    	//check whether a tissue with this sample id already exists
	    	if (businessInterface.existSampleID(sampleid))
	    	{
	    		log.info("SampleID already exsits: " + sampleid);
				// Two messages are saved: a general one and one under the "sample_" property, so
				// the form view can show the error beside the sample field before forwarding to
				// failureNew.
				ActionErrors errors = new ActionErrors();
				errors.add("error", new ActionError("error.occurred") );
				errors.add("sample_", new ActionError("errors.sampleExists") );
				this.saveErrors(request,errors);
		   		return (mapping.findForward("failureNew"));    		
	    	}
	    	
	    	// A new record gets a null tissue id; every reference below is looked up by the id the
	    	// user picked in the form.
	    	TissueVO vo = new TissueVO(null, sampleid, requestForm.getTissuecomment());
	    	vo.setTopography(businessInterface.findTopographyById(requestForm.getTopographyID(), ""));
	    	vo.setDatadictionarySpecies(businessInterface.findDatadictionaryById(requestForm.getSpeciesID(), ""));
	    	vo.setDatadictionarySite(businessInterface.findDatadictionaryById(requestForm.getSiteID(), ""));
	    	vo.setDatadictionarySource(businessInterface.findDatadictionaryById(requestForm.getSourceID(), ""));
	    	vo.setGrade(businessInterface.findGradeById(requestForm.getGradeID(), ""));
	    	vo.setBehaviour(businessInterface.findBehaviourById(requestForm.getBehaviourID(), ""));
	    	vo.setMorphology(businessInterface.findMorphologyById(requestForm.getMorphologyID(), ""));
	    	
	    	vo.setDatadictionaryStagingT(businessInterface.findDatadictionaryById(requestForm.getStagingTID(), ""));
	    	vo.setDatadictionaryStagingN(businessInterface.findDatadictionaryById(requestForm.getStagingNID(), ""));
	    	vo.setDatadictionaryStagingM(businessInterface.findDatadictionaryById(requestForm.getStagingMID(), ""));
	    	vo.setDatadictionaryStagingR(businessInterface.findDatadictionaryById(requestForm.getStagingRID(), ""));
	    	
	    	// Only TmaGlobalException is turned into an error message and a "failure" forward; any
	    	// other exception from addTissue leaves the action through its throws clause.
	    	try 
	    	{
				businessInterface.addTissue(vo);
			}
			catch (TmaGlobalException uex) 
			{
				ActionErrors errors = new ActionErrors();
				errors.add("error", new ActionError("error.occurred" +
									uex.getMessage() ) );
				this.saveErrors(request,errors);
		   		return (mapping.findForward("failure"));
			}
	    }
	    // Separate ifs rather than else-if: each compares formAction again, and at most one can
	    // match because the three values differ.
	    if( requestForm.getFormAction().equalsIgnoreCase("CreateEdit")) {
	    	// Relies on viewEdit having stored the tissue under THIS_VO; tissue id and sample id
	    	// come from that stored object, so the sample id cannot be changed by this form.
	    	TissueVO oldVO = (TissueVO)session.getAttribute(THIS_VO);
	    	TissueVO vo = new TissueVO(oldVO.getTissueId(), oldVO.getSampleId(), requestForm.getTissuecomment());
	    	// Donors are not edited by this form, so they are carried over from the stored tissue
	    	// to keep updateTissue from dropping them.
	    	vo.setDonors(oldVO.getDonors());
	    	vo.setTopography(businessInterface.findTopographyById(requestForm.getTopographyID(), ""));
	    	vo.setDatadictionarySpecies(businessInterface.findDatadictionaryById(requestForm.getSpeciesID(), ""));
	    	vo.setGrade(businessInterface.findGradeById(requestForm.getGradeID(), ""));
	    	vo.setBehaviour(businessInterface.findBehaviourById(requestForm.getBehaviourID(), ""));
	    	vo.setMorphology(businessInterface.findMorphologyById(requestForm.getMorphologyID(), ""));
	    	vo.setDatadictionarySite(businessInterface.findDatadictionaryById(requestForm.getSiteID(), ""));
	    	vo.setDatadictionarySource(businessInterface.findDatadictionaryById(requestForm.getSourceID(), ""));
	    	vo.setDatadictionaryStagingT(businessInterface.findDatadictionaryById(requestForm.getStagingTID(), ""));
	    	vo.setDatadictionaryStagingN(businessInterface.findDatadictionaryById(requestForm.getStagingNID(), ""));
	    	vo.setDatadictionaryStagingM(businessInterface.findDatadictionaryById(requestForm.getStagingMID(), ""));
	    	vo.setDatadictionaryStagingR(businessInterface.findDatadictionaryById(requestForm.getStagingRID(), ""));
	    	
	    	
	    	businessInterface.updateTissue(vo);
	    }
		if( requestForm.getFormAction().equalsIgnoreCase("Delete")) 
		{
			// Deletion uses the id of the tissue stored by viewEdit, not any id sent with the
			// form.
			TissueVO oldVO = (TissueVO)session.getAttribute(THIS_VO);
			businessInterface.removeTissueById(oldVO.getTissueId());
		}

		// Re-runs the stored query so the list shows the change; if no report bean exists yet,
		// submitQuery builds one through findAll.
		return this.submitQuery(mapping, form, request, response);
	}
	
	public ActionForward deleteQuery (
		   ActionMapping mapping,
		   ActionForm form,
		   HttpServletRequest request,
		   HttpServletResponse response)
		throws Exception 
	{
		// Changes no session state; like addQuery, it only re-exposes the session form in request
		// scope and forwards to success.
		log.debug("Delete query");
		
		HttpSession session = request.getSession();
		
		request.setAttribute(mapping.getAttribute(),session.getAttribute(mapping.getAttribute()));
		
		return mapping.findForward("success");
	}

	public ActionForward display (
	   	  ActionMapping mapping,
	      ActionForm form,
		  HttpServletRequest request,
		  HttpServletResponse response)
	  	  throws Exception 
	{
	    log.debug("Displaying display bar");
	    
	    TissuesReportForm sessionForm = (TissuesReportForm)request.getSession().getAttribute(mapping.getAttribute());
	    
	    request.setAttribute(mapping.getAttribute(), sessionForm);
	    // The display bar flag is the string "true" while shown; hide removes the attribute
	    // instead of setting another value.
	    request.getSession().setAttribute(THIS_SHOW_DISPLAY_BAR,"true");
	    
	    return mapping.findForward( "success" );
	}
	
	public ActionForward displayQuery (
		  ActionMapping mapping,
		  ActionForm form,
		  HttpServletRequest request,
		  HttpServletResponse response)
		  throws Exception
	{
	    log.debug("Displaying query bar");
    
	    TissuesReportForm sessionForm = (TissuesReportForm)request.getSession().getAttribute(mapping.getAttribute());
		HttpSession session = request.getSession();
		TissuesReportService reportSB = (TissuesReportService)session.getAttribute(THIS_REPORT);
		
		// Gives the query bar the fields and operators it can offer; needs the report bean that
		// findAll stored, otherwise reportSB is null and this call throws.
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.FIELDS, reportSB.getSearchableFields());
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.OPERATORS, reportSB.getOperators());
    
		request.setAttribute(mapping.getAttribute(), sessionForm);
		request.getSession().setAttribute(THIS_SHOW_QUERY_BAR,"true");

	    return mapping.findForward( "success" );
	}
	
	public ActionForward findAll (
		   ActionMapping mapping,
		   ActionForm form,
		   HttpServletRequest request,
		   HttpServletResponse response)
		throws Exception 
	{
		// Starts a fresh report: resets the form to its default columns, creates a new report
		// bean, runs it without a query for the current user and sets paging to 25 items on page
		// 1.
		log.debug("findAll: begin");

		TissuesReportForm requestForm = (TissuesReportForm)form;
		requestForm.setDefault();
		int itemsPerPage = 25;
		TissuesReportService reportSB = null;
		HttpSession session = request.getSession();

		ExtendedUserVO userVO = (ExtendedUserVO)session.getAttribute(THIS_USER);
		
		// "ReturnPageNone" clears the stored list return page, any other value replaces it, and an
		// absent parameter leaves it unchanged.
		String returnPage = request.getParameter("ReturnPage");
		if (returnPage != null)
		{
			if (returnPage.equals("ReturnPageNone"))
			{
				request.getSession().removeAttribute(THIS_RETURN_PAGE);
			} else
			{
				request.getSession().setAttribute(THIS_RETURN_PAGE,returnPage);
			}	
		}
		
		// Closing both bars and dropping the stored query makes later submitQuery, resetQuery and
		// sort calls run unfiltered until a new query is stored.
		session.removeAttribute(THIS_SHOW_DISPLAY_BAR);
    	session.removeAttribute(THIS_SHOW_QUERY_BAR);
    	session.removeAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);

		// Each call creates a new bean through its home interface; it replaces any earlier bean
		// under THIS_REPORT further down.
		reportSB = TissuesReportServiceUtil.getHome().create();
	
		// A null query collection is passed, so no generic query criteria are given; the user id
		// is handed to the bean with it.
		reportSB.executeQuery(null,userVO.getID());

		//start page scrolling with items per page, current page 1, number of pages, number of items 

		
		reportSB.setPageCount(itemsPerPage);
		// Paging state is kept as strings: with itemsPerPage 25 the session holds "25" and current
		// page "1", plus the page and item counts the bean reports after its page size was set.
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingItemsPerPage",
				String.valueOf(itemsPerPage));
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage",
		"1");
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfPages",
				String.valueOf(reportSB.getNumberOfPages()));
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfItems",
				String.valueOf(reportSB.getNumberOfElements()));
		session.setAttribute(THIS_REPORT, reportSB);
		// THIS_LIST holds only the rows of the current page, not the whole result.
		session.setAttribute(THIS_LIST, reportSB.getPage(1));
		
		// Any Query parameter, even an empty one, opens the query bar at once and loads its field
		// and operator lists.
		String query = request.getParameter("Query");
		if (query != null)
		{
			session.setAttribute(THIS_SHOW_QUERY_BAR,"true");
			session.setAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.FIELDS, 
									reportSB.getSearchableFields());
			session.setAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.OPERATORS, 
									reportSB.getOperators());
		}

		// The form goes into the session too, because display, hide, sort and the other handlers
		// read it back from there rather than from the request.
		session.setAttribute(mapping.getAttribute(),requestForm);
		request.setAttribute(mapping.getAttribute(),requestForm);

		return mapping.findForward("success");
	}	

	protected Map getKeyMethodMap()
	{
		// LookupDispatchAction maps the label of the pressed button back to one of these resource
		// keys and calls the method named by its value; a key missing here cannot be dispatched.
		Map map = new HashMap();
		map.put("action.findAll", "findAll");
		map.put("action.new", "newItem");
		
		
		map.put("action.createEdit", "createEdit");
		map.put("action.display", "display");
		map.put("action.hide", "hide");
		map.put("action.update", "update");
		map.put("action.viewEdit", "viewEdit");
	    
		// Both scroll keys and gotoPage end in gotoPage, which reads its target page from the
		// session.
		map.put("action.scrollNextPage","scrollNextPage");
		map.put("action.scrollPreviousPage","scrollPreviousPage");
		map.put("action.changePageSize","changePageSize");
		map.put("action.gotoPage","gotoPage");
	    
		map.put("action.sort","sort");
	    
		map.put("action.display.query","displayQuery");
		map.put("action.hide.query","hideQuery");
		map.put("action.submitGQ","submitQuery");
		map.put("action.delete.query","deleteQuery");
		map.put("action.add.query","addQuery");
		map.put("action.reset.query","resetQuery");
		
		map.put("action.share","share");
		map.put("action.shareExecute","shareExecute");
		
		return map;
	}

	public ActionForward gotoPage (
		   ActionMapping mapping,
		   ActionForm form,
		   HttpServletRequest request,
		   HttpServletResponse response)
		throws Exception 
	{
		log.debug("Scrolling-GotoPage");
		
		HttpSession session = request.getSession();
		TissuesReportService reportSB = (TissuesReportService)session.getAttribute(THIS_REPORT);
		// The target page comes from the session's PageScrollingCurrentPage string, not from a
		// request parameter, so that attribute must already hold the wanted page; a missing value
		// makes parseInt throw.
		int page = Integer.parseInt((String)session.getAttribute(THIS_PAGE_INCUDE_PREFIX + 
																"PageScrollingCurrentPage"));
		
		session.setAttribute(THIS_LIST, reportSB.getPage(page));
		
		request.setAttribute(mapping.getAttribute(),session.getAttribute(mapping.getAttribute()));
		
		return mapping.findForward("success");
	}
	
	public ActionForward hide (
		   ActionMapping mapping,
		   ActionForm form,
		   HttpServletRequest request,
		   HttpServletResponse response)
		throws Exception 
	{
		log.debug("Hiding display bar");
		
		TissuesReportForm sessionForm = (TissuesReportForm)request.getSession().getAttribute(mapping.getAttribute());
		
		request.setAttribute(mapping.getAttribute(), sessionForm);
		// Removing the flag, rather than setting it to another value, is how the display bar is
		// hidden, matching the "true" set in display.
		request.getSession().removeAttribute(THIS_SHOW_DISPLAY_BAR);
		
		return mapping.findForward( "success" );
	}
	
	public ActionForward hideQuery (
		  ActionMapping mapping,
		  ActionForm form,
		  HttpServletRequest request,
		  HttpServletResponse response)
		  throws Exception
	{
	log.debug("Hiding query bar");

	TissuesReportForm sessionForm = (TissuesReportForm)request.getSession().getAttribute(mapping.getAttribute());

	request.setAttribute(mapping.getAttribute(), sessionForm);
	// Removes only the flag; the stored query and the field and operator lists stay in the session
	// for when the bar is shown again.
	request.getSession().removeAttribute(THIS_SHOW_QUERY_BAR);

	return mapping.findForward( "success" );
	}
	
	
	public ActionForward newItem (
			   ActionMapping mapping,
			   ActionForm form,
			   HttpServletRequest request,
			   HttpServletResponse response)
			throws Exception 
		{
			log.debug("New: begin");
			

			// Same ReturnPage rule as in findAll, but it acts on the return page of the edit view.
			String returnPage = request.getParameter("ReturnPage");
			if (returnPage != null)
			{
				log.debug("returnPage");
				if (returnPage.equals("ReturnPageNone"))
				{
					request.getSession().removeAttribute(THIS_EDIT_RETURN_PAGE);
					log.debug("returnPagenone");
				} else
				{
					request.getSession().setAttribute(THIS_EDIT_RETURN_PAGE,returnPage);
				}	
				
						
			}
			
			// "submitName" tells the shared edit view which submit to offer; viewEdit sets
			// "update", "delete" or "show" under the same key.
			request.getSession().setAttribute("submitName", "create");
			// The option lists must be in the session before forwarding, since the edit view is
			// the same one used by viewEdit.
			this.setSelectionlists(request, response);

			return mapping.findForward( "successViewEdit" );
		}	
	
	public ActionForward resetQuery (
		   ActionMapping mapping,
		   ActionForm form,
		   HttpServletRequest request,
		   HttpServletResponse response)
		throws Exception 
	{
		log.debug("Reset query");
		
		HttpSession session = request.getSession();
		// Re-executes whatever query collection is in the session, or none if it is absent, then
		// goes back to page 1 with fresh counts; unlike submitQuery it needs an existing report
		// bean.
		Collection query = (Collection)request.getSession().getAttribute(
							THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);
		TissuesReportService reportSB = (TissuesReportService)session.getAttribute(THIS_REPORT);
		UserVO userVO = (UserVO)session.getAttribute(THIS_USER);
		
		reportSB.executeQuery(query, userVO.getID());

		session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage", "1");
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfPages",
				String.valueOf(reportSB.getNumberOfPages()));
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfItems",
				String.valueOf(reportSB.getNumberOfElements()));
		session.setAttribute(THIS_REPORT, reportSB);
		session.setAttribute(THIS_LIST, reportSB.getPage(1));
		
		
		request.setAttribute(mapping.getAttribute(),session.getAttribute(mapping.getAttribute()));
		
		return mapping.findForward("success");
	}
	
	public ActionForward scrollNextPage (
		   ActionMapping mapping,
		   ActionForm form,
		   HttpServletRequest request,
		   HttpServletResponse response)
		throws Exception 
	{
		log.debug("ScrollingNext");
		
		// Forwards unchanged to gotoPage, so which page is shown depends only on the stored
		// PageScrollingCurrentPage value.
		return gotoPage(mapping,form,request,response);
	}
	
	public ActionForward scrollPreviousPage (
		   ActionMapping mapping,
		   ActionForm form,
		   HttpServletRequest request,
		   HttpServletResponse response)
		throws Exception 
	{
		log.debug("ScrollingPrevious");
		
		return gotoPage(mapping,form,request,response);
	}
	
	private void setSelectionlists(HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		// Loads every option list for the tissue edit form and stores each in the session under
		// its WebConstants key, so the lists stay available across the form's round trips.
		TmaBusinessInterface businessInterface = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
		Collection topographies_ = businessInterface.findAllTopographys("");
		Collection species_ = businessInterface.findAllSpecies();
		Collection morphologies_ = businessInterface.findAllMorphologys("");
		Collection behaviours_ = businessInterface.findAllBehaviours("");
		Collection grades_ = businessInterface.findAllGrades("");
		// The four staging lists come from one lookup, told apart only by their domain name.
		Collection stagingT_ = businessInterface.findAllEntriesByDomain("STAGINGT");
		Collection stagingN_ = businessInterface.findAllEntriesByDomain("STAGINGN");
		Collection stagingM_ = businessInterface.findAllEntriesByDomain("STAGINGM");
		Collection stagingR_ = businessInterface.findAllEntriesByDomain("STAGINGR");
		Collection site_ = businessInterface.findAllSites();
		Collection source_ = businessInterface.findAllSources();
		
		
		request.getSession().setAttribute(WebConstants.TISSUE_SPECIES_ARRAYLIST,species_);
		request.getSession().setAttribute(WebConstants.TISSUE_TOPOGRAPHIES_ARRAYLIST,topographies_);
		request.getSession().setAttribute(WebConstants.TISSUE_MORPHOLOGY_ARRAYLIST, morphologies_);
		request.getSession().setAttribute(WebConstants.TISSUE_BEHAVIOUR_ARRAYLIST, behaviours_);
		request.getSession().setAttribute(WebConstants.TISSUE_GRADE_ARRAYLIST, grades_);
		request.getSession().setAttribute(WebConstants.TISSUE_STAGINGT_ARRAYLIST, stagingT_);
		request.getSession().setAttribute(WebConstants.TISSUE_STAGINGN_ARRAYLIST, stagingN_);
		request.getSession().setAttribute(WebConstants.TISSUE_STAGINGM_ARRAYLIST, stagingM_);
		request.getSession().setAttribute(WebConstants.TISSUE_STAGINGR_ARRAYLIST, stagingR_);
		
		request.getSession().setAttribute(WebConstants.TISSUE_SITES_ARRAYLIST, site_);
		request.getSession().setAttribute(WebConstants.TISSUE_SOURCES_ARRAYLIST, source_);
		
		return;
	}
	
	public ActionForward sort (
		   ActionMapping mapping,
		   ActionForm form,
		   HttpServletRequest request,
		   HttpServletResponse response)
		throws Exception 
	{
		log.debug("Sorting");
		
		HttpSession session = request.getSession();
		// The "column" parameter names the field to order by; the bean turns it into a
		// DatabaseTableField, and an unknown name that yields null makes the print below throw.
		String paramName = request.getParameter("column");
		TissuesReportForm sessionForm = (TissuesReportForm)request.getSession().getAttribute(mapping.getAttribute());
		UserVO userVO = (UserVO)session.getAttribute(THIS_USER);
		// The old list is removed first, so if the query below throws, no list for the old order
		// stays in the session.
		session.removeAttribute(THIS_LIST);
		
		TissuesReportService reportSB = (TissuesReportService)session.getAttribute(THIS_REPORT);

		DatabaseTableField databaseTableField = reportSB.getDatabaseTableField(paramName);
		
		// Writes the resolved field's display name, database name and the two order and connector
		// names to standard output.
		System.out.println(databaseTableField.getDBFieldDisplayName() + ","+databaseTableField.getDBFieldName() + 
				","+databaseTableField.getFakeOrderByField()+ ","+databaseTableField.getFakeTableConnectorFieldName());
		
		Collection query = (Collection)request.getSession().getAttribute(
							THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);

		// Re-runs the stored query with the chosen order and resets the view to page 1; the stored
		// page and item counts are not refreshed here.
		reportSB.executeQuery(query, userVO.getID(), databaseTableField);
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage", "1");

		session.setAttribute(THIS_LIST, reportSB.getPage(1));
		
		request.setAttribute(mapping.getAttribute(), sessionForm);

		return mapping.findForward("success");
	}
	
	public ActionForward submitQuery (
		   ActionMapping mapping,
		   ActionForm form,
		   HttpServletRequest request,
		   HttpServletResponse response)
		throws Exception 
	{
		log.debug("Submit query");
		
		HttpSession session = request.getSession();
		// The query collection may be absent, in which case null is passed on to executeQuery.
		Collection query = (Collection)request.getSession().getAttribute(
							THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);
		TissuesReportService reportSB = (TissuesReportService)session.getAttribute(THIS_REPORT);
		UserVO userVO = (UserVO)session.getAttribute(THIS_USER);
		
		// Without a report bean in the session there is nothing to re-run, so a full findAll
		// builds one; findAll also clears the stored query.
		if (reportSB == null)
		{
			return this.findAll(mapping, form, request, response);
		}
		
		reportSB.executeQuery(query, userVO.getID());

		session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage", "1");
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfPages",
				String.valueOf(reportSB.getNumberOfPages()));
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfItems",
				String.valueOf(reportSB.getNumberOfElements()));
		// The bean is stored again under the same key after executing the query.
		session.setAttribute(THIS_REPORT, reportSB);
		session.setAttribute(THIS_LIST, reportSB.getPage(1));
		
		request.setAttribute(mapping.getAttribute(),session.getAttribute(mapping.getAttribute()));
		
		return mapping.findForward("success");
	}
	
	public ActionForward update (
		   ActionMapping mapping,
		   ActionForm form,
		   HttpServletRequest request,
		   HttpServletResponse response)
		throws Exception 
	{
		log.debug("Updating tables");
		
		HttpSession session = request.getSession();
		TissuesReportForm requestForm = (TissuesReportForm)form;
		
		// "display_all" switches the form to all columns and "display_default" back to the
		// defaults; any other value leaves the column choice as it is.
		if( requestForm.getFormAction().equalsIgnoreCase("display_all") )
	      {
	      requestForm.setAll();
	      }
	      if( requestForm.getFormAction().equalsIgnoreCase("display_default") )
	      {
	      requestForm.setDefault();
	      }
	      request.setAttribute(mapping.getAttribute(),requestForm);

	      // Saved in the session as well, so later handlers that reload the form from there keep
	      // the new column choice.
	      session.setAttribute(mapping.getAttribute(),requestForm);
	      
	      return mapping.findForward("success");
	}
	
	public ActionForward viewEdit (
	  ActionMapping mapping,
	  ActionForm form,
	  HttpServletRequest request,
	  HttpServletResponse response)
	  throws Exception 
	{
	    log.debug("ViewEdit");

	    HttpSession session = request.getSession();
		TissuesReportForm requestForm = (TissuesReportForm)form;
		// Long.decode also accepts hex and octal forms, so an id sent as "010" decodes to 8 and
		// one sent as "0x10" to 16.
		Long id = Long.decode(request.getParameter(THIS_ID));
		TmaBusinessInterface businessInterface = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
		// The comma-separated list names the related objects to load together with the tissue; the
		// edit form and the donor carry-over in createEdit read them.
		TissueVO vo = businessInterface.findTissueById(
				id, "Topography,Morphology," +
				"Grade,Behaviour," +
				"DatadictionarySpecies," +
				"DatadictionarySource," +
				"DatadictionarySite," +
				"DatadictionaryStagingT," +
				"DatadictionaryStagingN," +
				"DatadictionaryStagingM," +
				"DatadictionaryStagingR," +
				"Donors");

	    TissuesReportForm editForm = new TissuesReportForm();
        String formAction = request.getParameter("formAction");
		// "CreateEdit" fills the form for editing, while "Delete" and "Show" fill it for display
		// only; each also sets the submit the view will offer.
		if( formAction.equalsIgnoreCase("CreateEdit")) 
		{
			request.getSession().setAttribute("submitName", "update");
			editForm.setForm(vo);
		}
		if( formAction.equalsIgnoreCase("Delete") )
		{		
	    	request.getSession().setAttribute("submitName", "delete");	    			
			editForm.setDisplayForm(vo);
		}
		if( formAction.equalsIgnoreCase("Show"))
		{
	    	request.getSession().setAttribute("submitName", "show");	    			
			editForm.setDisplayForm(vo);
		}
		String returnPage = request.getParameter("ReturnPage");
		if (returnPage != null)
		{
			if (returnPage.equals("ReturnPageNone"))
			{
				session.removeAttribute(THIS_EDIT_RETURN_PAGE);
			} else
			{
				session.setAttribute(THIS_EDIT_RETURN_PAGE,returnPage);
			}
			
		}
	    
		// Runs for every formAction, after the branch-specific fill, and copies the tissue into
		// the form once more.
		editForm.setIcdo(vo);
		
		editForm.setFormAction(formAction);
	    request.setAttribute(mapping.getAttribute(),editForm);
	    // Stored so that createEdit can later update or delete exactly this tissue; the option
	    // lists are reloaded, because the edit view needs them in every mode.
	    session.setAttribute(THIS_VO,vo);
	    this.setSelectionlists(request, response);
	    return mapping.findForward("successViewEdit");
	}
	
}
