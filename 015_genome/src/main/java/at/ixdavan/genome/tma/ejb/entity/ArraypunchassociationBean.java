/*
 * Container-managed entity bean that places punches at a section row and column and links them to
 * one donor, one array block and a set of punches. The container implements the abstract
 * accessors. ejbCreate stores the row, the column and a key. The matching ejbPostCreate, or later
 * update, turns value objects into related local entities: it finds those that carry an id and
 * creates the rest. getValueObject copies only the key, row and column back out, and the
 * relationship setters and post-create need the entity context the container stores.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.tma.ejb.vos.ArraypunchassociationVO;
import at.ixdavan.genome.tma.ejb.vos.DonorVO;
import at.ixdavan.genome.tma.ejb.vos.PunchVO;

import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ArraypunchassociationBean
    implements EntityBean
{

    /**
     * The logger takes the runtime class, so the concrete subclass the container generates logs
     * under its own name.
     */
    Log log = LogFactory.getLog(this.getClass());

    /**
     * Abstract persistence accessors whose bodies the container supplies; key, row and column are
     * plain fields, while donor, punches and array block are relationship fields that hold local
     * interfaces.
     */
    public abstract java.lang.Long getApassociationId();

    public abstract void setApassociationId(java.lang.Long apassociationId);

    public abstract java.lang.Integer getSectrow();

    public abstract void setSectrow(java.lang.Integer sectrow);

    public abstract java.lang.Integer getSectcolumn();

    public abstract void setSectcolumn(java.lang.Integer sectcolumn);

    public abstract Donor getDonor();

    public abstract void setDonor(Donor donor);

    public abstract Collection getPunchs();

    public abstract void setPunchs(Collection punchs);

    public abstract Arrayblock getArrayblock();

    public abstract void setArrayblock(Arrayblock arrayblock);

    /**
     * Builds the value object from the three plain fields only; donor, punches and array block are
     * not copied, so callers that need them must use the relationship accessors.
     */
    public ArraypunchassociationVO getValueObject()
    {
        ArraypunchassociationVO result = new ArraypunchassociationVO(getApassociationId(),getSectrow(),getSectcolumn());
        log.debug("getValueObject: returned ArraypunchassociationVO="+result);
        return result;
    }

    /**
     * Copies only row and column, leaving the key and all relationships unchanged; a null value
     * fails at value.getSectrow().
     */
    public void updateCMP(ArraypunchassociationVO value)
        throws 
        FinderException, 
        NamingException,
        CreateException
    {
        log.debug("updateCMP: begin value="+value);

        log.debug("update:  sectrow="+value.getSectrow());
        this.setSectrow(value.getSectrow());
        log.debug("update:  sectcolumn="+value.getSectcolumn());
        this.setSectcolumn(value.getSectcolumn());
    }

    /**
     * Does what updateCMP does, then replaces donor, punches and array block from the value
     * object; each of these steps may find or create other entities, hence the declared
     * exceptions.
     */
    public void update(ArraypunchassociationVO value)
        throws 
        FinderException, 
        NamingException,
        CreateException
    {
        log.debug("update: begin value="+value);

        log.debug("update:  sectrow="+value.getSectrow());
        this.setSectrow(value.getSectrow());
        log.debug("update:  sectcolumn="+value.getSectcolumn());
        this.setSectcolumn(value.getSectcolumn());

        // A null donor in the value object clears the link rather than keeping the current donor.
        this.setDonorVO(value.getDonor());

        // A null punch collection becomes an empty one, so every current punch is dropped from
        // this association.
        this.setPunchVOs(value.getPunchs());

        this.setArrayblockVO(value.getArrayblock());
    }

    /**
     * Creates an association from row and column alone, with a newly generated key and no
     * relationships.
     */
    public java.lang.Long ejbCreate(java.lang.Integer sectrow,java.lang.Integer sectcolumn)
        throws CreateException
    {
        log.debug("ejbCreate: sectrow="+sectrow);
        this.setSectrow(sectrow);
        log.debug("ejbCreate: sectcolumn="+sectcolumn);
        this.setSectcolumn(sectcolumn);

        //get Primary Key
        java.lang.Long primaryKey=(java.lang.Long)this.getPrimaryKey("Arraypunchassociation",(new java.lang.Long(0)).getClass().getName());

        // The key comes from the generator under the name "Arraypunchassociation"; the type
        // argument is the Long class name, so getPrimaryKey takes its generator branch.
        this.setApassociationId(primaryKey);

        log.debug("ejbCreate: finished successfuly new primaryKey="+primaryKey);

        // A container-managed create returns null; the container reads the key from the field set
        // above.
        return null;
    }

    /**
     * Nothing to link, since this create path carries no related entities.
     */
    public void ejbPostCreate(java.lang.Integer sectrow,java.lang.Integer sectcolumn)
    throws CreateException
    {
        //nothing done
    }

    /**
     * Creates from a value object: row and column are copied and the key is chosen below, while
     * relationships wait for ejbPostCreate.
     */
    public java.lang.Long ejbCreate(ArraypunchassociationVO data)
        throws CreateException
    {
        log.info("ejbCreate(data): begin data="+data);
        log.debug("ejbCreate(data): data.getSectrow()="+data.getSectrow());
        this.setSectrow(data.getSectrow());
        log.debug("ejbCreate(data): data.getSectcolumn()="+data.getSectcolumn());
        this.setSectcolumn(data.getSectcolumn());

        java.lang.Long primaryKey;
        //get Primary Key
        if(data.getPrimaryKey()==null)
            primaryKey=(java.lang.Long)this.getPrimaryKey("Arraypunchassociation",(new java.lang.Long(0)).getClass().getName());
        else
            primaryKey=data.getPrimaryKey();

        // Example: a value object whose key is 42 gives an entity with id 42; one with a null key
        // gets whatever the generator returns for "Arraypunchassociation".
        this.setApassociationId(primaryKey);

        log.debug("ejbCreate(data): finished successfuly new primaryKey="+primaryKey);

        return null;
    }

    /**
     * Runs once the entity exists, because relationship fields and the bean's own local object can
     * only be used from this point on; that is why the relationships are set here and not in
     * ejbCreate.
     */
    public void ejbPostCreate(ArraypunchassociationVO data)
        throws CreateException
    {
        log.debug("ejbPostCreate(data): begin data="+data);

        // Writes the assigned key back into the caller's value object so the caller sees the new
        // id.
        data.setApassociationId((java.lang.Long)context.getPrimaryKey());

        try
        {
                setDonorVO(data.getDonor());

                // Each punch is pointed back at this association through the context's local
                // object, which only exists after creation.
                setPunchVOs(data.getPunchs());

                setArrayblockVO(data.getArrayblock());

        }
        catch(NamingException namExc)
        {
            // Naming and finder failures become a CreateException without marking the transaction
            // for rollback.
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(namExc);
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
            // An EJBException from a nested find or create marks the transaction rollback-only
            // before it is converted, so partly created related entities are rolled back with it.
            context.setRollbackOnly();
            throw new CreateException(ejbExc.getMessage());
        }
    }

        
        /**
         * Turns a donor value object into the donor relationship. Null clears the link. A value
         * with an id is found by key, and an unknown key ends in a FinderException. A value
         * without an id becomes a new Donor entity.
         */
        public void setDonorVO(DonorVO donorVO)
    throws FinderException,NamingException,CreateException,EJBException
    {
        log.debug("begin setDonor(DonorVO) DonorVO="+donorVO);
        if(donorVO==null)
        {
            log.debug("setDonor: vo is NULL");
            this.setDonor((Donor)null);
        }
        else
        {
            Long id=donorVO.getDonorId();
            Donor DonorRef;
            // The home is looked up before the branch, so a naming failure aborts this method even
            // when a new donor would have been created.
            DonorLocalHome DonorLH=DonorUtil.getLocalHome();
            if(id!=null && !id.toString().equals(""))
            {
                log.debug("setDonor: find by primKey: id="+id);
                DonorRef = DonorLH.findByPrimaryKey(id);
            }
            else
            {
                log.debug("setDonor: create new entity.");
                DonorRef = DonorLH.create(donorVO);
            }
            this.setDonor(DonorRef);
        }
    }
    
    /**
     * Rebuilds the punch relationship from PunchVO elements; any other element type fails the
     * cast. Example: a list holding a punch with id 5 and one with no id finds punch 5, creates
     * the second, points both at this association and stores both as the new collection.
     */
    public void setPunchVOs(java.util.Collection Punchs)
    throws FinderException,NamingException,CreateException
    {
        log.debug("setPunchVOs: begin");
        if(Punchs==null)
        {
                log.info("setPunchVOs: Punchs is NULL");
                this.setPunchs(new ArrayList());
        }
        else
        {
                log.debug("begin setPunchVOs(Punchs) Punchs.size="+Punchs.size());
                Collection col=new ArrayList();
                PunchVO someVO;
                Punch PunchRef;
                Long id;
                java.util.Iterator iter=Punchs.iterator();
                while (iter.hasNext())
                {
                    someVO=(PunchVO)iter.next();
                    id=someVO.getPunchId();
                    // The home is fetched again for each element, so a naming failure can stop the
                    // loop part-way.
                    PunchLocalHome PunchLH=PunchUtil.getLocalHome();
                    if(id!=null && !id.toString().equals(""))
                    {
                        log.debug("setPunchVOs: find by primKey: id="+id);
                        PunchRef = PunchLH.findByPrimaryKey(id);
                        // Both branches set the punch's own association to this bean's local
                        // object, so the link is also recorded on the punch side.
                        PunchRef.setArraypunchassociation((Arraypunchassociation)context.getEJBLocalObject());
                    }
                    else
                    {
                        log.debug("setPunchVOs: create new entity.");
                        PunchRef = PunchLH.create(someVO);
                        PunchRef.setArraypunchassociation((Arraypunchassociation)context.getEJBLocalObject());
                    }
                    col.add(PunchRef);
                }
                // The collection is replaced only after every element is resolved; if a later
                // element fails, punches handled earlier already point here but the collection is
                // not replaced.
                this.setPunchs(col);
        }
    }
        
        /**
         * Same rule as the donor: null clears the block, an id finds the existing block, and a
         * missing id creates one from the value object.
         */
        public void setArrayblockVO(ArrayblockVO arrayblockVO)
    throws FinderException,NamingException,CreateException,EJBException
    {
        log.debug("begin setArrayblock(ArrayblockVO) ArrayblockVO="+arrayblockVO);
        if(arrayblockVO==null)
        {
            log.debug("setArrayblock: vo is NULL");
            this.setArrayblock((Arrayblock)null);
        }
        else
        {
            Long id=arrayblockVO.getArrayblockId();
            Arrayblock ArrayblockRef;
            ArrayblockLocalHome ArrayblockLH=ArrayblockUtil.getLocalHome();
            if(id!=null && !id.toString().equals(""))
            {
                log.debug("setArrayblock: find by primKey: id="+id);
                ArrayblockRef = ArrayblockLH.findByPrimaryKey(id);
            }
            else
            {
                log.debug("setArrayblock: create new entity.");
                ArrayblockRef = ArrayblockLH.create(arrayblockVO);
            }
            this.setArrayblock(ArrayblockRef);
        }
    }
        

    /**
     * When type matches "java.lang.Long" (case ignored), returns a key from the generator for
     * className; otherwise it prints a message and returns a plain Object. Both callers in this
     * class pass the Long class name.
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
     * Set by the container and cleared on unset; getEJBLocalObject, getPrimaryKey and
     * setRollbackOnly are all reached through it, so post-create and the relationship setters need
     * it present.
     */
    private javax.ejb.EntityContext context;

    public void setEntityContext(javax.ejb.EntityContext ctx) {
        context = ctx;
    }
    
    public void unsetEntityContext() {
        context = null;
    }

}
