package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables;

import at.ixdavan.genome.pathwaydb.ejb.vo.AccessionnumberNcbiVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home for AccessionnumberNcbi entities. JNDI_NAME is the global name that
 * AccessionnumberNcbiUtil looks up, and COMP_NAME is the component environment path. Both create
 * methods draw a fresh key. findNucleotideAccNrByAccNr returns a single entity, so no match raises
 * ObjectNotFoundException and more than one match raises FinderException. findAll returns an empty
 * collection when there are no rows.
 */
public interface AccessionnumberNcbiLocalHome
    extends EJBLocalHome {

    /** Local lookup name */
    final static String JNDI_NAME =
        "at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables/AccessionnumberNcbi/LocalHome";

    /** Local component name lookup */
    final static String COMP_NAME = "java:comp/env/ejb/AccessionnumberNcbiLocal";

    /**
     * Create a new Accession-Number and store it in the database.
     *
     * @ejb.interface-method
     * @param nucleotideAccNrNcbi accession number
     * @param description description
     * @return a new AccessionnumberNcbi object
     * @throws javax.ejb.CreateException Failure during insert.
     */
    public AccessionnumberNcbi create(String nucleotideAccNrNcbi,
                                      String description)
	              throws CreateException;


    /**
     * gets the object which is identified by the primary key
     *
     * @ejb.interface-method
     * @param accessionnumberncbiPk PK of object
     * @return  object of class AccessionnumberNcbi
     * @throws   FinderException
     */
    public AccessionnumberNcbi findByPrimaryKey(java.lang.Long accessionnumberncbiPk)
        throws FinderException;


    /**
     * Create a new Accession-Number and store it in the database.
     *
     * @ejb.interface-method
     * @param value a Value Object
     * @return a new AccessionnumberNcbi object
     * @throws CreateException Failure during insert.
     */
    public AccessionnumberNcbi create(AccessionnumberNcbiVO value)
	            throws CreateException;

    /**
     * Find entity AccessionnumberNcbi by the unique key
     * (NuceotideAccNr)
     *
     * @ejb.interface-method
     * @param nucleotideAccNrNcbi accession number
     * @return an object of class AccessionnumberNcbi
     * @throws FinderException a FinderException is thrown
     */
    public AccessionnumberNcbi findNucleotideAccNrByAccNr (String nucleotideAccNrNcbi)
        throws FinderException;

    /**
     * Returns all Accession-Numbers (Entities).
     *
     * @ejb.interface-method
     * @return all Accession-Numbers
     * @throws FinderException if it not possible to retrieve
     *         AccessionnumberNcbi objects at this point of time
     */
    public Collection findAll()
        throws FinderException;
}
