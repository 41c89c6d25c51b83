/*
 * Local interface of the array type entity. Callers read or change its name, row and column
 * counts, and its empty array positions and array blocks. They can also replace all of these from
 * a value object, or take a value object of the plain fields.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.ArraytypeVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

public interface Arraytype
        extends EJBLocalObject
{
    /**
     * Changes only name, rows and cols, while update also rebuilds both relationship collections
     * from the value object.
     */
    public void updateCMP(ArraytypeVO value)
        throws
        FinderException,
        NamingException,
        CreateException;

    public void update(ArraytypeVO value)
        throws 
        FinderException, 
        NamingException,
        CreateException;
        
        /**
         * The id is the entity's key; it is exposed for writing here, but the bean sets it itself
         * during create.
         */
        public java.lang.Long getArraytypeId();

        public void setArraytypeId(java.lang.Long arraytypeId);

        public java.lang.String getArrayname();

        public void setArrayname(java.lang.String arrayname);

        public java.lang.Integer getRows();

        public void setRows(java.lang.Integer rows);

        public java.lang.Integer getCols();

        public void setCols(java.lang.Integer cols);

        public Collection getEmptyarraypositions();

        public void setEmptyarraypositions(Collection emptyarraypositions);

        public Collection getArrayblocks();

        public void setArrayblocks(Collection arrayblocks);

        public ArraytypeVO getValueObject();
    }
