/*
 * Carries the user shown on the delete confirmation as five strings, the fields of the user data
 * page without the picture URL. Struts fills and reads them by property name.
 */
package at.ixdavan.genome.web.forms.users;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean for confirming the deletion of a user.
 */
public class DeleteUserForm extends ActionForm
{
	private String username;
	private String fullname;
	private String email;
	/**
	 * Both dates stay text; nothing here parses or compares them.
	 */
	private String beginDate;
	private String expireDate;

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getFullname()
	{
		return fullname;
	}

	public void setFullname(String fullname)
	{
		this.fullname = fullname;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getBeginDate()
	{
		return beginDate;
	}

	public void setBeginDate(String beginDate)
	{
		this.beginDate = beginDate;
	}

	public String getExpireDate()
	{
		return expireDate;
	}

	public void setExpireDate(String expireDate)
	{
		this.expireDate = expireDate;
	}
}
