package at.ixdavan.genome.marsejb.molecule.ejb;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home for Molecule entities (java:comp/env/ejb/Molecule).
 */
public interface MoleculeHome
    extends EJBLocalHome
{
    /**
     * This home declares no create method, so molecules can only be looked up by key here.
     */
    Molecule findByPrimaryKey(Long id)
                throws FinderException;
}
