package at.ixdavan.genome.web.forms.group;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean for disabling groups in an application.
 */
public class DisableGroupFromApplicationForm extends ActionForm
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
