package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables;

import at.ixdavan.genome.pathwaydb.ejb.vo.LocusLinkVO;

import javax.ejb.FinderException;

/**
 * Local home for LocusLink entities. JNDI_NAME is the global name that LocusLinkUtil looks up, and
 * COMP_NAME is the component environment path. Both create methods draw a fresh key.
 * findLocuslinkByAccNr returns one entity, so no match raises ObjectNotFoundException and several
 * matches raise FinderException. findAll returns an empty collection when nothing is stored.
 */
public interface LocusLinkLocalHome
    extends javax.ejb.EJBLocalHome {

    /** Local lookup name */
    final static String JNDI_NAME =
        "at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables/LocusLink/LocalHome";

    /** Local component name lookup */
    final static String COMP_NAME = "java:comp/env/ejb/LocusLinkLocal";


    /**
	 * <!-- begin-user-doc -->
	 * finds a LocusLink by it primary Key
     * @param locuslinkPk the primary Key of the object which has to be found
     * @eb.interface-method
     * @return found LocusLink
	 * <!-- end-user-doc -->
	 */
    public LocusLink findByPrimaryKey(java.lang.Long locuslinkPk) throws FinderException;


    /**
	 * <!-- begin-user-doc -->
	 * finds a LocusLinkAccNr object by its accesion Number
     * @ejb.interface-method
     * @param locuslink the key of the object which has to be found
     * @return found LocusLink
	 * <!-- end-user-doc -->
     */
    public LocusLink findLocuslinkByAccNr(java.lang.String locuslink) throws FinderException;

    /**
     * creates and immediately stores a new LocusLink with the accession number in the
     * argument
     *
     * @ejb.interface-method
     * @param locuslink the accession number of the new Locuslink to create
     * @param description the description of the new Locuslink to create
     * @return the created object
     */
    public LocusLink create(java.lang.String locuslink, java.lang.String description) throws javax.ejb.CreateException;

    /**
     * Gets all LocuLinks stored in the database
     *
     * @ejb.interface-method
     * @return Collections of LocusLinks
     * @throws javax.ejb.FinderException if the Locuslinks cannot be retrieved
     */
    public java.util.Collection findAll() throws FinderException;

    /**
     * Create a new LocusLink and store it in the database.
     *
     * @ejb.interface-method
     * @param value a Value Object
     * @return a new Locuslink object
     * @throws javax.ejb.CreateException Failure during insert.
     */
    public LocusLink create(LocusLinkVO value) throws javax.ejb.CreateException;
}
