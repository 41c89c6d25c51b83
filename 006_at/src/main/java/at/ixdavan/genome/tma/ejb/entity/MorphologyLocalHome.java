/*
 * Local home for the morphology entity: creation from a value object or a bare string, a find-all
 * query and a lookup by Long key.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.MorphologyVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface MorphologyLocalHome extends EJBLocalHome {
	/**
	 * COMP_NAME is used for lookup in the component environment; JNDI_NAME is the global binding.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/MorphologyLocal";
	public static final String JNDI_NAME = "at.ixdavan.genome.tma.ejb.entity/Morphology/LocalHome";

	/**
	 * These create methods match the ejbCreate and ejbPostCreate pairs with the same argument
	 * type.
	 */
	public Morphology create(MorphologyVO _MorphologyVO) throws CreateException;
	public Morphology create(String morphology) throws CreateException;

	public Collection findAll() throws FinderException;

	/**
	 * Throws FinderException when no morphology has the given key.
	 */
	public Morphology findByPrimaryKey(Long id) throws FinderException;


}
