package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.SectionVO;

import java.sql.Date;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local interface for SectionLocalHome.
 */
public interface SectionLocalHome extends EJBLocalHome 
{
	/**
	 * Name under the component's environment naming context, for use with an ejb-local-ref.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/SectionLocal";
	public static final String JNDI_NAME="at.ixdavan.genome.tma.ejb.entity/Section/LocalHome";
                    
 	/**
 	 * Throws FinderException when no Section has this key.
 	 */
 	public Section findByPrimaryKey(java.lang.Long id) throws FinderException;

	/**
 	 * Creates a new Section with the given input.
 	 */
	public Section create(
		java.lang.Integer sectionnumber,
		java.lang.Integer counter,
		java.lang.Integer series,
		java.lang.Long barcodeid,
		java.lang.Integer staining,
		java.lang.Long userid,
		Date date,
		java.lang.Integer thickness
	) throws CreateException;

	/**
 	 * Creates a new Section with the given input.
 	 * 
 	 * @param value = SectionVO volatile value-object
 	 */
	public Section create(SectionVO value) throws CreateException;

	/**
	 * Finds all Entity-Objects
	 */
	public Collection findAll() throws FinderException;
	}
