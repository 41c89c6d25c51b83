/*
 * Struts action for the help page: execute casts the submitted form to ShowHelpForm and then
 * always throws UnsupportedOperationException, so it never returns a forward.
 */
package at.ixdavan.genome.web.actions.help;

import at.ixdavan.genome.web.forms.help.ShowHelpForm;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ShowHelpAction extends Action
{
	@Override
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
    	// If Struts binds a form of another type to this mapping, this cast throws
    	// ClassCastException before the throw below is reached.
    	ShowHelpForm showHelpForm = (ShowHelpForm)form;
    	throw new UnsupportedOperationException("at.ixdavan.genome.web.actions.help.ShowHelpAction" + "not yet implemented.");
    }
}
