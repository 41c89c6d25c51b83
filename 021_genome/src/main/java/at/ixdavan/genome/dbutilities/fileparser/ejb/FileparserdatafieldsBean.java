/*
 * Persists one data field of a stored parser format as a container-managed entity. ejbCreate
 * copies a DataFieldVO's display name, required flag, type, file column, hash key and setter
 * method into the persistent fields, and stores the caller's index next to them. The container
 * implements the abstract get/set pairs; the allowed values of the field are held in a
 * relationship Collection.
 */
package at.ixdavan.genome.dbutilities.fileparser.ejb;

import at.ixdavan.genome.genericfileparser.vo.DataFieldVO;
import java.util.Collection;
import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * Entity bean class FileparserdatafieldsBean: a data field of a data class of a stored file format.
 */
public abstract class FileparserdatafieldsBean
    implements EntityBean
{
    EntityContext entityContext;

    /**
     * Returns null, as container-managed persistence requires, because the container builds the
     * key from the id set here. Required is stored as the string "TRUE" or "FALSE", so a null flag
     * becomes "FALSE". The int column is boxed into a Long, so column 3 is stored as 3L. A null
     * dataFieldVO throws NullPointerException once id is set.
     */
    public Long ejbCreate(Long id, DataFieldVO dataFieldVO, Long index)
        throws CreateException
    {
        setId(id);
        setDisplayname(dataFieldVO.getDisplayName());
        setRequired(dataFieldVO.getRequired());
        setDatatype(dataFieldVO.getType());
        setFilecolumn(new Long(dataFieldVO.getFileColumn()));
        // The VO's hash key, which names the data object the field belongs to, is stored under
        // displaynameprefix.
        setDisplaynameprefix(dataFieldVO.getHashKey());
        setMethod(dataFieldVO.getMethod());
        setIndex(index);
        return null;
    }

    /**
     * Relationship fields such as the allowed values collection can be set only from here on, not
     * in ejbCreate; this bean sets none.
     */
    public void ejbPostCreate(Long id, DataFieldVO dataFieldVO, Long index)
        throws CreateException
    {

    }

    public abstract void setId(Long id);
    public abstract Long getId();
    public abstract void setDisplayname(String displayname);
    public abstract String getDisplayname();
    public abstract void setRequired(String required);
    public abstract String getRequired();
    public abstract void setDatatype(String datatype);
    public abstract String getDatatype();
    public abstract void setFilecolumn(Long filecolumn);
    public abstract Long getFilecolumn();
    public abstract void setDisplaynameprefix(String displaynameprefix);
    public abstract String getDisplaynameprefix();
    public abstract void setMethod(String method);
    public abstract String getMethod();
    public abstract void setIndex(Long index);
    public abstract Long getIndex();
    public abstract void setFileparserdfallowedvalue(Collection fileparserdfallowedvalue);
    public abstract Collection getFileparserdfallowedvalue();

    public void ejbRemove() {}
    public void ejbLoad() {}
    public void ejbStore() {}
    public void ejbActivate() {}
    public void ejbPassivate() {}

    public void setEntityContext(EntityContext entityContext)
    {
        this.entityContext = entityContext;
    }

    public void unsetEntityContext()
    {
        entityContext = null;
    }
}
