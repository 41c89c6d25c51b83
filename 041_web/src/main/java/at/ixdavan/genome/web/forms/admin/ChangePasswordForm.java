/*
 * Backs the change-password screen: reset prefills the logged-in user's name and full name from
 * the session, blanks the three password fields and sets the change period to monthly, and
 * validate checks the passwords only when the request carries a "change" parameter. Validation
 * collects every failure rather than stopping at the first, filing input errors under
 * "ChangeError" and strength errors under "UserError".
 */
package at.ixdavan.genome.web.forms.admin;

import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.web.WebConstants;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class ChangePasswordForm
    extends ActionForm {

    private String  username;
    private String  oldPassword;
    private String  newPassword;
    private String  newPassword2;
    private String  action;
    private String  fullname;
    private String  changePeriod;
    private boolean strong;

    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // If no user is stored in the session, username and fullname keep whatever they held
        // before.
        ExtendedUserVO auth = (ExtendedUserVO) request.getSession().getAttribute(WebConstants.USER);
        if (auth != null) {
            username = auth.getName();
            fullname = auth.getFullname();
        }
        oldPassword = "";
        newPassword = "";
        changePeriod = WebConstants.CHANGE_MONTHLY;
        newPassword2 = "";
    }

    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
        // Without "change" the method returns null, which Struts treats as no errors.
        if (request.getParameter("change") != null) {
            ActionErrors errors = new ActionErrors();

            // These blank checks fire only for non-null values, so a field never posted is not
            // reported here; a null newPassword is still caught by the strength checks below.
            if (newPassword != null && newPassword.trim().length() == 0) {
                errors.add("ChangeError", new ActionError("login.error.usernameRequired"));
            }
            if (newPassword2 != null && newPassword2.trim().length() == 0) {
                errors.add("ChangeError", new ActionError("login.error.passwordRequired"));
            }
            // Compared exactly, without trimming: "abc" and "abc " do not match.
            if (newPassword2 != null && newPassword != null && !newPassword.equals(newPassword2)) {
                errors.add("ChangeError", new ActionError("changepassword.error.passwordmatch"));
            }
            if (oldPassword != null && oldPassword.trim().length() == 0) {
                errors.add("ChangeError", new ActionError("changepassword.error.oldpasswordRequired"));
            }

            // Substituting an empty string lets the pattern checks below run without a null
            // reference; an empty new password then fails all three strength rules.
            if (newPassword == null) {
                newPassword = "";
            }
            //new password strength test
            if (newPassword != null && newPassword.length() < 8) {
                errors.add("UserError", new ActionError("user.error.passwordFormat"));
            }
            // Both patterns accept a digit or an ASCII punctuation character anywhere in the
            // string. Example: "secret12" has length 8 and a digit but no punctuation, so only
            // passwordSecuritySign is added; "secret1!" passes all three rules.
            if (!newPassword.matches("(.)*([0-9])+(.)*")) {
                errors.add("UserError", new ActionError("user.error.passwordSecurityNumber"));
            }
            if (!newPassword.matches("(.)*(\\p{Punct})+(.)*")) {
                errors.add("UserError", new ActionError("user.error.passwordSecuritySign"));
            }

            return errors;

        }

        else { return null; }
    }

    public void setFullname(String name) {
        fullname = name;
    }

    public String getFullname() {
        return fullname;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {}

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getNewPassword2() {
        return newPassword2;
    }

    public void setNewPassword2(String newPassword2) {
        this.newPassword2 = newPassword2;
    }

    public String getChangePeriod() {
        return changePeriod;
    }

    public void setChangePeriod(String changePeriod) {
        this.changePeriod = changePeriod;
    }

    public boolean isStrong() {
        return strong;
    }

    public void setStrong(boolean strong) {
        this.strong = strong;
    }

}
