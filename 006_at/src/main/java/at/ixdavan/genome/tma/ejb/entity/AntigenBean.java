/*
 * Abstract entity bean for an antigen record, with its persistent fields and relationships left as
 * abstract accessors. Creation copies the antigen name, gene name and accession, takes the primary
 * key from the value object or from a key generator, and returns null. ejbPostCreate then links
 * stainings, antibodies and a data-dictionary entry, once the bean's own key and local object
 * exist. update repeats the field copy and the relationship linking on an existing bean, while
 * updateCMP copies only the three plain fields. Related value objects without an id become new
 * entities through their local homes, and the others are looked up by key.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.AntibodyVO;
import at.ixdavan.genome.tma.ejb.vos.AntigenVO;
import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.ejb.vos.StainingVO;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean implementation class for Enterprise Bean: Antigen
 */
public abstract class AntigenBean implements javax.ejb.EntityBean {
  /**
   * The logger is made per instance from getClass(), so log lines carry the runtime subclass name
   * rather than AntigenBean.
   */
  Log log = LogFactory.getLog(getClass());

  ////////////////////////////////////
  // context
  ////////////////////////////////////
  private javax.ejb.EntityContext context;

  /**
   * setEntityContext.
   *
   * @param aContext The new entityContext value
   */
  public void setEntityContext(javax.ejb.EntityContext aContext) {
    // The stored context is needed later: ejbPostCreate reads the primary key from it and may call
    // setRollbackOnly, and setStainingVOs gets this bean's local object from it. Those calls fail
    // once unsetEntityContext has cleared it.
    context = aContext;
  }

  /**
   * unsetEntityContext.
   */
  public void unsetEntityContext() {
    context = null;
  }

  ////////////////////////////////////
  // ejbActivate
  ////////////////////////////////////
  public abstract void ejbActivate() throws EJBException, RemoteException;

  ////////////////////////////////////
  // ejbCreate from a value object
  ////////////////////////////////////
  public java.lang.Long ejbCreate(
          AntigenVO argv
  ) throws javax.ejb.CreateException {
    log.info("ejbCreate(data): begin data=" + argv);
    log.debug("ejbCreate(data): data.getAntigenname()=" + argv.getAntigenname());
    setAntigenname(argv.getAntigenname());
    log.debug("ejbCreate(data): data.getGenname()=" + argv.getGenname());
    setGenname(argv.getGenname());
    log.debug("ejbCreate(data): data.getAccession()=" + argv.getAccession());
    setAccession(argv.getAccession());

    ////////////////////////////////////////////////////////
    // we check if we have a non-null value in the Id field
    ////////////////////////////////////////////////////////
    java.lang.Long pkey;

    // A null key in the value object means one is generated. A non-null key is used as given, with
    // no uniqueness check here.
    if (argv.getPrimaryKey() == null) {
      pkey = (java.lang.Long) getPrimaryKey("Antigen", "java.lang.Long");
    } else {
      pkey = argv.getPrimaryKey();
    }

    setAntigenId(pkey);

    log.debug("ejbCreate(data): finished successfuly new primaryKey=" + pkey);

    // Returning null is what a container-managed ejbCreate does; the container takes the key from
    // the setAntigenId call above.
    return null;
  }

  ////////////////////////////////////
  // ejbCreate for CMP

  ////////////////////////////////////
  public java.lang.Long ejbCreate(
          String antigenname, String genname, String accession
  ) throws javax.ejb.CreateException {
    log.debug("ejbCreate: antigenname=" + antigenname);
    setAntigenname(antigenname);
    log.debug("ejbCreate: genname=" + genname);
    setGenname(genname);
    log.debug("ejbCreate: accession=" + accession);
    setAccession(accession);

    java.lang.Long pkey;
    // This create path always generates the key, because the caller has no way to supply one.
    pkey = (java.lang.Long) getPrimaryKey("Antigen", "java.lang.Long");

    setAntigenId(pkey);

    log.debug("ejbCreate: finished successfuly new primaryKey=" + pkey);
    return null;
  }

  ////////////////////////////////////
  // ejbLoad
  ////////////////////////////////////
  public abstract void ejbLoad() throws EJBException, RemoteException;

  ////////////////////////////////////
  // ejbPassivate
  ////////////////////////////////////
  public abstract void ejbPassivate() throws EJBException, RemoteException;

  ////////////////////////////////////
  // ejbPostCreate
  ////////////////////////////////////
  public void ejbPostCreate(
          AntigenVO argv
  ) throws javax.ejb.CreateException {
    log.debug("ejbPostCreate(data): begin data=" + argv);
    // Writes the container's key back into the caller's value object, so the caller sees the key
    // even when it was generated.
    argv.setAntigenId((java.lang.Long) context.getPrimaryKey());
    // Relationships are set here rather than in ejbCreate, because container-managed relationship
    // fields may not be set before the post-create step. They are linked in order: stainings, then
    // antibodies, then the data dictionary.
    try {
      setStainingVOs(argv.getStainings());
      setAntibodyVOs(argv.getAntibodys());
      setDatadictionaryDatabaseVO(argv.getDatadictionaryDatabase());
    }
    catch (javax.naming.NamingException namExc) {
      log.error("ejbPostCreate(data): NamingException thrown");
      log.error(namExc);
      // Naming and finder failures are turned into a CreateException without marking the
      // transaction for rollback. Stainings or antibodies that were already linked remain part of
      // the transaction.
      throw new CreateException(namExc.getMessage());
    }
    catch (javax.ejb.FinderException findExc) {
      log.error("ejbPostCreate(data): NamingException thrown");
      log.error(findExc);
      throw new CreateException(findExc.getMessage());
    }
    catch (EJBException ejbExc) {
      log.error("ejbPostCreate(data): EJBException thrown");
      log.error(ejbExc);
      // Only the EJBException path forces a rollback, so partly created related entities are
      // discarded before the CreateException is thrown.
      context.setRollbackOnly();
      throw new CreateException(ejbExc.getMessage());
    }
  }

  ////////////////////////////////////
  // ejbPostCreate for CMPs
  ////////////////////////////////////
  public void ejbPostCreate(
          String antigenname, String genname, String accession
  ) throws javax.ejb.CreateException {
  }

  ////////////////////////////////////
  // ejbRemove
  ////////////////////////////////////
  public abstract void ejbRemove() throws javax.ejb.RemoveException, EJBException, RemoteException;

  ////////////////////////////////////
  // ejbStore
  ////////////////////////////////////
  public abstract void ejbStore() throws EJBException, RemoteException;

  ////////////////////////////////////
  // getters
  ////////////////////////////////////
  public abstract String getAccession();

  public abstract Collection getAntibodys();

  public abstract Long getAntigenId();

  public abstract String getAntigenname();

  /**
   * This is a single-valued relationship, unlike the collection-valued stainings and antibodies.
   */
  public abstract at.ixdavan.genome.tma.ejb.entity.Datadictionary getDatadictionaryDatabase();

  public abstract String getGenname();

  ////////////////////////////////////
  // get primary key
  ////////////////////////////////////
  private Object getPrimaryKey(String className, String type) {
    Object pk = new Object();
    // The type name is compared case-insensitively, so "JAVA.LANG.LONG" also gets a generated key.
    if (type.equalsIgnoreCase("java.lang.Long")) {
      // The generator is looked up by its fixed name on each call, and the entity name passed in
      // ("Antigen") is handed to it when the key is requested.
      pk = DummyPKGeneratorFactory.getPKGenerator("THESERVERSIDEGUID").getPrimaryKey(className);
    } else {
      System.out.println("This Type of PKGenerator must be implemented");
    }
    return pk;
  }

  ////////////////////////////////////
  // getStainings
  ////////////////////////////////////
  public abstract Collection getStainings();

  ////////////////////////////////////
  // getValueObject
  ////////////////////////////////////
  public AntigenVO getValueObject() {
    // Only the id and the three plain fields go into the value object. Stainings, antibodies and
    // the data dictionary are not filled in here.
    AntigenVO vo = new AntigenVO(
            getAntigenId(),
            getAntigenname(),
            getGenname(),
            getAccession());
    log.debug("getValueObject: returned AntigenVO=" + vo);
    return vo;
  }

  ////////////////////////////////////
  // setters
  ////////////////////////////////////
  public abstract void setAccession(String accession);

  ////////////////////////////////////
  // setAntibodyVOs
  ////////////////////////////////////
  public void setAntibodyVOs(Collection AntibodyVOs) throws javax.ejb.FinderException, javax.naming.NamingException, javax.ejb.CreateException {
    log.debug("setAntibodyVOs: begin");
    // A non-null collection replaces the whole relationship rather than merging into it. A null
    // collection clears it, through the empty list set below.
    if (AntibodyVOs != null) {
      log.debug("begin setAntibodyVOs(Antibodys) Antibodys.size=" + AntibodyVOs.size());

      java.util.Collection col = new ArrayList();
      Iterator iter = AntibodyVOs.iterator();

      ////////////////////////////////////////////////////////////
      // for every element of AntibodyVOs (Antibody VOs) ---
      ////////////////////////////////////////////////////////////
      while (iter.hasNext()) {
        AntibodyVO someVO = (AntibodyVO) iter.next();
        // Each antibody's id decides between creating and finding. For example, ids [null, 7]
        // create one new antibody and find antibody 7, giving a collection of two.
        java.lang.Long id = someVO.getAntibodyId();

        Antibody AntibodyRef;
        // The local home is fetched again on every pass through the loop.
        AntibodyLocalHome AntibodyLH = AntibodyUtil.getLocalHome();
        ////////////////////////////////////////////////////////////
        // ---------- create with vo, or ----------
        ////////////////////////////////////////////////////////////
        if ((id == null) || (id.toString().equals(""))) {
          log.debug("setAntibodyVOs: create new entity.");
          AntibodyRef = AntibodyLH.create(someVO);
        }
        ////////////////////////////////////////////////////////////
        // ---------- find by primary key ----------
        ////////////////////////////////////////////////////////////
        else {
          log.debug("setAntibodyVOs: find by primKey: id=" + id);
          // If no antibody has this key, a FinderException propagates, setAntibodys is never
          // reached, and the existing relationship stays as it was.
          AntibodyRef = AntibodyLH.findByPrimaryKey(id);
        }
        col.add(AntibodyRef);
      }
      // The new collection is set only after every element has been resolved, so a failure
      // part-way through leaves the old set in place.
      setAntibodys(col);
    } else {
      log.info("setAntibodyVOs: Antibodys is NULL");
      setAntibodys(new java.util.ArrayList());
    }
  }

  public abstract void setAntibodys(Collection antibodys);

  public abstract void setAntigenId(java.lang.Long antigenId);

  public abstract void setAntigenname(String antigenname);

  ////////////////////////////////////
  // setDatadictionaryDatabase
  ////////////////////////////////////
  public abstract void setDatadictionaryDatabase(Datadictionary vo);

  public void setDatadictionaryDatabaseVO(DatadictionaryVO vo) throws javax.ejb.FinderException, javax.naming.NamingException, javax.ejb.CreateException, EJBException {
    log.debug("begin setDatadictionaryDatabase(DatadictionaryVO) DatadictionaryVO=" + vo);
    // A null value object removes the data-dictionary link rather than leaving it unchanged.
    if (vo == null) {
      log.debug("setDatadictionaryDatabase: vo is NULL");
      setDatadictionaryDatabase((Datadictionary) null);
    } else {
      java.lang.Long id = vo.getDataId();

      Datadictionary DatadictionaryDatabaseRef;
      DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
      ////////////////////////////////////////////////////////////
      // ---------- create with vo, or ----------
      ////////////////////////////////////////////////////////////
      if ((id == null) || (id.toString().equals(""))) {
        log.debug("setDatadictionaryDatabase: create new entity.");
        // The new data-dictionary entity is built from the value object and its id is not checked
        // further here.
        DatadictionaryDatabaseRef = DatadictionaryLH.create(vo);
      }
      ////////////////////////////////////////////////////////////
      // ---------- find by primary key ----------
      ////////////////////////////////////////////////////////////
      else {
        log.debug("setDatadictionaryDatabase: find by primKey: id=" + id);
        // An unknown key throws a FinderException before any link is changed.
        DatadictionaryDatabaseRef = DatadictionaryLH.findByPrimaryKey(id);
      }
      setDatadictionaryDatabase(DatadictionaryDatabaseRef);
    }
  }

  public abstract void setGenname(String genname);

  ////////////////////////////////////
  // setStainingVOs
  ////////////////////////////////////
  public void setStainingVOs(Collection StainingVOs) throws javax.ejb.FinderException, javax.naming.NamingException, javax.ejb.CreateException {
    log.debug("setStainingVOs: begin");
    if (StainingVOs != null) {
      log.debug("begin setStainingVOs(Stainings) Stainings.size=" + StainingVOs.size());
      java.util.Collection col = new ArrayList();
      Iterator iter = StainingVOs.iterator();

      ////////////////////////////////////////////////////////////
      // for every element of StainingVOs (Staining VOs) ---
      ////////////////////////////////////////////////////////////
      while (iter.hasNext()) {
        StainingVO someVO = (StainingVO) iter.next();
        java.lang.Long id = someVO.getStainingId();

        Staining StainingRef;
        StainingLocalHome StainingLH = StainingUtil.getLocalHome();
        ////////////////////////////////////////////////////////////
        // ---------- create with vo, or ----------
        ////////////////////////////////////////////////////////////
        if ((id == null) || (id.toString().equals(""))) {
          log.debug("setStainingVOs: create new entity.");
          StainingRef = StainingLH.create(someVO);
          // Every staining, whether new or found, is pointed back at this antigen through the
          // context's local object. This is why the method needs a context and is called from
          // ejbPostCreate or update, never from ejbCreate.
          StainingRef.setAntigen((Antigen) context.getEJBLocalObject());
        }
        ////////////////////////////////////////////////////////////
        // ---------- find by primary key ----------
        ////////////////////////////////////////////////////////////
        else {
          log.debug("setStainingVOs: find by primKey: id=" + id);
          StainingRef = StainingLH.findByPrimaryKey(id);
          // A found staining is reassigned to this antigen, even if it was linked to another one
          // before.
          StainingRef.setAntigen((Antigen) context.getEJBLocalObject());
        }
        col.add(StainingRef);
      }
      // The whole staining set is replaced at once after the loop.
      setStainings(col);
    } else {
      log.info("setStainingVOs: Stainings is NULL");
      setStainings(new java.util.ArrayList());
    }
  }

  public abstract void setStainings(Collection stainings);

  ////////////////////////////////////
  // update
  ////////////////////////////////////
  public void update(AntigenVO vo) throws javax.ejb.FinderException, javax.naming.NamingException, javax.ejb.CreateException {
    // update changes the plain fields first and then the three relationships, in the same order as
    // ejbPostCreate. An exception in a later step leaves the earlier changes in place unless the
    // caller's transaction rolls back.
    log.debug("update: begin value=" + vo);
    log.debug("update:  antigenname=" + vo.getAntigenname());
    setAntigenname(vo.getAntigenname());
    log.debug("update:  genname=" + vo.getGenname());
    setGenname(vo.getGenname());
    log.debug("update:  accession=" + vo.getAccession());
    setAccession(vo.getAccession());

    setStainingVOs(vo.getStainings());
    setAntibodyVOs(vo.getAntibodys());
    setDatadictionaryDatabaseVO(vo.getDatadictionaryDatabase());

  }

  ////////////////////////////////////
  // updateCMP
  ////////////////////////////////////
  public void updateCMP(AntigenVO vo) throws javax.ejb.FinderException, javax.naming.NamingException, javax.ejb.CreateException {
    // updateCMP leaves all relationships untouched. Use it when the value object has no related
    // data to apply.
    log.debug("updateCMP: begin value=" + vo);
    log.debug("update:  antigenname=" + vo.getAntigenname());
    setAntigenname(vo.getAntigenname());
    log.debug("update:  genname=" + vo.getGenname());
    setGenname(vo.getGenname());
    log.debug("update:  accession=" + vo.getAccession());
    setAccession(vo.getAccession());
  }
}
