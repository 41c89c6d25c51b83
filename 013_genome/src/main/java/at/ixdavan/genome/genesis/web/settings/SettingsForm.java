/*
 * Struts form bean that holds the settings page values as strings and booleans.
 * PrepareSettingsAction fills it and SettingsAction reads it and parses the numeric strings.
 * Struts calls reset before filling the bean from a request and validate afterwards. Only maximum
 * is checked here; SettingsAction rejects the other number strings itself.
 */
package at.ixdavan.genome.genesis.web.settings;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class SettingsForm extends ActionForm
{	
	/**
	 * These defaults apply to a newly built bean. reset restores the same values, except that
	 * every boolean becomes false.
	 */
	private String geneheight = "5";
	private String genewidth = "20";
	private String colorschema = "1";
	private String fontsize = "10";
	private String maximum = "3";
	private boolean showtext = true;
	private boolean showdetails = false;
	private boolean paintheader = true;
	private boolean showgenenames = false;
	private boolean autofitting = false;
	private boolean  drawBorder = false;
	
	
	/**
	 * Booleans are cleared because an unticked HTML checkbox sends no parameter, so only ticked
	 * boxes set them back to true during population. maximum is not reset and keeps its earlier
	 * value.
	 */
	public void reset(
			ActionMapping mapping, 
			HttpServletRequest request)
	{
		geneheight = "5";
		genewidth = "20";
		colorschema = "1";
		showtext = false;
		showdetails = false;
		paintheader = false;
		showgenenames = false;
		
		drawBorder = false;
		autofitting = false;
		fontsize = "10";
	}	
	
	/**
	 * Returns null when maximum parses as a float. A null or non-numeric maximum adds a global
	 * error that carries the entered text. The bean is also stored as "settingsForm" so the input
	 * page can show the entered values again.
	 */
	public org.apache.struts.action.ActionErrors validate( ActionMapping mapping, HttpServletRequest request )
	{
		try
		{
			Float.parseFloat(maximum);
		}
		catch(Exception e)
		{
			ActionErrors errors = new ActionErrors();
			errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("errors.not.a.number", maximum));
			request.setAttribute("settingsForm", this);
			
			return errors;
		}
		
		return null;
	}

	public String getGeneheight()
	{
		return geneheight;
	}

	public void setGeneheight(String geneheight)
	{
		this.geneheight = geneheight;
	}

	public void setGenewidth(String genewidth)
	{
		this.genewidth = genewidth;
	}

	public String getGenewidth()
	{
		return genewidth;
	}

	public String getColorschema()
	{
		return colorschema;
	}

	public void setColorschema(String colorschema)
	{
		System.out.println("DEMO -> [settingsForm] colorschema: " + colorschema);
		this.colorschema = colorschema;
	}

	/**
	 * setX and setY accept a value and store nothing.
	 */
	public void setX(int i)
	{			
	}

	public void setY(int i)
	{	
	}

	public boolean getShowtext()
	{
		return showtext;
	}

	public void setShowtext(boolean showtext)
	{
		this.showtext = showtext;
	}

	public boolean getShowdetails()
	{
		return showdetails;
	}

	public void setShowdetails(boolean detail)
	{
		this.showdetails = detail;
	}
	
	public String getFontsize()
	{
		return fontsize;
	}

	public void setFontsize(String fontsize)
	{
		this.fontsize = fontsize;
	}

	public boolean getShowgenenames()
	{
		return showgenenames;
	}

	public void setShowgenenames(boolean showgenenames)
	{
		this.showgenenames = showgenenames;
	}

	public boolean isAutofitting()
	{
		return autofitting;
	}

	public void setAutofitting(boolean autofitting)
	{
		this.autofitting = autofitting;
	}

	/**
	 * Reads and writes of drawBorder are printed to standard output.
	 */
	public boolean isDrawBorder()
	{
		System.out.println("isDrawBorder " + this.drawBorder);
		return this.drawBorder;
	}

	public void setDrawBorder(boolean drawborder)
	{
		System.out.println("setDrawBorder " + drawborder);
		this.drawBorder = drawborder;
	}

	public String getMaximum()
	{
		return maximum;
	}

	public void setMaximum(String maximum)
	{
		this.maximum = maximum;
	}

	
}
