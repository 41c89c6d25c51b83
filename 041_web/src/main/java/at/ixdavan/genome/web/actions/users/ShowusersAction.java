/*
 * Struts dispatch action for the user overview page; getKeyMethodMap routes the submit button's
 * resource key to findAll, display, hide or update. findAll builds the list of users the logged-in
 * user may see, the rights and applications of one selected user, and the user's detail fields,
 * and stores the form in both the request and the session under the mapping's attribute name.
 * display, hide and update then reuse that session form: display and hide toggle the
 * "showUserDisplayBar" session flag, and update switches the visible fields or exports users to an
 * XML file. Session attributes shared with the page include "UserList", "isAdmin",
 * "noEditDeleteRightsForUser" and "institutList".
 */
package at.ixdavan.genome.web.actions.users;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.usermanagement.xml.UserXMLGenerator;
import at.ixdavan.genome.usermanagement.xml.XMLFileWriter;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.users.ShowusersForm;
import at.ixdavan.genome.web.utils.GeneralComparator;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.LookupDispatchAction;

import server.Management.acl.AclManager;
import server.Management.application.ApplicationManager;
import server.Management.group.GroupManagement;
import server.Management.institut.InstitutManager;
import server.Management.user.UserManagement;

/**
 * Lists the users and shows the details of a selected user.
 *
 */

public class ShowusersAction extends LookupDispatchAction
{
  private final static Log logger = LogFactory.getLog(ShowusersAction.class);
  
  /**
   * @param mapping ActionMapping
   * @param form    ActionForm
   * @param request ServletRequest
   * @param response ServletRepsonse
   * @throws IOException
   * @throws ServletException
   * @return ActionForward
   */
  public ActionForward findAll(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response)
                               throws IOException, ServletException
  {
   Vector       userList_ = new Vector();
   Vector       groupList_ = new Vector();
   Vector       rightsList_ = new Vector();
   String       userToShow = null;
   InstitutManager institutManager_ = null;

   ShowusersForm showusersForm=(ShowusersForm)form;
   HttpSession session = request.getSession();
   // A new listing starts with no stale user list and with the display bar hidden.
   session.removeAttribute("UserList");
   session.removeAttribute("showUserDisplayBar");
   String username = (String)request.getSession().getAttribute("Username");
   UserVO adminUser = (UserVO)request.getSession().getAttribute(WebConstants.USER);

   if (username==null)
     username = "";

   if (userList_ != null)
   {
     userList_.clear();
   }

   // The "username" parameter names the user whose details are shown; an empty value means no
   // detail section.
   userToShow = request.getParameter("username");
   if (userToShow==null)
     userToShow = "";

   request.removeAttribute(WebConstants.ACTION_SUCCESS);

   // create user management component
   UserManagementServerConnection serverConnection_;
   UserManagement userManagement_;
   ApplicationManager applicationManager_;
   AclManager       aclManager_;
   try
   {
     serverConnection_ = ServerConnectionManager.getInstance().getConnection();
     userManagement_ = serverConnection_.getUserManagement();
     applicationManager_ = serverConnection_.getApplicationManager();
     aclManager_ = serverConnection_.getAclManager();
     institutManager_ = serverConnection_.getInstitutManager();
   }
   catch (Exception ex)
   {
     request.setAttribute("ExceptionMessage", ex.toString());
     return mapping.findForward("failure");
   }
   // A connection that returns no user-management component is treated like a failed connection.
   if( userManagement_ == null )
   {
     return mapping.findForward("failure");
   }

   //Table for delete and edit rights of users
   Hashtable noEditDeleteRights = new Hashtable();

   //if the current user is not the admin, just show the users of his institutes
   if (!username.equals("admin"))
   {
      // The "isAdmin" flag is removed so a previous admin session value cannot carry over.
      request.getSession().removeAttribute("isAdmin");
      Vector userListAll_ = userManagement_.getAllUsersExtended(true);
      int size = userListAll_.size();
      Vector adminInstitutes = institutManager_.getAllInstitutesWhereUserIsAdmin(adminUser.getID());
      Hashtable adminInstHash = new Hashtable();
      //Hastable for the admin institutes is created to speed up the next for
      for(int i = 0; i != adminInstitutes.size();i++)
      {
        Long instId = ((InstitutVO)adminInstitutes.get(i)).getId();
        adminInstHash.put(instId,instId);
      }
      // Walks the users from last to first; the order does not matter because the list is sorted
      // later.
      while (size-->0)
      {
        ExtendedUserVO vo = (ExtendedUserVO)userListAll_.get(size);
        Vector appsOfUser = userManagement_.getApplicationsForUser(vo.getName());
        Iterator iterAppsOfUser = appsOfUser.iterator();
        boolean hasShwoRightsForUser = false;
        //Check if the logged in user is the "admin" of an application of the user
        while(iterAppsOfUser.hasNext())
        {
          ApplicationVO appVO = ((ApplicationVO)iterAppsOfUser.next());
          // Realm-admin rights never make the "admin" account itself visible.
          if (!vo.getName().equals("admin"))
            if (applicationManager_.isAdminOfRealm(appVO.getApplicationname(), username))
              hasShwoRightsForUser = true;
        }
        //Add the user only if the admin has some institutes of the user
        if((adminInstHash.containsKey(vo.getMainInstitute().getId()) || username.equals(vo.getName()))
            && !vo.getName().equalsIgnoreCase("admin"))
            hasShwoRightsForUser = true;
        else 
	   //If the admin doesn't have rights for that user no edit and delete
           // rights are set for that user
           noEditDeleteRights.put(vo.getName(),vo.getName());
        //if the user has edit or show rights for the user put him in the list
        if (hasShwoRightsForUser)
          userList_.add(vo);
      }
      //only show the details of a user the logged in user may see
      boolean mayShowUser = false;
      // A requested user who is not in the visible list is silently dropped, so no details are
      // loaded for them.
      for (int i = 0; i != userList_.size(); i++)
        if (((ExtendedUserVO)userList_.get(i)).getName().equals(userToShow))
          mayShowUser = true;
      if (!mayShowUser)
        userToShow = "";
   }
   else
   {
     // The admin sees every user, and the session flag lets the page offer admin-only controls.
     request.getSession().setAttribute("isAdmin", "true");
     userList_ = userManagement_.getAllUsersExtended(true);
   }

   // Collects the ACL entries of every realm the selected user belongs to into one list, together
   // with the user's applications.
   Vector appsOfUser = userManagement_.getApplicationsForUser(userToShow);
   Iterator apps = appsOfUser.iterator();
   while (apps.hasNext())
   {
     rightsList_.addAll(aclManager_.getAllAclOfRealmOfUser(((ApplicationVO)apps.next()).getApplicationname(),
                                                           userToShow));
   }
   request.setAttribute("rightsList", rightsList_);
   request.setAttribute("applicationOfUser", appsOfUser);

   // sort users alphabetically by name
   List list = new Vector(userList_);
   Collections.sort(list, new GeneralComparator("at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO", "getName", "java.lang.String"));
   userList_ = (Vector)list;
   // The sorted list goes to both session and request, so later dispatches such as display and
   // hide can render it without reloading.
   session.setAttribute("UserList", userList_);
   request.setAttribute("UserList", userList_);
   request.setAttribute("title", "All Users");

   // show user data
   if ((userToShow!=null) && (userToShow.length()!=0))
   {
     System.out.println("userToShow != null && userToShow.length() != 0");
    // Null email or full name values are shown as "not available".
    ExtendedUserVO vo = userManagement_.getUserVOExtended(userToShow, false);
    if (vo!=null)
    {
      String tmp = new String();
      showusersForm.setBeginDate(vo.getAccountStartDate());
      showusersForm.setExpireDate(vo.getAccountExpireDate());
      showusersForm.setLastLogin(vo.getLastLoginDate());
      showusersForm.setLastLoginRealm(vo.getLastLoginRealm());

      tmp = vo.getEmail();
      if (tmp==null)
       tmp = "not available";
      showusersForm.setEmail(tmp);

      tmp = vo.getFullname();
      if (tmp==null)
       tmp = "not available";
      showusersForm.setFullname(tmp);

      showusersForm.setUsername(userToShow);
      // ACTION_SUCCESS is set in the session whenever a user name was given, whether or not the
      // user was found.
      request.getSession().setAttribute(WebConstants.ACTION_SUCCESS,"true");

      // load group list
      groupList_.clear();
      try
      {
        // A failure while reading the user's groups abandons the page with the "failure" forward,
        // even though the form has already been filled.
        GroupManagement groupManagement = serverConnection_.getGroupManagement();
        groupList_ = groupManagement.getAllGroupsOfUser(userToShow);
        request.setAttribute("GroupList", groupList_);
      }
      catch (Exception ex)
      {
        request.setAttribute("ExceptionMessage", ex.toString());
        return mapping.findForward("failure");
      }
    }
    else
      request.getSession().setAttribute(WebConstants.ACTION_SUCCESS,"true");
   }

   showusersForm.setDefault();

   //if the user is admin get all institutes and set it as session attribute
   if (username.equalsIgnoreCase("admin"))
   {
     List institutList_ = institutManager_.getAll();
     request.getSession().setAttribute("institutList", new Vector(institutList_));
   }

   // The table maps each restricted user name to itself, so the page only needs a key lookup.
   session.setAttribute("noEditDeleteRightsForUser", noEditDeleteRights);

   request.setAttribute(mapping.getAttribute(), showusersForm);
   /* This sets the form in the session so that it later can be used in the user
    * overview page when the user hits the back button */
   session.setAttribute(mapping.getAttribute(), showusersForm);

   return mapping.findForward("success");
 }

  /**
   * Shows the display bar
   * @param mapping ActionMapping
   * @param form    ActionForm
   * @param request ServletRequest
   * @param response ServletRepsonse
   * @throws Exception
   * @return ActionForward
   */
 public ActionForward display (ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) throws Exception
 {
   log.debug("Displaying display bar");
   // Reuses the form stored in the session by findAll; if findAll never ran, the request attribute
   // will be null.
   ShowusersForm userForm = (ShowusersForm)request.getSession().
                                                  getAttribute(mapping.getAttribute());
   request.setAttribute(mapping.getAttribute(), userForm);
   request.getSession().setAttribute("showUserDisplayBar", "true");
   return mapping.findForward("success");
 }
 
 /**
  * Hides the display bar
  * @param mapping ActionMapping
  * @param form    ActionForm
  * @param request ServletRequest
  * @param response ServletRepsonse
  * @throws Exception
  * @return ActionForward
  */
public ActionForward hide (ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) throws Exception
 {
   log.debug("Hiding display bar");
   ShowusersForm userForm = (ShowusersForm)request.getSession().
                                                  getAttribute(mapping.getAttribute());
   request.setAttribute(mapping.getAttribute(), userForm);
   // Removing the flag, rather than setting it to false, is how the page hides the display bar.
   request.getSession().removeAttribute("showUserDisplayBar");
   return mapping.findForward("success");
 }
  
  /**
   * Applies the form action: "display_all" and "display_default" change which fields are visible,
   * and "export" writes the password users as XML and sends the file back. Any other value just
   * saves the posted form again.
   */
  public ActionForward update (ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) throws Exception
  {
    ShowusersForm showusersForm = (ShowusersForm)form;
    ShowusersForm sessionForm = (ShowusersForm)request.getSession()
                                                      .getAttribute(mapping.getAttribute());
    if (showusersForm.getFormAction().equalsIgnoreCase("display_all"))
      showusersForm.setAll();
    if (showusersForm.getFormAction().equalsIgnoreCase("display_default"))
      showusersForm.setDefault();

    if (showusersForm.getFormAction().equalsIgnoreCase("export"))
    {
          // An institute name of at most one character counts as none, leaving instUsers empty for
          // the export.
          String institute =showusersForm.getInstitutToAdd();
          boolean excludeInactives = false;
          // The exclude-inactives option counts as checked whenever it has any non-null value.
          if (showusersForm.getExcludeInactives() != null)
          {
            excludeInactives = true;
          }
          showusersForm = sessionForm;
          UserManagementServerConnection serverConnection_ = ServerConnectionManager.getInstance().getConnection();
          try{
          UserManagement userManagement_ = serverConnection_.getUserManagement();
          Vector instUsers = new Vector();
          InstitutManager institutManager_ = serverConnection_.getInstitutManager();
          if (institute != null && institute.length() > 1)
          {
            instUsers = institutManager_.getAllUsersOfInstitut(institutManager_.getByName(institute).getId());
          }
          Vector allInstitutes = institutManager_.getAll();
          Vector users = new Vector();
          users =   userManagement_.getPwdUsers(instUsers, excludeInactives);
          // The export path comes from the server config URL. With "file:/a/b/conf/", the first
          // cut drops the trailing slash and the second drops "conf", giving "file:/a/b/". After
          // "export/user.xml" is appended and "file:" removed, the result is
          // "/a/b/export/user.xml".
          String path = System.getProperty("jboss.server.config.url");
          int slash = path.lastIndexOf("/"); 
          if (slash!=-1)
            path = path.substring(0, slash);
                
          slash = path.lastIndexOf("/");
          if (slash != -1)
          {
            path = path.substring(0, slash + 1);
          }

          path = path.concat("export/user.xml");
          path = path.replaceFirst("file:" ,"");
          System.out.println(path);
          UserXMLGenerator exportXML = new UserXMLGenerator(users,allInstitutes);
          XMLFileWriter.writeXMLFile(path, exportXML.getDocument());

          // The written file is returned through the FileProvider path with its location as a
          // query parameter, instead of through a mapped forward.
          return new ActionForward("/FileProvider?FilePath=" + path);
         
        }
          catch (Exception ex)
          {
            // Any failure during the export goes to the "error" forward, not to "failure" as in
            // findAll.
            ex.printStackTrace();
            request.setAttribute("ExceptionMessage", ex.toString());
            return mapping.findForward("error");
          }

        }

      // The form is saved in the request for this page and in the session for later display and
      // hide calls.
      request.setAttribute(mapping.getAttribute(), showusersForm);
      request.getSession().setAttribute(mapping.getAttribute(), showusersForm);

    return mapping.findForward("success");
  }

  /**
   * LookupDispatchAction resolves the pressed button's label through the message resources to one
   * of these keys, then calls the method named for that key.
   */
  protected Map getKeyMethodMap()
  {
    Map map = new HashMap();
    map.put("action.display", "display");
    map.put("action.hide", "hide");
    map.put("action.findAll", "findAll");
    map.put("action.update", "update");
    return map;
  }
}
