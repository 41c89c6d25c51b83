package at.ixdavan.genome.web.actions.remote;

import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.web.forms.remote.ShowRemoteUsersForm;
import at.ixdavan.genome.web.utils.UserFilter;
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

import server.Management.application.beans.VO.RemoteServerVO;

/**
 * Struts action for the remote users page. "UserList" is set on the request on every path that
 * passes the connection check.
 */
public class ShowRemoteUsersAction extends Action {

	public ShowRemoteUsersAction() {
	}

	/**
	 * here is everything done
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		// intern variables
		Vector serverList_ = new Vector();
		Vector userList 	 = new Vector();
		Vector userListFiltered 	 = new Vector();

		// set the Form for changing information into the local one
		ShowRemoteUsersForm showRemoteUsersForm = (ShowRemoteUsersForm) form;

		// try to get the connection to the managementserver and the managers
		try {
			UserManagementServerConnection serverConnection_ = ServerConnectionManager
					.getInstance().getConnection();
			// Only the success or failure of this lookup matters. Any exception sends the request
			// to "failure" with its text in "ExceptionMessage".
			serverConnection_.getApplicationManager();
		} catch (Exception ex) {
			request.setAttribute("ExceptionMessage", ex.toString());
			return mapping.findForward("failure");
		}
		
		userList.clear();
		userListFiltered.clear();
		
		// get the request parameters
		String action = request.getParameter("action");
		if (action == null)
			action = "";

		String username = (String) request.getSession()
				.getAttribute("Username");
		if (username == null)
			username = "";

		if (username.equals("admin")) {

		}

		// if serverList_ is null, set to new Vector
		if (serverList_ == null)
			serverList_ = new Vector();
		// An entry built from an empty string always goes first, so the stored server list is
		// never empty.
		serverList_.add(0,new RemoteServerVO(""));
		// store the server list in the session
		request.getSession().setAttribute(
				"remoteServerList", serverList_);

		if (action.equals("submit")) {
			
			// drop users contained in the filter list
			Vector filter = UserFilter.getInstance().getFilterlist();
			// A user is kept only if its name is not in the UserFilter list. Matching uses the
			// Vector's contains, so names must be equal strings.
			Iterator iter = userList.iterator();
			while (iter.hasNext()) {
				UserVO vo = (UserVO) iter.next();
				if (!filter.contains(vo.getName()))
					userListFiltered.add(vo);
			}
			if (userListFiltered == null)
			{
				userListFiltered = new Vector();
				userListFiltered.add(new UserVO(new Long(-1),"",""));
			}
		}
		
		// When action is not "submit", the view receives an empty Vector.
		request.setAttribute("UserList",userListFiltered);
		// send the success message
		return mapping.findForward("success");
	}
}
