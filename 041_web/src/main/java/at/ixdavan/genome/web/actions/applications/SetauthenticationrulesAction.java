/*
 * Builds the application list for the authentication-rule page, gathers the stored rule of each
 * readable application as RuleFile entries in the session, and then acts on the "action"
 * parameter. "submit" stores the uploaded file as the rule of the requested realm, but only for
 * the user "admin" or an administrator of that realm; "show" loads one realm's rule into the form.
 * Application names are passed to the server as realm names, both for filtering and for reading
 * rules. Server errors while listing, or a failed rights check, forward to "failure".
 */
package at.ixdavan.genome.web.actions.applications;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.applications.SetauthenticationrulesForm;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;
import at.ixdavan.genome.web.utils.xml.RuleFile;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import server.Management.application.ApplicationManager;

/**
 * Lists the authentication rules of the applications and shows or uploads the rule of a realm.
 * <p/>
 */
public class SetauthenticationrulesAction extends Action {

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
        /**
         * Definition of the Vector where the application list will be stored
         */
        Vector<Object> applicationList_ = new Vector<Object>();
        ApplicationVO applicationVO;
        String xml;
        // Collects one RuleFile per application whose stored rule is not null.
        Vector<RuleFile> xmlFiles_ = new Vector<RuleFile>();
        /**
         * Making Access to the Form Bean
         */
        SetauthenticationrulesForm setAuthenticationrulesForm = (SetauthenticationrulesForm) form;

        request.getParameterNames();
        applicationList_.clear();
        xmlFiles_.clear();

        // A missing action becomes "", which matches neither "submit" nor "show", so only the list
        // and the rule files are prepared.
        String action = request.getParameter("action");
        if (action == null) {
            action = "";
        }

        ApplicationManager applicationManager_;
        // Stays false unless the action is "submit" and the rights check succeeds.
        boolean realmAllowed = false;

        try {
            UserManagementServerConnection serverConnection_ = ServerConnectionManager.getInstance()
                    .getConnection();
            applicationManager_ = serverConnection_.getApplicationManager();
        } catch (Exception ex) {
            request.setAttribute("ExceptionMessage", ex.toString());
            return mapping.findForward("failure");
        }

        try {

            applicationList_.clear();

            Vector<?> appList = applicationManager_.getAllApplications();
            Iterator<?> iter = appList.iterator();

            // Without a session user the name is "", which is never "admin", so the filtered
            // branch runs.
            String username = (String) request.getSession().getAttribute("Username");
            if (username == null) {
                username = "";
            }
            if (action.equals("submit")) {
                // The literal user "admin" passes without a server call; this check runs inside
                // the try, so a server error here forwards to "failure" before any upload.
                realmAllowed = username.equals("admin")
                        || applicationManager_.isAdminOfRealm(request.getParameter("realm"), username);
            }
            /** get all applications for admin, otherwise only those whose realm the user administers */
            if (!(username.equals("admin"))) {
                while (iter.hasNext()) {
                    ApplicationVO vo = (ApplicationVO) iter.next();
                    // The application name is used as the realm name in the rights check.
                    if (applicationManager_.isAdminOfRealm(vo.getApplicationname(), username)) {
                        applicationList_.add(vo);
                    }
                }
            } else
                applicationList_.addAll(appList);

            // An entry with an empty name goes first; for example, two permitted applications give
            // a list of three.
            applicationList_.add(0, new ApplicationVO(""));
            request.setAttribute(WebConstants.APPLICATION_LIST, applicationList_);

            // continues with the same iterator, so only the admin branch leaves entries to read
            while (iter.hasNext()) {
                applicationVO = (ApplicationVO) iter.next();
                // The rule is fetched twice, once to test for null and once to build the string.
                xml = applicationManager_.getAuthenticationRule(applicationVO.getApplicationname()) == null ? null
                        : new String(applicationManager_.getAuthenticationRule(applicationVO.getApplicationname()));
                if (xml != null) {
                    xmlFiles_.add(new RuleFile(applicationVO.getApplicationname(), xml));
                }
            }
        } catch (Exception ex) {
            request.setAttribute("ExceptionMessage", ex.toString());
            return mapping.findForward("failure");
        }

        if (action.equals("submit")) {
            if (!realmAllowed) {
                request.setAttribute("ExceptionMessage", "Not an administrator of this realm.");
                return mapping.findForward("failure");
            }
            // This call is outside any try, so an error while reading the uploaded file or storing
            // the rule leaves execute as an exception instead of forwarding to "failure".
            applicationManager_.setAuthenticationRule(request.getParameter("realm"), setAuthenticationrulesForm
                    .getFile().getFileData());
            // Returns before the rule files are put in the session, so any list stored there
            // earlier stays.
            return mapping.findForward("success");
        }

        if (action.equals("show")) {
            String realm = request.getParameter("realm");

            // The session flag is set to "true" here and is not reset anywhere in this action.
            request.getSession().setAttribute("show", "true");
            String rule = null;
            try {
                // When the server returns null, the string constructor throws, and the catch
                // leaves rule as null.
                rule = new String(applicationManager_.getAuthenticationRule(realm));
            } catch (Exception e) {
                // rule stays null and is replaced by an empty string below
            }
            if (rule == null) {
                rule = "";
            }
            setAuthenticationrulesForm.setRule(rule);
        }
        // The list is kept in the session rather than the request, so it outlives this request.
        request.getSession().setAttribute(WebConstants.XML_RULEFILE, xmlFiles_);
        return mapping.findForward("success");
    }
}
