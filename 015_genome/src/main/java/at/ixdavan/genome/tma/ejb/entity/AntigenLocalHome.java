/*
 * Local home of the Antigen entity: its two create methods lead to AntigenBean's matching
 * ejbCreate and ejbPostCreate overloads, and it adds finders by key and for all rows.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.AntigenVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface AntigenLocalHome
	extends EJBLocalHome {

	/**
	* ejbCreate method CMP
	*/
	Antigen create (String antigenname,String genname)
		throws CreateException;

	/**
	* ejbCreate method VO
	*/
	Antigen create(AntigenVO vo)
		throws CreateException;

	Antigen findByPrimaryKey (Long primaryKey)
		throws FinderException;

	Collection findAll ()
		throws FinderException;

	String COMP_NAME="java:comp/env/ejb/AntigenLocal";
	/**
	 * Global name that AntigenUtil looks up once and caches.
	 */
	String JNDI_NAME="at.ixdavan.genome.tma.ejb.entity/Antigen/LocalHome";
}
