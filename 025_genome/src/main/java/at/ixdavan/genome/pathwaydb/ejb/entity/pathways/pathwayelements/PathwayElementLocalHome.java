package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements;

import at.ixdavan.genome.pathwaydb.ejb.vo.ElementVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home for PathwayElement; both create methods map to the matching ejbCreate and
 * ejbPostCreate pairs in the bean.
 */
public interface PathwayElementLocalHome extends EJBLocalHome
{
	/**
	 * COMP_NAME is the environment reference name; PathwayElementUtil looks up JNDI_NAME, the
	 * global name, instead.
	 */
	String COMP_NAME="java:comp/env/ejb/PathwayElementLocal";
	String JNDI_NAME="at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements/PathwayElement/LocalHome";

	/**
	 * Creates local object of Entitybean
	 * @param vo
	 * @return PathwayElement
	 * @throws CreateException 
	 */
	PathwayElement create(ElementVO vo) throws CreateException;

	/**
	 * @param xpos
	 * @param ypos
	 * @param marked
	 * @param elementNr
	 * @param elementform
	 * @param bgcolor
	 * @param label
	 * @param labelcolor
	 * @param elementwidth
	 * @param elementheight
	 * @param tooltip
	 * @return PathwayElement
	 * @throws CreateException
	 */
	public PathwayElement create(
		Integer xpos,
		Integer ypos,
		Boolean marked,
		Integer elementNr,
		Integer elementform,
		String bgcolor,
		String label,
		String labelcolor,
		Integer elementwidth,
		Integer elementheight,
		String tooltip
	) throws CreateException;
	
	/**
	 * @return Collection with all PathwayElements
	 * @throws FinderException
	 */
	Collection findAll() throws FinderException;

	/**
	 * @param primaryKey
	 * @return PathwayElement with the given primaryKey
	 * @throws FinderException
	 */
	PathwayElement findByPrimaryKey(Long primaryKey) throws FinderException;
}
