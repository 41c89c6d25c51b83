package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.AntibodyVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
  * This is the local home Interface for an entity bean.
  */
public interface AntibodyLocalHome extends EJBLocalHome
{
    /**
     * COMP_NAME is the component-scoped reference name; AntibodyUtil looks up JNDI_NAME instead.
     */
    final String COMP_NAME = "java:comp/env/ejb/AntibodyLocal";
    final String JNDI_NAME = "at.ixdavan.genome.tma.ejb.entity/Antibody/LocalHome";

    /**
     *create
     *@param value
     *@return
     *@throws javax.ejb.CreateException
     */
    public Antibody create (AntibodyVO value)
                     throws CreateException;

    /**
     *Find all items from this table.
     *
     */
    public Collection findAll ()
                        throws FinderException;

    /**
     *The findByPrimaryKey method.
     *
     *@param key
     *@throws javax.ejb.FinderException
     *@return
     */
    public Antibody findByPrimaryKey (Long key)
                               throws FinderException;

                               /**
                                * Always takes a generated key; use create(AntibodyVO) to pass a
                                * key or relations.
                                */
                               public Antibody create (String antibodyname, String clonenumber)
                                                throws CreateException;

}
