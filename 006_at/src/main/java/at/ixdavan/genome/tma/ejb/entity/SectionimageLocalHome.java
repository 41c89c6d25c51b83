package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for Enterprise Bean: Sectionimage
 */

public interface SectionimageLocalHome extends EJBLocalHome {

	/**
	 * The local home is bound to this COMP_NAME.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/SectionimageLocal";

	/**
	 * The local home is bound to this JNDI_NAME.
	 */
	public static final String JNDI_NAME = "at.ixdavan.genome.tma.ejb.entity/Sectionimage/LocalHome";

	/**
	 * Create method for a new instance of the entity Sectionimage.
	 *
	 * @param value SectionimageVO
	 * @return Sectionimage
	 * @throws javax.ejb.CreateException thrown if the bean can not be created
	 */
	public at.ixdavan.genome.tma.ejb.entity.Sectionimage create(SectionimageVO value) throws CreateException;

	/**
	 * This create takes no key; the bean always generates one for it.
	 */
	public at.ixdavan.genome.tma.ejb.entity.Sectionimage create(byte[] image, String imagename, String description, Integer gridded)
			throws CreateException;

	/**
	 * Returns every Sectionimage; an empty table gives an empty collection.
	 */
	public Collection findAll() throws FinderException;

	/**
	 * Finder method for the entity Sectionimage specified by the primary key.
	 *
	 * @param key     primary key
	 * @return Sectionimage object
	 * @throws javax.ejb.FinderException thrown if find fails
	 */
	public at.ixdavan.genome.tma.ejb.entity.Sectionimage findByPrimaryKey(java.lang.Long key) throws FinderException;

}
