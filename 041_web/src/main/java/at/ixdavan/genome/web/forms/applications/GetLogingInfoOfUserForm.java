package at.ixdavan.genome.web.forms.applications;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean for the logins of a user between two dates (dd.mm.yyyy).
 */
public class GetLogingInfoOfUserForm extends ActionForm
{
	/**
	 * Both dates stay raw strings. Parsing them and checking their order is left to the code that
	 * reads them.
	 */
	private String begin;
	private String end;

	public String getBegin()
	{
		return begin;
	}

	public void setBegin(String begin)
	{
		this.begin = begin;
	}

	public String getEnd()
	{
		return end;
	}

	public void setEnd(String end)
	{
		this.end = end;
	}
}
