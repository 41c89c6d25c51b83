/*
 * Handles the Struts requests behind an antigen list page, mapping each button label key to a
 * handler method, with all handlers sharing state through the HTTP session. findAll creates an
 * AntigenReportService bean and runs an unfiltered query for the session user. It stores the bean,
 * the first page of results and the paging counters (as Strings) under keys built from
 * THIS_PAGE_INCUDE_PREFIX. The paging, sorting and query handlers read that bean back, so findAll,
 * or submitQuery's fallback to it, must run first. viewEdit and newItem prepare the edit page, and
 * createEdit then creates, updates or deletes through TmaBusinessInterface before rerunning the
 * list query; the display and query bar handlers only toggle session flags and restore the session
 * form.
 */
package at.ixdavan.genome.tma.web.actions;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.tma.TmaBusinessInterface;
import at.ixdavan.genome.tma.TmaServiceFactory;
import at.ixdavan.genome.tma.WebConstantsGenerated;
import at.ixdavan.genome.tma.ejb.report.AntigenReportService;
import at.ixdavan.genome.tma.ejb.report.AntigenReportServiceUtil;
import at.ixdavan.genome.tma.ejb.vos.AntigenVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;
import at.ixdavan.genome.tma.web.forms.AntigenReportForm;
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

/**
 * This Action talks to the ejb layer and configures the report ejb session bean
 */
public class AntigenReportAction extends LookupDispatchAction {
    /**
     * Keys for session attributes shared between the handlers below; THIS_RETURN_PAGE holds the
     * ReturnPage request parameter recorded by findAll, while THIS_EDIT_RETURN_PAGE holds the one
     * recorded by newItem and viewEdit.
     */
    private static String THIS_RETURN_PAGE = "antigenReportListReturnPage";
    /**
     * Prefix joined to every paging and query key, e.g. prefix + "PageScrollingCurrentPage";
     * values stored under the paging keys are Strings, which gotoPage and changePageSize turn back
     * into ints with Integer.parseInt.
     */
    private static String THIS_PAGE_INCUDE_PREFIX = "antigenReportPageIncludePrefix";
    /**
     * Holds the report bean created by findAll; whether it is present decides if submitQuery
     * reruns the stored query or falls back to findAll.
     */
    private static String THIS_REPORT = "antigenReportReportBean";
    /**
     * Holds the current page of results exactly as returned by the report bean's getPage.
     */
    private static String THIS_LIST = "antigenReportList";
    /**
     * Holds the AntigenVO loaded by viewEdit; createEdit takes the id for update and delete from
     * it, not from the form.
     */
    private static String THIS_VO = "antigenReportVO";
    private static String THIS_EDIT_RETURN_PAGE = "antigenReportEditReturnPage";
    /**
     * Request parameter carrying the id that viewEdit decodes and loads.
     */
    private static String THIS_ID = "antigenReportId";
    /**
     * These two flags are either the String "true" or absent, set by display/displayQuery and
     * removed by hide/hideQuery and findAll.
     */
    private static String THIS_SHOW_DISPLAY_BAR = "antigenReportShowDisplayBar";
    private static String THIS_SHOW_QUERY_BAR = "antigenReportShowQueryBar";
    private static String THIS_SHARE_RETURN_PAGE = "ShraringReturnPage";
    /**
     * findAll casts this session object to ExtendedUserVO and then UserVO, while other handlers
     * cast it straight to UserVO, so the stored user must satisfy both casts.
     */
    private static String THIS_USER = WebConstantsGenerated.USER;

    protected static Log log = LogFactory.getLog(AntigenReportAction.class);

    /**
     * Puts the session form back into the request after a query entry was added
     */
    public ActionForward addQuery(ActionMapping mapping,
        ActionForm form, HttpServletRequest request,
        HttpServletResponse response) throws Exception {
        log.debug("Adding query");

        // The form stored in the session by findAll or update is copied into the request under the
        // mapping's attribute name, so the view shows that stored form rather than the one Struts
        // just populated; the query entries themselves are not changed here.
        HttpSession session = request.getSession();

        // resetting action form
        request.setAttribute(mapping.getAttribute(),
            session.getAttribute(
                mapping.getAttribute()));

        return mapping.findForward("success");
    }

    /**
     * Changes the number of results that are displayed at a single page
     */
    public ActionForward changePageSize(ActionMapping mapping,
        ActionForm form, HttpServletRequest request,
        HttpServletResponse response) throws Exception {
        log.debug("ScrollingSize");

        HttpSession session = request.getSession();
        AntigenReportService reportSB = (AntigenReportService) session.getAttribute(THIS_REPORT);
        // The page size comes from the session String that findAll first sets to "25"; if the key
        // is absent, Integer.parseInt receives null and throws NumberFormatException.
        int pageSize = Integer.parseInt((String) session.getAttribute(THIS_PAGE_INCUDE_PREFIX +
                    "PageScrollingItemsPerPage"));
        // The new page count must be set before page 1 and the page total are read, since both
        // depend on how the bean splits its results.
        reportSB.setPageCount(pageSize);
        // After a resize the list always restarts at page 1, whatever page was shown before.
        session.setAttribute(THIS_LIST, reportSB.getPage(1));
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfPages",
            String.valueOf(reportSB.getNumberOfPages()));

        request.setAttribute(mapping.getAttribute(),
            session.getAttribute(
                mapping.getAttribute()));

        return mapping.findForward("success");
    }

    /**
     * This action is called when the user wants to edit or create a particular object
     * And then either Create, View or Modify or Delete it
     * @param mapping The ActionMapping used to select this instance.
     * @param request The HTTP Request we are processing.
     * @param form User edited data.
     * @param response The HTTP Response.
     */
    public ActionForward createEdit(ActionMapping mapping,
        ActionForm form, HttpServletRequest request,
        HttpServletResponse response) throws Exception {
        log.debug("CreateEdit: begin");
        // The three formAction checks below are independent ifs; a value matching none of New,
        // CreateEdit or Delete changes nothing and still falls through to rerun the list query.
        AntigenReportForm requestForm = (AntigenReportForm) form;
        HttpSession session = request.getSession();

        // A business interface is obtained for each request from the JNDI properties held by
        // ConnectionManager.
        TmaBusinessInterface businessInterface = TmaServiceFactory.getInstance(ConnectionManager.getInstance()
                                                                                                .getJNDIProperties());
        ExtendedUserVO userVO = (ExtendedUserVO) session.getAttribute(THIS_USER);

        //create new object
        if (requestForm.getFormAction().equalsIgnoreCase("New")) {
            //Fill VO
            AntigenVO vo = new AntigenVO((Long) null, requestForm.getAntigenname(),
                    requestForm.getGenname(), requestForm.getAccession());

            // The selected database id from the form is resolved to its data dictionary entry
            // before the VO is persisted.
            vo.setDatadictionaryDatabase(businessInterface.findDatadictionaryById(
                    requestForm.getDatabaseID(), ""));

            //persist object
            try {
                // Only the New branch catches TmaGlobalException: its message becomes a global
                // ActionError and the request forwards to failureNew, whereas exceptions from
                // update or delete propagate out of the method.
                businessInterface.addAntigen(vo);
            } catch (TmaGlobalException uex) {
                ActionErrors errors = new ActionErrors();
                errors.add(ActionErrors.GLOBAL_ERROR,
                    new ActionError(uex.getMessage()));
                saveErrors(request, errors);

                return mapping.findForward("failureNew");
            }
        }

        //edit the selected object
        if (requestForm.getFormAction().equalsIgnoreCase("CreateEdit")) {
            //Fill VO
            AntigenVO oldVO = (AntigenVO) session.getAttribute(THIS_VO);
            // The id is taken from the VO that viewEdit stored in the session, so viewEdit must
            // run first; without it oldVO is null and this line throws NullPointerException.
            AntigenVO vo = new AntigenVO(oldVO.getAntigenId(),
                    requestForm.getAntigenname(), requestForm.getGenname(),
                    requestForm.getAccession());
            vo.setDatadictionaryDatabase(businessInterface.findDatadictionaryById(
                    requestForm.getDatabaseID(), ""));

            //persist object
            businessInterface.updateCMPAntigen(vo);
        }

        //remove the selected object
        if (requestForm.getFormAction().equalsIgnoreCase("Delete")) {
            AntigenVO oldVO = (AntigenVO) session.getAttribute(THIS_VO);
            // Deletion uses only the id of the session VO; none of the form's field values are
            // read in this branch.
            businessInterface.removeAntigenById(oldVO.getAntigenId());
        }

        // Rerunning the stored query makes the list reflect the change; if no report bean exists
        // yet, submitQuery falls back to findAll.
        return submitQuery(mapping, form, request, response);
    }

    /**
     * This action is called to delete a query entry
     */
    public ActionForward deleteQuery(ActionMapping mapping,
        ActionForm form, HttpServletRequest request,
        HttpServletResponse response) throws Exception {
        log.debug("Delete query");

        HttpSession session = request.getSession();

        // resetting action form
        request.setAttribute(mapping.getAttribute(),
            session.getAttribute(
                mapping.getAttribute()));

        return mapping.findForward("success");
    }

    /**
     * This action is called to display the display options bar
     */
    public ActionForward display(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response)
        throws Exception {
        log.debug("Displaying display bar");

        // The form is read from the session, not the incoming request form, so the display bar
        // shows the column choices saved by findAll or update.
        AntigenReportForm sessionForm = (AntigenReportForm) request.getSession()
                                                                   .getAttribute(mapping.getAttribute());
        request.setAttribute(mapping.getAttribute(), sessionForm);

        // The view shows the display options bar while this flag is "true"; hide removes it again.
        request.getSession().setAttribute(THIS_SHOW_DISPLAY_BAR, "true");

        return mapping.findForward("success");
    }

    /**
     * Display the query section
     */
    public ActionForward displayQuery(ActionMapping mapping,
        ActionForm form, HttpServletRequest request,
        HttpServletResponse response) throws Exception {
        log.debug("Displaying query bar");

        AntigenReportForm sessionForm = (AntigenReportForm) request.getSession()
                                                                   .getAttribute(mapping.getAttribute());

        HttpSession session = request.getSession();
        // The report bean must already be in the session, or the next call throws
        // NullPointerException; its searchable fields and operators are stored under prefix keys
        // to fill the query bar.
        AntigenReportService reportSB = (AntigenReportService) session.getAttribute(THIS_REPORT);
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX +
            GenericQueryConstants.FIELDS, reportSB.getSearchableFields());
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX +
            GenericQueryConstants.OPERATORS, reportSB.getOperators());

        request.setAttribute(mapping.getAttribute(), sessionForm);
        request.getSession().setAttribute(THIS_SHOW_QUERY_BAR, "true");

        return mapping.findForward("success");
    }

    /**
     * This action is called display a list of objects to the user.
     * It creates a new report bean, runs an unfiltered query and shows the first page.
     */
    public ActionForward findAll(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response)
        throws Exception {
        log.debug("findAll: begin");
        AntigenReportForm requestForm = (AntigenReportForm) form;
        // Resets the form to its default display settings, the same call update makes for
        // display_default.
        requestForm.setDefault();

        // Fixed initial page size; it is stored as the String "25" below and read back by
        // changePageSize.
        int itemsPerPage = 25;
        HttpSession session = request.getSession();
        ExtendedUserVO userVO = (ExtendedUserVO) session.getAttribute(THIS_USER);

        // ReturnPage handling: "ReturnPageNone" clears the stored return page, any other value
        // replaces it, and an absent parameter keeps the previous one.
        String returnPage = request.getParameter("ReturnPage");

        if (returnPage != null) {
            if (returnPage.equals("ReturnPageNone")) {
                request.getSession().removeAttribute(THIS_RETURN_PAGE);
            } else {
                request.getSession().setAttribute(THIS_RETURN_PAGE, returnPage);
            }
        }

        // removing flags
        session.removeAttribute(THIS_SHOW_DISPLAY_BAR);
        // Clearing both bar flags and the stored query means a fresh list starts unfiltered with
        // both bars hidden.
        session.removeAttribute(THIS_SHOW_QUERY_BAR);
        session.removeAttribute(THIS_PAGE_INCUDE_PREFIX +
            GenericQueryConstants.QUERY);

        AntigenReportService reportSB = null;
        // A new bean is created on every call and replaces any previous one under THIS_REPORT
        // further down.
        reportSB = AntigenReportServiceUtil.getHome().create();

        // A null query runs the unfiltered search, scoped by the id of the session user.
        reportSB.executeQuery(null, ((UserVO) userVO).getID());

        // The page count must be set before the page total and first page are read, since both
        // depend on it.
        reportSB.setPageCount(itemsPerPage);
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX +
            "PageScrollingItemsPerPage", String.valueOf(itemsPerPage));
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX +
            "PageScrollingCurrentPage", "1");
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX +
            "PageScrollingNumberOfPages",
            String.valueOf(reportSB.getNumberOfPages()));
        // All counters are stored as Strings; gotoPage and changePageSize parse them back with
        // Integer.parseInt.
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX +
            "PageScrollingNumberOfItems",
            String.valueOf(reportSB.getNumberOfElements()));

        session.setAttribute(THIS_REPORT, reportSB);
        session.setAttribute(THIS_LIST, reportSB.getPage(1));

        // The form is stored in the session as well as the request; the other handlers restore
        // this session copy into the request.
        session.setAttribute(mapping.getAttribute(), requestForm);
        request.setAttribute(mapping.getAttribute(), requestForm);

        return mapping.findForward("success");
    }

    /**
     * In Struts
     * LookupDispatchAction
     * allows you to combine similar functions into one action,
     * but different actions can be accessed to each function independently.
     * Each method in the Action must return the same type and take the same list of arguments,
     * much like the "perform" or "execute" methods of standard Actions.
     */
    protected Map getKeyMethodMap() {
        // Keys are message resource keys for button labels; LookupDispatchAction finds the key
        // whose label matches the submitted value and calls the method named here, so each value
        // must match a public handler name exactly.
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
     * This action is called when you want to goto a specific page
     */
    public ActionForward gotoPage(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response)
        throws Exception {
        log.debug("Scrolling-GotoPage");

        HttpSession session = request.getSession();
        AntigenReportService reportSB = (AntigenReportService) session.getAttribute(THIS_REPORT);
        // The target page is read from the current-page session key, not from the request, so that
        // value must already hold the page to show; a missing value makes Integer.parseInt throw
        // NumberFormatException.
        int page = Integer.parseInt((String) session.getAttribute(THIS_PAGE_INCUDE_PREFIX +
                    "PageScrollingCurrentPage"));
        // Only the displayed list is replaced; the page and item counters stay as they were.
        session.setAttribute(THIS_LIST, reportSB.getPage(page));
        request.setAttribute(mapping.getAttribute(),
            session.getAttribute(
                mapping.getAttribute()));

        return mapping.findForward("success");
    }

    /**
     * This action is called to hide the display options bar
     */
    public ActionForward hide(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response)
        throws Exception {
        log.debug("Hiding display bar");

        AntigenReportForm sessionForm = (AntigenReportForm) request.getSession()
                                                                   .getAttribute(mapping.getAttribute());
        request.setAttribute(mapping.getAttribute(), sessionForm);
        // Removing the flag, rather than setting it to another value, is what hides the bar, since
        // display stores "true".
        request.getSession().removeAttribute(THIS_SHOW_DISPLAY_BAR);

        return mapping.findForward("success");
    }

    /**
     * Hide the query section
     */
    public ActionForward hideQuery(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response)
        throws Exception {
        log.debug("Hiding query bar");

        AntigenReportForm sessionForm = (AntigenReportForm) request.getSession()
                                                                   .getAttribute(mapping.getAttribute());
        request.setAttribute(mapping.getAttribute(), sessionForm);
        request.getSession().removeAttribute(THIS_SHOW_QUERY_BAR);

        return mapping.findForward("success");
    }

    /**
     * This action called when a user wants to create a new object
     */
    public ActionForward newItem(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response)
        throws Exception {
        log.debug("New: begin");

        // Same ReturnPage rules as in findAll, but recorded under the edit return key used by the
        // edit page.
        String returnPage = request.getParameter("ReturnPage");

        if (returnPage != null) {
            if (returnPage.equals("ReturnPageNone")) {
                request.getSession().removeAttribute(THIS_EDIT_RETURN_PAGE);
            } else {
                request.getSession().setAttribute(THIS_EDIT_RETURN_PAGE,
                    returnPage);
            }
        }

        // submitName tells the edit page which operation it serves; viewEdit sets update, delete
        // or show in the same attribute.
        request.getSession().setAttribute("submitName", "create");
        // The database selection list must be in the session before the edit page is shown.
        setSelectionlists(request, response);

        return mapping.findForward("successViewEdit");
    }

    /**
     * This action is called to reset a query
     */
    public ActionForward resetQuery(ActionMapping mapping,
        ActionForm form, HttpServletRequest request,
        HttpServletResponse response) throws Exception {
        log.debug("Reset query");

        HttpSession session = request.getSession();
        // The stored query collection is rerun as it stands, not cleared; if no entries exist it
        // is null, the same value findAll passes for an unfiltered search.
        Collection query = (Collection) request.getSession()
                                               .getAttribute(THIS_PAGE_INCUDE_PREFIX +
                GenericQueryConstants.QUERY);

        AntigenReportService reportSB = (AntigenReportService) session.getAttribute(THIS_REPORT);
        UserVO userVO = (UserVO) session.getAttribute(THIS_USER);
        // The user id scopes the rerun query, as in findAll; the rerun moves the view back to page
        // 1.
        reportSB.executeQuery(query, userVO.getID());

        session.setAttribute(THIS_PAGE_INCUDE_PREFIX +
            "PageScrollingCurrentPage", "1");
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX +
            "PageScrollingNumberOfPages",
            String.valueOf(reportSB.getNumberOfPages()));
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX +
            "PageScrollingNumberOfItems",
            String.valueOf(reportSB.getNumberOfElements()));
        session.setAttribute(THIS_REPORT, reportSB);
        session.setAttribute(THIS_LIST, reportSB.getPage(1));

        request.setAttribute(mapping.getAttribute(),
            session.getAttribute(
                mapping.getAttribute()));

        return mapping.findForward("success");
    }

    /**
     * Scroll the result next page
     */
    public ActionForward scrollNextPage(ActionMapping mapping,
        ActionForm form, HttpServletRequest request,
        HttpServletResponse response) throws Exception {
        log.debug("ScrollingNext");

        // Delegates to gotoPage, so the page shown is whatever number is stored under the
        // current-page key.
        return gotoPage(mapping, form, request, response);
    }

    /**
     * Scroll the result previous page
     */
    public ActionForward scrollPreviousPage(ActionMapping mapping,
        ActionForm form, HttpServletRequest request,
        HttpServletResponse response) throws Exception {
        log.debug("ScrollingPrevious");

        // Like scrollNextPage, this relies entirely on the page number already stored in the
        // session.
        return gotoPage(mapping, form, request, response);
    }

    /**
     * Set the Selectionlists and/or Checkboxsets
     */
    private void setSelectionlists(HttpServletRequest request,
        HttpServletResponse response) throws Exception {
        TmaBusinessInterface businessInterface = TmaServiceFactory.getInstance(ConnectionManager.getInstance()
                                                                                                .getJNDIProperties());

        // All entries of the DATABASE domain are stored under AntigenDatabaseArraylist for the
        // database select box on the edit page.
        Collection database = businessInterface.findAllEntriesByDomain("DATABASE");
        request.getSession().setAttribute("AntigenDatabaseArraylist", database);
    }

    /**
     * This action is called when a column of the displayed list is sorted
     */
    public ActionForward sort(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response)
        throws Exception {
        log.debug("Sorting");

        HttpSession session = request.getSession();
        // The column request parameter is resolved by the report bean to the DatabaseTableField
        // used for ordering.
        String paramName = request.getParameter("column");
        AntigenReportForm sessionForm = (AntigenReportForm) request.getSession()
                                                                   .getAttribute(mapping.getAttribute());
        UserVO userVO = (UserVO) session.getAttribute(THIS_USER);

        // The old page is dropped from the session before the query is rerun with the new order.
        session.removeAttribute(THIS_LIST);

        AntigenReportService reportSB = (AntigenReportService) session.getAttribute(THIS_REPORT);
        DatabaseTableField databaseTableField = reportSB.getDatabaseTableField(paramName);
        Collection query = (Collection) request.getSession()
                                               .getAttribute(THIS_PAGE_INCUDE_PREFIX +
                GenericQueryConstants.QUERY);

        // The stored query, possibly null, is rerun with the sort field; the page and item totals
        // are not recomputed, and only the current page is reset to 1.
        reportSB.executeQuery(query, userVO.getID(), databaseTableField);

        session.setAttribute(THIS_PAGE_INCUDE_PREFIX +
            "PageScrollingCurrentPage", "1");
        session.setAttribute(THIS_LIST, reportSB.getPage(1));
        request.setAttribute(mapping.getAttribute(), sessionForm);

        return mapping.findForward("success");
    }

    /**
     * This action is called when a query is submitted
     * It runs the query entries stored in the session against the report bean,
     * or falls back to findAll when no report bean exists yet
     */
    public ActionForward submitQuery(ActionMapping mapping,
        ActionForm form, HttpServletRequest request,
        HttpServletResponse response) throws Exception {
        log.debug("Submit query");

        HttpSession session = request.getSession();
        Collection query = (Collection) request.getSession()
                                               .getAttribute(THIS_PAGE_INCUDE_PREFIX +
                GenericQueryConstants.QUERY);

        AntigenReportService reportSB = (AntigenReportService) session.getAttribute(THIS_REPORT);
        UserVO userVO = (UserVO) session.getAttribute(THIS_USER);

        // Without a report bean, for example when a session has not yet visited the list, findAll
        // runs instead and clears any stored query entries.
        if (reportSB != null) {
            // The query entries stored under the prefix query key are executed for the session
            // user, and the counters below are refreshed from the result.
            reportSB.executeQuery(query, userVO.getID());
            session.setAttribute(THIS_PAGE_INCUDE_PREFIX +
                "PageScrollingCurrentPage", "1");
            session.setAttribute(THIS_PAGE_INCUDE_PREFIX +
                "PageScrollingNumberOfPages",
                String.valueOf(reportSB.getNumberOfPages()));
            session.setAttribute(THIS_PAGE_INCUDE_PREFIX +
                "PageScrollingNumberOfItems",
                String.valueOf(reportSB.getNumberOfElements()));

            session.setAttribute(THIS_REPORT, reportSB);
            session.setAttribute(THIS_LIST, reportSB.getPage(1));

            request.setAttribute(mapping.getAttribute(),
                session.getAttribute(
                    mapping.getAttribute()));

            return mapping.findForward("success");
        } else {
            return findAll(mapping, form, request, response);
        }
    }

    /**
     * Singe Action used to update the Display Representation.
     */
    public ActionForward update(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response)
        throws Exception {
        log.debug("Updating tables");

        HttpSession session = request.getSession();
        AntigenReportForm requestForm = (AntigenReportForm) form;

        // display_all selects all columns and display_default restores the defaults; any other
        // formAction leaves the form as Struts populated it.
        if (requestForm.getFormAction().equalsIgnoreCase("display_all")) {
            requestForm.setAll();
        }

        if (requestForm.getFormAction().equalsIgnoreCase("display_default")) {
            requestForm.setDefault();
        }

        request.setAttribute(mapping.getAttribute(), requestForm);
        // Saving to the session makes later handlers that restore the session form keep these
        // column choices.
        session.setAttribute(mapping.getAttribute(), requestForm);

        return mapping.findForward("success");
    }

    /**
     * This action is called when the user wants to edit or create a particular object
     * And then either Create, View or Modify or Delete it
     */
    public ActionForward viewEdit(ActionMapping mapping,
        ActionForm form, HttpServletRequest request,
        HttpServletResponse response) throws Exception {
        log.debug("ViewEdit");

        HttpSession session = request.getSession();
        AntigenReportForm requestForm = (AntigenReportForm) form;

        //set eventButton for jsp
        String formAction = request.getParameter("formAction");

        if (formAction.equalsIgnoreCase("CreateEdit")) {
            request.getSession().setAttribute("submitName", "update");
        }

        if (formAction.equalsIgnoreCase("Delete")) {
            request.getSession().setAttribute("submitName", "delete");
        }

        if (formAction.equalsIgnoreCase("Show")) {
            request.getSession().setAttribute("submitName", "show");
        }

        String returnPage = request.getParameter("ReturnPage");

        if (returnPage != null) {
            if (returnPage.equals("ReturnPageNone")) {
                session.removeAttribute(THIS_EDIT_RETURN_PAGE);
            } else {
                session.setAttribute(THIS_EDIT_RETURN_PAGE, returnPage);
            }
        }

        // Long.decode accepts decimal, hex with a 0x prefix and octal with a leading 0, so "012"
        // yields 10, not 12; a missing or malformed id throws NumberFormatException.
        Long id = Long.decode(request.getParameter(THIS_ID));
        TmaBusinessInterface businessInterface = TmaServiceFactory.getInstance(ConnectionManager.getInstance()
                                                                                                .getJNDIProperties());

        // The antigen is loaded by id through the business interface together with its
        // DatadictionaryDatabase reference.
        AntigenVO vo = businessInterface.findAntigenById(id, "DatadictionaryDatabase");

        // A fresh form filled from the loaded VO replaces the request form, so the edit page shows
        // stored values rather than submitted ones.
        AntigenReportForm editForm = new AntigenReportForm();
        editForm.setForm(vo);

        //determine requested operation create,delete,edit,show
        editForm.setFormAction(formAction);

        request.setAttribute(mapping.getAttribute(), editForm);
        // The loaded VO is kept in the session so createEdit can take its id for update or delete.
        session.setAttribute(THIS_VO, vo);

        //Selectionlists for SelectFields
        setSelectionlists(request, response);

        return mapping.findForward("successViewEdit");
    }
}
