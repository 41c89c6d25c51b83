package at.ixdavan.genome.web.forms.group;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean for deleting a group.
 */
public class DeletegroupForm extends ActionForm
{
}
