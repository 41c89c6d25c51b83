package at.ixdavan.genome.tma.web.actions;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.tma.AlgorithmUtil;
import at.ixdavan.genome.tma.ImageUtils;
import at.ixdavan.genome.tma.TmaBusinessInterface;
import at.ixdavan.genome.tma.TmaServiceFactory;
import at.ixdavan.genome.tma.WebConstants;
import at.ixdavan.genome.tma.WebConstantsGenerated;
import at.ixdavan.genome.tma.ejb.report.AlgorithmReportService;
import at.ixdavan.genome.tma.ejb.report.AlgorithmReportServiceUtil;
import at.ixdavan.genome.tma.ejb.vos.AlgorithmVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;
import at.ixdavan.genome.tma.web.forms.AlgorithmReportForm;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.utils.genericQuery.GenericQueryConstants;
import at.ixdavan.genome.utils.reportbeans.ReportBeanInterface;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.naming.Context;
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
 * The action which manages every input and output from and to the algorithm report
 * database table
 */
public class AlgorithmReportAction extends LookupDispatchAction {
    protected static Log log = LogFactory.getLog(AlgorithmReportAction.class);

    private static final String THIS_EDIT_RETURN_PAGE = "algorithmReportEditReturnPage";
    private static final String THIS_ID = "algorithmReportId";
    private static final String THIS_LIST = "algorithmReportList";
    /**
     * All paging and query attributes are session keys built by appending a suffix to this prefix.
     * For example, "algorithmReportPageIncludePrefix" + "PageScrollingItemsPerPage". Paging values
     * are kept as strings because the scrolling methods read them back with Integer.parseInt.
     */
    private static final String THIS_PAGE_INCUDE_PREFIX = "algorithmReportPageIncludePrefix";
    private static final String THIS_REPORT = "algorithmReportReportBean";
    private static final String THIS_RETURN_PAGE = "algorithmReportListReturnPage";
    private static final String THIS_SHARE_RETURN_PAGE = "ShraringReturnPage";
    private static final String THIS_SHOW_DISPLAY_BAR = "algorithmReportShowDisplayBar";
    private static final String THIS_SHOW_QUERY_BAR = "algorithmReportShowQueryBar";
    private static final String THIS_USER = WebConstantsGenerated.USER;
    private static final String THIS_VO = "algorithmReportVO";

    /**
     * Add query.
     *
     * @param mapping the action mapping
     * @param form    the action form
     * @param request the HttpServlet request
     * @param response the HttpServlet response
     *
     * @return the action forward
     *
     * @throws Exception if anything goes wrong
     */
    public ActionForward addQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                  HttpServletResponse response) throws Exception {
        log.debug("Adding query");
        HttpSession session = request.getSession();

        // The stored query and the results are left untouched; only the session form is handed to
        // the view.
        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));

        return mapping.findForward("success");
    }

    /**
     * Change page size.
     *
     * @param mapping the action mapping
     * @param form    the action form
     * @param request the HttpServlet request
     * @param response the HttpServlet response
     *
     * @return the action forward
     *
     * @throws Exception if anything goes wrong
     */
    public ActionForward changePageSize(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                        HttpServletResponse response) throws Exception {
        log.debug("ScrollingSize");

        HttpSession session = request.getSession();
        AlgorithmReportService reportSB = (AlgorithmReportService) session.getAttribute(THIS_REPORT);

        // The page size comes from the session as a string, not from the request. After it
        // changes, the list restarts at page 1 and the page count is recomputed from the new size.
        int sessionPageSize = Integer.parseInt((String) session.getAttribute(THIS_PAGE_INCUDE_PREFIX +
                "PageScrollingItemsPerPage"));

        reportSB.setPageCount(sessionPageSize);

        session.setAttribute(THIS_LIST, reportSB.getPage(1));
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfPages",
                String.valueOf(reportSB.getNumberOfPages()));
        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));

        return mapping.findForward("success");
    }

    /** 
     * Perform an update on the database tables. Check, if new or edited values are correct and save input. 
     * 
     * @param mapping The ActionMapping used to select this instance 
     * @param form The form 
     * @param request The request 
     * @param response The response 
     * 
     * @return The Action Forward created from reading the file "struts-config.xml" 
     * 
     * @throws Exception Thrown if there are any problems with the database. 
     */
    public ActionForward createEdit(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        log.debug("CreateEdit: begin");
        String ALGORITHM_DIR = System.getProperty("jboss.server.home.dir") + "/deploy/algorithms/";
        AlgorithmReportForm requestForm = (AlgorithmReportForm) form;
        HttpSession session = request.getSession();
        TmaBusinessInterface businessInterface = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
        // "New" and "Delete" are checked independently and case-insensitively. Any other action
        // just refreshes the list, and the form action must not be null.
        if (requestForm.getFormAction().equalsIgnoreCase("New")) {
           String jar_name = requestForm.getJarname(); 
           File jar_file = resolveInsideDir(ALGORITHM_DIR, jar_name);
           byte[] jar_data = requestForm.getJarfile().getFileData();
           ImageUtils.saveBytesToFile(jar_file, jar_data);
           // The jar is written into the server's deploy directory first, and its JNDI name is
           // checked only after this fixed 5000 ms pause. Moving the check before the write, or
           // dropping the pause, changes what existsAlgorithmJndi sees.
           Thread.sleep(5000);
           if (! businessInterface.existsAlgorithmJndi(requestForm.getAlgorithmname())) {
              // If the name is not bound after the pause, the uploaded jar is removed again, so a
              // rejected upload leaves no file behind.
              jar_file.delete();
              ActionErrors errors = new ActionErrors();
              errors.add("algorithmname_", new ActionError("algorithm.algorithmjndinotfound"));
              saveErrors(request, errors);
              return mapping.findForward("failureNew");
           }
           // A fresh instance is created by name only to read its version and startability through
           // reflection. isStartable must return a non-null Boolean, and it is stored as 1 or 0.
           Object alg = AlgorithmUtil.instanciate(requestForm.getAlgorithmname());
           String version = (String) AlgorithmUtil.invokeMethod(alg, "getVersion", new String[] {}, new Object[] {});
           Boolean is_startable = (Boolean) AlgorithmUtil.invokeMethod(alg, "isStartable", new String[] {}, new Object[] {});
           int startable = is_startable.booleanValue() ? 1 : 0;
           int disabled = 0;
           // A new algorithm is passed with no id and always starts enabled (disabled = 0).
           AlgorithmVO vo = new AlgorithmVO(null, requestForm.getAlgorithmname(), jar_name, version, new Integer(startable), new Integer(disabled));
           try {
               businessInterface.addAlgorithm(vo);
           }
           catch (TmaGlobalException uex) {
               ActionErrors errors = new ActionErrors();
               // The exception message is used as the ActionError key, so it must name an entry in
               // the message resources.
               errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(uex.getMessage()));
               saveErrors(request, errors);
               return mapping.findForward("failureNew");
           }
        }
        if (requestForm.getFormAction().equalsIgnoreCase("Delete")) {
            // This relies on viewEdit having stored the selected algorithm under THIS_VO earlier
            // in the same session.
            AlgorithmVO oldVO = (AlgorithmVO) session.getAttribute(THIS_VO);
            // An algorithm that already has results is never removed. It is only marked disabled
            // (1) and its jar stays on disk; the record and the jar are deleted only when the
            // results collection is empty.
            if (oldVO.getResults().isEmpty()) {
               businessInterface.removeAlgorithmById(oldVO.getAlgorithmId());
               new File(ALGORITHM_DIR + oldVO.getJarname()).delete();
            }
            else {
               // algorithm has results, so only disable it
               oldVO.setDisabled(new Integer(1));
               businessInterface.updateAlgorithm(oldVO);
            }
        }

        // Every path that gets this far ends by rerunning the stored query, so the list reflects
        // the insert, delete or disable.
        return submitQuery(mapping, form, request, response);
    }

    /**
     * Resolves a file name against a directory and makes sure the result lies within that directory.
     */
    private static File resolveInsideDir(String baseDir, String name) throws IOException {
        File base = new File(baseDir).getCanonicalFile();
        File file = new File(base, name == null ? "" : name).getCanonicalFile();
        // Both paths are canonical, so ".." and symbolic links are already resolved here.
        // Requiring the base path plus a separator as prefix rejects the base directory itself and
        // sibling directories that only share a prefix. For example, with base
        // /srv/deploy/algorithms, the name "../x.jar" resolves to /srv/deploy/x.jar and is
        // rejected, and a null or empty name resolves to the base itself and is rejected too.
        if (!file.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IllegalArgumentException("Invalid jar name: " + name);
        }
        return file;
    }

    /**
     * Delete query.
     *
     * @param mapping the action mapping
     * @param form    the action form
     * @param request the HttpServlet request
     * @param response the HttpServlet response
     *
     * @return the action forward
     *
     * @throws Exception if anything goes wrong
     */
    public ActionForward deleteQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                     HttpServletResponse response) throws Exception {
        log.debug("Delete query");

        HttpSession session = request.getSession();

        // Like addQuery, this only hands the session form to the view.
        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));

        return mapping.findForward("success");
    }

    /**
     * Display.
     *
     * @param mapping the action mapping
     * @param form    the action form
     * @param request the HttpServlet request
     * @param response the HttpServlet response
     *
     * @return the action forward
     *
     * @throws Exception if anything goes wrong
     */
    public ActionForward display(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                 HttpServletResponse response) throws Exception {
        log.debug("Displaying display bar");

        AlgorithmReportForm sessionForm = (AlgorithmReportForm) request.getSession().getAttribute(mapping.getAttribute());

        request.setAttribute(mapping.getAttribute(), sessionForm);
        // The bar is shown when this attribute is present; hide removes it rather than setting
        // "false".
        request.getSession().setAttribute(THIS_SHOW_DISPLAY_BAR, "true");

        return mapping.findForward("success");
    }

    /**
     * Display query.
     *
     * @param mapping the action mapping
     * @param form    the action form
     * @param request the HttpServlet request
     * @param response the HttpServlet response
     *
     * @return the action forward
     *
     * @throws Exception if anything goes wrong
     */
    public ActionForward displayQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                      HttpServletResponse response) throws Exception {
        log.debug("Displaying query bar");

        AlgorithmReportForm sessionForm = (AlgorithmReportForm) request.getSession().getAttribute(mapping.getAttribute());
        HttpSession session = request.getSession();
        AlgorithmReportService reportSB = (AlgorithmReportService) session.getAttribute(THIS_REPORT);
        // The query bar needs the searchable fields and operators of the current report bean, so
        // findAll must have run first in the session.
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.FIELDS,
                             reportSB.getSearchableFields());
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.OPERATORS, reportSB.getOperators());
        request.setAttribute(mapping.getAttribute(), sessionForm);
        request.getSession().setAttribute(THIS_SHOW_QUERY_BAR, "true");

        return mapping.findForward("success");
    }

    /** 
     * Find all algorithm reports. 
     * 
     * @param mapping The ActionMapping used to select this instance 
     * @param form The form 
     * @param request The request 
     * @param response The response 
     * 
     * @return The Action Forward created from reading the file "struts-config.xml" 
     * 
     * @throws Exception Thrown if there are any problems with the database. 
     */
    public ActionForward findAll(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        log.debug("findAll: begin");
        AlgorithmReportForm requestForm = (AlgorithmReportForm) form;
        requestForm.setDefault();
        // A fresh list always starts with 25 rows per page on page 1, regardless of the size
        // chosen earlier with changePageSize.
        int itemsPerPage = 25;
        HttpSession session = request.getSession();
        // The session user must be an ExtendedUserVO here; the other methods cast the same
        // attribute to UserVO.
        ExtendedUserVO userVO = (ExtendedUserVO) session.getAttribute(THIS_USER);
        String returnPage = request.getParameter("ReturnPage");

        // "ReturnPageNone" clears the remembered return page, any other value replaces it, and a
        // missing parameter keeps the old one.
        if (returnPage != null) {
            if (returnPage.equals("ReturnPageNone")) {
                request.getSession().removeAttribute(THIS_RETURN_PAGE);
            } else {
                request.getSession().setAttribute(THIS_RETURN_PAGE, returnPage);
            }
        }    
        // Both bars are closed and the stored query is dropped, so the new report runs with a null
        // query and lists everything for the user.
        session.removeAttribute(THIS_SHOW_DISPLAY_BAR);
        session.removeAttribute(THIS_SHOW_QUERY_BAR);
        session.removeAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);

        AlgorithmReportService reportSB =  null;

            // A new report bean is created on each call and replaces the one in the session, which
            // all other list methods read.
            reportSB = AlgorithmReportServiceUtil.getHome().create();
        reportSB.executeQuery(null, userVO.getID());
        reportSB.setPageCount(itemsPerPage);
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingItemsPerPage", String.valueOf(itemsPerPage));
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage", "1");
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfPages",
                             String.valueOf(reportSB.getNumberOfPages()));
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfItems",
                             String.valueOf(reportSB.getNumberOfElements()));
        session.setAttribute(THIS_REPORT, reportSB);
        session.setAttribute(THIS_LIST, reportSB.getPage(1));
        // The form is kept in the session so that display, hide, sort and the query methods can
        // hand it back to the view.
        session.setAttribute(mapping.getAttribute(), requestForm);
        request.setAttribute(mapping.getAttribute(), requestForm);

        return mapping.findForward("success");
    }

    /**
     * Defines which public keys of the <code>ActionForm</code> will be connected to public method names.
     */
    @Override
    protected Map getKeyMethodMap() {
        // LookupDispatchAction maps the submitted button label back to its resource key. These
        // entries then map that key to the method to call, so every key needs a matching entry in
        // the message resources.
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

        // start algorithm
        map.put("action.startAlgorithms", "startAlgorithms");
        return map;
    }

    /** 
     * Go to page nr. 
     * 
     * @param mapping The ActionMapping used to select this instance 
     * @param form The form 
     * @param request The request 
     * @param response The response 
     * 
     * @return The Action Forward created from reading the file "struts-config.xml" 
     * 
     * @throws Exception Thrown if there are any problems with the database. 
     */
    public ActionForward gotoPage(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                  HttpServletResponse response) throws Exception {
        log.debug("Scrolling-GotoPage");

        HttpSession session = request.getSession();
        AlgorithmReportService reportSB = (AlgorithmReportService) session.getAttribute(THIS_REPORT);

        // The target page is not computed here. The page-scrolling attribute must already hold it
        // as a decimal string. A missing or non-numeric value makes parseInt throw
        // NumberFormatException.
        int sessionValue = Integer.parseInt((String) session.getAttribute(THIS_PAGE_INCUDE_PREFIX +
                "PageScrollingCurrentPage"));

        session.setAttribute(THIS_LIST, reportSB.getPage(sessionValue));
        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));

        return mapping.findForward("success");
    }

    /**
     * Hide.
     *
     * @param mapping the action mapping
     * @param form    the action form
     * @param request the servlet request
     * @param response the servlet response
     *
     * @return the action forward
     *
     * @throws Exception if anything goes wrong
     */
    public ActionForward hide(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                              HttpServletResponse response) throws Exception {
        log.debug("Hiding display bar");

        AlgorithmReportForm sessionForm = (AlgorithmReportForm) request.getSession().getAttribute(mapping.getAttribute());

        request.setAttribute(mapping.getAttribute(), sessionForm);
        request.getSession().removeAttribute(THIS_SHOW_DISPLAY_BAR);

        return mapping.findForward("success");
    }

    /**
     * Hide query.
     *
     * @param mapping the action mapping
     * @param form    the action form
     * @param request the servlet request
     * @param response the servlet response
     *
     * @return the action forward
     *
     * @throws Exception if anything goes wrong
     */
    public ActionForward hideQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                   HttpServletResponse response) throws Exception {
        log.debug("Hiding query bar");

        AlgorithmReportForm sessionForm = (AlgorithmReportForm) request.getSession().getAttribute(mapping.getAttribute());

        request.setAttribute(mapping.getAttribute(), sessionForm);
        request.getSession().removeAttribute(THIS_SHOW_QUERY_BAR);

        return mapping.findForward("success");
    }

    /** 
     * New algorithm report. If ReturnPage is specified, it is remembered in the session
     * as the return page of the edit view. 
     * 
     * @param mapping The ActionMapping used to select this instance 
     * @param form The form 
     * @param request The request 
     * @param response The response 
     * 
     * @return The Action Forward created from reading the file "struts-config.xml" 
     * 
     * @throws Exception Thrown if there are any problems with the database. 
     */
    public ActionForward newItem(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        log.debug("New: begin");
        String returnPage = request.getParameter("ReturnPage");

        // Uses the same rule as findAll, but for the edit view's return page.
        if (returnPage != null) {
            if (returnPage.equals("ReturnPageNone")) {
                request.getSession().removeAttribute(THIS_EDIT_RETURN_PAGE);
            } else {
                request.getSession().setAttribute(THIS_EDIT_RETURN_PAGE, returnPage);
            }
        }
        // This value selects the create variant of the edit view; viewEdit sets "delete" for the
        // delete variant.
        request.getSession().setAttribute("submitName", "create");
        return mapping.findForward("successViewEdit");
    }

    /**
     * Reset query.
     *
     * @param mapping the action mapping
     * @param form    the action form
     * @param request the servlet request
     * @param response the servlet response
     *
     * @return the action forward
     *
     * @throws Exception if anything goes wrong
     */
    public ActionForward resetQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                    HttpServletResponse response) throws Exception {
        log.debug("Reset query");

        HttpSession session = request.getSession();
        Collection query = (Collection) request.getSession().getAttribute(THIS_PAGE_INCUDE_PREFIX +
                                                                                       GenericQueryConstants.QUERY);

        AlgorithmReportService reportSB = (AlgorithmReportService) session.getAttribute(THIS_REPORT);
        UserVO userVO = (UserVO) session.getAttribute(THIS_USER);

        // The query stored in the session is executed again and paging restarts at page 1.
        reportSB.executeQuery(query, userVO.getID());
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage", "1");
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfPages",
                             String.valueOf(reportSB.getNumberOfPages()));
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfItems",
                             String.valueOf(reportSB.getNumberOfElements()));
        session.setAttribute(THIS_REPORT, reportSB);
        session.setAttribute(THIS_LIST, reportSB.getPage(1));
        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));

        return mapping.findForward("success");
    }

    /**
     * Scroll next page.
     *
     * @param mapping the action mapping
     * @param form    the action form
     * @param request the servlet request
     * @param response the servlet response
     *
     * @return the action forward
     *
     * @throws Exception if anything goes wrong
     */
    public ActionForward scrollNextPage(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                        HttpServletResponse response) throws Exception {
        log.debug("ScrollingNext");

        // The page number is left unchanged here; gotoPage shows whatever page the session already
        // names.
        return gotoPage(mapping, form, request, response);
    }

    /**
     * Scroll previous page.
     *
     * @param mapping the action mapping
     * @param form    the action form
     * @param request the servlet request
     * @param response the servlet response
     *
     * @return the action forward
     *
     * @throws Exception if anything goes wrong
     */
    public ActionForward scrollPreviousPage(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                            HttpServletResponse response) throws Exception {
        log.debug("ScrollingPrevious");

        // Same as scrollNextPage: gotoPage shows the page the session already names.
        return gotoPage(mapping, form, request, response);
    }

    /**
     * Sort.
     *
     * @param mapping the action mapping
     * @param form    the action form
     * @param request the HTTP Servlet Request
     * @param response the HTTP Servlet Response
     *
     * @return the action forward
     *
     * @throws Exception if anything goes wrong
     */
    public ActionForward sort(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                              HttpServletResponse response) throws Exception {
        log.debug("Sorting");

        HttpSession session = request.getSession();
        String paramName = request.getParameter("column");
        AlgorithmReportForm sessionForm = (AlgorithmReportForm) request.getSession().getAttribute(mapping.getAttribute());
        UserVO userVO = (UserVO) session.getAttribute(THIS_USER);
        session.removeAttribute(THIS_LIST);

        AlgorithmReportService reportSB = (AlgorithmReportService) session.getAttribute(THIS_REPORT);

        // The column request parameter is mapped to a table field, and the stored query is rerun
        // sorted by it. Sorting always returns to page 1.
        DatabaseTableField databaseTableField = reportSB.getDatabaseTableField(paramName);
        Collection query = (Collection) request.getSession().getAttribute(THIS_PAGE_INCUDE_PREFIX +
                                                                                       GenericQueryConstants.QUERY);

        reportSB.executeQuery(query, userVO.getID(), databaseTableField);
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage", "1");
        session.setAttribute(THIS_LIST, reportSB.getPage(1));
        request.setAttribute(mapping.getAttribute(), sessionForm);

        return mapping.findForward("success");
    }

    /**
     * Start algorithm on section.
     *
     * @param mapping the action mapping
     * @param form    the action form
     * @param request the servlet request
     * @param response the servlet response
     *
     * @return the action forward
     *
     * @throws Exception if anything goes wrong
     */
    public ActionForward startAlgorithms(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        log.debug("Start Algorithms");
        HttpSession session = request.getSession();
        TmaBusinessInterface businessInterface = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
        AlgorithmReportForm requestForm = (AlgorithmReportForm) form;
        // The section id arrives as a string. A non-numeric value throws NumberFormatException
        // before any algorithm is started.
        Long sectionId = new Long(requestForm.getSectionId());
        String forward = "failure";
        String formAction = request.getParameter("formAction");

        // An unknown or differing form action leaves the forward at "failure". A missing
        // formAction parameter fails on this comparison.
        if (formAction.equalsIgnoreCase("StartAlgorithms")) {
            // start all selected algorithms ...
            String[] algorithmstoexecute = requestForm.getAlgorithmstoexecute();
            int nr_algo = algorithmstoexecute.length;
            Hashtable ht = null;

            // Each selected algorithm is started separately with a null parameter table. An empty
            // selection starts nothing but still refreshes the info below.
            for (int i=0; i<nr_algo; i++) {
               log.debug("Starting '" + algorithmstoexecute[i] + "' on Section Id=" + sectionId);
               businessInterface.startAnalysisOnSection(sectionId, algorithmstoexecute[i], ht);
            }
            session.setAttribute("SuccessMessage",
                                 "on");

            // store whether algorithms are startable on this section, together with their infos
            Hashtable algorithminfos_ = businessInterface.getAlgorithmInfoPerSection(sectionId);
            session.setAttribute("CanStartAlgorithms",
                                 algorithminfos_.get("Startable"));
            session.setAttribute(WebConstants.ALGORITHM_ALGORITHMINFOS_ARRAYLIST,
                                 algorithminfos_.get("Collection"));
            session.setAttribute(WebConstants.START_ALGORITHM_SECTION_ID,
                                 sectionId.toString());
            forward = "successStartAlgorithms";
        }
        else if (formAction.equalsIgnoreCase("StartCalibration")) {
          log.debug("startCalibration");

          Hashtable imageIds = businessInterface.getSectionImageIDs(sectionId);
          // The Cy3 image is treated as red and the Cy5 image as green. Calibration starts only
          // when the section has both.
          Long redimageId = (Long) imageIds.get("Cy3");
          Long greenimageId = (Long) imageIds.get("Cy5");

          if (redimageId == null || greenimageId == null) {
            ActionErrors errors = new ActionErrors();
            errors.add("error",
                       new ActionError("error.failureStartCalibration"));
            saveErrors(request, errors);

            forward = "failureStartCalibration";

          }
          else {
            // The JNDI provider URL and context factory are put into the session together with the
            // ids, so the calibration view receives everything it needs from there.
            Properties properties = ConnectionManager.getInstance().getJNDIProperties();

              String providerUrl = properties.getProperty(Context.PROVIDER_URL);
            String namingCtxFactory = properties.getProperty(Context.
                INITIAL_CONTEXT_FACTORY);
            session.setAttribute("providerUrl", providerUrl);
            session.setAttribute("namingCtxFactory", namingCtxFactory);
            session.setAttribute("sectionID", sectionId);
            session.setAttribute("greenImageID", greenimageId);
            session.setAttribute("redImageID", redimageId);

            forward = "startCalibartion";
          }
        }

        return mapping.findForward(forward);
    }

    /**
     * Submit query.
     *
     * @param mapping the action mapping
     * @param form    the action form
     * @param request the servlet request
     * @param response the servlet response
     *
     * @return the action forward
     *
     * @throws Exception if anything goes wrong
     */
    public ActionForward submitQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                     HttpServletResponse response) throws Exception {
        log.debug("Submit query");

        HttpSession session = request.getSession();
        Collection query = (Collection) request.getSession().getAttribute(THIS_PAGE_INCUDE_PREFIX +
                                                                                       GenericQueryConstants.QUERY);
        AlgorithmReportService reportSB = (AlgorithmReportService) session.getAttribute(THIS_REPORT);
        UserVO userVO = (UserVO) session.getAttribute(THIS_USER);
        // Without a report bean in the session there is nothing to rerun, so findAll builds one
        // and runs an unrestricted query with the default page size.
        if (reportSB != null) {
            reportSB.executeQuery(query, userVO.getID());
            session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage", "1");
            session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfPages",
                                 String.valueOf(reportSB.getNumberOfPages()));
            session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfItems",
                                 String.valueOf(reportSB.getNumberOfElements()));
            session.setAttribute(THIS_REPORT, reportSB);
            session.setAttribute(THIS_LIST, reportSB.getPage(1));
            request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));

            return mapping.findForward("success");
        }

        return findAll(mapping, form, request, response);
    }

    /**
     * Update.
     *
     * @param mapping the action mapping
     * @param form    the action form
     * @param request the servlet request
     * @param response the servlet response
     *
     * @return the action forward
     *
     * @throws Exception if anything goes wrong
     */
    public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                HttpServletResponse response) throws Exception {
        log.debug("Updating tables");

        HttpSession session = request.getSession();
        AlgorithmReportForm requestForm = (AlgorithmReportForm) form;

        // "display_all" and "display_default" reset the form's display settings. Any other action
        // keeps the values as submitted.
        if (requestForm.getFormAction().equalsIgnoreCase("display_all")) {
            requestForm.setAll();
        }

        if (requestForm.getFormAction().equalsIgnoreCase("display_default")) {
            requestForm.setDefault();
        }

        request.setAttribute(mapping.getAttribute(), requestForm);
        // The form is also stored in the session, because the other list methods read it from
        // there.
        session.setAttribute(mapping.getAttribute(), requestForm);

        return mapping.findForward("success");
    }

    /**
     * View edit.
     *
     * @param mapping the action mapping
     * @param form    the action form
     * @param request the servlet request
     * @param response the servlet response
     *
     * @return the action forward
     *
     * @throws Exception if anything goes wrong
     */
    public ActionForward viewEdit(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                  HttpServletResponse response) throws Exception {
        log.debug("ViewEdit");

        HttpSession session = request.getSession();
        AlgorithmReportForm requestForm = (AlgorithmReportForm) form;
        // Long.decode also accepts hex and octal forms. For example, "0x1A" gives 26 and "010"
        // gives 8, not 10.
        Long id = Long.decode(request.getParameter(THIS_ID));
        TmaBusinessInterface businessInterface = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
        AlgorithmVO vo = businessInterface.findAlgorithmById(id, "");
        String status = "";
        String formAction = request.getParameter("formAction");

        // For a delete, the view shows whether the algorithm's JNDI name is still bound, using
        // texts from ApplicationResources in the request locale.
        if (formAction.equalsIgnoreCase("Delete")) {
            ResourceBundle myResources = ResourceBundle.getBundle("ApplicationResources", request.getLocale());
            if (businessInterface.existsAlgorithmJndi(vo.getAlgorithmname())) {
                status = myResources.getString("algorithms.statusfound");
            }
            else {
                status = myResources.getString("algorithms.statusnotfound");
            }
            request.getSession().setAttribute("submitName", "delete");
        }

        String returnPage = request.getParameter("ReturnPage");

        if (returnPage != null) {
            if (returnPage.equals("ReturnPageNone")) {
                session.removeAttribute(THIS_EDIT_RETURN_PAGE);
            } else {
                session.setAttribute(THIS_EDIT_RETURN_PAGE, returnPage);
            }
        }
        // A new form is filled from the stored record instead of reusing the submitted one, so the
        // edit view starts from database values.
        AlgorithmReportForm editForm = new AlgorithmReportForm();
        editForm.setForm(vo, status);
        editForm.setFormAction(formAction);

        request.setAttribute(mapping.getAttribute(), editForm);
        // createEdit reads this object back when the delete is confirmed.
        session.setAttribute(THIS_VO, vo);
        return mapping.findForward("successViewEdit");
    }
}
