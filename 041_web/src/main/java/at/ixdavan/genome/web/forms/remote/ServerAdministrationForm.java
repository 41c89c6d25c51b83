package at.ixdavan.genome.web.forms.remote;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean for the remote servers.
 */
public class ServerAdministrationForm extends ActionForm
{
}
