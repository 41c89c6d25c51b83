/*
 * Implements the donor entity: container-managed date, user id, barcode id and comment fields,
 * plus relationships to donor images, array punch associations, array blocks, one tissue and one
 * person entry from the data dictionary. Creation happens in two stages. ejbCreate writes the
 * plain fields and picks the primary key, then ejbPostCreate turns the related value objects into
 * entity references; update repeats both stages on an existing donor. Each set...VOs helper finds
 * the VOs that carry an id, creates those that don't, and hands the result to the
 * container-managed relationship setter. All of these share the stored EntityContext to reach the
 * primary key and this bean's own local object.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.tma.ejb.vos.ArraypunchassociationVO;
import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.ejb.vos.DonorVO;
import at.ixdavan.genome.tma.ejb.vos.DonorimageVO;
import at.ixdavan.genome.tma.ejb.vos.TissueVO;

import java.rmi.RemoteException;
import java.sql.Date;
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
 * Abstract because a container subclass supplies persistence; all five lifecycle callbacks are
 * left to that subclass.
 */
public abstract class DonorBean implements EntityBean
{
    // Stores the EntityContext. Set by the Container.
    private EntityContext context;

    /**
     * Built from the runtime class, so a subclass instance logs under the subclass's name.
     */
    Log log = LogFactory.getLog(this.getClass());

    public DonorBean()
    {
        super();
    }

    // Methods specified in the javax.ejb.EntityBean interface.

    public void setEntityContext( EntityContext ctx )
    {
        context = ctx;
    }


    public void unsetEntityContext()
    {
        context = null;
    }


    public abstract void ejbActivate()
                              throws EJBException, RemoteException;


    public abstract void ejbPassivate()
                                throws EJBException, RemoteException;


    public abstract void ejbRemove()
                            throws RemoveException, EJBException, RemoteException;


    public abstract void ejbLoad()
                          throws EJBException, RemoteException;


    public abstract void ejbStore()
                           throws EJBException, RemoteException;


    /**
     * Container-managed field accessors; donorId is the primary key, so setDonorId belongs only in
     * ejbCreate.
     */
    public abstract Long getDonorId();


    public abstract Date getDate();


    public abstract Long getUserid();


    public abstract Long getBarcodeId();


    public abstract String getCorecomment();


    public abstract void setDonorId(Long pDonorId);


    public abstract void setDate(Date pDate);


    public abstract void setUserid(Long pUserid);


    public abstract void setBarcodeId(Long pBarcodeId);


    public abstract void setCorecomment(String corecomment);


    /**
     * Container-managed relationship fields; the VO-based helpers below fill them with local
     * entity references, never with value objects.
     */
    public abstract Collection getArrayblocks();


    public abstract void setArrayblocks(Collection pArrayblock);


    public abstract Collection getArraypunchassociations();


    public abstract void setArraypunchassociations(Collection pArraypunchassociations);


    public abstract Collection getDonorimages();


    public abstract void setDonorimages(Collection pDonorimages);


    public abstract Datadictionary getDatadictionaryPerson();


    public abstract void setDatadictionaryPerson(Datadictionary pDatadictionaryPerson);


    public abstract Tissue getTissue();


    public abstract void setTissue(Tissue pTissue);

    /**
     * Relationships are wired here rather than in ejbCreate because this entity's primary key and
     * EJB local object only exist after ejbCreate. The caller's VO is mutated: its donorId is
     * overwritten with the new key. A naming or finder failure surfaces as a CreateException that
     * carries only the message text. A system exception is rethrown, so the container rolls back
     * the transaction.
     */
    public void ejbPostCreate(DonorVO value) throws CreateException
    {
        log.debug("ejbPostCreate(data): begin data=" + value);
        value.setDonorId( ( Long ) context.getPrimaryKey() );
        try
        {
            // Each helper can throw, so a failure in a later one leaves the relationships set by
            // earlier ones already assigned.
            setDonorimageVOs( value.getDonorimages() );

            setArraypunchassociationVOs( value.getArraypunchassociations() );

            setTissueVO( value.getTissue() );

            setArrayblockVOs( value.getArrayblocks() );

            setDatadictionaryPersonVO( value.getDatadictionaryPerson() );

        }
        catch (NamingException namExc)
        {
            log.error( "ejbPostCreate(data): NamingException thrown" );
            log.error( namExc );
            throw new CreateException( namExc.getMessage() );
        }
        catch (FinderException findExc)
        {
            log.error( "ejbPostCreate(data): FinderException thrown" );
            log.error( findExc );
            throw new CreateException( findExc.getMessage() );
        }
        catch (EJBException ejbExc)
        {
            log.error( "ejbPostCreate(data): EJBException thrown", ejbExc );
            throw ejbExc;
        }
    }

    /**
     * Copies the four plain fields, then chooses the key: the VO's own primary key when it is set,
     * otherwise a fresh one from the generator. Example: a VO with primary key 42 yields donorId
     * 42; with null, the generator issues a key for type "Donor". Returning null follows the CMP
     * rule that the container takes the key from the donorId field. Relationship data in the VO is
     * ignored here and handled in ejbPostCreate.
     */
    public Long ejbCreate(DonorVO value)
                   throws CreateException
    {
        log.info( "ejbCreate(data): begin data=" + value );
        log.debug( "ejbCreate(data): data.getDate()=" + value.getDate() );
        setDate( value.getDate() );

        log.debug( "ejbCreate(data): data.getUserid()=" + value.getUserid() );
        setUserid( value.getUserid() );

        log.debug( "ejbCreate(data): data.getBarcodeId()=" + value.getBarcodeId() );
        setBarcodeId( value.getBarcodeId() );

        log.debug( "ejbCreate(data): data.getCorecomment()=" + value.getCorecomment() );
        setCorecomment( value.getCorecomment() );

        Long primKey;
        if (value.getPrimaryKey() == null)
        {
            primKey = (Long)getPrimaryKey( "Donor", "java.lang.Long" );
        }
        else
        {
            primKey = value.getPrimaryKey();
        }
        setDonorId( primKey );

        log.debug( "ejbCreate(data): finished successfuly new primaryKey=" + primKey );
        return null;
    }

    /**
     * Field-only creation path: the key is always generated and no relationships are set.
     */
    public Long ejbCreate(Date date,
                                      Long userid,
                                      Long barcodeid,
                                      String corecomment)
                   throws CreateException
    {
        log.debug( "ejbCreate: date=" + date );
        setDate( date );

        log.debug( "ejbCreate: userid=" + userid );
        setUserid( userid );

        log.debug( "ejbCreate: barcodeId=" + barcodeid );
        setBarcodeId( barcodeid );

        log.debug( "ejbCreate: corecomment=" + corecomment );
        setCorecomment( corecomment );

        Long primKey = (Long)getPrimaryKey( "Donor", "java.lang.Long" );
        setDonorId( primKey );

        log.debug( "ejbCreate: finished successfuly new primaryKey=" + primKey );
        return null;
    }

    /**
     * Empty because the field-only create path has no relationships to attach.
     */
    public void ejbPostCreate(Date date,
                                          Long userid,
                                          Long barcodeid,
                                          String corecomment)
                       throws CreateException {}

    /**
     * Asks a generator, chosen by a fixed name, for the next key of the given entity type. Only a
     * className equal to "java.lang.Long", with case ignored, reaches the generator; any other
     * class name just prints a message and returns a plain Object.
     */
    private Object getPrimaryKey(String type, String className)
    {
        Object primKey = new Object();
        if (className.equalsIgnoreCase( "java.lang.Long" ))
        {
            primKey = DummyPKGeneratorFactory.getPKGenerator( "THESERVERSIDEGUID" ).getPrimaryKey( type );
        }
        else
            //TODO: implement this for different type of primary keys
        {
            System.out.println( "This Type of PKGenerator must be implemented" );
        }

        return primKey;
    }


    /**
     * Rewrites an existing donor from a VO, plain fields first and then every relationship. A null
     * collection in the VO empties that relationship, and a null tissue or person clears that
     * reference, so a VO that leaves them unset detaches them. Lookup and create exceptions
     * propagate unchanged, leaving the earlier writes in the current transaction.
     */
    public void update(DonorVO value)
                throws FinderException, NamingException, CreateException
    {
        log.debug( "update: begin value=" + value );

        log.debug( "update:  date=" + value.getDate() );
        setDate( value.getDate() );

        log.debug( "update:  userid=" + value.getUserid() );
        setUserid( value.getUserid() );

        log.debug( "update:  barcodeId=" + value.getBarcodeId() );
        setBarcodeId( value.getBarcodeId() );

        log.debug( "update:  corecomment=" + value.getCorecomment() );
        setCorecomment( value.getCorecomment() );
        setDonorimageVOs( value.getDonorimages() );

        setArraypunchassociationVOs( value.getArraypunchassociations() );

        setTissueVO( value.getTissue() );

        setArrayblockVOs( value.getArrayblocks() );

        setDatadictionaryPersonVO( value.getDatadictionaryPerson() );

    }


    /**
     * Suited to VOs built by getValueObject, which fills in only the plain fields.
     */
    public void updateCMP(DonorVO value)
                   throws FinderException, NamingException, CreateException
    {
        log.debug( "updateCMP: begin value=" + value );

        log.debug( "update:  date=" + value.getDate() );
        setDate( value.getDate() );

        log.debug( "update:  userid=" + value.getUserid() );
        setUserid( value.getUserid() );

        log.debug( "update:  barcodeId=" + value.getBarcodeId() );
        setBarcodeId( value.getBarcodeId() );

        log.debug( "update:  corecomment=" + value.getCorecomment() );
        setCorecomment( value.getCorecomment() );
        // relations are not updated in updateCMP

    }


    /**
     * Rebuilds the donor-image relationship from value objects. A VO with an id is resolved
     * through findByPrimaryKey, and one without an id becomes a new Donorimage through create.
     * Either way the image is pointed at this donor before it joins the list. The finished list
     * replaces the whole relationship, so images missing from the input drop out. Example: two
     * VOs, one with id 7 and one with none, yield existing image 7 plus one new image. A null
     * input empties the relationship, and an unknown id ends the loop with a FinderException
     * before anything is assigned.
     */
    public void setDonorimageVOs(Collection newDonorimages)
                          throws FinderException, NamingException, CreateException
    {
        log.debug( "setDonorimageVOs: begin" );
        if (newDonorimages != null)
        {
            log.debug( "begin setDonorimageVOs(Donorimages) Donorimages.size=" + newDonorimages.size() );
            Collection col = new ArrayList();
            Iterator iter = newDonorimages.iterator();
            while (iter.hasNext())
            {
                DonorimageVO someVO = (DonorimageVO) ( iter.next() );
                Long id = someVO.getDonorimageId();
                DonorimageLocalHome DonorimageLH = DonorimageUtil.getLocalHome();
                Donorimage DonorimageRef;
                if (id != null && !(id.toString().equals( "" )))
                {
                    log.debug( "setDonorimageVOs: find by primKey: id=" + id );
                    DonorimageRef = DonorimageLH.findByPrimaryKey( id );
                    // Needs this bean's local object, which exists only once ejbCreate has
                    // returned, so the helper cannot run from ejbCreate.
                    DonorimageRef.setDonor( (Donor)context.getEJBLocalObject() );
                }
                else
                {
                    log.debug( "setDonorimageVOs: create new entity." );
                    DonorimageRef = DonorimageLH.create( someVO );
                    DonorimageRef.setDonor( (Donor)context.getEJBLocalObject() );
                }
                col.add( DonorimageRef );
            }
            setDonorimages( col );
        }
        else
        {
            log.info( "setDonorimageVOs: Donorimages is NULL" );
            setDonorimages( new ArrayList() );
        }
    }


    /**
     * Same find-or-create scheme as setDonorimageVOs, keyed by apassociationId. Each association
     * also gets this donor set on its own side, and the new list replaces the relationship; a null
     * input leaves it empty.
     */
    public void setArraypunchassociationVOs(Collection newArraypunchassociations)
                                     throws FinderException, NamingException, CreateException
    {
        log.debug( "setArraypunchassociationVOs: begin" );
        if (newArraypunchassociations != null)
        {
            log.debug( "begin setArraypunchassociationVOs(Arraypunchassociations) Arraypunchassociations.size=" + newArraypunchassociations.size() );
            Collection col = new ArrayList();
            Iterator iter = newArraypunchassociations.iterator();
            while (iter.hasNext())
            {
                ArraypunchassociationVO someVO = (ArraypunchassociationVO) ( iter.next() );
                Long id = someVO.getApassociationId();
                ArraypunchassociationLocalHome ArraypunchassociationLH = ArraypunchassociationUtil.getLocalHome();
                Arraypunchassociation ArraypunchassociationRef;
                if (id != null && !(id.toString().equals( "" )))
                {
                    log.debug( "setArraypunchassociationVOs: find by primKey: id=" + id );
                    ArraypunchassociationRef = ArraypunchassociationLH.findByPrimaryKey( id );
                    ArraypunchassociationRef.setDonor( (Donor)context.getEJBLocalObject() );
                }
                else
                {
                    log.debug( "setArraypunchassociationVOs: create new entity." );
                    ArraypunchassociationRef = ArraypunchassociationLH.create( someVO );
                    ArraypunchassociationRef.setDonor( (Donor)context.getEJBLocalObject() );
                }
                col.add( ArraypunchassociationRef );
            }
            setArraypunchassociations( col );
        }
        else
        {
            log.info( "setArraypunchassociationVOs: Arraypunchassociations is NULL" );
            setArraypunchassociations( new ArrayList() );
        }
    }


    /**
     * Single-valued counterpart: null clears the tissue, a VO with a tissueId is found, and one
     * without is created from the VO. Unlike the donor-image and association helpers, it calls no
     * setter on the tissue side.
     */
    public void setTissueVO(TissueVO tissueVO)
                     throws FinderException, NamingException, CreateException, EJBException
    {
        log.debug( "begin setTissue(TissueVO) TissueVO=" + tissueVO );
        if (tissueVO == null)
        {
            log.debug( "setTissue: vo is NULL" );
            setTissue( (Tissue)null );
        }
        else
        {
            Long id = tissueVO.getTissueId();
            TissueLocalHome TissueLH = TissueUtil.getLocalHome();
            Tissue TissueRef;
            if (id != null && !(id.toString().equals( "" )))
            {
                log.debug( "setTissue: find by primKey: id=" + id );
                TissueRef = TissueLH.findByPrimaryKey( id );
            }
            else
            {
                log.debug( "setTissue: create new entity." );
                TissueRef = TissueLH.create( tissueVO );
            }
            setTissue( TissueRef );
        }
    }

    /**
     * Find-or-create by arrayblockId like the other collection helpers, but the blocks are only
     * collected and assigned here; no setter is called on the block side.
     */
    public void setArrayblockVOs(Collection newArrayblocks)
                          throws FinderException, NamingException, CreateException
    {
        log.debug( "setArrayblockVOs: begin" );
        if (newArrayblocks != null)
        {
            log.debug( "begin setArrayblockVOs(Arrayblocks) Arrayblocks.size=" + newArrayblocks.size() );
            Collection col = new ArrayList();
            Iterator iter = newArrayblocks.iterator();
            while (iter.hasNext())
            {
                ArrayblockVO someVO = (ArrayblockVO) ( iter.next() );
                Long id = someVO.getArrayblockId();
                ArrayblockLocalHome ArrayblockLH = ArrayblockUtil.getLocalHome();
                Arrayblock ArrayblockRef;
                if (id != null && !(id.toString().equals( "" )))
                {
                    log.debug( "setArrayblockVOs: find by primKey: id=" + id );
                    ArrayblockRef = ArrayblockLH.findByPrimaryKey( id );
                }
                else
                {
                    log.debug( "setArrayblockVOs: create new entity." );
                    ArrayblockRef = ArrayblockLH.create( someVO );
                }
                col.add( ArrayblockRef );
            }
            setArrayblocks( col );
        }
        else
        {
            log.info( "setArrayblockVOs: Arrayblocks is NULL" );
            setArrayblocks( new ArrayList() );
        }
    }

    /**
     * Links the person entry: null clears it, a VO with a dataId reuses that dictionary entry, and
     * one without creates a new entry through DatadictionaryLocalHome.create(DatadictionaryVO).
     */
    public void setDatadictionaryPersonVO(DatadictionaryVO datadictionaryVO)
                                   throws FinderException, NamingException, CreateException, EJBException
    {
        log.debug( "begin setDatadictionaryPerson(DatadictionaryVO) DatadictionaryVO=" + datadictionaryVO );
        if (datadictionaryVO == null)
        {
            log.debug( "setDatadictionaryPerson: vo is NULL" );
            setDatadictionaryPerson( (Datadictionary)null );
        }
        else
        {
            Long id = datadictionaryVO.getDataId();
            DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
            Datadictionary DatadictionaryPersonRef;
            if (id != null && !(id.toString().equals( "" )))
            {
                log.debug( "setDatadictionaryPerson: find by primKey: id=" + id );
                DatadictionaryPersonRef = DatadictionaryLH.findByPrimaryKey( id );
            }
            else
            {
                log.debug( "setDatadictionaryPerson: create new entity." );
                DatadictionaryPersonRef = DatadictionaryLH.create( datadictionaryVO );
            }
            setDatadictionaryPerson( DatadictionaryPersonRef );
        }
    }

    /**
     * Builds a new DonorVO from donorId, date, userid, barcodeId and corecomment only; no related
     * entity is read, so this call loads no relationship.
     */
    public DonorVO getValueObject()
    {
        DonorVO donorValueObject = new DonorVO( getDonorId(), getDate(), getUserid(), getBarcodeId(), getCorecomment() );

        //TODO: implement the references to other EJBs
        log.debug( "getValueObject: returned DonorVO=" + donorValueObject );
        return donorValueObject;
    }

}
