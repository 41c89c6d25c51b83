package at.ixdavan.genome.marsclientaxis.generated;

/**
 * The RawbioassayDTO of the MARS client connector as its web service client hands it over: the same
 * object as the client connector's value object.
 */
public class RawbioassayDTO extends at.ixdavan.genome.marsejb.clientconnector.vo.RawbioassayDTO {
}
