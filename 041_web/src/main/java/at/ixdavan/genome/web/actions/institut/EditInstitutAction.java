/*
 * Shows an institute for editing and saves the changes, chosen by the request parameter "action".
 * "edit" loads the institute by id into EditInstitutForm and puts its parent institute and
 * subinstitutes into the session. "create" writes the form fields back through updateInstitut. A
 * formAction of "ViewEdit" skips all of this and sends the browser to the create page, where the
 * current institute becomes the parent.
 */
package at.ixdavan.genome.web.actions.institut;

import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutVO;
import at.ixdavan.genome.web.forms.institut.EditInstitutForm;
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

public class EditInstitutAction extends Action {
	
    private static final Log logger_ = LogFactory.getLog(EditInstitutAction.class);
    /**
     * Both fields are reassigned at the start of each execute call that gets past the ViewEdit
     * check, and later steps in the same call read them back.
     */
    private InstitutManager  institutManager_;
    private UserManagementServerConnection serverConnection_;

    @Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        
        EditInstitutForm editInstitutForm = (EditInstitutForm)form;
        // This check comes before the connection is opened, so going to the create page needs no
        // server connection.
        if(editInstitutForm.getFormAction() != null && editInstitutForm.getFormAction().equalsIgnoreCase("ViewEdit"))
            return viewCreatePage(mapping, form, request, response);
        
        try {           
            serverConnection_ = ServerConnectionManager.getInstance().getConnection();
            institutManager_ = serverConnection_.getInstitutManager();
        }
        catch (Exception ex) {
            request.setAttribute("ExceptionMessage", ex.toString());
            ex.printStackTrace();
            logger_.error(ex);
            return mapping.findForward("failure");
        }

        
        String action = request.getParameter("action");
        // A missing action becomes "" and matches neither branch, so the request gets the "toEdit"
        // forward without touching any institute.
        if (action == null) {
            action = "";
        }
        if (action.equals("edit")) {
            String id = request.getParameter("id");
            // A missing id becomes "0", so getById is asked for the institute with id 0.
            if(id == null) {
                id = "0";
            }
            InstitutVO vo = this.institutManager_.getById(new Long(id));
            
            editInstitutForm.setAddress(vo.getAddress());
            editInstitutForm.setCity(vo.getCity());
            editInstitutForm.setCountry(vo.getCountry());
            editInstitutForm.setEmail(vo.getEmail());
            editInstitutForm.setTelephone(vo.getTelephone());
            editInstitutForm.setName(vo.getName());
            editInstitutForm.setFax(vo.getFax());
            // The id is stored as text in the form. On "create" it is parsed back into a Long,
            // which throws NumberFormatException if the text is not a number.
            editInstitutForm.setId(vo.getId().toString());
               
            //search for Parent Institut
            InstitutVO mainInstitute = this.institutManager_.getMainInstitute(vo.getId());
            if(vo != null) {
                // The parent institute returned by getMainInstitute is stored under
                // mainEditInstituteOfInstitute for the edit page.
                request.getSession().setAttribute("mainEditInstituteOfInstitute", mainInstitute);
            }
            else
                request.getSession().removeAttribute("mainEditInstituteOfInstitute");
            
            //search for subinstitutes
            Vector subInstitutes = this.institutManager_.getSubinstitutes(vo.getId());
            // Subinstitutes are stored only when there is at least one. Otherwise the key is
            // removed, so an earlier institute's list is not shown.
            if(subInstitutes != null && subInstitutes.size() > 0) {
                request.getSession().setAttribute("subInstitutesOfInstitute", subInstitutes);
            }
            else {
                request.getSession().removeAttribute("subInstitutesOfInstitute");
            }
            
        }

        if (action.equals("create")) {
            // Even under the name "create", this updates the institute whose id is in the form,
            // using all seven editable fields from the form.
            this.institutManager_.updateInstitut(new Long(editInstitutForm.getId()), editInstitutForm.getName(), editInstitutForm.getAddress(), editInstitutForm.getCity(), editInstitutForm.getTelephone(), editInstitutForm.getEmail(), editInstitutForm.getCountry(), editInstitutForm.getFax());
            return mapping.findForward("success");
        } 
        else
            return mapping.findForward("toEdit");
    }
    
    /**
     * Clears formAction on the submitted form and redirects to the create page, passing the
     * current id as mainInstituteId. For example, id 7 gives /createInstitut.do?mainInstituteId=7,
     * and a null id gives mainInstituteId=null.
     */
    public ActionForward viewCreatePage(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        EditInstitutForm editInstitutForm = (EditInstitutForm)form;
        editInstitutForm.setFormAction(null);
        String id = editInstitutForm.getId();
        editInstitutForm = new EditInstitutForm();
        return new ActionForward("/createInstitut.do?mainInstituteId="+id);
    }
}
