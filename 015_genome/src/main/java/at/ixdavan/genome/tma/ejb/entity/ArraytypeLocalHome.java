/*
 * Local home of the array type entity: each create overload matches one ejbCreate/ejbPostCreate
 * pair in the bean, and the finders return one type by key or all of them.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.ArraytypeVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ArraytypeLocalHome
        extends EJBLocalHome
{
    final static String COMP_NAME = "java:comp/env/ejb/ArraytypeLocal";
    /**
     * The global name that ArraytypeUtil looks up; COMP_NAME is the component-environment form.
     */
    final static String JNDI_NAME = "at.ixdavan.genome.tma.ejb.entity/Arraytype/LocalHome";

    public Arraytype create(java.lang.String arrayname,java.lang.Integer rows,java.lang.Integer cols)
        throws CreateException;
    
    public Arraytype create(ArraytypeVO data)
        throws CreateException;
    
    public Arraytype findByPrimaryKey(Long primaryKey)
        throws FinderException;
    public Collection findAll()
        throws FinderException;
}
