/*
 * Serves the logging screen. Every request rebuilds the session's application list (a blank entry
 * first, then the applications the user may manage). A username parameter fetches that user's
 * logging records, a Delete button clears all logging of a realm, and action=submit selects a
 * realm and collects its enabled users. The realm chosen by submit is kept in the session
 * attribute "realm", and later username and delete requests read it from there. Unless an earlier
 * branch returns, the user list is sorted by name and stored in the session.
 */
package at.ixdavan.genome.web.actions.applications;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.applications.GetLoggingInformationForm;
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

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import server.Management.application.ApplicationManager;
import server.Management.group.GroupManagement;

public class GetLoggingInformationAction extends Action
{
  public GetLoggingInformationAction()
  {
  }
  
  public ActionForward execute(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException
  {
    ApplicationManager appManagement;
    GroupManagement groupManagement = null;
    Vector applicationList = new Vector();
    Vector userEnabledList = new Vector();
    Vector allUsers = new Vector();
    Vector groupEnabledList = new Vector();
    
    GetLoggingInformationForm getLoggingInformationForm = (GetLoggingInformationForm) form;
    String action = request.getParameter("action");
    
    if (action == null)
      action = "";
    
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
    
    // "admin" sees every application, and other users only those where isAdminOfRealm holds.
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
    
    applicationList.add(0, new ApplicationVO(""));
    // Stored right away, so paths that return early below still leave a current application list
    // in the session.
    request.getSession().setAttribute(WebConstants.APPLICATION_LIST, applicationList);
    
    Vector loggingInfo = null;
    
    // get logging information from a specific user
    if (request.getParameter("username") != null)
    {
      String user = request.getParameter("username");
      
      try
      {
        // The realm comes from the session, not the request, so it is whatever an earlier submit
        // chose, or null if no submit has happened yet.
        loggingInfo = (appManagement.getLoggingInformation(user, (String) request.getSession().getAttribute("realm")));
        
        if (loggingInfo == null)
        {
          // With no logging data the method returns early, so the session's user list is not
          // refreshed on this path.
          getLoggingInformationForm.setRealm((String) request.getSession().getAttribute("realm"));
          
          return mapping.findForward("success");
        }
        
        request.setAttribute(WebConstants.LOGGING_INFO, loggingInfo);
        getLoggingInformationForm.setRealm((String) request.getSession()
            .getAttribute("realm"));
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        request.setAttribute("ExceptionMessage", ex.toString());
        return mapping.findForward("failure");
      }
    }
    
    // The parameter must equal the label "Delete" exactly. This path also returns before the user
    // list is rebuilt.
    if ((request.getParameter("delete") != null)
        && request.getParameter("delete").equals("Delete"))
    {
      String realm = (String) request.getSession().getAttribute("realm");
      
      try
      {
        appManagement.deleteLoggingOfApplication(realm);
        
        return mapping.findForward("success");
      }
      catch (Exception ex)
      {
        request.setAttribute("ExceptionMessage", ex.toString());
        return mapping.findForward("failure");
      }
    }
    
    // collect the users enabled in the selected application
    if (action.equals("submit"))
    {
      String realm = request.getParameter("realm");
      
      if (realm == null)
        realm = "";
      
      // A user who is neither "admin" nor an admin of the requested realm is given an empty realm.
      // That empty realm is also what gets stored for later username and delete requests.
      if (!username.equals("admin") && !appManagement.isAdminOfRealm(realm, username))
        realm = "";
      
      request.getSession().setAttribute("realm", realm);
      groupEnabledList = appManagement.getAllGroupsEnabledInApplication(realm);
      
      if (groupEnabledList == null)
      {
        groupEnabledList = new Vector();
      }
      
      userEnabledList = null;
      userEnabledList = appManagement.getAllUsersEnabledInApplication(realm, true);
      
      if (userEnabledList == null)
      {
        userEnabledList = new Vector();
      }
      
      // Same merge as the details screen: directly enabled users first, then group members that
      // contains() does not find. Here "admin" is not skipped and users are not marked active.
      if (groupEnabledList.size() == 0)
      {
        allUsers = userEnabledList;
      }
      else
      {
        try
        {
          allUsers = new Vector();
          // fill in one list
          allUsers.addAll(userEnabledList);
          
          // go through all groups
          Iterator iter1 = groupEnabledList.iterator();
          Iterator iter3 = null;
          SmallGroupVO groupVO;
          
          while (iter1.hasNext())
          {
            groupVO = (SmallGroupVO) iter1.next();
            Vector usersOfGroup = groupManagement.getAllUsersOfGroup(groupVO
                .getName());
            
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
                  allUsers.add(userToAdd);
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
    }
    
    // sort users
    List list = new Vector(allUsers);
    Collections.sort(list, new GeneralComparator("at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO", "getName", "java.lang.String"));
    // The cast holds because list was created as a Vector.
    allUsers = (Vector) list;
    
    request.getSession().setAttribute(WebConstants.USER_ENABLED_LIST, allUsers);
    request.getSession().setAttribute(WebConstants.APPLICATION_LIST, applicationList);
    
    return mapping.findForward("success");
  }
}
