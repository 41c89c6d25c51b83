package at.ixdavan.genome.web.forms.group;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean for showing the data of a group.
 */
public class ShowDataOfGroupForm extends ActionForm
{
}
