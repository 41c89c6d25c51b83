package at.ixdavan.genome.marsejb.samplehybridization;

import javax.ejb.EJBObject;

/**
 * Remote interface of the MARS biomaterial session bean (samples, extracts and labeled extracts).
 */
public interface BiomaterialSB
    extends EJBObject
{
}
