/*
 * Abstract container-managed entity bean for a staining record: the container supplies the
 * abstract getters and setters, and the concrete methods map a StainingVO onto them. Creation runs
 * in two steps. ejbCreate fills the plain fields and a primary key, then ejbPostCreate, once the
 * entity has an identity, links section images, antigen, antibody and colour dictionary entry.
 * update repeats both steps on a live entity, updateCMP repeats only the plain fields, and
 * getValueObject copies the plain fields back out. The entity context stored by setEntityContext
 * is what post-create and the section-image linking rely on.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.AntibodyVO;
import at.ixdavan.genome.tma.ejb.vos.AntigenVO;
import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;
import at.ixdavan.genome.tma.ejb.vos.StainingVO;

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
 * Declared abstract because persistent and relationship fields exist only as abstract accessors,
 * which the container implements in a generated subclass.
 */
public abstract class StainingBean implements EntityBean
{
    /**
     * Named after the runtime class, so log output carries the concrete subclass name rather than
     * this one.
     */
    Log log = LogFactory.getLog(this.getClass());
    /**
     * Set by the container through setEntityContext and cleared in unsetEntityContext; read in
     * ejbPostCreate and setSectionimageVOs for the bean's key and local object.
     */
    private EntityContext context;

    public abstract void ejbActivate()
        throws EJBException, RemoteException;

    /**
     * Copies only the plain fields; relations wait for ejbPostCreate because CMP relationship
     * fields may not be set during ejbCreate. data is dereferenced at once, so it must not be
     * null.
     */
    public Long ejbCreate(StainingVO data)
        throws CreateException
    {
        log.info("ejbCreate(data): begin data=" + data);
        // store the value object in the EJB.
        log.debug("ejbCreate(data): data.getUserid()=" + data.getUserid());
        setUserid(data.getUserid());
        log.debug("ejbCreate(data): data.getStainingname()=" +
            data.getStainingname());
        setStainingname(data.getStainingname());
        log.debug("ejbCreate(data): data.getComment()=" + data.getComment());
        setComment(data.getComment());
        log.debug("ejbCreate(data): data.getDate()=" + data.getDate());
        setDate(data.getDate());
        log.debug("ejbCreate(data): data.getStainingprotocol()=" +
            data.getStainingprotocol());
        setStainingprotocol(data.getStainingprotocol());
        log.debug("ejbCreate(data): data.getProtocolfilename()=" +
            data.getProtocolfilename());
        setProtocolfilename(data.getProtocolfilename());

        Long primaryKey;
        
        // A key already in the VO is kept, e.g. a VO carrying 42 creates entity 42; otherwise a
        // new key comes from the generator.
        if(data.getPrimaryKey()==null)
        {        
       	  primaryKey = (Long) this.getPrimaryKey("Staining",
                "java.lang.Long");
        } else
        {
        	primaryKey = data.getPrimaryKey();
        }

        setStainingId(primaryKey);

        log.debug("ejbCreate(data): finished successfuly new primaryKey=" +
            primaryKey);

        // Returning null is the CMP convention: the container takes the key from the stainingId
        // field set just above.
        return null;
    }

    /**
     * Field-by-field variant: it always generates a new key and sets no relations, so the staining
     * starts with no images, antigen, antibody or colour.
     */
    public Long ejbCreate(Long userid, String stainingname, String comment,
        Date date, byte[] stainingprotocol, String protocolfilename)
        throws CreateException
    {
        // store the value object in the EJB.
        log.debug("ejbCreate: userid=" + userid);
        setUserid(userid);
        log.debug("ejbCreate: stainingname=" + stainingname);
        setStainingname(stainingname);
        log.debug("ejbCreate: comment=" + comment);
        setComment(comment);
        log.debug("ejbCreate: date=" + date);
        setDate(date);
        log.debug("ejbCreate: stainingprotocol=" + stainingprotocol);
        setStainingprotocol(stainingprotocol);
        log.debug("ejbCreate: protocolfilename=" + protocolfilename);
        setProtocolfilename(protocolfilename);

        Long primaryKey =  (Long) this.getPrimaryKey("Staining",
                "java.lang.Long");

        setStainingId(primaryKey);

        log.debug("ejbCreate: finished successfuly new primaryKey=" +
            primaryKey);

        return null;
    }

    public abstract void ejbLoad()
        throws EJBException, RemoteException;

    public abstract void ejbPassivate()
        throws EJBException, RemoteException;

    /**
     * Runs after ejbCreate(StainingVO) in the same transaction, when context.getPrimaryKey and
     * getEJBLocalObject are usable. Writing the key into the VO passed in lets the caller read the
     * assigned id.
     */
    public void ejbPostCreate(StainingVO data)
        throws CreateException
    {
        // store the value object in the EJB.
        log.debug("ejbPostCreate(data): begin data=" + data);
        data.setStainingId((Long) context.getPrimaryKey());
        // Links section images first, then antigen, antibody and colour entry, each by finding an
        // existing entity by id or creating one from its VO. A CreateException from any link
        // passes straight out, since this method declares it.
        try
        {
            //-- connect  Sectionimage
            setSectionimageVOs(data.getSectionimages());
            //-- connect  Antigen
            setAntigenVO(data.getAntigen());
            //-- connect  Antibody
            setAntibodyVO(data.getAntibody());
            //-- connect  Datadictionary
            setDatadictionaryColorVO(data.getDatadictionaryColor());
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
            // Only this path marks the transaction for rollback, so links already made are not
            // committed; the naming and finder paths just convert to CreateException.
            context.setRollbackOnly();
            throw new CreateException(ejbExc.getMessage());
        }
    }

    /**
     * Nothing to link: the field-based create carries no related entities.
     */
    public void ejbPostCreate(Long userid, String stainingname, String comment,
        Date date, byte[] stainingprotocol, String protocolfilename)
        throws CreateException
    {
    }

    public abstract void ejbRemove()
        throws RemoveException, EJBException, RemoteException;

    public abstract void ejbStore()
        throws EJBException, RemoteException;

    public abstract Antibody getAntibody();

    public abstract Antigen getAntigen();

    public abstract String getComment();

    public abstract Datadictionary getDatadictionaryColor();

    public abstract Date getDate();
    
    /**
     * For type "java.lang.Long", with case ignored, the generator the factory returns for a fixed
     * name yields the next key for the given class name, here "Staining". Any other type only
     * prints a message and returns a plain Object, so both callers pass the Long type.
     */
    private Object getPrimaryKey(String className, String type) {
		Object primaryKey = new Object();
		if (type.equalsIgnoreCase("java.lang.Long")) {
			primaryKey = DummyPKGeneratorFactory.getPKGenerator(
		            "THESERVERSIDEGUID").getPrimaryKey(className);
		} else {
			System.out
					.println("This Type of PKGenerator must be implemented");
		}
		return primaryKey;
	}

    public abstract String getProtocolfilename();

    public abstract Collection getSectionimages();

    public abstract Long getStainingId();

    public abstract String getStainingname();

    public abstract byte[] getStainingprotocol();

    public abstract Long getUserid();

    /**
     * The constructor receives only the seven plain fields, so section images, antigen, antibody
     * and colour are not filled in here.
     */
    public StainingVO getValueObject()
    {
        StainingVO result = new StainingVO(getStainingId(), getUserid(),
                getStainingname(), getComment(), getDate(),
                getStainingprotocol(), getProtocolfilename());
        log.debug("getValueObject: returned StainingVO=" + result);

        return result;
    }

    public abstract void setAntibody(Antibody antibody);

    /**
     * A null VO clears the antibody link. A VO with an id links the existing Antibody with that
     * key, and the finder's exception propagates if none exists. A VO without an id creates a new
     * Antibody from it.
     */
    public void setAntibodyVO(AntibodyVO AntibodyVO1)
        throws FinderException, NamingException, CreateException, EJBException
    {
        log.debug("begin setAntibody(AntibodyVO) AntibodyVO=" + AntibodyVO1);

        if (AntibodyVO1 == null)
        {
            log.debug("setAntibody: vo is NULL");
            setAntibody((Antibody) null);
        }
        else
        {
            Long id = AntibodyVO1.getAntibodyId();
            AntibodyLocalHome AntibodyLH = AntibodyUtil.getLocalHome();
            Antibody AntibodyRef;

            if ((id != null) && (!id.toString().equals("")))
            {
                log.debug("setAntibody: find by primKey: id=" + id);
                AntibodyRef = AntibodyLH.findByPrimaryKey(id);
            }
            else
            {
                log.debug("setAntibody: create new entity.");
                AntibodyRef = AntibodyLH.create(AntibodyVO1);
            }

            setAntibody(AntibodyRef);
        }
    }

    public abstract void setAntigen(Antigen antigen);

    /**
     * Same find-or-create rule as setAntibodyVO, applied to the antigen link through AntigenUtil's
     * local home.
     */
    public void setAntigenVO(AntigenVO AntigenVO1)
        throws FinderException, NamingException, CreateException, EJBException
    {
        log.debug("begin setAntigen(AntigenVO) AntigenVO=" + AntigenVO1);

        if (AntigenVO1 == null)
        {
            log.debug("setAntigen: vo is NULL");
            setAntigen((Antigen) null);
        }
        else
        {
            Long id = AntigenVO1.getAntigenId();
            AntigenLocalHome AntigenLH = AntigenUtil.getLocalHome();
            Antigen AntigenRef;

            if ((id != null) && (!id.toString().equals("")))
            {
                log.debug("setAntigen: find by primKey: id=" + id);
                AntigenRef = AntigenLH.findByPrimaryKey(id);
            }
            else
            {
                log.debug("setAntigen: create new entity.");
                AntigenRef = AntigenLH.create(AntigenVO1);
            }

            setAntigen(AntigenRef);
        }
    }

    public abstract void setComment(String comment);

    public abstract void setDatadictionaryColor(
        Datadictionary datadictionaryColor);

    /**
     * Same find-or-create rule for the colour entry, keyed by the VO's dataId; a null VO removes
     * the colour.
     */
    public void setDatadictionaryColorVO(DatadictionaryVO DatadictionaryVO1)
        throws FinderException, NamingException, CreateException, EJBException
    {
        log.debug("begin setDatadictionaryColor(DatadictionaryVO) DatadictionaryVO=" +
            DatadictionaryVO1);

        if (DatadictionaryVO1 == null)
        {
            log.debug("setDatadictionaryColor: vo is NULL");
            setDatadictionaryColor((Datadictionary) null);
        }
        else
        {
            Long id = DatadictionaryVO1.getDataId();
            DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
            Datadictionary DatadictionaryColorRef;

            if ((id != null) && (!id.toString().equals("")))
            {
                log.debug("setDatadictionaryColor: find by primKey: id=" + id);
                DatadictionaryColorRef = DatadictionaryLH.findByPrimaryKey(id);
            }
            else
            {
                log.debug("setDatadictionaryColor: create new entity.");
                DatadictionaryColorRef = DatadictionaryLH.create(DatadictionaryVO1);
            }

            setDatadictionaryColor(DatadictionaryColorRef);
        }
    }

    public abstract void setDate(Date date);

    public void setEntityContext(EntityContext ctx)
    {
        context = ctx;
    }
    
    public abstract void setProtocolfilename(String protocolfilename);

    /**
     * Rebuilds the whole section-image relation from the VOs. Each VO with an id is found, each
     * without one is created, and every resulting image gets this bean's local object as its
     * staining. For VOs with ids 5 and null, the new relation holds image 5 and one new image.
     * Null input empties the relation rather than leaving it unchanged. Because it reads
     * getEJBLocalObject, it can only run once the entity exists.
     */
    public void setSectionimageVOs(Collection Sectionimages)
        throws FinderException, NamingException, CreateException
    {
        log.debug("setSectionimageVOs: begin");

        if (Sectionimages != null)
        {
            log.debug("begin setSectionimageVOs(Sectionimages) Sectionimages.size=" +
                Sectionimages.size());

            Collection col = new ArrayList();

            for (Iterator iter = Sectionimages.iterator(); iter.hasNext();)
            {
                SectionimageVO someVO = (SectionimageVO) iter.next();

                Long id = someVO.getSectionimageId();
                SectionimageLocalHome SectionimageLH = SectionimageUtil.getLocalHome();
                Sectionimage SectionimageRef;

                if ((id != null) && (!id.toString().equals("")))
                {
                    log.debug("setSectionimageVOs: find by primKey: id=" + id);
                    SectionimageRef = SectionimageLH.findByPrimaryKey(id);
                    SectionimageRef.setStaining((Staining) context.getEJBLocalObject());
                }
                else
                {
                    log.debug("setSectionimageVOs: create new entity.");
                    SectionimageRef = SectionimageLH.create(someVO);
                    SectionimageRef.setStaining((Staining) context.getEJBLocalObject());
                }
                col.add(SectionimageRef);
            }

            // Assigning the new collection replaces the relation's contents, so images absent from
            // the VO list are no longer linked to this staining.
            this.setSectionimages(col);
        }
        else
        {
            log.info("setSectionimageVOs: Sectionimages is NULL");

            setSectionimages(new ArrayList());
        }
    }

    public abstract void setSectionimages(Collection sectionimages);

    public abstract void setStainingId(Long stainingId);

    public abstract void setStainingname(String stainingname);

    public abstract void setStainingprotocol(byte[] stainingprotocol);

    public abstract void setUserid(Long userid);

    public void unsetEntityContext()
    {
        context = null;
    }

    /**
     * Overwrites every plain field, then rebuilds all four relations from the VO. A null antigen,
     * antibody or colour in the VO therefore unlinks it, and null section images empties that
     * list.
     */
    public void update(StainingVO value)
        throws FinderException, NamingException, CreateException
    {
        log.debug("update: begin value=" + value);
        log.debug("update:  userid=" + value.getUserid());
        setUserid(value.getUserid());
        log.debug("update:  stainingname=" + value.getStainingname());
        setStainingname(value.getStainingname());
        log.debug("update:  comment=" + value.getComment());
        setComment(value.getComment());
        log.debug("update:  date=" + value.getDate());
        setDate(value.getDate());
        log.debug("update:  stainingprotocol=" + value.getStainingprotocol());
        setStainingprotocol(value.getStainingprotocol());
        log.debug("update:  protocolfilename=" + value.getProtocolfilename());
        setProtocolfilename(value.getProtocolfilename());
        //-- set VO collection for SectionimageVO
        setSectionimageVOs(value.getSectionimages());
        //-- set VO reference for AntigenVO
        setAntigenVO(value.getAntigen());
        //-- set VO reference for AntibodyVO
        setAntibodyVO(value.getAntibody());
        //-- set VO reference for DatadictionaryVO
        setDatadictionaryColorVO(value.getDatadictionaryColor());
    }

    /**
     * Plain-field update only: relations stay as they are, whatever the VO holds.
     */
    public void updateCMP(StainingVO value)
        throws FinderException, NamingException, CreateException
    {
        log.debug("updateCMP: begin value=" + value);

        log.debug("update:  userid=" + value.getUserid());
        setUserid(value.getUserid());
        log.debug("update:  stainingname=" + value.getStainingname());
        setStainingname(value.getStainingname());
        log.debug("update:  comment=" + value.getComment());
        setComment(value.getComment());
        log.debug("update:  date=" + value.getDate());
        setDate(value.getDate());
        log.debug("update:  stainingprotocol=" + value.getStainingprotocol());
        setStainingprotocol(value.getStainingprotocol());
        log.debug("update:  protocolfilename=" + value.getProtocolfilename());
        setProtocolfilename(value.getProtocolfilename());
    }
}
