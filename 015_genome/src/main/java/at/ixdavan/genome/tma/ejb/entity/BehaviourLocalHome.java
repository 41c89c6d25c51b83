package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.BehaviourVO;

import java.util.Collection;

import javax.ejb.FinderException;

/**
 * home-interface of Behaviour 
 * for EJBLocal (direct in JVM).
 */
public interface BehaviourLocalHome extends javax.ejb.EJBLocalHome {

	/**
	 * Name of the reference in the component environment; JNDI_NAME below is the global name that
	 * BehaviourUtil looks up.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/BehaviourLocal";
	/**
	 * Global JNDI name of the home; it must match the binding in the deployment descriptor, or
	 * lookups throw NamingException.
	 */
	public static final String JNDI_NAME="at.ixdavan.genome.tma.ejb.entity/Behaviour/LocalHome";

	/**
	 * creates an instance of Behaviour 
	 * using the specified CMP-parameters 
	 * as initial values.
	 */
	public Behaviour create(String behaviour)
	throws javax.ejb.CreateException;

	/**
	 * creates an instance of Behaviour 
	 * using the specified BehaviourVO-ValueObject 
	 * as initial values.
	 */
	public Behaviour create(BehaviourVO data)
	throws javax.ejb.CreateException;


    /**
    * Finds all persistent instances of EJB Behaviour
    * @throws FinderException an Exception if firing a query fails
    */
	public Collection findAll()
	throws FinderException;
	
   /**
    * Finds a persistent instance of EJB Behaviour
    * using the specified primaryKey.
    * @param primaryKey primaryKey of the instance of EJB to be found.
    * @return local interface of the persistent instance of this EJB
    * @throws FinderException thrown if no instance with this key exists
    */
	public Behaviour findByPrimaryKey(Long primaryKey)
	throws FinderException;
	
}
