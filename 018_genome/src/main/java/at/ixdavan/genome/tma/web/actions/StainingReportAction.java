/*
 * Drives the staining report pages as a Struts LookupDispatchAction: getKeyMethodMap turns each
 * submitted button key into the name of one public handler, and every handler ends by forwarding
 * to "success" or "successViewEdit". The handlers share state only through the HTTP session: a
 * report bean under THIS_REPORT, the current page of rows under THIS_LIST, paging counters kept as
 * strings under keys built from THIS_PAGE_INCUDE_PREFIX, the form under the mapping's attribute
 * name, and the staining being edited under THIS_VO. findAll creates and stores the report bean,
 * and the paging, sorting, reset and query-bar handlers read it back. submitQuery falls back to
 * findAll when no bean exists yet. viewEdit and newItem prepare the edit page, and createEdit
 * writes through the business interface and then rebuilds the list.
 */
package at.ixdavan.genome.tma.web.actions;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.tma.TmaBusinessInterface;
import at.ixdavan.genome.tma.TmaServiceFactory;
import at.ixdavan.genome.tma.WebConstants;
import at.ixdavan.genome.tma.WebConstantsGenerated;
import at.ixdavan.genome.tma.ejb.report.StainingReportService;
import at.ixdavan.genome.tma.ejb.report.StainingReportServiceUtil;
import at.ixdavan.genome.tma.ejb.vos.StainingVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;
import at.ixdavan.genome.tma.web.forms.StainingReportForm;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.utils.date.DateHandler;
import at.ixdavan.genome.utils.genericQuery.GenericQueryConstants;
import at.ixdavan.genome.utils.reportbeans.ReportBeanInterface;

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

/**
 * All handler state lives in the session rather than in fields, because one action instance serves
 * every request.
 */
public class StainingReportAction extends LookupDispatchAction {
	protected static Log log = LogFactory.getLog(StainingReportAction.class);

	// the session attributes names:
	private static String THIS_REPORT = "stainingReportReportBean";
	/**
	 * Holds the rows of the page being shown. It is replaced each time the query is rerun or the
	 * page changes.
	 */
	private static String THIS_LIST = "stainingReportList";
	/**
	 * Set by viewEdit to the staining loaded from the database. createEdit and deleteProtocol read
	 * it back, so they only work after a viewEdit in the same session.
	 */
	private static String THIS_VO = "stainingReportVO";
	/**
	 * Set from the "ReturnPage" request parameter, and removed when that parameter equals
	 * "ReturnPageNone".
	 */
	private static String THIS_EDIT_RETURN_PAGE = "stainingReportEditReturnPage";
	private static String THIS_RETURN_PAGE = "stainingReportListReturnPage";
	private static String THIS_SHARE_RETURN_PAGE = "ShraringReturnPage";
	/**
	 * Used as a request parameter name, not a session key: viewEdit reads the staining id from it.
	 */
	private static String THIS_ID = "stainingReportId";
	/**
	 * Prefix for the paging and generic-query session keys, such as prefix +
	 * "PageScrollingCurrentPage". Paging values are stored as strings, so readers parse them with
	 * Integer.parseInt.
	 */
	private static String THIS_PAGE_INCUDE_PREFIX = "stainingReportPageIncludePrefix";
	/**
	 * Only presence matters: the value "true" is set to show the bar, and the attribute is removed
	 * to hide it.
	 */
	private static String THIS_SHOW_DISPLAY_BAR = "stainingReportShowDisplayBar";
	private static String THIS_SHOW_QUERY_BAR = "stainingReportShowQueryBar";
	/**
	 * The logged-in user, read as ExtendedUserVO or UserVO; its ID scopes every report query.
	 */
	private static String THIS_USER = WebConstantsGenerated.USER;
		

	/**
	 * Add query: re-displays the form stored in the session
	 */

	public ActionForward addQuery(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		log.debug("Adding query");

		HttpSession session = request.getSession();

		// Republishes the form kept in the session instead of the freshly populated request form,
		// so the page keeps the display settings saved by findAll or update.
		request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));
		
		return mapping.findForward("success");
	}

	/**
	 * Change the page size
	 */
	public ActionForward changePageSize(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		log.debug("ScrollingSize");

		HttpSession session = request.getSession();

		StainingReportService reportSB = (StainingReportService) session
				.getAttribute(THIS_REPORT);

		// The new size comes from the session key, not from a request parameter, so it must
		// already be stored there; parseInt throws NumberFormatException on null or non-numeric
		// text.
		String strSize = (String) session.getAttribute(THIS_PAGE_INCUDE_PREFIX
				+ "PageScrollingItemsPerPage");
		int size = Integer.parseInt(strSize);
		((ReportBeanInterface) reportSB).setPageCount(size);

		// A size change always restarts the listing at page 1.
		session.setAttribute(THIS_LIST, ((ReportBeanInterface) reportSB)
				.getPage(1));

		// The number of pages is read back from the bean after setPageCount, so it reflects the
		// new size.
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX
				+ "PageScrollingNumberOfPages", String
				.valueOf(((ReportBeanInterface) reportSB).getNumberOfPages()));
		request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));
		return mapping.findForward("success");
	}

	/**
	 * Create/Edit event
	 */
	public ActionForward createEdit(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		log.debug("CreateEdit: begin");

		// formAction on this form must be non-null, because every branch below calls
		// equalsIgnoreCase on it.
		StainingReportForm trialform = (StainingReportForm) form;

		HttpSession session = request.getSession();

		// get the Business Interface
		TmaBusinessInterface biz = TmaServiceFactory
				.getInstance(ConnectionManager.getInstance()
						.getJNDIProperties());

		// get the UserVO for Missing user ids
		ExtendedUserVO userVO = (ExtendedUserVO) session
				.getAttribute(THIS_USER);
		Long this_userid = null;
		if (trialform.getUserid() != null && trialform.getUserid().length() > 0)
			this_userid = Long.valueOf(trialform.getUserid());

		// An empty or missing date string leaves sqlDate null, and null is passed on as the
		// staining date.
		java.sql.Date sqlDate = null;
		if (trialform.getDate() != null && trialform.getDate().length() > 0) {
			sqlDate = new java.sql.Date(DateHandler.parseDate(trialform.getDate()));
		}
		
		
		// The protocol upload is optional. Without a file, both data and name stay null and are
		// passed on as null.
		byte[] fileData=null;
        String fileName=null;
       	if (trialform.getStainingprotocol()!=null) {
       		fileData = trialform.getStainingprotocol().getFileData();
       		fileName = trialform.getStainingprotocol().getFileName();
       	}

		// check if the form action is "New".
		if (trialform.getFormAction().equalsIgnoreCase("New")) {
			// create a vo and transfer the form data
			StainingVO thisVO = new StainingVO(null,userVO.getID(),
					trialform.getStainingname(),
					trialform.getComment(),
					sqlDate,
					fileData,
					fileName
					);

			// For a new staining, the related color, antibody and antigen objects are looked up by
			// the form ids and attached to the VO. The update branch passes the raw ids instead.
			thisVO.setDatadictionaryColor(biz.findDatadictionaryById(trialform.getColorId(),""));
			thisVO.setAntibody(biz.findAntibodyById(trialform.getAntibodyId(),""));
			thisVO.setAntigen(biz.findAntigenById(trialform.getAntigenId(),""));
			// add the new object to the database
			try {
				biz.addStaining(thisVO);
			} catch (TmaGlobalException uex) {
				// The exception message is used as the message key of a global error, and the list
				// is not rebuilt on failure.
				ActionErrors errors = new ActionErrors();
				errors
						.add(ActionErrors.GLOBAL_ERROR, new ActionError(uex
								.getMessage()));
				saveErrors(request, errors);
				return mapping.findForward("failureNew");
			}

		}

		// check if the form action is "CreateEdit".
		if (trialform.getFormAction().equalsIgnoreCase("CreateEdit")) {

			// get the original object from the session
			StainingVO thisVO = (StainingVO) session.getAttribute(THIS_VO);
			// update the staining data
			try {
				// The id comes from the VO that viewEdit stored in the session, not from the form;
				// the form supplies only the new field values.
				biz.updateStainingData(thisVO.getStainingId(),trialform.getStainingname(),
						trialform.getComment(),
						fileName,
						fileData,
						sqlDate,
						trialform.getColorId(),
						trialform.getAntigenId(),
						trialform.getAntibodyId());
			} catch (TmaGlobalException uex) {
				ActionErrors errors = new ActionErrors();
				// Unlike the New branch, an update failure reports the fixed key "error.occurred"
				// under the "error" property.
				errors.add("error", new ActionError("error.occurred"));
				saveErrors(request, errors);
				return mapping.findForward("failureNew");
			}
		}

		// check if the form action is "Delete".
		if (trialform.getFormAction().equalsIgnoreCase("Delete")) {

			// get the original object from the session
			StainingVO thisVO = (StainingVO) session.getAttribute(THIS_VO);

			// remove the staining from the database
			biz.removeStainingById(thisVO.getStainingId());
		}

		// Every branch that reaches here rebuilds the list with the stored query, so inserted,
		// changed or removed rows show at once. A formAction matching none of New, CreateEdit or
		// Delete changes nothing but still rebuilds.
		return submitQuery(mapping, form, request, response);
		
	}

	/**
	 * Delete protocol
	 */
	public ActionForward deleteProtocol(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		log.debug("DeleteProtocol");

		StainingReportForm trialform = (StainingReportForm) form;

		HttpSession session = request.getSession();

		// get the Business Interface
		TmaBusinessInterface biz = TmaServiceFactory
				.getInstance(ConnectionManager.getInstance()
						.getJNDIProperties());

		// get the original object from the session
		StainingVO thisVO = (StainingVO) session.getAttribute(THIS_VO);

		// clear the protocol file and store the staining
		thisVO.setStainingprotocol(null);
		// Clears both the file bytes and the file name on the session VO, then persists the whole
		// VO, so any other field changed on it is stored too.
		thisVO.setProtocolfilename(null);
		biz.updateCMPStaining(thisVO);
		
		// The mode is taken from the request parameter, so the edit page reopens in the mode it
		// was opened in.
		String formAction = request.getParameter("formAction");
		// A new form is built from the updated VO so the page shows the protocol as gone rather
		// than the stale submitted values.
		StainingReportForm thisForm = new StainingReportForm();
		thisForm.setForm(thisVO);
		thisForm.setFormAction(formAction);
		
		// put this form into a request attibute, instead of the form
		// the normal action form is used for other form functions, like sorting
		// the results
		request.setAttribute(mapping.getAttribute(), thisForm);
		
		// put the objects into the session for recovery later
		session.setAttribute(THIS_VO, thisVO);

		return mapping.findForward("successViewEdit");
	}
	
	/**
	 * Delete query: re-displays the form stored in the session
	 */

	public ActionForward deleteQuery(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		log.debug("Delete query");

		HttpSession session = request.getSession();

		// Only the session form is republished; the query collection under the QUERY key is left
		// unchanged by this handler.
		request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));
		
		return mapping.findForward("success");
	}

	/**
	 * Display Event
	 */
	public ActionForward display(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		log.debug("Displaying display bar");

		// put value selected in current form into session
		StainingReportForm thisForm = (StainingReportForm) request.getSession()
				.getAttribute(mapping.getAttribute());

		// Shows the form saved in the session, so the display bar opens with the previously chosen
		// settings.
		request.setAttribute(mapping.getAttribute(), thisForm);

		request.getSession().setAttribute(THIS_SHOW_DISPLAY_BAR, "true");

		return mapping.findForward("success");

	}

	/**
	 * Display Query Event
	 */
	public ActionForward displayQuery(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		log.debug("Displaying query bar");

		// put value selected in current form into session
		StainingReportForm thisForm = (StainingReportForm) request.getSession()
				.getAttribute(mapping.getAttribute());

		HttpSession session = request.getSession();

		// Needs the report bean stored by findAll; without it the casts below fail with a
		// NullPointerException.
		StainingReportService reportSB = (StainingReportService) session
				.getAttribute(THIS_REPORT);

		// The searchable fields and operators offered by the bean are cached in the session for
		// the query bar to list.
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX
				+ GenericQueryConstants.FIELDS, ((ReportBeanInterface) reportSB)
				.getSearchableFields());

		session.setAttribute(THIS_PAGE_INCUDE_PREFIX
				+ GenericQueryConstants.OPERATORS, ((ReportBeanInterface) reportSB)
				.getOperators());

		request.setAttribute(mapping.getAttribute(), thisForm);

		request.getSession().setAttribute(THIS_SHOW_QUERY_BAR, "true");

		return mapping.findForward("success");

	}

	/**
	 * FindAll event
	 */
	public ActionForward findAll(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		log.debug("findAll: begin");

		StainingReportForm trialform = (StainingReportForm) form;

		// Starts every fresh listing from the form's default settings, discarding earlier choices.
		trialform.setDefault();
		
		// Default page size for a new listing; changePageSize can alter it later.
		int pageScrollingItemsPerPage = 25;

		HttpSession session = request.getSession();

		// get the UserVO for Missing user ids
		ExtendedUserVO userVO = (ExtendedUserVO) session.getAttribute(THIS_USER);

		// Unlike newItem and viewEdit, this sets the list return page, not the edit return page.
		String returnPage = request.getParameter("ReturnPage");
		if (returnPage != null) {
			if (returnPage.equals("ReturnPageNone"))
				request.getSession().removeAttribute(THIS_RETURN_PAGE);
			else
				request.getSession().setAttribute(THIS_RETURN_PAGE, returnPage);
		}

		// remove all old sessionattributes (for rebuilding query)
		session.removeAttribute(THIS_SHOW_DISPLAY_BAR);
		// Removing the stored query and both bar flags makes the new listing start unfiltered,
		// with both bars hidden.
		session.removeAttribute(THIS_SHOW_QUERY_BAR);
		session.removeAttribute(THIS_PAGE_INCUDE_PREFIX
				+ GenericQueryConstants.QUERY);

		// A new report bean is created on every call and replaces any bean already in the session.
		StainingReportService reportSB = null;

		// create the bean and initialize it
		reportSB = StainingReportServiceUtil.getHome().create();

		((ReportBeanInterface) reportSB).executeQuery(null, userVO.getID());
		((ReportBeanInterface) reportSB).setPageCount(pageScrollingItemsPerPage);

		// The paging counters are stored as strings; for example, the page size 25 is stored as
		// "25" and the current page as "1".
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX
				+ "PageScrollingItemsPerPage", String.valueOf(pageScrollingItemsPerPage));

		session.setAttribute(THIS_PAGE_INCUDE_PREFIX
				+ "PageScrollingCurrentPage", "1");
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX
				+ "PageScrollingNumberOfPages", String
				.valueOf(((ReportBeanInterface) reportSB).getNumberOfPages()));
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX
				+ "PageScrollingNumberOfItems", String
				.valueOf(((ReportBeanInterface) reportSB).getNumberOfElements()));

		// Later handlers find the bean only through this attribute, so it must be stored before
		// any paging or query handler runs.
		session.setAttribute(THIS_REPORT, reportSB);

		session.setAttribute(THIS_LIST, ((ReportBeanInterface) reportSB)
				.getPage(1));

		// Only the presence of the "Query" parameter matters, not its value: any value opens the
		// query bar with its fields and operators loaded.
		String showQueryString = request.getParameter("Query");
		if (showQueryString != null) {
			session.setAttribute(THIS_SHOW_QUERY_BAR, "true");

			session.setAttribute(THIS_PAGE_INCUDE_PREFIX
					+ GenericQueryConstants.FIELDS, ((ReportBeanInterface) reportSB)
					.getSearchableFields());

			session.setAttribute(THIS_PAGE_INCUDE_PREFIX
					+ GenericQueryConstants.OPERATORS, ((ReportBeanInterface) reportSB)
					.getOperators());
		}

		// Stored in the session so that later handlers, which read the form by the mapping
		// attribute, see these settings.
		session.setAttribute(mapping.getAttribute(), trialform);
		request.setAttribute(mapping.getAttribute(), trialform);
		return mapping.findForward("success");
	}

	/**
	 * In case of a dispatch cals method depending on mappings key
	 */
	protected Map getKeyMethodMap() {
		// Keys are message-resource keys of the button labels; LookupDispatchAction maps a
		// submitted label back to its key and then, through this map, to the method name. A new
		// map is built on each call.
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
		map.put("action.delete.protocol", "deleteProtocol");
		return map;
	}

	/**
	 * Go to page (gotoPage)
	 */

	public ActionForward gotoPage(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		log.debug("Scrolling-GotoPage");

		HttpSession session = request.getSession();

		StainingReportService reportSB = (StainingReportService) session
				.getAttribute(THIS_REPORT);

		// The target page is read from the session rather than from the request, so it must be
		// stored under the current-page key before this runs. A missing value makes parseInt
		// throw.
		String strPage = (String) session.getAttribute(THIS_PAGE_INCUDE_PREFIX
				+ "PageScrollingCurrentPage");
		int goToPage = Integer.parseInt(strPage);
		session.setAttribute(THIS_LIST, ((ReportBeanInterface) reportSB)
				.getPage(goToPage));
		
		request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));
		return mapping.findForward("success");

	}

	/**
	 * Hide Event
	 */
	public ActionForward hide(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		log.debug("Hiding display bar");

		// put value selected in current form into session
		StainingReportForm thisForm = (StainingReportForm) request.getSession()
				.getAttribute(mapping.getAttribute());

		request.setAttribute(mapping.getAttribute(), thisForm);

		// Removing the flag, rather than setting "false", is how the bar is hidden.
		request.getSession().removeAttribute(THIS_SHOW_DISPLAY_BAR);

		return mapping.findForward("success");

	}

	/**
	 * Hide Query Event
	 */
	public ActionForward hideQuery(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		log.debug("Hiding query bar");

		// put value selected in current form into session
		StainingReportForm thisForm = (StainingReportForm) request.getSession()
				.getAttribute(mapping.getAttribute());

		request.setAttribute(mapping.getAttribute(), thisForm);

		request.getSession().removeAttribute(THIS_SHOW_QUERY_BAR);

		return mapping.findForward("success");

	}

	/**
	 * New Object
	 */
	public ActionForward newItem(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		log.debug("New: begin");

		// Stores or clears the page to return to after editing, exactly as viewEdit does.
		String returnPage = request.getParameter("ReturnPage");
		if (returnPage != null) {
			if (returnPage.equals("ReturnPageNone"))
				request.getSession().removeAttribute(THIS_EDIT_RETURN_PAGE);
			else
				request.getSession().setAttribute(THIS_EDIT_RETURN_PAGE,
						returnPage);
		}

		// "submitName" tells the edit page which mode it is in; viewEdit sets "update", "delete"
		// or "show" instead.
		request.getSession().setAttribute("submitName", "create");

		// Today's date is the default date for a new staining, stored as text with
		// DateHandler.toString.
		java.util.Date thisDate = new java.util.Date();
		java.sql.Date sqlDate = new java.sql.Date(thisDate.getTime());
		request.getSession().setAttribute("date",
				DateHandler.toString(sqlDate));

		// The edit page needs the color, antigen and antibody choice lists in the session before
		// it can render.
		setSelectionlists(request, response);

		return mapping.findForward("successViewEdit");
	}

	/**
	 * Reset query
	 */

	public ActionForward resetQuery(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		log.debug("Reset query");

		HttpSession session = request.getSession();
	
		// Reruns the stored query, which may be null when none is set. Unlike submitQuery, this
		// requires the bean to exist already.
		Collection query = (Collection) request.getSession().getAttribute(
				THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);
			
		StainingReportService reportSB = (StainingReportService) session
				.getAttribute(THIS_REPORT);
		UserVO userVO = (UserVO) session.getAttribute(THIS_USER);

		// rebuild list based on query
		((ReportBeanInterface) reportSB).executeQuery(query, userVO.getID());

		// Each rerun resets the listing to page 1 and refreshes the page and item counts.
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX
				+ "PageScrollingCurrentPage", "1");
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX
				+ "PageScrollingNumberOfPages", String
				.valueOf(((ReportBeanInterface) reportSB).getNumberOfPages()));
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX
				+ "PageScrollingNumberOfItems", String
				.valueOf(((ReportBeanInterface) reportSB).getNumberOfElements()));

		session.setAttribute(THIS_REPORT, reportSB);

		session.setAttribute(THIS_LIST, ((ReportBeanInterface) reportSB)
				.getPage(1));
		
		request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));

		return mapping.findForward("success");

		
	}

	/**
	 * Scroll next page
	 */

	public ActionForward scrollNextPage(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		log.debug("ScrollingNext");

		return gotoPage(mapping, form, request, response);
	}

	/**
	 * Scroll previous page
	 */

	public ActionForward scrollPreviousPage(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		log.debug("ScrollingPrevious");
		return gotoPage(mapping, form, request, response);
	}

	/**
	 * Set selection lists
	 */

	private void setSelectionlists(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// Loads the full color, antibody and antigen lists on every call, so the choices reflect
		// the current database.
		TmaBusinessInterface biz = TmaServiceFactory
				.getInstance(ConnectionManager.getInstance()
						.getJNDIProperties());

		Collection colorall = biz.findAllColors();
		Collection antibodyall = biz.findAllAntibodys("");
		Collection antigenall = biz.findAllAntigens("");
		
		request.getSession().setAttribute(WebConstants.STAINING_COLOR_ARRAYLIST,colorall);
		request.getSession().setAttribute(WebConstants.STAINING_ANTIGEN_ARRAYLIST,antigenall);
		request.getSession().setAttribute(WebConstants.STAINING_ANTIBODY_ARRAYLIST, antibodyall);
		
	}

	/**
	 * Sort query
	 */
	public ActionForward sort(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		log.debug("Sorting");

		HttpSession session = request.getSession();

		// get the column which should be sorted according to
		String strCol = request.getParameter("column");
		
		// recover the form from the session
		StainingReportForm thisForm = (StainingReportForm) request.getSession().getAttribute(
				mapping.getAttribute());
	
		UserVO userVO = (UserVO) session.getAttribute(THIS_USER);

		// The old page of rows is removed before the requery.
		session.removeAttribute(THIS_LIST);

		StainingReportService reportSB = (StainingReportService) session
				.getAttribute(THIS_REPORT);

		// Translates the "column" request parameter into the table field used to order the rerun
		// query.
		DatabaseTableField thisField = reportSB.getDatabaseTableField(strCol);

		Collection query = (Collection) request.getSession().getAttribute(
				THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);

		// rebuild list based on query
		((ReportBeanInterface) reportSB).executeQuery(query, userVO.getID(),
				thisField);

		// A new sort order always restarts at page 1.
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX
				+ "PageScrollingCurrentPage", "1");

		session.setAttribute(THIS_LIST, ((ReportBeanInterface) reportSB)
				.getPage(1));

		request.setAttribute(mapping.getAttribute(), thisForm);

		return mapping.findForward("success");
	}

	
	/**
	 * Submit query
	 */
	public ActionForward submitQuery(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		log.debug("Submit query");

		HttpSession session = request.getSession();

		Collection query = (Collection) request.getSession().getAttribute(
				THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);

		StainingReportService reportSB = (StainingReportService) session
				.getAttribute(THIS_REPORT);
		UserVO userVO = (UserVO) session.getAttribute(THIS_USER);
		// With no report bean in the session, for example after a createEdit before any listing,
		// the call falls through to findAll, which builds a fresh one.
		if (reportSB != null) {
			// rebuild list based on query
			((ReportBeanInterface) reportSB).executeQuery(query, userVO.getID());
			session.setAttribute(THIS_PAGE_INCUDE_PREFIX
					+ "PageScrollingCurrentPage", "1");
			session.setAttribute(THIS_PAGE_INCUDE_PREFIX
					+ "PageScrollingNumberOfPages", String
					.valueOf(((ReportBeanInterface) reportSB).getNumberOfPages()));
			session.setAttribute(THIS_PAGE_INCUDE_PREFIX
					+ "PageScrollingNumberOfItems", String
					.valueOf(((ReportBeanInterface) reportSB).getNumberOfElements()));

			session.setAttribute(THIS_REPORT, reportSB);

			session.setAttribute(THIS_LIST, ((ReportBeanInterface) reportSB)
					.getPage(1));
			// The view gets the session form so the display settings survive the requery.
			request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));
			return mapping.findForward("success");

		}
		else
			return findAll(mapping, form, request, response);
			

	}

	

	/**
	 * Update Event
	 */
	public ActionForward update(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		log.debug("Updating tables");

		HttpSession session = request.getSession();

		StainingReportForm thisForm = (StainingReportForm) form;

		// "display_all" and "display_default" switch the form's settings; any other formAction
		// leaves them as submitted.
		if (thisForm.getFormAction().equalsIgnoreCase("display_all")) {
			thisForm.setAll();
		}
		if (thisForm.getFormAction().equalsIgnoreCase("display_default")) {
			thisForm.setDefault();
		}

		// put this form into a request attibute, instead of the form
		// the normal action form is used for other form functions, like sorting
		// the results
		request.setAttribute(mapping.getAttribute(), thisForm);
		// Saved in the session so that later handlers which read the form by the mapping attribute
		// keep these display settings.
		session.setAttribute(mapping.getAttribute(), thisForm);
		return mapping.findForward("success");

	}

	/**
	 * View/Edit event
	 */
	public ActionForward viewEdit(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		log.debug("ViewEdit");

		HttpSession session = request.getSession();

		StainingReportForm thisForm = (StainingReportForm) form;

		String formAction = request.getParameter("formAction");
		// Long.decode also accepts hex and octal forms: "0x10" gives 16 and "010" gives 8. A
		// missing parameter or non-numeric text makes it throw.
		Long thisID = Long.decode(request.getParameter(THIS_ID));

		// get the Business Interface
		TmaBusinessInterface biz = TmaServiceFactory
				.getInstance(ConnectionManager.getInstance()
						.getJNDIProperties());

		// The second argument names the relations to load with the staining, so the form can show
		// the color, antibody and antigen.
		StainingVO thisVO = biz.findStainingById(thisID, "DatadictionaryColor,Antibody,Antigen");
		
		StainingReportForm theForm = new StainingReportForm();
		theForm.setFormAction(formAction);
		// "CreateEdit" fills editable fields with setForm, while "Delete" and "Show" use
		// setDisplayForm. Any other mode leaves the form empty except for its action.
		if (formAction.equalsIgnoreCase("CreateEdit")) {
			request.getSession().setAttribute("submitName", "update");
			theForm.setForm(thisVO);
		}
		if (formAction.equalsIgnoreCase("Delete")) {
			request.getSession().setAttribute("submitName", "delete");
			theForm.setDisplayForm(thisVO);
		}
		if (formAction.equalsIgnoreCase("Show")) {
			request.getSession().setAttribute("submitName", "show");
			theForm.setDisplayForm(thisVO);
		}
				
		String returnPage = request.getParameter("ReturnPage");
		if (returnPage != null) {
			if (returnPage.equals("ReturnPageNone"))
				session.removeAttribute(THIS_EDIT_RETURN_PAGE);
			else
				session.setAttribute(THIS_EDIT_RETURN_PAGE, returnPage);
		}

		// put this form into a request attibute, instead of the form
		// the normal action form is used for other form functions, like sorting
		// the results
		request.setAttribute(mapping.getAttribute(), theForm);

		// put the objects into the session for recovery later
		session.setAttribute(THIS_VO, thisVO);

		// The lists are loaded for every mode, including read-only Show and Delete.
		setSelectionlists(request, response);
		return mapping.findForward("successViewEdit");

	}

}
