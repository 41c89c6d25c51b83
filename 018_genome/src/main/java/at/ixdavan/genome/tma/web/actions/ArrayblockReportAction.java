/*
 * Serves a Struts report of array blocks: a paged, filterable list, plus create, update and delete
 * of one block and drill-down views of its donors, sections and a rendered virtual layout.
 * LookupDispatchAction looks up the pressed button's resource key in getKeyMethodMap and calls the
 * public method named there. The methods share state only through the HTTP session. findAll
 * creates the report service bean and stores it under fixed keys with the first page, the paging
 * counters and the form; the paging, sorting and query methods read that bean back, so findAll, or
 * submitQuery's fallback to it, must run first. viewEdit stores the loaded block under THIS_VO,
 * which createEdit needs for edit and delete, while viewDonors and viewSections build separate
 * donor and section reports under their own key sets.
 */
package at.ixdavan.genome.tma.web.actions;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.tma.TMAGrid;
import at.ixdavan.genome.tma.TmaBusinessInterface;
import at.ixdavan.genome.tma.TmaServiceFactory;
import at.ixdavan.genome.tma.VirtualTMA;
import at.ixdavan.genome.tma.WebConstants;
import at.ixdavan.genome.tma.WebConstantsGenerated;
import at.ixdavan.genome.tma.ejb.report.ArrayblockReportService;
import at.ixdavan.genome.tma.ejb.report.ArrayblockReportServiceUtil;
import at.ixdavan.genome.tma.ejb.report.DonorReportService;
import at.ixdavan.genome.tma.ejb.report.DonorReportServiceUtil;
import at.ixdavan.genome.tma.ejb.report.SectionReportService;
import at.ixdavan.genome.tma.ejb.report.SectionReportServiceUtil;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.tma.ejb.vos.ArraypunchassociationVO;
import at.ixdavan.genome.tma.ejb.vos.ArraytypeVO;
import at.ixdavan.genome.tma.ejb.vos.TissueVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;
import at.ixdavan.genome.tma.web.forms.ArrayblockReportForm;
import at.ixdavan.genome.tma.web.forms.DonorReportForm;
import at.ixdavan.genome.tma.web.forms.SectionReportForm;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.utils.date.DateHandler;
import at.ixdavan.genome.utils.genericQuery.GenericQueryConstants;
import at.ixdavan.genome.utils.reportbeans.ReportBeanInterface;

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

public class ArrayblockReportAction extends LookupDispatchAction {

    /**
     * Session attribute names used by this action and its pages for the array block report. The
     * paging counters are stored under THIS_PAGE_INCUDE_PREFIX plus a suffix, e.g.
     * "arrayblockReportPageIncludePrefix" + "PageScrollingCurrentPage".
     */
    private static String THIS_RETURN_PAGE = "arrayblockReportListReturnPage";
    private static String THIS_PAGE_INCUDE_PREFIX = "arrayblockReportPageIncludePrefix";
    private static String THIS_REPORT = "arrayblockReportReportBean";
    private static String THIS_LIST = "arrayblockReportList";
    private static String THIS_VO = "arrayblockReportVO";
    private static String THIS_EDIT_RETURN_PAGE = "arrayblockReportEditReturnPage";
    private static String THIS_ID = "arrayblockReportId";
    private static String THIS_SHOW_DISPLAY_BAR = "arrayblockReportShowDisplayBar";
    private static String THIS_SHOW_QUERY_BAR = "arrayblockReportShowQueryBar";
    private static String THIS_SHARE_RETURN_PAGE = "ShraringReturnPage";
    /**
     * Holds the logged-in user. findAll, resetQuery, sort and submitQuery all call getID() on it,
     * so each of them fails on a session without this attribute.
     */
    private static String THIS_USER = WebConstantsGenerated.USER;
    /**
     * Keys of the donor report, used only by viewDonors. They mirror the array block keys so the
     * donor list keeps its own bean, page list, paging counters and bar flags beside the array
     * block list.
     */
    private static String THIS_DONOR_LIST = "donorReportList";
    private static String THIS_DONOR_REPORT = "donorReportReportBean";
    private static String THIS_DONOR_RETURN_PAGE = "donorReportListReturnPage";
    private static String THIS_DONOR_PAGE_INCUDE_PREFIX = "donorReportPageIncludePrefix";
    private static String THIS_DONOR_SHOW_DISPLAY_BAR = "donorReportShowDisplayBar";
    private static String THIS_DONOR_SHOW_QUERY_BAR = "donorReportShowQueryBar";
    /**
     * Keys of the section report, used only by viewSections, with the same layout as the donor
     * keys.
     */
    private static String THIS_SECTION_SHOW_DISPLAY_BAR = "sectionReportShowDisplayBar";
    private static String THIS_SECTION_SHOW_QUERY_BAR = "sectionReportShowQueryBar";
    private static String THIS_SECTION_RETURN_PAGE = "sectionReportListReturnPage";
    private static String THIS_SECTION_PAGE_INCUDE_PREFIX = "sectionReportPageIncludePrefix";
    private static String THIS_SECTION_REPORT = "sectionReportReportBean";
    private static String THIS_SECTION_LIST = "sectionReportList";

    /**
     * LogFactory
     */
    protected static Log log = LogFactory.getLog(at.ixdavan.genome.tma.web.actions.ArrayblockReportAction.class);

    /**
     * @see org.apache.struts.actions.LookupDispatchAction#getKeyMethodMap()
     */
    protected Map getKeyMethodMap() {
        // Each key must match a button label key in the message resources, and each value must
        // name a method with the standard Struts action signature. A pressed button whose key is
        // not in this map cannot be dispatched.
        Map map = new HashMap();

        // Remember: this method must map from the key to the name portion the
        // action method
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
        map.put("action.viewDonors", "viewDonors");
        map.put("action.viewLayout", "viewLayout");
        map.put("action.viewSections", "viewSections");

        return map;
    }

    /**
     * Changes neither the report bean nor the stored query. It only copies the form kept in the
     * session into the request under the mapping's attribute name, so the page re-renders with the
     * stored form state.
     */
    public ActionForward addQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
        log.debug("Adding query");
        HttpSession session = request.getSession();

        //Put form in request as attribute
        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));
        return mapping.findForward("success");
    }

    /**
     * Used by viewLayout to generate TMA description.
     * @param topic the tooltip topic
     * @param value the parameter's value
     */
    private String addTipText(String topic, String value) {
        // Builds one bold-labelled HTML line for a layout tooltip. For example,
        // addTipText("Grade", "G2") returns "<B>Grade:</B> G2<BR/>". viewLayout joins five such
        // lines for each punch.
        return ("<B>" + topic + ":</B> " + value + "<BR/>");
    }

    /**
     * Re-pages the existing report bean instead of re-running the query. The page size comes from
     * the session string under PageScrollingItemsPerPage, which findAll first sets to "25";
     * Integer.parseInt needs it to be a decimal string.
     */
    public ActionForward changePageSize(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                        HttpServletResponse response) throws Exception {
        log.debug("ScrollingSize");
        HttpSession session = request.getSession();

        //Get reportSB
        ArrayblockReportService reportSB = (ArrayblockReportService) session.getAttribute(THIS_REPORT);

        //Set new number of items per page
        int numberOfPages = Integer.parseInt((String) session.getAttribute(THIS_PAGE_INCUDE_PREFIX+"PageScrollingItemsPerPage"));
        ((ReportBeanInterface) reportSB).setPageCount(numberOfPages);

        //Set current page = first page
        session.setAttribute(THIS_LIST, ((ReportBeanInterface) reportSB).getPage(1));
        // The number of pages is read again from the bean because it depends on the page size just
        // set. A stale value would let the paging bar offer pages that no longer exist.
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX+"PageScrollingNumberOfPages", String.valueOf((((ReportBeanInterface) reportSB).getNumberOfPages())));

        //Put form in request as attribute
        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));
        return mapping.findForward("success");
    }

    /**
     * Handles the submit of the edit page by its formAction: "New" inserts a block from the
     * uploaded CSV, "CreateEdit" updates the block held under THIS_VO, and "Delete" deletes it.
     * When no error return happens, it ends by re-running the stored query through submitQuery, so
     * the list shows the change.
     */
    public ActionForward createEdit(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                    HttpServletResponse response) throws Exception {
        log.debug("CreateEdit: begin");
        System.out.println("createEdit");
        ArrayblockReportForm editForm = (ArrayblockReportForm) form;

        HttpSession session = request.getSession();
        TmaBusinessInterface tmaBI = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
        ExtendedUserVO currentUser = (ExtendedUserVO) session.getAttribute(THIS_USER);

        //get Parameters
        java.lang.Long barcode = null;
        // An empty or absent barcode stays null. Non-numeric text makes Long.valueOf throw a
        // NumberFormatException out of this method.
        if (editForm.getBarcodeId() != null && editForm.getBarcodeId().length() > 0)
            barcode = Long.valueOf(editForm.getBarcodeId());
        java.sql.Date date = null;
        // DateHandler.parseDate turns the form's date text into the millisecond value that
        // java.sql.Date needs. An empty date field leaves date null.
        if (editForm.getDate() != null && editForm.getDate().length() > 0)
            date = new java.sql.Date(DateHandler.parseDate(editForm.getDate()));

        //NEW
        if (editForm.getFormAction().equalsIgnoreCase("New")) {

            // A duplicate barcode is caught before any insert is tried. Two errors are saved: a
            // general one under "error" and one under "barcode_", so the page can mark the field.
            // Control then returns to the "failureNew" forward.
            if (tmaBI.existArrayblockBarcode(barcode)) {
                //this record is already present in the database=> error
                //forward control back to the submitted page
                if (log.isDebugEnabled())
                    log.debug("Barcode already exsits: " + barcode);
                ActionErrors errors = new ActionErrors();
                errors.add("error", new ActionError("error.occurred"));
                errors.add("barcode_", new ActionError("errors.barcodeExists"));
                saveErrors(request, errors);
                return mapping.findForward("failureNew");
            }

            try {

                // The insert gets the CSV file's name and bytes together with the block metadata
                // and the current user's ID. The returned message is kept in the session so the
                // page after the redirect through submitQuery can show it.
                String insertMessage = tmaBI.insertArrayblockData(barcode,
                                                                  editForm.getName(),
                                                                  editForm.getCsv().getFileName(),
                                                                  editForm.getCsv().getFileData(),
                                                                  date, editForm.getArraytypeId(),
                                                                  editForm.
                                                                  getCustomerId(),
                                                                  currentUser.getID());
                // Stored in the session, not the request, so the message survives a forward chain
                // that re-reads session attributes.
                request.getSession().setAttribute(WebConstants.
                                                  ARRAYBLOCK_INSERT_MESSAGE,
                                                  insertMessage);

            } catch (TmaGlobalException uex) {
                //handle expceptions
                ActionErrors errors = new ActionErrors();

                {
                    // Any TmaGlobalException from the insert stops processing here. Nothing after
                    // this point runs, including the refresh through submitQuery.
                    errors.add("error",
                            new ActionError("error.occurred" + uex.getMessage()));

                    this.saveErrors(request, errors);

                    return mapping.findForward("failureNew");

                }

            }

        }

        //EDIT
        if (editForm.getFormAction().equalsIgnoreCase("CreateEdit")) {
            System.out.println("Hallo");
            java.lang.Long id;

            // The id comes from the VO that viewEdit stored, not from the submitted form. An edit
            // therefore only works after a viewEdit in the same session, and it always targets the
            // block viewEdit loaded last.
            ArrayblockVO vo = (ArrayblockVO) session.getAttribute(THIS_VO);
            id = vo.getArrayblockId();
            try {

                // Only the name, the date and the customer are passed on. The array type and the
                // CSV are not re-submitted for an existing block.
                tmaBI.updateArrayblockData(id, null,
                                           editForm.getName(),
                                           date, editForm.getCustomerId());

            } catch (TmaGlobalException uex) {
                //handle exceptions
                ActionErrors errors = new ActionErrors();

                {
                    errors.add("error",
                            new ActionError("error.occurred"));

                    this.saveErrors(request, errors);

                    return mapping.findForward("failureNew");

                }

            }

        }

        //DELETE
        if (editForm.getFormAction().equalsIgnoreCase("Delete")) {

            // Delete also acts on the VO stored by viewEdit. Unlike the other branches it has no
            // catch, so a failure here propagates as an exception.
            ArrayblockVO vo = (ArrayblockVO) session.getAttribute(THIS_VO);
            tmaBI.deleteArrayblock(vo);

        }

        // When no report bean is in the session yet, submitQuery falls back to findAll, which
        // builds the list from scratch.
        return submitQuery(mapping, form, request, response);

    }

    public ActionForward deleteQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
        log.debug("Delete query");
        HttpSession session = request.getSession();

        //Put form in request as attribute
        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));
        return mapping.findForward("success");
    }

    /**
     * The flag only ever holds "true" or is absent. hide and findAll clear it by removing it, and
     * the page shows the column-selection bar while it is present.
     */
    public ActionForward display(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        log.debug("Displaying display bar");
        ArrayblockReportForm newForm = (ArrayblockReportForm) request.getSession().getAttribute(mapping.getAttribute());

        request.setAttribute(mapping.getAttribute(), newForm);

        request.getSession().setAttribute(THIS_SHOW_DISPLAY_BAR, "true");
        return mapping.findForward("success");
    }

    /**
     * Before opening the query bar, it publishes the bean's searchable fields and operators under
     * prefixed keys, so the bar can offer its field and operator choices. This requires a report
     * bean already stored by findAll.
     */
    public ActionForward displayQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        log.debug("Displaying query bar");
        ArrayblockReportForm newForm = (ArrayblockReportForm) request.getSession().getAttribute(mapping.getAttribute());
        HttpSession session = request.getSession();
        ArrayblockReportService reportSB = (ArrayblockReportService)session.getAttribute(THIS_REPORT);
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX+GenericQueryConstants.FIELDS, ((ReportBeanInterface) reportSB).getSearchableFields());
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX+GenericQueryConstants.OPERATORS, ((ReportBeanInterface) reportSB).getOperators());

        request.setAttribute(mapping.getAttribute(), newForm);

        request.getSession().setAttribute(THIS_SHOW_QUERY_BAR, "true");
        return mapping.findForward("success");
    }
    /**
     * Starts a fresh report. It resets the visible columns to their defaults, clears the bar flags
     * and any stored query, creates a new report bean, runs an unfiltered query for the current
     * user, and stores the bean, the first page and the paging counters in the session.
     */
    public ActionForward findAll(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        log.debug("findAll: begin");

        ArrayblockReportForm editForm = (ArrayblockReportForm) form;

        editForm.setDefault();

        //Scrolling
        int pageCount = 25;

        HttpSession session = request.getSession();
        ExtendedUserVO currentUser = (ExtendedUserVO) session.getAttribute(THIS_USER);

        // "ReturnPageNone" clears the stored return page, any other value replaces it, and a
        // missing parameter leaves it unchanged. newItem, viewEdit, viewDonors and viewSections
        // follow the same rule for their own keys.
        String returnPage = request.getParameter("ReturnPage");
        if(returnPage != null){
            if(returnPage.equals("ReturnPageNone"))
                request.getSession().removeAttribute(THIS_RETURN_PAGE);
            else
                request.getSession().setAttribute(THIS_RETURN_PAGE, returnPage);
        }

        // Clearing the flags and the stored query means every new listing starts with both bars
        // hidden. Later sort, resetQuery and submitQuery calls then pass a null query until a new
        // one is stored.
        session.removeAttribute(THIS_SHOW_DISPLAY_BAR);
        session.removeAttribute(THIS_SHOW_QUERY_BAR);
        session.removeAttribute(THIS_PAGE_INCUDE_PREFIX+GenericQueryConstants.QUERY);

        // A new bean is created on every findAll and replaces any earlier one under THIS_REPORT,
        // so earlier sort order and paging are discarded.
        ArrayblockReportService reportSB = null;

        //create ArrayblockReportService
        reportSB = ArrayblockReportServiceUtil.getHome().create();

        //Filter results
        ((ReportBeanInterface) reportSB).executeQuery(null, currentUser.getID());

       //Scrolling
        ((ReportBeanInterface) reportSB).setPageCount(pageCount);
        // The counters are stored as strings because gotoPage and changePageSize parse them back
        // with Integer.parseInt.
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX+"PageScrollingItemsPerPage", String.valueOf(pageCount));
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX+"PageScrollingCurrentPage", "1");
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX+"PageScrollingNumberOfPages", String.valueOf((((ReportBeanInterface) reportSB).getNumberOfPages())));
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX+"PageScrollingNumberOfItems", String.valueOf((((ReportBeanInterface) reportSB).getNumberOfElements())));

        // The bean is stored before any query bar setup, so displayQuery, the paging methods and
        // sort can find it on later requests.
        session.setAttribute(THIS_REPORT, reportSB);
        session.setAttribute(THIS_LIST, ((ReportBeanInterface) reportSB).getPage(1));

        // Any value of the Query parameter, even an empty one, opens the query bar at once and
        // publishes the same fields and operators that displayQuery does.
        String query = request.getParameter("Query");
        if(query != null){
            session.setAttribute(THIS_SHOW_QUERY_BAR, "true");
            session.setAttribute(THIS_PAGE_INCUDE_PREFIX+GenericQueryConstants.FIELDS, ((ReportBeanInterface) reportSB).getSearchableFields());
            session.setAttribute(THIS_PAGE_INCUDE_PREFIX+GenericQueryConstants.OPERATORS, ((ReportBeanInterface) reportSB).getOperators());
        }

        // The form is kept in the session because display, hide, sort, paging and the query
        // methods do not rebuild it. They re-expose this stored copy to the request.
        session.setAttribute(mapping.getAttribute(), editForm);

        //Put form in request as attribute
        request.setAttribute(mapping.getAttribute(), editForm);
        return mapping.findForward("success");
    }

    /**
     * Shows the page whose number is stored under PageScrollingCurrentPage. This method reads that
     * number but never changes it, so the number must be updated before this dispatch runs.
     */
    public ActionForward gotoPage(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        log.debug("Scrolling-GotoPage");
        HttpSession session = request.getSession();

        //get reportSB
        ArrayblockReportService reportSB = (ArrayblockReportService) session.getAttribute(THIS_REPORT);

        //Get current page from session
        int currentPage = Integer.parseInt((String) session.getAttribute(THIS_PAGE_INCUDE_PREFIX+"PageScrollingCurrentPage"));

        //Get new list
        session.setAttribute(THIS_LIST, ((ReportBeanInterface) reportSB).getPage(currentPage));

        //Put form in request as attribute
        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));
        return mapping.findForward("success");
    }

    /**
     * Removes the flag rather than setting another value, the same way findAll clears it on a new
     * listing.
     */
    public ActionForward hide(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        log.debug("Hiding display bar");
        ArrayblockReportForm newForm = (ArrayblockReportForm) request.getSession().getAttribute(mapping.getAttribute());

        request.setAttribute(mapping.getAttribute(), newForm);

        request.getSession().removeAttribute(THIS_SHOW_DISPLAY_BAR);
        return mapping.findForward("success");
    }

    /**
     * Hides the query bar but keeps the stored query, so the current filter stays in effect for
     * later sort and paging.
     */
    public ActionForward hideQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        log.debug("Hiding query bar");
        ArrayblockReportForm newForm = (ArrayblockReportForm) request.getSession().getAttribute(mapping.getAttribute());

        request.setAttribute(mapping.getAttribute(), newForm);

        request.getSession().removeAttribute(THIS_SHOW_QUERY_BAR);
        return mapping.findForward("success");
    }

    /**
     * Prepares the empty create form. It records the edit return page, sets submitName to "create"
     * for the page, loads the array type and customer choice lists, and presets today's date.
     * createEdit's "New" branch then handles the submit.
     */
    public ActionForward newItem(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                 HttpServletResponse response) throws Exception {
        log.debug("New: begin");

        String returnPage = request.getParameter("ReturnPage");
        if(returnPage != null){
            if(returnPage.equals("ReturnPageNone"))
                request.getSession().removeAttribute(THIS_EDIT_RETURN_PAGE);
            else
                request.getSession().setAttribute(THIS_EDIT_RETURN_PAGE, returnPage);
        }

        // Tell the JSP that we want to create a new item
        request.getSession().setAttribute("submitName", "create");
        // Populate the view

        TmaBusinessInterface tmaBI = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());

        setSelectionlists(request, tmaBI);

        // The current time goes through java.sql.Date so DateHandler.toString formats a date value
        // for the form's date field.
        java.util.Date now = new java.util.Date();
        java.sql.Date today = new java.sql.Date(now.getTime());
        request.getSession().setAttribute("date",
                                          DateHandler.toString(today));


        return mapping.findForward("successViewEdit");
    }

    /**
     * Despite its name, it re-runs the stored query rather than clearing it, and returns to page 1
     * with the page and item counts recomputed. Unlike submitQuery it has no fallback when no
     * report bean is in the session.
     */
    public ActionForward resetQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
        log.debug("Reset query");
        HttpSession session = request.getSession();

        //Get report bean specific values
        Collection lastQuery = (Collection) request.getSession().getAttribute(THIS_PAGE_INCUDE_PREFIX+GenericQueryConstants.QUERY);

        ArrayblockReportService reportSB = (ArrayblockReportService) session.getAttribute(THIS_REPORT);
        UserVO currentUser = (UserVO) session.getAttribute(THIS_USER);
        ((ReportBeanInterface) reportSB).executeQuery(lastQuery, currentUser.getID());

        //Scrolling
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX+"PageScrollingCurrentPage", "1");
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX+"PageScrollingNumberOfPages", String.valueOf((((ReportBeanInterface) reportSB).getNumberOfPages())));
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX+"PageScrollingNumberOfItems", String.valueOf((((ReportBeanInterface) reportSB).getNumberOfElements())));


        // The same bean object is stored again under the same key. The updated result lies inside
        // the bean, and THIS_LIST gets the new first page.
        session.setAttribute(THIS_REPORT, reportSB);
        session.setAttribute(THIS_LIST, ((ReportBeanInterface) reportSB).getPage(1));

        //Put form in request as attribute
        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));
        return mapping.findForward("success");
    }

    public ActionForward scrollNextPage(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
        log.debug("ScrollingNext");

        // Does not move the page itself. It delegates to gotoPage, which shows whatever page
        // number is already stored in the session.
        return gotoPage(mapping, form, request, response);

    }

    public ActionForward scrollPreviousPage(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
        log.debug("ScrollingPrevious");

        // Same as scrollNextPage: the direction comes only from the page number already stored in
        // the session.
        return gotoPage(mapping, form, request, response);

    }


    /**
     * Loads every array type and every customer into the session for the edit page's drop-down
     * lists. newItem and viewEdit both call it, so the lists are reloaded on each visit.
     */
    private void setSelectionlists(HttpServletRequest request,
                                   TmaBusinessInterface tmaBI) throws Exception {
        Collection arraytypes = tmaBI.findAllArraytypes("");
        Collection customers = tmaBI.findAllCustomer();

        request.getSession().setAttribute(WebConstants.ARRAYBLOCK_ARRAYTYP_ARRAYLIST, arraytypes);
        request.getSession().setAttribute(WebConstants.ARRAYBLOCK_CUSTOMER_ARRAYLIST, customers);
    }


    /**
     * The "column" request parameter is mapped by the bean to a DatabaseTableField, and the stored
     * query, or null, is run again with that ordering. The view then jumps back to page 1.
     */
    public ActionForward sort(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
        log.debug("Sorting");
        HttpSession session = request.getSession();
        String column = request.getParameter("column");

        ArrayblockReportForm newForm = (ArrayblockReportForm) request.getSession().getAttribute(mapping.getAttribute());
        UserVO currentUser = (UserVO) session.getAttribute(THIS_USER);

        // The old page list is dropped first. If the re-query throws, no unsorted page is left in
        // the session to be shown as if it were sorted.
        session.removeAttribute(THIS_LIST);

        //get reportSB
        ArrayblockReportService reportSB = (ArrayblockReportService) session.getAttribute(THIS_REPORT);

        DatabaseTableField order = reportSB.getDatabaseTableField(column);
        Collection lastQuery = (Collection) request.getSession().getAttribute(THIS_PAGE_INCUDE_PREFIX+GenericQueryConstants.QUERY);
        ((ReportBeanInterface) reportSB).executeQuery(lastQuery, currentUser.getID(), order);

        //Show first page
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX+"PageScrollingCurrentPage", "1");

        //Get new list
        session.setAttribute(THIS_LIST, ((ReportBeanInterface) reportSB).getPage(1));

        //Put form in request as attribute
        request.setAttribute(mapping.getAttribute(), newForm);
        return mapping.findForward("success");
    }

    /**
     * Runs the query collection stored under the prefixed QUERY key, or null when none is stored,
     * for the current user, then resets paging to page 1. createEdit also calls this to refresh
     * the list after an insert, update or delete.
     */
    public ActionForward submitQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
        log.debug("Submit query");
        HttpSession session = request.getSession();
        Collection query = (Collection) request.getSession().getAttribute(THIS_PAGE_INCUDE_PREFIX+GenericQueryConstants.QUERY);

        ArrayblockReportService reportSB = (ArrayblockReportService) session.getAttribute(THIS_REPORT);
        UserVO currentUser = (UserVO) session.getAttribute(THIS_USER);
        // preset condition in view reports
        if(reportSB != null){

            //Filter results
            ((ReportBeanInterface) reportSB).executeQuery(query, currentUser.getID());

            //Scrolling
            session.setAttribute(THIS_PAGE_INCUDE_PREFIX+"PageScrollingCurrentPage", "1");
            session.setAttribute(THIS_PAGE_INCUDE_PREFIX+"PageScrollingNumberOfPages", String.valueOf((((ReportBeanInterface) reportSB).getNumberOfPages())));
            session.setAttribute(THIS_PAGE_INCUDE_PREFIX+"PageScrollingNumberOfItems", String.valueOf((((ReportBeanInterface) reportSB).getNumberOfElements())));

            session.setAttribute(THIS_REPORT, reportSB);
            session.setAttribute(THIS_LIST, ((ReportBeanInterface) reportSB).getPage(1));

        }
        else
            return findAll(mapping, form, request, response);

        //Put form in request as attribute
        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));
        return mapping.findForward("success");
    }

    /**
     * formAction "display_all" selects every column, "display_default" restores the default
     * columns, and any other value keeps the column choices bound from the request. The form is
     * then stored in both the session and the request, so later dispatches keep this column
     * selection.
     */
    public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                HttpServletResponse response) throws Exception {
        log.debug("Updating tables");

        HttpSession session = request.getSession();
        ArrayblockReportForm newForm = (ArrayblockReportForm) form;

        //Display selected columns
        if(newForm.getFormAction().equalsIgnoreCase("display_all")){

            newForm.setAll();

        }

        if(newForm.getFormAction().equalsIgnoreCase("display_default")){

            newForm.setDefault();

        }

        request.setAttribute(mapping.getAttribute(), newForm);
        session.setAttribute(mapping.getAttribute(), newForm);
        return mapping.findForward("success");
    }

    /**
     * Builds a separate donor report for one block. The id comes from the THIS_ID request
     * parameter, or else from the id an earlier drill-down stored in the session. Long.decode
     * accepts decimal and hex forms, so "42" and "0x2A" both give 42.
     */
    public ActionForward viewDonors(ActionMapping mapping,
                                  ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response) throws Exception {
    System.err.println("viewDonors: begin");
    log.debug("viewDonors: begin");
           HttpSession session = request.getSession();

         //Load Arrayblock by id.
        java.lang.Long id;
        if (request.getParameter(THIS_ID) != null)
            id = Long.decode(request.getParameter(THIS_ID));
        else

            id = (Long) session.getAttribute(THIS_ID);


       TmaBusinessInterface tmaBI = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
       // Only the Donors relation is loaded. The block name and the donor id list are all that
       // this method needs.
       ArrayblockVO vo = tmaBI.findArrayblockById(id, "Donors");

        //Sessionform
        DonorReportForm sform = new DonorReportForm();

        //Set the displayed columns
        sform.setDefault();

        //Set name of the arrayblock
        String arrayblockname = vo.getName();
        sform.setArrayblockname(arrayblockname);

        // Written only to the donor paging counter below.
        int pageCount = 25;
        ExtendedUserVO currentUser = (ExtendedUserVO) session.getAttribute(THIS_USER);

        String returnPage = request.getParameter("ReturnPage");

        if(returnPage != null){
            if(returnPage.equals("ReturnPageNone"))
                request.getSession().removeAttribute(THIS_DONOR_RETURN_PAGE);
            else
                request.getSession().setAttribute(THIS_DONOR_RETURN_PAGE, returnPage);
        }

        // Resets the donor list's bars and stored query, so each drill-down starts unfiltered, as
        // findAll does for the block list.
        session.removeAttribute(THIS_DONOR_SHOW_DISPLAY_BAR);
        session.removeAttribute(THIS_DONOR_SHOW_QUERY_BAR);
        session.removeAttribute(THIS_DONOR_PAGE_INCUDE_PREFIX+GenericQueryConstants.QUERY);

        DonorReportService reportSB = null;

        //create DonorReportService
            reportSB = DonorReportServiceUtil.getHome().create();

        // The donor id list and the block filter are set before the counters and the first page
        // are read, so those values describe only this block's donors.
        reportSB.setArrayblockDonorIdList(vo.getDonors());
        //Filter results
        reportSB.setArrayblockQuery(vo.getArrayblockId());

        session.setAttribute(THIS_DONOR_PAGE_INCUDE_PREFIX+"PageScrollingItemsPerPage", String.valueOf(pageCount));
        session.setAttribute(THIS_DONOR_PAGE_INCUDE_PREFIX+"PageScrollingCurrentPage", "1");
        session.setAttribute(THIS_DONOR_PAGE_INCUDE_PREFIX+"PageScrollingNumberOfPages", String.valueOf((((ReportBeanInterface) reportSB).getNumberOfPages())));
        session.setAttribute(THIS_DONOR_PAGE_INCUDE_PREFIX+"PageScrollingNumberOfItems", String.valueOf((((ReportBeanInterface) reportSB).getNumberOfElements())));

        session.setAttribute(THIS_DONOR_REPORT, reportSB);
        session.setAttribute(THIS_DONOR_LIST, ((ReportBeanInterface) reportSB).getPage(1));
        // Tells the donor pages which list variant they are showing. viewSections writes the same
        // key with its own values.
        session.setAttribute("DonorlistTyp", "DonorlistArrayblock");

        // The id is stored so that later viewDonors, viewLayout or viewSections calls without a
        // THIS_ID parameter reuse this block.
        session.setAttribute(THIS_ID, id);
        session.setAttribute("ArrayblockName", arrayblockname);
        // Stored under the literal name "DonorReportForm" instead of this mapping's attribute,
        // because the donor pages read the donor report's own form.
        session.setAttribute("DonorReportForm", sform);

        //Put form in request as attribute
        request.setAttribute("DonorReportForm", sform);
        return mapping.findForward("successViewDonors");
    }

    /**
     * Loads one block with its array type, customer, sections, donors and punch associations, and
     * fills a fresh form from it. formAction "CreateEdit", "Delete" and "Show" set submitName to
     * "update", "delete" and "show". Both THIS_ID and formAction must be present: a missing
     * formAction throws a NullPointerException at the first equalsIgnoreCase.
     */
    public ActionForward viewEdit(ActionMapping mapping,
                                  ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response) throws Exception {
        log.debug("ViewEdit");

        HttpSession session = request.getSession();
        ArrayblockReportForm editForm = (ArrayblockReportForm) form;

        //Load Arrayblock.
        java.lang.Long id = Long.decode(request.getParameter(THIS_ID));
        TmaBusinessInterface tmaBI = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
        ArrayblockVO vo = tmaBI.findArrayblockById(id, "Arraytype,DatadictionaryCustomer,Sections,Donors,Arraypunchassociations");

         // A new form is filled from the VO; the form argument Struts bound for this request is
         // not used for display.
         ArrayblockReportForm sessionform = new ArrayblockReportForm();

        String formAction = request.getParameter("formAction");

        sessionform.setForm(vo);
        sessionform.setFormAction(formAction);

        if (formAction.equalsIgnoreCase("CreateEdit")) {
            request.getSession().setAttribute("submitName", "update");
        }

        //generate Views for Arraytype and Customer
        if (formAction.equalsIgnoreCase("Delete")) {
            request.getSession().setAttribute("submitName", "delete");
            sessionform.setArraytype(vo.getArraytype().getArrayname());
            sessionform.setCustomer(vo.getDatadictionaryCustomer().getDatavalue());
        }
        if (formAction.equalsIgnoreCase("Show")) {
            request.getSession().setAttribute("submitName", "show");
            sessionform.setArraytype(vo.getArraytype().getArrayname());
            sessionform.setCustomer(vo.getDatadictionaryCustomer().getDatavalue());
        }

        String returnPage = request.getParameter("ReturnPage");

        if(returnPage != null){
            if(returnPage.equals("ReturnPageNone"))
                session.removeAttribute(THIS_EDIT_RETURN_PAGE);
            else
                session.setAttribute(THIS_EDIT_RETURN_PAGE, returnPage);
        }

        // The form goes only into the request, while the VO goes into the session, where
        // createEdit needs it on the next submit.
        request.setAttribute(mapping.getAttribute(), sessionform);
        session.setAttribute(THIS_VO,vo);
        setSelectionlists(request, tmaBI);

        return mapping.findForward("successViewEdit");
    }

    /**
     * Draws the block's punch layout. It builds a rows by cols grid from the array type, writes
     * each punch's topography and an HTML tooltip into its cell, and has VirtualTMA render the
     * grid at 825 by 570. The image name, image map and size are left in the session for the
     * layout page.
     */
    public ActionForward viewLayout(ActionMapping mapping,
                                    ActionForm form,
                                    HttpServletRequest request,
                                    HttpServletResponse response) throws Exception {
        log.debug("viewLayout: begin");
            HttpSession session = request.getSession();

     //Load Arrayblock by id.
     java.lang.Long id;
    if (request.getParameter(THIS_ID) != null)
        id = Long.decode(request.getParameter(THIS_ID));
    else
        id = (Long) session.getAttribute(THIS_ID);

    TmaBusinessInterface tmaBI = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
    // The first load fetches only the array type, which supplies the grid size, offsets and core
    // diameter. The punches come from a second load with a deeper relation tree.
    ArrayblockVO abvo = tmaBI.findArrayblockById(id, "Arraytype");

        String arrayblock_name = abvo.getName();

        ArraytypeVO atvo = abvo.getArraytype();
        System.err.println("Atvo: "+atvo);


        // Comma-separated relation paths that make the second load fetch each punch's donor and
        // tissue with its topography, morphology, behaviour and grade, since the loop below reads
        // all of them.
        String vo_tree = "Arraypunchassociations,Arraypunchassociations.Donor,Arraypunchassociations.Donor.Tissue," +
                         "Arraypunchassociations.Donor.Tissue.Topography,Arraypunchassociations.Donor.Tissue.Morphology," +
                         "Arraypunchassociations.Donor.Tissue.Behaviour,Arraypunchassociations.Donor.Tissue.Grade";
        Collection apvo_coll = tmaBI.findArrayblockById(id, vo_tree).getArraypunchassociations();
        // The array is sized from the collection so toArray fills it in place without allocating
        // another one.
        ArraypunchassociationVO[] apvos = new ArraypunchassociationVO[apvo_coll.size()];
        System.err.println("Punches: "+apvos.length);
        apvo_coll.toArray(apvos);
        if (apvos.length > 0) {
            System.err.println("Apa0: "+apvos[0]);
            System.err.println("Donor0: "+apvos[0].getDonor());
            System.err.println("Tissue0: "+apvos[0].getDonor().getTissue());
        }

        // Every cell starts as an empty string, so positions without a punch render blank. For
        // example, a 3 by 4 array type with 5 punches leaves 7 empty cells.
        String[][] tma = new String[atvo.getRows().intValue()][atvo.getCols().intValue()];
        String[][] tool_tips = new String[atvo.getRows().intValue()][atvo.getCols().intValue()];
        for(int i=0;i<tma.length;i++) {
           for(int j=0;j<tma[i].length;j++) {
               tma[i][j] = new String("");
               tool_tips[i][j] = new String("");
           }
        }

        int row = 0, col = 0;
        String tip_text = "";
        TissueVO tvo = null;
        // Each punch's row and col are used directly as zero-based indices, so they must lie
        // within 0..rows-1 and 0..cols-1. When two punches share a position, the later one in the
        // array overwrites the earlier one's text and tooltip.
        for(int i=0;i<apvos.length;i++) {
           row = apvos[i].getRow();
           col = apvos[i].getCol();
           tvo = apvos[i].getDonor().getTissue();
           tma[row][col] = tvo.getTopography().getTopography();
           // The tooltip has five lines in a fixed order. The tissue behaviour value appears under
           // the label "Classification".
           tip_text = addTipText("Topography", tvo.getTopography().getTopography());
           tip_text+= addTipText("Morphology", tvo.getMorphology().getMorphology());
           tip_text+= addTipText("Classification", tvo.getBehaviour().getBehaviour());
           tip_text+= addTipText("Grade", tvo.getGrade().getGrade());
           tip_text+= addTipText("Barcode", apvos[i].getDonor().getBarcodeId().toString());
           tool_tips[row][col] = tip_text;
        }

        // TMAGrid carries the cell texts and tooltips together with the array type's row and
        // column offsets and core diameter, which VirtualTMA uses for drawing.
        TMAGrid tma_desc = new TMAGrid();
        tma_desc.setGrid(tma, tool_tips);
        tma_desc.setRowOffset(atvo.getRowoffset());
        tma_desc.setColumnOffset(atvo.getColoffset());
        tma_desc.setCoreDiameter(atvo.getCorediameter());

        VirtualTMA virtual_tma = new VirtualTMA();

        int width = 825, height = 570;

        String layout_map = "";

        //Return VirtualTMA layout
        String layout_name = virtual_tma.getTMALayout(request.getSession(), tma_desc, new Dimension(width, height), true, true);
        layout_map = virtual_tma.getTMALayoutMap();

        session.setAttribute("ArrayblockName", arrayblock_name);
        session.setAttribute("VirtualTMAPath", layout_name);
        session.setAttribute("VirtualTMAMap", layout_map);
        session.setAttribute("VirtualTMAWidth", Integer.toString(width));
        // The height is stored under the key spelled "VirtualTMAHeigth"; the layout page must read
        // that exact name.
        session.setAttribute("VirtualTMAHeigth", Integer.toString(height));

            return mapping.findForward("successViewLayout");
        }

    /**
     * Builds a separate section report for one block, in the same way viewDonors does for donors.
     * formAction "Stained" passes the Integer flag 1 and sets DonorlistTyp to
     * "DonorlistArrayblock", while "Unstained" passes 0 and sets "DonorlistArrayblockUnstained".
     * formAction must be present, or equalsIgnoreCase throws a NullPointerException.
     */
    public ActionForward viewSections(ActionMapping mapping,
                                      ActionForm form,
                                      HttpServletRequest request,
                                      HttpServletResponse response) throws Exception {
        log.debug("viewSections: begin");
       HttpSession session = request.getSession();

     //Load Arrayblock by id.
     java.lang.Long id;
    if (request.getParameter(THIS_ID) != null)
        id = Long.decode(request.getParameter(THIS_ID));
    else

        id = (Long) session.getAttribute(THIS_ID);


       TmaBusinessInterface tmaBI = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
       // Only the Sections relation is loaded, since the section id lists and the name are all
       // this method reads from the VO.
       ArrayblockVO vo = tmaBI.findArrayblockById(id, "Sections");
        String arrayblockname = vo.getName();

        //Sessionform
        SectionReportForm sform = new SectionReportForm();

        //Set the displayed columns
        sform.setDefault();

        //Set name of the arrayblock
        sform.setArrayblockname(arrayblockname);

        int pageCount = 25;
        ExtendedUserVO currentUser = (ExtendedUserVO) session.getAttribute(THIS_USER);

        String returnPage = request.getParameter("ReturnPage");

        if(returnPage != null){
            if(returnPage.equals("ReturnPageNone"))
                request.getSession().removeAttribute(THIS_SECTION_RETURN_PAGE);
            else
                request.getSession().setAttribute(THIS_SECTION_RETURN_PAGE, returnPage);
        }

        // Resets the section list's bars and stored query, so the drill-down starts unfiltered.
        session.removeAttribute(THIS_SECTION_SHOW_DISPLAY_BAR);
        session.removeAttribute(THIS_SECTION_SHOW_QUERY_BAR);
        session.removeAttribute(THIS_SECTION_PAGE_INCUDE_PREFIX+GenericQueryConstants.QUERY);

        SectionReportService reportSB = null;

        //create SectionReportService
            reportSB = SectionReportServiceUtil.getHome().create();

        String formAction = request.getParameter("formAction");
            System.out.println(formAction);
        // With any formAction other than these two, neither branch runs: the bean gets no section
        // id list or block filter before its counters and first page are read.
        if (formAction.equalsIgnoreCase("Stained")) {
            reportSB.setArrayblockStainedSectionIdList(vo.getSections());
            //Filter results
            reportSB.setArrayblockQuery(vo.getArrayblockId(), new Integer(1));
            session.setAttribute("DonorlistTyp", "DonorlistArrayblock");
        }
        if (formAction.equalsIgnoreCase("Unstained")) {
            reportSB.setArrayblockUnstainedSectionIdList(vo.getSections());
            reportSB.setArrayblockQuery(vo.getArrayblockId(), new Integer(0));
            session.setAttribute("DonorlistTyp", "DonorlistArrayblockUnstained");
        }

        session.setAttribute(THIS_SECTION_PAGE_INCUDE_PREFIX+"PageScrollingItemsPerPage", String.valueOf(pageCount));
        session.setAttribute(THIS_SECTION_PAGE_INCUDE_PREFIX+"PageScrollingCurrentPage", "1");
        session.setAttribute(THIS_SECTION_PAGE_INCUDE_PREFIX+"PageScrollingNumberOfPages", String.valueOf((((ReportBeanInterface) reportSB).getNumberOfPages())));
        session.setAttribute(THIS_SECTION_PAGE_INCUDE_PREFIX+"PageScrollingNumberOfItems", String.valueOf((((ReportBeanInterface) reportSB).getNumberOfElements())));

        session.setAttribute(THIS_SECTION_REPORT, reportSB);
        session.setAttribute(THIS_SECTION_LIST, ((ReportBeanInterface) reportSB).getPage(1));

        // Stored for later drill-downs that arrive without a THIS_ID parameter, as in viewDonors.
        session.setAttribute(THIS_ID, id);
        session.setAttribute("ArrayblockName", arrayblockname);
        // Stored under the literal name "SectionReportForm" in both the session and the request,
        // because the section pages read the section report's own form.
        session.setAttribute("SectionReportForm", sform);

        //Put form in request as attribute
        request.setAttribute("SectionReportForm", sform);
        return mapping.findForward("successViewSections");
    }

}
