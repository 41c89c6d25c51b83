/*
 * Serves the web pages for tissue-array sections as a Struts dispatch action: a paged, queryable
 * section list, create, edit and delete of sections, upload and removal of section images, and
 * jumps to results, algorithms and gridding. A button press is mapped to one public method through
 * the resource keys in getKeyMethodMap. Every method keeps its state in the HTTP session under the
 * string keys below, so the methods rely on each other's earlier calls. findAll creates the report
 * bean that paging, sorting, displayQuery and resetQuery read back. viewEdit stores the SectionVO
 * that createEdit, addImage and deleteImage later change.
 */
package at.ixdavan.genome.tma.web.actions;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.tma.TmaBusinessInterface;
import at.ixdavan.genome.tma.TmaServiceFactory;
import at.ixdavan.genome.tma.WebConstants;
import at.ixdavan.genome.tma.WebConstantsGenerated;
import at.ixdavan.genome.tma.ejb.report.ResultReportService;
import at.ixdavan.genome.tma.ejb.report.ResultReportServiceUtil;
import at.ixdavan.genome.tma.ejb.report.SectionReportService;
import at.ixdavan.genome.tma.ejb.report.SectionReportServiceUtil;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.tma.ejb.vos.SectionVO;
import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;
import at.ixdavan.genome.tma.web.forms.ResultReportForm;
import at.ixdavan.genome.tma.web.forms.SectionReportForm;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.utils.date.DateHandler;
import at.ixdavan.genome.utils.genericQuery.GenericQueryConstants;
import at.ixdavan.genome.utils.reportbeans.ReportBeanInterface;

import java.sql.Date;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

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

public class SectionReportAction extends LookupDispatchAction {

    /**
     * Session and request attribute names shared with the JSP pages; several are also read by
     * other actions, so renaming a value breaks pages that look it up by the same string.
     */
    private static String THIS_ARRAYBLOCK_ID                   = "sectionReportArrayblockId";
    private static String THIS_EDIT_RETURN_PAGE                = "sectionReportEditReturnPage";
    private static String THIS_ID                              = "sectionReportId";
    private static String THIS_IMAGE_ID                        = "SectionImageID";
    private static String THIS_LIST                            = "sectionReportList";
    /**
     * Prefix joined with suffixes such as "PageScrollingCurrentPage" or the GenericQueryConstants
     * names to build the keys of the paging and query includes, e.g.
     * "sectionReportPageIncludePrefix" + "PageScrollingItemsPerPage".
     */
    private static String THIS_PAGE_INCUDE_PREFIX              = "sectionReportPageIncludePrefix";
    private static String THIS_REPORT                          = "sectionReportReportBean";
    private static String THIS_RESULT_LIST                     = "resultReportList";
    /**
     * Same role as the section prefix, but for the result list that viewResults builds, so the two
     * lists keep separate paging state in one session.
     */
    private static String THIS_RESULT_PAGE_INCUDE_PREFIX       = "resultReportPageIncludePrefix";
    private static String THIS_RESULT_REPORT                   = "resultReportReportBean";
    private static String THIS_RESULT_RETURN_PAGE              = "resultReportListReturnPage";
    private static String THIS_RESULT_SHOW_DISPLAY_BAR         = "resultReportShowDisplayBar";
    private static String THIS_RESULT_SHOW_QUERY_BAR           = "resultReportShowQueryBar";
    private static String THIS_RETURN_PAGE                     = "sectionReportListReturnPage";
    private static String THIS_SECTION_IMAGES                  = "SectionImagesArraylist";
    private static String THIS_SHARE_RETURN_PAGE               = "SharingReturnPage";
    private static String THIS_SHOW_DISPLAY_BAR                = "sectionReportShowDisplayBar";
    private static String THIS_SHOW_QUERY_BAR                  = "sectionReportShowQueryBar";
    /**
     * Key of the logged-in user; createEdit and findAll cast its value to ExtendedUserVO, the
     * query methods to UserVO, and each uses only getID().
     */
    private static String THIS_USER                            = WebConstantsGenerated.USER;
    private static String THIS_VO                              = "sectionReportVO";

    protected static Log  log                                  = LogFactory.getLog(SectionReportAction.class);

    /**
     * Add an image to the section
     */
    public ActionForward addImage(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        // The debug log and the console print both mark entry; the two formAction branches below
        // are independent checks, so a value matching neither falls straight through to the edit
        // page.
        log.debug("AddImage");
        System.out.println("AddImage");

        SectionReportForm requestForm = (SectionReportForm) form;

        // A business facade is obtained per call from the JNDI properties held by
        // ConnectionManager; no facade is kept between requests.
        TmaBusinessInterface tm = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
        HttpSession session = request.getSession();

        // First step of the upload dialog: choosing a dye decides whether the page must also ask
        // for a staining. getFormAction() must be non-null here and in the next check.
        if (requestForm.getFormAction().equalsIgnoreCase("NewDye")) {
            log.debug("CreateEdit: NEW DYE");

            // Dye id 22 is the value createEdit preselects as unstained; getDyeId() is unboxed, so
            // it must be set on the form.
            if (requestForm.getDyeId().intValue() == 22) {
                // Image has no staining

                session.setAttribute("stained", "false");
            } else {
                // Image has staining

                session.setAttribute("stained", "true");
                // The staining choices are loaded only for stained dyes, so the page can offer the
                // extra selection when "stained" is "true".
                session.setAttribute("SectionStainingArraylist", tm.findAllStainings(""));
            }

        }

        if (requestForm.getFormAction().equalsIgnoreCase("CreateImage")) {
            // Second step: the image is attached to the section viewEdit placed in the session;
            // without a prior viewEdit this value is null.
            SectionVO sectionVO = (SectionVO) session.getAttribute(THIS_VO);

            // File name and raw bytes of the uploaded file; the same bytes are stored as the full
            // image and passed on for the small image below.
            String imagename = requestForm.getSectionimage().getFileName();
            byte[] image = requestForm.getSectionimage().getFileData();
            SectionimageVO sectionImageVO = new SectionimageVO();

            // A new image starts with its gridded flag at 0.
            sectionImageVO.setGridded(Integer.valueOf(0));
            sectionImageVO.setDescription(requestForm.getImgdescr());
            sectionImageVO.setImagename(imagename);
            sectionImageVO.setImage(image);

            // Dyeing method and capture source are stored as data dictionary entries looked up by
            // the ids chosen on the form.
            sectionImageVO.setDatadictionaryDyeingmethod(tm.findDatadictionaryById(requestForm.getDyeId(), ""));
            sectionImageVO.setDatadictionaryCapturedBy(tm.findDatadictionaryById(requestForm.getCapturedById(), ""));

            // Same test as in the first step; only a stained image gets a staining and marks the
            // whole section as stained. An unstained upload leaves the section's stained flag as
            // it was.
            if (requestForm.getDyeId().intValue() != 22) {
                sectionVO.setStained(Integer.valueOf(1)); // set section as stained
                sectionImageVO.setStaining(tm.findStainingById(requestForm.getStainingId(), ""));
            }

            // The service builds the small image from the name and bytes, so it exists before the
            // section is saved.
            sectionImageVO.setSmallimage(tm.createSmallimageVO(imagename, image));

            // The image is first added to the in-memory section; updateSection then persists the
            // section with its new image, so reversing these two steps would save without it.
            sectionVO.addSectionimage(sectionImageVO);

            tm.updateSection(sectionVO);

            // Resetting "stained" and "submitName" returns the edit page from upload mode to
            // normal update mode.
            session.setAttribute("stained", "false");
            session.setAttribute("submitName", "update");

            // The session image list is replaced with the section's current images so the page
            // shows the new one.
            session.setAttribute(THIS_SECTION_IMAGES, sectionVO.getSectionimages());

            // A fresh form is filled from the updated section and put in the request under the
            // mapping's form name, so the page shows saved values, not the upload form.
            SectionReportForm editForm = new SectionReportForm();
            editForm.setForm(sectionVO);

            request.setAttribute(mapping.getAttribute(), editForm);

            // "ReturnPageNone" clears the stored edit return page, any other value replaces it,
            // and a missing parameter leaves it untouched.
            String returnPage = request.getParameter("ReturnPage");
            if (returnPage != null) {
                if (returnPage.equals("ReturnPageNone")) {
                    request.getSession().removeAttribute(THIS_EDIT_RETURN_PAGE);
                } else {
                    request.getSession().setAttribute(THIS_EDIT_RETURN_PAGE, returnPage);
                }
            }
        }

        return mapping.findForward("successViewEdit");
    }

    /**
     * Puts the session form back into the request
     */
    public ActionForward addQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Makes no change to the query list; the form kept in the session is re-exposed so the
        // list page renders with the same column choices.
        log.debug("Adding query");
        HttpSession session = request.getSession();

        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));

        return mapping.findForward("success");

    }

    /**
     * Change the actual size of the result for the display bar
     */
    public ActionForward changePageSize(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        log.debug("ScrollingSize");
        HttpSession session = request.getSession();

        // Report bean created by findAll; the paging include has already written the new page size
        // into the session before this call.
        SectionReportService reportSB = (SectionReportService) session.getAttribute(THIS_REPORT);

        // set the pageCount to the new value from the session
        int pageSize = Integer.parseInt((String) session.getAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingItemsPerPage"));

        ((ReportBeanInterface) reportSB).setPageCount(pageSize);
        // The list restarts at page 1 so that, e.g., a user on page 4 of 25-item pages is not left
        // on a page past the end after switching to a larger size.
        session.setAttribute(THIS_LIST, ((ReportBeanInterface) reportSB).getPage(1));
        // Stored as a String because the paging include reads all its values as strings.
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfPages", String.valueOf(((ReportBeanInterface) reportSB).getNumberOfPages()));

        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));

        return mapping.findForward("success");
    }

    /**
     * Creates or edits a section entity
     */
    public ActionForward createEdit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Dispatches on the form's formAction: "CreateNew" opens a blank add page, "AddImage"
        // opens the upload dialog, and "New", "CreateEdit" or "Delete" change the database and
        // then refresh the list.
        log.debug("CreateEdit: begin");
        SectionReportForm requestForm = (SectionReportForm) form;
        HttpSession session = request.getSession();
        TmaBusinessInterface tm = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
        ActionForward forward = null;

        // Only the user's id is used, as creator of new sections in the "New" branch.
        ExtendedUserVO userVO = (ExtendedUserVO) session.getAttribute(THIS_USER);

        // Each optional text field becomes null when blank; a non-numeric value throws
        // NumberFormatException out of the method, since no catch below covers it.
        Integer sectionnumber = null;
        if ((requestForm.getSectionnumber() != null) && (requestForm.getSectionnumber().length() > 0)) {
            sectionnumber = Integer.valueOf(requestForm.getSectionnumber());
        }

        Long barcodeID = null;
        if ((requestForm.getBarcodeId() != null) && (requestForm.getBarcodeId().length() > 0)) {
            barcodeID = Long.valueOf(requestForm.getBarcodeId());
        }

        Integer thickness = null;
        if ((requestForm.getThickness() != null) && (requestForm.getThickness().length() > 0)) {
            thickness = Integer.valueOf(requestForm.getThickness());
        }

        // DateHandler turns the form text into milliseconds, wrapped as java.sql.Date for the
        // service.
        Date date = null;
        if ((requestForm.getDate() != null) && (requestForm.getDate().length() > 0)) {
            date = new Date(DateHandler.parseDate(requestForm.getDate()));
        }

        Integer series = null;
        if ((requestForm.getSeries() != null) && (requestForm.getSeries().length() > 0)) {
            series = Integer.valueOf(requestForm.getSeries());
        }

        // formAction must be non-null; "CreateNew" reuses newItem, which reads the arrayblock id
        // from this same form.
        if (requestForm.getFormAction().equalsIgnoreCase("CreateNew")) {
            forward = newItem(mapping, form, request, response);
        } else if (requestForm.getFormAction().equalsIgnoreCase("AddImage")) {
            log.debug("AddImage");

            // The current edit return page is saved as "oldReturnPage" before being replaced, so
            // viewEdit's session branch can restore it after the upload.
            String returnPage = request.getParameter("ReturnPage");

            String oldReturnPage = (String) session.getAttribute(THIS_EDIT_RETURN_PAGE);

            session.setAttribute("oldReturnPage", oldReturnPage);
            session.setAttribute(THIS_EDIT_RETURN_PAGE, returnPage);

            // "submitName" set to "addImage" switches the edit page into upload mode, with the
            // dyeing methods as choices.
            session.setAttribute("submitName", "addImage");
            session.setAttribute("SectionDeyArraylist", tm.findAllDeyingMethods());

            // The dye preselects the unstained value, so the page starts without the staining
            // selection until addImage's "NewDye" step sees another dye.
            requestForm.setDyeId(Long.valueOf("22")); // 22: no staining

            request.getSession().setAttribute("stained", "false");

            forward = mapping.findForward("successViewEdit");
        } else {
            // "New" creates sections for an arrayblock; when the form has no arrayblock id, the
            // one newItem stored for "CreateID" is used.
            if (requestForm.getFormAction().equalsIgnoreCase("New")) {
                Long arrayblockid = requestForm.getArrayblockId();
                if (arrayblockid == null) {
                    arrayblockid = (Long) session.getAttribute(THIS_ARRAYBLOCK_ID);
                }

                try {
                    // The cut count goes to insertSectionSeries with the other selections and the
                    // creating user's id.
                    int numberofcuts = Integer.valueOf(requestForm.getNumberofcuts()).intValue();

                    tm.insertSectionSeries(thickness, date, arrayblockid, requestForm.getStorageId(), requestForm.getMicrotometypeId(), requestForm.getParaffintypeId(),
                            requestForm.getSlidetypeId(), requestForm.getCustomerId(), requestForm.getCutterId(), requestForm.getPersonId(), userVO.getID(), numberofcuts);

                } catch (TmaGlobalException tmaException) {
                    // The service's message is used as the message key of a global error, shown on
                    // the failureNew page.
                    ActionErrors errors = new ActionErrors();
                    errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(tmaException.getMessage()));
                    saveErrors(request, errors);
                    return mapping.findForward("failureNew");
                }

                // After a successful insert the column choices are reset to defaults and stored in
                // both session and request, so the refreshed list and later list actions share the
                // same form.
                requestForm.setDefault();
                session.setAttribute(mapping.getAttribute(), requestForm);
                request.setAttribute(mapping.getAttribute(), requestForm);
                request.getSession().setAttribute("DonorlistTyp", "DonorlistAll");
            } else if (requestForm.getFormAction().equalsIgnoreCase("CreateEdit")) {
                // "CreateEdit" updates the section viewEdit stored; only the fields passed here
                // change, and an error shows the fixed "error.occurred" key instead of the service
                // message.
                SectionVO oldVO = (SectionVO) session.getAttribute(THIS_VO);

                try {
                    tm.updateSectionData(oldVO.getSectionId(), thickness, date, requestForm.getStorageId(), requestForm.getMicrotometypeId(), requestForm.getCustomerId(),
                            requestForm.getParaffintypeId(), requestForm.getSlidetypeId(), requestForm.getCutterId(), requestForm.getPersonId());
                } catch (TmaGlobalException tmaException) {
                    ActionErrors errors = new ActionErrors();
                    errors.add("error", new ActionError("error.occurred"));
                    saveErrors(request, errors);

                    return mapping.findForward("failureNew");
                }
            } else if (requestForm.getFormAction().equalsIgnoreCase("Delete")) {

                // "Delete" removes the section loaded by viewEdit, identified only by its id.
                SectionVO oldVO = (SectionVO) session.getAttribute(THIS_VO);

                tm.removeSectionById(oldVO.getSectionId());
            }

            // Every branch that reaches here, including an unmatched formAction, re-runs the
            // stored query; submitQuery falls back to findAll when no report bean is in the
            // session.
            forward = submitQuery(mapping, form, request, response);
        }

        return forward;
    }

    /**
     * Delete an image from the section
     */
    public ActionForward deleteImage(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        log.debug("DeleteImage");

        TmaBusinessInterface tm = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());

        // The section viewEdit stored; the removed image is taken out of it so the page matches
        // the database.
        SectionVO sectionVO = (SectionVO) request.getSession().getAttribute(THIS_VO);

        // Long.decode also accepts hex and octal forms, so "0x10" gives 16 and "010" gives 8, not
        // 10.
        Long id = Long.decode(request.getParameter(THIS_IMAGE_ID));

        // The small image is loaded with the image because its id is needed to delete the
        // thumbnail row as well.
        SectionimageVO imageVO = tm.findSectionimageById(id, "Smallimage,Staining,DatadictionaryCapturedBy,DatadictionaryDeyingmethod");

        // Image and thumbnail rows are removed only when the image was found.
        if (imageVO != null) {
            tm.removeSectionimageById(id);
            tm.removeSmallimageById(imageVO.getSmallimage().getSmallimageId());
        }

        // The in-memory section is not saved again here; its image list is only trimmed to match
        // the rows already removed.
        sectionVO.removeSectionimage(imageVO);

        // Image list and edit mode are refreshed exactly as addImage does after an upload.
        request.getSession().setAttribute(THIS_SECTION_IMAGES, sectionVO.getSectionimages());
        request.getSession().setAttribute("submitName", "update");

        SectionReportForm editForm = new SectionReportForm();
        editForm.setForm(sectionVO);

        request.setAttribute(mapping.getAttribute(), editForm);

        // Same return-page rule as in addImage.
        String returnPage = request.getParameter("ReturnPage");
        if (returnPage != null) {
            if (returnPage.equals("ReturnPageNone")) {
                request.getSession().removeAttribute(THIS_EDIT_RETURN_PAGE);
            } else {
                request.getSession().setAttribute(THIS_EDIT_RETURN_PAGE, returnPage);
            }
        }

        return mapping.findForward("successViewEdit");
    }

    /**
     * Puts the session form back into the request
     */
    public ActionForward deleteQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Leaves the stored query untouched; only the session form is re-exposed for rendering.
        log.debug("Delete query");
        HttpSession session = request.getSession();

        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));

        return mapping.findForward("success");

    }

    /**
     * Set a attribute in the session. the display bar will be displayed if this attribute is true
     */
    public ActionForward display(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        log.debug("Displaying display bar");

        // The form stored by findAll or update carries the column choices; the page shows the
        // display bar while the session flag holds "true".
        SectionReportForm sessionForm = (SectionReportForm) request.getSession().getAttribute(mapping.getAttribute());

        request.setAttribute(mapping.getAttribute(), sessionForm);
        request.getSession().setAttribute(THIS_SHOW_DISPLAY_BAR, "true");

        return mapping.findForward("success");
    }

    /**
     * Set an attribute in the session. The search bar will be displayed if this attribute is true
     */
    public ActionForward displayQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        log.debug("Displaying query bar");

        SectionReportForm sessionForm = (SectionReportForm) request.getSession().getAttribute(mapping.getAttribute());
        HttpSession session = request.getSession();

        // Needs the report bean from findAll; its searchable fields and operators fill the query
        // bar's choices under prefixed keys.
        SectionReportService reportSB = (SectionReportService) session.getAttribute(THIS_REPORT);

        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.FIELDS, ((ReportBeanInterface) reportSB).getSearchableFields());
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.OPERATORS, ((ReportBeanInterface) reportSB).getOperators());

        request.setAttribute(mapping.getAttribute(), sessionForm);
        request.getSession().setAttribute(THIS_SHOW_QUERY_BAR, "true");

        return mapping.findForward("success");
    }

    /**
     * Find all entity objects
     */
    public ActionForward findAll(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        log.debug("findAll: begin");
        SectionReportForm requestForm = (SectionReportForm) form;
        // A new list always starts with the default columns, 25 rows per page.
        requestForm.setDefault();
        int itemsPerPage = 25;
        HttpSession session = request.getSession();

        ExtendedUserVO userVO = (ExtendedUserVO) session.getAttribute(THIS_USER);

        // Same return-page rule, but for the list's return page rather than the edit page.
        String returnPage = request.getParameter("ReturnPage");
        if (returnPage != null) {
            if (returnPage.equals("ReturnPageNone")) {
                request.getSession().removeAttribute(THIS_RETURN_PAGE);
            } else {
                request.getSession().setAttribute(THIS_RETURN_PAGE, returnPage);
            }
        }

        // Open bars, a stored query and an arrayblock name are cleared so the new list starts
        // unfiltered.
        session.removeAttribute(THIS_SHOW_DISPLAY_BAR);
        session.removeAttribute(THIS_SHOW_QUERY_BAR);
        session.removeAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);
        session.removeAttribute("ArrayblockName");

        SectionReportService reportSB = null;

        // A new report bean is created on each call and replaces any earlier one in the session at
        // the setAttribute below.
        reportSB = SectionReportServiceUtil.getHome().create();

        ((ReportBeanInterface) reportSB).executeQuery(null, userVO.getID());
        ((ReportBeanInterface) reportSB).setPageCount(itemsPerPage);

        // Paging state for the include, stored as strings; the page count and item count come from
        // the bean after the unfiltered query, which gets a null query and the user's id.
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingItemsPerPage", String.valueOf(itemsPerPage));
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage", "1");
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfPages", String.valueOf(((ReportBeanInterface) reportSB).getNumberOfPages()));
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfItems", String.valueOf(((ReportBeanInterface) reportSB).getNumberOfElements()));
        session.setAttribute(THIS_REPORT, reportSB);
        session.setAttribute(THIS_LIST, ((ReportBeanInterface) reportSB).getPage(1));
        // "DonorlistTyp" is set to "DonorlistAll" for the list shown next.
        session.setAttribute("DonorlistTyp", "DonorlistAll");

        // Any value of the "Query" parameter, even empty, opens the query bar at once and loads
        // its choices.
        String query = request.getParameter("Query");
        if (query != null) {
            session.setAttribute(THIS_SHOW_QUERY_BAR, "true");
            session.setAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.FIELDS, ((ReportBeanInterface) reportSB).getSearchableFields());
            session.setAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.OPERATORS, ((ReportBeanInterface) reportSB).getOperators());
        }

        // The form goes into the session so later display, paging and query calls can re-expose
        // it.
        session.setAttribute(mapping.getAttribute(), requestForm);
        request.setAttribute(mapping.getAttribute(), requestForm);

        return mapping.findForward("success");
    }

    /**
     * Provides the mapping from resource key to method name.
     *
     * @return Resource key / method name map.
     */
    protected Map getKeyMethodMap() {
        // LookupDispatchAction maps the pressed button's label back to one of these resource keys
        // and calls the method of the paired name by reflection, so keys must match the message
        // resources and names the public methods.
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
        map.put("action.addImage", "addImage");
        map.put("action.deleteImage", "deleteImage");
        map.put("action.viewResults", "viewResults");
        map.put("action.viewAlgorithms", "viewAlgorithms");
        map.put("action.startGridding", "startGridding");

        return map;
    }

    /**
     * Goto the given page index
     */
    public ActionForward gotoPage(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        log.debug("Scrolling-GotoPage");
        HttpSession session = request.getSession();

        SectionReportService reportSB = (SectionReportService) session.getAttribute(THIS_REPORT);

        // set the page to the value from the session
        int page = Integer.parseInt((String) session.getAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage"));

        // Only the current page list changes; the page and item counts stay as the last query left
        // them.
        session.setAttribute(THIS_LIST, ((ReportBeanInterface) reportSB).getPage(page));

        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));

        return mapping.findForward("success");
    }

    /**
     * Remove the attribute from the session. the display bar will be hidden in the page
     */
    public ActionForward hide(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        log.debug("Hiding display bar");

        // Counterpart of display: removing the flag hides the display bar and re-exposes the
        // session form.
        SectionReportForm sessionForm = (SectionReportForm) request.getSession().getAttribute(mapping.getAttribute());

        request.setAttribute(mapping.getAttribute(), sessionForm);
        request.getSession().removeAttribute(THIS_SHOW_DISPLAY_BAR);

        return mapping.findForward("success");
    }

    /**
     * Remove an attribute from the session. The search bar will be hidden in the page
     */
    public ActionForward hideQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        log.debug("Hiding query bar");

        // Counterpart of displayQuery; the query and its choices stay in the session, so reopening
        // the bar keeps them.
        SectionReportForm sessionForm = (SectionReportForm) request.getSession().getAttribute(mapping.getAttribute());

        request.setAttribute(mapping.getAttribute(), sessionForm);
        request.getSession().removeAttribute(THIS_SHOW_QUERY_BAR);

        return mapping.findForward("success");
    }

    /**
     * Triggers the add page.
     */
    public ActionForward newItem(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        log.debug("New: begin");

        // Same return-page rule as in the edit methods.
        String returnPage = request.getParameter("ReturnPage");
        if (returnPage != null) {
            if (returnPage.equals("ReturnPageNone")) {
                request.getSession().removeAttribute(THIS_EDIT_RETURN_PAGE);
            } else {
                request.getSession().setAttribute(THIS_EDIT_RETURN_PAGE, returnPage);
            }
        }

        TmaBusinessInterface tm = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());

        // The add page's selection lists are loaded into the session first.
        setSelectionlists(request, tm);

        // set today as default value
        java.util.Date todayUtil = new java.util.Date();
        // Today's date is put in the session as text for the date field's default.
        Date today = new Date(todayUtil.getTime());

        request.getSession().setAttribute("date", DateHandler.toString(today));

        SectionReportForm requestForm = (SectionReportForm) form;

        // The mode is read from the request parameter, not from the form; when newItem is called
        // from createEdit, the two carry the same "CreateNew" value.
        String formAction = request.getParameter("formAction");

        // No formAction opens a blank add page, with no arrayblock preselected.
        if (formAction == null) {
            log.debug("formAction == null");
            request.getSession().setAttribute("submitName", "create");
        } else {
            Long id = null;

            // "CreateID" takes the arrayblock id from the request and keeps it in the session,
            // where createEdit's "New" branch finds it when the form lacks one.
            if (formAction.equalsIgnoreCase("CreateID")) {
                log.debug("formAction == ACTION_CREATE_ID");
                request.getSession().setAttribute("submitName", "createID");

                id = Long.decode(request.getParameter(THIS_ARRAYBLOCK_ID));

                request.getSession().setAttribute(THIS_ARRAYBLOCK_ID, id);
            } else if (formAction.equalsIgnoreCase("CreateNew")) {
                log.debug("formAction == ACTION_CREATE_NEW");
                request.getSession().setAttribute("submitName", "createNEW");

                // "CreateNew" keeps the arrayblock id already on the form.
                id = requestForm.getArrayblockId();
            }

            // set arrayblock specific values
            ArrayblockVO arrayblockvo_ = tm.findArrayblockById(id, "DatadictionaryCustomer");
            requestForm.setArrayblockId(id);
            requestForm.setArrayblockbarcode(arrayblockvo_.getBarcodeId().toString());
            requestForm.setCustomerId(arrayblockvo_.getDatadictionaryCustomer().getDataId());

            // The filled form is stored in request and session so the add page and the following
            // createEdit see the same defaults.
            request.setAttribute(mapping.getAttribute(), requestForm);

            request.getSession().setAttribute(mapping.getAttribute(), requestForm);
        }

        return mapping.findForward("successViewEdit");
    }

    /**
     * Reset the current query
     */
    public ActionForward resetQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        log.debug("Reset query");
        HttpSession session = request.getSession();
        // The stored query is run again as it is and the list restarts at page 1; unlike
        // submitQuery and sort, the bean's arrayblock query is not merged in here.
        Collection query = (Collection) request.getSession().getAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);

        SectionReportService reportSB = (SectionReportService) session.getAttribute(THIS_REPORT);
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

    /**
     * Goes to the next page
     */
    public ActionForward scrollNextPage(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        log.debug("ScrollingNext");
        // No page arithmetic happens here: the paging include must already have stored the target
        // page under the current-page key, which gotoPage then reads.
        return gotoPage(mapping, form, request, response);
    }

    /**
     * Goes to the previous page
     */
    public ActionForward scrollPreviousPage(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        log.debug("ScrollingPrevious");
        return gotoPage(mapping, form, request, response);
    }

    /**
     * Sets all selectionlists to the given request
     */
    private void setSelectionlists(HttpServletRequest request, TmaBusinessInterface tm) throws Exception {
        // Each lookup list is fetched in full on every call; storage places are the data
        // dictionary entries of the domain "STORAGE".
        Collection arrayblock_ = tm.findAllArrayblocks("");
        Collection customer_ = tm.findAllCustomer();
        Collection cutter_ = tm.findAllCutter();
        Collection microtometype_ = tm.findAllMicrotomeTypes();
        Collection paraffintype_ = tm.findAllParaffinTypes();
        Collection slidetype_ = tm.findAllSlideTypes();
        Collection storage_ = tm.findAllEntriesByDomain("STORAGE");
        Collection persons_ = tm.findAllPersons();

        // The lists go into the session rather than the request, so they stay available to the
        // edit page across later requests; newItem and viewEdit both rely on this.
        request.getSession().setAttribute("SectionPersonArraylist", persons_);

        request.getSession().setAttribute(WebConstants.SECTION_ARRAYBLOCK_ARRAYLIST, arrayblock_);
        request.getSession().setAttribute(WebConstants.SECTION_CUSTOMER_ARRAYLIST, customer_);
        request.getSession().setAttribute(WebConstants.SECTION_CUTTER_ARRAYLIST, cutter_);
        request.getSession().setAttribute(WebConstants.SECTION_MICROTOMETYPE_ARRAYLIST, microtometype_);
        request.getSession().setAttribute(WebConstants.SECTION_PARAFFINTYPE_ARRAYLIST, paraffintype_);
        request.getSession().setAttribute(WebConstants.SECTION_SLIDETYPE_ARRAYLIST, slidetype_);
        request.getSession().setAttribute(WebConstants.SECTION_STORAGE_ARRAYLIST, storage_);
    }

    /**
     * Sort the included entitybeans
     */
    public ActionForward sort(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        log.debug("Sorting");
        HttpSession session = request.getSession();
        // The "column" parameter names the list column; the bean maps it to the DatabaseTableField
        // used for ordering.
        String paramName = request.getParameter("column");
        SectionReportForm sessionForm = (SectionReportForm) request.getSession().getAttribute(mapping.getAttribute());

        UserVO userVO = (UserVO) session.getAttribute(THIS_USER);
        // The old page list is dropped before the new query runs, so the session never holds a
        // page of the previous order.
        session.removeAttribute(THIS_LIST);

        SectionReportService reportSB = (SectionReportService) session.getAttribute(THIS_REPORT);

        DatabaseTableField databaseTableField = reportSB.getDatabaseTableField(paramName);

        Collection query = (Collection) request.getSession().getAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);

        // A bean limited to an arrayblock adds its criteria to the query: when a query is stored,
        // they are appended to that same session collection; otherwise a new Vector holds just
        // them.
        if (reportSB.getArrayblockQuery() != null) {
            if (query != null) {
                query.addAll(reportSB.getArrayblockQuery());
            } else {
                Vector vector = new Vector();

                vector.addAll(reportSB.getArrayblockQuery());
                query = vector;
            }
        }

        ((ReportBeanInterface) reportSB).executeQuery(query, userVO.getID(), databaseTableField);

        // After sorting the list restarts at page 1.
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage", "1");
        session.setAttribute(THIS_LIST, ((ReportBeanInterface) reportSB).getPage(1));

        request.setAttribute(mapping.getAttribute(), sessionForm);

        return mapping.findForward("success");
    }

    /**
     * Start gridding section
     */
    public ActionForward startGridding(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        log.debug("startGridding: begin");

        HttpSession session = request.getSession();

        // The image to grid; it is stored in the session below for the gridding view.
        Long id = Long.decode(request.getParameter(THIS_IMAGE_ID));

        // As in createEdit's "AddImage", the edit return page is saved as "oldReturnPage" and
        // replaced, so viewEdit's session branch can restore it on return.
        String returnPage = request.getParameter("ReturnPage");

        String oldReturnPage = (String) session.getAttribute(THIS_EDIT_RETURN_PAGE);

        session.setAttribute("oldReturnPage", oldReturnPage);
        session.setAttribute(THIS_EDIT_RETURN_PAGE, returnPage);

        // The provider URL and initial context factory come from the standard JNDI property names
        // and are put in the session for the forwarded gridding view.
        Properties properties = ConnectionManager.getInstance().getJNDIProperties();

        String providerUrl = properties.getProperty("java.naming.provider.url");
        String namingCtxFactory = properties.getProperty("java.naming.factory.initial");

        session.setAttribute("providerUrl", providerUrl);
        session.setAttribute("namingCtxFactory", namingCtxFactory);

        session.setAttribute("sectionimageId", id);

        return mapping.findForward("startGridding");
    }

    /**
     * Submit the query inserted
     */
    public ActionForward submitQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        log.debug("Submit query");
        HttpSession session = request.getSession();

        // Every call prints the session's attribute names, the query and the bean to standard
        // error.
        Enumeration attributeNames = request.getSession().getAttributeNames();

        while (attributeNames.hasMoreElements())
        {
            System.err.println(attributeNames.nextElement());
        }

        Collection query = (Collection) request.getSession().getAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);

        SectionReportService reportSB = (SectionReportService) session.getAttribute(THIS_REPORT);
        UserVO userVO = (UserVO) session.getAttribute(THIS_USER);

        System.err.println("Query: " + query + "  (" + THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY + ")");
        System.err.println("ReportSB: " + reportSB + "  (" + THIS_REPORT + ")");

        // A report bean from findAll must exist; then the arrayblock criteria are added as in
        // sort, the query is run for the user and paging restarts at page 1.
        if (reportSB != null) {
            System.err.println("ArrayblockQuery: " + reportSB.getArrayblockQuery());

            if (reportSB.getArrayblockQuery() != null) {
                if (query == null) {
                    query = new Vector();
                }
                query.addAll(reportSB.getArrayblockQuery());
            }

            ((ReportBeanInterface) reportSB).executeQuery(query, userVO.getID());

            // Page and item counts are recomputed because a new query can change the number of
            // matches.
            session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage", "1");
            session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfPages", String.valueOf(((ReportBeanInterface) reportSB).getNumberOfPages()));
            session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfItems", String.valueOf(((ReportBeanInterface) reportSB).getNumberOfElements()));
            session.setAttribute(THIS_REPORT, reportSB);
            session.setAttribute(THIS_LIST, ((ReportBeanInterface) reportSB).getPage(1));

            request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));

            return mapping.findForward("success");
        } else {
            // Without a report bean, findAll builds a new one and shows the unfiltered list.
            return findAll(mapping, form, request, response);
        }
    }

    /**
     * Update the displayed columns of the section list
     */
    public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        log.debug("Updating tables");

        HttpSession session = request.getSession();

        SectionReportForm requestForm = (SectionReportForm) form;

        // "display_all" selects every column and "display_default" the defaults; any other
        // non-null value keeps the columns as submitted, and a null value means defaults.
        String formAction = requestForm.getFormAction();
        if (formAction != null) {
            if (formAction.equalsIgnoreCase("display_all")) {
                requestForm.setAll();
            }
            if (formAction.equalsIgnoreCase("display_default")) {
                requestForm.setDefault();
            }

        } else {
            requestForm.setDefault();
        }

        // Stored in request and session so later list actions re-expose the same column choices.
        request.setAttribute(mapping.getAttribute(), requestForm);
        session.setAttribute(mapping.getAttribute(), requestForm);

        return mapping.findForward("success");
    }

    /**
     * Go to the viewAlgorithms screen
     */
    public ActionForward viewAlgorithms(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        log.debug("viewAlgorithms: begin");
        HttpSession session = request.getSession();

        Long id;

        // The section id comes from the request, or else from the session, where viewResults
        // stores it.
        if (request.getParameter(THIS_ID) != null) {
            id = Long.decode(request.getParameter(THIS_ID));
        } else {
            id = (Long) session.getAttribute(THIS_ID);
        }

        TmaBusinessInterface tm = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());

        // The page title is the localized "algorithm.showstart.title" text followed by the section
        // barcode, using the request's locale.
        ResourceBundle myResources = ResourceBundle.getBundle("ApplicationResources", request.getLocale());

        SectionVO svo = tm.findSectionById(id, "");

        session.setAttribute("FullTitle", myResources.getString("algorithm.showstart.title") + " " + svo.getBarcodeId().toString());

        // algorithmInfos is a hashtable with the keys "Startable" and "Collection"
        Hashtable algorithmInfos = tm.getAlgorithmInfoPerSection(id);

        session.setAttribute("CanStartAlgorithms", algorithmInfos.get("Startable"));
        // Whether calibration can start is asked of the service separately from the algorithm
        // info.
        session.setAttribute("CanStartCalibration", new Boolean(tm.canStartRGCalibration(id)));

        session.setAttribute(WebConstants.ALGORITHM_ALGORITHMINFOS_ARRAYLIST, algorithmInfos.get("Collection"));
        // The section id is stored as a String for the algorithm start page.
        session.setAttribute(WebConstants.START_ALGORITHM_SECTION_ID, id.toString());

        String returnPage = request.getParameter("ReturnPage");
        // The return page is stored as given, so a missing parameter sets it to null.
        session.setAttribute("algorithmReportEditReturnPage", returnPage);

        return mapping.findForward("successViewAlgorithms");

    }

    /**
     * Show one sectionVO. According to the formAction set different modes
     */
    public ActionForward viewEdit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        log.debug("ViewEdit");
        System.out.println("ViewEdit");

        HttpSession session = request.getSession();
        SectionReportForm requestForm = (SectionReportForm) form;

        // The mode is read from the request parameter, not the form, and must be non-null when a
        // section id is passed.
        String formAction = request.getParameter("formAction");
        TmaBusinessInterface tm = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());

        boolean display = false;
        Long id;

        // With an id parameter the section comes from a list link: "CreateEdit" opens it for
        // update, while "Delete" and "Show" build a read-only display form.
        if (request.getParameter(THIS_ID) != null) {
            // VO selected from the returnPage:

            id = Long.decode(request.getParameter(THIS_ID));

            String returnPage = request.getParameter("ReturnPage");
            if (returnPage != null) {
                if (returnPage.equals("ReturnPageNone")) {
                    session.removeAttribute(THIS_EDIT_RETURN_PAGE);
                } else {
                    session.setAttribute(THIS_EDIT_RETURN_PAGE, returnPage);
                }
            }

            if (formAction.equalsIgnoreCase("CreateEdit")) {
                session.setAttribute("submitName", "update");
            }

            if (formAction.equalsIgnoreCase("Delete")) {
                session.setAttribute("submitName", "delete");

                display = true;
            }

            if (formAction.equalsIgnoreCase("Show")) {
                session.setAttribute("submitName", "show");

                display = true;
            }
        } else {
            // VO id taken from the session

            SectionVO vo_ = (SectionVO) session.getAttribute(THIS_VO);
            // Without an id parameter the section in the session is reloaded, as after an image
            // upload, and the return page saved as "oldReturnPage" is restored.
            id = vo_.getSectionId();

            request.getSession().setAttribute("submitName", "update");

            session.setAttribute(THIS_EDIT_RETURN_PAGE, session.getAttribute("oldReturnPage"));
        }

        // Relations to load with the section, comma separated; nested names such as
        // "Sectionimages.Smallimage" load them for each image, since the image list and form read
        // them.
        String tmp = "Arrayblock,DatadictionaryPerson,DatadictionaryCutter,DatadictionaryStorage,DatadictionaryMicrotometype,DatadictionaryParaffintype,DatadictionarySlidetype,"
                + "DatadictionaryCustomer,Sectionimages,Sectionimages.Smallimage,Sectionimages.Staining,Sectionimages.DatadictionaryCapturedBy,Sectionimages.DatadictionaryDyeingmethod";

        SectionVO vo = tm.findSectionById(id, tmp);

        SectionReportForm editForm = new SectionReportForm();

        // "Delete" and "Show" fill the form through setDisplayForm; other modes use the editable
        // setForm.
        if (display) {
            editForm.setDisplayForm(vo);
        } else {
            editForm.setForm(vo);
        }

        // The mode is copied to the form; in the session branch it may be null.
        editForm.setFormAction(formAction);

        session.setAttribute(THIS_SECTION_IMAGES, vo.getSectionimages());
        request.setAttribute(mapping.getAttribute(), editForm);
        // The loaded section is the one createEdit, addImage and deleteImage later take from the
        // session.
        session.setAttribute(THIS_VO, vo);

        // Selection lists are refreshed so the edit page can offer every choice.
        setSelectionlists(request, tm);

        return mapping.findForward("successViewEdit");
    }

    /**
     * View all results for the current section
     */
    public ActionForward viewResults(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        log.debug("viewResults: begin");

        HttpSession session = request.getSession();

        Long id;

        // Same id source as viewAlgorithms: request parameter first, then the session.
        if (request.getParameter(THIS_ID) != null) {
            id = Long.decode(request.getParameter(THIS_ID));
        } else {
            id = (Long) session.getAttribute(THIS_ID);
        }

        TmaBusinessInterface tm = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());

        // The section is loaded with its punches and their results, which the result report bean
        // lists.
        String tmp = "Punchs,Punchs.Results";
        SectionVO vo = tm.findSectionById(id, tmp);

        // A new result form with default columns carries the section's barcode and id for the
        // result page.
        ResultReportForm requestForm = new ResultReportForm();
        requestForm.setDefault();
        requestForm.setSectionbarcode(vo.getBarcodeId().toString());
        requestForm.setSectionId(id);

        int itemsPerPage = 25;

        // Same return-page rule, for the result list's own return page key.
        String returnPage = request.getParameter("ReturnPage");
        if (returnPage != null) {
            if (returnPage.equals("ReturnPageNone")) {
                request.getSession().removeAttribute(THIS_RESULT_RETURN_PAGE);
            } else {
                request.getSession().setAttribute(THIS_RESULT_RETURN_PAGE, returnPage);
            }
        }

        // Result bars and any stored result query are cleared so the result list starts
        // unfiltered.
        session.removeAttribute(THIS_RESULT_SHOW_DISPLAY_BAR);
        session.removeAttribute(THIS_RESULT_SHOW_QUERY_BAR);
        session.removeAttribute(THIS_RESULT_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);

        ResultReportService reportSB = null;

        // A new result report bean is filled from the section's punches instead of by running a
        // query; its page and item counts come from that list.
        reportSB = ResultReportServiceUtil.getHome().create();

        reportSB.setSectionResultIdList(vo.getPunchs());

        // Paging state uses the result prefix so it does not overwrite the section list's paging.
        session.setAttribute(THIS_RESULT_PAGE_INCUDE_PREFIX + "PageScrollingItemsPerPage", String.valueOf(itemsPerPage));
        session.setAttribute(THIS_RESULT_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage", "1");
        session.setAttribute(THIS_RESULT_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfPages", String.valueOf(((ReportBeanInterface) reportSB).getNumberOfPages()));
        session.setAttribute(THIS_RESULT_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfItems", String.valueOf(((ReportBeanInterface) reportSB).getNumberOfElements()));
        session.setAttribute(THIS_RESULT_REPORT, reportSB);
        session.setAttribute(THIS_RESULT_LIST, ((ReportBeanInterface) reportSB).getPage(1));
        // "DonorlistTyp" becomes "ResultlistSection" for the result page.
        session.setAttribute("DonorlistTyp", "ResultlistSection");

        // The section id is kept so viewResults and viewAlgorithms can run again without an id
        // parameter.
        session.setAttribute(THIS_ID, id);
        session.setAttribute("Sectionbarcode", vo.getBarcodeId().toString());

        // The result form is stored under the fixed name "ResultReportForm" instead of the
        // mapping's form name, so the section form in the session stays in place.
        session.setAttribute("ResultReportForm", requestForm);
        request.setAttribute("ResultReportForm", requestForm);

        return mapping.findForward("successViewResults");
    }

    static {
        // Sets the same key strings as the field initializers; static code runs in source order,
        // so this block runs last and its values win if the two ever differ.
        THIS_RETURN_PAGE = "sectionReportListReturnPage";
        THIS_PAGE_INCUDE_PREFIX = "sectionReportPageIncludePrefix";
        THIS_REPORT = "sectionReportReportBean";
        THIS_LIST = "sectionReportList";
        THIS_VO = "sectionReportVO";
        THIS_EDIT_RETURN_PAGE = "sectionReportEditReturnPage";
        THIS_ID = "sectionReportId";
        THIS_SHOW_DISPLAY_BAR = "sectionReportShowDisplayBar";
        THIS_SHOW_QUERY_BAR = "sectionReportShowQueryBar";
        THIS_SHARE_RETURN_PAGE = "SharingReturnPage";
        THIS_USER = WebConstantsGenerated.USER;

        THIS_SECTION_IMAGES = "SectionImagesArraylist";
        THIS_ARRAYBLOCK_ID = "sectionReportArrayblockId";
        THIS_RESULT_LIST = "resultReportList";
        THIS_RESULT_REPORT = "resultReportReportBean";
        THIS_RESULT_RETURN_PAGE = "resultReportListReturnPage";
        THIS_RESULT_PAGE_INCUDE_PREFIX = "resultReportPageIncludePrefix";
        THIS_RESULT_SHOW_DISPLAY_BAR = "resultReportShowDisplayBar";
        THIS_RESULT_SHOW_QUERY_BAR = "resultReportShowQueryBar";
        THIS_IMAGE_ID = "SectionImageID";
    }
}
