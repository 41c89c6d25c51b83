/*
 * Local home for behaviours: create one from a VO, which may carry tissues, or from the string
 * alone; find one by its Long key; or fetch all of them.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.BehaviourVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface BehaviourLocalHome extends EJBLocalHome {
    final static String COMP_NAME = "java:comp/env/ejb/BehaviourLocal";

    final static String JNDI_NAME = "at.ixdavan.genome.tma.ejb.entity/Behaviour/LocalHome";

    Behaviour create(BehaviourVO data) throws CreateException;


    Behaviour create(String behaviour) throws CreateException;


    Collection findAll() throws FinderException;


    Behaviour findByPrimaryKey(Long primaryKey) throws FinderException;


}
