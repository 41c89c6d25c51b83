/*
 * Lets a realm administrator choose which groups are shared with an application. Struts
 * LookupDispatchAction calls findAll, viewEdit or createEdit through the key map. findAll puts all
 * applications in the session and clears both group lists. viewEdit fills the session with the
 * application's shared groups and the user's remaining groups. createEdit applies the additions
 * and removals, then hands back to viewEdit so the page is refreshed. viewEdit and createEdit call
 * each other, and the formAction value on the form controls which one runs.
 */
package at.ixdavan.genome.web.actions.group;

import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.group.ShareGroupForm;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.apache.struts.actions.LookupDispatchAction;

import server.Management.application.ApplicationManager;

public class ShareGroupAction extends LookupDispatchAction {
	
	/**
	 * This method is called to load the jsp site
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return  
	 * @throws Exception 
	 */
	public ActionForward findAll(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		DispatchAction.log.debug("Find All");
		
		ApplicationManager applicationManager;
		try {
			UserManagementServerConnection serverConnection_ = ServerConnectionManager.getInstance().getConnection();
			applicationManager = serverConnection_.getApplicationManager();
		} catch (Exception ex) {
			request.setAttribute("ExceptionMessage", ex.toString());
			return mapping.findForward("failure");
		}
		
		
		// The application list is kept in the session, while the two group lists are removed so no
		// earlier selection is shown.
		Vector appList = applicationManager.getAllApplications();
		request.getSession().setAttribute(WebConstants.APPLICATION_FULL_LIST, appList);
		request.getSession().removeAttribute(WebConstants.GROUP_SHARED_LIST);
		request.getSession().removeAttribute(WebConstants.GROUPS_TO_SHARE_LIST);
		return mapping.findForward("success");
	}
	
	/**
	 * This method is called to load the shared groups for an application
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward viewEdit(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		DispatchAction.log.info("View Edit");
		String username = (String)request.getSession().getAttribute("Username");
			
		ShareGroupForm requestForm = (ShareGroupForm) form;
		// A form posted with formAction CreateEdit is passed on to createEdit, whatever key the
		// dispatch used.
		if (requestForm.getFormAction() != null && requestForm.getFormAction().equalsIgnoreCase("CreateEdit")) 
			return createEdit(mapping, form, request, response);
		
		try {
			// A blank application or any formAction other than ViewEdit only clears the session
			// lists and returns success.
			if (requestForm.getApplication() == null || requestForm.getApplication().trim().length() == 0 || requestForm.getFormAction() == null  
					|| !requestForm.getFormAction().equalsIgnoreCase("ViewEdit")) {
				request.getSession().removeAttribute(WebConstants.GROUP_SHARED_LIST);
				request.getSession().removeAttribute(WebConstants.GROUPS_TO_SHARE_LIST);
				return mapping.findForward("success");
			}
	
			
			UserManagementServerConnection serverConnection_ = ServerConnectionManager.getInstance().getConnection();
			ApplicationManager applicationManager = serverConnection_.getApplicationManager();
			
			// The candidates are the groups from getGroupsWhereUserIsAmin with false; createEdit
			// checks changes against the list returned with true.
			Vector groupList_ = applicationManager.getGroupsWhereUserIsAmin(username,false);
			Vector sharedList = applicationManager.getSharedGroupsOfApplication(requestForm.getApplication());
			
			Vector delete = new Vector();
			// remove already shared groups from the list of groups to share:
			int sizeShared = sharedList.size();
			int sizeGroup = groupList_.size();
			
			// Groups already shared are dropped from the candidates by name. For example,
			// candidates [A,B,C] with shared [C] leave [A,B].
			for( int i = 0;i<sizeShared;i++)
			{
				SmallGroupVO voEnabled = (SmallGroupVO)sharedList.get(i);
				for(int j = 0;j<sizeGroup ;j++)
				{
					SmallGroupVO voGroup = (SmallGroupVO)groupList_.get(j);
					if((voGroup.getName().equals(voEnabled.getName())))
					{
						delete.add(voGroup);
					}
				}
			}
					
			int del = delete.size();
			for(int j = 0;j<del ;j++)
			{
				for(int i=0;i<groupList_.size();i++)
				{
					if(((SmallGroupVO)groupList_.get(i)).getName().equals(((SmallGroupVO)delete.get(j)).getName()))
					{
						groupList_.remove(i);
					}
				}
			}
		
			request.getSession().setAttribute(WebConstants.GROUP_SHARED_LIST, sharedList);
			request.getSession().setAttribute(WebConstants.GROUPS_TO_SHARE_LIST, groupList_);
			return mapping.findForward("success");
		} catch (Exception ex) {
			ex.printStackTrace();
			request.setAttribute("ExceptionMessage", ex.toString());
			return mapping.findForward("failure");
		}
	}
	
	/**
		 * This method is called to update the shared groups for an application
		 * 
		 * @param mapping
		 * @param form
		 * @param request
		 * @param response
		 * @return
		 * @throws Exception
		 */
	public ActionForward createEdit(ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response) throws Exception {
		DispatchAction.log.info("Create Edit");
		String username = (String)request.getSession().getAttribute("Username");
			
		ShareGroupForm requestForm = (ShareGroupForm) form;

		Vector groupsToAdd = new Vector();
		Vector groupsToDel = new Vector();
		// ids2 holds names to share and ids1 names to unshare; empty strings are skipped, such as
		// the value of a blank list entry.
		String[] toAdd = request.getParameterValues("ids2");
		String[] toDel = request.getParameterValues("ids1");

		if (toAdd != null)
			for (int i = 0; i < toAdd.length; i++)
				if (toAdd[i].length() != 0)
					groupsToAdd.add(toAdd[i]);	

		if (toDel != null)
			for (int i = 0; i < toDel.length; i++)
				if (toDel[i].length() != 0)
					groupsToDel.add(toDel[i]);	
		try {
			UserManagementServerConnection serverConnection_ = ServerConnectionManager.getInstance().getConnection();
			ApplicationManager applicationManager = serverConnection_.getApplicationManager();
			
			// Only names found in this list are shared or unshared; any other name is skipped
			// without an error attribute.
			Vector adminGroups = applicationManager.getGroupsWhereUserIsAmin(username,true);
			Iterator iter = groupsToAdd.iterator();
			while (iter.hasNext()) {
				String group = (String)iter.next();
				if (containsGroup(adminGroups, group))
					applicationManager.addSharedGroupToApplication(requestForm.getApplication(), group);
			}
			iter = groupsToDel.iterator();
			while (iter.hasNext()) {
				String group = (String)iter.next();
				if (containsGroup(adminGroups, group))
					applicationManager.removeSharedGroupFromApplication(requestForm.getApplication(), group);
			}
				
			// Setting ViewEdit is required: viewEdit sends a CreateEdit form straight back here,
			// so without this line the two methods would call each other endlessly.
			requestForm.setFormAction("ViewEdit");
			return viewEdit(mapping, form, request, response);
		} catch (Exception ex) {			
			ex.printStackTrace();
			request.setAttribute("ExceptionMessage", ex.toString());
			return mapping.findForward("failure");
		}
	}
		
	/**
	 * Provide a mapping between resource key method and LookupDispatchAction method name
     * @return          Resource key method map
	 */		
	protected Map getKeyMethodMap() {
		// The keys are resource keys; LookupDispatchAction matches the submitted button label
		// against them to pick the method name.
		Map map = new HashMap();
		map.put("action.findAll", "findAll");
		map.put("action.viewEdit", "viewEdit");
		map.put("action.createEdit", "createEdit");
		return map;
	}

	/**
	 * Linear search by name; a null list counts as containing nothing.
	 */
	private static boolean containsGroup(Vector groups, String name) {
		if (groups == null)
			return false;
		for (int i = 0; i < groups.size(); i++)
			if (((SmallGroupVO)groups.get(i)).getName().equals(name))
				return true;
		return false;
	}
} // end of class
