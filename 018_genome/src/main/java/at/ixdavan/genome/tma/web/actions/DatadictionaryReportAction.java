/*
 * Serves a paged, filterable list of data dictionary entries and the form that creates, shows or
 * edits one entry, as a Struts LookupDispatchAction that picks the handler method from the pressed
 * button's resource key via getKeyMethodMap. State is kept in the HTTP session between requests:
 * the report service bean, the current page of rows, paging counters stored as strings under a
 * shared key prefix, the stored generic query, flags for the display and query bars, and the form
 * under the mapping's attribute name. findAll builds the report service and the first page.
 * gotoPage, changePageSize, displayQuery, resetQuery and sort read that service without a null
 * check, so findAll must have run earlier in the session. submitQuery falls back to findAll when
 * the service is absent. createEdit writes a new or edited entry through the TMA business
 * interface and then reruns the query so the list shows the change.
 */
package at.ixdavan.genome.tma.web.actions;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.tma.TmaBusinessInterface;
import at.ixdavan.genome.tma.TmaServiceFactory;
import at.ixdavan.genome.tma.WebConstants;
import at.ixdavan.genome.tma.WebConstantsGenerated;
import at.ixdavan.genome.tma.ejb.report.DatadictionaryReportService;
import at.ixdavan.genome.tma.ejb.report.DatadictionaryReportServiceUtil;
import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;
import at.ixdavan.genome.tma.web.forms.DatadictionaryReportForm;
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

public class DatadictionaryReportAction extends LookupDispatchAction {

	/**
	 * Session key for the list's return page, set or cleared from the ReturnPage request parameter
	 * in findAll.
	 */
	private static String THIS_RETURN_PAGE = "datadictionaryReportListReturnPage";
	/**
	 * Session key for the edit view's return page, set or cleared from ReturnPage in newItem and
	 * viewEdit.
	 */
	private static String THIS_EDIT_RETURN_PAGE = "datadictionaryReportEditReturnPage";
	/**
	 * Prefix joined to suffixes such as "PageScrollingCurrentPage" or the GenericQueryConstants
	 * names to form session keys for paging counters and query-bar data.
	 */
	private static String THIS_PAGE_INCUDE_PREFIX = "datadictionaryReportPageIncludePrefix";
	/**
	 * Session key of the DatadictionaryReportService created in findAll, which holds the executed
	 * query and serves pages of it.
	 */
	private static String THIS_REPORT = "datadictionaryReportReportBean";
	/**
	 * Session key of the rows of the page currently shown, always replaced by a reportSB.getPage
	 * call.
	 */
	private static String THIS_LIST = "datadictionaryReportList";
	/**
	 * Session key of the VO loaded by viewEdit; createEdit reads it back to keep the entry's id
	 * and datatype.
	 */
	private static String THIS_VO = "datadictionaryReportVO";
	/**
	 * Request parameter that carries the entry id, parsed with Long.decode in viewEdit.
	 */
	private static String THIS_ID = "datadictionaryReportId";
	/**
	 * Session flag set to "true" while the display bar is shown; hide and findAll remove it.
	 */
	private static String THIS_SHOW_DISPLAY_BAR = "datadictionaryReportShowDisplayBar";
	/**
	 * Session flag set to "true" while the query bar is shown; hideQuery and findAll remove it.
	 */
	private static String THIS_SHOW_QUERY_BAR = "datadictionaryReportShowQueryBar";
	private static String THIS_SHARE_RETURN_PAGE = "ShraringReturnPage";
	/**
	 * Session key of the logged-in user, cast to ExtendedUserVO in some handlers and to UserVO in
	 * others.
	 */
	private static String THIS_USER = WebConstantsGenerated.USER;

	protected static Log log =
		LogFactory.getLog(DatadictionaryReportAction.class);

	public ActionForward addQuery(ActionMapping mapping,
								  ActionForm form,
								  HttpServletRequest request,
								  HttpServletResponse response) throws Exception {

		log.debug("Adding query");

		HttpSession session = request.getSession();
		// The view reads the form from request scope, so the copy kept in the session is
		// republished under the same attribute name; no query is changed here.
		request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));
		return mapping.findForward("success");
	}

	/**
	 * User changed page scolling size
	 */
    public ActionForward changePageSize(ActionMapping mapping,
                                        ActionForm form,
                                        HttpServletRequest request,
                                        HttpServletResponse response) throws Exception {

        log.debug("ScrollingSize");

		HttpSession session = request.getSession();
        DatadictionaryReportService reportSB =  (DatadictionaryReportService)session.getAttribute(THIS_REPORT);
        // The new size comes from the session string, not from a request parameter, so it must
        // have been stored there before this call; a missing or non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        int pageSize = Integer.parseInt((String)session.getAttribute(THIS_PAGE_INCUDE_PREFIX +"PageScrollingItemsPerPage"));
        reportSB.setPageCount(pageSize);
        // After resizing, the first page is shown; the CurrentPage session string is not rewritten
        // here.
        session.setAttribute(THIS_LIST, reportSB.getPage(1));
        // The page count is recomputed by the service for the new size and stored as a string for
        // the paging view.
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfPages" , String.valueOf(reportSB.getNumberOfPages()));
        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));
		return mapping.findForward("success");
    }

	/**
	 * User create/edit a data dictionary entry
	 */
	public ActionForward createEdit(ActionMapping mapping,
									ActionForm form,
									HttpServletRequest request,
								    HttpServletResponse response)
	throws Exception {

		log.debug("CreateEdit: begin");

		DatadictionaryReportForm requestForm = (DatadictionaryReportForm)form;

		HttpSession session = request.getSession();

		TmaBusinessInterface tmaIfc = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());

		ExtendedUserVO userVO = (ExtendedUserVO)session.getAttribute(THIS_USER);

		// "New" adds an entry with a null id, disable flag 0 and the datatype, value and
		// description typed into the form; a null formAction would throw NullPointerException
		// here.
		if (requestForm.getFormAction().equalsIgnoreCase("New")) {

			System.out.println(requestForm.getDatavalue());

			DatadictionaryVO vo = new DatadictionaryVO(
					null,
					new Integer(0),
					requestForm.getDatatype(),
					requestForm.getDatavalue(),
					requestForm.getDatadescription());


			// A TmaGlobalException's message is passed to ActionError, which Struts treats as a
			// message-resource key, and the user is sent to the failureNew forward with that error
			// saved.
			try {
				tmaIfc.addDatadictionary(vo);
			} catch (TmaGlobalException uex) {
				ActionErrors errors = new ActionErrors();
				errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(uex.getMessage()));
				saveErrors(request, errors);
				return mapping.findForward("failureNew");
			}

		}

		// "CreateEdit" updates the entry that viewEdit stored under THIS_VO, so that attribute
		// must be present; the id and datatype come from the stored VO and only value, description
		// and the disable flag come from the form.
		if (requestForm.getFormAction().equalsIgnoreCase("CreateEdit")) {

			DatadictionaryVO oldVO = (DatadictionaryVO)session.getAttribute(THIS_VO);
			Integer disable;

			// A checked HTML checkbox submits "on" and an unchecked one submits nothing, so null
			// and any other value both map to disable 0 and only "on" maps to 1.
			if (requestForm.getDisable()!= null) {
				if (requestForm.getDisable().equals("on"))
					disable = new Integer(1);
				else
					disable = new Integer(0);
			} else
				disable = new Integer(0);

			DatadictionaryVO vo = new DatadictionaryVO(
					oldVO.getDataId(),
					disable,
					oldVO.getDatatype(),
					requestForm.getDatavalue(),
					requestForm.getDatadescription());

			tmaIfc.updateCMPDatadictionary(vo);

		}
		// After either branch, or when formAction matches neither, the stored query is rerun so
		// the list reflects the write; without a report service in the session this leads to
		// findAll.
		return submitQuery(mapping, form, request, response);
	}

	/**
	 * Delete a query
	 */
	public ActionForward deleteQuery(ActionMapping mapping,
								     ActionForm form,
								     HttpServletRequest request,
								     HttpServletResponse response) throws Exception {

		log.debug("Delete query");

		// Like addQuery, this only republishes the session form to the request; no stored query is
		// removed here.
		HttpSession session = request.getSession();
		request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));
		return mapping.findForward("success");
	}

	/**
	 * Display Display-Bar
	 */
	public ActionForward display(ActionMapping mapping,
                              	 ActionForm form,
                              	 HttpServletRequest request,
                              	 HttpServletResponse response) throws Exception {

		log.debug("Displaying display bar");

		// The form is taken from the session rather than the submitted one, so the column
		// selection saved by update or findAll is kept.
		DatadictionaryReportForm sessionForm = (DatadictionaryReportForm)request.getSession().getAttribute(mapping.getAttribute());

		request.setAttribute(mapping.getAttribute(), sessionForm);

		request.getSession().setAttribute(THIS_SHOW_DISPLAY_BAR, "true");

		return mapping.findForward("success");
	}

	/**
	 * Display Query-Bar
	 */
	public ActionForward displayQuery(ActionMapping mapping,
                            		  ActionForm form,
                            		  HttpServletRequest request,
                            		  HttpServletResponse response) throws Exception {

		log.debug("Displaying query bar");

		DatadictionaryReportForm sessionForm = (DatadictionaryReportForm)request.getSession().getAttribute(mapping.getAttribute());

		HttpSession session = request.getSession();
		DatadictionaryReportService reportSB =  (DatadictionaryReportService)session.getAttribute(THIS_REPORT);
		// Searchable fields and operators from the report service are published for the query bar
		// under the prefix plus the GenericQueryConstants names; this needs the service created by
		// findAll.
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.FIELDS, reportSB.getSearchableFields());
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.OPERATORS, reportSB.getOperators());

		request.setAttribute(mapping.getAttribute(), sessionForm);
		request.getSession().setAttribute(THIS_SHOW_QUERY_BAR, "true");

		return mapping.findForward("success");
    }

	/**
	 * Show all data dictionary entries
	 */
   public ActionForward findAll(ActionMapping mapping,
								ActionForm form,
								HttpServletRequest request,
							    HttpServletResponse response)
	throws Exception {

        log.debug("findAll: begin");

        DatadictionaryReportForm requestForm = (DatadictionaryReportForm)form;
    	// setDefault resets the form's display settings before the form is stored in both scopes
    	// below.
    	requestForm.setDefault();

        // Every findAll starts with 25 rows per page; changePageSize can alter this later for the
        // same report service.
        int itemsPerPage = 25;

		HttpSession session = request.getSession();

		ExtendedUserVO userVO = (ExtendedUserVO)session.getAttribute(THIS_USER);

        // "ReturnPageNone" clears the stored return page, any other value replaces it, and an
        // absent parameter leaves the previous one in place.
        String returnPage = request.getParameter("ReturnPage");
		if (returnPage != null) {
			if (returnPage.equals("ReturnPageNone"))
				request.getSession().removeAttribute(THIS_RETURN_PAGE);
			else
				request.getSession().setAttribute(THIS_RETURN_PAGE, returnPage);
		}

        // Both bars are hidden and the stored query is dropped, so the new list starts unfiltered.
        session.removeAttribute(THIS_SHOW_DISPLAY_BAR);
        session.removeAttribute(THIS_SHOW_QUERY_BAR);
        session.removeAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);

		DatadictionaryReportService reportSB = null;
    	// A new report service bean is created on each call and replaces any earlier one when
    	// stored under THIS_REPORT below.
    	reportSB = DatadictionaryReportServiceUtil.getHome().create();

    	// A null query means no filter criteria; the user id is passed to the service for the
    	// lookup.
    	reportSB.executeQuery(null, ((UserVO)userVO).getID());

    	// The page size is set after the query runs, and the page and item counts read below use
    	// it.
    	reportSB.setPageCount(itemsPerPage);

    	// Paging counters are stored as strings because other handlers read them back with casts
    	// to String and Integer.parseInt.
    	session.setAttribute(THIS_PAGE_INCUDE_PREFIX +"PageScrollingItemsPerPage", String.valueOf(itemsPerPage));
    	session.setAttribute(THIS_PAGE_INCUDE_PREFIX +"PageScrollingCurrentPage", "1");
    	session.setAttribute(THIS_PAGE_INCUDE_PREFIX +"PageScrollingNumberOfPages", String.valueOf(reportSB.getNumberOfPages()));
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfItems" , String.valueOf(reportSB.getNumberOfElements()));

    	session.setAttribute(THIS_REPORT, reportSB);
    	session.setAttribute(THIS_LIST, reportSB.getPage(1));

    	// The form goes into the session so display, hide, sort and the other handlers can
    	// retrieve it on later requests, and into the request for this view.
    	session.setAttribute(mapping.getAttribute(), requestForm);
    	request.setAttribute(mapping.getAttribute(), requestForm);

        return mapping.findForward("success");
    }

  
   /**
    * LookupDispatchAction resolves the pressed button's label to one of these message-resource
    * keys and invokes the method whose name is the mapped value, so a key and its method name must
    * match exactly.
    */
   protected Map getKeyMethodMap() {
        Map map = new HashMap();
        map.put("action.findAll", "findAll");
        map.put("action.new", "newItem");
        map.put("action.createEdit", "createEdit");
        map.put("action.display", "display");
        map.put("action.hide", "hide");
        map.put("action.update", "update");
        map.put("action.viewEdit", "viewEdit");
        map.put("action.scrollNextPage", "scrollNextPage");
        map.put("action.scrollPreviousPage", "scrollPreviousPage");
        map.put("action.changePageSize", "changePageSize");
        map.put("action.gotoPage", "gotoPage");
        map.put("action.sort", "sort");
		map.put("action.display.query", "displayQuery");
        map.put("action.hide.query", "hideQuery");
        map.put("action.submitGQ", "submitQuery");
        map.put("action.delete.query", "deleteQuery");
        map.put("action.add.query", "addQuery");
        map.put("action.reset.query", "resetQuery");
        map.put("action.share", "share");
        map.put("action.shareExecute", "shareExecute");
        return map;
    }

    /**
     * Scrolling: Goto page
	 */
	public ActionForward gotoPage(ActionMapping mapping,
                                  ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response) throws Exception {

        log.debug("Scrolling-GotoPage");

		HttpSession session = request.getSession();
        DatadictionaryReportService reportSB =  (DatadictionaryReportService)session.getAttribute(THIS_REPORT);
        // The page shown is whatever number is stored in the CurrentPage session string; this
        // method does not compute or change that number.
        int page = Integer.parseInt((String)session.getAttribute(THIS_PAGE_INCUDE_PREFIX +"PageScrollingCurrentPage"));
        session.setAttribute(THIS_LIST, reportSB.getPage(page));
		request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));
		return mapping.findForward("success");
    }

	/**
	 * Hide Display-Bar
	 */
	public ActionForward hide(ActionMapping mapping,
								        ActionForm form,
								        HttpServletRequest request,
								        HttpServletResponse response) throws Exception {

		log.debug("Hiding display bar");

		DatadictionaryReportForm sessionForm = (DatadictionaryReportForm)request.getSession().getAttribute(mapping.getAttribute());

		request.setAttribute(mapping.getAttribute(), sessionForm);

		// Only the flag is removed; the form and list stay as they are.
		request.getSession().removeAttribute(THIS_SHOW_DISPLAY_BAR);
		return mapping.findForward("success");
	}

	/**
	 * Hide Query-Bar
	 */
	public ActionForward hideQuery(ActionMapping mapping,
								        ActionForm form,
								        HttpServletRequest request,
								        HttpServletResponse response) throws Exception {

		log.debug("Hiding query bar");

		DatadictionaryReportForm sessionForm = (DatadictionaryReportForm)request.getSession().getAttribute(mapping.getAttribute());

		request.setAttribute(mapping.getAttribute(), sessionForm);

		// Only the query-bar flag is removed; the stored query and its results stay in the
		// session.
		request.getSession().removeAttribute(THIS_SHOW_QUERY_BAR);
		return mapping.findForward("success");
	}

	/**
	 * Create data dictionary entry
	 */
	public ActionForward newItem(ActionMapping mapping,
									ActionForm form,
									HttpServletRequest request,
								    HttpServletResponse response)
	throws Exception {

		log.debug("New: begin");

		TmaBusinessInterface tmaIfc = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());

		// The edit return page follows the same rule as in findAll: "ReturnPageNone" clears it,
		// another value replaces it, absence keeps it.
		String returnPage = request.getParameter("ReturnPage");
		if (returnPage != null) {
			if (returnPage.equals("ReturnPageNone"))
				request.getSession().removeAttribute(THIS_EDIT_RETURN_PAGE);
			else
				request.getSession().setAttribute(THIS_EDIT_RETURN_PAGE, returnPage);
		}

		// Marks the edit view as create mode; viewEdit sets "update" or "show" under the same key.
		request.getSession().setAttribute("submitName", "create");

		// The full list of domains is loaded for the edit form each time it is opened.
		request.getSession().setAttribute(WebConstants.DATADICTIONARY_DOMAIN_ARRAYLIST, tmaIfc.findAllDomains());

		return mapping.findForward("successViewEdit");
	}

	/**
	 * Reset a query
	 */
	public ActionForward resetQuery(ActionMapping mapping,
								    ActionForm form,
								    HttpServletRequest request,
								    HttpServletResponse response) throws Exception {

		log.debug("Reset query");

		HttpSession session = request.getSession();
		// The stored query is kept, not cleared, and rerun; when none is stored the collection is
		// null, as in findAll.
		Collection query = (Collection)request.getSession().getAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);
		DatadictionaryReportService reportSB =  (DatadictionaryReportService)session.getAttribute(THIS_REPORT);

		UserVO userVO = (UserVO)session.getAttribute(THIS_USER);

		// The session user is cast directly to UserVO here, while findAll casts it first to
		// ExtendedUserVO.
		reportSB.executeQuery(query, userVO.getID());

		// Results start again at page 1, and the page and item counts are refreshed from the rerun
		// query.
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX +"PageScrollingCurrentPage", "1");
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX +"PageScrollingNumberOfPages", String.valueOf(reportSB.getNumberOfPages()));
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfItems" , String.valueOf(reportSB.getNumberOfElements()));
		
    	session.setAttribute(THIS_REPORT, reportSB);
    	session.setAttribute(THIS_LIST, reportSB.getPage(1));

    	request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));

		return mapping.findForward("success");
	}

	/**
     * Scrolling: Display next page
	 */
	public ActionForward scrollNextPage(ActionMapping mapping,
                                        ActionForm form,
                                        HttpServletRequest request,
                                        HttpServletResponse response) throws Exception {

        log.debug("ScrollingNext");

        // There is no page arithmetic here; both scroll handlers show the page already stored
        // under CurrentPage.
        return gotoPage(mapping, form, request, response);
    }
	
    /**
     * Scrolling: Display previous page
     */
	public ActionForward scrollPreviousPage(ActionMapping mapping,
                                            ActionForm form,
                                            HttpServletRequest request,
                                            HttpServletResponse response) throws Exception {

        log.debug("ScrollingPrevious");

        return gotoPage(mapping, form, request, response);
    }

	/**
	 * Sort List
	 */
	public ActionForward sort(ActionMapping mapping,
								    ActionForm form,
								    HttpServletRequest request,
								    HttpServletResponse response) throws Exception {

		log.debug("Sorting");

		HttpSession session = request.getSession();

		// The "column" parameter names the column to sort by, and the report service turns it into
		// a DatabaseTableField.
		String paramName = request.getParameter("column");

		DatadictionaryReportForm sessionForm = (DatadictionaryReportForm)request.getSession().getAttribute(mapping.getAttribute());

		UserVO userVO = (UserVO)session.getAttribute(THIS_USER);

		// The old page list is removed before the query runs again.
		session.removeAttribute(THIS_LIST);

		DatadictionaryReportService reportSB = (DatadictionaryReportService)session.getAttribute(THIS_REPORT);
		DatabaseTableField databaseTableField = reportSB.getDatabaseTableField(paramName);

		Collection query = (Collection)request.getSession().getAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);
		// The stored filter is rerun with the chosen sort field, so sorting keeps the current
		// query.
		reportSB.executeQuery(query, userVO.getID(), databaseTableField);

		// Sorting returns to page 1; the page and item counts are not rewritten here.
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX +"PageScrollingCurrentPage", "1");
    	session.setAttribute(THIS_LIST, reportSB.getPage(1));

    	request.setAttribute(mapping.getAttribute(), sessionForm);

		return mapping.findForward("success");
	}

	/**
	 * Submit query
	 */
	public ActionForward submitQuery(ActionMapping mapping,
									ActionForm form,
									HttpServletRequest request,
								    HttpServletResponse response)
	throws Exception {

		log.debug("Submit query");

		HttpSession session = request.getSession();
		
		// The query stored in the session is rerun; a null value runs without filter criteria.
		Collection query = (Collection)request.getSession().getAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);
        DatadictionaryReportService reportSB =  (DatadictionaryReportService)session.getAttribute(THIS_REPORT);

        UserVO userVO = (UserVO)session.getAttribute(THIS_USER);

		// With no report service in the session, for instance in a new session, findAll builds one
		// and shows the unfiltered list instead.
		if(reportSB != null) {

			reportSB.executeQuery(query, userVO.getID());

			session.setAttribute(THIS_PAGE_INCUDE_PREFIX +"PageScrollingCurrentPage", "1");
			session.setAttribute(THIS_PAGE_INCUDE_PREFIX +"PageScrollingNumberOfPages", String.valueOf(reportSB.getNumberOfPages()));
			session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfItems" , String.valueOf(reportSB.getNumberOfElements()));
			
	    	// The same bean is stored again under THIS_REPORT, as in resetQuery, after the rerun.
	    	session.setAttribute(THIS_REPORT, reportSB);
	    	session.setAttribute(THIS_LIST, reportSB.getPage(1));

	    	request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));

			return mapping.findForward("success");

		} else {

			return findAll(mapping, form, request, response);

		}
	}

    /**
	 * User submitting display-form 
	 */
	public ActionForward update(ActionMapping mapping,
								        ActionForm form,
								        HttpServletRequest request,
								        HttpServletResponse response)
	throws Exception {

		log.debug("Updating tables");

		HttpSession session = request.getSession();

        DatadictionaryReportForm requestForm = (DatadictionaryReportForm)form;

        // "display_all" and "display_default" reset the column selection through the form; any
        // other action keeps the selection as submitted.
        if (requestForm.getFormAction().equalsIgnoreCase("display_all"))
          	requestForm.setAll();

        if (requestForm.getFormAction().equalsIgnoreCase("display_default"))
          	requestForm.setDefault();

		request.setAttribute(mapping.getAttribute(), requestForm);
    	// Saving the submitted form in the session makes the new selection the one that display,
    	// hide and sort read later.
    	session.setAttribute(mapping.getAttribute(), requestForm);

        return mapping.findForward("success");
	}
	
	/**
	 * Show a data dictionary entry for viewing or editing
	 */
	public ActionForward viewEdit(ActionMapping mapping,
									ActionForm form,
									HttpServletRequest request,
								    HttpServletResponse response)
	throws Exception {

		log.debug("ViewEdit");

		HttpSession session = request.getSession();

        DatadictionaryReportForm requestForm = (DatadictionaryReportForm)form;

		// formAction is required; a missing parameter makes equalsIgnoreCase throw
		// NullPointerException, and a value other than CreateEdit or Show leaves the previous
		// submitName in place.
		String formAction = request.getParameter("formAction");

		if (formAction.equalsIgnoreCase("CreateEdit"))
			request.getSession().setAttribute("submitName", "update");

		if (formAction.equalsIgnoreCase("Show"))
			request.getSession().setAttribute("submitName", "show");

		String returnPage = request.getParameter("ReturnPage");
		if (returnPage != null) {
			if (returnPage.equals("ReturnPageNone"))
				session.removeAttribute(THIS_EDIT_RETURN_PAGE);
			else
				session.setAttribute(THIS_EDIT_RETURN_PAGE, returnPage);
		}

		// Long.decode accepts decimal, hex with a 0x prefix, or octal with a leading zero, so
		// "012" becomes 10; a malformed id throws NumberFormatException.
		final Long id = Long.decode(request.getParameter(THIS_ID));

		TmaBusinessInterface tmaIfc = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());

		DatadictionaryVO vo = tmaIfc.findDatadictionaryById(id, "");

		// A new form is filled from the loaded VO instead of reusing the submitted one, so the
		// edit view shows the stored values.
		DatadictionaryReportForm editForm = new DatadictionaryReportForm();

		editForm.setForm(vo);
		editForm.setFormAction(formAction);

		request.setAttribute(mapping.getAttribute(), editForm);

		// createEdit later takes the id and datatype from this stored VO, so the entry being
		// edited is the one shown here.
		session.setAttribute(THIS_VO, vo);

		request.getSession().setAttribute(WebConstants.DATADICTIONARY_DOMAIN_ARRAYLIST, tmaIfc.findAllDomains());

		return mapping.findForward("successViewEdit");
	}
}
