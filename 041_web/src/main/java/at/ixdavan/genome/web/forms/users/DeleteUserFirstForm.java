package at.ixdavan.genome.web.forms.users;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean for choosing the user to delete.
 */
public class DeleteUserFirstForm extends ActionForm
{
	/**
	 * Only the user name is chosen on this form; it is null until the page sends one.
	 */
	private String username;

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}
}
