/*
 * Struts form bean that carries two destination-page values, one for the top scrolling control and
 * one for the bottom, plus a form action string. Struts fills these through the setters from
 * request parameters, and validate never rejects input.
 */
package at.ixdavan.genome.utils.auxiliary.web.forms;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Form holding the destination pages for scrolling through result pages.
 */

public class PageScrollingForm extends ActionForm
{
	/**
	 * Both destinations stay null until a request supplies them, so callers must handle null.
	 */
	private String destinationPageTop_;
	private String destinationPageBottom_;
	
	/**
	 * Starts as an empty string, not null, so comparisons on the action work before it is set.
	 */
	private String formAction_ = "";
	

	public PageScrollingForm()
	{
		destinationPageTop_ = null;
		destinationPageBottom_ = null;
	}

	public String getDestinationPageBottom()
	{
		return destinationPageBottom_;
	}

	public String getDestinationPageTop()
	{
		return destinationPageTop_;
	}

	public String getFormAction()
	{
		return formAction_;
	}

	public void setDestinationPageBottom( String page )
	{
		destinationPageBottom_ = page;
	}

	public void setDestinationPageTop( String page )
	{
		destinationPageTop_ = page;
	}
	
	public void setFormAction( String action )
	{
		formAction_ = action;
	}
	
	

    /**
     * Returns an empty ActionErrors, so Struts always treats the form as valid.
     */
    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
    	return new ActionErrors();
    }

}
