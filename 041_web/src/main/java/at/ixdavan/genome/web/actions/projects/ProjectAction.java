/*
 * Struts action that lists, shows, creates, edits and deletes Samba projects through a
 * user-management server connection, and toggles a display bar and table view for the project
 * list. viewEdit loads a project or prepares an empty one, works out which groups and users can
 * still be added to each read and write list, and stores these lists, the project and a submit
 * mode in the session. createEdit later reads those session entries back, applies the submitted
 * add and remove selections through swapGroups and swapUsers, and then creates or updates the
 * project according to the mode. So viewEdit must run earlier in the same session than createEdit.
 * findAll puts the list form in the session, and display, hide and update reuse it from there.
 */
package at.ixdavan.genome.web.actions.projects;

import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.web.forms.projects.ProjectForm;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.apache.struts.actions.LookupDispatchAction;

import server.Management.samba.vo.SambaGroupVO;
import server.Management.samba.vo.SambaProjectVO;
import server.Management.user.UserManagement;

/**
 * LookupDispatchAction chooses which public method below handles a request by matching the
 * submitted button label to a message key and then looking that key up in getKeyMethodMap.
 */
public class ProjectAction extends LookupDispatchAction {



	public ProjectAction() {
		super();

	}



	/**
	 * Shows a project for viewing or editing, or prepares a new one
	 * 
	 */
	public ActionForward viewEdit(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		log.debug("View Edit");
		
		HttpSession session = request.getSession();
		ActionForward forward = null;
		
		String projectId = request.getParameter("projectId");
		String projectName= request.getParameter("projectName");
		String isShow= request.getParameter("show");
		

		String admin = (String) request.getSession().getAttribute("Username");

		UserManagementServerConnection conn = ServerConnectionManager.getInstance().getConnection();
		conn.getGroupManagement();
		UserManagement mgt = conn.getUserManagement();
		
		SambaProjectVO projectVO = null;
		
		 

		// Missing or empty values for both projectId and projectName mean a new project. Its four
		// lists start as empty vectors so the rest of this method and createEdit can iterate over
		// them and fill them.
		if( (projectId == null || projectId.length() < 1)
				&& (projectName == null || projectName.length() < 1))
		{
			//this means that we have to create a new project
			projectVO = new SambaProjectVO();
			
			projectVO.setGroupsRead(new Vector());
			projectVO.setGroupsWrite(new Vector());
			projectVO.setUsersRead(new Vector());
			projectVO.setUsersWrite(new Vector());
			
			// The submit mode ("create", "show" or "update") is read by createEdit to decide
			// whether the project is added, edited or not stored at all.
			session.setAttribute("submitName", "create");
		}
		else
		{
			// When both parameters are present, the name lookup runs second, so its result
			// replaces the one found by id.
			if(projectId != null && projectId.length() > 0 )
				projectVO = mgt.getSambaProject(new Long(projectId));
			if(projectName != null && projectName.length() > 0 )
				projectVO = mgt.getSambaProject(projectName);
			
			if(isShow != null &&  isShow.equalsIgnoreCase("true"))
			{	
				session.setAttribute("submitName", "show");
			}
			else
			{
				session.setAttribute("submitName", "update");
			}
		}
		
		//for all projects
		/*
		 * read  the form and set the groups and users which
		 * can be removed or added to the project
		 * 
		 */
		Collection groups = mgt.getSambaGroups();
		Collection users = mgt.getAllUsersExtended(false, true);
		
		// Each addable list holds every group or user not already in that permission list, matched
		// by case-insensitive name. A null list counts as empty. For example, groups {dev, Ops,
		// qa} with read list {ops} give addable read groups {dev, qa}.
		Vector addableGroupsRead = new Vector(removeExistingGroups(groups, projectVO.getGroupsRead() == null ? new Vector() : projectVO.getGroupsRead()));
		Vector addableGroupsWrite = new Vector(removeExistingGroups(groups, projectVO.getGroupsWrite() == null ? new Vector() : projectVO.getGroupsWrite()));
		Vector addableUsersRead = new Vector(removeExistingUsers(users, projectVO.getUsersRead() == null ? new Vector() : projectVO.getUsersRead()));
		Vector addableUsersWrite = new Vector(removeExistingUsers(users, projectVO.getUsersWrite() == null ? new Vector() : projectVO.getUsersWrite()));
		
		// Null lists are replaced only after the addable lists are computed, so that createEdit
		// gets non-null collections it can clear and refill.
		if(projectVO.getGroupsRead() == null)
			projectVO.setGroupsRead(new Vector());
		
		if(projectVO.getGroupsWrite() == null)
			projectVO.setGroupsWrite(new Vector());
		
		if(projectVO.getUsersRead() == null)
			projectVO.setUsersRead(new Vector());
		
		if(projectVO.getUsersWrite() == null)
			projectVO.setUsersWrite(new Vector());
			  
		
		//setup the form
		ProjectForm projectForm = new ProjectForm();
		projectForm.setName(projectVO.getName());
		projectForm.setDescription(projectVO.getDescription());
		projectForm.setDefault();
		
		// createEdit resolves submitted names to objects only through these four session vectors,
		// so what is stored here limits what can be added on save.
		session.setAttribute("usersAddableToProjectRead", addableUsersRead);
		session.setAttribute("usersAddableToProjectWrite", addableUsersWrite);
		
		session.setAttribute("groupsAddableToProjectRead", addableGroupsRead);
		session.setAttribute("groupsAddableToProjectWrite", addableGroupsWrite);
		
		// createEdit edits this same session object in place rather than loading the project
		// again.
		session.setAttribute("projectVO",  projectVO);
		// mapping.getAttribute() is the form-bean attribute name from the action mapping, so the
		// JSP finds the form where it expects it.
		request.setAttribute(mapping.getAttribute(), projectForm);

		forward = mapping.findForward("found");
		return forward;

	}



	/**
	 * Stores a new or edited project
	 * 
	 */
	public ActionForward createEdit(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		log.debug("Create Edit");
		ActionForward forward = null;
		
		ProjectForm projectForm = (ProjectForm) form;
		
		log.debug("Form: " + projectForm.getName());
		
		HttpSession session = request.getSession();
		
		request.setAttribute(mapping.getAttribute(), projectForm);

		//compute the new attributes
		
		
		//read the information from the session
		String submitType = (String) session.getAttribute("submitName");
		Vector addableUsersRead = (Vector) session.getAttribute("usersAddableToProjectRead");
		Vector addableUsersWrite = (Vector) session.getAttribute("usersAddableToProjectWrite");
		Vector addableGroupsRead = (Vector) session.getAttribute("groupsAddableToProjectRead");
		Vector addableGroupsWrite = (Vector) session.getAttribute("groupsAddableToProjectWrite");
		
		UserManagementServerConnection conn = ServerConnectionManager.getInstance().getConnection();
		conn.getGroupManagement();
		UserManagement mgt = conn.getUserManagement();




		// The name and description from the submitted form overwrite the values on the session
		// copy of the project.
		SambaProjectVO projectVO = (SambaProjectVO) session.getAttribute("projectVO");

		//set the form data
		projectVO.setName(projectForm.getName());
		projectVO.setDescription(projectForm.getDescription());
		
		
		Collection groupsOfProjectRead = projectVO.getGroupsRead();
		Collection groupsOfProjectWrite = projectVO.getGroupsWrite();
		Collection usersOfProjectRead = projectVO.getUsersRead();
		Collection usersOfProjectWrite = projectVO.getUsersWrite();

		
		
		
		String[] toAddRead;
		String[] toAddWrite;
		String[] toDelRead;
		String[] toDelWrite;

		
		//in the following we process the group and user names,
		//adding and removing the entries of the toAdd and toDelete arrays
		//if they are not null 
		
		//First the groups 
		//READ
		toAddRead = request.getParameterValues("allowedGroupsRead");
		toAddWrite = request.getParameterValues("allowedGroupsWrite");
		toDelRead = request.getParameterValues("notAllowedGroupsRead");
		toDelWrite = request.getParameterValues("notAllowedGroupsWrite");
		
      
		// swapGroups clears and refills the collection it is given and returns that same
		// collection, so the project's list is replaced in place.
		groupsOfProjectRead = this.swapGroups(groupsOfProjectRead, addableGroupsRead, toAddRead, toDelRead);
      
		//WRITE
		groupsOfProjectWrite = this.swapGroups(groupsOfProjectWrite, addableGroupsWrite, toAddWrite, toDelWrite);

		//Second the users
		//READ
		toAddRead = request.getParameterValues("allowedUsersRead");
		toAddWrite = request.getParameterValues("allowedUsersWrite");
		toDelRead = request.getParameterValues("notAllowedUsersRead");
		toDelWrite = request.getParameterValues("notAllowedUsersWrite");
		
    
		usersOfProjectRead = this.swapUsers(usersOfProjectRead, addableUsersRead, toAddRead, toDelRead);
     
		//WRITE
		usersOfProjectWrite = this.swapUsers(usersOfProjectWrite, addableUsersWrite, toAddWrite, toDelWrite);


		
		//write back the changes 
      projectVO.setGroupsRead(groupsOfProjectRead);
      projectVO.setGroupsWrite(groupsOfProjectWrite);
      projectVO.setUsersRead(usersOfProjectRead);
      projectVO.setUsersWrite(usersOfProjectWrite);

		
		
		// A "show" mode matches neither branch, so nothing is stored, yet the method still
		// forwards to "success".
		if(submitType.equalsIgnoreCase("create"))
			mgt.addSambaProject(projectVO);
		
		if(submitType.equalsIgnoreCase("update"))
		{
			log.debug("Update Mode ....");
			mgt.editSambaProject(projectVO);
		}
			
		

		forward = mapping.findForward("success");
		
		return forward;

	}


	/**
	 * Lists all projects
	 * 
	 */
	public ActionForward findAll(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		log.debug("Find All");

		//remove the showProjectDisplayBar session attribute, if it exists
		request.getSession().removeAttribute("showProjectDisplayBar");

		ActionForward forward = null;
		
		HttpSession session = request.getSession();
		
		UserManagementServerConnection conn = ServerConnectionManager.getInstance().getConnection();
		conn.getGroupManagement();
		UserManagement mgt = conn.getUserManagement();

		ProjectForm projectForm = new ProjectForm();
		projectForm.setDefault();

		// The form is kept in the session under the mapping attribute because display, hide and
		// update read it back from there in later requests.
		session.setAttribute(mapping.getAttribute(),projectForm);

		// The project collection is kept in the session as well, so the list page can be shown
		// again after display, hide or update without another server call.
		Collection projects = mgt.getAllSambaProjects();

		
		session.setAttribute("sambaProjects",projects);
		

		request.setAttribute(mapping.getAttribute(),projectForm);

		forward = mapping.findForward("found");
		return forward;

	}

	
	
	
	public ActionForward display(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		log.debug("Displaying display bar");

		ActionForward forward = null;
		
		// display and hide do not use the submitted form. They copy the session form stored by
		// findAll or update into the request.
		ProjectForm projectForm = (ProjectForm) request.getSession().getAttribute(mapping.getAttribute());
		request.setAttribute(mapping.getAttribute(),projectForm);
		
		//set a session attribute, that i can keep the display bar during the requests
		request.getSession().setAttribute("showProjectDisplayBar", "true");
		
		forward = mapping.findForward("success");
		return forward;
	}
	
	public ActionForward hide(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		log.debug("Hiding display bar");

		ActionForward forward = null;
		
		ProjectForm projectForm = (ProjectForm) request.getSession().getAttribute(mapping.getAttribute());
		request.setAttribute(mapping.getAttribute(),projectForm);
		
		//remove the session attribute that keeps the display bar during the requests
		request.getSession().removeAttribute("showProjectDisplayBar");
		
		forward = mapping.findForward("success");
		return forward;
		
	}

	/**
	 * Updates table depending on action:
	 * display_all and display_default
	 */
	public ActionForward update(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		log.debug("Updating the table");
		
		ActionForward forward = null;

		ProjectForm projectForm = (ProjectForm) form;

		// "display_all" and "display_default" switch the table view. Any other value leaves the
		// form as it is.
		String updateType = projectForm.getFormAction();

		if (updateType.equalsIgnoreCase("display_all")) {
			projectForm.setAll();
		}
		if (updateType.equalsIgnoreCase("display_default")) {
			projectForm.setDefault();
		}


		request.setAttribute(mapping.getAttribute(), projectForm);

		// The session copy is updated as well, so later display or hide requests show the table
		// with the same setting.
		request.getSession().setAttribute(mapping.getAttribute(), projectForm);

		forward = mapping.findForward("success");
		return forward;
	}

	
	
    
    /**
     * delete removes nothing. It loads the project, wraps it in a one-element vector under
     * sambaProjectsDelete for a confirmation page, and forwards to "delete". The actual removal
     * happens in deleteFinally.
     */
    public ActionForward delete(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
      
		String projectId = request.getParameter("projectId");
  
      	UserManagement projectMgt = ServerConnectionManager.getInstance().getConnection().getUserManagement();
      
      	// projectId must be a decimal number, otherwise new Long throws NumberFormatException.
      	SambaProjectVO project = projectMgt.getSambaProject(new Long(projectId));
      
      
      	   Vector p = new Vector();
      
      	   p.add(project);
      
      	   request.getSession().setAttribute("sambaProjectsDelete",p);
      
      	   return mapping.findForward("delete");
      
    }

    /**
     * removes the project with the given id
     */
    public ActionForward deleteFinally(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
      
      String projectId = request.getParameter("projectId");
  
      	UserManagement projectMgt = ServerConnectionManager.getInstance().getConnection().getUserManagement();
      
      	// Removal goes by numeric id only. The project is not loaded or checked first.
      	projectMgt.removeSambaProject(new Long(projectId));
      
      	return mapping.findForward("success");
      
    }
    
    /**
     * returns the groups of allGroups whose names are not in removableGroups
     */
    private Collection removeExistingGroups(Collection allGroups, Collection removableGroups)
    {
    	Iterator allIter = allGroups.iterator();
    	SambaGroupVO aSelectableGroup;
    	Vector realSelectableGroups = new Vector();
    	
    	while(allIter.hasNext())
    	{
    		aSelectableGroup = (SambaGroupVO) allIter.next();
    		boolean isRemovable = false;
    		
    		Iterator iterRemovable = removableGroups.iterator();
    		while(iterRemovable.hasNext())
    		{
    			SambaGroupVO removableGroup = (SambaGroupVO)iterRemovable.next();
    			
    			if(removableGroup.getName().equalsIgnoreCase(aSelectableGroup.getName()))
    			{
    				isRemovable = true;
    			}
    		}
    		
    		if(!isRemovable)
    		{
    			//add the item to the new vector
    			realSelectableGroups.add(aSelectableGroup);
    		}
    	}
    	
    	return realSelectableGroups;
    }
    
    
    
    /**
     * Works like removeExistingGroups, but elements of allUsers are cast to ExtendedUserVO and
     * elements of removableUsers to UserVO.
     */
    private Collection removeExistingUsers(Collection allUsers, Collection removableUsers)
    {
    	Iterator allIter = allUsers.iterator();
    	ExtendedUserVO aSelectableUser;
    	Vector realSelectableUsers = new Vector();
    	
    	while(allIter.hasNext())
    	{
    		aSelectableUser = (ExtendedUserVO) allIter.next();
    		boolean isRemovable = false;
    		
    		Iterator iterRemovable = removableUsers.iterator();
    		while(iterRemovable.hasNext())
    		{
    			UserVO removableUser = (UserVO)iterRemovable.next();
    			
    			if(removableUser.getName().equalsIgnoreCase(aSelectableUser.getName()))
    			{
    				isRemovable = true;
    			}
    		}
    		
    		if(!isRemovable)
    		{
    			//add the item to the new vector
    			realSelectableUsers.add(aSelectableUser);
    		}
    	}
    	
    	return realSelectableUsers;
    }
    
    
    /**
     * Builds a name-to-group map of addableGroups and a second map of the current projectGroups,
     * both keyed by exact, case-sensitive name. Each name to add that is not already present is
     * put in with its object from the addable map, so a name missing there is stored with a null
     * value. Deletes run after adds, so a name in both arrays ends up removed. projectGroups is
     * then cleared and refilled in HashMap iteration order. For example, current {a}, addable {b,
     * c}, add [b] and delete [a] give {b}.
     */
    private Collection swapGroups(Collection projectGroups, Collection addableGroups, String[] groupsToAdd, String[] groupsToDel)
    {
    	//first helper hash map
		HashMap groupHash = new HashMap();
		Iterator groupIt = addableGroups.iterator();
		while(groupIt.hasNext())
		{
			SambaGroupVO groupVO = (SambaGroupVO) groupIt.next();
			groupHash.put(groupVO.getName(),groupVO);
		}
		HashMap addedGroupHash = new HashMap();
		
		groupIt = projectGroups.iterator();
		while(groupIt.hasNext())
		{
			SambaGroupVO groupVO = (SambaGroupVO) groupIt.next();
			addedGroupHash.put(groupVO.getName(),groupVO);
		}
		
		if(groupsToAdd != null)
		{
			for(int i = 0; i < groupsToAdd.length; i++)
			{
				if(!addedGroupHash.containsKey(groupsToAdd[i]))
					addedGroupHash.put(groupsToAdd[i], groupHash.get(groupsToAdd[i]));
					
			}
		}
		
		if(groupsToDel != null)
      {
         for(int i = 0; i < groupsToDel.length; i++)
         {
         	if(addedGroupHash.containsKey(groupsToDel[i]))
         		addedGroupHash.remove(groupsToDel[i]);
         }
		}
		
		// Clearing and refilling the passed collection means the caller's collection is the
		// result, and groups with the same name collapse into a single entry.
		projectGroups.clear();
		
		Iterator it = addedGroupHash.keySet().iterator();
		while(it.hasNext())
		{
			projectGroups.add(addedGroupHash.get(it.next()));
		}
    	
    	return projectGroups;
    }
    
    
    /**
     * Same algorithm as swapGroups, applied to users cast to UserVO: add missing names from
     * addableUsers, remove requested names, then clear and refill projectUsers from the map.
     */
    private Collection swapUsers(Collection projectUsers, Collection addableUsers, String[] usersToAdd, String[] usersToDel)
    {
    	//first helper hash map
		HashMap userHash = new HashMap();
		Iterator userIt = addableUsers.iterator();
		while(userIt.hasNext())
		{
			UserVO userVO = (UserVO) userIt.next();
			userHash.put(userVO.getName(),userVO);
		}
		HashMap addedUserHash = new HashMap();
		
		userIt = projectUsers.iterator();
		while(userIt.hasNext())
		{
			UserVO userVO = (UserVO) userIt.next();
			addedUserHash.put(userVO.getName(),userVO);
		}
		
		if(usersToAdd != null)
		{
			for(int i = 0; i < usersToAdd.length; i++)
			{
				if(!addedUserHash.containsKey(usersToAdd[i]))
					addedUserHash.put(usersToAdd[i], userHash.get(usersToAdd[i]));
					
			}
		}
		
		if(usersToDel != null)
      {
         for(int i = 0; i < usersToDel.length; i++)
         {
         	if(addedUserHash.containsKey(usersToDel[i]))
         		addedUserHash.remove(usersToDel[i]);
         }
		}
		
		projectUsers.clear();
		
		Iterator it = addedUserHash.keySet().iterator();
		while(it.hasNext())
		{
			projectUsers.add(addedUserHash.get(it.next()));
		}
    	
    	return projectUsers;
    }
    

    /**
	 * Provide the Key Method Map for Struts dispatch
	 * 
	 * @return Key Method Map
	 */
	@Override
	protected Map getKeyMethodMap()
	{
		// The keys are message-resource keys whose translated texts appear as button labels. The
		// values must match the public method names above exactly, otherwise dispatch fails for
		// that button.
		Map map = new HashMap();

		map.put("action.display", "display");
		map.put("action.hide", "hide");
		map.put("action.findAll", "findAll");
		map.put("action.viewEdit", "viewEdit");
		map.put("action.createEdit", "createEdit");
		map.put("action.update", "update");
		map.put("action.delete", "delete");
		map.put("action.deleteFinally", "deleteFinally");
		
		return map;
	}


}
