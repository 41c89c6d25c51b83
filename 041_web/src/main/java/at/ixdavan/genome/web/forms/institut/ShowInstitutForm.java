/*
 * Holds six boolean switches for the institute list, one for each optional column. Each starts
 * false and changes only when Struts binds a request parameter of the same name through its
 * setter.
 */
package at.ixdavan.genome.web.forms.institut;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean for choosing which columns the list of institutes shows.
 */
public class ShowInstitutForm extends ActionForm
{
	/**
	 * An unticked checkbox posts no parameter, so its setter is not called. Because reset is not
	 * overridden, an instance that is used again keeps an earlier true.
	 */
	private boolean showAddress;
	private boolean showCity;
	private boolean showCountry;
	private boolean showEmail;
	private boolean showFax;
	private boolean showTelephone;

	public boolean isShowAddress()
	{
		return showAddress;
	}

	public void setShowAddress(boolean showAddress)
	{
		this.showAddress = showAddress;
	}

	public boolean isShowCity()
	{
		return showCity;
	}

	public void setShowCity(boolean showCity)
	{
		this.showCity = showCity;
	}

	public boolean isShowCountry()
	{
		return showCountry;
	}

	public void setShowCountry(boolean showCountry)
	{
		this.showCountry = showCountry;
	}

	public boolean isShowEmail()
	{
		return showEmail;
	}

	public void setShowEmail(boolean showEmail)
	{
		this.showEmail = showEmail;
	}

	public boolean isShowFax()
	{
		return showFax;
	}

	public void setShowFax(boolean showFax)
	{
		this.showFax = showFax;
	}

	public boolean isShowTelephone()
	{
		return showTelephone;
	}

	public void setShowTelephone(boolean showTelephone)
	{
		this.showTelephone = showTelephone;
	}
}
