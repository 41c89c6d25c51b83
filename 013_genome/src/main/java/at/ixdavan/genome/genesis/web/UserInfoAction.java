package at.ixdavan.genome.genesis.web;

import at.ixdavan.genome.genesis.web.beans.User;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.openfile.RWebFileAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * The step after the logon ("success" of LogonAction): the user data of the logged-on user (name
 * and user properties) and the navigation tree of the user's data sets and saved jobs go into the
 * session, as RWebFileAction does for a user handed over from CARMAweb; then the navigation is
 * shown.
 */
public class UserInfoAction extends RWebFileAction {

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        HttpSession session = request.getSession();
        User user = (User) session.getAttribute("user");
        // The null check comes first, so the user management is asked only about an existing
        // session user; either failure goes back to logon.
        if (user == null || !checkUserByUserManagement(session)) {
            return mapping.findForward("logon");
        }
        UserData databean = new UserData();
        databean.setName(user.getUsername());
        // The user properties are read again on every call.
        databean.setUserproperties(getUserService().getUserProperties(user.getUsername()));
        // This replaces any UserData from an earlier call before the tree is built.
        session.setAttribute("userdata", databean);
        createTree(session, databean);
        return mapping.findForward("/navigation");
    }
}
