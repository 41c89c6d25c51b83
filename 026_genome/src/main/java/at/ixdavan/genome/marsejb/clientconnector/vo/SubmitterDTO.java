package at.ixdavan.genome.marsejb.clientconnector.vo;

/**
 * The submitter of an experiment as the client connector sends it: the user management's
 * SubmitterDTO under the client connector's type name.
 */
public class SubmitterDTO extends at.ixdavan.genome.usermUtilities.remote.vos.SubmitterDTO
{
}
