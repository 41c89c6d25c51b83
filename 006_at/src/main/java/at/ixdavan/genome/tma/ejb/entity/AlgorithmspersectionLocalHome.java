/*
 * Declares the local home for the Algorithmspersection entity. It creates an entity from a value
 * object or from a section id. It finds all entities, the entities for one algorithm id, or one
 * entity by its Long key.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.AlgorithmspersectionVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface AlgorithmspersectionLocalHome extends EJBLocalHome {

    /**
     * COMP_NAME is the name for lookups through the component environment, and JNDI_NAME is the
     * global JNDI name of the home.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/AlgorithmspersectionLocal";
    public static final String JNDI_NAME = "at.ixdavan.genome.tma.ejb.entity/Algorithmspersection/LocalHome";

    public Algorithmspersection create(AlgorithmspersectionVO data) throws CreateException;

    public Algorithmspersection create(Long SectionId) throws CreateException;

    public Collection findAll() throws FinderException;

    public Collection findByAlgorithmId(Long AlgorithmId) throws FinderException;

    public Algorithmspersection findByPrimaryKey(Long pk) throws FinderException;

}
