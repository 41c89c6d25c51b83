/*
 * Persists one behaviour as a container-managed entity with a single string field, a Long id and a
 * one-to-many relationship to tissues. Creation is split as the EJB 2.x model requires. ejbCreate
 * stores the string and a key, taken from the VO when it has one and from the key generator
 * otherwise. Once the identity exists, ejbPostCreate writes the key back into the VO and links the
 * VO's tissues through setTissueVOs. update sets the string and replaces the tissue set, while
 * updateCMP sets the string alone. The context saved by setEntityContext supplies the key and
 * local reference that the tissue code needs.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.BehaviourVO;
import at.ixdavan.genome.tma.ejb.vos.TissueVO;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Abstract because the behaviour string, id and tissue collection are accessors implemented by the
 * persistence layer, and the lifecycle callbacks are left to a subclass.
 */
public abstract class BehaviourBean implements EntityBean {
    /**
     * Non-null only between setEntityContext and unsetEntityContext; ejbPostCreate and
     * setTissueVOs rely on it.
     */
    private EntityContext context;

    /**
     * The logger category is the runtime class name, because getClass() is evaluated for each
     * instance.
     */
    Log log = LogFactory.getLog(getClass());

    // ------------------------------------------------------------------------
    // Bean implementation, EntityBean
    // ------------------------------------------------------------------------

    public abstract void ejbActivate()
        throws EJBException, RemoteException;


    /**
     * data must be non-null. Its tissues are not touched here and are linked later in
     * ejbPostCreate, because relationship fields cannot be set during ejbCreate.
     */
    public Long ejbCreate(final BehaviourVO data)
        throws CreateException {

        log.info("ejbCreate(data): begin data=" + data);
        log.debug("ejbCreate(data): data.getBehaviour()=" + data.getBehaviour());
        setBehaviour(data.getBehaviour());

        // A VO with key 7 produces an entity with id 7, while a VO with a null key gets the
        // generator's next Behaviour key.
        Long primaryKey;
        // Get PrimaryKey
        if( data.getPrimaryKey() == null ) {
            primaryKey = (Long) getPrimaryKey("Behaviour", "java.lang.Long");
        }
        else {
            primaryKey = data.getPrimaryKey();
        }

        // Set PrimaryKey
        setBehaviourId(primaryKey);
        log.debug("ejbCreate(data): finished successfuly new primaryKey=" + primaryKey);

        // Returning null is what container-managed persistence requires, because the container
        // reads the identity from the id field set above.
        return null;
    }


    /**
     * Always draws a new key and links no tissues, which is why its ejbPostCreate is empty.
     */
    public Long ejbCreate(final String behaviour)
        throws CreateException {

        log.debug("ejbCreate: behaviour=" + behaviour);
        this.setBehaviour(behaviour);

        // Generate an unique Primary-Key and set
        Long primaryKey = (Long) this.getPrimaryKey("Behaviour", "java.lang.Long");
        this.setBehaviourId(primaryKey);
        log.debug("ejbCreate: finished successfuly new primaryKey=" + primaryKey);

        return null;
    }


    public abstract void ejbLoad()
        throws EJBException, RemoteException;


    public abstract void ejbPassivate()
        throws EJBException, RemoteException;


    public void ejbPostCreate(final BehaviourVO data)
        throws CreateException {

        log.debug("ejbPostCreate(data): begin data=" + data);

        // context.getPrimaryKey() is valid here because the identity was bound after ejbCreate;
        // the assigned id is written into the passed VO.
        data.setBehaviourId((Long) context.getPrimaryKey());

        // A CreateException from creating a tissue is not caught and reaches the caller unchanged.
        try {
            setTissueVOs(data.getTissues());
        }
        catch(NamingException namExc) {
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(namExc);
            throw new CreateException(namExc.getMessage());
        }
        catch (FinderException findExc) {
            log.error("ejbPostCreate(data): FinderException thrown");
            log.error(findExc);
            throw new CreateException(findExc.getMessage());
        }
        catch (EJBException ejbExc) {
            log.error("ejbPostCreate(data): EJBException thrown");
            log.error(ejbExc);
            // Only an EJBException marks the transaction rollback-only; naming and finder failures
            // are rethrown as CreateException carrying just the message.
            context.setRollbackOnly();
            throw new CreateException(ejbExc.getMessage());
        }
    }


    public void ejbPostCreate(final String behaviour)
        throws CreateException {
    }


    public abstract void ejbRemove()
        throws RemoveException, EJBException, RemoteException;


    public abstract void ejbStore()
        throws EJBException, RemoteException;

    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP fields
    // ------------------------------------------------------------------------

    public abstract String getBehaviour();

    // ------------------------------------------------------------------------
    // Abstract persistence schema
    // ------------------------------------------------------------------------

    public abstract Long getBehaviourId();

    // Obtains a new primary key from the generator; only Long keys are supported.
    private Object getPrimaryKey(final String className, final String type) {
        // This placeholder is returned as is for any type other than the Long name, and both
        // callers pass java.lang.Long.
        Object primaryKey = new Object();

        if (type.equalsIgnoreCase("java.lang.Long")) {
            // Asks the generator selected by a fixed name for the next key of the given entity
            // name, which is Behaviour here.
            primaryKey = DummyPKGeneratorFactory.getPKGenerator(
                    "THESERVERSIDEGUID").getPrimaryKey(className);
        }
        else {
            // Type not implemented
            System.out.println("This Type of PKGenerator must be implemented");
        }

        return primaryKey;
    }

    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP Relationships
    // ------------------------------------------------------------------------

    public abstract Collection getTissues();

    // ------------------------------------------------------------------------
    // Business-Methods, implementation
    // ------------------------------------------------------------------------

    public BehaviourVO getValueObject() {
        // The VO receives only the id and the behaviour string; tissues are not passed.
        BehaviourVO result = new BehaviourVO(getBehaviourId(),
                getBehaviour());
        log.debug("getValueObject: returned BehaviourVO=" + result);

        return result;
    }

    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP fields
    // ------------------------------------------------------------------------

    public abstract void setBehaviour(String behaviour);

    // ------------------------------------------------------------------------
    // Abstract persistence schema
    // ------------------------------------------------------------------------

    public abstract void setBehaviourId(Long behaviourId);

    // ------------------------------------------------------------------------
    // Bean implementation
    // ------------------------------------------------------------------------

    public void setEntityContext(final EntityContext ctx) {
        context = ctx;
    }

    // ------------------------------------------------------------------------
    // Internal 1:m-method, implementation
    // ------------------------------------------------------------------------

    public void setTissueVOs(final Collection Tissues)
        throws FinderException,
            NamingException,
            CreateException {

        // Replaces the tissue relationship with the listed tissues. A VO with an id is looked up,
        // and FinderException is thrown if it is absent; one without an id is created. Each tissue
        // is given this behaviour, even if it pointed to another. An empty collection or null
        // clears the relationship.
        log.debug("setTissueVOs: begin");

        if (Tissues != null) {
            log.debug("begin setTissueVOs(Tissues) Tissues.size=" + Tissues.size());

            Collection col = new ArrayList();
            Iterator iter = Tissues.iterator();

            while (iter.hasNext()) {
                final TissueVO someVO = (TissueVO) iter.next();
                // A null id creates a new tissue, and any non-null Long is looked up, since its
                // string form is never empty.
                final Long id = someVO.getTissueId();

                // The local home is fetched again for every element.
                final TissueLocalHome TissueLH = TissueUtil.getLocalHome();
                Tissue TissueRef;

                // update state of existing entity
                if ((id != null) && !id.toString().equals("")) {
                    log.debug("setTissueVOs: find by primKey: id=" + id);
                    // A FinderException here stops the loop, and the tissues handled earlier have
                    // already been pointed at this behaviour.
                    TissueRef = TissueLH.findByPrimaryKey(id);

                    TissueRef.setBehaviour((Behaviour)context.getEJBLocalObject());
                }
                // create new entity
                else {
                    log.debug("setTissueVOs: create new entity.");
                    TissueRef = TissueLH.create(someVO);

                    TissueRef.setBehaviour((Behaviour)context.getEJBLocalObject());
                }

                col.add(TissueRef);
            }

            // Assigning col replaces the whole tissue set, so tissues not listed leave it.
            setTissues(col);
        }
        else {
            log.info("setTissueVOs: Tissues is NULL");
            setTissues(new ArrayList());
        }
    }

    // ------------------------------------------------------------------------
    // Abstract accessorfield, persistence interface
    // ------------------------------------------------------------------------

    public abstract void setTissues(Collection tissue);

    public void unsetEntityContext() {
        context = null;
    }

    // ------------------------------------------------------------------------
    // Business-Methods, implementation
    // ------------------------------------------------------------------------

    public void update(final BehaviourVO value)
        throws FinderException,
            NamingException,
            CreateException {

        // Sets the string and then replaces the tissue set; a VO with null tissues empties it, and
        // the id is not changed.
        log.debug("update: begin value=" + value);
        log.debug("update:  behaviour=" + value.getBehaviour());
        this.setBehaviour(value.getBehaviour());

        this.setTissueVOs(value.getTissues());
    }


    public void updateCMP(final BehaviourVO value)
        throws FinderException,
            NamingException,
            CreateException {

        // Sets only the behaviour string, so the tissues stay as they are.
        log.debug("updateCMP: begin value=" + value);
        log.debug("update:  behaviour=" + value.getBehaviour());
        this.setBehaviour(value.getBehaviour());
    }
}
