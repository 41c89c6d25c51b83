/*
 * Carries a user's data between request and page as six string properties, which Struts reads and
 * writes by property name through the getters and setters. Nothing here parses, checks or clears
 * the values.
 */
package at.ixdavan.genome.web.forms.admin;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean for showing the data of a user.
 */
public class ShowuserdataForm extends ActionForm
{
	private String username;
	private String fullname;
	private String email;
	/**
	 * Kept as a plain string; the bean does not check that it is a URL.
	 */
	private String pictureUrl;
	/**
	 * Both dates are held as text, with no date parsing in this bean.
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

	public String getPictureUrl()
	{
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl)
	{
		this.pictureUrl = pictureUrl;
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
