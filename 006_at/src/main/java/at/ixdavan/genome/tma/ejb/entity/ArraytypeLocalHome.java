/*
 * Local home for array types: create one from a VO, whose nested collections get linked, or from
 * the six field values alone; find one by its Long key; or list all of them.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.ArraytypeVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ArraytypeLocalHome extends EJBLocalHome {
    final static String COMP_NAME = "java:comp/env/ejb/ArraytypeLocal";

    final static String JNDI_NAME = "at.ixdavan.genome.tma.ejb.entity/Arraytype/LocalHome";

    Arraytype create(ArraytypeVO data) throws CreateException;


    Arraytype create(String arrayname, Integer rows, Integer cols, Double rowoffset,
        Double coloffset, Double corediameter) throws CreateException;


    Collection findAll() throws FinderException;


    Arraytype findByPrimaryKey(Long primaryKey) throws FinderException;


}
