/*
 * Persists one allowed value of a data field as a container-managed entity: the value as it
 * appears in a file, the value stored in its place, and the id of the owning data field. Only
 * ejbCreate writes these fields, and the container implements the abstract accessors.
 */
package at.ixdavan.genome.dbutilities.fileparser.ejb;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * Entity bean class FileparserdfallowedvalueBean: a value of a data field mapped to the value stored.
 */
public abstract class FileparserdfallowedvalueBean
    implements EntityBean
{
    EntityContext entityContext;

    /**
     * Returns null, as container-managed persistence requires. It holds a pair like the ones
     * DataFieldVO.addAllowedValuesMap records, e.g. allowedvalue "yes" with mappedvalue "TRUE".
     * Null values and duplicates are not checked.
     */
    public Long ejbCreate(Long id, Long fileparserdatafieldsid, String allowedvalue, String mappedvalue)
        throws CreateException
    {
        setId(id);
        setFileparserdatafieldsid(fileparserdatafieldsid);
        setAllowedvalue(allowedvalue);
        setMappedvalue(mappedvalue);
        return null;
    }

    public void ejbPostCreate(Long id, Long fileparserdatafieldsid, String allowedvalue, String mappedvalue)
        throws CreateException
    {

    }

    public abstract void setId(Long id);
    public abstract Long getId();
    public abstract void setFileparserdatafieldsid(Long fileparserdatafieldsid);
    public abstract Long getFileparserdatafieldsid();
    public abstract void setAllowedvalue(String allowedvalue);
    public abstract String getAllowedvalue();
    public abstract void setMappedvalue(String mappedvalue);
    public abstract String getMappedvalue();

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
