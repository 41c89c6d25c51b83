/*
 * Handles a request that adds users to or removes users from one chosen group, then rebuilds the
 * data the page shows. It first gets the group, application and user services from the shared
 * server connection. It then builds the group menu in the session: every group for "admin", or for
 * anyone else only the groups enabled in applications they administer. Changes from the "ids2" and
 * "ids1" parameters are applied only on a confirmed submit by an admin of that group. Last, it
 * sets two request attributes, both sorted by name: the users outside the group and the group's
 * members.
 */
package at.ixdavan.genome.web.actions.group;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.web.forms.group.AdduserstogroupForm;
import at.ixdavan.genome.web.utils.GeneralComparator;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.io.IOException;
import java.rmi.RemoteException;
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
import server.Management.user.UserManagement;
import server.Management.util.FilterDoubleEntries;

/**
 * @struts.action path="/actions/group/Adduserstogroup"
 *     name="AdduserstogroupForm" input="/pages/group/Adduserstogroup.jsp"
 *     scope="session" validate="true"
 *
 * @struts.action-forward name="success"
 *     path="/pages/group/Adduserstogroup.jsp"
 * @struts.action-forward name="failure"
 *     path="/pages/group/Adduserstogroup.jsp"
 */

public class AdduserstogroupAction extends Action 
{	
   public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
      HttpServletResponse response) throws IOException, ServletException 
   {
      UserManagement userManagement_ = null;
      GroupManagement groupManagement_ = null;
      ApplicationManager applicationManager_= null;
      UserManagementServerConnection serverConnection_ = null;
      Vector                            userList_ = new Vector();
      Vector list1Names_ = new Vector();
      Vector list2Names_ = new Vector();
      Vector groupList_=new Vector();   
      list1Names_.clear();
	list2Names_.clear(); 	
	groupList_.clear();
	
	Vector usersToAdd=new Vector();
	Vector usersToDel=new Vector();
	
   AdduserstogroupForm adduserstogroupForm = (AdduserstogroupForm)form;    
   // May be null when the page is first opened; it is passed as it stands to isGroupAdmin and
   // getAllUsersOfGroup.
   String groupSelected=request.getParameter("groupname");
   
   try
   {
   	// If any of these lookups throws, the exception text goes into the request and the "failure"
   	// forward is returned before any parameter is read or anything is changed.
   	serverConnection_ =ServerConnectionManager.getInstance().getConnection();
   	groupManagement_ =  serverConnection_.getGroupManagement();
   	applicationManager_ = serverConnection_.getApplicationManager();
   	userManagement_ =  serverConnection_.getUserManagement(); 
   }
   catch (Exception ex)
   {
      request.setAttribute("ExceptionMessage",ex.toString());      
      return mapping.findForward("failure");
    }   	    	  
  
	// "ids2" carries the names to add and "ids1" the names to remove; an absent parameter leaves
	// its vector empty, so nothing is done for it.
	String[] toAdd=request.getParameterValues("ids2");
	String[] toDel=request.getParameterValues("ids1"); 
  	
  	if(toAdd!=null)
  	{
		
		for(int i=0;i<toAdd.length;i++)
		{
			usersToAdd.add(toAdd[i]);
			
   		}
  	}
  	if(toDel!=null)
  	{
		for(int i=0;i<toDel.length;i++)
		{
			usersToDel.add(toDel[i]);
		
  		}  
	}
	
	//Get user from session to build the list of groups he may manage
	 String username = (String)request.getSession().getAttribute("Username");
	 // A missing session user becomes the empty string so the equals calls below cannot throw; it
	 // is then handled as a non-admin.
	 if(username==null){username="";}
	 if(!username.equals("admin"))
	 {
		// Two passes are made: the first keeps only the applications where this user is realm
		// admin, and the second merges the groups enabled in each of them.
		Vector apps=applicationManager_.getAllApplications();
		Vector appsOfAdmin=new Vector();
		 Iterator iter=apps.iterator();
		 while(iter.hasNext())
		 {
		 	ApplicationVO vo=(ApplicationVO)iter.next();
		 	
		 	if(applicationManager_.isAdminOfRealm(vo.getApplicationname(),username ))
		 	{
		 		appsOfAdmin.add(vo);
		 	}
		 }

		iter=appsOfAdmin.iterator();
		 while(iter.hasNext())
		 {
		 	ApplicationVO vo=(ApplicationVO)iter.next();
		 	Vector listOfGroups=applicationManager_.getAllGroupsEnabledInApplication(vo.getApplicationname());
		 	//Merge Groups from listOfGroups in groupList_
		 	groupList_.addAll(listOfGroups);
		 }
		 
		 // A group enabled in two administered applications is added twice above, so the merged
		 // list is passed through FilterDoubleEntries.filterGroups.
		 groupList_=FilterDoubleEntries.filterGroups(groupList_);
	 }
	 else	//get all groups since user is admin
	 {
		groupList_ = groupManagement_.getAllGroups();
	 }
	// The empty-named entry at index 0 gives the menu a blank first choice; it is added after
	// filtering, so the filter leaves it in place.
	groupList_.add(0,new SmallGroupVO("")); 	
		request.getSession().setAttribute("GroupList",groupList_);	
	
//	 take action
	 String action = request.getParameter("action");
	 if(action==null){action="";}
	 
	 String update = request.getParameter("Update");
	 if(update==null) {update="";}
	 // Both checks must hold, and each loop below also needs Update equal to "Submit", so a plain
	 // page reload with a group selected changes nothing.
	 if(action.equals("submit") && groupManagement_.isGroupAdmin(groupSelected,username)) 
	 {
	 	//add all users to group
		 if(usersToAdd.size()!=0)
		 {
		 	Iterator add=usersToAdd.iterator();
		 	while(add.hasNext())
		 	{
		 		String user=(String)add.next();
		 		if(update.equals("Submit"))
		 		{
		 			try
		 			{
			 			// Each failing add is only printed, so the remaining users are still
			 			// processed and the page still renders.
			 			groupManagement_.addUserToGroup(user,groupSelected);
		 			}
		 			catch(Exception e){e.printStackTrace();}
		 		}
		 	}
		 }
		 if(usersToDel.size()!=0)
		 {
		 	Iterator del=usersToDel.iterator();
		 	while(del.hasNext())
		 	{
		 		String user=(String)del.next();
		 		if(update.equals("Submit"))
				 		{
		 		try
	 			{
		 			// As with adds, a failed removal is printed and the loop goes on with the next
		 			// user.
		 			if(groupManagement_.deleteUserFromGroup(user,groupSelected)==true)
					{

					}
				}
		 		catch(Exception e){e.printStackTrace();}  
		 		
		 		}
		 	}
		 	
		 }
	}

    try
    {
	   userList_ = new Vector();
	   
	   // If this remote call fails, the trace is printed and userList_ keeps the empty vector from
	   // above, so no users are offered for adding.
	   userList_ = userManagement_.getAllUsersExtended(false);
	   List list = new java.util.Vector(userList_);
	    java.util.Collections.sort(list,new GeneralComparator("at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO","getName","java.lang.String"));
		userList_ = (Vector)list;
    }
    catch (RemoteException ex1)
    {    	
		   ex1.printStackTrace();    
     }
	   Vector usersInGroup_ = groupManagement_.getAllUsersOfGroup(groupSelected);
	   // A null answer is treated as a group without members, so the size and loops below stay
	   // valid.
	   if(usersInGroup_==null){usersInGroup_=new Vector();}
	   int sizeInGroup=usersInGroup_.size();
	   int sizeGroup=userList_.size();
	   Vector delete=new Vector();
	   
	   // Collects each user from the full list whose name matches a member; for example, with all
	   // users {a,b,c} and members {b}, delete becomes {b}.
	   for(int i=0;i<sizeInGroup;i++)
	   {
	   		ExtendedUserVO voEnabled=(ExtendedUserVO)usersInGroup_.get(i);
	   		for(int j=0;j<sizeGroup;j++)
	   		{
	   			ExtendedUserVO voGroup=(ExtendedUserVO)userList_.get(j);
	   			if(voGroup.getName().equals(voEnabled.getName()))
	   			{
	   				delete.add(voGroup);
	   			}
	   		}
	   }
	   int del=delete.size();
	   for (int j=0;j<del;j++) 
	   {
	   		// Removes the collected names from the full list, leaving {a,c} in that example, which
	   		// are the users that can still be added; size() is read again on each pass because
	   		// remove shrinks the list.
	   		for (int i=0;i<userList_.size();i++)
	   		{
	   			if (((ExtendedUserVO)userList_.get(i)).getName().equals( ((ExtendedUserVO)delete.get(j)).getName()))
	   			{
	   				userList_.remove(i);	
	   			}
	   		}
	   }
	   // The group name is echoed back only when it is non-empty, so the page can keep the
	   // selection.
	   if (groupSelected != null && groupSelected.length() > 0)
       {
          request.setAttribute("groupname", groupSelected);                 
       }else
       {
          request.removeAttribute("groupname");
       } 	   
	
		// The list is sorted again by getName after the removals.
		List list = new java.util.Vector(userList_);
	    java.util.Collections.sort(list,new GeneralComparator("at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO","getName","java.lang.String"));
		userList_ = (Vector)list;
	    
	    request.setAttribute("UserList",userList_);
	    
	    // Members are sorted by getName in the same way before they are set for the page.
	    List list2 = new java.util.Vector(usersInGroup_);
	    java.util.Collections.sort(list2,new GeneralComparator("at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO","getName","java.lang.String"));
		usersInGroup_ = (Vector)list2;
 	   
  	   request.setAttribute("usersInGroup",usersInGroup_);

	   return mapping.findForward("success");

   }
}
