package at.ixdavan.genome.marsejb.molecule;

import javax.ejb.EJBObject;

/**
 * Remote interface of the MARS molecule session bean (libraries, vectors, primers, organisms, tissues, cell types and stages, media, antibiotics).
 */
public interface MoleculeSB
    extends EJBObject
{
}
