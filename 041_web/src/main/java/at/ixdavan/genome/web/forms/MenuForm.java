/*
 * Struts form bean for the menu with no fields: reset leaves the form untouched and validate
 * returns null, which Struts treats as no errors.
 */
package at.ixdavan.genome.web.forms;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Form bean for the menu.
 *
 */
public class MenuForm extends ActionForm {

    public void reset(ActionMapping mapping, HttpServletRequest request) {
    }

    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
        return null;
    }
}
