/*
 * Struts form bean for the logout page with no fields; it resets nothing and its validate returns
 * null, which Struts reads as no errors.
 */
package at.ixdavan.genome.web.forms.admin;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Used for the logout page.
 *
 */
public class LogoutForm extends ActionForm {

    public void reset(ActionMapping mapping, HttpServletRequest request) {}

    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
        return null;
    }
}
