/*
 * Lists how data dictionary entries are created and located inside the container: from field
 * values or a DatadictionaryVO, by id, by value and type together, or by type and disable flag.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface DatadictionaryLocalHome extends EJBLocalHome
{

    /**
     * The argument order differs from the entity's field order: disable comes first, then type,
     * value and description.
     */
    public Datadictionary create(Integer disable, String datatype, String datavalue, String datadescription)
                          throws CreateException;

    public Datadictionary create(DatadictionaryVO value)
                          throws CreateException;

    public Datadictionary findByPrimaryKey(Long dataId)
                                    throws FinderException;

    public Collection findAll()
                       throws FinderException;

    /**
     * Single-object finder, so by EJB rules no match raises ObjectNotFoundException and several
     * matches raise a FinderException.
     */
    public Datadictionary findByValueAndType(String value, String type)
                                      throws FinderException;

    public Collection findByDataType(String datatype, Integer disable)
                              throws FinderException;

    /**
     * COMP_NAME is the path in the component environment; JNDI_NAME is the global lookup name.
     */
    static final String COMP_NAME = "java:comp/env/ejb/DatadictionaryLocal";
    static final String JNDI_NAME = "at.ixdavan.genome.tma.ejb.entity/Datadictionary/LocalHome";

}
