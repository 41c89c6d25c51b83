package at.ixdavan.genome.web.forms.help;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean for the help pages.
 */
public class ShowHelpForm extends ActionForm
{
}
