package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.GradeVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/******************************************************************************
 * This is the LocalHomeInterface of a Grade Entity Bean
 ******************************************************************************/
public interface GradeLocalHome extends EJBLocalHome {

    /**
     * Name for lookup through the component environment; getLocalHome in GradeUtil uses JNDI_NAME
     * instead.
     */
    public static final String COMP_NAME="java:comp/env/ejb/GradeLocal";

     public static final String JNDI_NAME="at.ixdavan.genome.tma.ejb.entity/Grade/LocalHome";

     //Finds a Grade by id
     /**
     * @ejb.interface-method view-type="local"
     * @ejb.transaction type="Required"
     *
     */
     public Grade findByPrimaryKey(Long Id) throws javax.ejb.FinderException;

     //Finds all grades
     /** @ejb.interface-method view-type="local"
     *   @ejb.transaction type="Required"
    */
     public Collection findAll() throws FinderException;

     //Creates a new grade with all attributes
     /** @ejb.interface-method view-type="local"
     *   @ejb.transaction type="Required" */
     public Grade create(GradeVO value) throws CreateException;

    /**
     * Creates a Grade only with the grade name
     *
     * @ejb.interface-method view-type="local"
     *	@ejb.transaction type="Required"
     *	
     */
    public Grade create(String grade) throws CreateException;

}
