/*
 * Handles the unix server screens through Struts lookup dispatch, where getKeyMethodMap maps
 * button message keys to the methods that list, view, save and delete servers. viewEdit and
 * createEdit work together through the session attribute submitName: viewEdit sets it to create,
 * show or update, and createEdit reads it to choose between adding and editing. delete puts the
 * selected server in the session for the next page, and deleteFinally removes a server on the
 * server side. Most methods get the UnixServerManager inside a try block, and on an exception they
 * store its text as ExceptionMessage and take the failure forward.
 */
package at.ixdavan.genome.web.actions.unix;

import at.ixdavan.genome.web.forms.unix.UnixServerForm;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.apache.struts.actions.LookupDispatchAction;

import server.Management.unixServer.UnixServerManager;
import server.Management.unixServer.UnixServerVO;

public class UnixServerAction extends LookupDispatchAction
{

	public ActionForward viewEdit( ActionMapping mapping,	ActionForm		  form,HttpServletRequest  request,HttpServletResponse response) throws IOException, ServletException
	{
		DispatchAction.log.debug("View Edit");
		UnixServerVO 			serverVO = null;
		UnixServerManager 		servermanager = null;
		HttpSession 			session  = request.getSession();
		String 					unixServerName = request.getParameter("unixServerName");
		String 					isShow = request.getParameter("show");
		String 					admin = (String)request.getSession().getAttribute("Username");
		DispatchAction.log.debug("Servername: " +unixServerName);
		try
		{
			servermanager = ServerConnectionManager.getInstance().getConnection().getUnixServerManager();
			
			// A missing or empty name means a new server, so serverVO stays null and is passed to
			// setForm as null.
			if ((unixServerName == null)||(unixServerName.length() < 1))
			{
				session.setAttribute("submitName", "create");
			}
			else
			{
				serverVO = servermanager.getServer(unixServerName);
				// A show value of true, compared without regard to case, selects show mode. Any
				// other value, including a missing parameter, selects update.
				if(isShow!= null && isShow.equalsIgnoreCase("true"))
				{
					session.setAttribute("submitName", "show");
				}
				else
				{
					session.setAttribute("submitName", "update");
				}
			}
			
			UnixServerForm serverForm = new UnixServerForm();
			serverForm.setForm(serverVO);	
			
			// The filled form is stored under the mapping's attribute name on the request and also
			// in the session as unixServerVO.
			request.setAttribute(mapping.getAttribute(), serverForm);
			session.setAttribute("unixServerVO", serverForm);
		}
		catch (Exception ex) 
		{
			request.setAttribute("ExceptionMessage",ex.toString());	
			return mapping.findForward("failure");
		}
		return mapping.findForward("found");
		     
    }

	public ActionForward findAll( ActionMapping mapping,	ActionForm		  form,HttpServletRequest  request,HttpServletResponse response) throws IOException, ServletException
	{
		DispatchAction.log.debug("Find All");
		UserManagementServerConnection 	connection = null;
		request.getSession().removeAttribute("showProjectDisplayBar");
		HttpSession 			session  = request.getSession();
		
		// The connection is fetched outside the try block, so an exception here does not lead to
		// the failure forward.
		connection = ServerConnectionManager.getInstance().getConnection();
		try
		{
			Collection 	servers = connection.getUnixServerManager().getAllServers();			
			session.setAttribute("unixServers", servers);
		}
		catch (Exception ex) 
		{
			request.setAttribute("ExceptionMessage",ex.toString());	
			ex.printStackTrace();
			return mapping.findForward("failure");
		}
		return mapping.findForward("found");		     
    }
	
	
    public ActionForward createEdit(ActionMapping mapping,  ActionForm form, 
    		HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException 
	{
    	DispatchAction.log.debug("Create Edit");
    	UnixServerForm 	serverForm 		= (UnixServerForm) form;
    	UnixServerManager 		serverManager 	= null;
    	HttpSession 			session  		= request.getSession();
        request.setAttribute(mapping.getAttribute(), serverForm);
        // submitName is expected to have been set by an earlier viewEdit in this session. If it
        // holds show, neither branch runs and success is still returned.
        String submitType = (String) session.getAttribute("submitName");
    	UserManagementServerConnection 	connection = ServerConnectionManager.getInstance().getConnection();
    	
		try 
		{
			serverManager = connection.getUnixServerManager();
			
			if (submitType.equalsIgnoreCase("create"))
			{
				serverManager.addServer(serverForm.getServername(),
									serverForm.getIp(),
									serverForm.getPassword(),
									serverForm.getDescription());
			}
			if ((submitType.equalsIgnoreCase("update")))
			{
				serverManager.editUnixServer(serverForm.getServername(),
						serverForm.getIp(),
						serverForm.getPassword(),
						serverForm.getDescription());
			}
		} 
        catch (Exception ex) 
		{
            request.setAttribute("ExceptionMessage",ex.toString());	
            return mapping.findForward("failure");
		}   
        return mapping.findForward("success");   
	}
    
    public ActionForward delete(ActionMapping mapping, ActionForm form, 
	HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException 
	{
    	String servername = request.getParameter("unixServerName");
    	UnixServerManager 		serverManager 	= null;
		try 
		{
			serverManager = ServerConnectionManager.getInstance().getConnection().getUnixServerManager();
			UnixServerVO serverVO = serverManager.getServer(servername);
			// The one server is wrapped in a Vector under unixServersDelete, so the next page gets
			// a list. Nothing is removed here.
			Vector delServers = new Vector();
			delServers.add(serverVO);
			request.getSession().setAttribute("unixServersDelete", delServers);
		} 
        catch (Exception ex) 
		{
            request.setAttribute("ExceptionMessage",ex.toString());	
            return mapping.findForward("failure");
		}
		return mapping.findForward("delete");
	}
    
    public ActionForward deleteFinally(ActionMapping mapping, ActionForm form, 
	HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException 
	{
    	String servername = request.getParameter("unixServerName");
    	UnixServerManager 		serverManager 	= null;
		try 
		{
			serverManager = ServerConnectionManager.getInstance().getConnection().getUnixServerManager();
			// The server to remove is named by the request parameter, not by the session entry
			// that delete stored.
			serverManager.deleteServer(servername);
		} 
        catch (Exception ex) 
		{
            request.setAttribute("ExceptionMessage",ex.toString());	
            return mapping.findForward("failure");
		}
		return mapping.findForward("success");
	}
	/**
	 * The keys are the resource bundle keys of the submit buttons. LookupDispatchAction maps the
	 * clicked button's label back to its key and calls the method named here.
	 */
	protected Map getKeyMethodMap() 
	{
		Map map = new HashMap();
		map.put("action.findAll", "findAll");
		map.put("action.viewEdit", "viewEdit");
		map.put("action.createEdit", "createEdit");
		map.put("action.delete", "delete");
		map.put("action.deleteFinally", "deleteFinally");
		return map;
	}
}
