/*
 * Local home for Emptyarrayposition entities, exposing two create paths, lookup by key and a full
 * listing.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.EmptyarraypositionVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface EmptyarraypositionLocalHome
extends EJBLocalHome
{
	public static final String COMP_NAME="java:comp/env/ejb/EmptyarraypositionLocal";
	public static final String JNDI_NAME="at.ixdavan.genome.tma.ejb.entity/Emptyarrayposition/LocalHome";

	/**
	 * Stores row and coloumn under a generated key, with no Arraytype link.
	 */
	public Emptyarrayposition create(
			Integer 	row,
			Integer 	coloumn
			)
	throws CreateException;

	/**
	 * Keeps the VO's key when set, else generates one; the Arraytype is linked afterwards, and a
	 * failed lookup there surfaces as CreateException.
	 */
	public Emptyarrayposition create(EmptyarraypositionVO data)
	throws CreateException;

	public Emptyarrayposition findByPrimaryKey(Long primaryKey)
	throws FinderException;

	public Collection findAll()
	throws FinderException;

}
