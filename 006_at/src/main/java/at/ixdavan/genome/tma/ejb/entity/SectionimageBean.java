/*
 * Defines the container-managed persistence entity for a section image: four simple fields (image
 * bytes, name, description, gridded flag) plus relations to a staining, a section, many punch
 * images, two data dictionary entries and a small image. The container implements all the abstract
 * accessors. Creation runs in two phases: ejbCreate stores the simple fields and the primary key,
 * then ejbPostCreate wires the relations once the entity has an identity, because relation fields
 * cannot be set during ejbCreate. Each set…VO method turns a value object into a related local
 * entity: null clears the relation, a VO with an id is found by that key, and a VO without an id
 * is created as a new entity. update repeats the field and relation steps on an existing entity,
 * updateCMP touches only the simple fields, and getValueObject reads the simple fields back out.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.ejb.vos.PunchimageVO;
import at.ixdavan.genome.tma.ejb.vos.SectionVO;
import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;
import at.ixdavan.genome.tma.ejb.vos.SmallimageVO;
import at.ixdavan.genome.tma.ejb.vos.StainingVO;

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
 * The abstract get/set pairs are CMP and CMR accessors whose bodies the EJB container generates;
 * the lifecycle callbacks are also abstract, so a concrete subclass must supply them.
 */
public abstract class SectionimageBean  implements EntityBean {
  /**
   * Assigned in setEntityContext and nulled in unsetEntityContext; ejbPostCreate and
   * setPunchimageVOs read the key and the local object from it, so those calls only work while a
   * context is set.
   */
  private EntityContext context;


    /**
     * Instance logger keyed on the runtime class, so entries from a subclass instance carry the
     * subclass name.
     */
    Log log = LogFactory.getLog(this.getClass());

    /**
 *
 * @param data  at.ixdavan.genome.tma.ejb.vos.SectionimageVO
 * @throws javax.ejb.CreateException
 */
public java.lang.Long ejbCreate (SectionimageVO data) throws CreateException {
    String methodCallIdentifierInLog = "ejbCreate(data): ";
    log.info(methodCallIdentifierInLog + "begin data=" + data );
    // data must not be null: this getter call dereferences it, whereas the concatenation on the
    // line above would merely print "null".
    log.debug(methodCallIdentifierInLog + "data.getImage()=" + data.getImage());
    setImage(data.getImage());
    log.debug(methodCallIdentifierInLog + "data.getImagename()=" + data.getImagename());
    setImagename(data.getImagename());
    log.debug(methodCallIdentifierInLog + "data.getDescription()=" + data.getDescription());
    setDescription(data.getDescription());
    log.debug(methodCallIdentifierInLog + "data.getGridded()=" + data.getGridded());
    setGridded(data.getGridded());

    //-----------------------------------------------------
    // Set new PK
    //-----------------------------------------------------
    Long primaryKey;
    // A key already in the VO is kept as the entity's key; otherwise a new Long is generated for
    // the name "Sectionimage". For example, a VO with key 42 yields entity 42, and a VO with a
    // null key yields whatever the generator returns next.
    if(data.getPrimaryKey() == null)
      primaryKey = (Long)getPrimaryKey("Sectionimage", "java.lang.Long");
    else
      primaryKey = data.getPrimaryKey();

    // The container takes the new entity's identity from this pk field, which is why returning
    // null below is enough.
    setSectionimageId(primaryKey);
    log.debug(methodCallIdentifierInLog + "finished successfuly new primaryKey=" + primaryKey );

    // Under EJB 2.x CMP, ejbCreate returns null and the container builds the key from the pk field
    // set above.
    return null;
}
  /**
   * Method for achieving a primary key for this entity
   * @param afterColumnName entity name
   * @param type classname for key i.e. "java.lang.Long"
   * @return   Object Key
   */

  private Object getPrimaryKey(String afterColumnName, String type)
  {
    // Both callers in this class pass "java.lang.Long", so in practice the generator branch
    // replaces this initial value.
    Object primaryKey = new Object();

    // The type check ignores case, so "JAVA.LANG.LONG" also selects the generator.
    if(type.equalsIgnoreCase("java.lang.Long")){
	   // The generator is fetched from the factory by a fixed name and asked for a key scoped to
	   // the entity name given in afterColumnName.
	   primaryKey = DummyPKGeneratorFactory.getPKGenerator("THESERVERSIDEGUID").getPrimaryKey(afterColumnName);
    }else{
	  System.out.println("This Type of PKGenerator must be implemented");
    }

	return primaryKey;
  }
  /**
 *
 * @param image byte[]
 * @param imagename String
 * @param description String
 * @param gridded Integer
 * @throws javax.ejb.CreateException
 */
public java.lang.Long ejbCreate (byte[] image,String imagename,String description,Integer gridded) throws CreateException {

// Unlike the VO variant, this create always generates a fresh key. Its matching ejbPostCreate is
// empty, so an entity made this way starts with no relations set.
String methodCallIdentifierInLog = "ejbCreate: ";
    log.debug(methodCallIdentifierInLog + "image=" + image);
    setImage(image);
    log.debug(methodCallIdentifierInLog + "imagename=" + imagename);
    setImagename(imagename);
    log.debug(methodCallIdentifierInLog + "description=" + description);
    setDescription(description);
    log.debug(methodCallIdentifierInLog + "gridded=" + gridded);
    setGridded(gridded);

    //-----------------------------------------------------
    // Set new PK
    //-----------------------------------------------------
    Long primaryKey = (Long)getPrimaryKey("Sectionimage", "java.lang.Long");
    setSectionimageId(primaryKey);
    log.debug(methodCallIdentifierInLog + "finished successfuly new primaryKey=" + primaryKey );

    return null;
}

/**
 *
 * @param data  at.ixdavan.genome.tma.ejb.vos.SectionimageVO
 * @throws javax.ejb.CreateException
 */
public void ejbPostCreate (SectionimageVO data) throws CreateException {
  String methodCallIdentifierInLog = "ejbPostCreate(data): ";
  log.debug(methodCallIdentifierInLog + "begin data=" + data );
  // Writes the container-assigned key back into the caller's VO, so after create the caller's
  // object carries the new id, including a generated one.
  data.setSectionimageId((Long) context.getPrimaryKey());
  //-----------------------------------------------------
  // Set the rest of Collections
  //-----------------------------------------------------
  try{
    // Relations are set only here, after ejbCreate, because the container allows CMR fields to be
    // set only once the entity exists. setPunchimageVOs also needs context.getEJBLocalObject(),
    // which is available only at this stage. Any of these calls may find or create related
    // entities.
    setStainingVO(data.getStaining());
    setSectionVO(data.getSection());
    setPunchimageVOs(data.getPunchimages());
    setDatadictionaryDyeingmethodVO(data.getDatadictionaryDyeingmethod());
    setDatadictionaryCapturedByVO(data.getDatadictionaryCapturedBy());
    setSmallimageVO(data.getSmallimage());
  }
  catch (NamingException namExc)
  {
    log.error(methodCallIdentifierInLog + "NamingException thrown");
    log.error(namExc);
  // A CreateException thrown by a nested create is declared by the setters but not caught here, so
  // it propagates unchanged without passing through these handlers.
  throw new CreateException(namExc.getMessage());
  }
  catch (FinderException findExc)
  {
    log.error(methodCallIdentifierInLog + "NamingException thrown");
    log.error(findExc);
  throw new CreateException(findExc.getMessage());
  }
  catch (EJBException ejbExc)
  {
    log.error(methodCallIdentifierInLog + "EJBException thrown");
    log.error(ejbExc);
  // Only the EJBException path marks the transaction for rollback before rethrowing. The other two
  // paths leave the rollback decision to the caller.
  context.setRollbackOnly();
  throw new CreateException(ejbExc.getMessage());
  }
}

/**
 *
 * @param image byte[]
 * @param imagename String
 * @param description String
 * @param gridded Integer
 * @throws javax.ejb.CreateException
 */
public void ejbPostCreate (byte[] image,String imagename,String description,Integer gridded) throws CreateException {

}

  /**
 * Gets the value object <code>at.ixdavan.genome.tma.ejb.vos.SectionimageVO</code> of this entity
 *
 * @ejb.interface-method view-type="local"  
  */
public SectionimageVO getValueObject() {
        // Built from the key and the four simple fields only; no relation is copied into the
        // returned VO.
        SectionimageVO result = new SectionimageVO(
                getSectionimageId(),
                getImage(),
                getImagename(),
                getDescription(),
                getGridded());
        log.debug("getValueObject: returned SectionimageVO=" + result);
        return result;
}

    /**
 *
 * @return description
 *
 * @ejb.interface-method view-type="local"
 */
public abstract java.lang.String getDescription();

/**
 * setEntityContext method
 * @param ctx EntityContext
 */
public void setEntityContext(EntityContext ctx)
/** Set the entity context. */
{
    // The container calls this before any create or load, which makes context available to every
    // other method.
    context = ctx;
}

/**
 *
 * @return datadictionaryCapturedBy
 *
 * @ejb.interface-method view-type="local"
 * @ejb.relation name="sectionimage-captured_by" role-name="many-sectionimages-are-captured-by-a-datadictionary"
  */
public abstract at.ixdavan.genome.tma.ejb.entity.Datadictionary getDatadictionaryCapturedBy();

/**
 *
 * @return datadictionaryDyeingmethod
 *
 * @ejb.interface-method view-type="local"
 * @ejb.relation name="sectionimage-dyeingmethod" role-name="many-sectionimages-are-dyed-by-a-datadictionary"
  */
public abstract at.ixdavan.genome.tma.ejb.entity.Datadictionary getDatadictionaryDyeingmethod();

    /**
 *
 * @return gridded
 *
 * @ejb.interface-method view-type="local"
 */
public abstract java.lang.Integer getGridded();

/**
 * Resolves the captured-by data dictionary entry. A null VO clears the relation. A VO with dataId
 * 7 is found by key 7, and findByPrimaryKey throws FinderException if no row exists. A VO whose
 * dataId is null is passed to create, so a new entity is made from it.
 */
public void setDatadictionaryCapturedByVO(DatadictionaryVO datadictionaryVO)
throws FinderException,NamingException,CreateException,EJBException
{
    String methodCallInLog = "setDatadictionaryCapturedBy";
    log.debug("begin " + methodCallInLog + "(DatadictionaryVO) DatadictionaryVO=" + datadictionaryVO);
    Datadictionary DatadictionaryCapturedByRef;

    if (datadictionaryVO == null)
    {
      methodCallInLog += ": ";
      log.debug(methodCallInLog + "vo is NULL");
      DatadictionaryCapturedByRef = null;
      this.setDatadictionaryCapturedBy(DatadictionaryCapturedByRef);
    }
    else{
      Long id = datadictionaryVO.getDataId();

      DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();

      // The find branch runs whenever id is non-null; a Long's string form is never empty.
      if ( !(id == null || id.toString().equals("")) )
      {
        methodCallInLog += ": ";
        log.debug(methodCallInLog + "find by primKey: id=" + id);
        DatadictionaryCapturedByRef = DatadictionaryLH.findByPrimaryKey(id);
      }
      else
      {
        methodCallInLog += ": ";
        log.debug(methodCallInLog + "create new entity.");
        DatadictionaryCapturedByRef = DatadictionaryLH.create(datadictionaryVO);
      }
      this.setDatadictionaryCapturedBy(DatadictionaryCapturedByRef);
    }

}

/**
 * Same find-or-create steps as the captured-by setter, for the dyeing-method relation. Both
 * relations target Datadictionary entities, so a single entry can serve as both.
 */
public void setDatadictionaryDyeingmethodVO(DatadictionaryVO datadictionaryVO)
throws FinderException,NamingException,CreateException,EJBException
{
    String methodCallInLog = "setDatadictionaryDyeingmethod";
    log.debug("begin " + methodCallInLog + "(DatadictionaryVO) DatadictionaryVO=" + datadictionaryVO);
    Datadictionary DatadictionaryDyeingmethodRef;

    if (datadictionaryVO == null)
    {
      methodCallInLog += ": ";
      log.debug(methodCallInLog + "vo is NULL");
      DatadictionaryDyeingmethodRef = null;
      this.setDatadictionaryDyeingmethod(DatadictionaryDyeingmethodRef);
    }
    else{
      Long id = datadictionaryVO.getDataId();

      DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();

      if ( !(id == null || id.toString().equals("")) )
      {
        methodCallInLog += ": ";
        log.debug(methodCallInLog + "find by primKey: id=" + id);
        DatadictionaryDyeingmethodRef = DatadictionaryLH.findByPrimaryKey(id);
      }
      else
      {
        methodCallInLog += ": ";
        log.debug(methodCallInLog + "create new entity.");
        DatadictionaryDyeingmethodRef = DatadictionaryLH.create(datadictionaryVO);
      }
      this.setDatadictionaryDyeingmethod(DatadictionaryDyeingmethodRef);
    }

}

    /**
 *
 * @return imagename
 *
 * @ejb.interface-method view-type="local"
 */
public abstract java.lang.String getImagename();

     /**
 *
 * @return sectionimageId
 *
 * @ejb.interface-method view-type="local"
 * @ejb.pk-field
 * @jboss.property jndi-binding="at.ixdavan.genome.tma.ejb.entity/Sectionimage/LocalHome"
 */
public abstract java.lang.Long getSectionimageId();

    /**
 *
 * @param value description
 *
 * @ejb.interface-method view-type="local"  
 */
public abstract void setDescription(java.lang.String value);

    /**
 *
 * @param value datadictionaryCapturedBy
 *
 * @ejb.interface-method view-type="local"  
 */
public abstract void setDatadictionaryCapturedBy(at.ixdavan.genome.tma.ejb.entity.Datadictionary value);

    /**
 *
 * @param value datadictionaryDyeingmethod
 *
 * @ejb.interface-method view-type="local"  
 */
public abstract void setDatadictionaryDyeingmethod(at.ixdavan.genome.tma.ejb.entity.Datadictionary value);

    /**
 *
 * @return section
 *
 * @ejb.interface-method view-type="local"
  */
public abstract at.ixdavan.genome.tma.ejb.entity.Section getSection();

     /**
 *
 * @param value imagename
 *
 * @ejb.interface-method view-type="local"
 */
public abstract void setImagename(java.lang.String value);
    /**
 *
 * @param value gridded
 *
 * @ejb.interface-method view-type="local"
 */
public abstract void setGridded(java.lang.Integer value);

/**
 *
 * @return smallimage
 *
 * @ejb.interface-method view-type="local"
  */
public abstract at.ixdavan.genome.tma.ejb.entity.Smallimage getSmallimage();

/**
 * Find-or-create for the section relation: null clears it, a non-null sectionId is looked up, and
 * a null sectionId creates a new section from the VO.
 */
public void setSectionVO(SectionVO sectionVO)
throws FinderException,NamingException,CreateException,EJBException
{
    String methodCallInLog = "setSection";
    log.debug("begin " + methodCallInLog + "(SectionVO) SectionVO=" + sectionVO);
    Section SectionRef;

    if (sectionVO == null)
    {
      methodCallInLog += ": ";
      log.debug(methodCallInLog + "vo is NULL");
      SectionRef = null;
      this.setSection(SectionRef);
    }
    else{
      Long id = sectionVO.getSectionId();

      // The local home is fetched only when the VO is non-null, so a null VO never needs a lookup.
      SectionLocalHome SectionLH = SectionUtil.getLocalHome();

      if ( !(id == null || id.toString().equals("")) )
      {
        methodCallInLog += ": ";
        log.debug(methodCallInLog + "find by primKey: id=" + id);
        SectionRef = SectionLH.findByPrimaryKey(id);
      }
      else
      {
        methodCallInLog += ": ";
        log.debug(methodCallInLog + "create new entity.");
        SectionRef = SectionLH.create(sectionVO);
      }
      this.setSection(SectionRef);
    }

}

     /**
 * @return image
 *
 * @ejb.interface-method view-type="local"
 */
public abstract byte[] getImage();

/**
 * Each punch image is found by id or created, then pointed back at this section image, and the
 * whole set replaces the current relation. An empty collection clears all punch images, and so
 * does null.
 */
public void setPunchimageVOs(Collection punchimages)
throws FinderException,NamingException,CreateException
    {
      String methodCallInLog = "setPunchimageVOs";
      log.debug(methodCallInLog + ": begin");
      if (punchimages != null)
      {
        log.debug("begin " + methodCallInLog + "(Punchimages) Punchimages.size=" + punchimages.size());
        Collection col = new ArrayList();
        // Each element must be a PunchimageVO, or the cast below throws ClassCastException; a null
        // element throws NullPointerException when its id is read.
        Iterator iter = punchimages.iterator();
        while (iter.hasNext()){
          PunchimageVO someVO = (PunchimageVO) iter.next();
          Punchimage PunchimageRef;
          Long id = someVO.getPunchimageId();
          // The local home is fetched again for every element, not once before the loop.
          PunchimageLocalHome PunchimageLH = PunchimageUtil.getLocalHome();

        if ( !(id == null || id.toString().equals("")) )
        {
          log.debug(methodCallInLog + ": find by primKey: id=" + id);
          PunchimageRef = PunchimageLH.findByPrimaryKey(id);
          // Points the existing punch image at this section image, via the local object the
          // context supplies, before the whole set is assigned below.
          PunchimageRef.setSectionimage((Sectionimage)(context.getEJBLocalObject()));
        }
        else
        {
          log.debug(methodCallInLog + ": create new entity.");

          // A new punch image is created from the VO and then linked here, so the same
          // back-reference is set whether the image was found or created.
          PunchimageRef = PunchimageLH.create(someVO) ;
          PunchimageRef.setSectionimage((Sectionimage)(context.getEJBLocalObject()));
        }
          col.add(PunchimageRef);
      }
      // Replacing the CMR collection drops punch images that are related now but absent from col.
      // For example, if the current set is {1,2} and the input lists ids 2 and 3, the result is
      // {2,3}.
      this.setPunchimages(col);

      }else{
        methodCallInLog += ": ";
        log.info(methodCallInLog + "Punchimages is NULL");
        this.setPunchimages(new ArrayList());
      }
 }

     /**
 * @param value punchimages
 *
 * @ejb.interface-method view-type="local"
 */
public abstract void setPunchimages(Collection value);

     /**
 *
 * @param value sectionimageId
 *
 * @ejb.interface-method view-type="local"
 * @ejb.pk-field
 */
public abstract void setSectionimageId(java.lang.Long value);

/**
 * Find-or-create for the small image relation, keyed by smallimageId; null clears it.
 */
public void setSmallimageVO(SmallimageVO smallimageVO)
throws FinderException,NamingException,CreateException,EJBException
{
    String methodCallInLog = "setSmallimage";
    log.debug("begin " + methodCallInLog + "(SmallimageVO) SmallimageVO=" + smallimageVO);
    Smallimage SmallimageRef;

    if (smallimageVO == null)
    {
      methodCallInLog += ": ";
      log.debug(methodCallInLog + "vo is NULL");
      SmallimageRef = null;
      this.setSmallimage(SmallimageRef);
    }
    else{
      Long id = smallimageVO.getSmallimageId();

      SmallimageLocalHome SmallimageLH = SmallimageUtil.getLocalHome();

      if ( !(id == null || id.toString().equals("")) )
      {
        methodCallInLog += ": ";
        log.debug(methodCallInLog + "find by primKey: id=" + id);
        SmallimageRef = SmallimageLH.findByPrimaryKey(id);
      }
      else
      {
        methodCallInLog += ": ";
        log.debug(methodCallInLog + "create new entity.");
        SmallimageRef = SmallimageLH.create(smallimageVO);
      }
      this.setSmallimage(SmallimageRef);
    }

}

    /**
 * @param image byte[]
 *
 * @ejb.interface-method view-type="local"  
 */
public abstract void setImage(byte[] image);
     /**
 * @param value at.ixdavan.genome.tma.ejb.entity.Section
 *
 * @ejb.interface-method view-type="local"
 */
public abstract void setSection(at.ixdavan.genome.tma.ejb.entity.Section value);

     /**
 * @param value at.ixdavan.genome.tma.ejb.entity.Smallimage
 *
 * @ejb.interface-method view-type="local"
 */
public abstract void setSmallimage(at.ixdavan.genome.tma.ejb.entity.Smallimage value);

     /**
 * @param value at.ixdavan.genome.tma.ejb.entity.Staining
 *
 * @ejb.interface-method view-type="local"
 */
public abstract void setStaining(at.ixdavan.genome.tma.ejb.entity.Staining value);

/**
 * Find-or-create for the staining relation, keyed by stainingId; a null VO clears it. Lookup
 * failures surface as FinderException and creation failures as CreateException.
 */
public void setStainingVO(StainingVO stainingVO)
throws FinderException,NamingException,CreateException,EJBException
{
    String methodCallInLog = "setStaining";
    log.debug("begin " + methodCallInLog + "(StainingVO) StainingVO=" + stainingVO);
    Staining StainingRef;

    if (stainingVO == null)
    {
      methodCallInLog += ": ";
      log.debug(methodCallInLog + "vo is NULL");
      StainingRef = null;
      this.setStaining(StainingRef);
    }
    else{
      Long id = stainingVO.getStainingId();

      StainingLocalHome StainingLH = StainingUtil.getLocalHome();

      if ( !(id == null || id.toString().equals("")) )
      {
        methodCallInLog += ": ";
        log.debug(methodCallInLog + "find by primKey: id=" + id);
        StainingRef = StainingLH.findByPrimaryKey(id);
      }
      else
      {
        methodCallInLog += ": ";
        log.debug(methodCallInLog + "create new entity.");
        StainingRef = StainingLH.create(stainingVO);
      }
      this.setStaining(StainingRef);
    }

}

/**
 * The container calls these callbacks around loading, activation, passivation, removal and
 * storing; a concrete subclass must implement them.
 */
public abstract void ejbLoad() throws EJBException, RemoteException;
public abstract void ejbActivate() throws EJBException, RemoteException;

public abstract void ejbPassivate() throws EJBException, RemoteException;

public abstract void ejbRemove() throws RemoveException,EJBException, RemoteException;


public abstract void ejbStore() throws EJBException, RemoteException;



/**
 *
 * @return punchimages
 *
 * @ejb.interface-method view-type="local"
 * @ejb.relation name="sectionimage-punchimages" role-name="one-signalimage-many-punchimages"
  */
public abstract Collection getPunchimages();

/**
 * Implementation of the method <code>unsetEntityContext()</code>.
 * 
 */
public void unsetEntityContext()
/** Unset the entity context. */
{
    // After this call, context is null, so post-create and the punch image setter would fail if
    // invoked on this instance.
    context = null;
}
/**
 * Overwrites all four simple fields, then every relation, in the same order as ejbPostCreate.
 * value must not be null. A null relation VO clears that relation, and a null punch image
 * collection empties it, so a VO lacking relations detaches them. If a later setter throws, the
 * earlier changes remain unless the caller's transaction rolls back, since no rollback is marked
 * here.
 */
public void update(SectionimageVO value)
throws FinderException,NamingException,CreateException
{
      //-----------------------------------------------------
      // Set all Simple CMP Attributes
      //-----------------------------------------------------
      String methodCallInLog = "update";
      log.debug(methodCallInLog + ": begin value=" + value );
      log.debug(methodCallInLog + ":  image=" + value.getImage() );
      setImage(value.getImage());
      log.debug(methodCallInLog + ":  imagename=" + value.getImagename() );
      setImagename(value.getImagename());
      log.debug(methodCallInLog + ":  description=" + value.getDescription() );
      setDescription(value.getDescription());
      log.debug(methodCallInLog + ":  gridded=" + value.getGridded() );
      setGridded(value.getGridded());
      //-----------------------------------------------------
      // Set all CMR relations
      //-----------------------------------------------------

      setStainingVO(value.getStaining());
      // May create a new section when the VO's sectionId is null, rather than only relinking an
      // existing one.
      setSectionVO(value.getSection());
      // Runs after the simple fields are set, so the punch images are linked to the
      // already-updated entity.
      setPunchimageVOs(value.getPunchimages());
      setDatadictionaryDyeingmethodVO(value.getDatadictionaryDyeingmethod());
      setDatadictionaryCapturedByVO(value.getDatadictionaryCapturedBy());
      setSmallimageVO(value.getSmallimage());
}
/**
 * Updates only the four simple fields and leaves every relation as it is. This is the variant to
 * use when the VO's relation data should not be applied. value must not be null.
 */
public void updateCMP(SectionimageVO value)
throws FinderException,NamingException,CreateException
{
      //-----------------------------------------------------
      // Set all Simple CMP Attributes
      //-----------------------------------------------------
      String methodCallInLog = "updateCMP";
      log.debug(methodCallInLog + ": begin value=" + value );
      log.debug("update:  image=" + value.getImage() );
      // Sets the image bytes from the VO as they are; null is passed through unchanged.
      setImage(value.getImage());
      log.debug("update:  imagename=" + value.getImagename() );
      setImagename(value.getImagename());
      log.debug("update:  description=" + value.getDescription() );
      setDescription(value.getDescription());
      log.debug("update:  gridded=" + value.getGridded() );
      // The gridded flag is an Integer, so null is passed through as well.
      setGridded(value.getGridded());
}
/**
 *
 * @return staining
 *
 * @ejb.interface-method view-type="local"
 * @ejb.relation name="sectionimage-staining" role-name="many-sectionimages-have-one-staining"
  */
public abstract at.ixdavan.genome.tma.ejb.entity.Staining getStaining();

}
