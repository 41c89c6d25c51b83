/*
 * Local home of the association entity: each create overload matches one ejbCreate/ejbPostCreate
 * pair in the bean, and the finders return one local object by key, or all of them as a
 * collection.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.ArraypunchassociationVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ArraypunchassociationLocalHome
        extends EJBLocalHome
{
    final static String COMP_NAME = "java:comp/env/ejb/ArraypunchassociationLocal";
    /**
     * The global name that ArraypunchassociationUtil looks up; COMP_NAME is the
     * component-environment form of the reference.
     */
    final static String JNDI_NAME = "at.ixdavan.genome.tma.ejb.entity/Arraypunchassociation/LocalHome";

    public Arraypunchassociation create(java.lang.Integer sectrow,java.lang.Integer sectcolumn)
        throws CreateException;
    
    public Arraypunchassociation create(ArraypunchassociationVO data)
        throws CreateException;
    
    public Arraypunchassociation findByPrimaryKey(Long primaryKey)
        throws FinderException;
    public Collection findAll()
        throws FinderException;
}
