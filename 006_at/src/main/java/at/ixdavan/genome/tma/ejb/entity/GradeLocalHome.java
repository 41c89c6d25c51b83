/*
 * Local home for the grade entity: two create paths, a find-all query and a lookup by Long key.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.GradeVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface GradeLocalHome extends EJBLocalHome {
	/**
	 * COMP_NAME is the name in the component environment; JNDI_NAME is the global binding name.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/GradeLocal";
	public static final String JNDI_NAME =
		"at.ixdavan.genome.tma.ejb.entity/Grade/LocalHome";

	/**
	 * Each create maps to the ejbCreate and ejbPostCreate pair with the same argument type.
	 */
	public Grade create(GradeVO _GradeVO) throws CreateException;
	public Grade create(String grade) throws CreateException;

	public Collection findAll() throws FinderException;

	/**
	 * Throws FinderException when no grade has the given key.
	 */
	public Grade findByPrimaryKey(Long id) throws FinderException;
}
