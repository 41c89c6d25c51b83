/*
 * Base entity bean for a tissue record: it holds a sample id, a comment and a tissue id, plus
 * links to morphology, grade, topography, behaviour, a set of donors and seven datadictionary
 * entries. Creation runs in two phases: ejbCreate sets the scalar fields and the key, then
 * ejbPostCreate turns each related value object into a local entity reference. Every setXxxVO
 * method except species follows one rule: a null VO clears the link, a VO without an id creates a
 * new related entity, and a VO with an id looks that entity up. update repeats the whole pass on
 * an existing bean, while updateCMP touches only the scalar fields. The abstract accessors and
 * lifecycle methods are supplied by a subclass or the container.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.BehaviourVO;
import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.ejb.vos.DonorVO;
import at.ixdavan.genome.tma.ejb.vos.GradeVO;
import at.ixdavan.genome.tma.ejb.vos.MorphologyVO;
import at.ixdavan.genome.tma.ejb.vos.TissueVO;
import at.ixdavan.genome.tma.ejb.vos.TopographyVO;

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
 * Abstraction of context for TissueBean.
 */
public abstract class TissueBean implements EntityBean {
  /**
   * Set by setEntityContext and cleared by unsetEntityContext. ejbPostCreate reads the key from it
   * and marks rollback through it, and setDonorVOs takes the bean's local object from it, so those
   * calls need a context to be set.
   */
  private EntityContext context;
  /**
   * Named after the runtime class, so a subclass logs under its own name.
   */
  Log log = LogFactory.getLog(this.getClass());


  public abstract void ejbActivate() throws EJBException, java.rmi.RemoteException;


  /**
   * Sets only the scalar fields and the key; links to other entities are set later in
   * ejbPostCreate(data). The data argument must not be null, because its getters are called right
   * away.
   */
  public Long ejbCreate(TissueVO data) throws CreateException {
    log.info("ejbCreate(data): begin data=" + data);


    log.debug("ejbCreate(data): data.getSampleId()=" + data.getSampleId());
    setSampleId(data.getSampleId());
    log.debug("ejbCreate(data): data.getTissuecomment()=" + data.getTissuecomment());
    setTissuecomment(data.getTissuecomment());

    Long primaryKey;

    // A VO that already carries a key keeps it (key 42 stays 42). A null key asks the generator
    // for a new key for "Tissue".
    if (data.getPrimaryKey() == null) {
      primaryKey = (Long)getPrimaryKey("Tissue", "java.lang.Long");
    } else {
      primaryKey = data.getPrimaryKey();
    }

    this.setTissueId(primaryKey);
    log.debug("ejbCreate(data): finished successfuly new primaryKey=" + primaryKey);

    // Returning null follows the CMP convention: the key is taken from the tissueId field set just
    // above, not from this return value.
    return null;
  }


  /**
   * Unlike the VO variant, this one always generates the key. Its matching ejbPostCreate is empty,
   * so a tissue made this way starts with no links.
   */
  public Long ejbCreate(Long sampleId, String tissuecomment)
                 throws CreateException {
    log.debug("ejbCreate: sampleId=" + sampleId);
    this.setSampleId(sampleId);
    log.debug("ejbCreate: tissuecomment=" + tissuecomment);
    this.setTissuecomment(tissuecomment);
    Long primaryKey = (Long)getPrimaryKey("Tissue", "java.lang.Long");
    this.setTissueId(primaryKey);
    log.debug("ejbCreate: finished successfuly new primaryKey=" + primaryKey);
    return null;
  }


  public abstract void ejbLoad() throws EJBException, java.rmi.RemoteException;


  public abstract void ejbPassivate() throws EJBException, java.rmi.RemoteException;


  /**
   * Runs after ejbCreate(data), once the bean has an identity. It writes the assigned key back
   * into data, then resolves each relation in a fixed order. NamingException and FinderException
   * become CreateException. EJBException also marks the transaction for rollback first. A
   * CreateException raised by a setter is not caught here and passes through unchanged.
   */
  public void ejbPostCreate(TissueVO data)
                     throws CreateException {
    log.debug("ejbPostCreate(data): begin data=" + data);
    // The context's primary key is the tissueId set in ejbCreate, including a generated one.
    data.setTissueId((Long)context.getPrimaryKey());

    try {
      setMorphologyVO(data.getMorphology());
      setGradeVO(data.getGrade());
      setTopographyVO(data.getTopography());
      setBehaviourVO(data.getBehaviour());
      // setDonorVOs needs the bean's local object, which exists only from post-create on; this is
      // why it runs here rather than in ejbCreate.
      setDonorVOs(data.getDonors());
      // Species is the only relation that must be present: a null species VO throws EJBException,
      // which the handler below turns into rollback plus CreateException.
      setDatadictionarySpeciesVO(data.getDatadictionarySpecies());
      setDatadictionarySiteVO(data.getDatadictionarySite());
      setDatadictionarySourceVO(data.getDatadictionarySource());
      setDatadictionaryStagingRVO(data.getDatadictionaryStagingR());
      setDatadictionaryStagingMVO(data.getDatadictionaryStagingM());
      setDatadictionaryStagingTVO(data.getDatadictionaryStagingT());
      setDatadictionaryStagingNVO(data.getDatadictionaryStagingN());
    } catch (javax.naming.NamingException namExc) {
      log.error("ejbPostCreate(data): NamingException thrown");
      log.error(namExc);
      throw new CreateException(namExc.getMessage());
    } catch (javax.ejb.FinderException findExc) {
      log.error("ejbPostCreate(data): NamingException thrown");
      log.error(findExc);
      throw new CreateException(findExc.getMessage());
    } catch (javax.ejb.EJBException ejbExc) {
      log.error("ejbPostCreate(data): EJBException thrown");
      log.error(ejbExc);
      context.setRollbackOnly();
      throw new CreateException(ejbExc.getMessage());
    }
  }


  /**
   * Nothing to link for the two-argument create, but it must exist to pair with ejbCreate(Long,
   * String).
   */
  public void ejbPostCreate(Long sampleId, String tissuecomment)
                     throws CreateException {
  }


  public abstract void ejbRemove() throws RemoveException, EJBException, java.rmi.RemoteException;


  public abstract void ejbStore() throws EJBException, java.rmi.RemoteException;


  public abstract Behaviour getBehaviour();


  public abstract Datadictionary getDatadictionarySite();


  public abstract Datadictionary getDatadictionarySource();


  public abstract Datadictionary getDatadictionarySpecies();


  public abstract Datadictionary getDatadictionaryStagingM();


  public abstract Datadictionary getDatadictionaryStagingN();


  public abstract Datadictionary getDatadictionaryStagingR();


  public abstract Datadictionary getDatadictionaryStagingT();


  public abstract java.util.Collection getDonors();


  public abstract Grade getGrade();


  public abstract Morphology getMorphology();


  /**
   * Only a type equal to "java.lang.Long" (case ignored) reaches the generator, which returns a
   * key for className. Any other type prints a message and returns a bare Object. Both callers
   * here pass "java.lang.Long" and cast the result to Long.
   */
  private Object getPrimaryKey(String className, String type) {
    Object primaryKey = new Object();

    if (type.equalsIgnoreCase("java.lang.Long")) {
      primaryKey = DummyPKGeneratorFactory.getPKGenerator("THESERVERSIDEGUID").getPrimaryKey(className);
    } else {
      System.out.println("This Type of PKGenerator must be implemented");
    }

    return primaryKey;
  }


  public abstract Long getSampleId();


  public abstract Long getTissueId();


  public abstract String getTissuecomment();


  public abstract Topography getTopography();


  /**
   * Carries only the tissue id, sample id and comment. None of the linked entities or donors are
   * placed in the returned VO.
   */
  public TissueVO getValueObject() {
    TissueVO result = new TissueVO(this.getTissueId(), this.getSampleId(), this.getTissuecomment());
    log.debug("getValueObject: returned TissueVO=" + result);

    return result;
  }


  public abstract void setBehaviour(Behaviour behaviour);


  /**
   * A null VO clears the behaviour link. Otherwise the id decides: a null id creates a new
   * Behaviour from the whole VO, and any other id is looked up by key, with the rest of the VO
   * ignored. Because a Long's string form is never empty, in practice only a null id selects
   * create. Example: an id of 7 returns Behaviour 7, or throws FinderException if it does not
   * exist.
   */
  public void setBehaviourVO(BehaviourVO behaviourVO)
                      throws javax.ejb.FinderException, javax.naming.NamingException,
                             javax.ejb.CreateException, javax.ejb.EJBException {
    log.debug("begin setBehaviour(BehaviourVO) BehaviourVO=" + behaviourVO);

    if (behaviourVO == null) {
      log.debug("setBehaviour: vo is NULL");
      this.setBehaviour((Behaviour)null);
    } else {
      Long id = behaviourVO.getBehaviourId();
      // The local home is looked up on every call; a lookup failure surfaces as NamingException.
      BehaviourLocalHome BehaviourLH = BehaviourUtil.getLocalHome();
      Behaviour BehaviourRef;

      if ((id == null) || id.toString().equals("")) {
        log.debug("setBehaviour: create new entity.");
        BehaviourRef = BehaviourLH.create(behaviourVO);
      } else {
        log.debug("setBehaviour: find by primKey: id=" + id);
        BehaviourRef = BehaviourLH.findByPrimaryKey(id);
      }

      this.setBehaviour(BehaviourRef);
    }
  }


  public abstract void setDatadictionarySite(Datadictionary datadictionary);


  /**
   * Same create-or-find rule as setBehaviourVO, keyed by getDataId. A null VO clears the site
   * link.
   */
  public void setDatadictionarySiteVO(DatadictionaryVO datadictionaryVO)
                               throws FinderException, NamingException, CreateException, EJBException {
    log.debug("begin setDatadictionarySite(DatadictionaryVO) DatadictionaryVO=" + datadictionaryVO);

    if (datadictionaryVO == null) {
      log.debug("setDatadictionarySite: vo is NULL");
      this.setDatadictionarySite((Datadictionary)null);
    } else {
      Long id = datadictionaryVO.getDataId();
      DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
      Datadictionary DatadictionarySiteRef;

      if ((id == null) || id.toString().equals("")) {
        log.debug("setDatadictionarySite: create new entity.");
        DatadictionarySiteRef = DatadictionaryLH.create(datadictionaryVO);
      } else {
        log.debug("setDatadictionarySite: find by primKey: id=" + id);
        DatadictionarySiteRef = DatadictionaryLH.findByPrimaryKey(id);
      }

      this.setDatadictionarySite(DatadictionarySiteRef);
    }
  }


  public abstract void setDatadictionarySource(Datadictionary datadictionary);


  /**
   * Same rule as setDatadictionarySiteVO, applied to the source link; null clears it.
   */
  public void setDatadictionarySourceVO(DatadictionaryVO datadictionaryVO)
                                 throws FinderException, NamingException, CreateException, EJBException {
    log.debug("begin setDatadictionarySource(DatadictionaryVO) DatadictionaryVO=" + datadictionaryVO);

    if (datadictionaryVO == null) {
      log.debug("setDatadictionarySource: vo is NULL");
      this.setDatadictionarySource((Datadictionary)null);
    } else {
      Long id = datadictionaryVO.getDataId();
      DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
      Datadictionary DatadictionarySourceRef;

      if ((id == null) || id.toString().equals("")) {
        log.debug("setDatadictionarySource: create new entity.");
        DatadictionarySourceRef = DatadictionaryLH.create(datadictionaryVO);
      } else {
        log.debug("setDatadictionarySource: find by primKey: id=" + id);
        DatadictionarySourceRef = DatadictionaryLH.findByPrimaryKey(id);
      }

      this.setDatadictionarySource(DatadictionarySourceRef);
    }
  }


  public abstract void setDatadictionarySpecies(Datadictionary datadictionary);


  /**
   * Unlike the other datadictionary setters, a null VO is rejected with EJBException instead of
   * clearing the link. ejbPostCreate turns this into CreateException, but update lets it
   * propagate.
   */
  public void setDatadictionarySpeciesVO(DatadictionaryVO datadictionaryVO)
                                  throws javax.ejb.FinderException, javax.naming.NamingException,
                                         javax.ejb.CreateException, javax.ejb.EJBException {
    log.debug("begin setDatadictionarySpecies(DatadictionaryVO) DatadictionaryVO=" + datadictionaryVO);

    if (datadictionaryVO == null) {
      throw new EJBException("setDatadictionarySpecies: vo is NULL");
    } else {
      Long id = datadictionaryVO.getDataId();
      DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
      Datadictionary DatadictionarySpeciesRef;

      if ((id == null) || id.toString().equals("")) {
        log.debug("setDatadictionarySpecies: create new entity.");
        DatadictionarySpeciesRef = DatadictionaryLH.create(datadictionaryVO);
      } else {
        log.debug("setDatadictionarySpecies: find by primKey: id=" + id);
        DatadictionarySpeciesRef = DatadictionaryLH.findByPrimaryKey(id);
      }

      this.setDatadictionarySpecies(DatadictionarySpeciesRef);
    }
  }


  public abstract void setDatadictionaryStagingM(Datadictionary datadictionary);


  /**
   * Same create-or-find rule for the M staging link; null clears it.
   */
  public void setDatadictionaryStagingMVO(DatadictionaryVO datadictionaryVO)
                                   throws FinderException, NamingException, CreateException, EJBException {
    log.debug("begin setDatadictionaryStagingM(DatadictionaryVO) DatadictionaryVO=" + datadictionaryVO);

    if (datadictionaryVO == null) {
      log.debug("setDatadictionaryStagingM: vo is NULL");
      this.setDatadictionaryStagingM((Datadictionary)null);
    } else {
      Long id = datadictionaryVO.getDataId();
      DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
      Datadictionary DatadictionaryStagingMRef;

      if ((id == null) || id.toString().equals("")) {
        log.debug("setDatadictionaryStagingM: create new entity.");
        DatadictionaryStagingMRef = DatadictionaryLH.create(datadictionaryVO);
      } else {
        log.debug("setDatadictionaryStagingM: find by primKey: id=" + id);
        DatadictionaryStagingMRef = DatadictionaryLH.findByPrimaryKey(id);
      }

      this.setDatadictionaryStagingM(DatadictionaryStagingMRef);
    }
  }


  public abstract void setDatadictionaryStagingN(Datadictionary datadictionary);


  /**
   * Same create-or-find rule for the N staging link; null clears it.
   */
  public void setDatadictionaryStagingNVO(DatadictionaryVO datadictionaryVO)
                                   throws FinderException, NamingException, CreateException, EJBException {
    log.debug("begin setDatadictionaryStagingN(DatadictionaryVO) DatadictionaryVO=" + datadictionaryVO);

    if (datadictionaryVO == null) {
      log.debug("setDatadictionaryStagingN: vo is NULL");
      this.setDatadictionaryStagingN((Datadictionary)null);
    } else {
      Long id = datadictionaryVO.getDataId();
      DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
      Datadictionary DatadictionaryStagingNRef;

      if ((id == null) || id.toString().equals("")) {
        log.debug("setDatadictionaryStagingN: create new entity.");
        DatadictionaryStagingNRef = DatadictionaryLH.create(datadictionaryVO);
      } else {
        log.debug("setDatadictionaryStagingN: find by primKey: id=" + id);
        DatadictionaryStagingNRef = DatadictionaryLH.findByPrimaryKey(id);
      }

      this.setDatadictionaryStagingN(DatadictionaryStagingNRef);
    }
  }


  public abstract void setDatadictionaryStagingR(Datadictionary datadictionary);


  /**
   * Same create-or-find rule for the R staging link; null clears it.
   */
  public void setDatadictionaryStagingRVO(DatadictionaryVO datadictionaryVO)
                                   throws FinderException, NamingException, CreateException, EJBException {
    log.debug("begin setDatadictionaryStagingR(DatadictionaryVO) DatadictionaryVO=" + datadictionaryVO);

    if (datadictionaryVO == null) {
      log.debug("setDatadictionaryStagingR: vo is NULL");
      this.setDatadictionaryStagingR((Datadictionary)null);
    } else {
      Long id = datadictionaryVO.getDataId();
      DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
      Datadictionary DatadictionaryStagingRRef;

      if ((id == null) || id.toString().equals("")) {
        log.debug("setDatadictionaryStagingR: create new entity.");
        DatadictionaryStagingRRef = DatadictionaryLH.create(datadictionaryVO);
      } else {
        log.debug("setDatadictionaryStagingR: find by primKey: id=" + id);
        DatadictionaryStagingRRef = DatadictionaryLH.findByPrimaryKey(id);
      }

      this.setDatadictionaryStagingR(DatadictionaryStagingRRef);
    }
  }


  public abstract void setDatadictionaryStagingT(Datadictionary datadictionary);


  /**
   * Same create-or-find rule for the T staging link; null clears it.
   */
  public void setDatadictionaryStagingTVO(DatadictionaryVO datadictionaryVO)
                                   throws FinderException, NamingException, CreateException, EJBException {
    log.debug("begin setDatadictionaryStagingT(DatadictionaryVO) DatadictionaryVO=" + datadictionaryVO);

    if (datadictionaryVO == null) {
      log.debug("setDatadictionaryStagingT: vo is NULL");
      this.setDatadictionaryStagingT((Datadictionary)null);
    } else {
      Long id = datadictionaryVO.getDataId();
      DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
      Datadictionary DatadictionaryStagingTRef;

      if ((id == null) || id.toString().equals("")) {
        log.debug("setDatadictionaryStagingT: create new entity.");
        DatadictionaryStagingTRef = DatadictionaryLH.create(datadictionaryVO);
      } else {
        log.debug("setDatadictionaryStagingT: find by primKey: id=" + id);
        DatadictionaryStagingTRef = DatadictionaryLH.findByPrimaryKey(id);
      }

      this.setDatadictionaryStagingT(DatadictionaryStagingTRef);
    }
  }


  /**
   * Replaces the whole donor set with the given one. Every element must be a DonorVO. An empty
   * collection leaves no donors, and null is treated as an empty collection. This needs the context's
   * local object, so it works only from ejbPostCreate on.
   */
  public void setDonorVOs(java.util.Collection donors)
                   throws FinderException, NamingException, CreateException {
    log.debug("setDonorVOs: begin");

    if (donors != null) {
      log.debug("begin setDonorVOs(Donors) Donors.size=" + donors.size());
      java.util.Collection col = new java.util.ArrayList();
      java.util.Iterator iter = donors.iterator();

      while (iter.hasNext()) {
        DonorVO someVO = (DonorVO)iter.next();
        Long id = someVO.getDonorId();
        // The home is looked up once per element, so a NamingException can stop the loop after
        // earlier donors were already created.
        DonorLocalHome DonorLH = DonorUtil.getLocalHome();
        Donor DonorRef;

        if ((id == null) || id.toString().equals("")) {
          log.debug("setDonorVOs: create new entity.");
          DonorRef = DonorLH.create(someVO);
          // A newly created donor is pointed back at this tissue, so both sides of the relation
          // agree.
          DonorRef.setTissue((Tissue)context.getEJBLocalObject());
        } else {
          log.debug("setDonorVOs: find by primKey: id=" + id);
          DonorRef = DonorLH.findByPrimaryKey(id);
          // An existing donor is also re-pointed at this tissue, which may move it away from
          // another tissue.
          DonorRef.setTissue((Tissue)context.getEJBLocalObject());
        }

        col.add(DonorRef);
      }

      // The resolved list replaces the relation as a whole. Example: VOs with ids null and 5
      // create one donor, find donor 5, link both, and leave exactly those two.
      this.setDonors(col);
    } else {
      log.info("setDonorVOs: Donors is NULL");
      this.setDonors(new java.util.ArrayList());
    }
  }


  public abstract void setDonors(java.util.Collection collection);


  /**
   * The container calls this before any other method that uses the context.
   */
  public void setEntityContext(EntityContext ctx) {
    this.context = ctx;
  }


  public abstract void setGrade(Grade grade);


  /**
   * Same create-or-find rule as setBehaviourVO, keyed by getGradeId; null clears the grade link.
   */
  public void setGradeVO(GradeVO gradeVO)
                  throws javax.ejb.FinderException, javax.naming.NamingException,
                         javax.ejb.CreateException, javax.ejb.EJBException {
    log.debug("begin setGrade(GradeVO) GradeVO=" + gradeVO);

    if (gradeVO == null) {
      log.debug("setGrade: vo is NULL");
      this.setGrade((Grade)null);
    } else {
      Long id = gradeVO.getGradeId();
      GradeLocalHome GradeLH = GradeUtil.getLocalHome();
      Grade GradeRef;

      if ((id == null) || id.toString().equals("")) {
        log.debug("setGrade: create new entity.");
        GradeRef = GradeLH.create(gradeVO);
      } else {
        log.debug("setGrade: find by primKey: id=" + id);
        GradeRef = GradeLH.findByPrimaryKey(id);
      }

      this.setGrade(GradeRef);
    }
  }


  public abstract void setMorphology(Morphology morphology);


  /**
   * Same create-or-find rule, keyed by getMorphologyId; null clears the morphology link.
   */
  public void setMorphologyVO(MorphologyVO morphologyVO)
                       throws javax.ejb.FinderException, javax.naming.NamingException,
                              javax.ejb.CreateException, javax.ejb.EJBException {
    log.debug("begin setMorphology(MorphologyVO) MorphologyVO=" + morphologyVO);

    if (morphologyVO == null) {
      log.debug("setMorphology: vo is NULL");
      this.setMorphology((Morphology)null);
    } else {
      Long id = morphologyVO.getMorphologyId();
      MorphologyLocalHome MorphologyLH = MorphologyUtil.getLocalHome();
      Morphology MorphologyRef;

      if ((id == null) || id.toString().equals("")) {
        log.debug("setMorphology: create new entity.");
        MorphologyRef = MorphologyLH.create(morphologyVO);
      } else {
        log.debug("setMorphology: find by primKey: id=" + id);
        MorphologyRef = MorphologyLH.findByPrimaryKey(id);
      }

      this.setMorphology(MorphologyRef);
    }
  }


  public abstract void setSampleId(Long sampleId);


  public abstract void setTissueId(Long id);


  public abstract void setTissuecomment(java.lang.String string);


  public abstract void setTopography(Topography topography);


  /**
   * Same create-or-find rule, keyed by getTopographyId; null clears the topography link.
   */
  public void setTopographyVO(TopographyVO topographyVO)
                       throws javax.ejb.FinderException, javax.naming.NamingException,
                              javax.ejb.CreateException, javax.ejb.EJBException {
    log.debug("begin setTopography(TopographyVO) TopographyVO=" + topographyVO);

    if (topographyVO == null) {
      log.debug("setTopography: vo is NULL");
      this.setTopography((Topography)null);
    } else {
      Long id = topographyVO.getTopographyId();
      TopographyLocalHome TopographyLH = TopographyUtil.getLocalHome();
      Topography TopographyRef;

      if ((id == null) || id.toString().equals("")) {
        log.debug("setTopography: create new entity.");
        TopographyRef = TopographyLH.create(topographyVO);
      } else {
        log.debug("setTopography: find by primKey: id=" + id);
        TopographyRef = TopographyLH.findByPrimaryKey(id);
      }

      this.setTopography(TopographyRef);
    }
  }


  /**
   * After this call the context-dependent methods can no longer run until a new context is set.
   */
  public void unsetEntityContext() {
    this.context = null;
  }


  /**
   * Applies a full VO to an existing bean: the scalar fields first, then every relation in the
   * same order as ejbPostCreate. Nothing here calls setRollbackOnly, so a failure partway leaves
   * earlier steps applied unless the transaction is rolled back. A null species VO throws
   * EJBException, and a null value throws NullPointerException.
   */
  public void update(TissueVO value)
              throws FinderException, NamingException, CreateException {
    log.debug("update: begin value=" + value);
    log.debug("update:  sampleId=" + value.getSampleId());
    this.setSampleId(value.getSampleId());
    log.debug("update:  tissuecomment=" + value.getTissuecomment());
    this.setTissuecomment(value.getTissuecomment());
    this.setMorphologyVO(value.getMorphology());
    this.setGradeVO(value.getGrade());
    this.setTopographyVO(value.getTopography());
    this.setBehaviourVO(value.getBehaviour());
    this.setDonorVOs(value.getDonors());
    this.setDatadictionarySpeciesVO(value.getDatadictionarySpecies());
    this.setDatadictionarySiteVO(value.getDatadictionarySite());
    this.setDatadictionarySourceVO(value.getDatadictionarySource());
    this.setDatadictionaryStagingRVO(value.getDatadictionaryStagingR());
    this.setDatadictionaryStagingMVO(value.getDatadictionaryStagingM());
    this.setDatadictionaryStagingTVO(value.getDatadictionaryStagingT());
    this.setDatadictionaryStagingNVO(value.getDatadictionaryStagingN());
  }


  /**
   * Copies only sample id and comment. All links and donors stay as they are, so this is the
   * variant to use when the VO's relation fields should not count.
   */
  public void updateCMP(TissueVO value)
                 throws FinderException, NamingException, CreateException {
    log.debug("updateCMP: begin value=" + value);
    log.debug("update:  sampleId=" + value.getSampleId());
    this.setSampleId(value.getSampleId());
    log.debug("update:  tissuecomment=" + value.getTissuecomment());
    this.setTissuecomment(value.getTissuecomment());
  }


}
