/*
 * Struts dispatch action for a multi-step ACL import whose state lives in the session: comparison
 * vectors aclImportGroups, aclImportResources and aclImportAcls, plus aclImportRealm and the
 * imported aclImportVO. Index i of each comparison vector lines up with index i of the matching
 * list in aclImportVO and with checkbox key String.valueOf(i) on the form. The toggle and all/no
 * methods only adjust checkboxes and the disabled flag of ACL entries. Each toggle keeps an ACL
 * selectable only while its group and resource will exist. update then writes the selected groups,
 * resources and ACLs to the server in that order.
 */
package at.ixdavan.genome.web.actions.acls;

import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclImportVO;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.resource.VO.ResourceVO;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.acls.CreateaclForm;
import at.ixdavan.genome.web.forms.acls.ImportAclForm;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;
import at.ixdavan.genome.web.vo.AclsComparedVO;
import at.ixdavan.genome.web.vo.GroupsComparedVO;
import at.ixdavan.genome.web.vo.ResourcesComparedVO;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.LookupDispatchAction;

import server.Management.acl.AclManager;
import server.Management.application.ApplicationManager;
import server.Management.group.GroupManagement;
import server.Management.resource.ResourceManager;

public class ImportAclAction extends LookupDispatchAction
{

	/**
	 * When formAction names one of the eight checkbox operations (case-insensitive), update
	 * delegates to it and returns its forward. Only otherwise does it perform the import. A null
	 * formAction would throw here.
	 */
	public ActionForward update(ActionMapping mapping, 	ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		ImportAclForm requestForm = (ImportAclForm) form;
		if(requestForm.getFormAction().equalsIgnoreCase("ToggleGroup"))
			return toggleGroup(mapping, form, request, response);
		if(requestForm.getFormAction().equalsIgnoreCase("ToggleResource"))
			return toggleResource(mapping, form, request, response);
		if(requestForm.getFormAction().equalsIgnoreCase("allGroups"))
			return allGroups(mapping, form, request, response);
		if(requestForm.getFormAction().equalsIgnoreCase("noGroups"))
			return noGroups(mapping, form, request, response);
		if(requestForm.getFormAction().equalsIgnoreCase("allResources"))
			return allResources(mapping, form, request, response);
		if(requestForm.getFormAction().equalsIgnoreCase("noResources"))
			return noResources(mapping, form, request, response);
		if(requestForm.getFormAction().equalsIgnoreCase("allAcls"))
			return allAcls(mapping, form, request, response);
		if(requestForm.getFormAction().equalsIgnoreCase("noAcls"))
			return noAcls(mapping, form, request, response);
		
		// These session entries must have been stored by the earlier import step; their positions
		// are paired with importVO's lists by index.
		Vector comparableGroups = (Vector)request.getSession().getAttribute("aclImportGroups");
		Vector compareableAcls = (Vector)request.getSession().getAttribute("aclImportAcls");
		Vector compareableResources = (Vector)request.getSession().getAttribute("aclImportResources");
		String realm = (String)request.getSession().getAttribute("aclImportRealm");
		AclImportVO importVO= (AclImportVO)request.getSession().getAttribute("aclImportVO");
		GroupManagement groupManagement_ = null;
		AclManager aclManager_;
		ResourceManager resourceManager_;
		ApplicationManager applicationManager_;
		
		try
		{
			// A failure to reach the server stores the exception text and returns "failure" before
			// anything is written.
			UserManagementServerConnection serverConnection_ =  ServerConnectionManager.getInstance().getConnection();
			aclManager_ = serverConnection_.getAclManager();
			resourceManager_ = serverConnection_.getResourceManager();
			groupManagement_ = serverConnection_.getGroupManagement();
			applicationManager_ = serverConnection_.getApplicationManager();
		}
		catch (Exception ex) 
		{
			request.setAttribute ("ExceptionMessage", ex.toString());
			return mapping.findForward ("failure");	
		}
		// The existing groups are read once, so groups created later in this loop are not in this
		// list.
		Vector allGroups = groupManagement_.getAllGroups();
		for(int i=0;i!=comparableGroups.size();i++)
		{
			GroupsComparedVO vo = (GroupsComparedVO)comparableGroups.get(i);
			// A group is imported only when it has no counterpart on both sides (getExistBoth() is
			// null) and its checkbox for key String.valueOf(i), e.g. "3", is set.
			if(vo.getExistBoth() == null && requestForm.getGroupsChecked(String.valueOf(i)) != null)
			{
				SmallGroupVO groupVO = (SmallGroupVO)importVO.getGroups().get(i);
				// create the group only if no group of that name exists yet
				boolean exist = false;
				// Names compare case-insensitively, so an existing "editors" stops "Editors" from
				// being created, yet it is still added to the realm below.
				for(int j=0;j!=allGroups.size();j++)
				{
					if(((SmallGroupVO)allGroups.get(j)).getName().equalsIgnoreCase(groupVO.getName()))
						exist = true;
				}
				if(!exist)
				{
					groupManagement_.createGroup(groupVO.getName());
				}
				// The returned group list is discarded.
				applicationManager_.getAllGroupsEnabledInApplication(realm);
				applicationManager_.addGroupToApplication(realm,groupVO.getName());
				// Whether the group is active is read for the application named in importVO, but
				// the result is applied to the current session realm.
				if(groupVO.isActiveInRealm(importVO.getAppVO().getApplicationname()))
				{
					applicationManager_.enableGroupInApplication(groupVO.getName(),realm);
				}
				else
				{
					applicationManager_.disableGroupInApplication(groupVO.getName(),realm);
				}
				// A non-empty getRealmGroupIsAdmin list makes the group administrator of the
				// current realm.
				if(groupVO.getRealmGroupIsAdmin() != null  && groupVO.getRealmGroupIsAdmin().size() > 0 )
				{
					groupManagement_.setGrouptoAdminstrator(groupVO.getName(), realm);
				}
			}
		}
		for(int i=0;i!=compareableResources.size();i++)
		{
			ResourcesComparedVO vo = (ResourcesComparedVO)compareableResources.get(i);
			// Resources that match the server or are unchecked are skipped; isExists chooses
			// between updating and creating with the imported key, description and access.
			if(!vo.isEquals() && requestForm.getResourcesChecked(String.valueOf(i)) != null)
			{
				ResourceVO resourceVO = (ResourceVO)importVO.getResources().get(i);
				if(vo.isExists())
					resourceManager_.updateResource(realm, resourceVO.getResourceKey(), 
							resourceVO.getDescription(), resourceVO.getAvailAccess());
				else
					resourceManager_.createResource(realm, resourceVO.getResourceKey(), 
							resourceVO.getDescription(), resourceVO.getAvailAccess());
			}
		}
		for(int i=0;i!=compareableAcls.size();i++)
		{
			AclsComparedVO vo = (AclsComparedVO)compareableAcls.get(i);
			// For an ACL that already exists, the stored one is found by realm, resource key and
			// group and only its access level is changed. A new ACL is created with null as the
			// third argument.
			if(!vo.isEquals() && requestForm.getAclsChecked(String.valueOf(i)) != null)
			{
				AclVO aclVO = (AclVO)importVO.getAcls().get(i);
				if(vo.isExists())
				{
					AclVO dbVO = aclManager_.getAclByRealmAndResourceKeyAndGroup(realm, aclVO.getResourceKey(), aclVO.getGroupId());
					aclManager_.updateAcl(dbVO.getId(), aclVO.getAccessLevel());
				}
				else
				{
					aclManager_.createAcl(realm, aclVO.getResourceKey(), null, aclVO.getGroupId(), aclVO.getAccessLevel());
				}
			}
		}
		// The result page gets a fresh create form carrying only the realm, the realm's full ACL
		// list and a success message.
		CreateaclForm createForm = new CreateaclForm();
		createForm.setFile(null);
		createForm.setGroupId(null);
		createForm.setResourceKey(null);
		createForm.setRealm(realm);
		Vector aclList_ = aclManager_.getAllAclOfRealm(realm);
		request.setAttribute("createaclForm", createForm);
		request.setAttribute (WebConstants.REALM_SELECTED, realm);
		request.setAttribute ("aclList", aclList_);
		MessageBean messageBean = new MessageBean();
		messageBean.setMessage("Successfully imported");
		request.setAttribute(WebConstants.ACTION_SUCCESS, messageBean);
		return mapping.findForward ("success");
	}
	
	/**
	 * Finds the group at index getGroupNr, then walks every ACL of that group (name compared
	 * case-insensitively) that differs from the server. If the group is checked, an ACL becomes
	 * checked and enabled only when its resource matches the server or the resource's checkbox is
	 * set. Otherwise the ACL keeps its previous state. If the group is unchecked, its ACLs are
	 * unchecked and marked disabled.
	 */
	public ActionForward toggleGroup(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		ImportAclForm requestForm = (ImportAclForm) form;
		GroupsComparedVO comparedGroup = (GroupsComparedVO)((Vector)request.getSession().getAttribute("aclImportGroups")).
																		get(Integer.parseInt(requestForm.getGroupNr()));	
		Vector comparedAcls = (Vector)request.getSession().getAttribute("aclImportAcls");
		Vector newAcls = new Vector();
		Vector comparedResources = (Vector)request.getSession().getAttribute("aclImportResources");
		for(int i=0;i!=comparedAcls.size();i++)
		{
			AclsComparedVO aclVO = (AclsComparedVO)comparedAcls.get(i);
			if(aclVO.getGroupId().equalsIgnoreCase(comparedGroup.getName()) && !aclVO.isEquals())
			{
				if(requestForm.getGroupsChecked(requestForm.getGroupNr()) != null)
				{
					for(int j=0;j!=comparedResources.size();j++)
					{
						if(((ResourcesComparedVO)comparedResources.get(j)).getResourceName().equalsIgnoreCase(aclVO.getResourceName()))
						{
							if(((ResourcesComparedVO)comparedResources.get(j)).isEquals())
							{
								requestForm.setAclsChecked(String.valueOf(i), "on");
								aclVO.setDisabledByGroupOrResource(false);
							}
							else
							{
								if(requestForm.getResourcesChecked(String.valueOf(j)) != null)
								{
									requestForm.setAclsChecked(String.valueOf(i), "on");
									aclVO.setDisabledByGroupOrResource(false);
								}
							}
						}
					}
				}
				else
				{
					requestForm.setAclsChecked(String.valueOf(i), null);
					aclVO.setDisabledByGroupOrResource(true);
				}
			}
			// Every ACL entry, changed or not, goes into the new Vector, so the stored list keeps
			// its length and index alignment.
			newAcls.add(aclVO);
		}
		request.getSession().setAttribute("aclImportAcls", newAcls);
		// The form is stored under the mapping's attribute name so the page renders the changed
		// checkboxes.
		request.setAttribute(mapping.getAttribute(),form);
		return mapping.findForward("successToggle");
	}
	
	/**
	 * Mirror of toggleGroup for the resource at index getResourceNr. The group side counts as
	 * satisfied when the group exists on both sides (getExistBoth() non-null) or when its checkbox
	 * is set.
	 */
	public ActionForward toggleResource(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		ImportAclForm requestForm = (ImportAclForm) form;
		ResourcesComparedVO comparedResource = (ResourcesComparedVO)((Vector)request.getSession().getAttribute("aclImportResources")).
																			get(Integer.parseInt(requestForm.getResourceNr()));	
		Vector comparedAcls = (Vector)request.getSession().getAttribute("aclImportAcls");
		Vector newAcls = new Vector();
		Vector comparedGroups = (Vector)request.getSession().getAttribute("aclImportGroups");
		for(int i=0;i!=comparedAcls.size();i++)
		{
			AclsComparedVO aclVO = (AclsComparedVO)comparedAcls.get(i);
			if(aclVO.getResourceName().equalsIgnoreCase(comparedResource.getResourceName()) && !aclVO.isEquals())
			{
				if(requestForm.getResourcesChecked(requestForm.getResourceNr()) != null)
				{
					for(int j=0;j!=comparedGroups.size();j++)
					{
						if(((GroupsComparedVO)comparedGroups.get(j)).getName().equalsIgnoreCase(aclVO.getGroupId()))
						{
							if(((GroupsComparedVO)comparedGroups.get(j)).getExistBoth() != null )
								{
									requestForm.setAclsChecked(String.valueOf(i), "on");
									aclVO.setDisabledByGroupOrResource(false);
								}
							else 
								{
									if(requestForm.getGroupsChecked(String.valueOf(j)) != null  )
									{
										requestForm.setAclsChecked(String.valueOf(i), "on");
										aclVO.setDisabledByGroupOrResource(false);
									}
								}
						}
					}
				}
				else
				{
					requestForm.setAclsChecked(String.valueOf(i), null);
					aclVO.setDisabledByGroupOrResource(true);
				}
			}
			newAcls.add(aclVO);
		}
		request.getSession().setAttribute("aclImportAcls", newAcls);
		request.setAttribute(mapping.getAttribute(),form);
		return mapping.findForward("successToggle");
	}

	/**
	 * Checks every group that does not exist on both sides and runs toggleGroup for each, so the
	 * dependent ACLs follow. The inner forwards are ignored, and groupNr is left at the last such
	 * index.
	 */
	public ActionForward allGroups(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		ImportAclForm requestForm = (ImportAclForm) form;
		Vector groups = (Vector)request.getSession().getAttribute("aclImportGroups");
		for(int i=0;i!=groups.size();i++)
		{
			GroupsComparedVO comparedVO = (GroupsComparedVO)groups.get(i);
			if(comparedVO.getExistBoth() == null )
			{
				requestForm.setGroupNr(String.valueOf(i));
				requestForm.setGroupsChecked(String.valueOf(i), "on");
				toggleGroup(mapping, requestForm, request, response);
			}
		}
		
		return mapping.findForward("successToggle");
	}
	
	/**
	 * Unchecks every group that does not exist on both sides; the toggleGroup calls then uncheck
	 * and disable that group's differing ACLs.
	 */
	public ActionForward noGroups(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		ImportAclForm requestForm = (ImportAclForm) form;
		Vector groups = (Vector)request.getSession().getAttribute("aclImportGroups");
		for(int i=0;i!=groups.size();i++)
		{
			GroupsComparedVO comparedVO = (GroupsComparedVO)groups.get(i);
			if(comparedVO.getExistBoth() == null )
			{
				requestForm.setGroupNr(String.valueOf(i));
				requestForm.setGroupsChecked(String.valueOf(i), null);
				toggleGroup(mapping, requestForm, request, response);
			}
		}
		
		return mapping.findForward("successToggle");
	}
	
	/**
	 * Checks every resource that differs from the server and runs toggleResource for each,
	 * enabling ACLs whose group side is also satisfied.
	 */
	public ActionForward allResources(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		ImportAclForm requestForm = (ImportAclForm) form;
		Vector resources = (Vector)request.getSession().getAttribute("aclImportResources");
		for(int i=0;i!=resources.size();i++)
		{
			ResourcesComparedVO comparedVO = (ResourcesComparedVO)resources.get(i);
			if(!comparedVO.isEquals() )
			{
				requestForm.setResourceNr(String.valueOf(i));
				requestForm.setResourcesChecked(String.valueOf(i), "on");
				toggleResource(mapping, requestForm, request, response);
			}
		}
		
		return mapping.findForward("successToggle");
	}
	
	/**
	 * Unchecks every differing resource, which unchecks and disables the differing ACLs that use
	 * it.
	 */
	public ActionForward noResources(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		ImportAclForm requestForm = (ImportAclForm) form;
		Vector resources = (Vector)request.getSession().getAttribute("aclImportResources");
		for(int i=0;i!=resources.size();i++)
		{
			ResourcesComparedVO comparedVO = (ResourcesComparedVO)resources.get(i);
			if(!comparedVO.isEquals())
			{
				requestForm.setResourceNr(String.valueOf(i));
				requestForm.setResourcesChecked(String.valueOf(i), null);
				toggleResource(mapping, requestForm, request, response);
			}
		}
		
		return mapping.findForward("successToggle");
	}
	
	
	/**
	 * Only ACLs that differ and are not disabled by their group or resource are checked; disabled
	 * ones keep their state. Here the form is stored in the session, not in the request.
	 */
	public ActionForward allAcls(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		ImportAclForm requestForm = (ImportAclForm) form;
		Vector acls = (Vector)request.getSession().getAttribute("aclImportAcls");
		for(int i=0;i!=acls.size();i++)
		{
			AclsComparedVO comparedVO = (AclsComparedVO)acls.get(i);
			if(!comparedVO.isEquals() && !comparedVO.isDisabledByGroupOrResource())
			{
				requestForm.setAclsChecked(String.valueOf(i), "on");
			}
		}
		request.getSession().setAttribute(mapping.getAttribute(),requestForm);
		return mapping.findForward("successToggle");
	}
	
	/**
	 * Clears the checkbox of each differing, non-disabled ACL and leaves disabled ones as they
	 * are.
	 */
	public ActionForward noAcls(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		ImportAclForm requestForm = (ImportAclForm) form;
		Vector acls = (Vector)request.getSession().getAttribute("aclImportAcls");
		for(int i=0;i!=acls.size();i++)
		{
			AclsComparedVO comparedVO = (AclsComparedVO)acls.get(i);
			if(!comparedVO.isEquals() && !comparedVO.isDisabledByGroupOrResource())
			{
				requestForm.setAclsChecked(String.valueOf(i), null);
			}
		}
		request.getSession().setAttribute(mapping.getAttribute(),requestForm);
		return mapping.findForward("successToggle");
	}
	
	/**
	 * LookupDispatchAction resolves the pressed button's label to one of these message keys and
	 * calls the method named by the value. The "none" keys map to the methods with the "no"
	 * prefix.
	 */
	protected Map getKeyMethodMap() 
	{
		Map map = new HashMap();
		map.put("action.update", "update");
		map.put("action.toggleGroup", "toggleGroup");
		map.put("action.toggleResource", "toggleResource");
		map.put("action.allGroups", "allGroups");
		map.put("action.noneGroups", "noGroups");
		map.put("action.allResources", "allResources");
		map.put("action.noneResources", "noResources");
		map.put("action.allAcls", "allAcls");
		map.put("action.noneAcls", "noAcls");
		
		return map;
	}
}
