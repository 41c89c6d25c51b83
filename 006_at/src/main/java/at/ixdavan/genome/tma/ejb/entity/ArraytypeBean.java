/*
 * Persists one array type as an EJB 2.x container-managed entity with a Long id, six scalar fields
 * and two one-to-many relationships, to array blocks and to empty positions. Creation runs in two
 * phases. ejbCreate copies the scalar fields and sets the key, taking it from the value object
 * when it carries one and from the key generator otherwise. Once the container has bound the
 * identity, ejbPostCreate writes the key back into the VO and turns its nested VOs into related
 * entities. update repeats both phases' field work on a live entity, updateCMP only the scalar
 * part, and getValueObject reads the scalar state back out. The entity context saved by
 * setEntityContext is what lets the relationship code reach this entity's key and local reference.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.tma.ejb.vos.ArraytypeVO;
import at.ixdavan.genome.tma.ejb.vos.EmptyarraypositionVO;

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
 * Abstract because the persistent fields and relationships are accessor pairs whose bodies come
 * from the persistence layer, and the lifecycle callbacks are left for a subclass to supply.
 */
public abstract class ArraytypeBean implements EntityBean {
    /**
     * Non-null only between setEntityContext and unsetEntityContext; ejbPostCreate and both
     * relationship setters dereference it, so none of them may run outside that window.
     */
    private EntityContext context;

    /**
     * An instance field named through getClass(), which is evaluated at run time, so a subclass
     * instance logs under the subclass's name rather than under ArraytypeBean.
     */
    Log log = LogFactory.getLog(getClass());

    // ------------------------------------------------------------------------
    // Bean implementation, EntityBean
    // ------------------------------------------------------------------------

    public abstract void ejbActivate() throws EJBException, RemoteException;

    /**
     * data must be non-null because its getters are called without a check. Its nested block and
     * empty-position collections are ignored here and handled in ejbPostCreate, since relationship
     * fields may not be set during ejbCreate.
     */
    public Long ejbCreate(final ArraytypeVO data) throws CreateException {
        log.info("ejbCreate(data): begin data=" + data);
        log.debug("ejbCreate(data): data.getArrayname()=" + data.getArrayname());
        setArrayname(data.getArrayname());
        log.debug("ejbCreate(data): data.getRows()=" + data.getRows());
        setRows(data.getRows());
        log.debug("ejbCreate(data): data.getCols()=" + data.getCols());
        setCols(data.getCols());
        log.debug("ejbCreate(data): data.getRowoffset()=" + data.getRowoffset());
        setRowoffset(data.getRowoffset());
        log.debug("ejbCreate(data): data.getColoffset()=" + data.getColoffset());
        setColoffset(data.getColoffset());
        log.debug("ejbCreate(data): data.getCorediameter()=" + data.getCorediameter());
        setCorediameter(data.getCorediameter());

        // A VO that carries a key keeps it: a VO with key 42 yields an entity with id 42, while a
        // null key draws a fresh one from the generator.
        Long primaryKey;
        // Get PrimaryKey
        if (data.getPrimaryKey() == null) {
            primaryKey = (Long) getPrimaryKey("Arraytype", "java.lang.Long");
        } else {
            primaryKey = data.getPrimaryKey();
        }

        // Set PrimaryKey
        setArraytypeId(primaryKey);
        log.debug("ejbCreate(data): finished successfuly new primaryKey=" + primaryKey);

        // Under container-managed persistence the container takes the identity from the id field
        // set above, so null is the required return value.
        return null;
    }

    /**
     * Unlike the VO variant, this one always generates the key and links nothing, which is why its
     * matching ejbPostCreate is empty.
     */
    public Long ejbCreate(final String arrayname, final Integer rows, final Integer cols,
        final Double rowoffset, final Double coloffset, final Double corediameter)
        throws CreateException {
        log.debug("ejbCreate: arrayname=" + arrayname);
        setArrayname(arrayname);
        log.debug("ejbCreate: rows=" + rows);
        setRows(rows);
        log.debug("ejbCreate: cols=" + cols);
        setCols(cols);
        log.debug("ejbCreate: rowoffset=" + rowoffset);
        setRowoffset(rowoffset);
        log.debug("ejbCreate: coloffset=" + coloffset);
        setColoffset(coloffset);
        log.debug("ejbCreate: corediameter=" + corediameter);
        setCorediameter(corediameter);

        // Generate an unique Primary-Key and set
        Long primaryKey = (Long) this.getPrimaryKey("Arraytype", "java.lang.Long");
        setArraytypeId(primaryKey);
        log.debug("ejbCreate: finished successfuly new primaryKey=" + primaryKey);

        return null;
    }

    /**
     * The lifecycle callbacks stay abstract here; ArraytypeBeanCMP overrides each of them with a
     * forward to its own superclass.
     */
    public abstract void ejbLoad() throws EJBException, RemoteException;

    public abstract void ejbPassivate() throws EJBException, RemoteException;

    /**
     * Runs after the container has bound the new identity, so context.getPrimaryKey() and
     * getEJBLocalObject() are now usable. The assigned key is written into the passed VO before
     * its collections are processed.
     */
    public void ejbPostCreate(final ArraytypeVO data) throws CreateException {
        log.debug("ejbPostCreate(data): begin data=" + data);

        data.setArraytypeId((Long) context.getPrimaryKey());

        // A CreateException thrown while creating a related entity is not caught here and reaches
        // the caller unchanged.
        try {
            // Empty positions are linked before blocks, so if the block step throws, the positions
            // have already been assigned within this transaction.
            setEmptyarraypositionVOs(data.getEmptyarraypositions());
            setArrayblockVOs(data.getArrayblocks());
        } catch (NamingException namExc) {
            // Naming and finder failures are rethrown as CreateException carrying only the
            // message; the stack trace survives only in the log.
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(namExc);
            throw new CreateException(namExc.getMessage());
        } catch (FinderException findExc) {
            log.error("ejbPostCreate(data): FinderException thrown");
            log.error(findExc);
            throw new CreateException(findExc.getMessage());
        } catch (EJBException ejbExc) {
            log.error("ejbPostCreate(data): EJBException thrown");
            log.error(ejbExc);
            // Only this branch marks the transaction rollback-only before rethrowing; the other
            // two branches leave that decision to the caller.
            context.setRollbackOnly();
            throw new CreateException(ejbExc.getMessage());
        }
    }

    /**
     * This is the required counterpart of the six-argument ejbCreate and has nothing to link.
     */
    public void ejbPostCreate(final String arrayname, final Integer rows, final Integer cols,
        final Double rowoffset, final Double coloffset, final Double corediameter)
        throws CreateException {
    }

    public abstract void ejbRemove() throws RemoveException, EJBException, RemoteException;


    public abstract void ejbStore() throws EJBException, RemoteException;

    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP Relationships
    // ------------------------------------------------------------------------

    public abstract Collection getArrayblocks();


    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP fields
    // ------------------------------------------------------------------------

    public abstract String getArrayname();

    // ------------------------------------------------------------------------
    // Abstract persistence schema
    // ------------------------------------------------------------------------

    public abstract Long getArraytypeId();

    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP fields
    // ------------------------------------------------------------------------

    public abstract Double getColoffset();

    public abstract Integer getCols();


    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP fields
    // ------------------------------------------------------------------------

    public abstract Double getCorediameter();

    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP Relationships
    // ------------------------------------------------------------------------

    public abstract Collection getEmptyarraypositions();


    // Obtains a new primary key from the generator; only Long keys are supported.
    private Object getPrimaryKey(final String className, final String type) {
        // This placeholder is returned as is when type is not the Long name; both callers pass
        // java.lang.Long, so they always take the generator branch.
        Object primaryKey = new Object();

        if (type.equalsIgnoreCase("java.lang.Long")) {
            // Asks the generator selected by a fixed name for the next key of the given entity
            // name, which is Arraytype for both callers here.
            primaryKey = DummyPKGeneratorFactory.getPKGenerator(
                    "THESERVERSIDEGUID").getPrimaryKey(className);
        } else {
            // Type not implemented
            System.out.println("This Type of PKGenerator must be implemented");
        }

        return primaryKey;
    }

    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP fields
    // ------------------------------------------------------------------------

    public abstract Double getRowoffset();

    public abstract Integer getRows();

    // ------------------------------------------------------------------------
    // Business-Methods, implementation
    // ------------------------------------------------------------------------

    public ArraytypeVO getValueObject() {
        // Only the id and the six scalar fields go into the VO; no block or empty-position data is
        // passed, so a caller needing them must read the relationships itself.
        ArraytypeVO result = new ArraytypeVO(getArraytypeId(), getArrayname(), getRows(), getCols(),
                getRowoffset(), getColoffset(), getCorediameter());
        log.debug("getValueObject: returned ArraytypeVO=" + result);

        return result;
    }

    // ------------------------------------------------------------------------
    // Internal 1:m-method, implementation
    // ------------------------------------------------------------------------

    public void setArrayblockVOs(final Collection Arrayblocks) throws FinderException,
        NamingException, CreateException {
        // Replaces the array-block relationship with the entities the VOs describe. A VO with an
        // id is looked up, and FinderException is thrown if none exists; a VO without an id is
        // created as a new block. Blocks missing from the list drop out of the relationship. An
        // empty collection clears it, and so does null.
        log.debug("setArrayblockVOs: begin");

        if (Arrayblocks != null) {
            log.debug("begin setArrayblockVOs(Arrayblocks) Arrayblocks.size="
                    + Arrayblocks.size());

            // Collects the local references in input order for the single setArrayblocks call
            // after the loop.
            Collection col = new ArrayList();
            Iterator iter = Arrayblocks.iterator();

            while (iter.hasNext()) {
                final ArrayblockVO someVO = (ArrayblockVO) iter.next();
                // The id picks the branch: null means create, and any non-null value means look
                // up, since a Long's string form is never empty.
                final Long id = someVO.getArrayblockId();

                // The local home is fetched again for every element, inside the loop.
                final ArrayblockLocalHome ArrayblockLH = ArrayblockUtil.getLocalHome();
                Arrayblock ArrayblockRef;

                // update state of existing entity
                if ((id != null) && !id.toString().equals("")) {
                    log.debug("setArrayblockVOs: find by primKey: id=" + id);
                    // If no block has this id, the FinderException stops the loop part-way, and
                    // the blocks handled before it have already been re-pointed.
                    ArrayblockRef = ArrayblockLH.findByPrimaryKey(id);
                    // Points the block at this array type, moving it even if it belonged to
                    // another array type before.
                    ArrayblockRef.setArraytype((Arraytype) context.getEJBLocalObject());
                }
                // create new entity
                else {
                    log.debug("setArrayblockVOs: create new entity.");
                    // The new block is built from the VO by its local home, and its link to this
                    // entity is set right after.
                    ArrayblockRef = ArrayblockLH.create(someVO);

                    ArrayblockRef.setArraytype((Arraytype) context.getEJBLocalObject());
                }

                col.add(ArrayblockRef);
            }

            setArrayblocks(col);
        } else {
            log.info("setArrayblockVOs: Arrayblocks is NULL");
            setArrayblocks(new ArrayList());
        }
    }

    // ------------------------------------------------------------------------
    // Abstract accessorfield, persistence interface
    // ------------------------------------------------------------------------

    public abstract void setArrayblocks(Collection arrayblock);

    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP fields
    // ------------------------------------------------------------------------

    public abstract void setArrayname(String arrayname);

    // ------------------------------------------------------------------------
    // Abstract persistence schema
    // ------------------------------------------------------------------------

    public abstract void setArraytypeId(Long arraytypeId);

    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP fields
    // ------------------------------------------------------------------------

    public abstract void setColoffset(Double coloffset);

    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP fields
    // ------------------------------------------------------------------------

    public abstract void setCols(Integer cols);

    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP fields
    // ------------------------------------------------------------------------

    public abstract void setCorediameter(Double corediameter);

    // ------------------------------------------------------------------------
    // Abstract accessorfield, persistence interface
    // ------------------------------------------------------------------------

    public abstract void setEmptyarraypositions(Collection emptyarrayposition);

    // ------------------------------------------------------------------------
    // Internal 1:m-method, implementation
    // ------------------------------------------------------------------------

    public void setEmptyarraypositionVOs(final Collection Emptyarraypositions)
        throws FinderException, NamingException, CreateException {
        // Replaces the empty-position relationship the same way setArrayblockVOs does for blocks.
        // A VO with a positions id is looked up, and a missing entity throws FinderException; a VO
        // without one is created. Each entity is pointed at this array type, and the gathered list
        // is then assigned. Null or an empty collection leaves the relationship empty.
        log.debug("setEmptyarraypositionVOs: begin");

        if (Emptyarraypositions != null) {
            log.debug("begin setEmptyarraypositionVOs(Emptyarraypositions) Emptyarraypositions.size="
                    + Emptyarraypositions.size());

            Collection col = new ArrayList();
            Iterator iter = Emptyarraypositions.iterator();

            while (iter.hasNext()) {
                final EmptyarraypositionVO someVO = (EmptyarraypositionVO) iter.next();
                // The key comes from getPositionsId; null selects creation, and any other value
                // selects a lookup.
                final Long id = someVO.getPositionsId();

                final EmptyarraypositionLocalHome EmptyarraypositionLH = EmptyarraypositionUtil
                        .getLocalHome();
                Emptyarrayposition EmptyarraypositionRef;

                // update state of existing entity
                if ((id != null) && !id.toString().equals("")) {
                    log.debug("setEmptyarraypositionVOs: find by primKey: id=" + id);
                    EmptyarraypositionRef = EmptyarraypositionLH.findByPrimaryKey(id);
                    // Re-points an existing position at this array type even if it was tied to
                    // another one.
                    EmptyarraypositionRef.setArraytype((Arraytype) context.getEJBLocalObject());
                }
                // create new entity
                else {
                    log.debug("setEmptyarraypositionVOs: create new entity.");
                    EmptyarraypositionRef = EmptyarraypositionLH.create(someVO);

                    EmptyarraypositionRef.setArraytype((Arraytype) context.getEJBLocalObject());
                }

                col.add(EmptyarraypositionRef);
            }

            setEmptyarraypositions(col);
        } else {
            log.info("setEmptyarraypositionVOs: Emptyarraypositions is NULL");
            // Null input assigns an empty list instead of leaving the current positions in place.
            setEmptyarraypositions(new ArrayList());
        }
    }

    // ------------------------------------------------------------------------
    // Bean implementation
    // ------------------------------------------------------------------------

    public void setEntityContext(final EntityContext ctx) {
        // The container calls this before any create or load, and the context is kept until
        // unsetEntityContext.
        context = ctx;
    }

    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP fields
    // ------------------------------------------------------------------------

    public abstract void setRowoffset(Double rowoffset);

    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP fields
    // ------------------------------------------------------------------------

    public abstract void setRows(Integer rows);

    public void unsetEntityContext() {
        // After this runs, ejbPostCreate and the relationship setters would fail on the null
        // context.
        context = null;
    }

    // ------------------------------------------------------------------------
    // Business-Methods, implementation
    // ------------------------------------------------------------------------

    public void update(final ArraytypeVO value) throws FinderException, NamingException,
        CreateException {
        // Writes all six scalar fields, then replaces both relationships from the VO's
        // collections. A VO whose collections are null empties both relationships, so pass the
        // current collections to keep them. The id is never changed. If a related lookup fails,
        // the writes already made stay in the transaction unless it is rolled back.
        log.debug("update: begin value=" + value);
        log.debug("update:  arrayname=" + value.getArrayname());
        setArrayname(value.getArrayname());
        log.debug("update:  rows=" + value.getRows());
        setRows(value.getRows());
        log.debug("update:  cols=" + value.getCols());
        setCols(value.getCols());
        log.debug("update:  rowoffset=" + value.getRowoffset());
        setRowoffset(value.getRowoffset());
        log.debug("update:  coloffset=" + value.getColoffset());
        setColoffset(value.getColoffset());
        log.debug("update:  corediameter=" + value.getCorediameter());
        setCorediameter(value.getCorediameter());

        setEmptyarraypositionVOs(value.getEmptyarraypositions());
        setArrayblockVOs(value.getArrayblocks());
    }

    public void updateCMP(final ArraytypeVO value) throws FinderException, NamingException,
        CreateException {
        // Performs the same scalar copy as update but leaves both relationships untouched, so a VO
        // without nested collections keeps the blocks and positions as they were.
        log.debug("updateCMP: begin value=" + value);
        log.debug("update:  arrayname=" + value.getArrayname());
        setArrayname(value.getArrayname());
        log.debug("update:  rows=" + value.getRows());
        setRows(value.getRows());
        log.debug("update:  cols=" + value.getCols());
        setCols(value.getCols());
        log.debug("update:  rowoffset=" + value.getRowoffset());
        setRowoffset(value.getRowoffset());
        log.debug("update:  coloffset=" + value.getColoffset());
        setColoffset(value.getColoffset());
        log.debug("update:  corediameter=" + value.getCorediameter());
        setCorediameter(value.getCorediameter());
    }
}
