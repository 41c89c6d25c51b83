/*
 * Holds the system and username of a remote user to delete, plus a message string that other code
 * can set for display. reset keeps every field and validate returns null, so Struts accepts any
 * input.
 */
package at.ixdavan.genome.web.forms.remote;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class DeleteRemoteUserForm extends ActionForm 
{
	private String system_;
	private String username_;
	private String message_;
    //password for remote system
	private  String password_;
	
	public void setMessage(String msg)
	{
		message_ = msg;
	}
	
	public String getMessage()
	{
		return message_;
	}
	
	public void reset(ActionMapping mapping,HttpServletRequest request)
	{ 
		//nothing to be done
	}
	
	/**
	 * Returning null lets every request pass, so a missing username or system reaches the action
	 * as null.
	 */
	public ActionErrors validate(ActionMapping mapping,HttpServletRequest request) 
	{
			return null;
	}

	public String getUsername() {
		return username_;
	}

	public void setUsername(String argUsername_) {
		username_ = argUsername_;
	}

	/**
	 * @return Returns the system.
	 */
	public String getSystem() {
		return system_;
	}

	/**
	 * @param argSystem_ The system to set.
	 */
	public void setSystem(String argSystem_) {
		system_ = argSystem_;
	}
}
