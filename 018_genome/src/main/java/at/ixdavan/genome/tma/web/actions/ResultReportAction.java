/*
 * Serves a paged, filterable list of results kept per session, plus a page to create, edit, show
 * or delete one result and an action that deletes all results of a section. Struts dispatches each
 * request by button key to one public method. findAll builds the report bean, runs the user's
 * query and stores the bean, page one and the paging counters in the session, and the scrolling,
 * sorting and query methods later read that same bean back. Paging values are kept in the session
 * as strings under prefixed keys and parsed when read. viewEdit stores a loaded result in the
 * session before createEdit updates or deletes it, and the list is then refreshed through
 * submitQuery.
 */
package at.ixdavan.genome.tma.web.actions;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.tma.TmaBusinessInterface;
import at.ixdavan.genome.tma.TmaServiceFactory;
import at.ixdavan.genome.tma.WebConstantsGenerated;
import at.ixdavan.genome.tma.ejb.report.ResultReportService;
import at.ixdavan.genome.tma.ejb.report.ResultReportServiceUtil;
import at.ixdavan.genome.tma.ejb.vos.ResultVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;
import at.ixdavan.genome.tma.web.forms.ResultReportForm;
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

public class ResultReportAction extends org.apache.struts.actions.LookupDispatchAction
{
    /**
     * Session key for the single-result page's return target, set or cleared from the ReturnPage
     * parameter in newItem and viewEdit.
     */
    private static String THIS_EDIT_RETURN_PAGE = "resultReportEditReturnPage";
    /**
     * Prefix for this report's paging counters and generic-query attributes in the session; for
     * example, the prefix plus PageScrollingCurrentPage holds the current page number as a string.
     */
    private static String THIS_PAGE_INCUDE_PREFIX = "resultReportPageIncludePrefix";
    /**
     * Session key of the collection shown as the current page. It is replaced whenever the query,
     * sort, page size or page changes.
     */
    private static String THIS_LIST = "resultReportList";
    private static String THIS_ID = "resultReportId";
    private static String THIS_RETURN_PAGE = "resultReportListReturnPage";
    /**
     * Session key of the report bean that holds the executed query and hands out pages. Every list
     * method after findAll reads it.
     */
    private static String THIS_REPORT = "resultReportReportBean";
    /**
     * Flag key that display sets to the string true and that hide and findAll remove.
     */
    private static String THIS_SHOW_DISPLAY_BAR = "resultReportShowDisplayBar";
    private static String THIS_SHOW_QUERY_BAR = "resultReportShowQueryBar";
    /**
     * Session key of the result loaded by viewEdit, read back by createEdit to update or delete
     * it.
     */
    private static String THIS_VO = "resultReportVO";
    private static String THIS_SHARE_RETURN_PAGE = "ShraringReturnPage";
    /**
     * Session key of the logged-in user, whose ID is passed to every query run here.
     */
    private static String THIS_USER = WebConstantsGenerated.USER;


    protected static Log log = LogFactory.getLog(ResultReportAction.class);


    /**
     * @see org.apache.struts.actions.LookupDispatchAction#getKeyMethodMap()
     */
    protected Map getKeyMethodMap()
    {
        // Keys are message resource keys. LookupDispatchAction matches the submitted button label
        // to one of them and calls the public method of the mapped name, so renaming a method
        // means changing its entry here.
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
        map.put("action.deleteResults", "deleteResults");

        return map;
    }

    /**
     * Entry point of the list: resets the form, creates a new report bean for the session user and
     * stores page one with 25 items per page. Methods that read the report bean from the session
     * need this to have run first, and submitQuery falls back to it when no bean is stored.
     */
    public ActionForward findAll(ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception
    {
        log.debug("findAll: begin");
        ResultReportForm requestForm = (ResultReportForm) form;
        requestForm.setDefault();
        int itemsPerPage = 25;

        HttpSession session = request.getSession();
        ExtendedUserVO userVO = (ExtendedUserVO) session.getAttribute(THIS_USER);

        //Always catch returnPage.
        String returnPage = request.getParameter("ReturnPage");

        //forward with parameter
        if (returnPage != null)
        {
            // ReturnPageNone clears the stored return page, any other value replaces it, and an
            // absent parameter keeps the earlier value.
            if (returnPage.equals("ReturnPageNone"))
            {
                request.getSession().removeAttribute(THIS_RETURN_PAGE);
            }
            else
            {
                request.getSession().setAttribute(THIS_RETURN_PAGE, returnPage);
            }
        }

        // Both bars start hidden; the query bar is turned back on below only when the Query
        // parameter is present.
        session.removeAttribute(THIS_SHOW_DISPLAY_BAR);
        session.removeAttribute(THIS_SHOW_QUERY_BAR);

        //clear session variables of GQ
        session.removeAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);

        // The stored criteria were removed just above, so later sort, resetQuery and submitQuery
        // calls run without criteria until new ones are stored. The new bean is queried with a
        // null criteria collection and the user's ID.
        ResultReportService reportSB = null;

        //fill the sessions
        reportSB = ResultReportServiceUtil.getHome().create();

        //run the unfiltered query for the current user
           ((ReportBeanInterface) reportSB).executeQuery(null, userVO.getID());

        ((ReportBeanInterface) reportSB).setPageCount(itemsPerPage);
        // The page size is set on the bean and also stored as the string "25", which
        // changePageSize later parses back. Page and item counts are read from the bean only after
        // the query and page size are set.
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingItemsPerPage", String.valueOf(itemsPerPage));
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage", "1");
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfPages", String.valueOf(((ReportBeanInterface) reportSB).getNumberOfPages()));
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfItems", String.valueOf(((ReportBeanInterface) reportSB).getNumberOfElements()));
        session.setAttribute(THIS_REPORT, reportSB);
        session.setAttribute(THIS_LIST, ((ReportBeanInterface) reportSB).getPage(1));

        //forward with parameter
        String query = request.getParameter("Query");

        // Any Query value, even an empty one, opens the query bar and loads the bean's searchable
        // fields and operators.
        if (query != null)
        {
            session.setAttribute(THIS_SHOW_QUERY_BAR, "true");
            session.setAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.FIELDS, ((ReportBeanInterface) reportSB).getSearchableFields());
            session.setAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.OPERATORS, ((ReportBeanInterface) reportSB).getOperators());
        }

        session.setAttribute("DonorlistTyp", "DonorlistAll");

        // Keeping the form in the session under the mapping's attribute name lets display, hide,
        // sort and the paging methods put the same form back into the request.
        session.setAttribute(mapping.getAttribute(), requestForm);

        request.setAttribute(mapping.getAttribute(), requestForm);

        return mapping.findForward("success");
    }

    /**
     * Deletes all results of the section named by SectionId. Long.decode also reads 0x or # as hex
     * and a leading zero as octal, so 010 means 8. A missing parameter throws NullPointerException
     * and a malformed one throws NumberFormatException. A TmaGlobalException becomes a global
     * error, and the forward is success either way.
     */
    public ActionForward deleteResults(ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception
    {
        log.debug("DeleteResults");

        TmaBusinessInterface bi = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
        Long id = java.lang.Long.decode(request.getParameter("SectionId"));

        try {
           bi.deleteSectionResults(id);
        }
        catch (TmaGlobalException gex) {
           //use the global error message
           ActionErrors errors = new ActionErrors();
           // ActionError treats the exception message as a resource key.
           errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(gex.getMessage()));
           saveErrors(request, errors);
        }

        return mapping.findForward("success");
    }

    public ActionForward display(ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception
    {
        log.debug("Displaying display bar");

        // The session copy of the form is used instead of the submitted one, so the settings from
        // findAll or update stay in effect.
        ResultReportForm sessionForm = (ResultReportForm) request.getSession().getAttribute(mapping.getAttribute());
        request.setAttribute(mapping.getAttribute(), sessionForm);

        request.getSession().setAttribute(THIS_SHOW_DISPLAY_BAR, "true");

        return mapping.findForward("success");
    }

    public ActionForward hide(ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception
    {
        log.debug("Hiding display bar");

        // Mirrors display: the same form is republished and only the flag is removed.
        ResultReportForm sessionForm = (ResultReportForm) request.getSession().getAttribute(mapping.getAttribute());
        request.setAttribute(mapping.getAttribute(), sessionForm);

        request.getSession().removeAttribute(THIS_SHOW_DISPLAY_BAR);

        return mapping.findForward("success");
    }

    /**
     * Applies field choices from the submitted form and makes that form the session copy used by
     * later list actions.
     */
    public ActionForward update(ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception
    {
        log.debug("Updating tables");

        HttpSession session = request.getSession();
        ResultReportForm requestForm = (ResultReportForm) form;

        //set fields for display
        if (requestForm.getFormAction().equalsIgnoreCase("display_all"))
        {
            requestForm.setAll();
        }

        // The two values cannot both match, so at most one of setAll and setDefault runs; any
        // other formAction keeps the submitted settings.
        if (requestForm.getFormAction().equalsIgnoreCase("display_default"))
        {
            requestForm.setDefault();
        }


        // A section barcode left in the session by another page is copied into the form.
        if (request.getSession().getAttribute("Sectionbarcode") != null)
        {
            requestForm.setSectionbarcode((String) request.getSession().getAttribute("Sectionbarcode"));
        }

        request.setAttribute(mapping.getAttribute(), requestForm);
        session.setAttribute(mapping.getAttribute(), requestForm);

        return mapping.findForward("success");
    }

    /**
     * Opens the single-result page for a new entry with submitName create. ReturnPage is handled
     * as in findAll, but under the edit return-page key.
     */
    public ActionForward newItem(ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception
    {
        log.debug("New: begin");

        //Always catch returnPage.
        String returnPage = request.getParameter("ReturnPage");

        //forward with parameter
        if (returnPage != null)
        {
            if (returnPage.equals("ReturnPageNone"))
            {
                request.getSession().removeAttribute(THIS_EDIT_RETURN_PAGE);
            }
            else
            {
                request.getSession().setAttribute(THIS_EDIT_RETURN_PAGE, returnPage);
            }
        }

        request.getSession().setAttribute("submitName", "create");

        return mapping.findForward("successViewEdit");
    }

    /**
     * Saves the single-result page according to formAction, compared without regard to case. New
     * adds a result owned by the session user, while CreateEdit and Delete act on the result
     * viewEdit stored. Afterwards the list is refreshed through submitQuery.
     */
    public ActionForward createEdit(ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception
    {
        log.debug("CreateEdit: begin");

        java.sql.Date date = null;
        ResultReportForm requestForm = (ResultReportForm) form;
        HttpSession session = request.getSession();
        TmaBusinessInterface bi = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
        ExtendedUserVO userVO = (ExtendedUserVO) session.getAttribute(THIS_USER);
        Long userid = null;

        if ((requestForm.getUserid() != null) && (requestForm.getUserid().length() > 0))
        {
           userid = java.lang.Long.valueOf(requestForm.getUserid());
        }

       // An empty or absent date leaves date null. Otherwise, the value from DateHandler.parseDate
       // becomes the milliseconds of a java.sql.Date.
       if ((requestForm.getDate() != null) && (requestForm.getDate().length() > 0))
       {
          date = new java.sql.Date(DateHandler.parseDate(requestForm.getDate()));
       }

       if (requestForm.getFormAction().equalsIgnoreCase("New"))
       {
          // The id is null because a new result has none yet.
          ResultVO vo = new ResultVO(null,requestForm.getResultname(), requestForm.getResultvalue(), userVO.getID(), date);

          try
          {
             bi.addResult(vo);
          }
          catch (TmaGlobalException uex)
          {
              //use the global error message
              ActionErrors errors = new ActionErrors();
              errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(uex.getMessage()));
              saveErrors(request, errors);
              // On failure, the list refresh below is skipped and failureNew is shown with the
              // error.
              return mapping.findForward("failureNew");
          }
       }

        if (requestForm.getFormAction().equalsIgnoreCase("CreateEdit"))
        {
            // Id and owner come from the result viewEdit stored, so only name, value and date
            // change. An edit therefore requires a preceding viewEdit in the same session.
            ResultVO edit = (ResultVO) session.getAttribute(THIS_VO);

            ResultVO vo = new ResultVO(edit.getResultId(), requestForm.getResultname(), requestForm.getResultvalue(), edit.getUserid(), date);

            bi.updateCMPResult(vo);
        }

        if (requestForm.getFormAction().equalsIgnoreCase("Delete"))
        {
           ResultVO edit = (ResultVO) session.getAttribute(THIS_VO);
           bi.removeResultById(edit.getResultId());
        }

        // If no report bean is stored, this becomes findAll.
        return submitQuery(mapping,form,request,response);
    }

    /**
     * Loads the result named by resultReportId and sets submitName from formAction: CreateEdit
     * gives update, Delete gives delete and Show gives show. The result goes into the session for
     * createEdit, and a new form filled from it goes into the request.
     */
    public ActionForward viewEdit(ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception
    {
        log.debug("ViewEdit");

        HttpSession session = request.getSession();
        ResultReportForm requestForm = (ResultReportForm) form;
        String formAction = request.getParameter("formAction");

        if (formAction.equalsIgnoreCase("CreateEdit"))
        {
            request.getSession().setAttribute("submitName", "update");
        }

        if (formAction.equalsIgnoreCase("Delete"))
        {
            request.getSession().setAttribute("submitName", "delete");
        }

        if (formAction.equalsIgnoreCase("Show"))
        {
            request.getSession().setAttribute("submitName", "show");
        }

        String returnPage = request.getParameter("ReturnPage");

        if (returnPage != null)
        {
            if (returnPage.equals("ReturnPageNone"))
            {
                session.removeAttribute(THIS_EDIT_RETURN_PAGE);
            }
            else
            {
                session.setAttribute(THIS_EDIT_RETURN_PAGE, returnPage);
            }
        }

        // Decoded like SectionId in deleteResults, so hex and leading-zero octal forms are
        // accepted.
        Long id = java.lang.Long.decode(request.getParameter(THIS_ID));

        TmaBusinessInterface bi = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());

        ResultVO vo = bi.findResultById(id, "Punch,Punchimages,Punch.Section,Algorithm");
        // A new form is used, so the list settings held in the session form are left untouched.
        ResultReportForm editForm = new ResultReportForm();
        editForm.setForm(vo);
        editForm.setFormAction(formAction);

        request.setAttribute(mapping.getAttribute(), editForm);
        session.setAttribute(THIS_VO, vo);

        return mapping.findForward("successViewEdit");
    }

    public ActionForward hideQuery(ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception
    {
        log.debug("Hiding query bar");

        ResultReportForm sessionForm = (ResultReportForm) request.getSession().getAttribute(mapping.getAttribute());
        request.setAttribute(mapping.getAttribute(), sessionForm);

        // The stored query criteria stay in the session; only the bar is hidden.
        request.getSession().removeAttribute(THIS_SHOW_QUERY_BAR);

        return mapping.findForward("success");
    }

    public ActionForward displayQuery(ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception
    {
        log.debug("Displaying query bar");

        ResultReportForm sessionForm = (ResultReportForm) request.getSession().getAttribute(mapping.getAttribute());

        HttpSession session = request.getSession();
        // The bean must already be stored by findAll, since its fields and operators fill the
        // query bar.
        ResultReportService reportSB = (ResultReportService) session.getAttribute(THIS_REPORT);

        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.FIELDS, ((ReportBeanInterface) reportSB).getSearchableFields());
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.OPERATORS, ((ReportBeanInterface) reportSB).getOperators());

        request.setAttribute(mapping.getAttribute(), sessionForm);
        request.getSession().setAttribute(THIS_SHOW_QUERY_BAR, "true");

        return mapping.findForward("success");
    }

    /**
     * Re-runs the bean with the criteria stored under the prefixed query key and shows page one
     * with new page and item counts, keeping the bean's page size. A null criteria collection
     * gives the same call as findAll.
     */
    public ActionForward submitQuery(ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception
    {
        log.debug("Submit query");

        HttpSession session = request.getSession();
        Collection query = (Collection) request.getSession().getAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);
        ResultReportService reportSB = (ResultReportService) session.getAttribute(THIS_REPORT);
        UserVO userVO = (UserVO) session.getAttribute(THIS_USER);

        if (reportSB != null)
        {
            ((ReportBeanInterface) reportSB).executeQuery(query, userVO.getID());
            session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage", "1");
            session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfPages", String.valueOf(((ReportBeanInterface) reportSB).getNumberOfPages()));
            session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfItems", String.valueOf(((ReportBeanInterface) reportSB).getNumberOfElements()));
            session.setAttribute(THIS_REPORT, reportSB);
            session.setAttribute(THIS_LIST, ((ReportBeanInterface) reportSB).getPage(1));
            // The session form goes to the request so the list keeps its display settings.
            request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));

            return mapping.findForward("success");
        }
          else
        {
          // With no bean stored, findAll builds one and also clears any stored criteria.
          return findAll(mapping,form,request,response);
        }

    }

    /**
     * Repeats submitQuery's steps with the stored criteria, but reads the bean without a fallback,
     * so findAll must have run.
     */
    public ActionForward resetQuery(ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception
    {
        log.debug("Reset query");

        HttpSession session = request.getSession();
        Collection query = (Collection) request.getSession().getAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);
        ResultReportService reportSB = (ResultReportService) session.getAttribute(THIS_REPORT);
        UserVO userVO = (UserVO) session.getAttribute(THIS_USER);

        ((ReportBeanInterface) reportSB).executeQuery(query, userVO.getID());
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage", "1");
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfPages", String.valueOf(((ReportBeanInterface) reportSB).getNumberOfPages()));
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfItems", String.valueOf(((ReportBeanInterface) reportSB).getNumberOfElements()));
        session.setAttribute(THIS_REPORT, reportSB);
        session.setAttribute(THIS_LIST, ((ReportBeanInterface) reportSB).getPage(1));
        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));

        return mapping.findForward("success");
    }

    public ActionForward addQuery(ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception
    {
        log.debug("Adding query");

        HttpSession session = request.getSession();

        // Only republishes the session form; the criteria collection and the report bean are not
        // changed here.
        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));

        return mapping.findForward("success");
    }

    public ActionForward deleteQuery(ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception
    {
        log.debug("Delete query");

        HttpSession session = request.getSession();

        // As in addQuery, nothing but the form's request attribute is set, and the next
        // submitQuery uses whatever criteria the session then holds.
        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));

        return mapping.findForward("success");
    }

         /**
          * Re-runs the stored criteria ordered by the field the bean returns for the column
          * parameter, then resets the current page to 1 and shows page one.
          */
         public ActionForward sort(ActionMapping mapping,
             ActionForm form,
             HttpServletRequest request,
             HttpServletResponse response)
             throws Exception
        {
            log.debug("Sorting");

            HttpSession session = request.getSession();
            String columnName = request.getParameter("column");

            ResultReportForm sessionForm = (ResultReportForm) request.getSession().getAttribute(mapping.getAttribute());
            UserVO userVO = (UserVO) session.getAttribute(THIS_USER);

            session.removeAttribute(THIS_LIST);

            ResultReportService reportSB = (ResultReportService) session.getAttribute(THIS_REPORT);
            DatabaseTableField databaseTableField = reportSB.getDatabaseTableField(columnName);

            Collection query = (Collection) request.getSession().getAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);

            ((ReportBeanInterface) reportSB).executeQuery(query, userVO.getID(), databaseTableField);

            session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage", "1");
            session.setAttribute(THIS_LIST, ((ReportBeanInterface) reportSB).getPage(1));
            request.setAttribute(mapping.getAttribute(), sessionForm);

            return mapping.findForward("success");
        }

  /**
   * Shows the page number held under the prefixed PageScrollingCurrentPage key by delegating to
   * gotoPage; this method does not change that number.
   */
  public ActionForward scrollNextPage(ActionMapping mapping,
     ActionForm form,
     HttpServletRequest request,
     HttpServletResponse response)
     throws Exception
     {
       log.debug("ScrollingNext");

       return gotoPage(mapping, form, request, response);
     }

  /**
   * Like scrollNextPage, it shows whatever page number the session holds.
   */
  public ActionForward scrollPreviousPage(ActionMapping mapping,
     ActionForm form,
     HttpServletRequest request,
     HttpServletResponse response)
     throws Exception
     {
       log.debug("ScrollingPrevious");

       return gotoPage(mapping, form, request, response);
     }

       public ActionForward changePageSize(ActionMapping mapping,
          ActionForm form,
          HttpServletRequest request,
          HttpServletResponse response)
          throws Exception
    {
        log.debug("ScrollingSize");

        HttpSession session = request.getSession();

        ResultReportService reportSB = (ResultReportService) session.getAttribute(THIS_REPORT);
        // A stored "50" becomes setPageCount(50); a missing value makes parseInt throw
        // NumberFormatException.
        int pageSize = Integer.parseInt((String) session.getAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingItemsPerPage"));

        ((ReportBeanInterface) reportSB).setPageCount(pageSize);
        // Page one is shown because the old page number may no longer fit the new page size, and
        // the page count is read again from the bean.
        session.setAttribute(THIS_LIST, ((ReportBeanInterface) reportSB).getPage(1));
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfPages", String.valueOf(((ReportBeanInterface) reportSB).getNumberOfPages()));

        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));

        return mapping.findForward("success");
    }

     public ActionForward gotoPage(ActionMapping mapping,
         ActionForm form,
         HttpServletRequest request,
         HttpServletResponse response)
         throws Exception
    {
        log.debug("Scrolling-GotoPage");

        HttpSession session = request.getSession();
        ResultReportService reportSB = (ResultReportService) session.getAttribute(THIS_REPORT);
        // The number comes from the session, not the request, so a stored "3" shows getPage(3).
        // The value must be present and numeric, or parseInt throws NumberFormatException.
        int page = Integer.parseInt((String) session.getAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage"));

        session.setAttribute(THIS_LIST, ((ReportBeanInterface) reportSB).getPage(page));
        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));

        return mapping.findForward("success");
    }

}
