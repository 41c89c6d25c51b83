package at.ixdavan.genome.web.forms.acls;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean for deleting an ACL.
 */
public class DeleteaclForm extends ActionForm
{
}
