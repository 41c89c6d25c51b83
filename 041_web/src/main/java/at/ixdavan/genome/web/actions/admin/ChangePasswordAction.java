/*
 * Handles the password form in two passes keyed on the "change" parameter. The first pass only
 * returns the input forward. The second checks the old password and sets the new one on the user
 * management server. Both passwords are encrypted with the same cookie encrypter for
 * "UserManagement", so the value that is checked and the value that is stored are made alike. A
 * rejected old password, an error MessageBean from setPassword and any exception each end as one
 * "ChangeError" message on the "failure" forward. Only a successful setPassword reaches "success".
 */
package at.ixdavan.genome.web.actions.admin;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.crypt.SecurityFactory;
import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.web.forms.admin.ChangePasswordForm;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;

import java.io.IOException;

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

import server.Management.user.UserManagement;

/**
 * Lets a user change his own password (also before he is logged in, e.g. when it has expired):
 * without the request parameter "change" the form is shown; with it the old password is checked
 * and the new one is set with the chosen change period.
 */
public class ChangePasswordAction extends Action
{
    /**
     * Shared by all requests; successful changes are logged at info, failures at error.
     */
    private final static Log logger_ = LogFactory.getLog(ChangePasswordAction.class);

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
        HttpServletResponse response) throws IOException, ServletException
    {
        // The cast is outside the try, so a mapping with another form type fails with a
        // ClassCastException that is not turned into an error message.
        ChangePasswordForm changePasswordForm = (ChangePasswordForm) form;
        // Only the presence of the parameter counts; "change=" with an empty value already starts
        // the change.
        if (request.getParameter("change") == null)
        {
            return mapping.getInputForward();
        }
        ActionErrors errors = new ActionErrors();
        try
        {
            UserManagement userManagement = ServerConnectionManager.getInstance().getConnection().getUserManagement();
            // One encrypter serves both the check and the new password below.
            DesEncrypter cookieEncrypter = SecurityFactory.getInstance().getNewestCookieEncrypter("UserManagement");
            // The server compares the encrypted old password; on a mismatch setPassword is
            // skipped, so nothing is changed.
            if (!userManagement.checkPassword(changePasswordForm.getUsername(),
                cookieEncrypter.encrypt(changePasswordForm.getOldPassword())))
            {
                errors.add("ChangeError", new ActionError("error.occurred", "old password does not match"));
            }
            else
            {
                // Sets the encrypted new password with the form's change period; the two true
                // flags are passed as they stand.
                MessageBean msg = userManagement.setPassword(changePasswordForm.getUsername(),
                    cookieEncrypter.encrypt(changePasswordForm.getNewPassword()), changePasswordForm.getChangePeriod(), true, true);
                // Only isError decides; the message text is used only on the error path.
                if (!msg.isError())
                {
                    logger_.info("[" + changePasswordForm.getUsername() + "] changed his password");
                    return mapping.findForward("success");
                }
                // Falls through to the shared failure path below, carrying the server's message.
                errors.add("ChangeError", new ActionError("error.occurred", msg.getMessage()));
            }
        }
        catch (Exception ex)
        {
            // Catches any exception from the connection, the encrypter or the server; its toString
            // becomes the message shown on the page.
            logger_.error("could not change the password of " + changePasswordForm.getUsername() + ": " + ex);
            errors.add("ChangeError", new ActionError("error.occurred", ex.toString()));
        }
        // All three failure cases reach this point, each with one entry in errors.
        saveErrors(request, errors);
        return mapping.findForward("failure");
    }
}
