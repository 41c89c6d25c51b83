package at.ixdavan.genome.marsejb.utils.ejb;

import at.ixdavan.genome.marsejb.utils.vo.ProtocoltypeVO;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Entity bean class Protocoltype (CMP): a protocol type has an id and a name.
 */
public abstract class ProtocoltypeBean implements EntityBean {

    EntityContext entityContext;

    /**
     * Creates a new Protocoltype with the given primary key.
     */
    public Long ejbCreate(Long id) throws CreateException {
        setId(id);
        // With container-managed persistence, ejbCreate returns null and the container takes the
        // key from the id field.
        return null;
    }

    /**
     * Creates a new Protocoltype from a value object, whose id is the primary key.
     */
    public Long ejbCreate(ProtocoltypeVO protocoltypeVO) throws CreateException {
        // The value object's id becomes the primary key.
        setId(protocoltypeVO.getId());
        setName(protocoltypeVO.getName());
        return null;
    }

    public void ejbPostCreate(Long id) throws CreateException {
    }

    public void ejbPostCreate(ProtocoltypeVO protocoltypeVO) throws CreateException {
    }

    public void ejbRemove() throws RemoveException {
    }

    public abstract void setId(Long id);
    public abstract Long getId();
    public abstract void setName(String name);
    public abstract String getName();

    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void unsetEntityContext() {
        // The context is released when the container discards this instance.
        entityContext = null;
    }

    public void setEntityContext(EntityContext entityContext) {
        this.entityContext = entityContext;
    }

    /**
     * Updates the name; the id stays.
     */
    public void update(ProtocoltypeVO protocoltypeVO) {
        // The id is the primary key and keeps the value it was created with.
        setName(protocoltypeVO.getName());
    }
}
