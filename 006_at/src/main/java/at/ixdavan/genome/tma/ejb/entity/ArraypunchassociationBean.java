/*
 * Persists an association that holds a row, a column, a core index and core x/y values, and links
 * it to one donor, one array block and a collection of punches, as a container-managed entity
 * bean. Creation runs in two stages. ejbCreate copies the scalar values and assigns the primary
 * key, and ejbPostCreate, once the entity has an identity, turns the linked value objects into
 * entity references. The setXxxVO helpers share one rule: a value object carrying an id is looked
 * up by primary key, one without an id is created as a new entity, and null clears the link. Value
 * objects leave through getValueObject and come back through update or updateCMP.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.tma.ejb.vos.ArraypunchassociationVO;
import at.ixdavan.genome.tma.ejb.vos.DonorVO;
import at.ixdavan.genome.tma.ejb.vos.PunchVO;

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

/*******************************************************************************
 * Implementation of the abstract beanclass for my CMP 2.0 entity bean
 * Arraypunchassociation
 */
public abstract class ArraypunchassociationBean implements EntityBean
{
    /**
     * Set by the container in setEntityContext and cleared in unsetEntityContext; ejbPostCreate
     * and setPunchVOs read the primary key and the local object from it, so they only work while a
     * context is attached.
     */
    private EntityContext context;

    /** init Logging */
    Log log = LogFactory.getLog(getClass()); // get a log instance

    /**
        * Creates the entity from the given value object; a new primary key
        * is generated if the value object carries none.
        *
        */
    public Long ejbCreate(ArraypunchassociationVO data)
        throws CreateException
    {
        log.info("ejbCreate(data): begin data=" + data);

        log.debug("ejbCreate(data): data.getRow()=" + data.getRow());
        // Only the five scalar fields are copied here; the donor, punch and array block links wait
        // for ejbPostCreate, because container-managed relationship fields may not be set before
        // the entity exists.
        setRow(data.getRow());
        log.debug("ejbCreate(data): data.getCol()=" + data.getCol());
        setCol(data.getCol());
        log.debug("ejbCreate(data): data.getCoreindex()=" + data.getCoreindex());
        setCoreindex(data.getCoreindex());
        log.debug("ejbCreate(data): data.getCorex()=" + data.getCorex());
        setCorex(data.getCorex());
        log.debug("ejbCreate(data): data.getCorey()=" + data.getCorey());
        setCorey(data.getCorey());
        //ejbRelation only set the id, not the linked entity
        Long primaryKey;
        // A key already present in the value object is reused as is; otherwise a new Long is taken
        // from the generator under the name "Arraypunchassociation".
        if (data.getPrimaryKey()==null)
            primaryKey = (Long)getPrimaryKey
                       ("Arraypunchassociation", "java.lang.Long");
        else
        	primaryKey = data.getPrimaryKey();
        setApassociationId(primaryKey);

        log.debug("ejbCreate(data): finished successfuly " +
        		  "new primaryKey=" + primaryKey);
        // Under container-managed persistence ejbCreate returns null, and the container takes the
        // key from the apassociationId field set above.
        return null;
    }

    /**
     * Works like the value-object variant but always generates a fresh key and sets no relation,
     * so an entity created this way has no donor, array block or punches until update is called.
     */
    public Long ejbCreate(Integer row, Integer col, Integer coreindex, Integer corex, Integer corey)
        throws CreateException
    {
        log.debug("ejbCreate: row=" + row);
        setRow(row);
        log.debug("ejbCreate: col=" + col);
        setCol(col);
        log.debug("ejbCreate: coreindex=" + coreindex);
        setCoreindex(coreindex);
        log.debug("ejbCreate: corex=" + corex);
        setCorex(corex);
        log.debug("ejbCreate: corey=" + corey);
        setCorey(corey);
        //ejbRelation only set the id, not the linked entity
        Long primaryKey = (Long)getPrimaryKey
                       ("Arraypunchassociation", "java.lang.Long");
        setApassociationId(primaryKey);
        log.debug("ejbCreate: finished successfuly"+ 
        		  " new primaryKey=" + primaryKey);
        return null;
    }

    /**
     * Nothing to do after creation, as this create form carries no related objects.
     */
    public void ejbPostCreate(Integer row, Integer col, Integer coreindex, Integer corex, Integer corey)
        throws CreateException
    {
    }

        /**
        * PostCreate Method - sets the relations once the entity exists
        *
        * @param data
        */
        public void ejbPostCreate(ArraypunchassociationVO data)
                throws CreateException
        {
            log.debug("ejbPostCreate(data): begin data=" + data);
            // Writes the generated key back into the caller's value object, so the caller can read
            // the new id after create returns.
            data.setApassociationId((Long)context.getPrimaryKey());
            try {
                // Relations are set in this order: donor, punches, array block. Each may find or
                // create other entities, and a failure in any one stops the ones after it.
                setDonorVO(data.getDonor());
                setPunchVOs(data.getPunchs());
                setArrayblockVO(data.getArrayblock());
        }
            catch (NamingException namExc) {
                    log.error("ejbPostCreate(data): NamingException thrown");
                    log.error(namExc);
                // Naming and finder failures are rethrown as CreateException without marking the
                // transaction for rollback; only the EJBException branch below does that.
                throw new CreateException(namExc.getMessage());

        }
            catch (FinderException findExc) {
                    log.error("ejbPostCreate(data): FinderException thrown");
                    log.error(findExc);
                    throw new CreateException(findExc.getMessage());
            }
            catch (javax.ejb.EJBException ejbExc) {
                    log.error("ejbPostCreate(data): EJBException thrown");
                    log.error(ejbExc);
                    // Marks the transaction for rollback, so entities already created by the
                    // relation setters are not committed along with the failed create.
                    context.setRollbackOnly();
                    throw new CreateException(ejbExc.getMessage());
            }
    }

        /**
     * @see javax.ejb.EntityBean#ejbActivate()
     */
    public abstract void ejbActivate() throws EJBException, java.rmi.RemoteException;

         /**
     * @see javax.ejb.EntityBean#ejbLoad()
     */
    public abstract void ejbLoad() throws EJBException, java.rmi.RemoteException;

         /**
     * @see javax.ejb.EntityBean#ejbPassivate()
     */
    public abstract void ejbPassivate() throws EJBException, java.rmi.RemoteException;

         /**
     * @see javax.ejb.EntityBean#ejbRemove()
     */
    public abstract void ejbRemove() throws javax.ejb.RemoveException, EJBException, java.rmi.RemoteException;

        /**
     * @see javax.ejb.EntityBean#ejbStore()
     */
    public abstract void ejbStore() throws EJBException, java.rmi.RemoteException;

    /* --Entity Bean specific methods---------------------------------------------------*/

         /**
     * GetMethods - NEVER replace method headers with the generated 
     * ones - your EJBQL needs alterations!
        *
        * @return apassociationId
        * @ejb.interface-method
     */
    public abstract Long getApassociationId();

        /** 
         * @return col
         */
    public abstract Integer getCol();

        /** 
         * @return coreindex
         */
    public abstract Integer getCoreindex();

        /** 
         * @return corex
         */
    public abstract Integer getCorex();

        /** 
         * @return corey
         */
    public abstract Integer getCorey();

    public abstract Integer getRow();

    /**
     * Holds Punch local objects as built by setPunchVOs; the elements are entities, not PunchVOs.
     */
    public abstract Collection getPunchs();

    public abstract Arrayblock getArrayblock();

    /** 
         * @return donor
         */
    public abstract Donor getDonor();

    /**
         * SetMethods - NEVER replace method headers with the generated 
         * ones - your EJBQL needs alterations!
         *
         * @ejb.interface-method
         */
    public abstract void setApassociationId(Long apassociationId);

	public abstract void setCol( Integer col );

	public abstract void setCoreindex(Integer coreindex);

	public abstract void setCorex(Integer corex);

	public abstract void setCorey(Integer corey);

	public abstract void setRow(Integer row);

    public abstract void setPunchs(Collection punchs);

	public abstract void setArrayblock(Arrayblock arrayblock);

    public abstract void setDonor(Donor donor);

        /**
    * Converts the entity bean to an ArraypunchassociationVO.
    * @return ArraypunchassociationVO 
    */
    public ArraypunchassociationVO getValueObject()
    {
        // Only the key and the five scalar fields are passed here; donor, array block and punches
        // are left out, which is why updateCMP exists to write back just the scalar fields.
        ArraypunchassociationVO vo = new ArraypunchassociationVO(
                getApassociationId()
                ,getRow()
                ,getCol()
                ,getCoreindex()
                ,getCorex()
                ,getCorey()
                );
        log.debug("getValueObject: returned ArraypunchassociationVO=" + vo);
        return vo;
    }

    /**
     * Replaces the five scalar fields and then all three relations from the value object; a null
     * donor or array block unlinks it, and a null punch collection empties the punches.
     */
    public void update(ArraypunchassociationVO value) throws FinderException, NamingException, CreateException
    {
        log.debug("update: begin value=" + value);
        log.debug("update:  row=" + value.getRow());
        setRow(value.getRow());
        log.debug("update:  col=" + value.getCol());
        setCol(value.getCol());
        log.debug("update:  coreindex=" + value.getCoreindex());
        setCoreindex(value.getCoreindex());
        log.debug("update:  corex=" + value.getCorex());
        setCorex(value.getCorex());
        log.debug("update:  corey=" + value.getCorey());
        setCorey(value.getCorey());
        setDonorVO(value.getDonor());
        setPunchVOs(value.getPunchs());
        setArrayblockVO(value.getArrayblock());
    }

    /**
     * Writes only the five scalar fields and leaves donor, array block and punches untouched; use
     * this when the value object's relation fields are not filled in.
     */
    public void updateCMP(ArraypunchassociationVO value) throws FinderException, NamingException, CreateException
    {
        log.debug("updateCMP: begin value=" + value);
        log.debug("update:  row=" + value.getRow());
        setRow(value.getRow());
        log.debug("update:  col=" + value.getCol());
        setCol(value.getCol());
        log.debug("update:  coreindex=" + value.getCoreindex());
        setCoreindex(value.getCoreindex());
        log.debug("update:  corex=" + value.getCorex());
        setCorex(value.getCorex());
        log.debug("update:  corey=" + value.getCorey());
        setCorey(value.getCorey());
    }

    /**
     * With an id, the donor must already exist or findByPrimaryKey throws FinderException; without
     * one, a new donor entity is created from the value object. Either way the link is replaced,
     * and null removes it.
     */
    public void setDonorVO(DonorVO donorVO) throws FinderException,  NamingException, CreateException, EJBException
    {
        log.debug("begin setDonor(DonorVO) DonorVO=" + donorVO);
        if (donorVO == null) {
                log.debug("setDonor: vo is NULL");
            setDonor((Donor) null);
        } else {
            Long id = donorVO.getDonorId();
            DonorLocalHome DonorLH = DonorUtil.getLocalHome();
            Donor DonorRef;
            if (id != null && ! id.toString().equals("")) {
                    log.debug("setDonor: find by primKey: id=" + id);
                DonorRef = DonorLH.findByPrimaryKey(id);
            } else {
                    log.debug("setDonor: create new entity.");
                        DonorRef = DonorLH.create(donorVO);
            }
            setDonor(DonorRef);
        }
    }

    /**
     * Follows the same find-or-create rule as setDonorVO, applied to the array block link.
     */
    public void setArrayblockVO(ArrayblockVO arrayblockVO) throws FinderException ,  NamingException, CreateException,
            EJBException
    {
        log.debug("begin setArrayblock(ArrayblockVO) ArrayblockVO=" + arrayblockVO);
        if (arrayblockVO == null) {
                log.debug("setArrayblock: vo is NULL");
            setArrayblock((Arrayblock) null);
        } else {
            Long id = arrayblockVO.getArrayblockId();
            ArrayblockLocalHome ArrayblockLH = ArrayblockUtil.getLocalHome();
            Arrayblock ArrayblockRef;
            if (id != null && ! id.toString().equals("")) {
                    log.debug("setArrayblock: find by primKey: id=" + id);
                ArrayblockRef = ArrayblockLH.findByPrimaryKey(id);
            } else {
                    log.debug("setArrayblock: create new entity.");
                        ArrayblockRef = ArrayblockLH.create(arrayblockVO);
            }
            setArrayblock(ArrayblockRef);
        }
    }

    /**
     * Builds the whole punch collection anew from the value objects, so punches absent from the
     * argument are dropped from this association. An empty collection clears it; null clears it
     * as well.
     */
    public void setPunchVOs(Collection Punchs) throws FinderException,  NamingException, CreateException
    {
        log.debug("setPunchVOs: begin");
        if (Punchs != null) {
            log.debug("begin setPunchVOs(Punchs) Punchs.size=" + Punchs.size());
            // A fresh list is built and then set in one step, so punches missing from the argument
            // lose their place in this relation.
            Collection col = new ArrayList();
            Iterator iter = Punchs.iterator();
            while (iter.hasNext()) {
                PunchVO someVO = (PunchVO) iter.next();
                Long id = someVO.getPunchId();
                PunchLocalHome PunchLH = PunchUtil.getLocalHome();
                Punch PunchRef;
                if (id != null && ! id.toString().equals("")) {
                        log.debug("setPunchVOs: find by primKey: id=" + id);
                    PunchRef = PunchLH.findByPrimaryKey(id);
                    // Points each punch back at this association's local object. getEJBLocalObject
                    // is only valid once the entity exists, which is why this runs from
                    // ejbPostCreate and update and not from ejbCreate.
                    PunchRef.setArraypunchassociation((Arraypunchassociation)context.getEJBLocalObject());
                } else {
                        log.debug("setPunchVOs: create new entity.");
                        PunchRef = PunchLH.create(someVO);
                    PunchRef.setArraypunchassociation((Arraypunchassociation)context.getEJBLocalObject());
                }
                col.add(PunchRef);
            }
            setPunchs(col);
        } else {
                log.info("setPunchVOs: Punchs is NULL");
            // A null argument empties the relation instead of leaving it unchanged.
            setPunchs(new ArrayList());
        }
    }

    /**
     * Hole den PK für diese Bean-Classe.
     * @return the nextId
     */
	private Object getPrimaryKey(
            String className,
            String type)
    {
        Object primaryKey = new Object();

        // Both ejbCreate methods pass "java.lang.Long", so they take the generator branch; for any
        // other type the plain Object created above is returned.
        if (type.equalsIgnoreCase("java.lang.Long"))
        {
            primaryKey =
                DummyPKGeneratorFactory.getPKGenerator("THESERVERSIDEGUID").getPrimaryKey(className);
        }
        else
            System.out.println(
                "This Type of PKGenerator must be implemented");

        return primaryKey;
    }

    public void setEntityContext(EntityContext ctx)
    {
        // Kept so that later callbacks can reach this instance's primary key, local object and
        // transaction.
        context = ctx;
    }

    public void unsetEntityContext()
    {
        context = null;
    }

}
