package at.ixdavan.genome.marsclientaxis.generated;

/**
 * The SubexperimentDTO of the MARS client connector as its web service client hands it over: the same
 * object as the client connector's value object.
 */
public class SubexperimentDTO extends at.ixdavan.genome.marsejb.clientconnector.vo.SubexperimentDTO {
}
