/*
 * Container-managed entity bean for an array type with a name, a row count and a column count,
 * owning collections of empty array positions and array blocks. ejbCreate stores the plain fields
 * and a key. ejbPostCreate, or later update, turns value objects into related local entities,
 * finding those that carry an id and creating the others, and points each one back at this array
 * type. getValueObject returns the key and the three plain fields only.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.tma.ejb.vos.ArraytypeVO;
import at.ixdavan.genome.tma.ejb.vos.EmptyarraypositionVO;

import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ArraytypeBean
    implements EntityBean
{

    /**
     * The logger takes the runtime class, so the container's generated subclass logs under its own
     * name.
     */
    Log log = LogFactory.getLog(this.getClass());

    public abstract java.lang.Long getArraytypeId();

    public abstract void setArraytypeId(java.lang.Long arraytypeId);

    public abstract java.lang.String getArrayname();

    public abstract void setArrayname(java.lang.String arrayname);

    public abstract java.lang.Integer getRows();

    public abstract void setRows(java.lang.Integer rows);

    public abstract java.lang.Integer getCols();

    public abstract void setCols(java.lang.Integer cols);

    /**
     * Relationship collections kept by the container; the VO setters below replace each one as a
     * whole with local interfaces.
     */
    public abstract Collection getEmptyarraypositions();

    public abstract void setEmptyarraypositions(Collection emptyarraypositions);

    public abstract Collection getArrayblocks();

    public abstract void setArrayblocks(Collection arrayblocks);

    /**
     * Example: an entity with 12 rows and 8 columns yields a value object carrying its id, its
     * name, 12 and 8, with no positions or blocks.
     */
    public ArraytypeVO getValueObject()
    {
        ArraytypeVO result = new ArraytypeVO(getArraytypeId(),getArrayname(),getRows(),getCols());
        log.debug("getValueObject: returned ArraytypeVO="+result);
        return result;
    }

    /**
     * Copies name, rows and cols only; the key and both collections are left as they are, and a
     * null value fails at value.getArrayname().
     */
    public void updateCMP(ArraytypeVO value)
        throws 
        FinderException, 
        NamingException,
        CreateException
    {
        log.debug("updateCMP: begin value="+value);

        log.debug("update:  arrayname="+value.getArrayname());
        this.setArrayname(value.getArrayname());
        log.debug("update:  rows="+value.getRows());
        this.setRows(value.getRows());
        log.debug("update:  cols="+value.getCols());
        this.setCols(value.getCols());
    }

    /**
     * Does what updateCMP does, then rebuilds positions and blocks; each rebuild can find or
     * create entities, hence the declared exceptions.
     */
    public void update(ArraytypeVO value)
        throws 
        FinderException, 
        NamingException,
        CreateException
    {
        log.debug("update: begin value="+value);

        log.debug("update:  arrayname="+value.getArrayname());
        this.setArrayname(value.getArrayname());
        log.debug("update:  rows="+value.getRows());
        this.setRows(value.getRows());
        log.debug("update:  cols="+value.getCols());
        this.setCols(value.getCols());

        // A null collection becomes empty, so every current empty position is dropped from this
        // type.
        this.setEmptyarraypositionVOs(value.getEmptyarraypositions());

        // Blocks are rebuilt after positions; a failure here leaves the positions already
        // replaced.
        this.setArrayblockVOs(value.getArrayblocks());
    }

    /**
     * Creates a type from its plain fields with a newly generated key and no related entities.
     */
    public java.lang.Long ejbCreate(java.lang.String arrayname,java.lang.Integer rows,java.lang.Integer cols)
        throws CreateException
    {
        log.debug("ejbCreate: arrayname="+arrayname);
        this.setArrayname(arrayname);
        log.debug("ejbCreate: rows="+rows);
        this.setRows(rows);
        log.debug("ejbCreate: cols="+cols);
        this.setCols(cols);

        //get Primary Key
        java.lang.Long primaryKey=(java.lang.Long)this.getPrimaryKey("Arraytype",(new java.lang.Long(0)).getClass().getName());

        // The key comes from the generator under the name "Arraytype", because the type argument
        // above is the Long class name.
        this.setArraytypeId(primaryKey);

        log.debug("ejbCreate: finished successfuly new primaryKey="+primaryKey);

        // A container-managed create returns null; the container takes the key from the field just
        // set.
        return null;
    }

    /**
     * Nothing to link on this path.
     */
    public void ejbPostCreate(java.lang.String arrayname,java.lang.Integer rows,java.lang.Integer cols)
    throws CreateException
    {
        //nothing done
    }

    /**
     * Creates from a value object: the plain fields are copied here, and positions and blocks wait
     * for ejbPostCreate.
     */
    public java.lang.Long ejbCreate(ArraytypeVO data)
        throws CreateException
    {
        log.info("ejbCreate(data): begin data="+data);
        log.debug("ejbCreate(data): data.getArrayname()="+data.getArrayname());
        this.setArrayname(data.getArrayname());
        log.debug("ejbCreate(data): data.getRows()="+data.getRows());
        this.setRows(data.getRows());
        log.debug("ejbCreate(data): data.getCols()="+data.getCols());
        this.setCols(data.getCols());

        java.lang.Long primaryKey;
        //get Primary Key
        if(data.getPrimaryKey()==null)
            primaryKey=(java.lang.Long)this.getPrimaryKey("Arraytype",(new java.lang.Long(0)).getClass().getName());
        else
            primaryKey=data.getPrimaryKey();

        // A key already present in the value object is reused; only a null key triggers
        // generation.
        this.setArraytypeId(primaryKey);

        log.debug("ejbCreate(data): finished successfuly new primaryKey="+primaryKey);

        return null;
    }

    /**
     * Runs once the entity exists, because the local object and relationship fields only become
     * usable then; positions and blocks are linked here rather than in ejbCreate.
     */
    public void ejbPostCreate(ArraytypeVO data)
        throws CreateException
    {
        log.debug("ejbPostCreate(data): begin data="+data);

        // Writes the assigned key back into the caller's value object.
        data.setArraytypeId((java.lang.Long)context.getPrimaryKey());

        try
        {
                setEmptyarraypositionVOs(data.getEmptyarraypositions());

                // Blocks are linked after positions, so a block failure comes after positions have
                // already been created or linked.
                setArrayblockVOs(data.getArrayblocks());

        }
        catch(NamingException namExc)
        {
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(namExc);
            // Naming and finder failures are converted to CreateException without marking
            // rollback.
            throw new CreateException(namExc.getMessage());
        }
        catch(FinderException findExc)
        {
            log.error("ejbPostCreate(data): FinderException thrown");
            log.error(findExc);
            throw new CreateException(findExc.getMessage());
        }
        catch(EJBException ejbExc)
        {
            log.error("ejbPostCreate(data): EJBException thrown");
            log.error(ejbExc);
            // An EJBException marks the transaction rollback-only first, so entities created
            // earlier in this call are not committed.
            context.setRollbackOnly();
            throw new CreateException(ejbExc.getMessage());
        }
    }

        
    /**
     * Rebuilds the empty-position relationship from EmptyarraypositionVO elements; a null
     * collection clears it. Example: two elements, one with id 3 and one without, find position 3,
     * create the other, set both to this type and store them as the new collection.
     */
    public void setEmptyarraypositionVOs(java.util.Collection Emptyarraypositions)
    throws FinderException,NamingException,CreateException
    {
        log.debug("setEmptyarraypositionVOs: begin");
        if(Emptyarraypositions==null)
        {
                log.info("setEmptyarraypositionVOs: Emptyarraypositions is NULL");
                this.setEmptyarraypositions(new ArrayList());
        }
        else
        {
                log.debug("begin setEmptyarraypositionVOs(Emptyarraypositions) Emptyarraypositions.size="+Emptyarraypositions.size());
                Collection col=new ArrayList();
                EmptyarraypositionVO someVO;
                Emptyarrayposition EmptyarraypositionRef;
                Long id;
                java.util.Iterator iter=Emptyarraypositions.iterator();
                while (iter.hasNext())
                {
                    someVO=(EmptyarraypositionVO)iter.next();
                    id=someVO.getPositionsId();
                    // The home is fetched again on every pass, so a naming failure can stop the
                    // loop part-way.
                    EmptyarraypositionLocalHome EmptyarraypositionLH=EmptyarraypositionUtil.getLocalHome();
                    if(id!=null && !id.toString().equals(""))
                    {
                        log.debug("setEmptyarraypositionVOs: find by primKey: id="+id);
                        EmptyarraypositionRef = EmptyarraypositionLH.findByPrimaryKey(id);
                        // Both branches set the position's own type to this bean's local object,
                        // so the link is recorded on the position side as well.
                        EmptyarraypositionRef.setArraytype((Arraytype)context.getEJBLocalObject());
                    }
                    else
                    {
                        log.debug("setEmptyarraypositionVOs: create new entity.");
                        EmptyarraypositionRef = EmptyarraypositionLH.create(someVO);
                        EmptyarraypositionRef.setArraytype((Arraytype)context.getEJBLocalObject());
                    }
                    col.add(EmptyarraypositionRef);
                }
                // The collection is replaced only after every element is resolved; earlier
                // elements already point here if a later one fails.
                this.setEmptyarraypositions(col);
        }
    }
        
    /**
     * Same find-or-create rule for array blocks, keyed by getArrayblockId; a null collection
     * clears every block from this type.
     */
    public void setArrayblockVOs(java.util.Collection Arrayblocks)
    throws FinderException,NamingException,CreateException
    {
        log.debug("setArrayblockVOs: begin");
        if(Arrayblocks==null)
        {
                log.info("setArrayblockVOs: Arrayblocks is NULL");
                this.setArrayblocks(new ArrayList());
        }
        else
        {
                log.debug("begin setArrayblockVOs(Arrayblocks) Arrayblocks.size="+Arrayblocks.size());
                Collection col=new ArrayList();
                ArrayblockVO someVO;
                Arrayblock ArrayblockRef;
                Long id;
                java.util.Iterator iter=Arrayblocks.iterator();
                while (iter.hasNext())
                {
                    someVO=(ArrayblockVO)iter.next();
                    id=someVO.getArrayblockId();
                    ArrayblockLocalHome ArrayblockLH=ArrayblockUtil.getLocalHome();
                    if(id!=null && !id.toString().equals(""))
                    {
                        log.debug("setArrayblockVOs: find by primKey: id="+id);
                        ArrayblockRef = ArrayblockLH.findByPrimaryKey(id);
                        // Each block's own type is set to this bean's local object in both
                        // branches.
                        ArrayblockRef.setArraytype((Arraytype)context.getEJBLocalObject());
                    }
                    else
                    {
                        log.debug("setArrayblockVOs: create new entity.");
                        ArrayblockRef = ArrayblockLH.create(someVO);
                        ArrayblockRef.setArraytype((Arraytype)context.getEJBLocalObject());
                    }
                    col.add(ArrayblockRef);
                }
                // Set only after the loop, as with positions.
                this.setArrayblocks(col);
        }
    }
        

    /**
     * When type matches "java.lang.Long" (case ignored), returns a key from the generator for
     * className; otherwise it prints a message and returns a plain Object. Both callers here pass
     * the Long class name.
     */
    private Object getPrimaryKey(String className, String type)
    {

        Object primaryKey= new Object();
        if(type.equalsIgnoreCase("java.lang.Long"))
        {
                        primaryKey=DummyPKGeneratorFactory.getPKGenerator("THESERVERSIDEGUID").getPrimaryKey(className);
        }
        else
        {
                System.out.println("This Type of PKGenerator must be implemented");
        }


        return primaryKey;
    }

    /**
     * Set by the container and cleared on unset; post-create and the VO setters use it for the
     * local object, the key and rollback.
     */
    private javax.ejb.EntityContext context;

    public void setEntityContext(javax.ejb.EntityContext ctx) {
        context = ctx;
    }
    
    public void unsetEntityContext() {
        context = null;
    }

}
