/*
 * Collects input for adding a user on a remote server: user data, server, groups, expiry date, two
 * local Samba password fields, the remote-system password and a message string. Struts calls reset
 * before copying request parameters in, which blanks both Samba password fields, and then
 * validate, which checks required fields only when the request carries an "add" parameter. The
 * message field is not checked and can be set by other code for display.
 */
package at.ixdavan.genome.web.forms.remote;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class AddRemoteUserForm extends ActionForm 
{
	private String username_;
	private String fullName_;
	private String usertype_;
	private String expireDate_;
	private String samba_;
	private String server_;
	private String group_[];
	//password for local system
	private String sambaPassword1_;
	private String sambaPassword2_;
	private String system_;
	private String message_;
    //password for remote system
	private  String password_;
	private  String password2_;

	public String getUsername() {
		return username_;
	}

	public void setUsername(String argUsername_) {
		username_ = argUsername_;
	}

	public String getFullName() {
		return fullName_;
	}

	public void setFullName(String argFullName_) {
		fullName_ = argFullName_;
	}

	public String getUsertype() {
		return usertype_;
	}

	public void setUsertype(String type)
	{
		usertype_ = type;
	}

	/**
	 * The setter is named setUserType but the getter is getUsertype. setUsertype above pairs
	 * with the getter so bean introspection sees a single "usertype" property.
	 */
	public void setUserType(String type)
	{
		usertype_ = type;
	}

	public String getExpireDate() {
		return expireDate_;
	}

	public void setExpireDate_(String argExpireDate_) {
		expireDate_ = argExpireDate_;
	}

	public String getSamba() {
		return samba_;
	}

	public void setSamba(String argSamba_) {
		samba_ = argSamba_;
	}

	public String getServer() {
		return server_;
	}

	public void setServer(String argServer_) {
		server_ = argServer_;
	}

	public String[] getGroup() {
		return group_;
	}

	public void setGroup(String[] argGroup_) {
		group_ = argGroup_;
	}

	public String getSambaPassword1() {
		return sambaPassword1_;
	}

	public void setSambaPassword1_(String argSambaPassword1_) {
		sambaPassword1_ = argSambaPassword1_;
	}

	public String getSambaPassword2_() {
		return sambaPassword2_;
	}

	public void setSambaPassword2_(String argSambaPassword2_) {
		sambaPassword2_ = argSambaPassword2_;
	}

	/**
	 * @return Returns the system.
	 */
	public String getSystem() {
			return system_;
	}

	public void setMessage(String msg)
	{
		message_ = msg;
	}
	
	public String getMessage()
	{
		return message_;
	}

	/**
	 * @param argSystem_ The system to set.
	 */
	public void setSystem(String argSystem_) {
		system_ = argSystem_;

	}

	/**
	 * Runs before request population, so both Samba password fields start as "" and hold a value
	 * only if the current request sends one; a value from an earlier request on the same form
	 * instance is not carried over, while every other field keeps its old value.
	 */
	public void reset(ActionMapping mapping,
			HttpServletRequest request)
	{
		sambaPassword1_ = "";
		sambaPassword2_ = "";
	}

	/**
	 * Returns null when the request has no "add" parameter, which Struts treats like an empty
	 * result, so other submissions skip every check. With "add" present, each required field that
	 * is null or blank after trim adds one error under the "Remote" key; for example a username of
	 * "  " and a missing password give two errors.
	 */
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		
		if (request.getParameter("add") != null) {
		
		    ActionErrors errors = new ActionErrors();
		    if (username_ == null || username_.trim().length() <1) {
				errors.add("Remote", new ActionError(
						"remote.error.usernameRequired"));
			}
		    
			if (fullName_ == null || fullName_.trim().length() <1) {
				errors.add("Remote", new ActionError(
						"remote.error.fullnameRequired"));
			}
			if (expireDate_ == null || expireDate_.trim().length() <1) {
				errors.add("Remote", new ActionError(
						"remote.error.expireDateRequired "));
			}
			
			// Only password_ is required for the remote system; password2_ is not checked here.
			if (password_ == null || password_.trim().length() <1)
			{
				errors.add("Remote", new ActionError(
				"remote.error.passwordRequired"));
			}
			// Both Samba password fields must be non-blank on their own; their contents are not
			// compared with each other here.
			if (sambaPassword2_ == null || sambaPassword2_.trim().length() <1)  {
				errors.add("Remote", new ActionError(
						"remote.error.sambapsswordRequired"));
			}
			if (sambaPassword1_ == null || sambaPassword1_.trim().length() <1) {
				errors.add("Remote", new ActionError(
						"remote.error.sambapasswordMatch"));
			}

			return errors;
		}
		return null;
	}
	public String getPassword()
	  {
	     return password_;
	  }
	  public void setPassword(String password_)
	  {
	     this.password_ = password_;
	  }
	  public String getPassword2_()
	  {
	     return password2_;
	  }
	  public void setPassword2_(String password2_)
	  {
	     this.password2_ = password2_;
	  }
}
