package at.ixdavan.genome.tma.web.actions;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.tma.DisplayDonor;
import at.ixdavan.genome.tma.TmaBusinessInterface;
import at.ixdavan.genome.tma.TmaServiceFactory;
import at.ixdavan.genome.tma.WebConstants;
import at.ixdavan.genome.tma.WebConstantsGenerated;
import at.ixdavan.genome.tma.ejb.report.DonorReportService;
import at.ixdavan.genome.tma.ejb.report.DonorReportServiceUtil;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.tma.ejb.vos.ArraypunchassociationVO;
import at.ixdavan.genome.tma.ejb.vos.DonorVO;
import at.ixdavan.genome.tma.ejb.vos.DonorimageVO;
import at.ixdavan.genome.tma.ejb.vos.SmallimageVO;
import at.ixdavan.genome.tma.ejb.vos.TissueVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;
import at.ixdavan.genome.tma.web.forms.DonorReportForm;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.utils.date.DateHandler;
import at.ixdavan.genome.utils.genericQuery.GenericQueryConstants;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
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

/**
 *  Action class for the donor report
 */
public class DonorReportAction extends LookupDispatchAction {

    /**  Request-session constant for the name of the donor image list */
    private static String THIS_DONOR_IMAGES = "DonorImagesArraylist";

    /**  Request-session constant for the name of the donor image id */
    private static String THIS_IMAGE_ID = "DonorImageId";

    /**  Request-session constant for the name of the return page */
    private static String THIS_RETURN_PAGE = "donorReportListReturnPage";

    /**  Request-session constant for the name of the page-include prefix */
    private static String THIS_PAGE_INCUDE_PREFIX = "donorReportPageIncludePrefix";

    /**  Request-session constant for the name of the report bean */
    private static String THIS_REPORT = "donorReportReportBean";

    /**  Request-session constant for the name of the report list */
    private static String THIS_LIST = "donorReportList";

    /**  Request-session constant for the name of the value object */
    private static String THIS_VO = "donorReportVO";

    /**  Request-session constant for the name of the return page after editing entities */
    private static String THIS_EDIT_RETURN_PAGE = "donorReportEditReturnPage";

    /**  Request-session constant for the name of the primary key */
    private static String THIS_ID = "donorReportId";

    /**  Request-session constant for the name of the tissue id */
    private static String THIS_TISSUE_ID = "donorReportTissueId";

    /**  Request-session constant for the name of the display bar flag */
    private static String THIS_SHOW_DISPLAY_BAR = "donorReportShowDisplayBar";

    /**  Request-session constant for the name of the query bar flag */
    private static String THIS_SHOW_QUERY_BAR = "donorReportShowQueryBar";

    /**  Request-session constant for the name of the return page after executing share entities command */
    private static String THIS_SHARE_RETURN_PAGE = "ShraringReturnPage";

    /**
     * Same key as the generated constant, so the user stored at login is found here.
     */
    private static String THIS_USER = WebConstantsGenerated.USER;

    /**
     *  Add an image
     *
     * @param  request                 The servlet request we are processing
     * @param  form                    The servlet form we are processing
     * @param  response                The servlet response we are creating
     * @param  mapping                 The ActionMapping used to select this instance
     * @return                         The action forward
     * @exception  Exception           On any failure
     */
    public ActionForward addImage(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        log.debug("AddImage");

        DonorReportForm requestForm = (DonorReportForm) form;

        // Catch current business service
        TmaBusinessInterface businessInterface = TmaServiceFactory
                .getInstance(ConnectionManager.getInstance().getJNDIProperties());

        // Unlike the New branch of createEdit, there is no null check: an upload is required here.
        String imagename = requestForm.getDonorimage().getFileName();
        byte[] image = requestForm.getDonorimage().getFileData();

        // set Donorimage
        DonorimageVO donImgVO_ = new DonorimageVO();
        donImgVO_.setDescription(requestForm.getImgdescr());
        donImgVO_.setImagename(imagename);
        donImgVO_.setImage(image);
        donImgVO_.setDatadictionaryCapturedBy(businessInterface.findDatadictionaryById(requestForm.getCapturedById(), ""));

        // set Smallimage
        SmallimageVO smallimageVO = businessInterface.createSmallimageVO(imagename, image);
        donImgVO_.setSmallimage(smallimageVO);

        // Relies on THIS_VO set by viewEdit. updateDonor persists the whole donor, including the
        // image just added.
        DonorVO donorVO = (DonorVO) request.getSession().getAttribute(THIS_VO);
        donorVO.addDonorimage(donImgVO_);
        businessInterface.updateDonor(donorVO);

        // set Attributes
        request.getSession().setAttribute("submitName", "update");
        request.getSession().setAttribute(THIS_DONOR_IMAGES, donorVO.getDonorimages());
        DonorReportForm editForm = new DonorReportForm();
        editForm.setForm(donorVO);
        request.setAttribute(mapping.getAttribute(), editForm);
        request.getSession().setAttribute(THIS_VO, donorVO);
        // ReturnPage
        request.getSession().setAttribute(THIS_EDIT_RETURN_PAGE, request.getSession().getAttribute("oldReturnPage"));

        return mapping.findForward("successViewEdit");
    }

    /**
     *  Performs query-related data manipulation.
     *
     * @param  request                 The servlet request we are processing
     * @param  form                    The servlet form we are processing
     * @param  response                The servlet response we are creating
     * @param  mapping                 The ActionMapping used to select this instance
     * @return                         The action forward
     * @exception  Exception           On any failure
     */
    public ActionForward addQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        log.debug("Adding query");

        // Get session
        HttpSession session = request.getSession();
        // Only hands the form kept in the session to the page. The query itself is edited by the
        // include.
        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));

        return mapping.findForward("success");
    }

    /**
     *  Change the scrolling size in the scrolling include.
     *
     * @param  request                 The servlet request we are processing
     * @param  form                    The servlet form we are processing
     * @param  response                The servlet response we are creating
     * @param  mapping                 The ActionMapping used to select this instance
     * @return                         The action forward
     * @exception  Exception           On any failure
     */
    public ActionForward changePageSize(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        log.debug("ScrollingSize");

        // Get session
        HttpSession session = request.getSession();

        DonorReportService reportSB = (DonorReportService) session.getAttribute(THIS_REPORT);
        // The page size is a String in the session, first set to "25" by findAll. A missing or
        // non-numeric value throws NumberFormatException.
        int pageSize = Integer.parseInt((String) session.getAttribute(THIS_PAGE_INCUDE_PREFIX
                + "PageScrollingItemsPerPage"));

        reportSB.setPageCount(pageSize);
        // After a page-size change the list restarts at page 1, and the page count is recomputed
        // from the new size.
        session.setAttribute(THIS_LIST, reportSB.getPage(1));
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfPages", String.valueOf(reportSB
                .getNumberOfPages()));
        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));

        return mapping.findForward("success");
    }

    /**  Class */
    static Class donorReportActionClass;
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError so the lookup can run
     * in the static initializer of log, where checked exceptions cannot be thrown.
     */
    static Class loadClass(String className) {
        try {
            return  Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**  Logging class */
    protected static Log log = LogFactory.getLog((donorReportActionClass == null ?
        (donorReportActionClass = loadClass("at.ixdavan.genome.tma.web.actions.DonorReportAction")) :
        donorReportActionClass));

    /**
     *  Create the entity with the POJO values
     *
     * @param  request                 The servlet request we are processing
     * @param  form                    The servlet form we are processing
     * @param  response                The servlet response we are creating
     * @param  mapping                 The ActionMapping used to select this instance
     * @return                         ActionForward (success or failure)
     * @exception  Exception           On any failure
     */
    public ActionForward createEdit(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        log.debug("CreateEdit: begin");

        DonorReportForm requestForm = (DonorReportForm) form;

        // Get session
        HttpSession session = request.getSession();
        // Catch current business service
        TmaBusinessInterface businessInterface = TmaServiceFactory
                .getInstance(ConnectionManager.getInstance().getJNDIProperties());
        // Ger user
        ExtendedUserVO userVO = (ExtendedUserVO) session.getAttribute(THIS_USER);

        Date date = null;

        // An empty or missing date leaves date null instead of failing in the parser.
        if ((requestForm.getDate() != null) && (requestForm.getDate().length() > 0)) {
            date = new Date(DateHandler.parseDate(requestForm.getDate()));
        }

        ActionForward forward;

        // CreateNew goes straight back to the new-item page with the entered tissue, without
        // saving.
        if (requestForm.getFormAction().equalsIgnoreCase("CreateNew")) {
            // go back to new (without validation - validation has already taken place)
            forward = newItem(mapping, form, request, response);
        } else if (requestForm.getFormAction().equalsIgnoreCase("AddImage")) {
            // Add image to the showed vo
            log.debug("AddImage");
            String returnPage = request.getParameter("ReturnPage");

            // Keeps the return page of the edit view under "oldReturnPage" before replacing it.
            // addImage and viewEdit put it back once the image step is done.
            String oldReturnPage = (String) session.getAttribute(THIS_EDIT_RETURN_PAGE);
            session.setAttribute("oldReturnPage", oldReturnPage);
            session.setAttribute(THIS_EDIT_RETURN_PAGE, returnPage);
            request.getSession().setAttribute("submitName", "addImage");
            DonorVO vo = (DonorVO) session.getAttribute(THIS_VO);
            // The donor in the session must have a person set, or this throws
            // NullPointerException.
            requestForm.setPerson(vo.getDatadictionaryPerson().getDatavalue());
            request.setAttribute(mapping.getAttribute(), requestForm);

            forward = mapping.findForward("successViewEdit");
        } else {
            forward = null;

            Long barcodeid = null;

            // An empty barcode field yields a null barcode. Non-numeric text throws
            // NumberFormatException.
            if ((requestForm.getBarcodeId() != null) && (requestForm.getBarcodeId().length() > 0)) {
                barcodeid = Long.valueOf(requestForm.getBarcodeId());
            }

            if (requestForm.getFormAction().equalsIgnoreCase("New")) {
                log.debug("Insert new Donor");

                // Check that the Barcode does not yet exist
                if (businessInterface.existDonorBarcode(barcodeid)) {
                    log.debug("Barcode already exsits: " + barcodeid);

                    ActionErrors errors = new ActionErrors();
                    errors.add("error", new ActionError("error.occurred"));
                    errors.add("barcode_", new ActionError("errors.barcodeExists"));

                    this.saveErrors(request, errors);

                    forward = mapping.findForward("failureNew");
                } else {
                    DonorVO vo = new DonorVO(null, date, userVO.getID(), barcodeid, requestForm.getCorecomment());

                    // A form without a tissue id falls back to the id newItem stored in the
                    // session on CreateID. If neither is set, findTissueById gets null.
                    Long id = requestForm.getTissueId();

                    if (id == null) {
                        id = (Long) session.getAttribute(THIS_TISSUE_ID);
                    }

                    vo.setTissue(businessInterface.findTissueById(id, ""));
                    vo.setDatadictionaryPerson(businessInterface.findDatadictionaryById(requestForm.getPersonId(), ""));

                    // set Donorimage (optional)
                    if (requestForm.getDonorimage() != null) {
                        String imagename = requestForm.getDonorimage().getFileName();
                        byte[] image = requestForm.getDonorimage().getFileData();

                        DonorimageVO donImgVO_ = new DonorimageVO();
                        donImgVO_.setDescription(requestForm.getImgdescr());
                        donImgVO_.setImagename(imagename);
                        donImgVO_.setImage(image);
                        donImgVO_.setSmallimage(businessInterface.createSmallimageVO(imagename, image));
                        // Add image to vo
                        vo.addDonorimage(donImgVO_);
                    }

                    // Reset the entered values of the form
                    requestForm.setDefault();

                    request.setAttribute(mapping.getAttribute(), requestForm);
                    session.setAttribute(mapping.getAttribute(), requestForm);

                    try {
                        businessInterface.addDonor(vo);
                    } catch (TmaGlobalException uex) {
                        ActionErrors errors = new ActionErrors();
                        errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(uex.getMessage()));
                        this.saveErrors(request, errors);
                        forward = mapping.findForward("failure");
                    }
                }
            }

            // The action checks are separate ifs, but equalsIgnoreCase on the same string lets at
            // most one of New, CreateEdit and Delete run.
            if (requestForm.getFormAction().equalsIgnoreCase("CreateEdit")) {
                log.debug("Update Donor");

                DonorVO oldVO = (DonorVO) session.getAttribute(THIS_VO);
                oldVO.setCorecomment(requestForm.getCorecomment());
                oldVO.setDatadictionaryPerson(businessInterface.findDatadictionaryById(requestForm.getPersonId(), ""));

                businessInterface.updateDonor(oldVO);
            }

            if (requestForm.getFormAction().equalsIgnoreCase("Delete")) {
                log.debug("Delete Donor");

                DonorVO oldVO = (DonorVO) session.getAttribute(THIS_VO);

                // The cast requires getDonorimages to return an ArrayList. Any other Collection
                // throws ClassCastException here.
                ArrayList images = (ArrayList) oldVO.getDonorimages();

                Iterator iterator = images.iterator();

                // Each donor image and then its small image are removed before the donor itself,
                // so no image row still points at a removed donor. Every image must have a
                // non-null small image.
                while (iterator.hasNext()) {
                    DonorimageVO imageVO = (DonorimageVO) iterator.next();
                    businessInterface.removeDonorimageById(imageVO.getDonorimageId());
                    businessInterface.removeSmallimageById(imageVO.getSmallimage().getSmallimageId());
                }

                businessInterface.removeDonorById(oldVO.getDonorId());
            }

            // submitQuery runs for New, CreateEdit and Delete alike, even after a failed insert,
            // so the session list is always rerun with the stored query before returning. Its
            // forward is used only when no failure forward was set above.
            ActionForward listForward = submitQuery(mapping, form, request, response);

            // forward is still null unless the barcode check or addDonor failed. That failure
            // forward wins over the list forward.
            if (forward == null) {
                forward = listForward;
            }
        }

        return forward;
    }

    /**
     *  Delete an image
     *
     * @param  request                 The servlet request we are processing
     * @param  form                    The servlet form we are processing
     * @param  response                The servlet response we are creating
     * @param  mapping                 The ActionMapping used to select this instance
     * @return                         The action forward
     * @exception  Exception           On any failure
     */
    public ActionForward deleteImage(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        log.debug("DeleteImage");

        // Catch current business service
        TmaBusinessInterface businessInterface = TmaServiceFactory
                .getInstance(ConnectionManager.getInstance().getJNDIProperties());

        DonorVO donorVO = (DonorVO) request.getSession().getAttribute(THIS_VO);

        // Long.decode also accepts a sign and a 0x, # or leading-0 prefix, so "010" is read as
        // octal 8. A missing parameter throws.
        Long id = Long.decode(request.getParameter(THIS_IMAGE_ID));

        // The image is loaded with its Smallimage before removal, because the small image id is
        // needed after the donor image row is gone.
        DonorimageVO imageVO = businessInterface.findDonorimageById(id,
                "Smallimage,DatadictionaryCapturedBy");

        businessInterface.removeDonorimageById(id);
        businessInterface.removeSmallimageById(imageVO.getSmallimage().getSmallimageId());

        // The donor in the session is kept in step with the database, so the edit page shows the
        // list without the deleted image.
        donorVO.removeDonorimage(imageVO);

        // set Attributes
        request.getSession().setAttribute("submitName", "update");
        request.getSession().setAttribute(THIS_DONOR_IMAGES, donorVO.getDonorimages());
        DonorReportForm editForm = new DonorReportForm();
        editForm.setForm(donorVO);
        request.setAttribute(mapping.getAttribute(), editForm);
        request.getSession().setAttribute(THIS_VO, donorVO);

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
     *  Performs query-related data manipulation.
     *
     * @param  request                 The servlet request we are processing
     * @param  form                    The servlet form we are processing
     * @param  response                The servlet response we are creating
     * @param  mapping                 The ActionMapping used to select this instance
     * @return                         The action forward
     * @exception  Exception           On any failure
     */
    public ActionForward deleteQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        log.debug("Delete query");

        // Get session
        HttpSession session = request.getSession();
        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));

        return mapping.findForward("success");
    }

    /**
     *  Reveals the display bar.
     *
     * @param  request                 The servlet request we are processing
     * @param  form                    The servlet form we are processing
     * @param  response                The servlet response we are creating
     * @param  mapping                 The ActionMapping used to select this instance
     * @return                         The action forward
     * @exception  Exception           On any failure
     */
    public ActionForward display(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        log.debug("Displaying display bar");

        DonorReportForm sessionForm = ((DonorReportForm) request.getSession().getAttribute(mapping.getAttribute()));

        request.setAttribute(mapping.getAttribute(), sessionForm);
        // The bar flags are tested by presence. display stores "true", and hide removes the
        // attribute instead of storing "false".
        request.getSession().setAttribute(THIS_SHOW_DISPLAY_BAR, "true");

        return mapping.findForward("success");
    }

    /**
     *  Opens the query bar.
     *
     * @param  request                 The servlet request we are processing
     * @param  form                    The servlet form we are processing
     * @param  response                The servlet response we are creating
     * @param  mapping                 The ActionMapping used to select this instance
     * @return                         The action forward
     * @exception  Exception           On any failure
     */
    public ActionForward displayQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        log.debug("Displaying query bar");

        DonorReportForm sessionForm = ((DonorReportForm) request.getSession().getAttribute(mapping.getAttribute()));

        // Get session
        HttpSession session = request.getSession();

        // Requires the report bean from findAll in the session. The include reads the fields and
        // operators under the prefixed names.
        DonorReportService reportSB = (DonorReportService) session.getAttribute(THIS_REPORT);
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.FIELDS,
                reportSB.getSearchableFields());
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.OPERATORS,
                reportSB.getOperators());

        request.setAttribute(mapping.getAttribute(), sessionForm);
        request.getSession().setAttribute(THIS_SHOW_QUERY_BAR, "true");

        return mapping.findForward("success");
    }

    /**
     *  Find all entities on the first page in a scrolling report
     *
     * @param  request                 The servlet request we are processing
     * @param  form                    The servlet form we are processing
     * @param  response                The servlet response we are creating
     * @param  mapping                 The ActionMapping used to select this instance
     * @return                         ActionForward (success)
     * @exception  Exception           On any failure
     */
    public ActionForward findAll(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        log.debug("findAll: begin");

        DonorReportForm requestForm = (DonorReportForm) form;
        // Reset the entered values of the form
        requestForm.setDefault();
        int itemsPerPage = 25;

        // Get session and user
        HttpSession session = request.getSession();
        ExtendedUserVO userVO = (ExtendedUserVO) session.getAttribute(THIS_USER);

        String returnPage = request.getParameter("ReturnPage");

        // "ReturnPageNone" clears the stored return page. A missing parameter leaves it as it was.
        if (returnPage != null) {
            if (returnPage.equals("ReturnPageNone")) {
                request.getSession().removeAttribute(THIS_RETURN_PAGE);
            } else {
                request.getSession().setAttribute(THIS_RETURN_PAGE, returnPage);
            }
        }

        // Closing both bars and dropping the saved query makes the next submit or sort start from
        // an empty query.
        session.removeAttribute(THIS_SHOW_DISPLAY_BAR);
        session.removeAttribute(THIS_SHOW_QUERY_BAR);
        session.removeAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);

        DonorReportService reportSB = null;
        // Each findAll creates a new report bean and replaces the one in the session, which drops
        // any earlier query, sorting or page size.
        reportSB = DonorReportServiceUtil.getHome().create();

        // call method on reportSB, get results, and put them in the session
        reportSB.executeQuery(null, userVO.getID());

        // The page count must be set before getNumberOfPages and getPage are read.
        reportSB.setPageCount(itemsPerPage);
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingItemsPerPage", String.valueOf(itemsPerPage));

        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage", "1");
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfPages", String.valueOf(reportSB
                .getNumberOfPages()));
        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfItems", String.valueOf(reportSB
                .getNumberOfElements()));

        session.setAttribute(THIS_REPORT, reportSB);
        session.setAttribute(THIS_LIST, reportSB.getPage(1));

        session.setAttribute("DonorlistTyp", "DonorlistAll");

        // Only the presence of the Query parameter matters. It opens the query bar at once, with
        // the fields and operators it needs.
        String query = request.getParameter("Query");
        if(query != null) {
            session.setAttribute(THIS_SHOW_QUERY_BAR, "true");
            session.setAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.FIELDS, reportSB.getSearchableFields());
            session.setAttribute(THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.OPERATORS, reportSB.getOperators());
        }

        // Also put it in the request for non-scrolling things like hidden variables.
        session.setAttribute(mapping.getAttribute(), requestForm);
        request.setAttribute(mapping.getAttribute(), requestForm);

        return mapping.findForward("success");
    }

    /**
     *  Fill the key=method map.
     *
     * @return    Map with keys and methods to be exeqqcuted for a respective action
     */
    protected Map getKeyMethodMap() {
        System.out.println("MAP");
        // Keys are message-resource keys. LookupDispatchAction matches the label of the pressed
        // button against their messages and calls the method named by the value. Each value needs
        // the public dispatch signature.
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
        map.put("action.viewImage", "viewImage");
        map.put("action.addImage", "addImage");
        map.put("action.deleteImage", "deleteImage");

        return  map;
    }

    /**
     *  Get a line for the tool tip on the image map.
     *
     * @param  description  Discription of the value (bold)
     * @param  value        Value for display
     * @return              The Tip line
     */
    private String getTipLine(String description, String value) {
        // Builds one HTML line for the image-map tooltip, for example ("Arrayblock", "B1") gives
        // "<B>Arrayblock:</B> B1<BR/>". The value is inserted as is.
        return  "<B>" + description + ":</B> " + value + "<BR/>";
    }

    /**
     *  Shows the current page of the scrolling report.
     *
     * @param  request                 The servlet request we are processing
     * @param  form                    The servlet form we are processing
     * @param  response                The servlet response we are creating
     * @param  mapping                 The ActionMapping used to select this instance
     * @return                         The action forward
     * @exception  Exception           On any failure
     */
    public ActionForward gotoPage(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        log.debug("Scrolling-GotoPage");

        // Get session
        HttpSession session = request.getSession();

        DonorReportService reportSB = (DonorReportService) session.getAttribute(THIS_REPORT);
        // The current page number is a String in the session, written by the scrolling include.
        // Next, previous and goto all read it here, so it must already hold the target page. A
        // missing value throws NumberFormatException.
        int page = Integer.parseInt((String) session.getAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage"));
        session.setAttribute(THIS_LIST, reportSB.getPage(page));

        request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));

        return mapping.findForward("success");
    }

    /**
     *  Hides the display bar.
     *
     * @param  request                 The servlet request we are processing
     * @param  form                    The servlet form we are processing
     * @param  response                The servlet response we are creating
     * @param  mapping                 The ActionMapping used to select this instance
     * @return                         The action forward
     * @exception  Exception           On any failure
     */
    public ActionForward hide(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        log.debug("Hiding display bar");

        DonorReportForm sessionForm = ((DonorReportForm) request.getSession().getAttribute(mapping.getAttribute()));

        request.setAttribute(mapping.getAttribute(), sessionForm);
        request.getSession().removeAttribute(THIS_SHOW_DISPLAY_BAR);

        return mapping.findForward("success");
    }

    /**
     *  Closes the query bar.
     *
     * @param  request                 The servlet request we are processing
     * @param  form                    The servlet form we are processing
     * @param  response                The servlet response we are creating
     * @param  mapping                 The ActionMapping used to select this instance
     * @return                         The action forward
     * @exception  Exception           On any failure
     */
    public ActionForward hideQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        log.debug("Hiding query bar");

        DonorReportForm sessionForm = ((DonorReportForm) request.getSession().getAttribute(mapping.getAttribute()));

        request.setAttribute(mapping.getAttribute(), sessionForm);
        request.getSession().removeAttribute(THIS_SHOW_QUERY_BAR);

        return mapping.findForward("success");
    }

    /**
     *  Create a new entity with empty values
     *
     * @param  request                 The servlet request we are processing
     * @param  form                    The servlet form we are processing
     * @param  response                The servlet response we are creating
     * @param  mapping                 The ActionMapping used to select this instance
     * @return                         ActionForward (success or failure)
     * @exception  Exception           On any failure
     */
    public ActionForward newItem(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        log.debug("New: begin");

        String returnPage = request.getParameter("ReturnPage");

        if (returnPage != null) {
            if (returnPage.equals("ReturnPageNone")) {
                request.getSession().removeAttribute(THIS_EDIT_RETURN_PAGE);
            } else {
                request.getSession().setAttribute(THIS_EDIT_RETURN_PAGE, returnPage);
            }
        }

        // Catch current business service
        TmaBusinessInterface businessInterface = TmaServiceFactory
                .getInstance(ConnectionManager.getInstance().getJNDIProperties());

        // Set the selection lists
        setSelectionlists(request, businessInterface);

        // set date
        java.util.Date today__ = new java.util.Date();
        Date today_ = new java.sql.Date(today__.getTime());
        // Today's date is offered as a String under "date" for the new-donor form.
        request.getSession().setAttribute("date", DateHandler.toString(today_));
        // set request form
        DonorReportForm requestForm = (DonorReportForm) form;

        // The action is read from the request parameter, not the form. A missing parameter means a
        // plain create with no tissue preselected.
        String formAction = request.getParameter("formAction");

        // If coming back from another page devision
        if (formAction == null) {
            log.debug("formAction == null");
            request.getSession().setAttribute("submitName", "create");
        } else {
            TissueVO tissue_ = null;

            // CreateID takes the tissue id from a request parameter and also stores it in the
            // session, where createEdit looks for it when the form has no tissue id.
            if (formAction.equalsIgnoreCase("CreateID")) {
                log.debug("formAction == ACTION_CREATE_ID");
                request.getSession().setAttribute("submitName", "createID");

                Long id = Long.decode(request.getParameter(THIS_TISSUE_ID));

                log.info(id);

                request.getSession().setAttribute(THIS_TISSUE_ID, id);

                tissue_ = businessInterface.findTissueById(id, "Topography,Morphology");
            }

            if (formAction.equalsIgnoreCase("CreateNew")) {
                log.debug("formAction == ACTION_CREATE_NEW");
                request.getSession().setAttribute("submitName", "createNEW");

                tissue_ = businessInterface.findTissueById(requestForm.getTissueId(), "Topography,Morphology");
            }

            // Reached only with formAction CreateID or CreateNew. Any other value leaves tissue_
            // null. The tissue must have a topography, a morphology and a non-null sample id.
            requestForm.setTissueId(tissue_.getTissueId());
            requestForm.setTopography(tissue_.getTopography().getTopography());
            requestForm.setMorphology(tissue_.getMorphology().getMorphology());
            requestForm.setSampleId((tissue_.getSampleId()).toString());
            request.setAttribute(mapping.getAttribute(), requestForm);
            request.getSession().setAttribute(mapping.getAttribute(), requestForm);
        }

        return mapping.findForward("successViewEdit");
    }

    /**
     *  Performs query-related data manipulation.
     *
     * @param  request                 The servlet request we are processing
     * @param  form                    The servlet form we are processing
     * @param  response                The servlet response we are creating
     * @param  mapping                 The ActionMapping used to select this instance
     * @return                         The action forward
     * @exception  Exception           On any failure
     */
    public ActionForward resetQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        log.debug("Reset query");

        // Get session
        HttpSession session = request.getSession();

        java.util.Collection query = (Collection) request.getSession().getAttribute(
                THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);

        DonorReportService reportSB = (DonorReportService) session.getAttribute(THIS_REPORT);

        UserVO userVO = (UserVO) session.getAttribute(THIS_USER);

        // Reruns the stored query, unchanged, and returns to page 1 with fresh page and item
        // counts.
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
     *  Scrolls the contents to the next page
     *
     * @param  request                 The servlet request we are processing
     * @param  form                    The servlet form we are processing
     * @param  response                The servlet response we are creating
     * @param  mapping                 The ActionMapping used to select this instance
     * @return                         The action forward
     * @exception  Exception           On any failure
     */
    public ActionForward scrollNextPage(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        log.debug("ScrollingNext");

        // The page change itself is not done here. It reads the page number already in the
        // session, exactly as gotoPage does.
        return gotoPage(mapping, form, request, response);
    }

    /**
     *  Scrolls the contents to the previous page
     *
     * @param  request                 The servlet request we are processing
     * @param  form                    The servlet form we are processing
     * @param  response                The servlet response we are creating
     * @param  mapping                 The ActionMapping used to select this instance
     * @return                         The action forward
     * @exception  Exception           On any failure
     */
    public ActionForward scrollPreviousPage(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        log.debug("ScrollingPrevious");

        // Same as scrollNextPage: the scrolling include has already written the target page into
        // the session.
        return gotoPage(mapping, form, request, response);
    }

    /**
     *  Puts the tissue and person selection lists into the session.
     *
     * @param request            The servlet request we are processing
     * @param businessInterface  The business service to read the lists from
     * @throws Exception         On any failure
     */
    private void setSelectionlists(HttpServletRequest request, TmaBusinessInterface businessInterface)
            throws Exception {
        Collection tissues_ = businessInterface.findAllTissues("");
        Collection persons_ = businessInterface.findAllPersons();
        // Both lists go into the session, not the request, so they survive the redirects between
        // edit pages.
        request.getSession().setAttribute(WebConstants.DONOR_TISSUE_ARRAYLIST, tissues_);
        request.getSession().setAttribute(WebConstants.DONOR_PERSON_ARRAYLIST, persons_);
    }

    /**
     *  Sorts the elements in the query list by data table column
     *
     * @param  request                 The servlet request we are processing
     * @param  form                    The servlet form we are processing
     * @param  response                The servlet response we are creating
     * @param  mapping                 The ActionMapping used to select this instance
     * @return                         The action forward
     * @exception  Exception           On any failure
     */
    public ActionForward sort(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        log.debug("Sorting");

        // Get parameters
        HttpSession session = request.getSession();
        String paramName = request.getParameter("column");

        DonorReportForm sessionForm = ((DonorReportForm) request.getSession().getAttribute(mapping.getAttribute()));

        UserVO userVO = (UserVO) session.getAttribute(THIS_USER);

        // The old list is dropped before the query is rerun, so the page only ever shows a list
        // from the new sort.
        session.removeAttribute(THIS_LIST);

        DonorReportService reportSB = (DonorReportService) session.getAttribute(THIS_REPORT);
        DatabaseTableField databaseTableField = reportSB.getDatabaseTableField(paramName);

        java.util.Collection query = (Collection) request.getSession().getAttribute(
                THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);
        // query is the collection held in the session, not a copy, so add puts the arrayblock
        // condition into the stored query itself. A null query is replaced by a new Vector holding
        // only that condition.
        if(reportSB.getArrayblockQuery() != null) {
            if(query != null) {
                query.add(reportSB.getArrayblockQuery());
            }
            else {
                Vector vec = new Vector();
                vec.add(reportSB.getArrayblockQuery());
                query = vec;
            }
        }
        // The sort column is passed with the query. The number of pages and items is not
        // rewritten, because sorting does not change the result set.
        reportSB.executeQuery(query, userVO.getID(), databaseTableField);

        session.setAttribute(THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage", "1");
        session.setAttribute(THIS_LIST, reportSB.getPage(1));
        request.setAttribute(mapping.getAttribute(), sessionForm);
        return mapping.findForward("success");
    }

    /**
     *  Performs query-related data manipulation.
     *
     * @param  request                 The servlet request we are processing
     * @param  form                    The servlet form we are processing
     * @param  response                The servlet response we are creating
     * @param  mapping                 The ActionMapping used to select this instance
     * @return                         The action forward
     * @exception  Exception           On any failure
     */
    public ActionForward submitQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        log.debug("Submit query");

        // Get session
        HttpSession session = request.getSession();
        java.util.Collection query = (Collection) request.getSession().getAttribute(
                THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY);

        DonorReportService reportSB = (DonorReportService) session.getAttribute(THIS_REPORT);

        UserVO userVO = (UserVO) session.getAttribute(THIS_USER);

        // Without a report bean in the session, for example when the user has not listed donors
        // yet, findAll builds one and lists everything.
        if (reportSB != null) {
            log.debug("executeQuery");
            // Same merge as in sort. A non-null stored query gets the arrayblock condition added
            // in place, and a null one becomes a Vector holding only it.
            if(reportSB.getArrayblockQuery() != null) {
                if(query != null) {
                    query.add(reportSB.getArrayblockQuery());
                }
                else {
                    Vector vec = new Vector();
                    vec.add(reportSB.getArrayblockQuery());
                    query = vec;
                }
            }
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
        } else {
            return findAll(mapping, form, request, response);
        }
    }

    /**
     *  Switches the displayed columns between all and default
     *
     * @param  request                 The servlet request we are processing
     * @param  form                    The servlet form we are processing
     * @param  response                The servlet response we are creating
     * @param  mapping                 The ActionMapping used to select this instance
     * @return                         The action forward
     * @exception  Exception           On any failure
     */
    public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        log.debug("Updating tables");
        System.out.print("Updating");

        // Get session
        HttpSession session = request.getSession();
        DonorReportForm requestForm = (DonorReportForm) form;

        String formAction = requestForm.getFormAction();

        // display_all shows every column. display_default, or an empty or missing action, returns
        // to the default columns.
        if (formAction != null && formAction.length() > 0) {
            if (formAction.equalsIgnoreCase("display_all")) {
                requestForm.setAll();
            }

            if (formAction.equalsIgnoreCase("display_default")) {
                requestForm.setDefault();
            }
        } else {
            requestForm.setDefault();
        }

        // The arrayblock name is only copied into the form when the session holds one.
        if (request.getSession().getAttribute("ArrayblockName") != null) {
            requestForm.setArrayblockname((String) request.getSession().getAttribute("ArrayblockName"));
        }

        request.setAttribute(mapping.getAttribute(), requestForm);
        session.setAttribute(mapping.getAttribute(), requestForm);

        return mapping.findForward("success");
    }

    /**
     *  View an entity in a editable way
     *
     * @param  request                 The servlet request we are processing
     * @param  form                    The servlet form we are processing
     * @param  response                The servlet response we are creating
     * @param  mapping                 The ActionMapping used to select this instance
     * @return                         The action forward
     * @exception  Exception           On any failure
     */
    public ActionForward viewEdit(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        log.debug("ViewEdit");

        // Get and set details
        HttpSession session = request.getSession();
        DonorReportForm requestForm = (DonorReportForm) form;

        TmaBusinessInterface businessInterface = TmaServiceFactory
                .getInstance(ConnectionManager.getInstance().getJNDIProperties());

        String formAction = request.getParameter("formAction");
        DonorVO vo;

        DonorReportForm editForm = new DonorReportForm();

        // If coming from a list
        if (request.getParameter(THIS_ID) != null) {
            Long id = Long.decode(request.getParameter(THIS_ID));

            // Get the donor
            vo = businessInterface.findDonorById(id,
                    "Tissue,Tissue.Topography,Tissue.Morphology,"
                    + "DatadictionaryPerson,Donorimages,Donorimages.Smallimage,Donorimages.DatadictionaryCapturedBy,Arrayblocks,Arraypunchassociations");

            // Check the type of edit
            if (formAction.equalsIgnoreCase("CreateEdit")) {
                request.getSession().setAttribute("submitName", "update");
            }

            if (formAction.equalsIgnoreCase("Delete")) {
                request.getSession().setAttribute("submitName", "delete");
                editForm.setPerson(vo.getDatadictionaryPerson().getDatavalue());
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
        } else {
            // Without THIS_ID the call returns from the add-image step. The donor is taken from
            // the session, and the return page saved by createEdit is put back.
            System.out.println("Return Add Image");
            // Adding image vie AddImage on the page
            vo = (DonorVO) session.getAttribute(THIS_VO);
            request.getSession().setAttribute("submitName", "update");
            // Restore old returnpage

            session.setAttribute(THIS_EDIT_RETURN_PAGE, session.getAttribute("oldReturnPage"));
        }

        editForm.setForm(vo);
        editForm.setFormAction(formAction);
        request.setAttribute(mapping.getAttribute(), editForm);
        request.getSession().setAttribute(THIS_DONOR_IMAGES, vo.getDonorimages());

        // The donor stays in the session under THIS_VO for the later addImage, deleteImage and
        // createEdit calls, which all read it from there.
        session.setAttribute(THIS_VO, vo);
        setSelectionlists(request,businessInterface);

        return mapping.findForward("successViewEdit");
    }

    /**
     *  View the donor image with its punches and the matching image map
     *
     * @param  request                 The servlet request we are processing
     * @param  form                    The servlet form we are processing
     * @param  response                The servlet response we are creating
     * @param  mapping                 The ActionMapping used to select this instance
     * @return                         The action forward
     * @exception  Exception           On any failure
     */
    public ActionForward viewImage(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        log.debug("viewImage: begin");

        HttpSession session = request.getSession();

        Long id;

        // The id parameter wins. Without it the id is taken from the session, and a missing value
        // there passes null to findDonorById.
        if (request.getParameter(THIS_ID) != null) {
            id = Long.decode(request.getParameter(THIS_ID));
        } else {
            id = (Long) session.getAttribute(THIS_ID);
        }

        TmaBusinessInterface businessInterface = TmaServiceFactory
                .getInstance(ConnectionManager.getInstance().getJNDIProperties());

        // Get the punch(es) for that donor
        String value_tree = "Arraypunchassociations," + "Arraypunchassociations.Arrayblock,"
                + "Arraypunchassociations.Arrayblock.Arraytype";
        DonorVO dvo = businessInterface.findDonorById(id, value_tree);
        Collection apvo_coll = dvo.getArraypunchassociations();
        // The array is sized to the collection so that toArray fills this instance instead of
        // allocating another one.
        ArraypunchassociationVO[] apvos = new ArraypunchassociationVO[apvo_coll.size()];
        log.debug("Punches for donor " + id + ": " + apvos.length);
        System.err.println("Punches for donor " + id + ": " + apvos.length);
        apvo_coll.toArray(apvos);

        DisplayDonor.PunchInfo[] punches = new DisplayDonor.PunchInfo[apvos.length];
        String[] tool_tips = new String[apvos.length];
        ArrayblockVO abvo = null;

        // punches and tool_tips are parallel arrays. Index i of both describes the same punch, and
        // the image map pairs them by position.
        for (int i = 0; i < punches.length; i++) {
            // Get the arrayblock
            abvo = apvos[i].getArrayblock();
            System.err.println("Arrayblock: " + abvo);
            punches[i] = new DisplayDonor.PunchInfo(apvos[i].getCorex(),
                    apvos[i].getCorey(),
                    apvos[i].getCoreindex(),
                    abvo.getArraytype().getCorediameter());
            // Each tooltip is three concatenated lines: arrayblock name, then "col/row", then
            // punch index. For col 3, row 5 the middle line reads "Array position: 3/5".
            tool_tips[i] = getTipLine("Arrayblock", abvo.getName());
            tool_tips[i] += getTipLine("Array position", apvos[i].getCol() + "/" + apvos[i].getRow());
            tool_tips[i] += getTipLine("Punch index", apvos[i].getCoreindex().toString());
        }

        // Get the original image from the database
        Long small_image_id = Long.decode(request.getParameter("ImageID"));

        SmallimageVO svo = businessInterface.findSmallimageById(small_image_id, "");

        DisplayDonor dd = new DisplayDonor();
        // The scale factor must be non-null. It is applied to the stored small image when the
        // punches are drawn.
        String image_name = dd.getDonorImageWithPunches(svo.getImage(),
                punches,
                svo.getScalefactor().doubleValue());

        String image_map = dd.getImageMap(tool_tips, 120);

        // Put the barcode, image path and image map in the session
        session.setAttribute("DonorBarcode", dvo.getBarcodeId().toString());
        session.setAttribute("ImagePath", image_name);
        session.setAttribute("ImageMap", image_map);

        return mapping.findForward("successViewImage");
    }
}
