package at.ixdavan.genome.pathwaydb.ejb.entity.kegg;

import at.ixdavan.genome.pathwaydb.ejb.vo.KeggOrganismVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
 * This interface is used by client EJBs to access local instances of a
 * KeggOrganism. It contains only those methods that should be callable
 * by other local EJB clients.
 *
 * @see KeggOrganismBean
 */
public interface KeggOrganism extends EJBLocalObject {

    /**
     * getDescription
     *
     * @return String
     */
    public String getDescription();

    /**
     * getKeggEzyme
     *
     * @return KeggEzyme
     */
    public KeggEzyme getKeggEzyme();


    /**
     * getKeggGenes
     *
     * @return Collection
     */
    public Collection getKeggGenes();

    /**
     * get primary key
     *
     * @return Long
     */
    public Long getKeggorganismPk();

    /**
     * get name
     *
     * @return String
     */
    public String getName();

 	/**
     * get organismId
     *
     * @return organismId
     */
    public String getOrganismId();

	/**
     * get a value object
     *
     * @return  KeggOrganismVO
     */
    public KeggOrganismVO getValueObject();

    /**
     * set description
     *
     * @param description description
     */
    public void setDescription(String description);


    /**
     * setKeggEzyme
     *
     * @param keggEzyme KeggEzyme
     */
    public void setKeggEzyme (KeggEzyme keggEzyme);


    /**
     * setKeggGenes
     *
     * @param keggGenes Collection
     */
    public void setKeggGenes(Collection keggGenes);


    /**
     * set primary key
     *
     * @param keggorganismPk Long
     */
    public void setKeggorganismPk(Long keggorganismPk);


    /**
     * set name
     *
     * @param name String
     */
    public void setName(String name);


   	/**
     * set organismId
     *
     * @param organismId String
     */
    public void setOrganismId(String organismId);

    /**
     * update
     *
     * @param value  KeggOrganismVO
     * @throws javax.ejb.FinderException
     * @throws javax.naming.NamingException
     * @throws javax.ejb.CreateException
     */
    public void update(KeggOrganismVO value)
    throws FinderException, NamingException, CreateException;

}
