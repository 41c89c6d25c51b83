/*
 * Local home interface for Topography entities: it creates one from a name or from a TopographyVO,
 * finds one by its Long primary key, or returns all of them. The two constants give its
 * component-environment name and its global JNDI name.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.TopographyVO;

import java.util.Collection;

public interface TopographyLocalHome extends javax.ejb.EJBLocalHome {

	public final static String COMP_NAME="java:comp/env/ejb/TopographyLocal";
	public final static String JNDI_NAME="at.ixdavan.genome.tma.ejb.entity/Topography/LocalHome";

	public Topography create(String name)
		throws javax.ejb.CreateException;

	public Topography create(TopographyVO topographyVO)
	throws javax.ejb.CreateException;

	public Topography findByPrimaryKey(Long key)
		throws javax.ejb.FinderException;
		
	public Collection findAll()
		throws javax.ejb.FinderException;
}
