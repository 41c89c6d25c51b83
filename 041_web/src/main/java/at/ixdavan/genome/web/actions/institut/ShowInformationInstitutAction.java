/*
 * Loads one institute for its detail page when the action parameter is "show". The institute is
 * taken from the id parameter and the manager fetches its direct and indirect members, its direct
 * and indirect admins, and its own fields. Direct members go into the request as
 * "institutMemberList", the other three lists go into the session, and the fields are copied into
 * the form. Any other action forwards to "success" without touching the form; a failed server
 * connection forwards to "failure" with the exception text.
 */
package at.ixdavan.genome.web.actions.institut;

import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutVO;
import at.ixdavan.genome.web.forms.institut.ShowInformationInstitutForm;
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
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import server.Management.institut.InstitutManager;

public class ShowInformationInstitutAction extends Action
{
    	/**
         * Logger for this class
         */
    	private static final Log logger_ = LogFactory.getLog(ShowInformationInstitutAction.class);
        /**
         * Both fields are reassigned at the start of every execute call and are read only within
         * that call.
         */
        private InstitutManager institutManager_;
        private UserManagementServerConnection serverConnection_;

     public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
         HttpServletResponse response)
         throws IOException, ServletException
     {
         Vector memberList = new Vector();
         Vector indirektMemberList = new Vector(); 
         ShowInformationInstitutForm showInformationInstitutForm = (ShowInformationInstitutForm) form;
         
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
         
         String action = request.getParameter("action");
         // A missing action becomes the empty string, so the equals check below needs no null test
         // and simply skips loading.
         if(action==null)
         {
         	action = "";
         	
         }
         
         if (action.equals("show"))
         {
         	String id = request.getParameter("id");
         	// This clears the institute id that ShowInstitutAction saves under "institut" for its
         	// "show" forward.
         	request.getSession().removeAttribute("institut");
         	// A missing id falls back to "0". A non-numeric id makes new Long throw
         	// NumberFormatException, which propagates out of execute because nothing here catches
         	// it.
         	if(id == null)
         		id = "0";
         	memberList = institutManager_.getAllUsersOfInstitut(new Long(id));
         	request.setAttribute("institutMemberList", memberList);
         	indirektMemberList = institutManager_.getIndirektUsersOfInstitute(new Long(id));
         	request.getSession().setAttribute("indirektInstituteMemberlist", indirektMemberList);
         	Vector insituteAdminList = institutManager_.getAdminsOfInstitute(new Long( id ));
         	 request.getSession().setAttribute("instituteDirektAdmins", insituteAdminList);
         	Vector insituteIndirectAdminList = institutManager_.getIndirectAdminsOfInstitute(new Long (id));
         	 request.getSession().setAttribute("instituteIndirektAdmins", insituteIndirectAdminList);
         	InstitutVO vo = institutManager_.getById(new Long(id));
         	showInformationInstitutForm.setAddress(vo.getAddress());
         	showInformationInstitutForm.setCity(vo.getCity());
         	showInformationInstitutForm.setCountry(vo.getCountry());
         	showInformationInstitutForm.setEmail(vo.getEmail());
         	showInformationInstitutForm.setTelephone(vo.getTelephone());
         	showInformationInstitutForm.setName(vo.getName());
         	showInformationInstitutForm.setFax(vo.getFax());
         	// The id is stored in the form as a string because the value object returns a Long.
         	showInformationInstitutForm.setId(vo.getId().toString());
         }
         
         
         return mapping.findForward("success");
     }
}
