/*
 * Container-managed entity for one data class of a stored format, identified by key, hash key and
 * value object class name. Its data fields hang off a relationship collection.
 */
package at.ixdavan.genome.dbutilities.fileparser.ejb;

import java.util.Collection;
import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * Entity bean class FileparserdataclassBean: a data class (by hash key) of a stored file format.
 */
public abstract class FileparserdataclassBean
    implements EntityBean
{
    EntityContext entityContext;

    /**
     * Returns null, as a container-managed bean must; the container takes the key from `setId`.
     */
    public Long ejbCreate(Long id, String hashkey, String classname)
        throws CreateException
    {
        setId(id);
        setHashkey(hashkey);
        setClassname(classname);
        return null;
    }

    public void ejbPostCreate(Long id, String hashkey, String classname)
        throws CreateException
    {

    }

    public abstract void setId(Long id);
    public abstract Long getId();
    public abstract void setHashkey(String hashkey);
    public abstract String getHashkey();
    public abstract void setClassname(String classname);
    public abstract String getClassname();
    /**
     * The data fields of this class, each stored with its position within the class.
     */
    public abstract void setFileparserdatafields(Collection fileparserdatafields);
    public abstract Collection getFileparserdatafields();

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
