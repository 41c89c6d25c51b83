/*
 * Manages the administrators of an institute in the same three steps as the member action:
 * findAll, viewEdit and createEdit, chosen through getKeyMethodMap. findAll stores the institutes
 * the session user may manage as "institutList", and findInstituteId reads names from it. viewEdit
 * stores the institute's admins and every other user as possible admins, matching users by numeric
 * ID. createEdit adds and removes admins from the ticked ids and then rebuilds the lists through
 * viewEdit.
 */
package at.ixdavan.genome.web.actions.institut;

import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.web.forms.institut.AddToInstituteAdminForm;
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

	public class AddToInstituteAdminAction extends LookupDispatchAction 
	{
		public AddToInstituteAdminAction()
		{
		    
		}
		
		/**
		 * A failure to get the server connection gives the "failure" forward with ExceptionMessage
		 * set. Otherwise the institute list is stored and the two admin lists are cleared.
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
	        // A missing Username counts as the empty name. That name takes the non-admin branch,
	        // so it gets only the institutes the server returns for "".
	        if(username == null)
	        		username = "";
	        	
	        if(username.equals("admin"))
	        		instList = institutManager.getAll(); //only admin sees all institutes
	        else
	        		instList = institutManager.getAllInstitutesWhereUserIsAdmin(username);
	        
	        request.getSession().setAttribute("institutList", instList);
	        request.getSession().removeAttribute("instituteAdminList");
	        request.getSession().removeAttribute("institutePossibleAdmin");
			return mapping.findForward("success");
		}

        /**
         * Builds the admin and possible-admin lists for the institute named in the form. A
         * "CreateEdit" formAction is passed on to createEdit, which sets "ViewEdit" and calls back
         * here once.
         */
        public ActionForward viewEdit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception 
        {
            log.info("View Edit");
            HttpSession session = request.getSession();
            String username = (String)request.getSession().getAttribute("Username");
            AddToInstituteAdminForm requestForm = (AddToInstituteAdminForm) form;
            if(requestForm.getFormAction() != null && requestForm.getFormAction().equalsIgnoreCase("CreateEdit"))
            {
                return createEdit(mapping, form, request, response);
            }
            try
            {
                // The lists are built only for a non-blank institute name with formAction
                // "ViewEdit". In any other case both lists are removed and the success forward is
                // still returned.
                if (    requestForm.getInstitute() != null 
                        && requestForm.getInstitute().trim().length() > 0 
                        && requestForm.getFormAction() != null 
                        && requestForm.getFormAction().equalsIgnoreCase("ViewEdit")) 
                { 
                    UserManagementServerConnection serverConnection_ = ServerConnectionManager.getInstance().getConnection();
                    InstitutManager institutManager = serverConnection_.getInstitutManager();
                    UserManagement userManagement = serverConnection_.getUserManagement();
                    
                    // Users are matched to admins through getID().longValue(), comparing numeric
                    // IDs and not usernames.
                    Vector<ExtendedUserVO> userList = userManagement.getAllUsersExtended(false);
                    Vector<ExtendedUserVO> adminList = institutManager.getAdminsOfInstitute(findInstituteId(session, requestForm.getInstitute() ));
                    Long instituteId = findInstituteId(request.getSession(), requestForm.getInstitute());
                    
                    Vector<ExtendedUserVO> delete = new Vector<ExtendedUserVO>();
                    
                    int sizeUser = userList.size();
                    int sizeAdmins = adminList.size();
                    int i = 0;
                    int j = 0;
                    // Collects every user whose ID matches an admin. Example: users with IDs 1, 2
                    // and 3 and an admin with ID 2 give a delete list holding user 2.
                    for(i = 0; i < sizeUser; i++)
                    {
                        ExtendedUserVO voUser = userList.get(i);
                        for(j = 0; j < sizeAdmins; j++)
                        {
                            ExtendedUserVO voAdminUser = adminList.get(j);
                            if( voAdminUser.getID().longValue() == voUser.getID().longValue())
                            {
                                delete.add(voUser);
                            }
                        }
                    }
                    int del = delete.size();
                    // Takes those users out of userList, so users 1 and 3 from the example stay
                    // and are offered as possible admins.
                    for(j = 0;j < del;j ++)
                    {
                        for(i= 0;i < userList.size(); i ++)
                        {
                            if(userList.get(i).getID().longValue() == (delete.get(j).getID().longValue()))
                            {
                                userList.remove(i);
                            }
                        }
                    }
                    
                    // The view reads these session keys, and findAll and the else branch above
                    // clear them again.
                    request.getSession().setAttribute("instituteAdminList", adminList);
                    request.getSession().setAttribute("institutePossibleAdmin", userList);
                    
                }
                else
                {
                    request.getSession().removeAttribute("instituteAdminList");
                    request.getSession().removeAttribute("institutePossibleAdmin");
                }
            } 
            catch (Exception ex) 
            {
                // Any server error is printed, stored as ExceptionMessage and sent to the failure
                // forward.
                ex.printStackTrace();
                request.setAttribute("ExceptionMessage", ex.toString());
                return mapping.findForward("failure");
            }
            return mapping.findForward("success");
        }
		
		/**
		 * Values from the repeated "ids2" parameter become new admins and values from "ids1" are
		 * removed as admins. Empty values are skipped, and a missing parameter means no change of
		 * that kind.
		 */
		public ActionForward createEdit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception 
		{
			log.info("Create Edit");
			HttpSession session = request.getSession();
			String username = (String)request.getSession().getAttribute("Username");
			AddToInstituteAdminForm requestForm = (AddToInstituteAdminForm) form;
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
				
	            // add or delete admins of the searched institute only
	            Iterator<String> iter = usersToAdd.iterator();
	            while(iter.hasNext())
	            {
	            		// The resolved institute id and the username are printed to standard
	            		// output for each admin added.
	            		System.out.println("InstituteId: "+ findInstituteId(session, requestForm.getInstitute()));
	            		String aUsername = iter.next(); 
	            		System.out.println(aUsername);
	            		// addInstituteAdmin takes the institute id first and the submitted value
	            		// second. The institute id comes from the form's institute name through
	            		// the session's institutList.
	            		institutManager.addInstituteAdmin(findInstituteId(session, requestForm.getInstitute() ), aUsername);
	            }
	           
	            iter = usersToDel.iterator();
	            while(iter.hasNext())
	            {
	            		// deleteInstituteAdmin takes the same argument order as addInstituteAdmin:
	            		// institute id, then the value from "ids1".
	            		institutManager.deleteInstituteAdmin(findInstituteId(session, requestForm.getInstitute() ),iter.next());
	            }
				// Setting "ViewEdit" makes viewEdit rebuild the lists instead of sending the
				// request back here.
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
		 * Matches names without regard to case over the whole of institutList, and the last match
		 * wins. Returns null when no name matches. It needs findAll to have stored the list in the
		 * session first.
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
		 * Maps the message-resource keys of the three submit buttons to the method names that
		 * LookupDispatchAction calls.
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
