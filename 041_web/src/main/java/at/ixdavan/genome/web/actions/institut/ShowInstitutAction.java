/*
 * Lists institutes and handles row-level "show" and "delete" requests. Each show flag set on the
 * form becomes a "true" request attribute under a WebConstants key. When an id parameter is
 * present, "show" saves the id in the session under "institut" and forwards to "show", while
 * "delete" removes the institute. Finally the list is built: user "admin" gets every institute and
 * any other user only those they administer. The list is placed in the request as "institutList"
 * and the action forwards to "success".
 */
package at.ixdavan.genome.web.actions.institut;

import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.institut.ShowInstitutForm;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import server.Management.institut.InstitutManager;

public class ShowInstitutAction extends Action
{
    /**
     * Logger for this class
     */
	private static final Log logger_ = LogFactory.getLog(ShowInstitutAction.class);
    private InstitutManager institutManager_;
    private UserManagementServerConnection serverConnection_;

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException
    {
        ShowInstitutForm showInstitutForm = (ShowInstitutForm) form;
        Vector vInstut = new Vector(); 
        try
        {
            serverConnection_ = ServerConnectionManager.getInstance().getConnection();
            institutManager_ = serverConnection_.getInstitutManager();
            
        }
        catch (Exception ex)
        {
        	ex.printStackTrace();
            request.setAttribute("ExceptionMessage",ex.toString());
            return mapping.findForward("failure");
        }
        
        // Only true flags set an attribute, so a false flag leaves its key absent from the
        // request.
        if(showInstitutForm.isShowAddress())
        {
            request.setAttribute(WebConstants.SHOW_ADDRESS,"true");
        }
        if(showInstitutForm.isShowCity())
        {
            request.setAttribute(WebConstants.SHOW_CITY,"true");
        }
        if(showInstitutForm.isShowCountry())
        {
            request.setAttribute(WebConstants.SHOW_COUNTRY,"true");
        }
        if(showInstitutForm.isShowEmail())
        {
            request.setAttribute(WebConstants.SHOW_INSTITUT_EMAIL,"true");
        }
        if(showInstitutForm.isShowFax())
        {
            request.setAttribute(WebConstants.SHOW_FAX,"true");
        }
        if(showInstitutForm.isShowTelephone())
        {
            request.setAttribute(WebConstants.SHOW_TELEPHONE,"true");
        }
        
        
        // Row actions need an id; an id with an action other than "show" or "delete" falls through
        // to the normal listing.
        if(request.getParameter("id")!=null)
        {
        	String action= request.getParameter("action");
        	if(action == null)
        		action = "";
        	String id = request.getParameter("id");
        	
        	if(action.equals("show"))
        	{
        		request.getSession().setAttribute("institut", id);
        		
        		// This returns before the list is built, so "institutList" is not set for the show
        		// forward.
        		return mapping.findForward("show") ;
        	}
        	else
        	if(action.equals("delete"))
        	{
        		// A successful delete falls through to rebuild the list, so the removed institute
        		// no longer appears. A non-numeric id makes new Long throw, and nothing here
        		// catches it.
        		boolean delGood = institutManager_.deleteById(new Long(id));
        		if(!delGood)
        		{
        			//Set error
        			ActionErrors errors = new ActionErrors();
                    errors.add("InstitutAction",
                               new ActionError("institut.error.delete"));
                    
                    saveErrors(request, errors);
                    // On a failed delete the page gets the "institut.error.delete" message but no
                    // "institutList" attribute, because this returns before the list is loaded.
                    return mapping.findForward("success");
            	
        		}
        	}
           
        	
        }
        Vector instList = new Vector();
        // A missing session username becomes "", which takes the non-admin branch and is passed to
        // the manager as the empty string.
        String username = (String) request.getSession().getAttribute("Username");
        if(username == null)
        	username = "";
        // Unlike the creation action, this match is case-sensitive, so "Admin" gets only the
        // institutes it administers.
        if(username.equals("admin"))
        {
        	instList = institutManager_.getAll();
        }
        else
        {
        	instList = institutManager_.getAllInstitutesWhereUserIsAdmin(username);
        	System.out.println("InstituteSize: "+instList.size());
        }
        
        request.setAttribute("institutList",instList);
    	
        return mapping.findForward("success");
    }

}
