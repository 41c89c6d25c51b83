/*
 * Struts form bean for the admin overview page with no fields; reset does nothing and validate
 * returns null, which Struts reads as no errors.
 */
package at.ixdavan.genome.web.forms.admin;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Form bean for the admin overview page.
 *
 */
public class OverviewForm extends ActionForm {

    public void reset(ActionMapping mapping, HttpServletRequest request) {}

    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
        return null;
    }
}
