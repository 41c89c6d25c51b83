package at.ixdavan.genome.web.forms.applications;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean for the login logging of an application.
 */
public class GetLoggingInformationForm extends ActionForm
{
	/**
	 * The realm as posted by the page; null until it is set.
	 */
	private String realm;

	public String getRealm()
	{
		return realm;
	}

	public void setRealm(String realm)
	{
		this.realm = realm;
	}
}
