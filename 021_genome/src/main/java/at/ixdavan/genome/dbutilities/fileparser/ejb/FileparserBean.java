/*
 * Container-managed entity for one stored file format. The container implements the abstract
 * accessors and relationship collections. Creation sets only the key and the group type; name,
 * identifier, data header, column count and header class name are set through the accessors
 * afterwards. Header fields and data classes are linked by adding entities to the collections.
 */
package at.ixdavan.genome.dbutilities.fileparser.ejb;

import java.util.Collection;
import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * Entity bean class FileparserBean: a stored file format (parser template) of a file type (group type), with its header fields and data classes.
 */
public abstract class FileparserBean
    implements EntityBean
{
    EntityContext entityContext;

    /**
     * Returns null, as a container-managed bean must; the container takes the primary key from
     * `setId`.
     */
    public Long ejbCreate(Long id, String grouptype)
        throws CreateException
    {
        setId(id);
        setGrouptype(grouptype);
        return null;
    }

    /**
     * Empty; the relationship collections are filled by the caller after creation.
     */
    public void ejbPostCreate(Long id, String grouptype)
        throws CreateException
    {

    }

    public abstract void setId(Long id);
    public abstract Long getId();
    public abstract void setName(String name);
    public abstract String getName();
    public abstract void setGrouptype(String grouptype);
    public abstract String getGrouptype();
    public abstract void setFileformatidentifier(String fileformatidentifier);
    public abstract String getFileformatidentifier();
    public abstract void setDataheader(String dataheader);
    public abstract String getDataheader();
    public abstract void setDataheadercolumns(Long dataheadercolumns);
    public abstract Long getDataheadercolumns();
    /**
     * The class name of the header object, or the literal text "null" when there was none.
     */
    public abstract void setHeadervoclassname(String headervoclassname);
    public abstract String getHeadervoclassname();
    /**
     * Adding a data class entity to the collection returned by the getter links it to this format.
     */
    public abstract void setFileparserdataclass(Collection fileparserdataclass);
    public abstract Collection getFileparserdataclass();
    public abstract void setFileparserheaderfields(Collection fileparserheaderfields);
    public abstract Collection getFileparserheaderfields();

    /**
     * Empty because the container loads, stores and removes the persistent state.
     */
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
