/*
 * Local home of the association entity. Its two create methods match the bean's two ejbCreate
 * forms, and it can find an entity by its Long key or return all of them.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.ArraypunchassociationVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/*******************************************************************************
 * Local Home interface for ArraypunchassociationBean.
 */
public interface ArraypunchassociationLocalHome extends EJBLocalHome {
	/**
	 * COMP_NAME is the environment entry looked up from inside a component; JNDI_NAME is the name
	 * the home is bound under.
	 */
	String COMP_NAME = "java:comp/env/ejb/ArraypunchassociationLocal";
	String JNDI_NAME = "at.ixdavan.genome.tma.ejb.entity/Arraypunchassociation/LocalHome";

	Arraypunchassociation create(ArraypunchassociationVO ArraypunchassociationVO) throws CreateException;

	Arraypunchassociation create( Integer row, Integer col,
			Integer coreindex, Integer corex,
			Integer corey) throws CreateException ;

	Collection findAll() throws FinderException;

	Arraypunchassociation findByPrimaryKey(Long pk) throws FinderException;
}
