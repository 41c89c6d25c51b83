/*
 * Checks the username request parameter. A non-empty name is copied into the form, an
 * ExtendedUserVO built from -1 and that name is stored in the session as UserList, and the success
 * forward is taken. A missing or empty name takes the selectNew forward instead. The action
 * parameter is read and defaulted to an empty string but does not change the result.
 */
package at.ixdavan.genome.web.actions.users;

import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.users.DeleteUserFirstForm;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DeleteUserFirstAction extends Action
{
    public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)throws IOException, ServletException
    {
        DeleteUserFirstForm deleteUserFirstForm = (DeleteUserFirstForm) form;
        String userToDelete = request.getParameter("username");
        String actionToDo = request.getParameter(WebConstants.ACTION_ACTION);
        
        // User open this action for the first time
        if (actionToDo == null) {
            actionToDo = "";
        }
        
        if (userToDelete == null) {
            userToDelete = "";
        }
        
        if (userToDelete.length() > 0) {
        	deleteUserFirstForm.setUsername(userToDelete);
        	// UserList here holds a single object, not a Vector.
        	request.getSession().setAttribute("UserList", new ExtendedUserVO(new Long(-1L), userToDelete));
            return mapping.findForward("success");
        }
        return mapping.findForward("selectNew");
    }
}
