/*
 * Backs a Struts antibody report screen. It offers a paged, queryable list of antibodies, a
 * create, edit and delete form, and the adding and removing of antigens on one antibody.
 * LookupDispatchAction turns each submitted button label into one of these public methods through
 * getKeyMethodMap, and the methods share state only through the HTTP session, under the keys set
 * in the static block. findAll creates the AntibodyReportService, runs the user's query and stores
 * the service, the first page and the paging counters, which the scrolling, sorting and query
 * methods read back. viewEdit puts one antibody into the session, and addAntigen, deleteAntigen
 * and createEdit then work on that stored object and write changes through TmaBusinessInterface.
 */
package at.ixdavan.genome.tma.web.actions;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.tma.TmaBusinessInterface;
import at.ixdavan.genome.tma.TmaServiceFactory;
import at.ixdavan.genome.tma.WebConstants;
import at.ixdavan.genome.tma.WebConstantsGenerated;
import at.ixdavan.genome.tma.ejb.report.AntibodyReportService;
import at.ixdavan.genome.tma.ejb.report.AntibodyReportServiceUtil;
import at.ixdavan.genome.tma.ejb.vos.AntibodyVO;
import at.ixdavan.genome.tma.ejb.vos.AntigenVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;
import at.ixdavan.genome.tma.web.forms.AntibodyReportForm;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.utils.genericQuery.GenericQueryConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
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

public class AntibodyReportAction
    extends LookupDispatchAction
{
    /**
     * Holds the Class used to name the logger; the ternary fills it through loadClass the first
     * time the log field is initialised.
     */
    static                                   Class antibodyReportActionClass;
    protected static                         Log log =
        LogFactory.getLog(
            antibodyReportActionClass == null ? (antibodyReportActionClass = loadClass( "at.ixdavan.genome.tma.web.actions.AntibodyReportAction" )) : antibodyReportActionClass );

    /**
     * Names of session attributes, all assigned in the static block below. Every method here reads
     * and writes shared state only through these keys, so renaming one breaks the hand-off between
     * methods and the pages that read the same attributes.
     */
    private static String THIS_ANTIGENID;
    private static String THIS_ANTIGENS;
    private static String THIS_EDIT_RETURN_PAGE;
    private static String THIS_ID;
    private static String THIS_LIST;
    private static String THIS_PAGE_INCUDE_PREFIX;
    private static String THIS_REPORT;
    private static String THIS_RETURN_PAGE;
    private static String THIS_SHARE_RETURN_PAGE;
    private static String THIS_SHOW_DISPLAY_BAR;
    private static String THIS_SHOW_QUERY_BAR;
    private static String THIS_USER;
    private static String THIS_VO;

    static
    {
        THIS_RETURN_PAGE =  "antibodyReportListReturnPage";
        THIS_PAGE_INCUDE_PREFIX = "antibodyReportPageIncludePrefix";
        THIS_REPORT = "antibodyReportReportBean";
        THIS_LIST = "antibodyReportList";
        THIS_VO = "antibodyReportVO";
        THIS_EDIT_RETURN_PAGE = "antibodyReportEditReturnPage";
        THIS_ID = "antibodyReportId";
        THIS_SHOW_DISPLAY_BAR = "antibodyReportShowDisplayBar";
        THIS_SHOW_QUERY_BAR = "antibodyReportShowQueryBar";
        THIS_SHARE_RETURN_PAGE = "ShraringReturnPage";
        // The user and antigen-list keys come from shared constants rather than local strings, so
        // this action finds the objects that other code stores under the same names.
        THIS_USER = WebConstantsGenerated.USER;
        THIS_ANTIGENS = WebConstants.ANTIBODY_ANTIGEN_ARRAYLIST;
        THIS_ANTIGENID = WebConstants.ANTIBODY_ANTIGEN_ID;
    }

    /**
     * Adds the antigen chosen in the form to the antibody that viewEdit stored in the session,
     * then persists the whole antibody. If that antibody already lists an antigen with the same
     * id, nothing is changed and the failureAddAntigen forward is taken with field errors.
     */
    public ActionForward addAntigen( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws Exception
    {
        log.debug( "AddAntigen" );
        AntibodyReportForm requestForm = (AntibodyReportForm) form;
        TmaBusinessInterface businessInterface = TmaServiceFactory.getInstance( ConnectionManager.getInstance().getJNDIProperties() ); 
        Long antigenID = requestForm.getAntigenId();
        System.out.println("antigenID: "+antigenID);

        AntibodyVO antibodyVO = (AntibodyVO) request.getSession().getAttribute( THIS_VO );
        boolean antigenexsits = false;
        // Linear scan comparing ids with equals, since they are Long objects. For example, with
        // stored antigens 3 and 7 and form id 7, the loop breaks on the second element and the
        // error branch runs.
        Iterator iter = antibodyVO.getAntigens().iterator();
        while (iter.hasNext()){
            Long id=((AntigenVO)iter.next()).getAntigenId();
            System.out.println(id);
            if (id.equals(antigenID)){
                antigenexsits = true;
                System.out.println("found Antigen!");
                break;
            }
        }
        if (!antigenexsits){
            // The antigen is loaded by id so the object added carries its stored data;
            // updateAntibody then writes the antibody with its enlarged antigen list.
            AntigenVO antigenVO = businessInterface.findAntigenById(antigenID,"");
            antibodyVO.addAntigen(antigenVO);
            businessInterface.updateAntibody(antibodyVO);
            // Puts the edit view in update mode, the same value viewEdit sets for a CreateEdit
            // request.
            request.getSession().setAttribute( "submitName", "update" );
            
            // The antigen list is published separately from the antibody so the part of the page
            // that lists antigens shows the one just added.
            request.getSession().setAttribute( THIS_ANTIGENS, antibodyVO.getAntigens() );
            // A fresh form filled from the updated antibody replaces the submitted one under the
            // mapping's form attribute, so the edit view renders the saved state.
            AntibodyReportForm editForm = new AntibodyReportForm();
            editForm.setForm( antibodyVO );
            request.setAttribute( mapping.getAttribute(), editForm );
            request.getSession().setAttribute( THIS_VO, antibodyVO );

            // ReturnPage convention used across this class: an absent parameter leaves the stored
            // return page as it is, "ReturnPageNone" clears it, and any other value replaces it.
            String returnPage = request.getParameter( "ReturnPage" );

            if ( returnPage != null )
            {
                if ( returnPage.equals( "ReturnPageNone" ) )
                {
                    request.getSession().removeAttribute( THIS_EDIT_RETURN_PAGE );
                }
                else
                {
                    request.getSession().setAttribute( THIS_EDIT_RETURN_PAGE, returnPage );
                }
            }
            return mapping.findForward( "successViewEdit" );
            
        } else {
            log.info("Antigen already exsits");
            // Two errors are saved: a general one and one keyed to the antigenId_ property, so the
            // page can show the message beside that input.
            ActionErrors errors = new ActionErrors();
            errors.add( "error", new ActionError( "error.occurred" ) );
            errors.add( "antigenId_", new ActionError( "errors.antigenExists" ) );
            saveErrors( request, errors );
            return mapping.findForward( "failureAddAntigen" );
        }
    }

    /**
     * Changes no query state; it only copies the form kept in the session into the request so the
     * list re-renders with the current display settings.
     */
    public ActionForward addQuery( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws Exception
    {
        log.debug( "Adding query" );

        HttpSession session = request.getSession();

        request.setAttribute( mapping.getAttribute(), session.getAttribute( mapping.getAttribute() ) );

        return mapping.findForward( "success" );
    }

    /**
     * Reads the new page size from the session as a string, so the page must have stored a number
     * there; Integer.parseInt throws NumberFormatException on null or non-numeric text. The
     * service is repaged, the first page becomes the current list and the page count is refreshed.
     */
    public ActionForward changePageSize( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws Exception
    {
        log.debug( "ScrollingSize" );

        HttpSession session = request.getSession();
        AntibodyReportService reportSB = (AntibodyReportService) session.getAttribute( THIS_REPORT );
        int pageSize = Integer.parseInt( (String) session.getAttribute( THIS_PAGE_INCUDE_PREFIX +
           "PageScrollingItemsPerPage" ) );
        reportSB.setPageCount( pageSize );
        session.setAttribute( THIS_LIST, reportSB.getPage( 1 ) );
        session.setAttribute( THIS_PAGE_INCUDE_PREFIX +
           "PageScrollingNumberOfPages",
           String.valueOf( reportSB.getNumberOfPages() ) );
        request.setAttribute( mapping.getAttribute(), session.getAttribute( mapping.getAttribute() ) );

        return mapping.findForward( "success" );
    }

    /**
     * Resolves a class by name, used to obtain the logger.
     */
    static Class loadClass( final String className )
    {
        try
        {
            return Class.forName( className );
        }
        catch ( ClassNotFoundException notFound )
        {
            // Turns the checked exception into an Error because this method runs from a static
            // field initializer, where checked exceptions cannot be thrown.
            throw new NoClassDefFoundError( notFound.getMessage() );
        }
    }

    /**
     * Branches on the form's action, compared case-insensitively. "AddAntigen" only shows the edit
     * view for the stored antibody. "New" creates an antibody, "CreateEdit" updates its scalar
     * fields and "Delete" removes it; after these, or after any other action value, the list is
     * rebuilt through submitQuery so it reflects the change.
     */
    public ActionForward createEdit( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws Exception
    {
        log.debug( "CreateEdit: begin" );

        AntibodyReportForm requestForm = (AntibodyReportForm) form;
        HttpSession session = request.getSession();
        TmaBusinessInterface businessInterface = TmaServiceFactory.getInstance( ConnectionManager.getInstance().getJNDIProperties() ); 
        ExtendedUserVO userVO = (ExtendedUserVO) session.getAttribute( THIS_USER );

        if(requestForm.getFormAction().equalsIgnoreCase("AddAntigen")){
            log.debug( "display AddAntigen" );
            String returnPage = request.getParameter( "ReturnPage" );
            // The current edit return page is kept under oldReturnPage before being overwritten,
            // so viewEdit's path without an id can restore it after the antigen is added.
            String oldReturnPage = (String) session.getAttribute( THIS_EDIT_RETURN_PAGE );
            session.setAttribute( "oldReturnPage", oldReturnPage );
            session.setAttribute( THIS_EDIT_RETURN_PAGE, returnPage );
            request.getSession().setAttribute( "submitName", "addAntigen" );
            
            AntibodyVO vo = (AntibodyVO) session.getAttribute( this.THIS_VO );

            // setDisplayForm is used here, as for Delete and Show in viewEdit, while update paths
            // use setForm.
            requestForm.setDisplayForm( vo );
            request.setAttribute( mapping.getAttribute(), requestForm );
            
            return mapping.findForward( "successViewEdit" );
            
        }else{
            if(requestForm.getFormAction().equalsIgnoreCase("New")){
                
                // The new antibody is built with a null id and exactly one antigen, the one chosen
                // in the form; further antigens go through addAntigen.
                AntibodyVO vo = new AntibodyVO(null, requestForm.getAntibodyname(), requestForm.getClonenumber());
                ArrayList antigen = new ArrayList();
                antigen.add(businessInterface.findAntigenById(requestForm.getAntigenId(),""));
                vo.setAntigens(antigen);
                // Company, Ig type, species and type are each resolved from the form's ids into
                // dictionary objects before the antibody is saved.
                vo.setDatadictionaryCompany(businessInterface.findDatadictionaryById(requestForm.getCompanyId(),""));
                vo.setDatadictionaryIgtype(businessInterface.findDatadictionaryById(requestForm.getIgtypeId(),""));
                vo.setDatadictionarySpecies(businessInterface.findDatadictionaryById(requestForm.getSpeciesId(),""));
                vo.setDatadictionaryType(businessInterface.findDatadictionaryById(requestForm.getTypeId(),""));
                try {
                    businessInterface.addAntibody(vo);
                } catch ( TmaGlobalException uex ) {
                    ActionErrors errors = new ActionErrors();
                    errors.add( ActionErrors.GLOBAL_ERROR, new ActionError( uex.getMessage() ) );
                    saveErrors(request, errors);
                    return mapping.findForward("failureNew");
                }   
            }else if(requestForm.getFormAction().equalsIgnoreCase("CreateEdit")){
                // The update works on the id of the antibody stored in the session and passes only
                // ids and scalar values. Its antigen list is not changed here; addAntigen and
                // deleteAntigen handle that.
                AntibodyVO oldVO = (AntibodyVO) session.getAttribute( THIS_VO );
                try {
                    businessInterface.updateAntibodyData(oldVO.getAntibodyId(),
                                                         requestForm.getAntibodyname(),
                                                         requestForm.getClonenumber(),
                                                         requestForm.getTypeId(),
                                                         requestForm.getCompanyId(),
                                                         requestForm.getSpeciesId(),
                                                         requestForm.getIgtypeId());
                } catch ( TmaGlobalException uex ) {
                    // An update failure reports only the generic error.occurred message, unlike
                    // the New branch, which surfaces the exception message.
                    ActionErrors errors = new ActionErrors();
                    errors.add( "error", new ActionError( "error.occurred" ) );
                    saveErrors(request, errors);
                    return mapping.findForward("failureNew");
                }
                
                
            }else if(requestForm.getFormAction().equalsIgnoreCase("Delete")){
                AntibodyVO oldVO = (AntibodyVO) session.getAttribute( THIS_VO );
                businessInterface.removeAntibodyById(oldVO.getAntibodyId());
            }
            // Re-runs the stored query; if no report service is in the session yet, submitQuery
            // falls back to findAll.
            return submitQuery( mapping, form, request, response );
            
        }

    }


    /**
     * Removes one antigen from the antibody stored in the session and persists the antibody. It
     * then rebuilds the edit view the same way addAntigen does.
     */
    public ActionForward deleteAntigen( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws Exception
    {
        log.debug( "Delete Antigen" );
        
        TmaBusinessInterface businessInterface = TmaServiceFactory.getInstance( ConnectionManager.getInstance().getJNDIProperties() );
        
        AntibodyVO antibodyVO = (AntibodyVO) request.getSession().getAttribute( THIS_VO );
        // Long.decode also accepts hex with 0x and octal with a leading zero, so "010" yields 8
        // while "10" yields 10. Non-numeric text throws NumberFormatException.
        Long id = Long.decode( request.getParameter( THIS_ANTIGENID ) );
        // The antigen is loaded by id so the object handed to removeAntigen comes from the store
        // rather than from request data.
        AntigenVO antigenVO = businessInterface.findAntigenById(id,"");
        antibodyVO.removeAntigen(antigenVO);
        businessInterface.updateAntibody(antibodyVO);
        request.getSession().setAttribute( "submitName", "update" );
        
        // Republishes the shortened antigen list and the antibody so the edit view and later
        // antigen actions see the removal.
        request.getSession().setAttribute( THIS_ANTIGENS, antibodyVO.getAntigens() );
        AntibodyReportForm editForm = new AntibodyReportForm();
        editForm.setForm( antibodyVO );
        request.setAttribute( mapping.getAttribute(), editForm );
        request.getSession().setAttribute( THIS_VO, antibodyVO );

        String returnPage = request.getParameter( "ReturnPage" );

        if ( returnPage != null )
        {
            if ( returnPage.equals( "ReturnPageNone" ) )
            {
                request.getSession().removeAttribute( THIS_EDIT_RETURN_PAGE );
            }
            else
            {
                request.getSession().setAttribute( THIS_EDIT_RETURN_PAGE, returnPage );
            }
        }
        return mapping.findForward( "successViewEdit" );
    }

    /**
     * Like addQuery, this only carries the session form into the request; the stored query
     * collection is not changed here.
     */
    public ActionForward deleteQuery( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws Exception
    {
        log.debug( "Delete query" );

        HttpSession session = request.getSession();

        request.setAttribute( mapping.getAttribute(), session.getAttribute( mapping.getAttribute() ) );

        return mapping.findForward( "success" );
    }

    /**
     * Sets the flag that shows the display bar; hide removes it and findAll clears it when a fresh
     * listing starts.
     */
    public ActionForward display( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws Exception
    {
        log.debug( "Displaying display bar" );

        AntibodyReportForm sessionForm = (AntibodyReportForm)
        request.getSession().getAttribute( mapping.getAttribute() );

        request.setAttribute( mapping.getAttribute(), sessionForm );
        request.getSession().setAttribute( THIS_SHOW_DISPLAY_BAR, "true" );

        return mapping.findForward( "success" );
    }

    /**
     * Publishes the report service's searchable fields and operators under prefixed keys for the
     * query bar, then sets that bar's flag. It needs the service that findAll stored in the
     * session.
     */
    public ActionForward displayQuery( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws Exception
    {
        log.debug( "Displaying query bar" );

        AntibodyReportForm sessionForm = (AntibodyReportForm)
        request.getSession().getAttribute( mapping.getAttribute() );
        HttpSession session = request.getSession();
        AntibodyReportService reportSB = (AntibodyReportService) session.getAttribute( THIS_REPORT );
        session.setAttribute( THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.FIELDS, reportSB.getSearchableFields() );
        session.setAttribute( THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.OPERATORS, reportSB.getOperators() );
        request.setAttribute( mapping.getAttribute(), sessionForm );
        request.getSession().setAttribute( THIS_SHOW_QUERY_BAR, "true" );

        return mapping.findForward( "success" );
    }

    /**
     * Starts a fresh listing. It resets the form to default columns, clears the display and query
     * bar flags and the stored query, creates a new report service through its EJB home and runs
     * an unfiltered query for the session user. The service, the first page and the paging
     * counters then go into the session for the other methods.
     */
    public ActionForward findAll( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws Exception
    {
        log.debug( "findAll: begin" );

        AntibodyReportForm requestForm = (AntibodyReportForm) form;
        requestForm.setDefault();

        // A fixed page size of 25 is applied at every fresh listing; changePageSize can alter it
        // afterwards.
        int itemsPerPage = 25;

        HttpSession session = request.getSession();
        // The session user is read here as ExtendedUserVO and elsewhere as UserVO, so the stored
        // object must be castable to each; a missing user makes the later getID call fail.
        ExtendedUserVO userVO = (ExtendedUserVO) session.getAttribute( THIS_USER );
        String returnPage = request.getParameter( "ReturnPage" );

        if ( returnPage != null )
        {
            if ( returnPage.equals( "ReturnPageNone" ) )
            {
                request.getSession().removeAttribute( THIS_RETURN_PAGE );
            }
            else
            {
                request.getSession().setAttribute( THIS_RETURN_PAGE, returnPage );
            }
        }

        // These removals make sure a new listing starts with both bars hidden and no saved query,
        // which submitQuery, sort and resetQuery would otherwise re-apply.
        session.removeAttribute( THIS_SHOW_DISPLAY_BAR );
        session.removeAttribute( THIS_SHOW_QUERY_BAR );
        session.removeAttribute( THIS_PAGE_INCUDE_PREFIX + GenericQueryConstants.QUERY );

        AntibodyReportService reportSB = null;
        reportSB = AntibodyReportServiceUtil.getHome().create();
        // Passes null as the query, matching the stored query that was just removed.
        reportSB.executeQuery(null,userVO.getID());
        reportSB.setPageCount(itemsPerPage);
        // Paging counters are stored as strings because changePageSize and gotoPage read them back
        // with Integer.parseInt.
        session.setAttribute( THIS_PAGE_INCUDE_PREFIX + "PageScrollingItemsPerPage", String.valueOf( itemsPerPage ) );
        session.setAttribute( THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage", "1" );
        session.setAttribute( THIS_PAGE_INCUDE_PREFIX + "PageScrollingNumberOfPages", String.valueOf( reportSB.getNumberOfPages() ) );
        session.setAttribute( THIS_PAGE_INCUDE_PREFIX +
            "PageScrollingNumberOfItems",
           String.valueOf( reportSB.getNumberOfElements() ) );
        session.setAttribute( THIS_REPORT,reportSB);
        session.setAttribute( THIS_LIST,reportSB.getPage(1));
        // The form is put both in the request for this render and in the session, where display,
        // hide, sort, gotoPage and the query methods fetch it again.
        request.setAttribute( mapping.getAttribute(), requestForm );
        session.setAttribute( mapping.getAttribute(), requestForm );

        return mapping.findForward( "success" );
    }

    /**
     * LookupDispatchAction looks up the submitted button's label in the message resources to find
     * one of these keys, then calls the method named here. Each key must exist in the resources,
     * and each value must be a public method of this class with the standard four-argument execute
     * signature.
     */
    protected Map getKeyMethodMap()
    {
        Map map = new HashMap();

        map.put( "action.findAll", "findAll" );
        map.put( "action.new", "newItem" );
        map.put( "action.createEdit", "createEdit" );
        map.put( "action.display", "display" );
        map.put( "action.hide", "hide" );
        map.put( "action.update", "update" );
        map.put( "action.viewEdit", "viewEdit" );
        map.put( "action.scrollNextPage", "scrollNextPage" );
        map.put( "action.scrollPreviousPage", "scrollPreviousPage" );
        map.put( "action.changePageSize", "changePageSize" );
        map.put( "action.gotoPage", "gotoPage" );
        map.put( "action.sort", "sort" );
        map.put( "action.display.query", "displayQuery" );
        map.put( "action.hide.query", "hideQuery" );
        map.put( "action.submitGQ", "submitQuery" );
        map.put( "action.delete.query", "deleteQuery" );
        map.put( "action.add.query", "addQuery" );
        map.put( "action.reset.query", "resetQuery" );
        map.put( "action.share", "share" );
        map.put( "action.shareExecute", "shareExecute" );
        map.put( "action.addAntigen", "addAntigen" );
        map.put( "action.deleteAntigen", "deleteAntigen" );

        return map;
    }

    /**
     * Takes the target page from the session counter, not from the request, so the page include
     * must have stored the wanted number there first. scrollNextPage and scrollPreviousPage both
     * delegate here, so direction comes only from that stored value.
     */
    public ActionForward gotoPage( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws Exception
    {
        log.debug( "Scrolling-GotoPage" );

        HttpSession session = request.getSession();
        AntibodyReportService reportSB = (AntibodyReportService) session.getAttribute( THIS_REPORT );
        // parseInt throws NumberFormatException if the counter is missing or not numeric; the
        // counter is first set by findAll.
        int page = Integer.parseInt( (String) session.getAttribute( THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage" ) );
        session.setAttribute( THIS_LIST, reportSB.getPage( page ) );
        request.setAttribute( mapping.getAttribute(), session.getAttribute( mapping.getAttribute() ) );

        return mapping.findForward( "success" );
    }

    /**
     * Removes the display bar flag set by display; the session form is passed through unchanged.
     */
    public ActionForward hide( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws Exception
    {
        log.debug( "Hiding display bar" );

        AntibodyReportForm sessionForm = (AntibodyReportForm)
        request.getSession().getAttribute( mapping.getAttribute() );

        request.setAttribute( mapping.getAttribute(), sessionForm );
        request.getSession().removeAttribute( THIS_SHOW_DISPLAY_BAR );

        return mapping.findForward( "success" );
    }

    /**
     * Removes the query bar flag set by displayQuery; the query fields and operators stay in the
     * session.
     */
    public ActionForward hideQuery( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws Exception
    {
        log.debug( "Hiding query bar" );

        AntibodyReportForm sessionForm = (AntibodyReportForm)
        request.getSession().getAttribute( mapping.getAttribute() );

        request.setAttribute( mapping.getAttribute(), sessionForm );
        request.getSession().removeAttribute( THIS_SHOW_QUERY_BAR );

        return mapping.findForward( "success" );
    }

    /**
     * Prepares the empty create form. It records the return page, marks the view as create mode
     * and loads the option lists. No antibody or form object is placed in the request here.
     */
    public ActionForward newItem( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws Exception
    {
        log.debug( "New: begin" );

        String returnPage = request.getParameter( "ReturnPage" );

        if ( returnPage != null )
        {
            if ( returnPage.equals( "ReturnPageNone" ) )
            {
                request.getSession().removeAttribute( THIS_EDIT_RETURN_PAGE );
            }
            else
            {
                request.getSession().setAttribute( THIS_EDIT_RETURN_PAGE, returnPage );
            }
        }

        request.getSession().setAttribute( "submitName", "create" );
        setSelectionlists( request, response );
        
        return mapping.findForward( "successViewEdit" );

    }

    /**
     * Re-runs the query stored in the session for the current user and resets paging to page one,
     * refreshing the page and item counts. Unlike submitQuery, it expects findAll to have stored a
     * report service already.
     */
    public ActionForward resetQuery( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws Exception
    {
        log.debug( "Reset query" );

        HttpSession session = request.getSession();
        Collection query = (Collection) request.getSession().getAttribute( THIS_PAGE_INCUDE_PREFIX +GenericQueryConstants.QUERY );
        AntibodyReportService reportSB = (AntibodyReportService) session.getAttribute( THIS_REPORT );
        UserVO userVO = (UserVO) session.getAttribute( THIS_USER );
        reportSB.executeQuery(query, (userVO.getID()));
        session.setAttribute( THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage",
                    "1" );
        session.setAttribute( THIS_PAGE_INCUDE_PREFIX+"PageScrollingNumberOfPages",
                    String.valueOf( reportSB.getNumberOfPages() ) );
        session.setAttribute( THIS_PAGE_INCUDE_PREFIX+"PageScrollingNumberOfItems",
                    String.valueOf( reportSB.getNumberOfElements() ) );
        // The service is stored again after re-querying, as submitQuery also does, so the session
        // attribute is set afresh after the query runs.
        session.setAttribute( THIS_REPORT, reportSB );

        session.setAttribute( THIS_LIST, reportSB.getPage( 1 ) );
        request.setAttribute( mapping.getAttribute(), session.getAttribute( mapping.getAttribute() ) );

        return mapping.findForward( "success" );
    }

    public ActionForward scrollNextPage( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws Exception
    {
        log.debug( "ScrollingNext" );

        return gotoPage( mapping, form, request, response );
    }

    public ActionForward scrollPreviousPage( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws Exception
    {
        log.debug( "ScrollingPrevious" );

        return gotoPage( mapping, form, request, response );
    }

    /**
     * Loads the five lookup collections (antigens, species, companies, Ig types and antibody
     * types) into the session under shared WebConstants keys for the edit page. newItem and
     * viewEdit both call it before forwarding to the edit view.
     */
    private void setSelectionlists(HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        TmaBusinessInterface businessInterface = TmaServiceFactory.getInstance( ConnectionManager.getInstance().getJNDIProperties() );
        
        Collection antigen_ = businessInterface.findAllAntigens("");
        Collection species_ = businessInterface.findAllSpecies();
        Collection company_ = businessInterface.findAllCompanies();
        Collection igtype_ = businessInterface.findAllIgTypes();
        Collection type_ = businessInterface.findAllAntibodyTypes();
        
        request.getSession().setAttribute( WebConstants.ANTIGEN_ARRAYLIST, antigen_ );
        request.getSession().setAttribute( WebConstants.ANTIBODY_SPECIES_ARRAYLIST, species_ );
        request.getSession().setAttribute( WebConstants.ANTIBODY_COMPANY_ARRAYLIST, company_ );
        request.getSession().setAttribute( WebConstants.ANTIBODY_IGTYPE_ARRAYLIST, igtype_ );
        request.getSession().setAttribute( WebConstants.ANTIBODY_TYPE_ARRAYLIST, type_ );
        
    }
    
    /**
     * Resolves the clicked column name through the report service into a DatabaseTableField. It
     * then re-runs the stored query with that field as the sort and shows page one.
     */
    public ActionForward sort( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws Exception
    {
        log.debug( "Sorting" );

        HttpSession session = request.getSession();
        String paramName = request.getParameter( "column" );
        AntibodyReportForm sessionForm = (AntibodyReportForm)
        request.getSession().getAttribute( mapping.getAttribute() );
        UserVO userVO = (UserVO) session.getAttribute( THIS_USER );
        // The old list is removed before the query runs, so if the query throws, the session keeps
        // no page from the previous order.
        session.removeAttribute( THIS_LIST );
        AntibodyReportService reportSB = (AntibodyReportService) session.getAttribute( THIS_REPORT );
        DatabaseTableField databaseTableField = reportSB.getDatabaseTableField(paramName);
        Collection query = (Collection) request.getSession().getAttribute( THIS_PAGE_INCUDE_PREFIX +GenericQueryConstants.QUERY );
        reportSB.executeQuery( query, (userVO.getID()), databaseTableField );
        session.setAttribute( THIS_PAGE_INCUDE_PREFIX + "PageScrollingCurrentPage",
                    "1" );
        session.setAttribute( THIS_LIST, reportSB.getPage( 1 ) );

        request.setAttribute( mapping.getAttribute(), sessionForm );

        return mapping.findForward( "success" );
    }

    /**
     * Re-runs the query saved under the prefixed QUERY key for the current user and resets paging
     * to page one. If no report service is in the session because findAll has not run yet, it
     * delegates to findAll, which creates one.
     */
    public ActionForward submitQuery( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws Exception
    {
        log.debug( "Submit query" );

        HttpSession session = request.getSession();
        Collection query = (Collection) request.getSession().getAttribute( THIS_PAGE_INCUDE_PREFIX +GenericQueryConstants.QUERY );
        AntibodyReportService reportSB = (AntibodyReportService) session.getAttribute( THIS_REPORT );
        UserVO userVO = (UserVO) session.getAttribute( THIS_USER );

        if ( reportSB != null )
        {
            reportSB.executeQuery( query, (userVO.getID()) );
            session.setAttribute( THIS_PAGE_INCUDE_PREFIX +
                    "PageScrollingCurrentPage",
                    "1" );
            session.setAttribute( THIS_PAGE_INCUDE_PREFIX +"PageScrollingNumberOfPages",
                    String.valueOf( reportSB.getNumberOfPages() ) );
            session.setAttribute( THIS_PAGE_INCUDE_PREFIX +"PageScrollingNumberOfItems",
                    String.valueOf( reportSB.getNumberOfElements() ) );
            session.setAttribute( THIS_REPORT, reportSB );
            session.setAttribute( THIS_LIST, reportSB.getPage( 1 ) );
            request.setAttribute( mapping.getAttribute(), session.getAttribute( mapping.getAttribute() ) );

            return mapping.findForward( "success" );
        }
        else
        {
            return findAll( mapping, form, request, response );
        }
    }

    /**
     * Switches the form's column set: "display_all" selects all columns, "display_default" the
     * defaults, and any other action leaves the submitted form as it is. The form is saved in the
     * session so later list actions keep that choice.
     */
    public ActionForward update( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws Exception
    {
        log.debug( "Updating tables" );

        HttpSession session = request.getSession();
        AntibodyReportForm requestForm = (AntibodyReportForm) form;

        if ( requestForm.getFormAction().equalsIgnoreCase( "display_all" ) )
        {
            requestForm.setAll();
        }

        if ( requestForm.getFormAction().equalsIgnoreCase( "display_default" ) )
        {
            requestForm.setDefault();
        }

        request.setAttribute( mapping.getAttribute(), requestForm );
        session.setAttribute( mapping.getAttribute(), requestForm );

        return mapping.findForward( "success" );
    }

    /**
     * Prepares the edit view. With an antibody id in the request, it loads that antibody and sets
     * the mode from formAction: CreateEdit gives an editable form, while Delete and Show give
     * display-only forms; any other value leaves the new form unfilled apart from its action.
     * Without an id, it returns from the add-antigen screen by reusing the antibody in the
     * session.
     */
    public ActionForward viewEdit( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws Exception
    {
        log.debug( "ViewEdit" );

        
        HttpSession session = request.getSession();
        AntibodyReportForm requestForm = (AntibodyReportForm) form;
        // Read from the raw request parameter rather than the form, and copied onto the new form
        // near the end so the page sees the same action.
        String formAction = request.getParameter( "formAction" );

        TmaBusinessInterface businessInterface = TmaServiceFactory.getInstance( ConnectionManager.getInstance().getJNDIProperties() );
        AntibodyReportForm editForm = new AntibodyReportForm();
        AntibodyVO vo;

        if ( request.getParameter( THIS_ID ) != null )
        {
            // Long.decode parses the id, so a leading zero makes it octal, for example "012" gives
            // 10.
            Long id = Long.decode( request.getParameter( THIS_ID ) );
            // The second argument lists related data by name for the lookup, which includes the
            // antigens that are published below.
            vo = businessInterface.findAntibodyById(id,"Antigens,DatadictionaryCompany,DatadictionarySpecies,DatadictionaryIgtype,DatadictionaryType,Stainings");


            if ( formAction.equalsIgnoreCase( "CreateEdit" ) )
            {
                log.debug( "Display Update" );
                request.getSession().setAttribute( "submitName", "update" );
                editForm.setForm( vo );
            }
            else{
                if ( formAction.equalsIgnoreCase( "Delete" ) )
                {
                    log.debug( "Display Delete" );
                    request.getSession().setAttribute( "submitName", "delete" );
                    editForm.setDisplayForm( vo );
                }
                else{
                    if ( formAction.equalsIgnoreCase( "Show" ) )
                    {
                        log.debug( "Show Antibody" );
                        request.getSession().setAttribute( "submitName", "show" );
                        editForm.setDisplayForm( vo );
                    }
                }
            }

            String returnPage = request.getParameter( "ReturnPage" );

            if ( returnPage != null )
            {
                if ( returnPage.equals( "ReturnPageNone" ) )
                {
                    session.removeAttribute( THIS_EDIT_RETURN_PAGE );
                }
                else
                {
                    session.setAttribute( THIS_EDIT_RETURN_PAGE, returnPage );
                }
            }
        }
        else
        {
            // The no-id path runs when returning from the add-antigen screen. It puts the antibody
            // back in update mode and restores the return page that createEdit's AddAntigen branch
            // saved under oldReturnPage.
            log.debug("Return Add Antigen");
            vo = (AntibodyVO) session.getAttribute( THIS_VO );
            editForm.setForm( vo );
            request.getSession().setAttribute( "submitName", "update" );
            session.setAttribute( THIS_EDIT_RETURN_PAGE, session.getAttribute( "oldReturnPage" ) );
        }

        editForm.setFormAction( formAction );
        request.setAttribute( mapping.getAttribute(), editForm );
        // Storing the antibody here is what addAntigen, deleteAntigen and createEdit later read;
        // its antigen list and the option lists are refreshed on both paths.
        session.setAttribute( THIS_VO, vo );
        session.setAttribute( this.THIS_ANTIGENS, vo.getAntigens() );
        setSelectionlists(request, response);

        return mapping.findForward( "successViewEdit" );
    }
}
