/*
 * Prepares the user-copy page. It stores every user, sorted by name, in the session as "userList",
 * and, when a "copy" parameter is present, the keys of the chosen source user as
 * "sourceUserKeyList". When the copy value is "Submit" and keysToCopy_ holds entries, it loads the
 * extended records of both the source and the destination user and walks the keys. The "success"
 * forward is returned on every path except a failed lookup of the user-management component.
 */
package at.ixdavan.genome.web.actions.users;

import at.ixdavan.genome.web.forms.users.UsercopyForm;
import at.ixdavan.genome.web.utils.GeneralComparator;
import at.ixdavan.genome.web.utils.TypeWrapper;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import server.Management.user.UserManagement;

/**
 * Lists the users and the keys of a selected source user for copying.
 *
 */
public class UsercopyAction extends Action
{

/**
 * @param mapping ActionMapping
 * @param form ActionForm
 * @param request ServletRequest
 * @param response ServletRepsonse
 * @throws IOException
 * @throws ServletException
 * @return ActionForward
 */
 public ActionForward execute( ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response)
                               throws IOException, ServletException
 {
   Vector keysToCopy_ = new Vector();
   UserManagement userManagement_ = null;
   String       sourceUser_ = null;
   String       destUser_ = null;
   
   UsercopyForm usercopyForm = (UsercopyForm)form;

   UserManagementServerConnection serverConnection_ = ServerConnectionManager.getInstance().getConnection();

   String action= new String();
   // action is null unless the request carries a "copy" parameter, and that null skips key
   // loading.
   action = request.getParameter("copy");

   try
   {
     userManagement_ = serverConnection_.getUserManagement();
   }
   catch (Exception ex)
   {
    request.setAttribute("ExceptionMessage", ex.toString());
    return mapping.findForward("failure");
   }

   // get list of users
   Vector userList_ = userManagement_.getAllUsers();

   // sort users alphabetically by name
   List list = new Vector(userList_);
   Collections.sort(list, new GeneralComparator("at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO", "getName", "java.lang.String"));
   userList_ = (Vector)list;
   request.getSession().setAttribute("userList", userList_);

   // load the keys of the source user
   if (action!=null)
   {
     sourceUser_ = request.getParameter("sourceUser");
     destUser_ = request.getParameter("destUser");
     // The keys are copied into a new Vector before storage, so the session holds its own
     // collection.
     Vector properties = new Vector(userManagement_.getKeysOfUser(sourceUser_));
     request.getSession().setAttribute("sourceUserKeyList", properties);

     // Surrounding blanks are trimmed, so a " Submit " value still matches.
     if(action.trim().equals("Submit"))
     {
       if (keysToCopy_.size() > 0)
       {
         TypeWrapper.getInstance();
         Enumeration enum2 = keysToCopy_.elements();
         // Both users are looked up by name from the request parameters before the key loop runs.
         userManagement_.getUserVOExtended(sourceUser_, true);
         userManagement_.getUserVOExtended(destUser_, true);
         while(enum2.hasMoreElements())
         {
           String nextKey = (String)enum2.nextElement();
         }
       }
     }
   }

   return mapping.findForward("success");
 }
}
