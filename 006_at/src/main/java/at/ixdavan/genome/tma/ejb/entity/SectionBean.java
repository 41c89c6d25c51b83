/*
 * Implements an entity bean for a section record: scalar fields such as counter, thickness, date
 * and series sit behind abstract accessors, while section images, punches, algorithm-per-section
 * links, an array block and seven data-dictionary entries are held as entity relationships.
 * Creation runs in two phases. An ejbCreate overload copies the scalars and assigns a Long primary
 * key, then the matching ejbPostCreate turns the value objects inside a SectionVO into entity
 * references. That resolve step, shared with update, finds a related entity when its VO carries an
 * id and creates one otherwise; for child collections it also points each child back at this
 * section through the stored entity context. getValueObject and updateCMP move only the scalar
 * fields between the bean and a SectionVO.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.AlgorithmspersectionVO;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.ejb.vos.PunchVO;
import at.ixdavan.genome.tma.ejb.vos.SectionVO;
import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;

import java.sql.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Declared abstract so that a concrete subclass supplies the persistent field accessors and the
 * lifecycle callbacks left abstract here, while this class holds the create, conversion and
 * relationship-resolving logic.
 */
public abstract class SectionBean
    implements javax.ejb.EntityBean
{
  /**
   * Set by setEntityContext and cleared by unsetEntityContext. ejbPostCreate and the three
   * collection setters read the primary key or this bean's local object from it, so it must be set
   * before they run.
   */
  private javax.ejb.EntityContext context;
  /**
   * Because this class is abstract, getClass() returns the concrete subclass at run time, so log
   * output is filed under that subclass's name rather than under SectionBean.
   */
  Log             log     = LogFactory.getLog(this.getClass());

  /**
   * ejbActivate, ejbLoad, ejbPassivate, ejbRemove and ejbStore are all abstract, so the concrete
   * subclass must implement every lifecycle callback.
   */
  public abstract void ejbActivate() throws javax.ejb.EJBException, java.rmi.RemoteException;

  /**
   * First phase of a create from a value object: copies the eight scalar fields, then uses the
   * VO's primary key or, when that key is null, a newly generated Long. Relationships in the VO
   * are not touched here; ejbPostCreate(SectionVO) handles them once the identity exists.
   */
  public java.lang.Long ejbCreate(SectionVO data) throws javax.ejb.CreateException
  {
    log.info("ejbCreate(data): begin data=" + data);

    log.debug("ejbCreate(data): data.getCounter()=" + data.getCounter());
    this.setCounter(data.getCounter());

    log.debug("ejbCreate(data): data.getStained()=" + data.getStained());
    this.setStained(data.getStained());

    log.debug("ejbCreate(data): data.getSectionnumber()=" + data.getSectionnumber());
    this.setSectionnumber(data.getSectionnumber());

    log.debug("ejbCreate(data): data.getBarcodeId()=" + data.getBarcodeId());
    this.setBarcodeId(data.getBarcodeId());

    log.debug("ejbCreate(data): data.getThickness()=" + data.getThickness());
    this.setThickness(data.getThickness());

    log.debug("ejbCreate(data): data.getUserid()=" + data.getUserid());
    this.setUserid(data.getUserid());

    log.debug("ejbCreate(data): data.getDate()=" + data.getDate());
    this.setDate(data.getDate());

    log.debug("ejbCreate(data): data.getSeries()=" + data.getSeries());
    this.setSeries(data.getSeries());

    Long primaryKey;
    // A key supplied by the caller wins. For example, a VO with key 42 makes this section 42,
    // while a VO with a null key gets the next value the generator returns for the name "Section".
    if (data.getPrimaryKey() == null)
    {
        primaryKey = (Long) getPrimaryKey ("Section",
                                           "java.lang.Long");
    }
    else
    {
        primaryKey = data.getPrimaryKey();
    }
    
    // The key is stored through the abstract setter. ejbPostCreate later reads this value back
    // from the context.
    setSectionId(primaryKey);

    log.debug("ejbCreate(data): finished successfuly new primaryKey=" + primaryKey);

    // Returning null follows the container-managed persistence convention for ejbCreate; the
    // identity comes from the setSectionId call just above.
    return null;
  }

  /**
   * Field-by-field create: the same scalar copy as the VO overload, but it always generates the
   * key and has no related data, so its paired ejbPostCreate has nothing to do.
   */
  public java.lang.Long ejbCreate(Integer counter, Integer stained, Integer sectionnumber, Long barcodeId, Integer thickness, Long userid,
                                  Date date, Integer series) throws javax.ejb.CreateException
  {
    log.debug("ejbCreate: counter=" + counter);
    this.setCounter(counter);

    log.debug("ejbCreate: stained=" + stained);
    this.setStained(stained);

    log.debug("ejbCreate: sectionnumber=" + sectionnumber);
    this.setSectionnumber(sectionnumber);

    log.debug("ejbCreate: barcodeId=" + barcodeId);
    this.setBarcodeId(barcodeId);

    log.debug("ejbCreate: thickness=" + thickness);
    this.setThickness(thickness);

    log.debug("ejbCreate: userid=" + userid);
    this.setUserid(userid);

    log.debug("ejbCreate: date=" + date);
    this.setDate(date);

    log.debug("ejbCreate: series=" + series);
    this.setSeries(series);

    // This path accepts no key from the caller, so every section created through it gets a
    // generated Long.
    Long primaryKey = (Long) getPrimaryKey ("Section",
                                            "java.lang.Long");
    this.setSectionId(primaryKey);

    log.debug("ejbCreate: finished successfuly new primaryKey=" + primaryKey);

    return null;
  }

  public abstract void ejbLoad() throws javax.ejb.EJBException, java.rmi.RemoteException;
  public abstract void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException;

  /**
   * Second phase of the VO create. Relationship fields can only be set after ejbCreate has
   * established the identity, so all eleven relationship setters run here: the three collections,
   * the array block and the seven data-dictionary entries.
   */
  public void ejbPostCreate(SectionVO data) throws javax.ejb.CreateException
  {
    log.debug("ejbPostCreate(data): begin data=" + data);

    // Writes the assigned key back into the caller's VO, so after the create returns the caller's
    // object carries the same id that ejbCreate stored.
    data.setSectionId((Long) context.getPrimaryKey());
    // The setters run in sequence. If one fails, the setters before it have already run, and any
    // child entities they created exist in the transaction when the exception surfaces.
    try
    {
      setSectionimageVOs(data.getSectionimages());
      setPunchVOs(data.getPunchs());
      setArrayblockVO(data.getArrayblock());
      setAlgorithmspersectionVOs(data.getAlgorithmspersections());
      setDatadictionaryMicrotometypeVO(data.getDatadictionaryMicrotometype());
      setDatadictionaryParaffintypeVO(data.getDatadictionaryParaffintype());
      setDatadictionarySlidetypeVO(data.getDatadictionarySlidetype());
      setDatadictionaryCustomerVO(data.getDatadictionaryCustomer());
      setDatadictionaryCutterVO(data.getDatadictionaryCutter());
      setDatadictionaryPersonVO(data.getDatadictionaryPerson());
      setDatadictionaryStorageVO(data.getDatadictionaryStorage());
    }
    catch (NamingException namExc)
    {
      // Naming and finder failures are rethrown as a CreateException that carries only the
      // original message. These two paths do not mark the transaction rollback-only.
      log.error("ejbPostCreate(data): NamingException thrown");
      log.error(namExc);

      throw new CreateException(namExc.getMessage());
    }
    catch (FinderException findExc)
    {
      log.error("ejbPostCreate(data): FinderException thrown");
      log.error(findExc);

      throw new CreateException(findExc.getMessage());
    }
    catch (EJBException ejbExc)
    {
      log.error("ejbPostCreate(data): EJBException thrown");
      log.error(ejbExc);

      // Only an EJBException marks the transaction rollback-only before it is rethrown as a
      // CreateException, so the partial relationship work from this create is rolled back.
      context.setRollbackOnly();
      throw new CreateException(ejbExc.getMessage());
    }
  }

  /**
   * Empty because the field-by-field create carries no related entities, so no relationship is
   * assigned for a section created that way.
   */
  public void ejbPostCreate(Integer counter, Integer stained, Integer sectionnumber, Long barcodeId, Integer thickness,
                            Long userid, Date date, Integer series) throws CreateException
  {
  }

  public abstract void ejbRemove() throws javax.ejb.RemoveException, javax.ejb.EJBException,
                                          java.rmi.RemoteException;
  public abstract void ejbStore() throws javax.ejb.EJBException, java.rmi.RemoteException;

  /**
   * getter
   */
  public abstract java.util.Collection getAlgorithmspersections();


  /**
   * getter
   */
  public abstract at.ixdavan.genome.tma.ejb.entity.Arrayblock getArrayblock();
  
  /**
   *  getter
   *
   */
  public abstract java.lang.Long getBarcodeId();

  /**
   * getter
   *
   */
  public abstract java.lang.Integer getCounter();

  /**
   * getter
   */
  public abstract at.ixdavan.genome.tma.ejb.entity.Datadictionary getDatadictionaryCustomer();

  /**
   * getter
   */
  public abstract at.ixdavan.genome.tma.ejb.entity.Datadictionary getDatadictionaryCutter();

  /**
   * getter
   */
  public abstract at.ixdavan.genome.tma.ejb.entity.Datadictionary getDatadictionaryMicrotometype();

  /**
   * getter
   */
  public abstract at.ixdavan.genome.tma.ejb.entity.Datadictionary getDatadictionaryParaffintype();
  
  /**
   * getter
   */
  public abstract at.ixdavan.genome.tma.ejb.entity.Datadictionary getDatadictionaryPerson();
  
  /**
   * getter
   */
  public abstract at.ixdavan.genome.tma.ejb.entity.Datadictionary getDatadictionarySlidetype();
  
  /**
   * getter
   */
  public abstract at.ixdavan.genome.tma.ejb.entity.Datadictionary getDatadictionaryStorage();
  
  /**
   *  getter
   *
   */
  public abstract java.sql.Date getDate();

  /**
   * Returns a new key for the named entity from the generator that DummyPKGeneratorFactory hands
   * out under the name "THESERVERSIDEGUID". Both ejbCreate overloads pass "java.lang.Long" and so
   * always take the generator branch.
   */
  private Object getPrimaryKey (String className, String type)
  {
      Object primaryKey = new Object();

      // The type name is compared case-insensitively, so "JAVA.LANG.LONG" also selects the
      // generator.
      if (type.equalsIgnoreCase("java.lang.Long"))
      {
          primaryKey = DummyPKGeneratorFactory.getPKGenerator("THESERVERSIDEGUID").getPrimaryKey(className);
      }
      else
      {
          // For any other type, the method only prints a message to standard output and leaves
          // primaryKey as the plain Object created above.
          System.out.println("This Type of PKGenerator must be implemented");
      }

      // The callers cast the result to Long.
      return primaryKey;
  }
  
  /**
   * getter
   */
  public abstract java.util.Collection getPunchs();

  /**
   * PrimaryKey
   */
  public abstract java.lang.Long getSectionId();

  /**
   * getter
   */
  public abstract java.util.Collection getSectionimages();
  
  /**
   *  getter
   *
   */
  public abstract java.lang.Integer getSectionnumber();
  public abstract java.lang.Integer getSeries();

  /**
   *  getter
   *
   */
  public abstract java.lang.Integer getStained();
  public abstract java.lang.Integer getThickness();
  
  /**
   *  getter
   *
   */
  public abstract java.lang.Long getUserid();
  /**
   * Builds a SectionVO from the key and the eight scalar fields only. Related images, punches,
   * array block, algorithm links and dictionary entries are not copied by this method.
   */
  public SectionVO getValueObject()
  {
    // The constructor arguments are positional, with the key first and then counter, stained,
    // sectionnumber, barcodeId, thickness, userid, date and series. Reordering them would silently
    // swap values of the same type.
    SectionVO result = new SectionVO(this.getSectionId(),
                           this.getCounter(),
                           this.getStained(),
                           this.getSectionnumber(),
                           this.getBarcodeId(),
                           this.getThickness(),
                           this.getUserid(),
                           this.getDate(),
                           this.getSeries());
    log.debug("getValueObject: returned SectionVO=" + result);
    
    return result;
  }
  
  /**
   * setter
   *
   */
  public void setAlgorithmspersectionVOs(java.util.Collection algorithmspersections) throws FinderException, NamingException, CreateException
  {
    // Replaces the algorithm-per-section relationship from a collection of AlgorithmspersectionVO.
    // Each VO with an id is found by that key, each VO without one is created, and every reference
    // gets this section as its owner before joining the new list. For example, VOs with ids 7 and
    // 9 plus one with a null id give two finds, one create and a three-element collection.
    log.debug("setAlgorithmspersectionVOs: begin");
    
    // A null collection clears the relationship by assigning an empty list; it does not keep the
    // current members.
    if (algorithmspersections != null)
    {
      log.debug("begin setAlgorithmspersectionVOs(Algorithmspersections) Algorithmspersections.size=" + algorithmspersections.size());

      // A fresh list is built and then assigned whole, so members that are absent from the input
      // are dropped from the relationship.
      java.util.Collection col = new java.util.ArrayList();
      java.util.Iterator iter = algorithmspersections.iterator();
      while (iter.hasNext())
      {
        // Every element must be an AlgorithmspersectionVO; any other type fails here with a
        // ClassCastException.
        AlgorithmspersectionVO someVO = (AlgorithmspersectionVO) iter.next();
        Long id = someVO.getApersectionId();

        // The local home is fetched again on each pass, and a lookup failure surfaces as
        // NamingException.
        at.ixdavan.genome.tma.ejb.entity.AlgorithmspersectionLocalHome AlgorithmspersectionLH = AlgorithmspersectionUtil.getLocalHome();

        at.ixdavan.genome.tma.ejb.entity.Algorithmspersection AlgorithmspersectionRef;

        // A non-null id selects find, otherwise a new entity is created. An id with no matching
        // row makes findByPrimaryKey throw FinderException, which ends the loop before
        // setAlgorithmspersections runs, so the old relationship remains while children created on
        // earlier passes already exist.
        if ((id != null) && (!id.toString().equals("")))
        {
          log.debug("setAlgorithmspersectionVOs: find by primKey: id=" + id);
          AlgorithmspersectionRef = AlgorithmspersectionLH.findByPrimaryKey(id);

          // The back-reference uses this bean's local object from the context, so the identity
          // must already be established. A found child is re-pointed at this section whatever
          // section it referred to before.
          AlgorithmspersectionRef.setSection((Section) this.context.getEJBLocalObject());
        }

        else
        {
          log.debug("setAlgorithmspersectionVOs: create new entity.");
          // The VO's own fields go into the child's create, which does not receive this section,
          // so setSection is still called afterwards.
          AlgorithmspersectionRef = AlgorithmspersectionLH.create(someVO);

          AlgorithmspersectionRef.setSection((Section) this.context.getEJBLocalObject());
        }

        col.add(AlgorithmspersectionRef);
      }

      setAlgorithmspersections(col);
    }

    else
    {
      log.info("setAlgorithmspersectionVOs: Algorithmspersections is NULL");

      setAlgorithmspersections(new java.util.ArrayList());
    }
  }

  /**
   * setter
   *
   */
  public abstract void setAlgorithmspersections(java.util.Collection algorithmspersections);

  /**
   * setter
   *
   */
  public abstract void setArrayblock(at.ixdavan.genome.tma.ejb.entity.Arrayblock arrayblock);

  /**
   * setter
   *
   */
  public void setArrayblockVO(ArrayblockVO arrayblockVO) throws FinderException, NamingException, CreateException, EJBException
  {
    // Resolves the single array block. A null VO clears the relation, a VO with an id is found by
    // that key, and one without an id is created from the VO. Unlike the collection setters, this
    // setter sets no back-reference on the block.
    log.debug("begin setArrayblock(ArrayblockVO) ArrayblockVO=" + arrayblockVO);

    if (arrayblockVO == null)
    {
      log.debug("setArrayblock: vo is NULL");

      setArrayblock(null);
    }

    else
    {
      Long id = arrayblockVO.getArrayblockId();

      at.ixdavan.genome.tma.ejb.entity.ArrayblockLocalHome ArrayblockLH = ArrayblockUtil.getLocalHome();
      at.ixdavan.genome.tma.ejb.entity.Arrayblock ArrayblockRef;

      if ((id != null) && (!id.toString().equals("")))
      {
        log.debug("setArrayblock: find by primKey: id=" + id);
        ArrayblockRef = ArrayblockLH.findByPrimaryKey(id);
      }

      else
      {
        log.debug("setArrayblock: create new entity.");
        ArrayblockRef = ArrayblockLH.create(arrayblockVO);
      }

      // Assigned only after the find or create succeeds, so a FinderException leaves the previous
      // array block in place.
      setArrayblock(ArrayblockRef);
    }
  }

  /**
   * setter
   *
   */
  public abstract void setBarcodeId(Long barcodeId);

  /**
   * setter
   *
   */
  public abstract void setCounter(Integer counter);

  /**
   * setter
   *
   */
  public abstract void setDatadictionaryCustomer(at.ixdavan.genome.tma.ejb.entity.Datadictionary datadictionaryCustomer);

  /**
   * setter
   *
   */
  public void setDatadictionaryCustomerVO(DatadictionaryVO datadictionaryVO) throws FinderException, NamingException, CreateException, EJBException
  {
    // Resolves the customer dictionary entry with the same null/find/create rule as
    // setArrayblockVO. The six dictionary setters that follow use the identical pattern, and each
    // one writes only its own relationship.
    log.debug("begin setDatadictionaryCustomer(DatadictionaryVO) DatadictionaryVO=" + datadictionaryVO);

    if (datadictionaryVO == null)
    {
      log.debug("setDatadictionaryCustomer: vo is NULL");

      setDatadictionaryCustomer(null);
    }

    else
    {
      Long id = datadictionaryVO.getDataId();

      at.ixdavan.genome.tma.ejb.entity.DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
      at.ixdavan.genome.tma.ejb.entity.Datadictionary DatadictionaryCustomerRef;

      // getDataId is the only key consulted. A VO with dataId 5 links entry 5, while a VO with a
      // null dataId always creates a new dictionary row, even when a matching entry already
      // exists.
      if ((id != null) && (!id.toString().equals("")))
      {
        log.debug("setDatadictionaryCustomer: find by primKey: id=" + id);
        DatadictionaryCustomerRef = DatadictionaryLH.findByPrimaryKey(id);
      }

      else
      {
        log.debug("setDatadictionaryCustomer: create new entity.");
        DatadictionaryCustomerRef = DatadictionaryLH.create(datadictionaryVO);
      }

      setDatadictionaryCustomer(DatadictionaryCustomerRef);
    }
  }

  /**
   * setter
   *
   */
  public abstract void setDatadictionaryCutter(at.ixdavan.genome.tma.ejb.entity.Datadictionary datadictionaryCutter);

  /**
   * setter
   *
   */
  public void setDatadictionaryCutterVO(DatadictionaryVO datadictionaryVO) throws FinderException, NamingException, CreateException, EJBException
  {
    // Cutter relation: null clears it, an id finds the entry, and a missing id creates one.
    log.debug("begin setDatadictionaryCutter(DatadictionaryVO) DatadictionaryVO=" + datadictionaryVO);

    if (datadictionaryVO == null)
    {
      log.debug("setDatadictionaryCutter: vo is NULL");

      setDatadictionaryCutter(null);
    }

    else
    {
      Long id = datadictionaryVO.getDataId();

      at.ixdavan.genome.tma.ejb.entity.DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
      at.ixdavan.genome.tma.ejb.entity.Datadictionary DatadictionaryCutterRef;

      if ((id != null) && (!id.toString().equals("")))
      {
        log.debug("setDatadictionaryCutter: find by primKey: id=" + id);
        DatadictionaryCutterRef = DatadictionaryLH.findByPrimaryKey(id);
      }

      else
      {
        log.debug("setDatadictionaryCutter: create new entity.");
        DatadictionaryCutterRef = DatadictionaryLH.create(datadictionaryVO);
      }

      setDatadictionaryCutter(DatadictionaryCutterRef);
    }
  }

  /**
   * setter
   *
   */
  public abstract void setDatadictionaryMicrotometype(at.ixdavan.genome.tma.ejb.entity.Datadictionary datadictionaryMicrotometype);

  /**
   * setter
   *
   */
  public void setDatadictionaryMicrotometypeVO(DatadictionaryVO datadictionaryVO) throws FinderException, NamingException, CreateException, EJBException
  {
    // Microtome-type relation, resolved by the same dataId rule as the customer entry.
    log.debug("begin setDatadictionaryMicrotometype(DatadictionaryVO) DatadictionaryVO=" + datadictionaryVO);

    if (datadictionaryVO == null)
    {
      log.debug("setDatadictionaryMicrotometype: vo is NULL");

      setDatadictionaryMicrotometype(null);
    }

    else
    {
      Long id = datadictionaryVO.getDataId();

      at.ixdavan.genome.tma.ejb.entity.DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
      at.ixdavan.genome.tma.ejb.entity.Datadictionary DatadictionaryMicrotometypeRef;

      if ((id != null) && (!id.toString().equals("")))
      {
        log.debug("setDatadictionaryMicrotometype: find by primKey: id=" + id);
        DatadictionaryMicrotometypeRef = DatadictionaryLH.findByPrimaryKey(id);
      }

      else
      {
        log.debug("setDatadictionaryMicrotometype: create new entity.");
        DatadictionaryMicrotometypeRef = DatadictionaryLH.create(datadictionaryVO);
      }

      setDatadictionaryMicrotometype(DatadictionaryMicrotometypeRef);
    }
  }

  /**
   * setter
   *
   */
  public abstract void setDatadictionaryParaffintype(at.ixdavan.genome.tma.ejb.entity.Datadictionary datadictionaryParaffintype);

  /**
   * setter
   *
   */
  public void setDatadictionaryParaffintypeVO(DatadictionaryVO datadictionaryVO) throws FinderException, NamingException, CreateException, EJBException
  {
    // Paraffin-type relation. A FinderException leaves this relation unchanged, because the setter
    // runs only after the find.
    log.debug("begin setDatadictionaryParaffintype(DatadictionaryVO) DatadictionaryVO=" + datadictionaryVO);

    if (datadictionaryVO == null)
    {
      log.debug("setDatadictionaryParaffintype: vo is NULL");

      setDatadictionaryParaffintype(null);
    }

    else
    {
      Long id = datadictionaryVO.getDataId();

      at.ixdavan.genome.tma.ejb.entity.DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
      at.ixdavan.genome.tma.ejb.entity.Datadictionary DatadictionaryParaffintypeRef;

      if ((id != null) && (!id.toString().equals("")))
      {
        log.debug("setDatadictionaryParaffintype: find by primKey: id=" + id);
        DatadictionaryParaffintypeRef = DatadictionaryLH.findByPrimaryKey(id);
      }

      else
      {
        log.debug("setDatadictionaryParaffintype: create new entity.");
        DatadictionaryParaffintypeRef = DatadictionaryLH.create(datadictionaryVO);
      }

      setDatadictionaryParaffintype(DatadictionaryParaffintypeRef);
    }
  }

  /**
   * setter
   *
   */
  public abstract void setDatadictionaryPerson(at.ixdavan.genome.tma.ejb.entity.Datadictionary datadictionaryPerson);

  /**
   * setter
   *
   */
  public void setDatadictionaryPersonVO(DatadictionaryVO datadictionaryVO) throws FinderException, NamingException, CreateException, EJBException
  {
    // Person relation, following the same null/find/create pattern.
    log.debug("begin setDatadictionaryPerson(DatadictionaryVO) DatadictionaryVO=" + datadictionaryVO);

    if (datadictionaryVO == null)
    {
      log.debug("setDatadictionaryPerson: vo is NULL");

      setDatadictionaryPerson(null);
    }

    else
    {
      Long id = datadictionaryVO.getDataId();

      at.ixdavan.genome.tma.ejb.entity.DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
      at.ixdavan.genome.tma.ejb.entity.Datadictionary DatadictionaryPersonRef;

      if ((id != null) && (!id.toString().equals("")))
      {
        log.debug("setDatadictionaryPerson: find by primKey: id=" + id);
        DatadictionaryPersonRef = DatadictionaryLH.findByPrimaryKey(id);
      }

      else
      {
        log.debug("setDatadictionaryPerson: create new entity.");
        DatadictionaryPersonRef = DatadictionaryLH.create(datadictionaryVO);
      }

      setDatadictionaryPerson(DatadictionaryPersonRef);
    }
  }
  
  /**
   * setter
   *
   */
  public abstract void setDatadictionarySlidetype(at.ixdavan.genome.tma.ejb.entity.Datadictionary datadictionarySlidetype);

  /**
   * setter
   *
   */
  public void setDatadictionarySlidetypeVO(DatadictionaryVO datadictionaryVO) throws FinderException, NamingException, CreateException, EJBException
  {
    // Slide-type relation, following the same null/find/create pattern.
    log.debug("begin setDatadictionarySlidetype(DatadictionaryVO) DatadictionaryVO=" + datadictionaryVO);

    if (datadictionaryVO == null)
    {
      log.debug("setDatadictionarySlidetype: vo is NULL");

      setDatadictionarySlidetype(null);
    }

    else
    {
      Long id = datadictionaryVO.getDataId();

      at.ixdavan.genome.tma.ejb.entity.DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
      at.ixdavan.genome.tma.ejb.entity.Datadictionary DatadictionarySlidetypeRef;

      if ((id != null) && (!id.toString().equals("")))
      {
        log.debug("setDatadictionarySlidetype: find by primKey: id=" + id);
        DatadictionarySlidetypeRef = DatadictionaryLH.findByPrimaryKey(id);
      }

      else
      {
        log.debug("setDatadictionarySlidetype: create new entity.");
        DatadictionarySlidetypeRef = DatadictionaryLH.create(datadictionaryVO);
      }

      setDatadictionarySlidetype(DatadictionarySlidetypeRef);
    }
  }
  
  /**
   * setter
   *
   */
  public abstract void setDatadictionaryStorage(at.ixdavan.genome.tma.ejb.entity.Datadictionary datadictionaryStorage);

  /**
   * setter
   *
   */
  public void setDatadictionaryStorageVO(DatadictionaryVO datadictionaryVO) throws FinderException, NamingException, CreateException, EJBException
  {
    // Storage relation; it is the last setter called by both ejbPostCreate and update.
    log.debug("begin setDatadictionaryStorage(DatadictionaryVO) DatadictionaryVO=" + datadictionaryVO);

    if (datadictionaryVO == null)
    {
      log.debug("setDatadictionaryStorage: vo is NULL");

      setDatadictionaryStorage(null);
    }

    else
    {
      Long id = datadictionaryVO.getDataId();

      at.ixdavan.genome.tma.ejb.entity.DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
      at.ixdavan.genome.tma.ejb.entity.Datadictionary DatadictionaryStorageRef;

      if ((id != null) && (!id.toString().equals("")))
      {
        log.debug("setDatadictionaryStorage: find by primKey: id=" + id);
        DatadictionaryStorageRef = DatadictionaryLH.findByPrimaryKey(id);
      }

      else
      {
        log.debug("setDatadictionaryStorage: create new entity.");
        DatadictionaryStorageRef = DatadictionaryLH.create(datadictionaryVO);
      }

      setDatadictionaryStorage(DatadictionaryStorageRef);
    }
  }
  
  /**
   * setter
   *
   */
  public abstract void setDate(java.sql.Date date);

  /**
   * The container calls this before any create or business method on the instance, which is what
   * makes the context available to ejbPostCreate and the collection setters.
   */
  public void setEntityContext(javax.ejb.EntityContext ctx)
  {
    this.context = ctx;
  }

  /**
   * setter
   *
   */
  public void setPunchVOs(java.util.Collection punchs) throws FinderException, NamingException, CreateException
  {
    // The same replace-whole-collection rule as setAlgorithmspersectionVOs, applied to PunchVO
    // elements keyed by getPunchId. Each element is found or created and pointed at this section,
    // then the new list is assigned; a null input gives an empty relationship.
    log.debug("setPunchVOs: begin");
    
    if (punchs != null)
    {
      log.debug("begin setPunchVOs(Punchs) Punchs.size=" + punchs.size());

      java.util.Collection col = new java.util.ArrayList();
      java.util.Iterator iter = punchs.iterator();
      while (iter.hasNext())
      {
        PunchVO someVO = (PunchVO) iter.next();
        Long id = someVO.getPunchId();

        at.ixdavan.genome.tma.ejb.entity.PunchLocalHome PunchLH = PunchUtil.getLocalHome();

        at.ixdavan.genome.tma.ejb.entity.Punch PunchRef;

        if ((id != null) && (!id.toString().equals("")))
        {
          log.debug("setPunchVOs: find by primKey: id=" + id);
          // A FinderException here aborts before setPunchs, so the previous set of punches remains
          // while punches created on earlier passes already exist.
          PunchRef = PunchLH.findByPrimaryKey(id);

          PunchRef.setSection((Section) this.context.getEJBLocalObject());
        }

        else
        {
          log.debug("setPunchVOs: create new entity.");
          PunchRef = PunchLH.create(someVO);

          PunchRef.setSection((Section) this.context.getEJBLocalObject());
        }

        col.add(PunchRef);
      }

      // The assigned list holds exactly one reference per input VO, in iteration order.
      setPunchs(col);
    }

    else
    {
      log.info("setPunchVOs: Punchs is NULL");

      setPunchs(new java.util.ArrayList());
    }
  }

  /**
   * setter
   *
   */
  public abstract void setPunchs(java.util.Collection punchs);

  /**
   * setter
   *
   */
  public abstract void setSectionId(java.lang.Long sectionId);

  /**
   * setter
   *
   */
  public void setSectionimageVOs(java.util.Collection sectionimages) throws FinderException, NamingException, CreateException
  {
    // The same replace-whole-collection rule, applied to SectionimageVO elements keyed by
    // getSectionimageId. Found and created images alike are pointed at this section before the
    // list is assigned.
    log.debug("setSectionimageVOs: begin");
    
    if (sectionimages != null)
    {
      log.debug("begin setSectionimageVOs(Sectionimages) Sectionimages.size=" + sectionimages.size());

      java.util.Collection col = new java.util.ArrayList();
      java.util.Iterator iter = sectionimages.iterator();
      while (iter.hasNext())
      {
        SectionimageVO someVO = (SectionimageVO) iter.next();
        Long id = someVO.getSectionimageId();

        at.ixdavan.genome.tma.ejb.entity.SectionimageLocalHome SectionimageLH = SectionimageUtil.getLocalHome();

        at.ixdavan.genome.tma.ejb.entity.Sectionimage SectionimageRef;

        if ((id != null) && (!id.toString().equals("")))
        {
          log.debug("setSectionimageVOs: find by primKey: id=" + id);
          SectionimageRef = SectionimageLH.findByPrimaryKey(id);

          SectionimageRef.setSection((Section) this.context.getEJBLocalObject());
        }

        else
        {
          log.debug("setSectionimageVOs: create new entity.");
          SectionimageRef = SectionimageLH.create(someVO);

          SectionimageRef.setSection((Section) this.context.getEJBLocalObject());
        }

        col.add(SectionimageRef);
      }

      setSectionimages(col);
    }

    else
    {
      log.info("setSectionimageVOs: Sectionimages is NULL");

      // A null input empties the image relationship rather than leaving it unchanged.
      setSectionimages(new java.util.ArrayList());
    }
  }

  /**
   * setter
   *
   */
  public abstract void setSectionimages(java.util.Collection sectionimages);

  /**
   * setter
   *
   */
  public abstract void setSectionnumber(java.lang.Integer sectionnumber);
  public abstract void setSeries(java.lang.Integer series);

  /**
   * setter
   *
   */
  public abstract void setStained(java.lang.Integer stained);
  public abstract void setThickness(java.lang.Integer thickness);

  /**
   * setter
   *
   */
  public abstract void setUserid(java.lang.Long userid);

  /**
   * Drops the context when the container retires the instance. After this call, the collection
   * setters and ejbPostCreate can no longer reach the local object or the key.
   */
  public void unsetEntityContext()
  {
    this.context = null;
  }

  /**
   * Full overwrite from a VO. All eight scalars are copied, nulls included, then every
   * relationship is re-resolved in the same order as ejbPostCreate. The key is never changed. A
   * null collection in the VO empties that relationship and a null single VO clears it.
   */
  public void update(SectionVO value) throws FinderException, NamingException, CreateException
  {
    log.debug("update: begin value=" + value);

    log.debug("update:  counter=" + value.getCounter());
    this.setCounter(value.getCounter());

    log.debug("update:  stained=" + value.getStained());
    this.setStained(value.getStained());

    log.debug("update:  sectionnumber=" + value.getSectionnumber());
    this.setSectionnumber(value.getSectionnumber());

    log.debug("update:  barcodeId=" + value.getBarcodeId());
    this.setBarcodeId(value.getBarcodeId());

    log.debug("update:  thickness=" + value.getThickness());
    this.setThickness(value.getThickness());

    log.debug("update:  userid=" + value.getUserid());
    this.setUserid(value.getUserid());

    log.debug("update:  date=" + value.getDate());
    this.setDate(value.getDate());

    log.debug("update:  series=" + value.getSeries());
    this.setSeries(value.getSeries());

    // The relationship setters run after the scalars, so a FinderException or NamingException from
    // them propagates with the scalars already changed; this method does not mark the transaction
    // rollback-only.
    this.setSectionimageVOs(value.getSectionimages());
    this.setPunchVOs(value.getPunchs());
    this.setArrayblockVO(value.getArrayblock());
    this.setAlgorithmspersectionVOs(value.getAlgorithmspersections());
    this.setDatadictionaryMicrotometypeVO(value.getDatadictionaryMicrotometype());
    this.setDatadictionaryParaffintypeVO(value.getDatadictionaryParaffintype());
    this.setDatadictionarySlidetypeVO(value.getDatadictionarySlidetype());
    this.setDatadictionaryCustomerVO(value.getDatadictionaryCustomer());
    this.setDatadictionaryCutterVO(value.getDatadictionaryCutter());
    this.setDatadictionaryPersonVO(value.getDatadictionaryPerson());
    this.setDatadictionaryStorageVO(value.getDatadictionaryStorage());
  }
  
  /**
   * Copies only the eight scalar fields from the VO, nulls included, and leaves the key and every
   * relationship as they were.
   */
  public void updateCMP(SectionVO value) throws FinderException, NamingException, CreateException
  {
    log.debug("updateCMP: begin value=" + value);

    log.debug("update:  counter=" + value.getCounter());
    this.setCounter(value.getCounter());

    log.debug("update:  stained=" + value.getStained());
    this.setStained(value.getStained());

    log.debug("update:  sectionnumber=" + value.getSectionnumber());
    this.setSectionnumber(value.getSectionnumber());

    log.debug("update:  barcodeId=" + value.getBarcodeId());
    this.setBarcodeId(value.getBarcodeId());

    log.debug("update:  thickness=" + value.getThickness());
    this.setThickness(value.getThickness());

    log.debug("update:  userid=" + value.getUserid());
    this.setUserid(value.getUserid());

    log.debug("update:  date=" + value.getDate());
    this.setDate(value.getDate());

    log.debug("update:  series=" + value.getSeries());
    this.setSeries(value.getSeries());
  }
  
}
