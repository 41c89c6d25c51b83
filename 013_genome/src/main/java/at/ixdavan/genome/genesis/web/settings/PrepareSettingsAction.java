/*
 * Fills the settings page form from the logged-in user's stored display properties. It takes
 * UserData from the session and, if checkUserByUserManagement accepts the user, copies each
 * UserProperties value into a new SettingsForm. Numbers are turned into the strings the form
 * holds. The form is put in the request as "settingsForm" and the action forwards to "success". A
 * missing UserData or a failed check forwards to "logon".
 */
package at.ixdavan.genome.genesis.web.settings;

import at.ixdavan.genome.genesis.web.action.SuperAction;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.beans.UserProperties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PrepareSettingsAction extends SuperAction
{

	/**
	 * prepares values for the settings
	 */
	
	public ActionForward execute(
			ActionMapping mapping, 
			ActionForm form, 
			HttpServletRequest request, 
			HttpServletResponse response)
	throws Exception
	{	
		HttpSession session = request.getSession();
		UserData userdata = (UserData)session.getAttribute("userdata");
		
		if(userdata != null)
		{
			if(super.checkUserByUserManagement(session))
			{
				UserProperties prop = userdata.getUserproperties();
				
				// The form argument is not used. A fresh form is filled and stored under
				// "settingsForm", the same request name SettingsForm.validate uses.
				SettingsForm theForm = new SettingsForm();
				theForm.setColorschema(prop.getColorSchema());
				theForm.setGeneheight(Integer.toString(prop.getGeneheight()));
				theForm.setGenewidth(Integer.toString(prop.getGenewidth()));
				theForm.setShowtext(prop.getShowSampleText());
				theForm.setShowdetails(prop.isShowGeneDetails());
				theForm.setShowgenenames(prop.getShowGeneNames());								
				theForm.setFontsize(Integer.toString(prop.getTextFontSize()));
				theForm.setAutofitting(prop.getAutofitting());
				theForm.setDrawBorder(prop.getDrawBorder());
				// Float.toString gives text such as "3.0", which SettingsForm.validate later
				// parses back.
				theForm.setMaximum(Float.toString(prop.getMaximumAbsolut()));
				request.setAttribute("settingsForm", theForm);
				
				return mapping.findForward("success");
			}
			else
			{
				return mapping.findForward("logon");  
			}
		}
		else
		{	
			return mapping.findForward("logon"); 
		}		
	}
}
