package at.ixdavan.genome.pathwaydb.ejb.entity.kegg;

import at.ixdavan.genome.pathwaydb.ejb.vo.KeggGeneVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * This is the LocalHome interface which is used by other EJBs to get access
 * to local instances of the KeggGene EJB.
 *
 * @see KeggGene
 * @see KeggGeneBean
 */
public interface KeggGeneLocalHome extends EJBLocalHome {

    /**
     * Name in the calling component's own java:comp/env namespace. It resolves only inside a bean
     * that declares a matching local reference.
     */
    public static final String COMP_NAME="java:comp/env/ejb/KeggGeneLocal";

    /**
     * Global name that KeggGeneUtil looks up. It must match the name the bean is bound under.
     */
    public static final String JNDI_NAME="at.ixdavan.genome.pathwaydb.ejb.entity.kegg/KeggGene/LocalHome";


    /**
     * create by a VO
     *
     * @param value  KeggGeneVO
     * @return KeggGene
     * @throws javax.ejb.CreateException
     */
    public KeggGene create(KeggGeneVO value)
        throws CreateException;


    /**
     * create by single values
     *
     * @param geneId        String
     * @param geneAlias     String
     * @param geneName      String
     * @param description   String
     * @return KeggGene
     * @throws CreateException
     */
    public KeggGene create(
        String geneId,
        String geneAlias,
        String geneName,
        String description)
        throws CreateException;


    /**
     * finds all KeggGenes
     *
     * @return the Collection of KeggGene (Local) objects
     * @throws javax.ejb.FinderException
     */
    public Collection findAll()
        throws FinderException;


    /**
     * finds object by primary key
     *
     * @param kegggenePk  Long
     * @return KeggGene
     * @throws javax.ejb.FinderException
     */
    public KeggGene findByPrimaryKey(Long kegggenePk)
        throws FinderException;

}
