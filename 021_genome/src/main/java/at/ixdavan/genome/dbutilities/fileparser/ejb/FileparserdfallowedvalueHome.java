package at.ixdavan.genome.dbutilities.fileparser.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home for Fileparserdfallowedvalue entities (java:comp/env/ejb/Fileparserdfallowedvalue): a value of a data field mapped to the value stored.
 */
public interface FileparserdfallowedvalueHome
    extends EJBLocalHome
{
    /**
     * fileparserdatafieldsid ties the entry to a Fileparserdatafields row by its id.
     */
    Fileparserdfallowedvalue create(Long id, Long fileparserdatafieldsid, String allowedvalue, String mappedvalue)
                throws CreateException;

    Fileparserdfallowedvalue findByPrimaryKey(Long id)
                throws FinderException;
}
