package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.ejb.vos.PunchimageVO;
import at.ixdavan.genome.tma.ejb.vos.SectionVO;
import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;
import at.ixdavan.genome.tma.ejb.vos.SmallimageVO;
import at.ixdavan.genome.tma.ejb.vos.StainingVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Represents a picture of a Section. The picture itself is stored in a
 * database BLOB. 
 */
public abstract class SectionimageBean implements EntityBean
{
   /**
    * One logger per runtime class, so the container's concrete subclass logs under its own name.
    */
   Log log = LogFactory.getLog(this.getClass());
     
   private javax.ejb.EntityContext _context;
    
    /**
     * The Picture itself is stored in this BLOB.
     */
    public abstract byte[] getImage();
    /**
     * The Picture itself is stored in this BLOB.
     */
    public abstract void setImage(byte[] image);
    /**
     * The name of the Picture.
     */
    public abstract String getImagename();
    /**
     * The name of the Picture.
     */
    public abstract void setImagename(String imagename);
    /**
     * Hint what to see in the Picture.
     */
    public abstract String getDescription();
    /**
     * Hint what to see in the Picture.
     */
    public abstract void setDescription(String description);
    /**
     * true=1=normal stripe-magnification with Grid.
     */
    public abstract Integer getGridded();
    /**
     * true=1=normal stripe-magnification with Grid.
     */
    public abstract void setGridded(Integer gridded);
    /**
     * Every Sectionimage belongs to only one Staining.
     */
    public abstract Staining getStaining();
    /**
     * Every Sectionimage belongs to only one Staining.
     */
    public abstract void setStaining(Staining staining);
    /**
     * Every Sectionimage belongs to only one Section.
     */
    public abstract Section getSection();
    /**
     * Every Sectionimage belongs to only one Section.
     */
    public abstract void setSection(Section section);
    /**
     * A Sectionimage contains zero to many relations to Punchimages, which are
     * a part of the Picture.
     */
    public abstract Collection getPunchimages();
    /**
     * A Sectionimage contains zero to many relations to Punchimages, which are
     * a part of the Picture.
     */
    public abstract void setPunchimages(Collection punchimages);
    /**
     * Optional reference to the used Deyingmethod-Datadictionary for this Picture.
     */
    public abstract Datadictionary getDatadictionaryDeyingmethod();
    /**
     * Optional reference to the used Deyingmethod-Datadictionary for this Picture.
     */
    public abstract void setDatadictionaryDeyingmethod(Datadictionary datadictionaryDeyingmethod);
    /**
     * Optional reference to the captured_by-Datadictionary for this Picture.
     */
    public abstract Datadictionary getDatadictionaryCapturedBy();
    /**
     * Optional reference to the captured_by-Datadictionary for this Picture.
     */
    public abstract void setDatadictionaryCapturedBy(Datadictionary datadictionaryCapturedBy);
    /**
     * A Sectionimage can be related to a smaller version of this Sectionimage.
     */
    public abstract Smallimage getSmallimage();
    /**
     * A Sectionimage can be related to a smaller version of this Sectionimage.
     */
    public abstract void setSmallimage(Smallimage smallimage);
    /**
     * getter of the primary key
     */
    public abstract java.lang.Long getSectionimageId();
    /**
     * setter of the primary key
     */
    public abstract void setSectionimageId( java.lang.Long newSectionimageId);
    
 
 

    /**
     * getValueObject creates a new SectionimageVO containing all attributes
     * of this BMP Sectionimage.
     * 
     * @return SectionimageVO with attributes of this BMP
     * @see SectionimageVO
     */
    public SectionimageVO getValueObject()
    {
        // Only the plain attributes go into the value object. Staining, section, punch images,
        // dictionary entries and small image are not filled in here.
        SectionimageVO vo= new SectionimageVO(
                    getSectionimageId(),
                    getImage(),
                    getImagename(),
                    getDescription(),
                    getGridded());
        log.debug("getValueObject: returned SectionimageVO="+vo);
        return vo;
    }
    /**
     * method for BMP use (!) - The BMP will be changed ONLY without setting the
     * related objects. For this purpose, the 'update' method must be used.
     * 
     * @param sectionimageVO SectionimageVO containing the new attributes which
     * should be set on this BMP. The Primary Key will be ignored.
     * @see Sectionimage#update
     */
     public void updateCMP(SectionimageVO sectionimageVO)
        throws FinderException, NamingException, CreateException
    {
        // Every attribute is overwritten, null included. The primary key and all relations stay as
        // they are.
        log.debug("updateCMP: begin value="+sectionimageVO);
        log.debug("update:  image="+ sectionimageVO.getImage());
        setImage(sectionimageVO.getImage());
        log.debug("update:  imagename="+ sectionimageVO.getImagename());
        setImagename(sectionimageVO.getImagename());
        log.debug("update:  description="+ sectionimageVO.getDescription());
        setDescription(sectionimageVO.getDescription());
        log.debug("update:  gridded="+ sectionimageVO.getGridded());
        setGridded(sectionimageVO.getGridded());
    }
    /**
     * method for BMP use (!) - The BMP will be changed AND the related objects
     * will be updated too! If only the BMP should be updated, the 'updateCMP'
     * method can be used.
     * 
     * @param sectionimageVO SectionimageVO containing the new attributes which
     * should be set on this BMP. The Primary Key will be ignored.
     * @see Sectionimage#updateCMP
     */
     public void update(SectionimageVO sectionimageVO)
        throws FinderException, NamingException, CreateException
    {
        // The attributes are copied as in updateCMP. Then every relation is rewritten from the
        // value object, so a null relation in it clears that link.
        log.debug("update: begin value="+sectionimageVO);
        log.debug("update:  image="+ sectionimageVO.getImage());
        setImage(sectionimageVO.getImage());
        log.debug("update:  imagename="+ sectionimageVO.getImagename());
        setImagename(sectionimageVO.getImagename());
        log.debug("update:  description="+ sectionimageVO.getDescription());
        setDescription(sectionimageVO.getDescription());
        log.debug("update:  gridded="+ sectionimageVO.getGridded());
        setGridded(sectionimageVO.getGridded());
        //link set persistence
        setStainingVO(sectionimageVO.getStaining());
        setSectionVO(sectionimageVO.getSection());
        // Replaces the whole punch image collection with the one given in the value object.
        setPunchimageVOs(sectionimageVO.getPunchimages());
        setDatadictionaryDeyingmethodVO(sectionimageVO.getDatadictionaryDeyingmethod());
        setDatadictionaryCapturedByVO(sectionimageVO.getDatadictionaryCapturedBy());
        setSmallimageVO(sectionimageVO.getSmallimage());
    }


    //------------------ EJB default methods ------------------------
    
    
    /** ejbCreate
     * @param image Sectionimage value: image
     * @param imagename Sectionimage value: imagename
     * @param description Sectionimage value: description
     * @param gridded Sectionimage value: gridded
     * @return null; the container uses the primary key set on the bean.
     */
    public java.lang.Long ejbCreate(byte[] image, String imagename, String description, Integer gridded)
		throws CreateException
    {
        log.debug("ejbCreate: image="+image);
        setImage(image);
        log.debug("ejbCreate: imagename="+imagename);
        setImagename(imagename);
        log.debug("ejbCreate: description="+description);
        setDescription(description);
        log.debug("ejbCreate: gridded="+gridded);
        setGridded(gridded);
        
        // The key comes from the generator, keyed by the entity name. Returning null is the CMP
        // form; the container reads the key from the field set next.
        java.lang.Long primaryKey = (java.lang.Long) getPrimaryKey("Sectionimage", "java.lang.Long");

        setSectionimageId(primaryKey);
        log.debug("ejbCreate: finished successfuly new primaryKey="+primaryKey);
        return null;
    }  
    
    /**
     * ejbPostCreate
     * @see Sectionimage#ejbCreate
     */
    public void ejbPostCreate(byte[] image, String imagename, String description, Integer gridded)
        throws CreateException { }
    
    /** ejbCreate
     * @param data SectionimageVO data for new BMP
     * @see SectionimageVO
     * @see Sectionimage#ejbPostCreate
     * @return null; the container uses the primary key set on the bean.
     */
    public java.lang.Long ejbCreate(SectionimageVO data)
		throws CreateException
    {
        log.info("ejbCreate(data): begin data="+data);
        log.debug("ejbCreate(data): data.getImage()="+data.getImage());
        setImage(data.getImage());
        log.debug("ejbCreate(data): data.getImagename()="+data.getImagename());
        setImagename(data.getImagename());
        log.debug("ejbCreate(data): data.getDescription()="+data.getDescription());
        setDescription(data.getDescription());
        log.debug("ejbCreate(data): data.getGridded()="+data.getGridded());
        setGridded(data.getGridded());
        java.lang.Long primaryKey = null;
        // A key already present in the value object is kept, so callers can choose the id. Only a
        // missing key is generated.
        if (data.getPrimaryKey() == null) {
        	primaryKey = (java.lang.Long) getPrimaryKey("Sectionimage", "java.lang.Long");
        } else {
            primaryKey = (java.lang.Long) data.getPrimaryKey();
        }
        setSectionimageId(primaryKey);
        log.debug("ejbCreate(data): finished successfuly new primaryKey="+primaryKey);
        return null;
    } 
    
    /**
     * ejbPostCreate
     * @param data SectionimageVO data for new BMP
     * @see Sectionimage#ejbCreate(SectionimageVO)
     * @see SectionimageVO
     */
    public void ejbPostCreate(SectionimageVO data)
        throws CreateException
    {
	// Relations are set here and not in ejbCreate. Under EJB 2.x, relationship fields and
	// getEJBLocalObject may only be used once the entity exists.
	log.debug("ejbPostCreate(data): begin data="+data);
        // Writes the assigned key back into the caller's value object, so the caller sees the new
        // id after create.
        data.setSectionimageId((java.lang.Long)_context.getPrimaryKey());
	try {

	    //set relations
	    setStainingVO(data.getStaining());
	    setSectionVO(data.getSection());
	    setPunchimageVOs(data.getPunchimages());
	    setDatadictionaryDeyingmethodVO(data.getDatadictionaryDeyingmethod());
	    setDatadictionaryCapturedByVO(data.getDatadictionaryCapturedBy());
	    setSmallimageVO(data.getSmallimage());

 	} catch (NamingException namExc) {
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
 	    _context.setRollbackOnly();
 	    throw new CreateException(ejbExc.getMessage());
 	}
    }
    
    //------------------ Link Handling -----------------------------
    
    /**
     * @param stainingVO StainingVO containing the new values or null, if a new BMP has to
     * be created.
     * @see StainingVO
     */
    public void setStainingVO(StainingVO stainingVO)
        throws FinderException, NamingException, CreateException,
               EJBException
    {
	log.debug("begin setStaining(StainingVO) StainingVO="+stainingVO);
        // A null value object clears the link. A value object with an id links an existing
        // Staining, and findByPrimaryKey throws FinderException if none exists. A value object
        // without an id creates a new Staining from it.
        if (stainingVO == null) {
          log.debug("setStaining: vo is NULL");
          setStaining(null);
        } else {
            Long id = stainingVO.getStainingId();

            StainingLocalHome StainingLH = StainingUtil.getLocalHome();
            Staining StainingRef = null;

            // Values in the value object are not applied to an existing Staining; only the link is
            // set.
            if (id != null && !id.toString().equals(""))
            {
            	log.debug("setStaining: find by primKey: id="+id);
                StainingRef = (Staining)StainingLH.findByPrimaryKey(id);
            }
            else
            {
                log.debug("setStaining: create new entity.");
                StainingRef = (Staining)StainingLH.create(stainingVO);
            }
            setStaining(StainingRef);
        }
    }
    
    /**
     * @param sectionVO SectionVO containing the new values or null, if a new BMP has to
     * be created.
     * @see SectionVO
     */
    public void setSectionVO(SectionVO sectionVO)
        throws FinderException, NamingException, CreateException,
               EJBException
    {
	log.debug("begin setSection(SectionVO) SectionVO="+sectionVO);
        // Same rule as for Staining: null clears the link, an id looks up, no id creates.
        if (sectionVO == null) {
          log.debug("setSection: vo is NULL");
          setSection(null);
        } else {
            Long id = sectionVO.getSectionId();

            SectionLocalHome SectionLH = SectionUtil.getLocalHome();
            Section SectionRef = null;

            if (id != null && !id.toString().equals(""))
            {
            	log.debug("setSection: find by primKey: id="+id);
                SectionRef = (Section)SectionLH.findByPrimaryKey(id);
            }
            else
            {
                log.debug("setSection: create new entity.");
                SectionRef = (Section)SectionLH.create(sectionVO);
            }
            setSection(SectionRef);
        }
    }
    
    /**
     * @param punchimages PunchimageVOs containing the new values or 0 entries, if a new
     * BMPs have to be created.
     * @see PunchimageVO
     */
    public void setPunchimageVOs(Collection punchimages)
        throws FinderException, NamingException, CreateException
    {
	log.debug("setPunchimageVOs: begin");
        // A null collection clears the relation. An empty collection leaves the sectionimage
        // with no punch images.
        if (punchimages == null) {
          log.info("setPunchimageVOs: Punchimages is NULL");
          setPunchimages(new ArrayList());
        } else {

        	log.debug("begin setPunchimageVOs(Punchimages) Punchimages.size="+punchimages.size());

            Collection col = new ArrayList();

          Iterator iter = punchimages.iterator();

          while (iter.hasNext()) {
              // Every element must be a PunchimageVO; anything else fails the cast.
              PunchimageVO someVO = (PunchimageVO)iter.next();

              Long id  = someVO.getPunchimageId();

              PunchimageLocalHome PunchimageLH = PunchimageUtil.getLocalHome();
              Punchimage PunchimageRef = null;

              // An existing punch image is looked up by id, and other values in its value object
              // are ignored. A punch image without an id is created from its value object.
              if (id != null && !id.toString().equals(""))
              {
              	log.debug("setPunchimageVOs: find by primKey: id="+id);
                PunchimageRef = (Punchimage)PunchimageLH.findByPrimaryKey(id);
                // Points the punch image back at this bean's local object. This needs the entity
                // to exist, so it works only from ejbPostCreate or later.
                PunchimageRef.setSectionimage((Sectionimage)_context.getEJBLocalObject());
              }
              else
              {
                log.debug("setPunchimageVOs: create new entity.");
                PunchimageRef = (Punchimage)PunchimageLH.create(someVO);
                PunchimageRef.setSectionimage((Sectionimage)_context.getEJBLocalObject());
              }
              col.add(PunchimageRef);
        }
        // Punch images missing from the given collection are no longer related to this
        // sectionimage.
        setPunchimages(col);
        }
    }
    
    /**
     * @param datadictionaryVO DatadictionaryVO containing the new values or null, if a new BMP has to
     * be created.
     * @see DatadictionaryVO
     */
    public void setDatadictionaryDeyingmethodVO(DatadictionaryVO datadictionaryVO)
        throws FinderException, NamingException, CreateException,
               EJBException
    {
	log.debug("begin setDatadictionaryDeyingmethod(DatadictionaryVO) DatadictionaryVO="+datadictionaryVO);
        // Same rule for the dyeing method entry: null clears, an id looks up, no id creates a new
        // dictionary entry.
        if (datadictionaryVO == null) {
          log.debug("setDatadictionaryDeyingmethod: vo is NULL");
          setDatadictionaryDeyingmethod(null);
        } else {
            Long id = datadictionaryVO.getDataId();

            DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
            Datadictionary DatadictionaryDeyingmethodRef = null;

            if (id != null && !id.toString().equals(""))
            {
            	log.debug("setDatadictionaryDeyingmethod: find by primKey: id="+id);
                DatadictionaryDeyingmethodRef = (Datadictionary)DatadictionaryLH.findByPrimaryKey(id);
            }
            else
            {
                log.debug("setDatadictionaryDeyingmethod: create new entity.");
                DatadictionaryDeyingmethodRef = (Datadictionary)DatadictionaryLH.create(datadictionaryVO);
            }
            setDatadictionaryDeyingmethod(DatadictionaryDeyingmethodRef);
        }
    }
    
    /**
     * @param datadictionaryVO DatadictionaryVO containing the new values or null, if a new BMP has to
     * be created.
     * @see DatadictionaryVO
     */
    public void setDatadictionaryCapturedByVO(DatadictionaryVO datadictionaryVO)
        throws FinderException, NamingException, CreateException,
               EJBException
    {
	log.debug("begin setDatadictionaryCapturedBy(DatadictionaryVO) DatadictionaryVO="+datadictionaryVO);
        // Same rule for the captured-by entry. It uses the same dictionary home as the dyeing
        // method, but a separate relation.
        if (datadictionaryVO == null) {
          log.debug("setDatadictionaryCapturedBy: vo is NULL");
          setDatadictionaryCapturedBy(null);
        } else {
            Long id = datadictionaryVO.getDataId();

            DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
            Datadictionary DatadictionaryCapturedByRef = null;

            if (id != null && !id.toString().equals(""))
            {
            	log.debug("setDatadictionaryCapturedBy: find by primKey: id="+id);
                DatadictionaryCapturedByRef = (Datadictionary)DatadictionaryLH.findByPrimaryKey(id);
            }
            else
            {
                log.debug("setDatadictionaryCapturedBy: create new entity.");
                DatadictionaryCapturedByRef = (Datadictionary)DatadictionaryLH.create(datadictionaryVO);
            }
            setDatadictionaryCapturedBy(DatadictionaryCapturedByRef);
        }
    }
    
    /**
     * @param smallimageVO SmallimageVO containing the new values or null, if a new BMP has to
     * be created.
     * @see SmallimageVO
     */
    public void setSmallimageVO(SmallimageVO smallimageVO)
        throws FinderException, NamingException, CreateException,
               EJBException
    {
	log.debug("begin setSmallimage(SmallimageVO) SmallimageVO="+smallimageVO);
        // Same rule for the small image: null clears, an id looks up, no id creates a new
        // Smallimage.
        if (smallimageVO == null) {
          log.debug("setSmallimage: vo is NULL");
          setSmallimage(null);
        } else {
            Long id = smallimageVO.getSmallimageId();

            SmallimageLocalHome SmallimageLH = SmallimageUtil.getLocalHome();
            Smallimage SmallimageRef = null;

            if (id != null && !id.toString().equals(""))
            {
            	log.debug("setSmallimage: find by primKey: id="+id);
                SmallimageRef = (Smallimage)SmallimageLH.findByPrimaryKey(id);
            }
            else
            {
                log.debug("setSmallimage: create new entity.");
                SmallimageRef = (Smallimage)SmallimageLH.create(smallimageVO);
            }
            setSmallimage(SmallimageRef);
        }
    }


    
    
    //------------------- Helper Functions -----------------------------
    
    /**
     * using DummyPKGenerator
     */
    private Object getPrimaryKey(String className, String type)
    {
        // Only the type name "java.lang.Long" (any letter case) reaches the generator. Any other
        // type returns a plain Object, which the Long casts in ejbCreate would reject. The callers
        // here always pass "java.lang.Long".
        Object primaryKey = new Object();

        if (type.equalsIgnoreCase("java.lang.Long"))
          primaryKey = DummyPKGeneratorFactory.getPKGenerator("THESERVERSIDEGUID").getPrimaryKey(className);
        else
          System.out.println("This Type of PKGenerator must be implemented");

        return primaryKey;
    }

    
    
     /**
      * The context is kept for getPrimaryKey in ejbPostCreate and for getEJBLocalObject when
      * linking punch images.
      */
     public void setEntityContext(javax.ejb.EntityContext ctx)
    {
        _context = ctx;
    }


    /**
     * After this the bean holds no context until the container sets a new one.
     */
    public void unsetEntityContext()
    {
        _context = null;
    }
}
