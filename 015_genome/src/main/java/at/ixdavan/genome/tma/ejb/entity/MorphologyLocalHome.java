package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.MorphologyVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/******************************************************************************
 * This is the LocalHomeInterface of a Morphology Entity Bean
 ******************************************************************************/
public interface MorphologyLocalHome extends EJBLocalHome {

    public static final String COMP_NAME="java:comp/env/ejb/MorphologyLocal";

     /**
      * Global JNDI name used by MorphologyUtil for its lookup.
      */
     public static final String JNDI_NAME="at.ixdavan.genome.tma.ejb.entity/Morphology/LocalHome";

     //Finds a Morphology by id
     /**
     * @ejb.interface-method view-type="local"
     * @ejb.transaction type="Required"
     *
     */
     public Morphology findByPrimaryKey(Long Id) throws javax.ejb.FinderException;

     //Finds all Morphologys
     /** @ejb.interface-method view-type="local"
      *@ejb.transaction type="Required"
     */
     public Collection findAll() throws FinderException;

     //Creates a new Morphology with all attributes
     /** @ejb.interface-method view-type="local"
      *@ejb.transaction type="Required"
     */
     public Morphology create(MorphologyVO value) throws CreateException;

     //Creates a Morphology only with a String
     /** @ejb.interface-method view-type="local"
      *@ejb.transaction type="Required"
     */
     public Morphology create(String morphology) throws CreateException;

}
