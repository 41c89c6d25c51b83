/*
 * Local home for the small image entity, with two create forms matching the bean's ejbCreate
 * overloads, lookup by Long key and findAll. The two constants give its component-local and global
 * JNDI names.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.SmallimageVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface SmallimageLocalHome extends EJBLocalHome{

	public static final String COMP_NAME="java:comp/env/ejb/SmallimageLocal";
	public static final String JNDI_NAME="at.ixdavan.genome.tma.ejb.entity/Smallimage/LocalHome";
	public Smallimage create(byte[] image, Float scalefactor) throws javax.ejb.CreateException;
	public Smallimage create(
		SmallimageVO someVO)
	 throws
		javax.ejb.CreateException;
	public Smallimage findByPrimaryKey(Long key)
		 throws javax.ejb.FinderException;
	public Collection findAll()
			throws javax.ejb.FinderException;
}
