/*
 * Lets an institute admin, or the user named "admin", manage the extra members of an institute
 * through three submit buttons that getKeyMethodMap routes to findAll, viewEdit and createEdit.
 * findAll puts the institutes the user may manage into the session under "institutList".
 * findInstituteId looks up institute names in that list, so findAll must run in the session before
 * either of the other two. viewEdit turns the chosen institute into three session lists: extra
 * members, main members, and every other user as a candidate. createEdit applies the ticked
 * additions and removals and then calls viewEdit again so the lists show the new state.
 */
package at.ixdavan.genome.web.actions.institut;

import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutMembersVO;
import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutMembersVOFactory;
import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutVO;
import at.ixdavan.genome.web.forms.institut.AddToInstituteForm;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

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
import org.apache.struts.actions.LookupDispatchAction;

import server.Management.institut.InstitutManager;
import server.Management.user.UserManagement;

	public class AddToInstituteAction extends LookupDispatchAction 
	{
		public AddToInstituteAction()
		{
		    
		}
		
		/**
		 * A failure to get the server connection gives the "failure" forward, with the exception
		 * text in the request attribute ExceptionMessage. Otherwise the institute list is stored
		 * and the success forward is returned.
		 */
		public ActionForward findAll(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception 
		{
			log.debug("Find All");
			InstitutManager institutManager;
	        try 
	        {
	            UserManagementServerConnection serverConnection_ = ServerConnectionManager.getInstance().getConnection();
	            institutManager = serverConnection_.getInstitutManager();
	        } 
	        catch (Exception ex) 
	        {
	            request.setAttribute("ExceptionMessage", ex.toString());
	            return mapping.findForward("failure");
			}

	        Vector<InstitutVO> instList = new Vector<InstitutVO>(); 
	        String username = (String)request.getSession().getAttribute("Username");
	        // Only the exact, case-sensitive name "admin" gets every institute; any other user
	        // gets only the institutes where they are an admin.
	        if(username.equals("admin"))
	        		instList = institutManager.getAll(); //only admin sees all institutes
	        else
	        		instList = institutManager.getAllInstitutesWhereUserIsAdmin(username);
	        
	        request.getSession().setAttribute("institutList", instList);
	        // The three member lists are cleared so that lists from an institute chosen earlier
	        // are not shown next to a new institute list.
	        request.getSession().removeAttribute("additionalMemberList");
	        request.getSession().removeAttribute("toAddMemberList");
	        request.getSession().removeAttribute("mainMemberList");
			return mapping.findForward("success");
		}

		/**
		 * Builds the member lists for the institute named in the form. A formAction of
		 * "CreateEdit", in any case, is passed on to createEdit. createEdit sets "ViewEdit" before
		 * it calls back here, so the two methods go back and forth only once.
		 */
		public ActionForward viewEdit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception 
		{
			log.info("View Edit");
			String username = (String)request.getSession().getAttribute("Username");
			AddToInstituteForm requestForm = (AddToInstituteForm) form;
			if(requestForm.getFormAction() != null && requestForm.getFormAction().equalsIgnoreCase("CreateEdit"))
			{
				return createEdit(mapping, form, request, response);
			}
			try
			{
				// The lists are built only for a non-blank institute name with formAction
				// "ViewEdit". In every other case the lists are removed and the method still
				// returns the success forward.
				if (    requestForm.getInstitute() != null 
						&& requestForm.getInstitute().trim().length() > 0 
						&& requestForm.getFormAction() != null 
						&& requestForm.getFormAction().equalsIgnoreCase("ViewEdit")) 
				{ 
					UserManagementServerConnection serverConnection_ = ServerConnectionManager.getInstance().getConnection();
	                InstitutManager institutManager = serverConnection_.getInstitutManager();
	                UserManagement userManagement = serverConnection_.getUserManagement();
					
					Vector extUsers = userManagement.getAllUsersExtended(false);
					// Every user is turned into an InstitutMembersVO so that users can be matched
					// against institute members by username.
					Vector<InstitutMembersVO> userList = InstitutMembersVOFactory.createDtosFromExtendedUsers(extUsers);
					// The institute name is matched without regard to case against the session's
					// institutList; if nothing matches, the id is null.
					Long instituteId = findInstituteId(request.getSession(), requestForm.getInstitute());
					
					Vector<InstitutMembersVO> allInstituteUsersList = institutManager.getAllUsersOfInstitut(instituteId);
					
					Vector<InstitutMembersVO> additionalList = institutManager.getAdditionalUsersOfInstitute(instituteId);

					Vector<InstitutMembersVO> delete = new Vector<InstitutMembersVO>();
					InstitutMembersVO voUser;
					InstitutMembersVO voAllUser;
					int sizeAllInstitueUsers = allInstituteUsersList.size();
					
					int sizeUser = userList.size();
					System.out.println("SizeUser: "+sizeUser);
					System.out.println("AllInstituteUser: "+sizeAllInstitueUsers);
					int i = 0;
					int j = 0;
					// Collects every user whose username is already among the institute's users.
					// Example: users a, b, c and institute users b give a delete list of b.
					for(i = 0; i < sizeUser; i++)
					{
						voUser = userList.get(i);
						for(j = 0; j < sizeAllInstitueUsers; j++)
						{
							voAllUser = allInstituteUsersList.get(j);
							if( voAllUser.getUsername().equals(voUser.getUsername()))
							{
								delete.add(voUser);
							}
						}
					}
					int del = delete.size();
					System.out.println(del);
					// Takes the collected users out of userList, leaving the users who are not yet
					// members. These become toAddMemberList; in the example, a and c stay.
					for(j = 0;j < del;j ++)
					{
						for(i= 0;i < userList.size(); i ++)
						{
							if(userList.get(i).getUsername().equals((delete.get(j).getUsername())))
							{
								userList.remove(i);
							}
						}
					}
					
					// Main members are the institute users whose username does not appear in the
					// extra-member list. Example: institute users b and d, with d as an extra
					// member, give main members b.
					Vector mainUsers = new Vector();
					for(i = 0; i < sizeAllInstitueUsers; i++)
					{
						voAllUser = allInstituteUsersList.get(i);
						boolean isMain = true;
						for (j = 0; j < additionalList.size();j++)
						{
							InstitutMembersVO voAddUser = additionalList.get(j);
							if(voAddUser.getUsername().equals(voAllUser.getUsername()))
							{
								isMain = false;
							}
						}
						
						System.out.println("UserName: " + voAllUser);
						if(isMain)
						{
							mainUsers.add(voAllUser);
						}
					}
					
					// The view reads the three lists under these session keys, and findAll and the
					// else branch above remove them again.
					request.getSession().setAttribute("additionalMemberList", additionalList);
					request.getSession().setAttribute("mainMemberList", mainUsers);
					request.getSession().setAttribute("toAddMemberList", userList);
					
				}
				else
				{
					request.getSession().removeAttribute("additionalMemberList");
					request.getSession().removeAttribute("toAddMemberList");
					request.getSession().removeAttribute("mainMemberList");
				}
	        } 
	        catch (Exception ex) 
	        {
	        	ex.printStackTrace();
	            request.setAttribute("ExceptionMessage", ex.toString());
	            return mapping.findForward("failure");
			}
			return mapping.findForward("success");
		}
		
		/**
		 * Reads the usernames to add as extra members from the repeated "ids2" parameter and the
		 * usernames to remove from "ids1". Empty values are skipped, and a missing parameter gives
		 * an empty list. Any server error gives the failure forward.
		 */
		public ActionForward createEdit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception 
		{
			log.info("Create Edit");
			HttpSession session = request.getSession();
			String username = (String)request.getSession().getAttribute("Username");
			AddToInstituteForm requestForm = (AddToInstituteForm) form;
			Vector<String> usersToAdd = new Vector<String>();
			Vector<String> usersToDel = new Vector<String>();
		
			String[] toAdd = request.getParameterValues("ids2");
			String[] toDel = request.getParameterValues("ids1");
			
			if(toAdd != null)
			{
				for(int i = 0; i < toAdd.length; i++)
				{
					if(toAdd[i].length() != 0)
						usersToAdd.add(toAdd[i]);
				}
			}
			if(toDel != null)
			{
				for(int i = 0; i < toDel.length; i++)
				{
					if(toDel[i].length() != 0)
						usersToDel.add(toDel[i]);
				}
			}
			
			try
			{
	        	UserManagementServerConnection serverConnection_ = ServerConnectionManager.getInstance().getConnection();
	            InstitutManager institutManager = serverConnection_.getInstitutManager();
				
	            // add or delete Users from institutes only the searched one!
	            Iterator<String> iter = usersToAdd.iterator();
	            while(iter.hasNext())
	            {
	            		// The institute id is looked up again from the form's institute name for
	            		// each user, so it depends on institutList still being in the session.
	            		institutManager.addUserToAdditionalInstitute(iter.next(), findInstituteId(session, requestForm.getInstitute()));
	            }
	           
	            iter = usersToDel.iterator();
	            while(iter.hasNext())
	            {
	            		institutManager.deleteUserFromInstitut(iter.next(), findInstituteId(session, requestForm.getInstitute()));
	            }
				// Setting "ViewEdit" makes viewEdit rebuild the lists instead of sending the
				// request back to createEdit.
				requestForm.setFormAction("ViewEdit");
				return viewEdit(mapping, form, request, response);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				request.setAttribute("ExceptionMessage", ex.toString());
				return mapping.findForward("failure");
			}
		}
		
		/**
		 * Walks the whole list, so if several names match the last one wins. Returns null if no
		 * name matches.
		 */
		private Long findInstituteId(HttpSession session, String instituteName)
		{
			Long id = null;
			Vector institutes = (Vector) session.getAttribute("institutList");
			for(int i=0; i!= institutes.size(); i++)
			{
				InstitutVO instVO = (InstitutVO) institutes.get(i);
				if(instVO.getName().equalsIgnoreCase(instituteName))
					id = instVO.getId();
			}
			return id;
		}
		
		/**
		 * LookupDispatchAction turns the label of the pressed submit button into a
		 * message-resource key. This map then gives the name of the method to call for that key.
		 */
		protected Map getKeyMethodMap() 
		{
		    Map map = new HashMap();

		    map.put("action.findAll", "findAll");
		    map.put("action.viewEdit", "viewEdit");
		    map.put("action.createEdit", "createEdit");
		    return map;
		}
	}
