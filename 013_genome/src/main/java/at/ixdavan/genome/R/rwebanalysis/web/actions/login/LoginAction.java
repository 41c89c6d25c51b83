package at.ixdavan.genome.R.rwebanalysis.web.actions.login;

import at.ixdavan.genome.R.rwebanalysis.web.actions.MainRAction;
import at.ixdavan.genome.tkfi.sum.web.usermanagement.SimpleUserVO;
import at.ixdavan.genome.usermanagement.utils.exception.UsermanagementException;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

/**
 * The log in of CARMAweb: the user name and password are checked by the user management of
 * usermanagement-utils.properties (MainRAction.getUserManagement); a known user gets the user data
 * and the navigation tree of menu.xml with the stored analyses in the session.
 */
public class LoginAction extends MainRAction {

    public ActionForward login(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        DynaActionForm login = (DynaActionForm) form;
        String username = (String) login.get("username");
        try {
            getUserManagement().login(username, (String) login.get("password"));
        } catch (UsermanagementException e) {
            ActionErrors errors = new ActionErrors();
            errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("errors.login", e.getMessage()));
            saveErrors(request, errors);
            return mapping.getInputForward();
        }
        SimpleUserVO user = new SimpleUserVO();
        user.setUsername(username);
        createNavigationTree(request.getSession(), user);
        return mapping.findForward("/tree");
    }

    protected Map getKeyMethodMap() {
        Map map = new HashMap();
        map.put("button.login", "login");
        return map;
    }
}
