/*
 * Container-managed entity bean for an array block record: the scalar columns (barcode id, user
 * id, date, CSV file name and bytes, name) are abstract CMP accessors, and the links to punch
 * associations, an array type, sections, a customer data-dictionary entry and donors are abstract
 * relationship accessors. Callers exchange state through ArrayblockVO. ejbCreate copies the
 * scalars and assigns a key, then ejbPostCreate turns the VO's nested VOs into entity references.
 * update repeats both steps on an existing row, and getValueObject copies the scalars back out.
 * Each set...VOs helper finds the VOs that carry an id and creates the rest through the target's
 * local home, using the stored EntityContext for this bean's own local object and key.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.tma.ejb.vos.ArraypunchassociationVO;
import at.ixdavan.genome.tma.ejb.vos.ArraytypeVO;
import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.ejb.vos.DonorVO;
import at.ixdavan.genome.tma.ejb.vos.SectionVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean implementation class for Enterprise Bean: Arrayblock
 */
public abstract class ArrayblockBean implements javax.ejb.EntityBean
{
    /**
     * The logger is keyed to the runtime class, so the container's concrete subclass logs under
     * its own name.
     */
    Log log = LogFactory.getLog( this.getClass() );
    /**
     * setEntityContext sets this and unsetEntityContext clears it; ejbPostCreate and the
     * collection helpers read the key and local object from it, so they only work while a context
     * is attached.
     */
    private EntityContext context;
    /**
     * Abstract CMP accessors that the container implements and persists; arrayblockId holds the
     * primary key.
     */
    public abstract Long getArrayblockId();
    public abstract void setArrayblockId(Long arrayblockId);
    public abstract Long getBarcodeId();
    public abstract void setBarcodeId(Long barcodeId);
    public abstract Long getUserid();
    public abstract void setUserid(Long userid);
    public abstract java.sql.Date getDate();
    public abstract void setDate(java.sql.Date date);
    public abstract String getCsvfilename();
    public abstract void setCsvfilename(String csvfilename);
    public abstract byte[] getCsv();
    public abstract void setCsv(byte[] csv);
    public abstract String getName();
    public abstract void setName(String name);
    /**
     * Container-managed relationship accessors; the collections hold local entity references, not
     * VOs, and the set...VOs helpers below convert VOs into the references these accept.
     */
    public abstract java.util.Collection getArraypunchassociations();
    public abstract void setArraypunchassociations(java.util.Collection Arraypunchassociations);
    public abstract Arraytype getArraytype();
    public abstract void setArraytype(Arraytype Arraytype);
    public abstract java.util.Collection getSections();
    public abstract void setSections(java.util.Collection Sections);
    public abstract Datadictionary getDatadictionaryCustomer();
    public abstract void setDatadictionaryCustomer(Datadictionary CustomerDatadict);
    public abstract java.util.Collection getDonors();
    public abstract void setDonors(java.util.Collection Donors);

    /**
     * Copies the seven CMP fields in constructor order; no relationship is read, so this method
     * puts no nested VOs into the result.
     */
    public ArrayblockVO getValueObject()
    {
        ArrayblockVO result = new ArrayblockVO(
        	this.getArrayblockId(),
        	this.getBarcodeId(),
        	this.getUserid(),
        	this.getDate(),
        	this.getCsvfilename(),
        	this.getCsv(),
        	this.getName());
        log.debug("getValueObject: returned ArrayblockVO="+result);
        return result;
    }

    /**
     * Overwrites every scalar field except the primary key and leaves all relationships as they
     * are; update does the same and also rebuilds the relationships.
     */
    public void updateCMP(ArrayblockVO value) throws FinderException,NamingException,CreateException
    {
        log.debug("updateCMP: begin value="+value);

        log.debug("update:  barcodeId="+value.getBarcodeId());
        this.setBarcodeId(value.getBarcodeId());
        log.debug("update:  userid="+value.getUserid());
        this.setUserid(value.getUserid());
        log.debug("update:  date="+value.getDate());
        this.setDate(value.getDate());
        log.debug("update:  csvfilename="+value.getCsvfilename());
        this.setCsvfilename(value.getCsvfilename());
        log.debug("update:  csv="+value.getCsv());
        this.setCsv(value.getCsv());
        log.debug("update:  name="+value.getName());
        this.setName(value.getName());
    }


    /**
     * Does the same scalar copy as updateCMP, then replaces each relationship from the VO's nested
     * data; a null collection in the VO empties that relationship, and a null array type or
     * customer VO clears that link.
     */
    public void update(ArrayblockVO value) throws FinderException,NamingException,CreateException
    {
        log.debug("update: begin value="+value);

        log.debug("update:  barcodeId="+value.getBarcodeId());
        this.setBarcodeId(value.getBarcodeId());
        log.debug("update:  userid="+value.getUserid());
        this.setUserid(value.getUserid());
        log.debug("update:  date="+value.getDate());
        this.setDate(value.getDate());
        log.debug("update:  csvfilename="+value.getCsvfilename());
        this.setCsvfilename(value.getCsvfilename());
        log.debug("update:  csv="+value.getCsv());
        this.setCsv(value.getCsv());
        log.debug("update:  name="+value.getName());
        this.setName(value.getName());
        // Relationship setters run after the scalars and need this bean's local object from the
        // context, which an entity that already exists has.
        this.setArraypunchassociationVOs(value.getArraypunchassociations());
        this.setArraytypeVO(value.getArraytype());
        this.setSectionVOs(value.getSections());
        this.setDatadictionaryCustomerVO(value.getDatadictionaryCustomer());
        this.setDonorVOs(value.getDonors());
    }

    /**
     * Scalar create path: copies the arguments, then always draws a fresh key from the generator
     * for the name Arrayblock. It returns null as CMP create methods do, and the container takes
     * the key from the arrayblockId field set here.
     */
    public Long ejbCreate(Long barcodeId,Long userid,java.sql.Date date,String csvfilename,byte[] csv,String name)
            throws CreateException
    {
        log.debug("ejbCreate: barcodeId="+barcodeId);
        this.setBarcodeId(barcodeId);
        log.debug("ejbCreate: userid="+userid);
        this.setUserid(userid);
        log.debug("ejbCreate: date="+date);
        this.setDate(date);
        log.debug("ejbCreate: csvfilename="+csvfilename);
        this.setCsvfilename(csvfilename);
        log.debug("ejbCreate: csv="+csv);
        this.setCsv(csv);
        log.debug("ejbCreate: name="+name);
        this.setName(name);
        Long primaryKey = (Long)getPrimaryKey("Arrayblock","java.lang.Long");
        this.setArrayblockId(primaryKey);
        log.debug("ejbCreate: finished successfuly new primaryKey="+primaryKey);
        return null;
    }


    /**
     * Nothing to link on this path, since the arguments carry no relationship data.
     */
    public void ejbPostCreate(Long barcodeId,Long userid,java.sql.Date date,String csvfilename,byte[] csv,String name)
        throws CreateException
    {
    }

    /**
     * VO create path: keeps a key the caller put in the VO and generates one only when that key is
     * null, e.g. a VO with key 42 becomes row 42, while a VO with a null key gets the generator's
     * next value.
     */
    public Long ejbCreate(ArrayblockVO data) throws CreateException
    {
        log.info("ejbCreate(data): begin data="+data);
        log.debug("ejbCreate(data): data.getBarcodeId()="+data.getBarcodeId());
        this.setBarcodeId(data.getBarcodeId());
        log.debug("ejbCreate(data): data.getUserid()="+data.getUserid());
        this.setUserid(data.getUserid());
        log.debug("ejbCreate(data): data.getDate()="+data.getDate());
        this.setDate(data.getDate());
        log.debug("ejbCreate(data): data.getCsvfilename()="+data.getCsvfilename());
        this.setCsvfilename(data.getCsvfilename());
        log.debug("ejbCreate(data): data.getCsv()="+data.getCsv());
        this.setCsv(data.getCsv());
        log.debug("ejbCreate(data): data.getName()="+data.getName());
        this.setName(data.getName());
        Long primaryKey=null;
        if (data.getPrimaryKey() == null)
        {
        	primaryKey = (Long)getPrimaryKey("Arrayblock","java.lang.Long");
        }
        else
        {
        	primaryKey = data.getPrimaryKey();
        }
        this.setArrayblockId(primaryKey);
        log.debug("ejbCreate(data): finished successfuly new primaryKey="+primaryKey);
        return null;
    }

    /**
     * Relationships are set here, not in ejbCreate, because CMP relationship fields may only be
     * assigned once the entity exists; the final key is written back into the VO so the caller's
     * object matches the stored row.
     */
    public void ejbPostCreate(ArrayblockVO data) throws CreateException
    {
        log.debug("ejbPostCreate(data): begin data="+data);
        data.setArrayblockId((Long) context.getPrimaryKey());
        // Naming and finder failures are rethrown as CreateException to fit the create signature;
        // they do not mark the transaction for rollback.
        try
        {
            this.setArraypunchassociationVOs(data.getArraypunchassociations());
            this.setArraytypeVO(data.getArraytype());
            this.setSectionVOs(data.getSections());
            this.setDatadictionaryCustomerVO(data.getDatadictionaryCustomer());
            this.setDonorVOs(data.getDonors());
        }
        catch (NamingException namExc)
        {
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(namExc);
            throw new CreateException(namExc.getMessage());
        }
        catch (FinderException findExc)
        {
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(findExc);
            throw new CreateException(findExc.getMessage());
        }
        catch (EJBException ejbExc)
        {
            log.error("ejbPostCreate(data): EJBException thrown");
            log.error(ejbExc);
            context.setRollbackOnly();
            throw new CreateException(ejbExc.getMessage());
        }
    }
    /**
     * Turns ArraypunchassociationVOs into entity references: a null argument stores an empty list;
     * otherwise each VO with an id is loaded by primary key and each without one is created from
     * the VO. Either way the entity's Arrayblock is set to this bean, and the built list then
     * replaces the relationship. An element that is not an ArraypunchassociationVO fails the cast.
     */
    public void setArraypunchassociationVOs(Collection Arraypunchassociations) throws FinderException,NamingException,CreateException
    {
        log.debug("setArraypunchassociationVOs: begin");
        if (Arraypunchassociations == null)
        {
            log.info("setArraypunchassociationVOs: Arraypunchassociations is NULL");
            this.setArraypunchassociations(new ArrayList());
        }else{
        log.debug("begin setArraypunchassociationVOs(Arraypunchassociations) Arraypunchassociations.size=" + Arraypunchassociations.size());
        Collection col = new ArrayList();
        for (Iterator iter=Arraypunchassociations.iterator(); iter.hasNext();)
        {
            ArraypunchassociationVO someVO = (ArraypunchassociationVO)iter.next();
            Long id = someVO.getApassociationId();
            ArraypunchassociationLocalHome ArraypunchassociationLH = ArraypunchassociationUtil.getLocalHome();
            Arraypunchassociation ArraypunchassociationRef;
            if (id != null && !id.toString().equals(""))
            {
                log.debug("setArraypunchassociationVOs: find by primKey: id=" + id);
                ArraypunchassociationRef = ArraypunchassociationLH.findByPrimaryKey(id);
                // Each child is tied to this block through its own setter as well as through the
                // collection stored below.
                ArraypunchassociationRef.setArrayblock((Arrayblock)this.context.getEJBLocalObject());
            } else {
                log.debug("setArraypunchassociationVOs: create new entity.");
                ArraypunchassociationRef = ArraypunchassociationLH.create(someVO);
                ArraypunchassociationRef.setArrayblock((Arrayblock)this.context.getEJBLocalObject());
            }

            col.add(ArraypunchassociationRef);
        }
        this.setArraypunchassociations(col);
    }
    }

    /**
     * Single-valued link: a null VO clears it, a VO with an id selects the existing array type,
     * and one without an id creates a new one from the VO; nothing is set on the array type
     * itself.
     */
    public void setArraytypeVO(ArraytypeVO arraytypeVO) throws FinderException,NamingException,CreateException,EJBException
    {
        log.debug("begin setArraytype(ArraytypeVO) ArraytypeVO=" + arraytypeVO);
        if (arraytypeVO == null)
        {
            log.debug("setArraytype: vo is NULL");
            this.setArraytype((Arraytype)null);
        }
        else
        {
            Long id = arraytypeVO.getArraytypeId();
            ArraytypeLocalHome ArraytypeLH = ArraytypeUtil.getLocalHome();
            Arraytype ArraytypeRef;
            if (id != null && !id.toString().equals(""))
            {
                log.debug("setArraytype: find by primKey: id=" + id);
                ArraytypeRef = ArraytypeLH.findByPrimaryKey(id);
            }
            else
            {
                log.debug("setArraytype: create new entity.");
                ArraytypeRef = ArraytypeLH.create(arraytypeVO);
            }
            this.setArraytype(ArraytypeRef);
        }
    }

    /**
     * Find-or-create for sections, with each one linked back to this block. E.g. a SectionVO with
     * id 7 plus one with a null id store two references: section 7 as found and a newly created
     * section.
     */
    public void setSectionVOs(Collection Sections) throws FinderException,NamingException,CreateException
    {
        log.debug("setSectionVOs: begin");
        if (Sections == null)
        {
            log.info("setSectionVOs: Sections is NULL");
            this.setSections(new ArrayList());
        }else{
        log.debug("begin setSectionVOs(Sections) Sections.size=" + Sections.size());
        Collection col = new ArrayList();
        for (Iterator iter=Sections.iterator(); iter.hasNext();)
        {
            SectionVO someVO = (SectionVO)iter.next();
            Long id = someVO.getSectionId();
            SectionLocalHome SectionLH = SectionUtil.getLocalHome();
            Section SectionRef;
            if (id != null && !id.toString().equals(""))
            {
                log.debug("setSectionVOs: find by primKey: id=" + id);
                SectionRef = SectionLH.findByPrimaryKey(id);
                SectionRef.setArrayblock((Arrayblock)this.context.getEJBLocalObject());
            } else {
                log.debug("setSectionVOs: create new entity.");
                SectionRef = SectionLH.create(someVO);
                SectionRef.setArrayblock((Arrayblock)this.context.getEJBLocalObject());
            }

            col.add(SectionRef);
        }
        this.setSections(col);
    }
    }

    /**
     * Find-or-create for the customer data-dictionary entry, keyed by the VO's dataId; a null VO
     * clears the link.
     */
    public void setDatadictionaryCustomerVO(DatadictionaryVO datadictionaryVO) throws FinderException,NamingException,CreateException,EJBException
    {
        log.debug("begin setDatadictionaryCustomer(DatadictionaryVO) DatadictionaryVO=" + datadictionaryVO);
        if (datadictionaryVO == null)
        {
            log.debug("setDatadictionaryCustomer: vo is NULL");
            this.setDatadictionaryCustomer((Datadictionary)null);
        }
        else
        {
            Long id = datadictionaryVO.getDataId();
            DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
            Datadictionary DatadictionaryCustomerRef;
            if (id != null && !id.toString().equals(""))
            {
                log.debug("setDatadictionaryCustomer: find by primKey: id=" + id);
                DatadictionaryCustomerRef = DatadictionaryLH.findByPrimaryKey(id);
            }
            else
            {
                log.debug("setDatadictionaryCustomer: create new entity.");
                DatadictionaryCustomerRef = DatadictionaryLH.create(datadictionaryVO);
            }
            this.setDatadictionaryCustomer(DatadictionaryCustomerRef);
        }
    }

    /**
     * Find-or-create for donors; unlike punch associations and sections, no donor gets a back
     * reference to this block, and only the collection is replaced.
     */
    public void setDonorVOs(Collection Donors) throws FinderException,NamingException,CreateException
    {
        log.debug("setDonorVOs: begin");
        if (Donors == null)
        {
            log.info("setDonorVOs: Donors is NULL");
            this.setDonors(new ArrayList());
        }else{
        log.debug("begin setDonorVOs(Donors) Donors.size=" + Donors.size());
        Collection col = new ArrayList();
        for (Iterator iter=Donors.iterator(); iter.hasNext();)
        {
            DonorVO someVO = (DonorVO)iter.next();
            Long id = someVO.getDonorId();
            DonorLocalHome DonorLH = DonorUtil.getLocalHome();
            Donor DonorRef;
            if (id != null && !id.toString().equals(""))
            {
                log.debug("setDonorVOs: find by primKey: id=" + id);
                DonorRef = DonorLH.findByPrimaryKey(id);
            } else {
                log.debug("setDonorVOs: create new entity.");
                DonorRef = DonorLH.create(someVO);
            }

            col.add(DonorRef);
        }
        this.setDonors(col);
    }
    }

    /**
     * Get the primary key for the specific class and type.
     * @return object which is the primary key.
     */
    private Object getPrimaryKey(String className, String type)
    {
        // Only the Long type, matched ignoring case, is handled: the named generator is asked for
        // the next key for className. Any other type prints a message and returns the bare Object
        // created here.
        Object primaryKey = new Object();
        if (type.equalsIgnoreCase("java.lang.Long"))
        {
        	primaryKey = DummyPKGeneratorFactory.getPKGenerator
				   ( "THESERVERSIDEGUID" ).getPrimaryKey(className);
        }
        else
        {
            System.out.println("This Type of PKGenerator must be implemented");
        }

        return primaryKey;
    }
    /**
     * The container calls this before it uses the bean; ejbPostCreate and the relationship helpers
     * rely on the stored context.
     */
    public void setEntityContext(EntityContext ctx)
    {
        this.context = ctx;
    }

    public void unsetEntityContext()
    {
        this.context = null;
    }
}
