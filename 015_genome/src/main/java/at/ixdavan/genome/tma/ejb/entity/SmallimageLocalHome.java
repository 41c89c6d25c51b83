/*
 * Declares the local home through which Smallimage entities are created and found; each create
 * overload maps to the bean's ejbCreate and ejbPostCreate pair with the same parameters, and
 * SmallimageUtil looks this home up under JNDI_NAME.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.SmallimageVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface SmallimageLocalHome extends EJBLocalHome {

	public static final String JNDI_NAME =
		"at.ixdavan.genome.tma.ejb.entity/Smallimage/LocalHome";

    public static final String COMP_NAME =
                "java:comp/env/ejb/SmallimageLocal";

    /**
    *
    * Creates a Smallimage entity using the parameter given
    *
    */
    public Smallimage  create(
                    byte[] image, java.lang.Float scalefactor) throws CreateException;



    /**
     * Unlike the raw-field create, this keeps a key already in the value object and links its
     * section and donor images.
     */
    public Smallimage  create(SmallimageVO valueObject) throws CreateException;


    //Finder methods
    public Collection findAll() throws FinderException;

    public Smallimage findByPrimaryKey ( java.lang.Long PrimKeyClass) throws FinderException ;

 }
