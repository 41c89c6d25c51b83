/*
 * Creates either a top-level institute or a sub-institute from the submitted form, then returns
 * the "success" forward. A request with a non-empty mainInstituteId only selects that institute.
 * It stores the institute in the session under "mainInstituteOfInstitute" and resets the form. The
 * next request that carries an action parameter reads the stored institute and adds a
 * sub-institute under it. Without a stored main institute, a top-level institute is added, and a
 * creator other than "admin" becomes its admin. If the server connection fails, the action
 * forwards to "failure"; a failed create is saved as an action error and still forwards to
 * "success".
 */
package at.ixdavan.genome.web.actions.institut;

import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutVO;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.institut.InstitutForm;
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

public class InstitutAction
    extends Action
{
    /**
     * Logger for this class
     */
	private static final Log logger_ = LogFactory.getLog(InstitutAction.class);

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                 HttpServletResponse response)
        throws IOException, ServletException
    {
        Vector institutList_ = new Vector();
        InstitutForm institutForm = (InstitutForm) form;
        InstitutManager institutManager_ = null;
       String username = (String) request.getSession().getAttribute("Username");
       
        institutList_ = null;
        String returnPage = "";
        String action = request.getParameter("action");

        // The return page is copied from the request only while the form has none; after that the
        // local stays null, so the creation log line shows null.
        if (institutForm.getReturnPage() == null)
        {
            returnPage = request.getParameter(WebConstants.RETURN_PAGE);
            institutForm.setReturnPage(returnPage);
        }
        else
        {
            returnPage = null;
        }

        try
        {
            // The manager must be obtained before any session or form work; if this fails, the
            // exception text goes into the "ExceptionMessage" request attribute.
            UserManagementServerConnection serverConnection_ =
                ServerConnectionManager.getInstance().getConnection();
            institutManager_ = serverConnection_.getInstitutManager();

        }
        catch (Exception ex)
        {
            request.setAttribute("ExceptionMessage", ex.toString());
            ex.printStackTrace();
            logger_.error(ex);
            return mapping.findForward("failure");
        }

        try
        {
        	String mainInstituteId = request.getParameter("mainInstituteId");
        	Long mainInstId = null;
        	// This read happens before the else branch below removes the attribute. That lets a
        	// main institute chosen on the previous request still apply to this one, even though
        	// it is cleared from the session here.
        	if(request.getSession().getAttribute("mainInstituteOfInstitute")!=null)
        	{
        		System.out.println("I know that there is a Main Institute");
        		mainInstId = ((InstitutVO)request.getSession().getAttribute("mainInstituteOfInstitute")).getId();
        		System.out.println(mainInstId);
        	}
        	// Selecting a main institute puts a fresh InstitutForm under the mapping's attribute
        	// name in both request and session scope, so the page starts with blank fields.
        	if (mainInstituteId != null && mainInstituteId.length() > 0)
        	{
        		request.getSession().setAttribute("mainInstituteOfInstitute", 
        				institutManager_.getById(new Long(mainInstituteId)));
        		request.setAttribute(mapping.getAttribute(), new InstitutForm());
        		request.getSession().setAttribute(mapping.getAttribute(), new InstitutForm());
        	}
        	else
        	{
        		// Any request without mainInstituteId drops the selection, so a chosen main
        		// institute applies to at most one following request.
        		request.getSession().removeAttribute("mainInstituteOfInstitute");
        	}
            // Creation runs only when an action parameter is present and the same request is not
            // selecting a main institute.
            if (request.getParameter("action") != null && (mainInstituteId == null || mainInstituteId.length() < 1) )
            {
            	if (mainInstId != null)
            	{
            		InstitutVO vo  = this.getInstitutVO(institutForm.getName(), institutForm.getAddress(), institutForm.getCity(),
            				institutForm.getTelephone(), institutForm.getEmail(), institutForm.getCountry(), institutForm.getFax());
            		System.out.println("I am adding now a subinstitute");
            		institutManager_.addSubinstitute(mainInstId, vo);
            	}
            	else
            	{
                institutManager_.addNew(institutForm.getName(), institutForm.getAddress(),
                                        institutForm.getCity(), institutForm.getTelephone(),
                                        institutForm.getEmail(), institutForm.getCountry(),
                                        institutForm.getFax());
                	// The username comparison ignores case. The new institute's id is found by
                	// looking it up again by the submitted name, and that id is used to register
                	// the creator as admin.
                	if (!username.equalsIgnoreCase("admin"))
                	{
                		InstitutVO instVO= institutManager_.getByName(institutForm.getName());
                		institutManager_.addInstituteAdmin(instVO.getId(), username);
                	}
            	}
                logger_.info("created new Institut : " + institutForm.getName() + " " +
                             returnPage);
                
                // The fields are cleared after a successful create so the returned page does not
                // show the values just saved.
                institutForm.setName("");
                institutForm.setAddress("");
                institutForm.setCity("");
                institutForm.setCountry("");
                institutForm.setEmail("");
                institutForm.setFax("");
                institutForm.setTelephone("");
                return mapping.findForward("success");
                
            }
            
            // Without an action parameter, or when a main institute was just selected, nothing is
            // created and the page is shown again.
            return mapping.findForward("success");
       
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Any exception from the lookup, create or admin calls becomes the
            // "institut.error.create" message, and the same "success" page shows it.
            ActionErrors errors = new ActionErrors();
            errors.add("InstitutCreateAction",
                       new ActionError("institut.error.create"));
            saveErrors(request, errors);
            return mapping.findForward("success");
        }
    }
    
    /**
     * Copies the form values into a new value object for addSubinstitute; the name is given both
     * to the constructor and to setName.
     */
    private InstitutVO getInstitutVO(String name, String address, String city, String telephone,
            String email, String country, String fax)
    {
    	InstitutVO vo = new InstitutVO(name);
   		vo.setAddress(address);
   		vo.setCity(city);
   		vo.setCountry(country);
   		vo.setEmail(email);
   		vo.setFax(fax);
   		vo.setName(name);
   		vo.setTelephone(telephone);
    	
    	return vo;
    }
}
