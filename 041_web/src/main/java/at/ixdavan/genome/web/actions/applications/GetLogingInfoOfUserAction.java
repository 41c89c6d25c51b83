/*
 * Shows or deletes the logging records of one user in the realm held in the session. A non-empty
 * "username" parameter is kept in the session as "loggingusername", so a later Delete request with
 * no username still knows whose records to remove. After the application manager is fetched from
 * the pooled server connection, a "delete" parameter equal to "Delete" removes the records and
 * forwards to "deleted". Otherwise, if a username was given, the records are loaded, filtered by
 * date only when both form dates parse to positive values, and placed in the request. Every server
 * error puts its text under "ExceptionMessage" and forwards to "failure".
 */
package at.ixdavan.genome.web.actions.applications;

import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.applications.GetLoggingInformationForm;
import at.ixdavan.genome.web.forms.applications.GetLogingInfoOfUserForm;
import at.ixdavan.genome.web.utils.date.DateHandler;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import server.Management.application.ApplicationManager;
import server.Management.group.GroupManagement;

/**
 * Shows or deletes the logging information of a user within a realm.
 */
public class GetLogingInfoOfUserAction extends Action {

    /**
     * Both are reassigned at the start of every execute call and are read only later in that same
     * call.
     */
    private UserManagementServerConnection serverConnection_;
    private ApplicationManager applicationManager_;

    private GroupManagement groupManagement_ = null;

    /*
    * (non-Javadoc)
    *
    * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping,
    *      org.apache.struts.action.ActionForm,
    *      javax.servlet.http.HttpServletRequest,
    *      javax.servlet.http.HttpServletResponse)
    */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                 HttpServletResponse response) throws IOException, ServletException {

        Vector<?> logginginfo = new Vector<Object>();
        Vector<?> applicationList_ = new Vector<Object>();
        Vector<?> pdfFiles_ = new Vector<Object>();
        Vector<?> xmlFiles_ = new Vector<Object>();
        GetLogingInfoOfUserForm getLogingInfoOfUserForm = (GetLogingInfoOfUserForm) form;
        GetLoggingInformationForm getLoggingInformationForm = new GetLoggingInformationForm();

        // A missing parameter becomes "", so the length checks below treat it like an empty field:
        // no session update and no lookup.
        String username = request.getParameter("username");
        if (username == null) {
            username = "";
        }
        // Only a non-empty name replaces the stored one, so the delete branch, which reads the
        // session, still finds the user chosen on an earlier request.
        if (username.length() > 0) {
            request.getSession().setAttribute("loggingusername", username);
        }

        // Without a realm in the session, "" is passed to the server calls.
        String realm = (String) request.getSession().getAttribute("realm");
        if (realm == null) {
            realm = "";
        }

        try {
            this.serverConnection_ = ServerConnectionManager.getInstance().getConnection();
            this.applicationManager_ = this.serverConnection_.getApplicationManager();
        } catch (Exception ex) {
            request.setAttribute("ExceptionMessage", ex.toString());
            return mapping.findForward("failure");
        }

        if (request.getParameter("delete") != null) {
            if (request.getParameter("delete").equals("Delete")) {
                // The user comes from the session, not the request; if no name was ever stored,
                // null is passed to deleteLogging.
                String userInfoDelete = (String) request.getSession().getAttribute("loggingusername");
                try {

                    /** Delete all logging information of this user and realm **/
                    this.applicationManager_.deleteLogging(realm, userInfoDelete, true);
                    // Both flag values are passed so that both sets of records the flag selects
                    // are removed; if the first call throws, the second never runs.
                    this.applicationManager_.deleteLogging(realm, userInfoDelete, false);
                } catch (Exception ex) {
                    /**
                     * If failure store the exception in the request
                     */
                    request.setAttribute("ExceptionMessage", ex.toString());
                    /**
                     * go to the failure mapping in struts-config.xml
                     */
                    return mapping.findForward("failure");
                }
                // The fresh form carries only the realm, so the "deleted" view can show that
                // realm's logging page again.
                getLoggingInformationForm.setRealm(realm);
                request.setAttribute("getLoggingInformationForm", getLoggingInformationForm);
                return (mapping.findForward("deleted"));
            }
        }

        if (username.length() > 0) {
            try {

                long end = DateHandler.parseDate(getLogingInfoOfUserForm.getEnd());
                long begin = DateHandler.parseDate(getLogingInfoOfUserForm.getBegin());

                // Both dates must parse to positive values; with only one date filled in, or a
                // result of zero or less, the unfiltered list is loaded.
                if (end > 0 && begin > 0) {
                    logginginfo = this.applicationManager_.getLoggingInfoDates(username, realm, new Long(begin),
                            new Long(end));
                } else {
                    logginginfo = this.applicationManager_.getLoggingInformation(username, realm);
                }

                /* Store list in the request */
                request.setAttribute(WebConstants.LOGGING_INFO, logginginfo);
            } catch (Exception ex) {
                // This is the only failure path here that also prints the stack trace.
                ex.printStackTrace();
                request.setAttribute("ExceptionMessage", ex.toString());
                return mapping.findForward("failure");
            }
        }

        /**
         * go to the success mapping in struts-config.xml
         */
        return mapping.findForward("success");
    }
}
