/*
 * Holds a server name and IP address for a form that adds a remote server. validate requires a
 * non-blank servername only when the request carries an "action" parameter, and reset leaves both
 * fields as they were.
 */
package at.ixdavan.genome.web.forms.remote;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class AddServerForm extends ActionForm 
{
	private String servername;
	private String ip;
	
	public void reset(ActionMapping mapping,HttpServletRequest request)
	{
	}

	public ActionErrors validate(ActionMapping mapping,HttpServletRequest request) {

		// Without an "action" parameter null is returned and Struts lets the request through
		// unchecked; the ip field is never validated in either case.
		if (request.getParameter("action") != null) 
		{
			ActionErrors errors = new ActionErrors();
			if (servername == null || servername.trim().length() < 1) 
			{
				errors.add("Remote", new ActionError("remote.error.servernameRequired"));
			}
			return errors;

		} 
		else 
		{
		  return null;  
		}
	}

	public String getServername() {
		return servername;
	}

	public void setServername(String servername) {
		this.servername = servername;
	}
	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}
	
}
