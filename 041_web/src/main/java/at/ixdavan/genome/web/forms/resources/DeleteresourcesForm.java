package at.ixdavan.genome.web.forms.resources;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean for deleting resources of an application.
 */
public class DeleteresourcesForm extends ActionForm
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
