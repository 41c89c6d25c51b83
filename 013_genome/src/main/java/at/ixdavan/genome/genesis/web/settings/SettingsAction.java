/*
 * Saves the settings page. It parses the form's colour schema, gene height, gene width and font
 * size. For a logged-in user it applies them to the session's UserProperties, writes them through
 * the user service and forwards to "saved" with message keys. Before saving, it deletes rendered
 * images in the user's temp directory and checks the sizes against the font: a height or width
 * below the font size either turns off the text that would not fit or is raised to the font size.
 * A request with a subaction parameter saves nothing and only navigates on.
 */
package at.ixdavan.genome.genesis.web.settings;

import at.ixdavan.genome.genesis.web.action.SuperAction;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.beans.UserProperties;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.worker.FileWorker;

import java.awt.Color;
import java.awt.GraphicsEnvironment;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SettingsAction extends SuperAction
{
	/**
	 * saves the settings 
	 */

	
	public ActionForward execute(
			ActionMapping mapping, 
			ActionForm form, 
			HttpServletRequest request, 
			HttpServletResponse response)
	throws Exception
	{
						
		SettingsForm theForm = (SettingsForm)form;
		String h = theForm.getGeneheight();
		String w = theForm.getGenewidth();
		String c = theForm.getColorschema();
		String f = theForm.getFontsize();
		
		System.out.println("DEMO -> [settingsAction] awt.headless: " + GraphicsEnvironment.isHeadless());
		
		int colorschema, height, width, font;
		// All four values must be integers. Any parse failure sends the user back to the input
		// page before the session is looked at.
		try
		{
			colorschema = Integer.parseInt(c);		
			height = Integer.parseInt(h);
			width = Integer.parseInt(w);
			font = Integer.parseInt(f);
		}
		catch(NumberFormatException e)
		{
			return mapping.getInputForward();
		}
		
		
		HttpSession session = request.getSession();
		UserData userdata = (UserData)session.getAttribute("userdata");
		
		if(userdata != null)
		{
			if(super.checkUserByUserManagement(session))
			{
				String subaction = request.getParameter("subaction");
				System.out.println("subaction: " + subaction);
				
				// Any subaction value, even an empty one, skips saving. With expression data
				// loaded the user goes back to the image view, otherwise to the open page.
				if(subaction != null)
				{							
					ExpressionData ex = super.getExpressionData(session);
					if(ex != null)
					{					
						return mapping.findForward("/expression/image");
					}
					else
					{
						return mapping.findForward("/navigation/open");
					}								
				}
				else
				{
					UserProperties prop = userdata.getUserproperties();
					
					// The colour schema is applied before the size checks. Values other than 1 to
					// 7 leave the colours unchanged.
					updateColorSchema(colorschema, prop);
					String adjustement = null;
					
					// delete already rendered images in temp
					new FileWorker();
					FileWorker.deleteAllFiles(Constants.PATH_TO_WEBAPP + userdata.getName() + "/temp", Constants.IMAGE_TYPE, true);
					
					// height smaller fontsize
					if(height < font && height != prop.getGeneheight() && (theForm.getShowdetails() || theForm.getShowgenenames()))
					{
						theForm.setShowdetails(false);
						theForm.setShowgenenames(false);
						adjustement = "settings.changed.showgenedetails";
					}						
					if(height < font && height == prop.getGeneheight() && (theForm.getShowdetails() || theForm.getShowgenenames()))
					{
						height = font;
						adjustement = "settings.changed.geneheight";
					}
					// width smaller fontsize
					if(width < font && width != prop.getGenewidth() && theForm.getShowtext())
					{
						theForm.setShowtext(false);
						// Keys from several adjustments are joined with a dot, for example
						// "settings.changed.geneheight.settings.changed.genewidth".
						if(adjustement != null)
							adjustement += ".settings.changed.showsampledetails";
						else
							adjustement ="settings.changed.showsampledetails";
					}
					if(width < font && width == prop.getGenewidth() && theForm.getShowtext())
					{
						width = font;
						if(adjustement != null)
							adjustement += ".settings.changed.genewidth";
						else
							adjustement = "settings.changed.genewidth";
						
					}
					
					prop.setGeneheight(height);
					prop.setGenewidth(width);
					prop.setTextFontSize(font);					
					prop.setShowSampleText(theForm.getShowtext());
					prop.setShowGeneNames(theForm.getShowgenenames());
					prop.setShowGeneDetails(theForm.getShowdetails());
					prop.setAutofitting(theForm.isAutofitting());
					prop.setDrawBorder(theForm.isDrawBorder());
					// SettingsForm.validate checks that maximum parses as a float.
					prop.setMaximumAbsolut(Float.parseFloat(theForm.getMaximum()));
					
					// Borders are turned off when either cell dimension is 3 or less, whatever the
					// form asked for.
					if(height <= 3)
						prop.setDrawBorder(false);
					if(width <= 3)
						prop.setDrawBorder(false);
					
					userdata.setUserproperties(prop);
					session.setAttribute("userdata", userdata);
					
					// Both the session and the file are updated. A failed write is only printed
					// inside UserService.
					super.getUserService().setUserProperties(userdata.getName(), prop);
					
					// Drops the submitted form bean, which is stored under the mapping's attribute
					// name, from the request.
					request.removeAttribute(mapping.getAttribute());
					request.setAttribute("textkey", "settings.saved");
					if(adjustement != null)
						request.setAttribute("adjustments", adjustement);
						
					return mapping.findForward("saved");
				}
			}
		}
		// Reached when the session has no UserData or the user check fails.
		return mapping.findForward("logon"); 
	}
	
	
	/**
	 * For schemas 1 to 7, sets the schema code string, the positive, negative and two zero
	 * colours, and a rainbow mode. Rainbow is 0 except for 2 with schema 5 and 3 with schema 6.
	 * Any other number changes nothing.
	 */
	public void updateColorSchema(int colorschema, UserProperties prop)
	{				
		if(colorschema == 1) //red,green,black
		{
			prop.setColorSchema("1");
			
			prop.setPositiveColor(Color.red);				
			prop.setNegativeColor(Color.green);
			prop.setZeroColor(Color.black);
			prop.setZeroColor2(Color.black);
			
			prop.setRainbow(0);
		}															
		else if(colorschema == 2) //red,blue,black
		{
			prop.setColorSchema("2");
			
			prop.setPositiveColor(Color.red);				
			prop.setNegativeColor(Color.blue);
			prop.setZeroColor(Color.black);
			prop.setZeroColor2(Color.black);
					
			prop.setRainbow(0);
		}
		else if(colorschema == 3) //blue,yellow,black
		{
			prop.setColorSchema("3");
		
			prop.setPositiveColor(new Color(150,150,255));
			prop.setNegativeColor(Color.yellow);
			prop.setZeroColor(Color.black);
			prop.setZeroColor2(Color.black);
					
			prop.setRainbow(0);
		}
		else if(colorschema == 4) //red,blue,yellow
		{
			prop.setColorSchema("4");
			
			prop.setPositiveColor(Color.red);				
			prop.setNegativeColor(new Color(0,128,255));				
			Color color2 = new Color(0,128,255);
			prop.setZeroColor(Color.yellow);
			prop.setZeroColor2(new Color(0,0,128));
					
			prop.setRainbow(0);
		}
		else if(colorschema == 5) //red,blue,rainbow
		{
			prop.setColorSchema("5");
			
			prop.setPositiveColor(Color.red);				
			prop.setNegativeColor(new Color(0,128,255));
			prop.setZeroColor(new Color(0,0,128));
			prop.setZeroColor2(new Color(0,0,128));
					
			prop.setRainbow(2);
		}
		else if(colorschema == 6) //hytradi
		{
			prop.setColorSchema("6");
			
			prop.setPositiveColor(Color.red);				
			prop.setNegativeColor(new Color(0,128,255));
			prop.setZeroColor(Color.magenta);
			prop.setZeroColor2(new Color(0,0,128));
					
			prop.setRainbow(3);
		}
		else if(colorschema == 7) //red,cyan,black
		{
			prop.setColorSchema("7");
			
			prop.setPositiveColor(Color.red);				
			prop.setNegativeColor(new Color(0,255,255));
			prop.setZeroColor(Color.black);
			prop.setZeroColor2(Color.black);
					
			prop.setRainbow(0);
		}
	}
}
