/*
 * Holds the username and password posted by the login page and rejects either one when it is empty
 * or only whitespace.
 */
package at.ixdavan.genome.web.forms.admin;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Used for the login page.
 *
 */
public class LoginForm extends ActionForm {

    /** password of the user */
    String password_;

    /** username of the user */
    String username_;

    public String getPassword() {
        return password_;
    }

    public void setPassword(String password) {
        password_ = password;
    }

    public void setUsername(String username) {
        username_ = username;
    }

    public String getUsername() {
        return username_;
    }

    public void reset(ActionMapping mapping, HttpServletRequest request) {}

    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
        ActionErrors errors = new ActionErrors();
        // Null fields, as when a parameter was not posted at all, are not reported, but a value of
        // "   " is, since trimming leaves it empty. Both errors can be added together under
        // "LoginError".
        if (username_!= null && username_.trim().length() == 0) {
            errors.add("LoginError", new ActionError("login.error.usernameRequired"));
        }
        if (password_ != null && password_.trim().length() == 0) {
            errors.add("LoginError", new ActionError("login.error.passwordRequired"));
        }
        return errors;
    }

}
