/*
 * Serves the ACL creation page of the user management web front end through one execute method
 * with two paths. When the form action is "import", the uploaded XML is saved into an import
 * directory beside the server configuration and parsed by the AclManager. Its groups, resources
 * and ACLs are compared with those already in the realm, and the comparison lists are parked in
 * the session for the "selectImport" page. Otherwise the method fills the realm, user, group and
 * resource dropdown lists and sets access-level flags for the chosen resource. On Submit it checks
 * realm admin rights, creates the ACL and lists the realm's ACLs filtered by the chosen user or
 * group.
 */
package at.ixdavan.genome.web.actions.acls;

import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclImportVO;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.resource.VO.ResourceVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.acls.CreateaclForm;
import at.ixdavan.genome.web.forms.acls.ImportAclForm;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;
import at.ixdavan.genome.web.vo.AclsComparedVO;
import at.ixdavan.genome.web.vo.GroupsComparedVO;
import at.ixdavan.genome.web.vo.ResourcesComparedVO;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.xml.sax.SAXException;

import server.Management.acl.AclManager;
import server.Management.application.ApplicationManager;
import server.Management.group.GroupManagement;
import server.Management.resource.ResourceManager;
import server.Management.user.UserManagement;

public class CreateaclAction extends Action
{
  /**
   * Returns "success" for the normal page and for reset, "failure" when the server connection or
   * an import step fails, and "selectImport" after a parsed import.
   */
  public ActionForward execute(ActionMapping map_, ActionForm form_, HttpServletRequest request_, HttpServletResponse response_)
      throws IOException, ServletException
  {
    Vector                 applicationList_ = new Vector();
    Vector                 groupEnabledList_ = new Vector();
    GroupManagement        groupManagement_ = null;
    UserManagement         userManagement_ = null;
    Vector                 userEnabledList_ = new Vector();
    Vector                 resourceKeyList_ = new Vector();
    Vector                 aclList_ = new Vector();
    // Suffix appended to users whose application authentication is off; it is stripped again from
    // the userId parameter so the server sees the plain name.
    String                 ADD_DISABLED = " (globally disabled)";

    CreateaclForm createaclForm = (CreateaclForm) form_;

    // A blank success bean is put in the request up front so the page always finds ACTION_SUCCESS,
    // even on the early reset return.
    MessageBean messageBean = new MessageBean();
    messageBean.setMessage(" ");
    request_.setAttribute(WebConstants.ACTION_SUCCESS, messageBean);
    // Reset returns before any server connection is opened.
    if (request_.getParameter("reset") != null) {
      return map_.findForward("success");
    }

    Iterator iter = null;
    String realm;
    String access_ = "";

    applicationList_ = new Vector();

    AclManager aclManager_;
    ResourceManager resourceManager_;
    ApplicationManager applicationManager_;

    try {
      // All managers come from one connection; any exception while obtaining them ends the request
      // on "failure" with the exception text.
      UserManagementServerConnection serverConnection_ = ServerConnectionManager.getInstance().getConnection();
      applicationManager_ = serverConnection_.getApplicationManager();
      aclManager_ = serverConnection_.getAclManager();
      resourceManager_ = serverConnection_.getResourceManager();
      groupManagement_ = serverConnection_.getGroupManagement();
    }
    catch (Exception ex)
    {
       request_.setAttribute("ExceptionMessage", ex.toString());
       return map_.findForward("failure");
    }

    //-- import ACLs
    ////////////////////////////////////////////////////////
    if(createaclForm.getFormAction() != null && createaclForm.getFormAction().equalsIgnoreCase("import"))
      {
        //-- save file
        realm = createaclForm.getRealm();
        String path = System.getProperty("jboss.server.config.url");
        // The two cuts drop the last path element and then everything after the next slash, e.g.
        // "file:/opt/srv/conf/" becomes "file:/opt/srv/conf" and then "file:/opt/srv/", giving
        // "/opt/srv/import/crm.xml" for realm crm once "file:" is removed.
        int slash = path.lastIndexOf("/");
        if (slash != -1)
          path = path.substring(0,slash);
        slash = path.lastIndexOf("/");
        if(slash != -1)
          path = path.substring(0, slash+1);
        // only the last name element of the realm is used, so the file stays inside the import directory
        String fileName = (realm == null) ? null : new File(realm).getName();
        // A null realm yields the file name "null.xml" through string concatenation.
        path = path + "import/" + fileName + ".xml";
        path = path.replaceFirst("file:", "");
        
        // Removing any earlier file first makes the existence check below reflect this upload and
        // not a stale file from a previous import.
        new File(path).delete();
        saveFile(path,createaclForm.getFile().getFileData());
        // saveFile swallows write errors and deletes the partial file, so the file's presence is
        // the only success signal here.
        if (!new File(path).exists())
        {
          request_.setAttribute("ExceptionMessage", "Could not save the import file");
          return map_.findForward("failure");
        }
        
        try
        {
          //-- get VO from file
          AclImportVO importVO = 
            aclManager_.importAclsFile(realm, path);
          
          //-- comparing imported entities to existing in DB
          ImportAclForm importForm = new ImportAclForm();
          
          // Current realm data that the imported entities are compared against.
          Vector resources = resourceManager_.getResourcesOfApplication(realm);
          Vector acls = aclManager_.getAllAclOfRealm(realm);
          Vector realmGroups = applicationManager_.getAllGroupsEnabledInApplication(realm);
          
          Vector comparedGroups = new Vector();
          Vector comparedResources = new Vector();
          Vector comparedAcls = new Vector();
          
          //-- groups
          if(importVO.getGroups() != null)
          {
            // Group names match case-insensitively. Checkbox keys are the item's index as a
            // string, so "2" refers to the third entry of comparedGroups. Groups already in the
            // realm start unchecked (null), new ones start checked ("on").
            for(int i =0; i != importVO.getGroups().size(); i++)
            {
              SmallGroupVO groupVO = (SmallGroupVO) importVO.getGroups().get(i);
              boolean exist = false;
              
              for(int j = 0; j != realmGroups.size(); j++)
              {
                if( ((SmallGroupVO) realmGroups.get(j)).getName().equalsIgnoreCase(groupVO.getName()) )
                  exist = true;
              }
              
              if(exist)
                {
                  comparedGroups.add(new GroupsComparedVO(groupVO.getName(), "true"));
                  importForm.setGroupsChecked(String.valueOf(i),null);
                }
              else
                {
                  comparedGroups.add(new GroupsComparedVO(groupVO.getName(), null));
                  importForm.setGroupsChecked(String.valueOf(i), "on");
                }

            }
          }
          
          //-- resources
          if(importVO.getResources() != null)
          {
            for(int i = 0; i != importVO.getResources().size(); i++)
            {
              ResourceVO resourceVO = (ResourceVO) importVO.getResources().get(i);
              String correspondingAvailAccess = "";
              
              // Resource keys match case-insensitively; if several match, the last one's access
              // string wins, and it stays "" when the realm lacks the key.
              for(int j = 0; j != resources.size(); j++)
              {
                if( ((ResourceVO) resources.get(j)).getResourceKey().equalsIgnoreCase(resourceVO.getResourceKey()) )
                  correspondingAvailAccess = ((ResourceVO) resources.get(j)).getAvailAccess();
              }
              
              ResourcesComparedVO comparedVO = new ResourcesComparedVO(resourceVO.getResourceKey(), resourceVO.getAvailAccess(), correspondingAvailAccess);
              
              // Resources whose comparison reports equal start unchecked; every other resource
              // starts checked for import.
              if(comparedVO.isEquals())
                importForm.setResourcesChecked(String.valueOf(i), null);
              else
                importForm.setResourcesChecked(String.valueOf(i), "on");
              
              comparedResources.add(comparedVO);
            }
          }
          
        //-- Acls
          if(importVO.getAcls() != null)
          {
           for(int i = 0; i != importVO.getAcls().size(); i++)
           {
              AclVO aclVO = (AclVO ) importVO.getAcls().get(i);
              String correspondingAvailAccess = "";
              AclVO correspondingVO = null;
              
              for(int j = 0; j != acls.size(); j++)
              {
                AclVO aAclVO = (AclVO) acls.get(j);
                // An existing ACL corresponds only when both group id and resource key match, each
                // ignoring case.
                if( aclVO.getGroupId().equalsIgnoreCase(aAclVO.getGroupId())
                      && aclVO.getResourceKey().equalsIgnoreCase(aAclVO.getResourceKey()) )
                  correspondingAvailAccess = aAclVO.getAccessLevel();
              }
              
              AclsComparedVO comparedVO = new AclsComparedVO(aclVO.getGroupId(), aclVO.getResourceKey(), aclVO.getAccessLevel(), correspondingAvailAccess );
              
              if(comparedVO.isEquals())
                importForm.setAclsChecked(String.valueOf(i), null);
              else
                importForm.setAclsChecked(String.valueOf(i), "on");
              
              comparedAcls.add(comparedVO);
           }
          }
          

        //-- store it in session
          request_.setAttribute("importAclForm",importForm);
          // Unlike the form, these lists live in the session, so they outlive this request; their
          // order must stay aligned with the index keys set on importForm.
          request_.getSession().setAttribute("aclImportRealm", realm);
          request_.getSession().setAttribute("aclImportGroups", comparedGroups);
          request_.getSession().setAttribute("aclImportResources", comparedResources);
          request_.getSession().setAttribute("aclImportAcls", comparedAcls);
          request_.getSession().setAttribute("aclImportVO", importVO);
          
          return map_.findForward("selectImport");
        }
        catch (SAXException sex)
        {
          request_.setAttribute("ExceptionMessage", sex.getMessage());
          return map_.findForward("failure");
        }
      }
    /////////////////////////////////

    applicationList_.clear();

    Vector appList = applicationManager_.getAllApplications();
    iter = appList.iterator();

    String username = (String)request_.getSession().getAttribute("Username");
    System.out.println("Username: " + username);
    if (username == null)
        username = "";
    // The user named "admin" sees every application; anyone else only those realms where
    // isAdminOfRealm confirms them.
    if (!username.equals("admin")) {
        while (iter.hasNext()) {
          ApplicationVO vo = (ApplicationVO)iter.next();
          if (applicationManager_.isAdminOfRealm(vo.getApplicationname(),username))
            applicationList_.add(vo);
        }
    } else {
        applicationList_.addAll(appList);
    }
    // Index 0 holds an empty application so the dropdown offers a blank choice.
    applicationList_.add(0, new ApplicationVO(""));
    request_.getSession().setAttribute(WebConstants.APPLICATION_LIST, applicationList_);

    String key = request_.getParameter("resourceKey");
    createaclForm.setResourceKey(key);

    String groupname = request_.getParameter("groupId");
    if (groupname == null) {groupname = "";}

    // username is reused here for the userId request parameter, no longer the session user; the
    // session user is read again before creating.
    username = request_.getParameter("userId");
    if (username == null) {username = "";}
    // For example "bob (globally disabled)" becomes "bob".
    if (username.indexOf(ADD_DISABLED) != -1) {
      username = username.substring(0,username.indexOf(ADD_DISABLED));
    }

    // With no user chosen the page shows groups, and with no group chosen it shows users; both
    // flags are set when neither is chosen.
    if (username.length() == 0) {request_.setAttribute("showugroups", "true");}
    if (groupname.length() == 0) {request_.setAttribute("showusers", "true");}


    if(userEnabledList_ == null) {userEnabledList_ = new Vector();}
    userEnabledList_.clear();

    realm = request_.getParameter("realm");
    // A missing realm becomes the empty string, so the lookups below run with an empty realm name.
    if(realm == null) {realm = "";}
    request_.getSession().setAttribute(WebConstants.APPLICATION_LIST, applicationList_);

    if(realm == null)
    {
      request_.getSession().setAttribute("resourceList", resourceKeyList_);
      request_.getSession().setAttribute(WebConstants.USER_ENABLED_LIST, userEnabledList_);
      request_.getSession().setAttribute("GroupList", groupEnabledList_);
      request_.getSession().setAttribute(WebConstants.APPLICATION_LIST, applicationList_);
      return map_.findForward("success");
    }
    request_.setAttribute(WebConstants.REALM_SELECTED, "true");

    Vector userEnabledListTemp = applicationManager_.getAllUsersEnabledInApplication(realm,false);
    if (userEnabledListTemp == null) {userEnabledListTemp = new Vector();}
    iter = userEnabledListTemp.iterator();

    while (iter.hasNext()) {
      ExtendedUserVO vo = (ExtendedUserVO)iter.next();

      if (!vo.isApplicationAuthenticationEnabled()) {
        // Disabled users are replaced by a placeholder with id -1 and the suffixed name, so they
        // still appear but are marked.
        userEnabledList_.add(new ExtendedUserVO(new Long(-1),vo.getName() + ADD_DISABLED));
      } else {
        userEnabledList_.add(vo);
      }
    }
    // Blank first entries in the user, group and resource lists give each dropdown an empty
    // choice.
    userEnabledList_.add(0, new UserVO(new Long(-1), "", ""));

    request_.setAttribute(WebConstants.USER_ENABLED_LIST, userEnabledList_);

    groupEnabledList_ = applicationManager_.getAllGroupsEnabledInApplication(realm);

    if (groupEnabledList_ == null) {groupEnabledList_ = new Vector();}
    groupEnabledList_.add(0, new SmallGroupVO(""));

    request_.setAttribute(WebConstants.GROUP_ENABLED_LIST, groupEnabledList_);
    resourceKeyList_ = resourceManager_.getResourcesOfApplication(realm);
    if (resourceKeyList_ == null) {resourceKeyList_ = new Vector();}
    resourceKeyList_.add(0, new ResourceVO(""));

    // Both checks write the same "message" attribute; the user check runs second, so its text wins
    // when both ACLs exist.
    if (aclManager_.getAclByRealmAndResourceKeyAndGroup(realm, key, groupname) != null) {
      request_.setAttribute("message", "ACL for this group exists already");
    }

    if (aclManager_.getAclByRealmAndResourceKeyAndUser(realm, key, username) != null) {
      request_.setAttribute("message", "ACL for this user exists already");
    }

    if(request_.getParameter("resourceKey") != null) {
      String resourceKey = request_.getParameter("resourceKey");
      String accessLevel = resourceManager_.getAccessLevelsFromResource(realm, resourceKey);
      // Flags from a previously selected resource are removed first. A level string such as "RW"
      // then sets only IS_READ and IS_WRITE.
      request_.getSession().removeAttribute(WebConstants.IS_READ);
      request_.getSession().removeAttribute(WebConstants.IS_WRITE);
      request_.getSession().removeAttribute(WebConstants.IS_NEW);
      request_.getSession().removeAttribute(WebConstants.IS_DELETE);
      request_.getSession().removeAttribute(WebConstants.IS_UPDATE);
      if(accessLevel != null) {
      if(accessLevel.indexOf("R") != -1) request_.getSession().setAttribute(WebConstants.IS_READ, "true");
      if(accessLevel.indexOf("W") != -1) request_.getSession().setAttribute(WebConstants.IS_WRITE, "true");
      if(accessLevel.indexOf("N") != -1) request_.getSession().setAttribute(WebConstants.IS_NEW, "true");
      if(accessLevel.indexOf("D") != -1) request_.getSession().setAttribute(WebConstants.IS_DELETE, "true");
      if(accessLevel.indexOf("U") != -1) request_.getSession().setAttribute(WebConstants.IS_UPDATE, "true");
      }
      request_.setAttribute(WebConstants.RESOURCE_SELECTED, "true");
    }
    else{
    request_.removeAttribute(WebConstants.RESOURCE_SELECTED);
    }

    String action = request_.getParameter("create");
    if (action == null)
      action = "";

    // The preselected resource is applied to the form once and then removed from the session.
    if(request_.getSession().getAttribute("preselectResource") != null) {
      createaclForm.setResourceKey((String)request_.getSession().getAttribute("preselectResource"));
      request_.getSession().removeAttribute("preselectResource");
    }

    // Creation needs the Submit button and a resource key, and is refused only when user and group
    // are both "none".
    if((action.equals("Submit") && key != null) && 
       !(groupname.equals("none") && username.equals("none"))) {
      // The access string is built in a fixed order (read, write, update, new, delete), whatever
      // order the checkboxes appear in.
      if (request_.getParameter("availableAccessRead") != null)
        access_ = access_.concat(WebConstants.READ);
      if (request_.getParameter("availableAccessWrite") != null)
        access_ = access_.concat(WebConstants.WRITE);
      if (request_.getParameter("availableAccessUpdate") != null)
        access_ = access_.concat(WebConstants.UPDATE);
      if (request_.getParameter("availableAccessNew") != null)
        access_ = access_.concat(WebConstants.NEW);
      if (request_.getParameter("availableAccessDelete") != null)
        access_ = access_.concat(WebConstants.DELETE);

      // "none" stands for no group or no user and is passed to the server as an empty string.
      if (groupname.equals("none")) {
        groupname = "";
      }
      if (username.equals("none")) {
        username = "";
      }

      MessageBean messageFromServer = null;

      String sessionUser = (String)request_.getSession().getAttribute("Username");
      if (sessionUser == null) sessionUser = "";
      // The permission check uses the logged-in session user, not the user chosen in the form;
      // failing it reports an error and creates nothing.
      if (!sessionUser.equals("admin") && !applicationManager_.isAdminOfRealm(realm, sessionUser))
      {
        ActionErrors errors = new ActionErrors();
        errors.add("CreateaclAction", new ActionError("acl.create.error", "not administrator of realm " + realm));
        saveErrors(request_, errors);
        return map_.findForward("success");
      }

      messageFromServer = aclManager_.createAcl(realm, key, username, groupname, access_);
      // A null reply is replaced by a fresh bean so the isError call below cannot hit null.
      if (messageFromServer == null)
      {
        messageFromServer = new MessageBean();
        messageFromServer.setMessage("");
      }
      if(messageFromServer.isError())
      {
        ActionErrors errors = new ActionErrors();
        errors.add("CreateaclAction", new ActionError("acl.create.error",messageFromServer.getMessage()));
        saveErrors(request_, errors);

        return map_.findForward("success");
      }
      String message = "";
      // For key "doc", realm "crm" and user "bob" this gives "created ACL doc for Application crm
      // and for User bob".
      message = "created ACL "+key+" for Application "+realm;
      if(username.length() >0) message = message + " and for User "+username;
      if(groupname.length() >0) message = message + " and for Group "+groupname;

      messageFromServer.setMessage(message);
      request_.setAttribute(WebConstants.ACTION_SUCCESS, messageFromServer);

      request_.setAttribute(WebConstants.REALM_SELECTED, "true");
      request_.setAttribute("resourceList", resourceKeyList_);

      createaclForm.setRealm(realm);
      // Both selection flags are cleared after a successful create; REALM_SELECTED is set again
      // below, holding the realm name.
      request_.removeAttribute(WebConstants.REALM_SELECTED);
      request_.removeAttribute(WebConstants.RESOURCE_SELECTED);
    }

    // No user and no group lists all ACLs of the realm; a group alone or a user alone narrows the
    // list. With both set, aclList_ stays the empty Vector.
    if(username.length() == 0 && groupname.length() == 0) aclList_ = aclManager_.getAllAclOfRealm(realm);
    if(username.length() == 0 && groupname.length() != 0) aclList_ = aclManager_.getAllAclOfRealmOfGroup(realm,groupname);

    if(username.length() != 0 && groupname.length() == 0) aclList_ = aclManager_.getAllAclOfRealmOfUser(realm,username);

    request_.setAttribute("aclList", aclList_);
    request_.setAttribute(WebConstants.REALM_SELECTED, realm);
    // The dropdown lists are stored in the session so the page can render them on later requests.
    request_.getSession().setAttribute("UserList",userEnabledList_);
    request_.getSession().setAttribute("GroupList",groupEnabledList_);
    request_.getSession().setAttribute("resourceList",resourceKeyList_);
    request_.getSession().setAttribute(WebConstants.APPLICATION_LIST, applicationList_);
    return map_.findForward("success");
  }

  /**
   * Writes the uploaded bytes to the given path. An I/O error is printed and the file deleted, so
   * the caller detects failure by the file being absent.
   */
  private void saveFile(String filename,byte[] filedata) 
  { 
    File file = new File(filename); 
    new ByteArrayInputStream(filedata); 
    
    try 
    {
      System.out.println(filename);
      BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(file)); 
      output.write(filedata); 
      output.close(); 
    }
    catch(FileNotFoundException e) {
      e.printStackTrace();
      file.delete();
    }
    catch(IOException e1) {
      e1.printStackTrace(); 
      file.delete();
    }
  }

}
