/*
 * Manages which groups are enabled in a realm, from one page that shows the enabled groups beside
 * the groups the user could still add. Each request rebuilds the application menu. When update
 * equals Submit and the user is admin or administers the chosen realm, it links the groups posted
 * as ids2 and unlinks those posted as ids1. It then loads the realm's enabled groups and the
 * user's manageable groups, and drops from the latter any name already enabled. Both lists are
 * published only when a realm is selected, and a connection failure ends on the failure forward
 * with the exception text.
 */
package at.ixdavan.genome.web.actions.group;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.group.DisableGroupForm;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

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
import server.Management.group.GroupManagement;

/**
 * @struts.action path="/actions/group/DisableGroup"
 *     name="DisableGroupForm" input="/pages/group/DisableGroup.jsp"
 *     scope="request" validate="true"
 *
 * @struts.action-forward name="success"
 *     path="/pages/group/DisableGroup.jsp"
 * @struts.action-forward name="failure"
 *     path="/pages/group/DisableGroup.jsp"
 */
 
 public class DisableGroupAction extends Action 
{	
   public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
      HttpServletResponse response) throws IOException, ServletException 
{
Vector applicationList_ = new Vector();
GroupManagement groupManagement_ = null;
Vector                            groupList_ = new Vector();
        
DisableGroupForm disableGroupForm = (DisableGroupForm)form;

applicationList_ = new Vector();
Vector groupEnabledList_ = new Vector();
// Removed first so the message attribute is present only when an add below sets it.
request.removeAttribute("message");

String action = request.getParameter("action");
if(action==null){action = "";}

String updateAction = request.getParameter("update");
if(updateAction==null){updateAction = "";}

ApplicationManager applicationManager_;

try{
	  UserManagementServerConnection serverConnection_ = ServerConnectionManager.getInstance().getConnection();
  applicationManager_ = serverConnection_.getApplicationManager();
  groupManagement_ = serverConnection_.getGroupManagement();
  }
  catch (Exception ex){
	request.setAttribute("ExceptionMessage",ex.toString());
  return mapping.findForward("failure");
  }


//collect the groups to add and to remove
Vector groupsToAdd = new Vector();
Vector groupsToDel = new Vector();

   // ids2 holds the groups to enable and ids1 the groups to disable. Blank entries are skipped,
   // and a missing parameter leaves its list empty.
   String[] toAdd = request.getParameterValues("ids2");
   String[] toDel = request.getParameterValues("ids1");

   if(toAdd!=null){
   		for(int i=0;i<toAdd.length;i++){
   		if(toAdd[i].length()!=0) groupsToAdd.add(toAdd[i]);
   }

   }
   if(toDel!=null) {
   	for(int i=0;i<toDel.length;i++){
   		if(toDel[i].length()!=0) groupsToDel.add(toDel[i]);
   }


}

	String realm = request.getParameter("realm");

//Fill application menu
	applicationList_.clear();

	Vector appList = applicationManager_.getAllApplications();
	Iterator iter = appList.iterator();

	String username = (String)request.getSession().getAttribute("Username");
	if(username==null){username = "";}

	// Any name other than admin, including the empty string used for a missing session user, gets
	// only the applications whose realm it administers.
	if(!username.equals("admin"))
	{

	 while(iter.hasNext())
	 {
		ApplicationVO vo = (ApplicationVO)iter.next();

		if(applicationManager_.isAdminOfRealm(vo.getApplicationname(),username) )
		{
		applicationList_.add(vo);
		}
		}
		}
		else
	 {
		applicationList_.addAll(appList);
		}
applicationList_.add(0,new ApplicationVO(""));
// Here the menu is stored on the request, not the session.
request.setAttribute(WebConstants.APPLICATION_LIST,applicationList_);

 // Adds run before deletes, and both run before the enabled list is read below, so the page shows
 // the state after this update. A non-admin who sends no realm parameter skips the update.
 if(updateAction.equals("Submit") && (username.equals("admin") || (realm != null && applicationManager_.isAdminOfRealm(realm,username)))) //check if adding/deleting has to be done
{
iter = groupsToAdd.iterator();
while(iter.hasNext()) {
String group = (String)iter.next();
if(applicationManager_.addGroupToApplication(realm,group) ) {


// The message is overwritten on each add, so only the last group's result shows. For example,
// adding x then y where y fails leaves the failure text and no message attribute.
disableGroupForm.setMessage("Action was successfull");
request.setAttribute("message","yes");
	} else{
		disableGroupForm.setMessage("Action failes, please retry!");
		request.removeAttribute("message");
		}

 }
 iter = groupsToDel.iterator();
 while(iter.hasNext())  applicationManager_.deleteGroupInApplication(realm,(String)iter.next());

 }

 groupEnabledList_ = applicationManager_.getAllGroupsEnabledInApplication(realm);
 // A null result counts as no enabled groups, so the loops below need no null checks.
 if(groupEnabledList_ == null){groupEnabledList_ = new Vector();}

//Get the groups the user may manage
 if(username.equals("admin")){
	groupList_ = groupManagement_.getAllGroups();
	 }
 else{
	// Non-admin users get their list from getGroupsWhereUserIsAmin with the flag true, while admin
	// gets every group.
	groupList_ = applicationManager_.getGroupsWhereUserIsAmin(username,true);
	 }

  //Remove groups already enabled in the realm
 
 int sizeEnabled=groupEnabledList_.size();
	   int sizeGroup=groupList_.size();
	   // Matches are first collected here and then removed in a second pass, comparing by name
	   // rather than by object. For example, manageable a, b, c with b enabled gives delete = [b]
	   // and leaves a, c.
	   Vector delete=new Vector();
	   
	   for(int i=0;i<sizeEnabled;i++)
	   {
	   		SmallGroupVO voEnabled=(SmallGroupVO)groupEnabledList_.get(i);
	   		for(int j=0;j<sizeGroup;j++)
	   		{
	   			SmallGroupVO voGroup=(SmallGroupVO)groupList_.get(j);
	   			if(voGroup.getName().equals(voEnabled.getName()))
	   			{
	   				delete.add(voGroup);
	   			}
	   		}
	   }
	   int del=delete.size();
	   for (int j=0;j<del;j++) 
	   {
	   		for (int i=0;i<groupList_.size();i++)
	   		{
	   			if (((SmallGroupVO)groupList_.get(i)).getName().equals( ((SmallGroupVO)delete.get(j)).getName() ))
	   			{
	   				groupList_.remove(i);	
	   			}
	   		}
	   }

 // Without a realm both lists are withheld, so the page shows only the application menu.
 if (realm != null && realm.length() > 0)
 {
		           request.setAttribute(WebConstants.GROUP_ENABLED_LIST,groupEnabledList_);
		           request.setAttribute("GroupList",groupList_);
		          }else
		          {
		           request.removeAttribute(WebConstants.GROUP_ENABLED_LIST);
		           request.removeAttribute("GroupList");
						}                    
	return mapping.findForward("success");
 }
}
