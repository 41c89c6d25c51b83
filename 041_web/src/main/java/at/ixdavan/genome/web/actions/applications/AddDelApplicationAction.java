/*
 * Lets a logged-in user delete or create an application (realm) on the user-management server,
 * then rebuilds the session's list of applications that user may manage. Each request first clears
 * the previous success flags and obtains the application and group managers from the shared server
 * connection. A delete runs when action=delete and a create when create=Submit, in that order, and
 * both can run in one request. When neither is refused, the request goes on to refresh
 * APPLICATION_LIST. Only a failed connection leads to the "failure" forward; a refused delete or
 * create returns "success" with saved ActionErrors.
 */
package at.ixdavan.genome.web.actions.applications;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.applications.AdddelapplicationForm;
import at.ixdavan.genome.web.utils.ConfigLoader;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import com.opensymphony.module.access.provider.ejb.VO.ApplicationPasswordVO;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import server.Management.application.ApplicationManager;
import server.Management.group.GroupManagement;

public class AddDelApplicationAction extends Action
{
  /**
   * Read once when the class loads. Because the field is static, the built-in ruleset that execute
   * assigns when the property is missing stays in place for every later request.
   */
  private static String RULESET = ConfigLoader.getInstance().getProperties().getProperty("default_ruleset");
  
  public AddDelApplicationAction()
  {
  }
  
  public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
  {
    ApplicationManager appManagement;
    Vector applicationList = new Vector();
    Vector appList;
    Vector<String> userEnabledList = new Vector<String>();
    Vector groupEnabledList = new Vector();
    GroupManagement groupManagement = null;
    Vector tokenList = new Vector();
    ApplicationPasswordVO password = null;
    HttpSession session = request.getSession();
    
    // Clears the previous request's success markers so an old result is not shown again.
    session.removeAttribute(WebConstants.ACTION_SUCCESS);
    session.removeAttribute("success");
    
    // fall back to a built-in ruleset when none is configured
    if (RULESET == null)
    {
      RULESET = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Authentication><PasswordToken id=\"checkPassword\"><isEqual result=\"true\">password</isEqual></PasswordToken><DateToken id=\"checkEnabled\"><isLower result=\"true\">startdate</isLower></DateToken><DateToken id=\"checkExpired\"><isGreater result=\"true\">expiredate</isGreater></DateToken></Authentication>";
    }
    
    AdddelapplicationForm addDelApplicationForm = (AdddelapplicationForm) form;
    Enumeration parameterNames = request.getParameterNames();
    
    try
    {
      UserManagementServerConnection serverConnection = ServerConnectionManager.getInstance().getConnection();
      appManagement = (serverConnection.getApplicationManager());
      groupManagement = serverConnection.getGroupManagement();
    }
    catch (Exception ex)
    {
      // The exception text goes into the request so the failure page can display it.
      request.setAttribute("ExceptionMessage", ex.toString());
      return mapping.findForward("failure");
    }
    
    String action = request.getParameter("action");
    
    // Missing parameters become empty strings so the equals checks below cannot throw, and an
    // empty realm is what reaches the server calls.
    if (action == null)
      action = "";
    
    String realm = request.getParameter("realm");
    
    if (realm == null)
      realm = "";
    
    request.removeAttribute("success");
    
    request.removeAttribute("success");
    
    if (action.equals("delete"))
    {
      String deleteUser = (String) session.getAttribute("Username");
      // The && operators short-circuit, so deleteApplication is called only after the permission
      // check passes. A session without a Username yields false and makes no server call.
      Boolean erg = deleteUser != null && (deleteUser.equals("admin") || appManagement.isAdminOfRealm(realm, deleteUser)) && appManagement.deleteApplication(realm);
      
      if (!erg)
      {
        ActionErrors actionErrors = new ActionErrors();
        actionErrors.add("CreateApplication", new ActionError("application.error.delete"));
        saveErrors(request, actionErrors);
        // The form goes back under the mapping's attribute name so the page redisplays it next to
        // the error.
        request.setAttribute(mapping.getAttribute(), addDelApplicationForm);
        
        return mapping.findForward("success");
      }
      else
      {
        // Runs only after the application itself has been deleted; it then removes the realm's
        // logging and its application password.
        appManagement.deleteLoggingOfApplication(realm);
        appManagement.deleteApplicationPassword(realm);
        addDelApplicationForm.setMessage("deleted application '" + realm + "\" successfully");
        request.setAttribute("success", "true");
      }
    }
    
    String create = request.getParameter("create");
    
    if (create == null)
      create = "";
    
    if (create.equals("Submit"))
    {
      // Requires the realmToAdd parameter whenever create is Submit. The name is trimmed and all
      // hyphens and spaces are removed, so " my-app 1 " becomes "myapp1".
      String newApp = request.getParameter("realmToAdd");
      newApp = newApp.trim();
      newApp = newApp.replaceAll("-", "");
      newApp = newApp.replaceAll(" ", "");
      Boolean erg = appManagement.addApplication(newApp);
      
      if (!erg)
      {
        ActionErrors actionErrors = new ActionErrors();
        actionErrors.add("DeleteApplication", new ActionError("application.error.delete"));
        saveErrors(request, actionErrors);
        request.setAttribute(mapping.getAttribute(), addDelApplicationForm);
        
        return mapping.findForward("success");
      }
      else
      {
        addDelApplicationForm.setMessage("created " + newApp + " with default ruleset");
        request.setAttribute("success", "true");
      }
      
      // The password must be generated before getApplicationPassword reads its hash back for the
      // form. The ruleset is sent as bytes in the platform's default charset.
      appManagement.setNewApplicationPassword(newApp);
      appManagement.setAuthenticationRule(newApp, RULESET.getBytes());
      addDelApplicationForm.setApplicationPassword(appManagement.getApplicationPassword(newApp).getPasswordHash());
    }
    
    applicationList.clear();
    appList = appManagement.getAllApplications();
    
    Iterator iter = appList.iterator();
    ApplicationVO vo;
    
    String username = (String) request.getSession().getAttribute("Username");
    
    if (username == null)
      username = "";
    
    // Only the user named "admin" sees every application. Any other user, including an empty name,
    // sees only realms where isAdminOfRealm is true, which costs one server call per application.
    if (!username.equals("admin"))
    {
      while (iter.hasNext())
      {
        vo = (ApplicationVO) iter.next();
        
        if (appManagement.isAdminOfRealm(vo.getApplicationname(), username))
        {
          applicationList.add(vo);
        }
      }
    }
    else
    {
      applicationList.addAll(appList);
    }
    
    // Stored in the session rather than the request, so the list outlives this response.
    request.getSession().setAttribute(WebConstants.APPLICATION_LIST, applicationList);
    
    return mapping.findForward("success");
  }
}
