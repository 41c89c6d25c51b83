/*
 * Builds the list of users whose password the logged-in user may set, and on a "set" request
 * changes one user's password through the user-management server. The special "admin" login sees
 * every user with application authentication enabled; any other login sees only the users returned
 * for the institutes it administers, and that same list is the permission check for the change.
 * The password is encrypted with the newest "UserManagement" cookie encrypter before it is sent.
 * On a normal pass the list is sorted by name and stored in the session as "UserList" for the page
 * to render.
 */
package at.ixdavan.genome.web.actions.users;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.crypt.SecurityFactory;
import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.users.SetUserPasswordForm;
import at.ixdavan.genome.web.utils.GeneralComparator;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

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
 * Action for setting users password
 *
 */
public class SetUserPasswordAction extends Action
{
  private final static Log logger_ = LogFactory.getLog(SetUserPasswordAction.class);

 /**
  * Suffix appended to the names of globally disabled users
  */
 private final static String ADD_DISABLED = " (globally disabled)";

 public SetUserPasswordAction()
 {
 }

 /**
  * @param mapping ActionMapping
  * @param form ActionForm
  * @param request ServletRequest
  * @param response ServletResponse
  * @throws IOException I/O exceptions
  * @throws ServletException Exceptions
  * @return ActionForward
  */
 public ActionForward execute(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response)
                              throws IOException, ServletException
 {
   Vector userList_ = new Vector();
   SetUserPasswordForm setUserPasswordForm = (SetUserPasswordForm)form;
   UserManagement userManagement_;
   // The change period is reset to monthly on every request, so any value the form held before is
   // dropped.
   setUserPasswordForm.setChangePeriod(WebConstants.CHANGE_MONTHLY);
   // No "action" parameter means the first load of the page, so the strong-password and send-email
   // options start checked; on later submits the posted values are kept.
   if (request.getParameter("action")==null)
   {
     setUserPasswordForm.setStrong(true);
     setUserPasswordForm.setSendemail(true);
   }
   // A missing session name becomes "", so the later equals("admin") checks return false instead
   // of throwing.
   String username = (String)request.getSession().getAttribute("Username");
   UserVO adminUser = (UserVO)request.getSession().getAttribute(WebConstants.USER);

   if (username==null)
     username = "";

   try
   {
     // Any failure while opening the server connection is reported through the "ExceptionMessage"
     // request attribute and the "failure" forward.
     UserManagementServerConnection serverConnection_ = ServerConnectionManager.getInstance().getConnection();
     userManagement_ = serverConnection_.getUserManagement();
     serverConnection_.getApplicationManager();
   }
   catch (Exception ex)
   {
     request.setAttribute("ExceptionMessage", ex.toString());
     return mapping.findForward("failure");
   }

   userList_.clear();
   // Only the literal login "admin" takes this branch; its list is filtered so that users without
   // application authentication cannot be chosen.
   if (username.equals("admin"))
   {
      Vector tempUserList_ = userManagement_.getAllUsersExtended(true);
      if (tempUserList_==null)
        tempUserList_ = new Vector();
      Iterator iter = tempUserList_.iterator();
      // Get only the users with password authentication
      ExtendedUserVO vo;
      while (iter.hasNext())
      {
        vo = (ExtendedUserVO)iter.next();
        if (vo.isApplicationAuthenticationEnabled())
          userList_.add(vo);
      }
   }
   else
     userList_ = userManagement_.getUsersExtWhereUserIsInstAdmin(adminUser.getID());

   if (request.getParameter("action")!=null)
   {
    if (request.getParameter("action").equals("set"))
    {
      // The change period comes from the "usertype" request parameter, not from the form, and
      // defaults to monthly when absent.
      String periodetime = request.getParameter("usertype");
      if (periodetime==null)
        periodetime = WebConstants.CHANGE_MONTHLY;
      String usernameToChange = setUserPasswordForm.getUsername();
      // Names marked as globally disabled carry the ADD_DISABLED suffix, so it is cut off before
      // lookup; for example "jdoe (globally disabled)" becomes "jdoe".
      if (usernameToChange.indexOf(ADD_DISABLED)!=-1)
        usernameToChange = usernameToChange.substring(0, usernameToChange.indexOf(ADD_DISABLED));
      // "admin" is always allowed; any other login must find the target name in its own visible
      // list, and the loop stops at the first match.
      boolean allowed = username.equals("admin");
      for (Iterator it = userList_.iterator(); !allowed && it.hasNext();)
        allowed = usernameToChange.equals(((ExtendedUserVO)it.next()).getName());
      // A refused change returns early with an error message and does not call the server, sort
      // the list, or refresh "UserList" in the session.
      if (!allowed)
      {
        ActionErrors errors = new ActionErrors();
        errors.add("SetPassword", new ActionError("changepassword.error.changeError", usernameToChange));
        saveErrors(request, errors);
        return mapping.findForward("success");
      }
      DesEncrypter cookieEncrypter = SecurityFactory.getInstance().getNewestCookieEncrypter("UserManagement");
      MessageBean msg = userManagement_.setPassword(usernameToChange, cookieEncrypter.encrypt(setUserPasswordForm.getPassword1()), periodetime, setUserPasswordForm.isStrong(), setUserPasswordForm.isSendemail());
      // The name and both password fields are cleared before the result is checked, so the form
      // comes back empty on both success and error.
      setUserPasswordForm.setUsername("");
      setUserPasswordForm.setPassword1("");
      setUserPasswordForm.setPassword2("");

      // A server-side error returns early as well, so the session list is not refreshed on this
      // path.
      if (msg.isError())
      {
        ActionErrors errors = new ActionErrors();
        errors.add("SetPassword", new ActionError("changepassword.error.changeError", msg.getMessage()));
        saveErrors(request, errors);
        return mapping.findForward("success");
      }
      else
        request.setAttribute("message", "true");
    }
   }

   // sort users alphabetically by name
   List list = new Vector(userList_);
   // GeneralComparator receives the element class, the getter and its return type, and orders the
   // users by getName.
   Collections.sort(list, new GeneralComparator("at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO", "getName", "java.lang.String"));
   // The cast holds because list was created as a Vector just above.
   userList_ = (Vector)list;

   request.getSession().setAttribute("UserList", userList_);
   request.setAttribute(mapping.getAttribute(), setUserPasswordForm);
   return mapping.findForward("success");
 }
}
