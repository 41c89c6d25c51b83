/*
 * Struts action for requests whose form is a MenuForm; execute only casts the submitted form to
 * that type.
 */
package at.ixdavan.genome.web.actions;

import at.ixdavan.genome.web.forms.MenuForm;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class MenuAction extends Action
{
  public ActionForward execute(ActionMapping map_, ActionForm form_, HttpServletRequest request_, HttpServletResponse response_) 
      throws IOException, ServletException 
  {
    // The cast throws ClassCastException when the action mapping hands in a form of any other
    // type.
    MenuForm menuForm = (MenuForm) form_;
    
    throw new UnsupportedOperationException("at.genome.web.actions.MenuAction" + "not yet implemented.");
  }
}
