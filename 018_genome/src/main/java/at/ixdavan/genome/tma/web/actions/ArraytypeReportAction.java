/*
 * Serves the Struts array-type report screen: it lists array types page by page, filters and sorts
 * that list, creates, edits and deletes single array types, and draws an array type's grid layout.
 * Each request is routed to one method through the key-to-method table, and the methods share
 * state only through the HTTP session. findAll creates the ArraytypeService report bean and stores
 * it in the session, along with the current page list, paging counters kept as strings, and the
 * form. The paging, sorting and query methods read that bean back without a null check, so findAll
 * must run first in a session; only submitQuery falls back to findAll. Edit screens pass the
 * loaded value object through the session from viewEdit to createEdit.
 */
package at.ixdavan.genome.tma.web.actions;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.tma.TMAGrid;
import at.ixdavan.genome.tma.TmaBusinessInterface;
import at.ixdavan.genome.tma.TmaServiceFactory;
import at.ixdavan.genome.tma.VirtualTMA;
import at.ixdavan.genome.tma.WebConstantsGenerated;
import at.ixdavan.genome.tma.ejb.report.ArraytypeService;
import at.ixdavan.genome.tma.ejb.report.ArraytypeServiceUtil;
import at.ixdavan.genome.tma.ejb.vos.ArraytypeVO;
import at.ixdavan.genome.tma.ejb.vos.EmptyarraypositionVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;
import at.ixdavan.genome.tma.web.forms.ArraytypeReportForm;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.utils.genericQuery.GenericQueryConstants;

import java.awt.Dimension;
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
 * LookupDispatchAction finds the method to call by matching the submitted button label against the
 * message-resource keys in getKeyMethodMap. Every method here therefore has the execute signature
 * and ends by returning a named forward.
 */
public class ArraytypeReportAction 
	extends LookupDispatchAction
{
    
    /**
     * Session attribute names: each constant is a key under which state is kept between requests,
     * so JSPs and other actions must use the same strings.
     */
    private static String THIS_RETURN_PAGE = "arraytypeReportListReturnPage";
    private static String THIS_PAGE_INCUDE_PREFIX = "arraytypeReportPageIncludePrefix";
    /**
     * Key for the stateful ArraytypeService bean that holds the executed query result and paging
     * position; findAll stores it and most other methods read it.
     */
    private static String THIS_REPORT = "arraytypeReportReportBean";
    /**
     * Key for the rows of the page being displayed, as returned by the report bean's getPage.
     */
    private static String THIS_LIST  = "arraytypeReportList";
    /**
     * Key for the ArraytypeVO loaded by viewEdit; createEdit reads it to learn which record to
     * update or delete.
     */
    private static String THIS_VO = "arraytypeReportVO";    
    private static String THIS_EDIT_RETURN_PAGE = "arraytypeReportEditReturnPage";    
    /**
     * Request parameter name for the array type id; viewLayout also reads it as a Long session
     * attribute when the parameter is absent.
     */
    private static String THIS_ID = "arraytypeReportId";    
    /**
     * The display-bar and query-bar flags are present, with value "true", only while the
     * corresponding bar is shown; the hide methods and findAll remove them.
     */
    private static String THIS_SHOW_DISPLAY_BAR = "arraytypeReportShowDisplayBar";
    private static String THIS_SHOW_QUERY_BAR = "arraytypeReportShowQueryBar";
    private static String THIS_SHARE_RETURN_PAGE = "ShraringReturnPage";
    /**
     * Key of the logged-in user object, whose ID scopes every query run through the report bean.
     */
    private static String THIS_USER = WebConstantsGenerated.USER;
    protected static Log log = LogFactory.getLog(at.ixdavan.genome.tma.web.actions.ArraytypeReportAction.class);
	
	
    /**
     * Only copies the session form back into the request for the page to render; it neither
     * changes the stored query collection nor reruns the report.
     */
    public ActionForward addQuery(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
	throws Exception
    {
        log.debug("Adding query");
        HttpSession session = request.getSession();
        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));
        return mapping.findForward("success");
    }
    
    public ActionForward changePageSize(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
	throws Exception
    {
        log.debug("ScrollingSize");
        HttpSession session = request.getSession();
        // Requires the report bean that findAll put in the session; without it the next calls
        // fail.
        ArraytypeService reportSB = (ArraytypeService) session.getAttribute(THIS_REPORT);
        // The items-per-page value is read from the session, not the request, so the page include
        // must already have written the new size there as a numeric string; findAll seeds it with
        // "25".
        int pageSize = Integer.parseInt((String)session.getAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingItemsPerPage"));
        reportSB.setPageCount(pageSize);
        // After the page size changes, the list restarts at page 1 and the page count is
        // recomputed from the bean.
        session.setAttribute(THIS_LIST, reportSB.getPage(1));
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfPages", String.valueOf(reportSB.getNumberOfPages()));
        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));
        return mapping.findForward("success");
    }	

    /**
     * Handles the submit of the edit form for all three operations, chosen by the form's
     * formAction compared case-insensitively with "New", "CreateEdit" and "Delete". Afterwards it
     * reruns the current query so that the list shows the change.
     */
    public ActionForward createEdit(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
	throws Exception
    {
        log.debug("CreateEdit: begin");
        ArraytypeReportForm requestForm = (ArraytypeReportForm) form;		
		HttpSession session = request.getSession();
		TmaBusinessInterface businessInterface  = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
		ExtendedUserVO userVO = (ExtendedUserVO )session.getAttribute(THIS_USER);
		
		// Each numeric field is optional: a null or empty string stays null, and otherwise it is
		// parsed, so "8" becomes 8 and "0.5" becomes 0.5. Non-numeric text throws
		// NumberFormatException out of the action.
		Integer rows = null;
		if(requestForm.getRows() != null && requestForm.getRows().length() > 0)
			rows = Integer.valueOf(requestForm.getRows());
		
		Integer cols = null;
		if(requestForm.getCols() != null && requestForm.getCols().length() > 0)
			cols = Integer.valueOf(requestForm.getCols());
		
		Double rowoffset = null;
		if(requestForm.getRowoffset() != null && requestForm.getRowoffset().length() > 0)
			rowoffset = Double.valueOf(requestForm.getRowoffset());
		
		Double coloffset = null;
		if(requestForm.getColoffset() != null && requestForm.getColoffset().length() > 0)
			coloffset = Double.valueOf(requestForm.getColoffset());
		
		Double corediameter = null;
		if(requestForm.getCorediameter() != null && requestForm.getCorediameter().length() > 0)
			corediameter = Double.valueOf(requestForm.getCorediameter());
		
		if (requestForm.getFormAction().equalsIgnoreCase("New"))
		{
			// A new record gets a null id, leaving the id to be assigned when the business
			// interface adds it.
			ArraytypeVO vo = new ArraytypeVO(null, requestForm.getArrayname(), rows, cols, rowoffset, coloffset, corediameter);
			try {
				businessInterface.addArraytype(vo);
			}
			catch(TmaGlobalException uex) {
				// Only the create path catches TmaGlobalException. It turns the exception message
				// into a global ActionError key and returns to the "failureNew" forward, so the
				// query is not rerun.
				ActionErrors errors = new ActionErrors();
				errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(uex.getMessage()));
	            saveErrors(request, errors);
				return mapping.findForward("failureNew");				
			}
		}
		if (requestForm.getFormAction().equalsIgnoreCase("CreateEdit"))
        {        
		   // Update and delete both depend on the VO that viewEdit stored under THIS_VO; only its
		   // id is taken, and every other field comes from the submitted form.
		   ArraytypeVO oldVO = (ArraytypeVO) session.getAttribute(THIS_VO);
		   ArraytypeVO vo = new ArraytypeVO(oldVO.getArraytypeId(), requestForm.getArrayname(), rows, cols, rowoffset, coloffset, corediameter);
		   businessInterface.updateCMPArraytype(vo);
        }
		
		if (requestForm.getFormAction().equalsIgnoreCase("Delete"))
        {        
		   ArraytypeVO oldVO  = (ArraytypeVO) session.getAttribute(THIS_VO);		   
		   businessInterface.removeArraytypeById(oldVO.getArraytypeId());
        }
		// Reuses submitQuery to refresh the list; if no report bean exists yet, that in turn runs
		// findAll.
		return submitQuery(mapping, form, request, response);
    }
    

    /**
     * Like addQuery, this only republishes the session form and does not touch the stored query or
     * rerun it.
     */
    public ActionForward deleteQuery(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
	throws Exception
    {
        log.debug("Delete query");
        HttpSession session = request.getSession();
        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));
        return mapping.findForward("success");
    }
    


    public ActionForward display(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
	throws Exception
    {
        log.debug("Displaying display bar");
        // The form is taken from the session copy saved by findAll or update, not from the
        // incoming request form, so the column selection survives across requests.
        ArraytypeReportForm sessionForm = (ArraytypeReportForm)request.getSession().getAttribute(mapping.getAttribute());
		request.setAttribute(mapping.getAttribute(), sessionForm);
        request.getSession().setAttribute(THIS_SHOW_DISPLAY_BAR, "true");
        return mapping.findForward("success");
    }
    

    public ActionForward displayQuery(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
	throws Exception
    {
        log.debug("Displaying query bar");
        ArraytypeReportForm sessionForm = (ArraytypeReportForm)request.getSession().getAttribute(mapping.getAttribute());
		HttpSession session = request.getSession();
        ArraytypeService reportSB = (ArraytypeService) session.getAttribute(THIS_REPORT);
		// Puts the searchable fields and operators from the report bean into the session so the
		// query bar can offer them.
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.FIELDS, reportSB.getSearchableFields());
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.OPERATORS, reportSB.getOperators());

		request.setAttribute(mapping.getAttribute(), sessionForm);
        request.getSession().setAttribute(THIS_SHOW_QUERY_BAR, "true");
        return mapping.findForward("success");
    }  	
	

    /**
     * Entry point of the report. It resets the form to default columns, clears both bar flags and
     * any stored query, creates a fresh report bean and runs it unfiltered for the current user
     * with 25 rows per page.
     */
    public ActionForward findAll(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
	throws Exception
    {
        log.debug("findAll: begin");
        ArraytypeReportForm requestForm = (ArraytypeReportForm) form;		
		requestForm.setDefault();
        int itemsPerPage = 25; 
		HttpSession session = request.getSession();
		ExtendedUserVO userVO = (ExtendedUserVO )session.getAttribute(THIS_USER);
        
      // ReturnPage has three cases: the literal "ReturnPageNone" clears the stored return page,
      // any other value replaces it, and an absent parameter leaves it unchanged.
      String returnPage = request.getParameter("ReturnPage");
      if ( returnPage != null )
      {
          if ( returnPage.equals("ReturnPageNone") )
              request.getSession().removeAttribute(THIS_RETURN_PAGE);
          else
              request.getSession().setAttribute(THIS_RETURN_PAGE, returnPage);
      }        

      session.removeAttribute(THIS_SHOW_DISPLAY_BAR);        
      session.removeAttribute(THIS_SHOW_QUERY_BAR);
      // Removing the stored query here means that later submitQuery, resetQuery and sort calls
      // start from an unfiltered query until a new query is added.
      session.removeAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);
      ArraytypeService reportSB = null;
        
        // A new bean is created on every findAll and replaces any previous one in the session.
        reportSB = ArraytypeServiceUtil.getHome()
        .create();
        // A null query collection is passed to the bean, together with the user id; the user must
        // already be in the session.
        reportSB.executeQuery(null, userVO.getID());        
        
        reportSB.setPageCount(itemsPerPage);
        // The paging values are stored as strings because the page-scrolling include and the other
        // methods here parse them with Integer.parseInt.
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingItemsPerPage", String.valueOf(itemsPerPage));
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage", "1");
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfPages", String.valueOf(reportSB.getNumberOfPages()));
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfItems", String.valueOf(reportSB.getNumberOfElements()));
        session.setAttribute(THIS_REPORT, reportSB);
        
        session.setAttribute(THIS_LIST, reportSB.getPage(1));        
        // The form is saved in both scopes: the session copy is what the display, hide and query
        // methods later read back.
        session.setAttribute(mapping.getAttribute(), requestForm);
        request.setAttribute(mapping.getAttribute(), requestForm);
        return mapping.findForward("success");

    }

    /**
     * Maps message-resource keys of the buttons to method names on this class; a key missing here
     * cannot be dispatched.
     */
    protected Map getKeyMethodMap()
    {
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
		map.put("action.viewLayout", "viewLayout");
		
        return map;
    }
	


    public ActionForward gotoPage(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
	throws Exception
        {
        log.debug("Scrolling-GotoPage");
        HttpSession session = request.getSession();
        ArraytypeService reportSB = (ArraytypeService) session.getAttribute(THIS_REPORT);
        // Shows the page whose number is already in the session; this method does not read a page
        // number from the request or change the stored value.
        int page = Integer.parseInt((String)session.getAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage"));
        session.setAttribute(THIS_LIST, reportSB.getPage(page));        
        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));
        return mapping.findForward("success");
    }
    

    public ActionForward hide(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
	throws Exception
    {
        log.debug("Hiding display bar");
        // Clears the display-bar flag and otherwise redisplays the session form unchanged.
        ArraytypeReportForm sessionForm = (ArraytypeReportForm)request.getSession().getAttribute(mapping.getAttribute());
		request.setAttribute(mapping.getAttribute(), sessionForm);
        request.getSession().removeAttribute(THIS_SHOW_DISPLAY_BAR);
        return mapping.findForward("success");
    }



	public ActionForward hideQuery(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
	throws Exception
    {
        log.debug("Hiding query bar");
        // Clears the query-bar flag; the field and operator lists put in the session by
        // displayQuery stay there.
        ArraytypeReportForm sessionForm = (ArraytypeReportForm)request.getSession().getAttribute(mapping.getAttribute());
        request.setAttribute(mapping.getAttribute(), sessionForm);
        request.getSession().removeAttribute(THIS_SHOW_QUERY_BAR);
        return mapping.findForward("success");
    }
    

    /**
     * Only records where to return and sets submitName to "create" for the edit page; no record is
     * loaded and THIS_VO is left as it was.
     */
    public ActionForward newItem(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
	throws Exception
    {
        log.debug("New: begin");
		String returnPage = request.getParameter("ReturnPage");
		if ( returnPage != null )
		{
			if ( returnPage.equals("ReturnPageNone") )
				request.getSession().removeAttribute(THIS_EDIT_RETURN_PAGE);
			else
				request.getSession().setAttribute(THIS_EDIT_RETURN_PAGE, returnPage);
		}        
		request.getSession().setAttribute("submitName", "create");
        return mapping.findForward("successViewEdit");
    }


    public ActionForward resetQuery(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
	throws Exception
    {
        log.debug("Reset query");
        HttpSession session = request.getSession();
        // Reruns the query currently stored in the session, possibly null, and moves back to page
        // 1; the page size set on the bean is kept.
        Collection query = (Collection) request.getSession().getAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);
        ArraytypeService reportSB = (ArraytypeService) session.getAttribute(THIS_REPORT);
        // Unlike findAll, the user is read here as a UserVO; the stored ExtendedUserVO must be
        // assignable to it.
        UserVO userVO = (UserVO) session.getAttribute(THIS_USER);
        reportSB.executeQuery(query, userVO.getID());

        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage", "1");
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfPages", String.valueOf(reportSB.getNumberOfPages()));
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfItems", String.valueOf(reportSB.getNumberOfElements()));

        session.setAttribute(THIS_REPORT, reportSB);
        session.setAttribute(THIS_LIST, reportSB.getPage(1));        
        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));
        return mapping.findForward("success");
    } 	
	
    /**
     * Both scroll methods delegate to gotoPage, so the target page number must already have been
     * written to the session before dispatch.
     */
    public ActionForward scrollNextPage(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
	throws Exception
        {
        log.debug("ScrollingNext");
        return gotoPage(mapping, form, request, response);
    }
    
   
    
    public ActionForward scrollPreviousPage(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
	throws Exception
        {
        log.debug("ScrollingPrevious");
        return gotoPage(mapping, form, request, response);
    }
    


	public ActionForward sort(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
	throws Exception
    {
        log.debug("Sorting");
        HttpSession session = request.getSession();
		// The "column" request parameter is converted by the report bean into the table field used
		// for ordering.
		String paramName = request.getParameter("column");
        ArraytypeReportForm sessionForm = (ArraytypeReportForm)request.getSession().getAttribute(mapping.getAttribute());
        UserVO userVO = (UserVO) session.getAttribute(THIS_USER);
        session.removeAttribute(THIS_LIST);
        ArraytypeService reportSB = (ArraytypeService) session.getAttribute(THIS_REPORT);
        DatabaseTableField databaseTableField = reportSB.getDatabaseTableField(paramName);
        
        Collection query = (Collection) request.getSession().getAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);
        // The stored query is rerun with the ordering field, and the view returns to page 1. The
        // page and item counts are not rewritten here.
        reportSB.executeQuery(query, userVO.getID(), databaseTableField);
       
		session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage", "1");
		session.setAttribute(THIS_LIST, reportSB.getPage(1));        
        request.setAttribute(mapping.getAttribute(), sessionForm);
        return mapping.findForward("success");
    }
    

 
     /**
      * Reruns the stored query against the existing report bean and refreshes the paging counters.
      * With no bean in the session, for example on a first request, it delegates to findAll, which
      * also discards any stored query.
      */
     public ActionForward submitQuery(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
    throws Exception
    {
        log.debug("Submit query");
        HttpSession session = request.getSession();
        Collection query = (Collection) request.getSession().getAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);
        ArraytypeService reportSB = (ArraytypeService) session.getAttribute(THIS_REPORT);
        UserVO userVO = (UserVO) session.getAttribute(THIS_USER);
        if (reportSB != null)
        {
            reportSB.executeQuery(query, userVO.getID());
            session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage", "1");
            session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfPages", String.valueOf(reportSB.getNumberOfPages()));
            session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfItems", String.valueOf(reportSB.getNumberOfElements()));
            session.setAttribute(THIS_REPORT, reportSB);
            session.setAttribute(THIS_LIST, reportSB.getPage(1));        
            request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));
            return mapping.findForward("success");
        }
        else
        {
            return findAll(mapping, form, request, response);
        }
    }



	public ActionForward update(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
	throws Exception
    {
        log.debug("Updating tables");
        HttpSession session = request.getSession();
        ArraytypeReportForm requestForm = (ArraytypeReportForm) form;		
		// Only "display_all" and "display_default" change the column set; any other formAction
		// value leaves the form as submitted.
		if (requestForm.getFormAction().equalsIgnoreCase("display_all"))
			requestForm.setAll();

		if (requestForm.getFormAction().equalsIgnoreCase("display_default"))
			requestForm.setDefault();

        request.setAttribute(mapping.getAttribute(), requestForm);
        // The session copy is replaced so that later methods reading the form from the session see
        // the new column choice.
        session.setAttribute(mapping.getAttribute(), requestForm);
        return mapping.findForward("success");
    }


	
    /**
     * Loads one array type for the view/edit page. The formAction request parameter is required,
     * and its case-insensitive value selects submitName: "CreateEdit" gives "update", "Delete"
     * gives "delete" and "Show" gives "show". Other values leave the previous submitName in place.
     */
    public ActionForward viewEdit(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
	throws Exception
    {
        log.debug("ViewEdit");
        HttpSession session = request.getSession();
        ArraytypeReportForm requestForm = (ArraytypeReportForm) form;		
		String formAction = request.getParameter("formAction");
		if (formAction.equalsIgnoreCase("CreateEdit"))
			request.getSession().setAttribute("submitName", "update");
		if (formAction.equalsIgnoreCase("Delete"))
			request.getSession().setAttribute("submitName", "delete");
		if (formAction.equalsIgnoreCase("Show"))
			request.getSession().setAttribute("submitName", "show");
			
		String returnPage = request.getParameter("ReturnPage");
		if ( returnPage != null )
		{
			if ( returnPage.equals("ReturnPageNone") )
				session.removeAttribute(THIS_EDIT_RETURN_PAGE);
			else
				session.setAttribute(THIS_EDIT_RETURN_PAGE, returnPage);
		}        

		// Long.decode accepts decimal, hex with "0x" or "#", and octal with a leading zero, so
		// "017" yields 15, not 17.
		Long id = Long.decode(request.getParameter(THIS_ID));
	    TmaBusinessInterface businessInterface  = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());						
		ArraytypeVO vo = businessInterface.findArraytypeById(id, "");
		ArraytypeReportForm editForm = new ArraytypeReportForm();
		// A new form is filled from the loaded VO rather than reusing the request form, and the VO
		// itself is kept in the session for createEdit.
		editForm.setForm(vo);
		editForm.setFormAction(formAction);
		request.setAttribute(mapping.getAttribute(), editForm);
		session.setAttribute(THIS_VO, vo);
		return mapping.findForward("successViewEdit");
    }
    
    
	/**
	 * Builds a rendered grid image of one array type, with its clickable map, and leaves the image
	 * name, the map and the size in the session for the layout page.
	 */
	public ActionForward viewLayout(ActionMapping mapping, ActionForm form,
		HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		log.debug("viewLayout: begin");
		HttpSession session = request.getSession();

		// The id comes from the request parameter when present and otherwise falls back to the
		// Long stored in the session under the same key.
		Long id = null;
		if ( request.getParameter(THIS_ID) != null )
		{
			id = Long.decode(request.getParameter(THIS_ID));
		}
		else
		{
			id = (Long)session.getAttribute(THIS_ID);
		}
	    TmaBusinessInterface businessInterface  = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());						
		// The second argument asks for the empty positions to be loaded as well, which
		// getEmptyarraypositions reads below.
		ArraytypeVO atvo = businessInterface.findArraytypeById(id, "Emptyarraypositions");
		System.err.println("Atvo: "+atvo);
		
		// create virtual TMA display:	
		String tma[][] = new String[atvo.getRows().intValue()][atvo.getCols().intValue()];
		// The grid is rows by cols. Each cell starts as "O" with a 1-based "[column,row]" tooltip:
		// cell i=0, j=2 gets "[3,1]". A null rows or cols value throws NullPointerException.
		String tool_tips[][] = new String[atvo.getRows().intValue()][atvo.getCols().intValue()];
		for (int i=0; i < tma.length; i++) {
			for (int j=0; j < tma[i].length; j++) {
				tma[i][j] = new String("O");
				tool_tips[i][j] = new String("["+(j+1)+","+(i+1)+"]");
			}
		}
			
		// find empty array positions:
		Collection eapvo_coll = atvo.getEmptyarraypositions();
		// The collection is copied into an array that is sized exactly to it, so toArray fills
		// that same array instead of allocating a new one.
		EmptyarraypositionVO eapvos[] = new EmptyarraypositionVO[eapvo_coll.size()];
		System.err.println("Empty positions: "+eapvos.length);
		eapvo_coll.toArray(eapvos);
				
		// remove array positions from the layout list:
		int row = 0;
		int col = 0;
		EmptyarraypositionVO eapvo = null;
		// Each empty position blanks its cell and tooltip. getRow and getCol are used directly as
		// zero-based indices, and a value outside the grid throws ArrayIndexOutOfBoundsException.
		for (int i=0; i < eapvos.length; i++) 
		{
			row = eapvos[i].getRow();
			col = eapvos[i].getCol();
			tma[row][col] = "";
			tool_tips[row][col] = "";
		}
				
		// The grid description carries the cell texts together with the array type's row offset,
		// column offset and core diameter for drawing.
		TMAGrid tma_desc = new TMAGrid();
		tma_desc.setGrid(tma, tool_tips);
		
		tma_desc.setRowOffset(atvo.getRowoffset());
		tma_desc.setColumnOffset(atvo.getColoffset());
		tma_desc.setCoreDiameter(atvo.getCorediameter());
		
		VirtualTMA virtual_tma = new VirtualTMA();
				
		// The layout is always drawn at a fixed 825 by 570 pixels, and these numbers are also
		// stored for the page.
		int width = 825;
		int height = 570;
		String layout_map = "";
		// getTMALayout draws the grid and returns the layout name. getTMALayoutMap is called after
		// it, so it returns the map for the layout just drawn.
		String layout_name = virtual_tma.getTMALayout(request.getSession(), tma_desc, new Dimension(width, height), false, false);	
		layout_map = virtual_tma.getTMALayoutMap();		
		session.setAttribute("ArraytypeName", atvo.getArrayname());
		session.setAttribute("VirtualTMAPath", layout_name);
		session.setAttribute("VirtualTMAMap", layout_map);
		session.setAttribute("VirtualTMAWidth", Integer.toString(width));
		// The height key is spelled "VirtualTMAHeigth", and the page must read it with that exact
		// spelling.
		session.setAttribute("VirtualTMAHeigth", Integer.toString(height));				
		session.setAttribute("VirtualTMAMap", layout_map);
		return mapping.findForward("successViewLayout");			
	}
}
