package at.ixdavan.genome.web.forms.users;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean for copying a user.
 */
public class UsercopyForm extends ActionForm
{
}
