/*
 * Carries the remote system name and its password for a request that lists remote users; reset
 * keeps both fields and validate returns null, so no input is checked.
 */
package at.ixdavan.genome.web.forms.remote;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class ShowRemoteUsersForm extends ActionForm 
{
	private String system_;
	//password for remote system
	private  String password_;
	
	public String getSystem() {
		return system_;
	}

	
	public void setSystem(String argSystem_) {
		system_ = argSystem_;
	}

	public void reset(ActionMapping mapping, HttpServletRequest request) {
		//nothing to be done
	}

	public ActionErrors validate(ActionMapping mapping,HttpServletRequest request) 
	{     
			return null;
	}
	
	 public String getPassword()
	  {
	     return password_;
	  }
	  /**
	   * Stores the password exactly as given, including null or an empty string, since nothing
	   * here checks it.
	   */
	  public void setPassword(String password_)
	  {
	     this.password_ = password_;
	  }
}
