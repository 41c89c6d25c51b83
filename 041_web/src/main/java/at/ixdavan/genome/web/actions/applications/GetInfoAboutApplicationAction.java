/*
 * Serves the application-details screen as a LookupDispatchAction: the pressed button's message
 * key is resolved through getKeyMethodMap to findAll, submit, toggle or viewEdit. findAll puts the
 * applications the user may manage into the session. submit loads one realm's enabled groups, its
 * merged enabled users, its admins and its password into session attributes, or hands off to
 * submitHash when a submitButton parameter is present. toggle flips one user's enablement and
 * relies on the form that submit left in the session. The methods share state only through
 * HttpSession attributes.
 */
package at.ixdavan.genome.web.actions.applications;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.applications.GetInfoAboutApplicationForm;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import com.opensymphony.module.access.provider.ejb.VO.ApplicationPasswordVO;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.LookupDispatchAction;

import server.Management.application.ApplicationManager;
import server.Management.group.GroupManagement;
import server.Management.user.UserManagement;

public class GetInfoAboutApplicationAction extends LookupDispatchAction
{
  public GetInfoAboutApplicationAction()
  {
  }
  
  public ActionForward findAll(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
  {
    ApplicationManager appManagement;
    GroupManagement groupManagement = null;
    Vector applicationList = new Vector();
    HttpSession session = request.getSession();
    // Drops every attribute of a previously viewed application so a new selection starts from
    // empty.
    session.removeAttribute("appPasswd");
    session.removeAttribute("admin");
    session.removeAttribute(WebConstants.GROUP_ENABLED_LIST);
    session.removeAttribute(WebConstants.USER_ENABLED_LIST);
    session.removeAttribute(WebConstants.APPLICATION_LIST);
    
    String realm = request.getParameter("realm");
    
    if (realm == null)
      realm = "";
    
    try
    {
      UserManagementServerConnection serverConnection = ServerConnectionManager.getInstance().getConnection();
      appManagement = serverConnection.getApplicationManager();
      groupManagement = serverConnection.getGroupManagement();
    }
    catch (Exception ex)
    {
      request.setAttribute("ExceptionMessage", ex.toString());
      return mapping.findForward("failure");
    }
    
    applicationList.clear();
    Vector appList = appManagement.getAllApplications();
    Iterator iter = appList.iterator();
    ApplicationVO vo;
    String username = (String) request.getSession().getAttribute("Username");
    
    if (username == null)
      username = "";
    
    // Same rule as elsewhere: "admin" gets every application, and any other user gets only realms
    // they administer.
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
    
    // Puts an entry with an empty name first, ahead of the filtered applications.
    applicationList.add(0, new ApplicationVO(""));
    request.getSession().setAttribute(WebConstants.APPLICATION_LIST, applicationList);
    // Stores the same Vector under the same key a second time through the local session reference.
    session.setAttribute(WebConstants.APPLICATION_LIST, applicationList);
    
    return mapping.findForward("success");
  }
  
  public ActionForward submit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
  {
    String button = request.getParameter("submitButton");
    
    // Any value of submitButton, even an empty one, sends the request to submitHash instead of
    // loading details.
    if (button != null)
      return submitHash(mapping, form, request, response);
    
    HttpSession session = request.getSession();
    Vector applicationList = (Vector) session.getAttribute(WebConstants.APPLICATION_LIST);
    ApplicationManager appManagement;
    Vector userEnabledList = new Vector();
    Vector groupEnabledList = new Vector();
    GroupManagement groupManagement = null;
    Vector adminList = new Vector();
    ApplicationPasswordVO password = null;
    Vector allUsers = new Vector();
    
    GetInfoAboutApplicationForm getInfoAboutApplicationForm = (GetInfoAboutApplicationForm) form;
    
    try
    {
      UserManagementServerConnection serverConnection = ServerConnectionManager.getInstance().getConnection();
      appManagement = serverConnection.getApplicationManager();
      groupManagement = serverConnection.getGroupManagement();
    }
    catch (Exception ex)
    {
      request.setAttribute("ExceptionMessage", ex.toString());
      return mapping.findForward("failure");
    }
    
    password = new ApplicationPasswordVO();
    
    String realm = request.getParameter("realm");
    
    // A realm parameter takes precedence over an application parameter. If neither is sent, the
    // server calls below receive an empty string.
    if (realm == null)
      realm = request.getParameter("application");
    
    if (realm == null)
      realm = "";
    
    groupEnabledList = appManagement.getAllGroupsEnabledInApplication(realm);
    
    if (groupEnabledList == null)
    {
      groupEnabledList = new Vector();
    }
    
    userEnabledList = appManagement.getAllUsersEnabledInApplication(realm, true);
    
    if (userEnabledList == null)
    {
      userEnabledList = new Vector();
    }
    
    adminList = appManagement.getAdminOfRealm(realm);
    
    if (adminList == null)
    {
      adminList = new Vector();
    }
    
    // Without enabled groups, allUsers is the very Vector returned for directly enabled users.
    // Otherwise it starts with those users and appends each member of each enabled group that
    // contains() (using ExtendedUserVO.equals) does not already find. The user named "admin" is
    // skipped, and appended users are marked active in this realm. Example: direct [a, b] plus
    // group members [b, c, admin] gives [a, b, c].
    if (groupEnabledList.size() == 0)
    {
      allUsers = userEnabledList;
    }
    else
    {
      try
      {
        // fill in one list
        allUsers.addAll(userEnabledList);
        
        // go through all groups
        Iterator iter1 = groupEnabledList.iterator();
        Iterator iter3 = null;
        SmallGroupVO groupVO;
        
        while (iter1.hasNext())
        {
          groupVO = (SmallGroupVO) iter1.next();
          System.out.println("Group: " + groupVO.getName());
          Vector usersOfGroup = groupManagement.getAllUsersOfGroup(groupVO.getName());
          
          if (usersOfGroup != null)
          {
            Iterator usersOfGroupIter = usersOfGroup.iterator();
            ExtendedUserVO userToAdd;
            
            while (usersOfGroupIter.hasNext())
            {
              userToAdd = (ExtendedUserVO) usersOfGroupIter.next();
              System.out.println(userToAdd.getActiveInRealm(realm));
              boolean add = true;
              
              // check if user is already contained in list
              if (allUsers.contains(userToAdd))
                add = false;
              
              if (add)
              {
                System.out.println("Name: " + userToAdd.getName());
                
                if (!userToAdd.getName().equals("admin"))
                {
                  userToAdd.setActiveAtCurrentApplication(realm, true);
                  userToAdd.setNameOfCurrentAplication(realm);
                  allUsers.add(userToAdd);
                }
              }
            }
          }
        }
      }
      catch (Exception e)
      {
        // If something fails partway through the merge, the partly built list is kept and stored
        // below.
        e.printStackTrace();
      }
    }
    
    // Realm cannot be null at this point, so the flag depends only on whether it is non-empty.
    if ((realm != null) && (realm.length() >= 1))
    {
      session.setAttribute(WebConstants.ACTION_SUCCESS, "true");
    }
    else
      session.removeAttribute(WebConstants.ACTION_SUCCESS);
    
    password = appManagement.getApplicationPassword(realm);
    
    // When the server returns no password, a placeholder with "not available" as both hash and
    // realm ensures the page always has a value to show.
    if (password == null)
    {
      password = new ApplicationPasswordVO();
      password.setPasswordHash("not available");
      password.setRealm("not available");
    }
    
    getInfoAboutApplicationForm.setPasswordHash(password.getPasswordHash());
    // Keeping the form in the session lets toggle copy it back into the request on a later call.
    session.setAttribute(mapping.getAttribute(), getInfoAboutApplicationForm);
    session.setAttribute("appPasswd", password);
    session.setAttribute("admin", adminList);
    session.setAttribute(WebConstants.GROUP_ENABLED_LIST, groupEnabledList);
    session.setAttribute(WebConstants.USER_ENABLED_LIST, allUsers);
    
    return mapping.findForward("success");
  }
  
  /**
   * Enables a user in the realm if they are inactive there, or disables them if active, except
   * that the session's own user is never disabled. It then rebuilds and replaces only
   * USER_ENABLED_LIST, leaving the other attributes set by submit unchanged.
   */
  public ActionForward toggle(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
  {
    ApplicationManager appManagement;
    UserManagement userManagement = null;
    GroupManagement groupManagement = null;
    Vector groupEnabledList;
    Vector userEnabledList;
    HttpSession session = request.getSession();
    // Restores the form saved by submit so the redisplayed page keeps its fields.
    request.setAttribute(mapping.getAttribute(), session.getAttribute(mapping.getAttribute()));
    Vector allUsers = (Vector) session.getAttribute(WebConstants.USER_ENABLED_LIST);
    
    try
    {
      UserManagementServerConnection serverConnection = ServerConnectionManager.getInstance().getConnection();
      appManagement = serverConnection.getApplicationManager();
      userManagement = serverConnection.getUserManagement();
      groupManagement = serverConnection.getGroupManagement();
    }
    catch (Exception ex)
    {
      request.setAttribute("ExceptionMessage", ex.toString());
      return mapping.findForward("failure");
    }
    
    String userToToggle = request.getParameter("name");
    
    if (userToToggle == null)
      userToToggle = "";
    
    String realm = request.getParameter("realm");
    
    // Needs a realm parameter and a Username in the session. The user's current state comes from
    // the server, not from the cached session list.
    if (userManagement.getUserVOExtended(userToToggle, false).isActiveInRealm(realm))
    {
      if (!((String) request.getSession().getAttribute("Username")).equals(userToToggle))
      {
        appManagement.disableUserInApplication(realm, userToToggle);
      }
    }
    else
    {
      appManagement.enableUserInApplication(realm, userToToggle);
    }
    
    // The cached list is discarded and rebuilt from the server using the same merge rule as
    // submit, so the page reflects the change just made.
    allUsers = new Vector();
    
    groupEnabledList = appManagement.getAllGroupsEnabledInApplication(realm);
    
    if (groupEnabledList == null)
    {
      groupEnabledList = new Vector();
    }
    
    userEnabledList = appManagement.getAllUsersEnabledInApplication(realm, true);
    
    if (userEnabledList == null)
    {
      userEnabledList = new Vector();
    }
    
    if (groupEnabledList.size() == 0)
    {
      allUsers = userEnabledList;
    }
    else
    {
      try
      {
        // fill in one list
        allUsers.addAll(userEnabledList);
        
        // go through all groups
        Iterator iter1 = groupEnabledList.iterator();
        Iterator iter3 = null;
        SmallGroupVO groupVO;
        
        while (iter1.hasNext())
        {
          groupVO = (SmallGroupVO) iter1.next();
          Vector usersOfGroup = groupManagement.getAllUsersOfGroup(groupVO.getName());
          
          if (usersOfGroup != null)
          {
            Iterator usersOfGroupIter = usersOfGroup.iterator();
            ExtendedUserVO userToAdd;
            
            while (usersOfGroupIter.hasNext())
            {
              userToAdd = (ExtendedUserVO) usersOfGroupIter.next();
              boolean add = true;
              
              // check if user is already contained in list
              if (allUsers.contains(userToAdd))
                add = false;
              
              if (add)
              {
                if (!userToAdd.getName().equals("admin"))
                {
                  userToAdd.setActiveAtCurrentApplication(realm, true);
                  userToAdd.setNameOfCurrentAplication(realm);
                  allUsers.add(userToAdd);
                }
              }
            }
          }
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    
    session.setAttribute(WebConstants.USER_ENABLED_LIST, allUsers);
    
    return mapping.findForward("success");
  }
  
  /**
   * Writes the form's passwordHash as the realm's new application password. It does not refresh
   * any session data.
   */
  public ActionForward submitHash(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException
  {
    HttpSession session = request.getSession();
    String realm = request.getParameter("realm");
    GetInfoAboutApplicationForm getInfoAboutApplicationForm = (GetInfoAboutApplicationForm) form;
    ApplicationManager appManagement;
    
    try
    {
      UserManagementServerConnection serverConnection = ServerConnectionManager.getInstance().getConnection();
      appManagement = serverConnection.getApplicationManager();
    }
    catch (Exception ex)
    {
      request.setAttribute("ExceptionMessage", ex.toString());
      return mapping.findForward("failure");
    }
    
    System.out.println("Realm: " + realm);
    appManagement.editApplicationPassword(realm, getInfoAboutApplicationForm.getPasswordHash());
    
    return mapping.findForward("success");
  }
  
  /**
   * Hands off to submit, which falls back to the application parameter as the realm when no realm
   * parameter is sent.
   */
  public ActionForward viewEdit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException
  {
    String application = request.getParameter("application");
    GetInfoAboutApplicationForm infoForm = new GetInfoAboutApplicationForm();
    infoForm.setRealm(application);
    
    return submit(mapping, form, request, response);
  }
  
  /**
   * Keys are message-resource keys for the button labels. LookupDispatchAction maps the submitted
   * label back to its key, and this map turns that key into the method name.
   */
  protected Map getKeyMethodMap()
  {
    Map map = new HashMap();
    map.put("action.findAll", "findAll");
    map.put("action.submit", "submit");
    map.put("action.toggle", "toggle");
    map.put("action.viewEdit", "viewEdit");
    
    return map;
  }
}
