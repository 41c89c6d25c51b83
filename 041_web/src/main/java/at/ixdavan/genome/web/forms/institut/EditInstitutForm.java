/*
 * Holds the fields of the institute edit page as nine string properties, which Struts fills from
 * request parameters of the same names. The bean neither validates nor resets them. Values arrive
 * exactly as posted, and fields that were not posted stay null on a new instance.
 */
package at.ixdavan.genome.web.forms.institut;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean for editing an institute.
 */
public class EditInstitutForm extends ActionForm
{
	/**
	 * The id is text as well; any conversion to a number happens outside this bean.
	 */
	private String id;
	private String name;
	private String address;
	private String city;
	private String telephone;
	private String email;
	private String country;
	private String fax;
	/**
	 * Posted with the other fields and kept exactly as given; the bean does not interpret it.
	 */
	private String formAction;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getCity()
	{
		return city;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public String getTelephone()
	{
		return telephone;
	}

	public void setTelephone(String telephone)
	{
		this.telephone = telephone;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getCountry()
	{
		return country;
	}

	public void setCountry(String country)
	{
		this.country = country;
	}

	public String getFax()
	{
		return fax;
	}

	public void setFax(String fax)
	{
		this.fax = fax;
	}

	public String getFormAction()
	{
		return formAction;
	}

	public void setFormAction(String formAction)
	{
		this.formAction = formAction;
	}
}
