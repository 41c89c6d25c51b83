/*
 * Local component interface of the array type entity. Callers read the whole entity through
 * getValueObject or write it back through update or updateCMP, and reach single fields through
 * get/set pairs. The fields are an id, row and column counts, a name, row and column offsets, a
 * core diameter, and two collections: empty array positions and array blocks.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.ArraytypeVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/*******************************************************************************
 * Interface for ArraytypeBean.
 */
public interface Arraytype extends EJBLocalObject
{
    /**
     * As part of an EJBLocalObject it is callable only through the local view. It declares no
     * checked exceptions, unlike update and updateCMP, which may fail with finder, naming or
     * create errors.
     */
    public ArraytypeVO getValueObject();

    /**
     * @ejb.interface-method
     */
    public void update(ArraytypeVO newArraytypeVO) throws
                    FinderException, NamingException, CreateException;

    /**
     * @ejb.interface-method
     */
    public void updateCMP(ArraytypeVO newArraytypeVO) throws
                    FinderException, NamingException, CreateException;

    /**
     * @ejb.interface-method
     */
    public Long getArraytypeId();

    /**
     * @ejb.interface-method
     */
    public void setArraytypeId( Long arraytypeId);

    public Integer getRows();

    /**
     * @ejb.interface-method
     */
    public void setRows( Integer rows);

    public Integer getCols();

    /**
     * @ejb.interface-method
     */
    public void setCols( Integer cols);

    public String getArrayname();

    /**
     * @ejb.interface-method
     */
     public void setArrayname( String arrayname);

    ///@ejb.interface-method
    public Collection getEmptyarraypositions ();
    ///@ejb.interface-method
    public void setEmptyarraypositions (Collection emptyarraypositions);

    ///@ejb.interface-method
    public Collection getArrayblocks ();
    ///@ejb.interface-method
    public void setArrayblocks (Collection arrayblocks);

    /**
     * @ejb.interface-method
     */
    public Double getRowoffset();

    /**
     * @ejb.interface-method
     */
    public void setRowoffset(Double rowoffset);

    /**
     * @ejb.interface-method
     */
    public Double getColoffset();

    /**
     * @ejb.interface-method
     */
    public void setColoffset(Double coloffset);


    /**
     * @ejb.interface-method
     */
    public Double getCorediameter();

    /**
     * @ejb.interface-method
     */
    public void setCorediameter(Double corediameter);

}
