/*
 * Local home for Donorimage entities, offering two create paths, lookup by primary key and a
 * listing of all rows.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.DonorimageVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface DonorimageLocalHome
extends EJBLocalHome
{
	public static final String COMP_NAME="java:comp/env/ejb/DonorimageLocal";
	public static final String JNDI_NAME="at.ixdavan.genome.tma.ejb.entity/Donorimage/LocalHome";

	/**
	 * Sets image, name and description under a generated key; no Donor, Smallimage or
	 * Datadictionary is linked.
	 */
	public Donorimage create(
			byte[] 	image,
			String 	imagename,
			String 	description
			)
	throws CreateException;

	/**
	 * Keeps the VO's key when non-null, else generates one, then links each related entity, found
	 * by its key or created from its VO when that key is null.
	 */
	public Donorimage create(DonorimageVO data)
	throws CreateException;

	public Donorimage findByPrimaryKey(Long primaryKey)
	throws FinderException;

	public Collection findAll()
	throws FinderException;

}
