package at.ixdavan.genome.pathwaydb.ejb.entity.kegg;

import at.ixdavan.genome.pathwaydb.ejb.vo.KeggOrganismVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * This is the LocalHome interface which is used by other EJBs to get access
 * to local instances of the KeggOrganism EJB.
 *
 * @see KeggOrganism
 * @see KeggOrganismBean
 */
public interface KeggOrganismLocalHome extends EJBLocalHome {

    /**
     * Name in the calling component's java:comp/env namespace. It resolves only inside a bean that
     * declares a matching local reference.
     */
    public static final String COMP_NAME="java:comp/env/ejb/KeggOrganismLocal";

    /**
     * Global name that KeggOrganismUtil looks up. It must match the name the bean is bound under.
     */
    public static final String JNDI_NAME="at.ixdavan.genome.pathwaydb.ejb.entity.kegg/KeggOrganism/LocalHome";


    /**
     * create by a VO
     *
     * @param value  KeggOrganismVO
     * @return KeggOrganism
     * @throws javax.ejb.CreateException
     */
    public KeggOrganism create(KeggOrganismVO value)
        throws CreateException;


    /**
     * create by single values
     *
     * @param organismId        String
     * @param name              String
     * @param description       String
     * @return KeggOrganism
     * @throws javax.ejb.CreateException
     */
    public KeggOrganism create(
        String organismId, String name, String description)
        throws CreateException;


    /**
     * finds all KeggOrganisms
     *
     * @return the Collection of KeggOrganism (Local) objects
     * @throws javax.ejb.FinderException
     */
    public Collection findAll()
        throws FinderException;


    /**
     * finds object by primary key
     *
     * @param keggorganismPk  Long
     * @return KeggOrganism
     * @throws javax.ejb.FinderException
     */
    public KeggOrganism findByPrimaryKey(Long keggorganismPk)
        throws FinderException;

}
