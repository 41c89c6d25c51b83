/*
 * Session bean facade that adds, finds, updates and removes three kinds of image entity:
 * Donorimage, Sectionimage and Smallimage. Every operation first gets the entity's local home from
 * the matching Util class, then either creates or updates an entity from a value object, or reads
 * entities and turns them into value objects through ValueTreeBuilder. The includeTree string
 * given to the find methods decides how much of each entity's value tree is built. Checked EJB and
 * naming exceptions are logged and rethrown as TmaGlobalException carrying only the cause's
 * message, except that a FinderException in a find method yields null. The lifecycle callbacks and
 * createSmallimageVO are left abstract for a concrete subclass, and the only instance state is the
 * session context and the logger.
 */
package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.entity.Donorimage;
import at.ixdavan.genome.tma.ejb.entity.DonorimageUtil;
import at.ixdavan.genome.tma.ejb.entity.Sectionimage;
import at.ixdavan.genome.tma.ejb.entity.SectionimageUtil;
import at.ixdavan.genome.tma.ejb.entity.Smallimage;
import at.ixdavan.genome.tma.ejb.entity.SmallimageUtil;
import at.ixdavan.genome.tma.ejb.vos.DonorimageVO;
import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;
import at.ixdavan.genome.tma.ejb.vos.SmallimageVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;
import at.ixdavan.genome.voutils.ValueTreeBuilder;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Abstract because ejbActivate, ejbCreate, ejbPassivate, ejbRemove and createSmallimageVO have no
 * body here, so the deployed bean must be a subclass that supplies them.
 */
public abstract class ImageServiceBean implements SessionBean {
  /**
   * Holds whatever the container passed to setSessionContext; it stays null until that call, and
   * getSessionContext hands it to subclasses.
   */
  protected javax.ejb.SessionContext _ctx = null;
  /**
   * Logger keyed on the runtime class, so entries carry the concrete subclass name rather than
   * this abstract one.
   */
  Log log = LogFactory.getLog(getClass());

  public ImageServiceBean() {

  }

  /**
   * Creates a Donorimage entity from the value object through the local home and returns the
   * primary key that the new entity reports. A CreateException or NamingException is logged and
   * rethrown as TmaGlobalException with only the message, so the cause's stack trace survives only
   * in the log. entity is assigned before any return, since both failure paths throw.
   */
  public Long addDonorimage(at.ixdavan.genome.tma.ejb.vos.DonorimageVO vo)
      throws at.ixdavan.genome.tma.exceptions.TmaGlobalException {
    log.debug("addDonorimage: begin vo=" + vo);
    Donorimage entity = null;
    try {
      entity = DonorimageUtil.getLocalHome().create(vo);
      log.info("addDonorimage(): finished id=" + entity.getDonorimageId());
    } catch (CreateException cex) {
      log.error("addDonorimage: vo=" + vo + "CreateException thrown");
      log.error(cex);
      throw new TmaGlobalException(cex.getMessage());
    } catch (NamingException nex) {
      log.error("addDonorimage: vo=" + vo + "NamingException thrown");
      log.error(nex);
      throw new TmaGlobalException(nex.getMessage());
    }
    // Reached only after create succeeded, so entity is non-null here.
    return entity.getDonorimageId();
  }

  /**
   * Same create-and-return-id flow as addDonorimage, applied to Sectionimage; both failure kinds
   * surface as TmaGlobalException.
   */
  public Long addSectionimage(at.ixdavan.genome.tma.ejb.vos.SectionimageVO vo)
      throws at.ixdavan.genome.tma.exceptions.TmaGlobalException {
    log.debug("addSectionimage: begin vo=" + vo);
    Sectionimage entity = null;
    try {
      entity = SectionimageUtil.getLocalHome().create(vo);
      log.info("addSectionimage(): finished id=" + entity.getSectionimageId());
    } catch (CreateException cex) {
      log.error("addSectionimage: vo=" + vo + "CreateException thrown");
      log.error(cex);
      throw new TmaGlobalException(cex.getMessage());
    } catch (NamingException nex) {
      log.error("addSectionimage: vo=" + vo + "NamingException thrown");
      log.error(nex);
      throw new TmaGlobalException(nex.getMessage());
    }
    return entity.getSectionimageId();
  }

  /**
   * Same create-and-return-id flow as addDonorimage, applied to Smallimage.
   */
  public Long addSmallimage(at.ixdavan.genome.tma.ejb.vos.SmallimageVO vo)
      throws at.ixdavan.genome.tma.exceptions.TmaGlobalException {
    log.debug("addSmallimage: begin vo=" + vo);
    Smallimage entity = null;
    try {
      entity = SmallimageUtil.getLocalHome().create(vo);
      log.info("addSmallimage(): finished id=" + entity.getSmallimageId());
    } catch (CreateException cex) {
      log.error("addSmallimage: vo=" + vo + "CreateException thrown");
      log.error(cex);
      throw new TmaGlobalException(cex.getMessage());
    } catch (NamingException nex) {
      log.error("addSmallimage: vo=" + vo + "NamingException thrown");
      log.error(nex);
      throw new TmaGlobalException(nex.getMessage());
    }
    return entity.getSmallimageId();
  }

  /**
   * Left to the subclass: builds a SmallimageVO from a name and raw image bytes and may report
   * failure as TmaGlobalException.
   */
  public abstract SmallimageVO createSmallimageVO(String name, byte[] image)
      throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

  public abstract void ejbActivate() throws javax.ejb.EJBException, java.rmi.RemoteException;

  public abstract void ejbCreate() throws javax.ejb.CreateException;

  public abstract void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException;

  /**
   * Nothing to do after creation; kept because SessionBean subclasses conventionally provide it.
   */
  public void ejbPostCreate() throws javax.ejb.CreateException {
  }

  public abstract void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException;

  /**
   * Loads every Donorimage and converts each into a DonorimageVO whose depth follows includeTree.
   * No matches gives an empty list, while a FinderException gives null, so callers must handle
   * both. A NamingException from the home lookup is rethrown as TmaGlobalException.
   */
  public Collection findAllDonorimages(java.lang.String includeTree)
      throws at.ixdavan.genome.tma.exceptions.TmaGlobalException {
    try {
      log.debug("findAllDonorimages: includeTree=" + includeTree);
      // findAll on the local home returns the entities as a raw Collection of Donorimage local
      // interfaces.
      Collection items = DonorimageUtil.getLocalHome().findAll();
      Collection vos = new ArrayList();
      // The count is logged before conversion, so it reflects entities found, not value objects
      // built.
      log.info("findAllDonorimages: " + items.size() + " items found");
      Iterator iter = items.iterator();
      while (iter.hasNext()) {
        // createIncludeTree is evaluated anew for each item, so every entity is converted with an
        // include tree built from the same string.
        vos.add((DonorimageVO) ValueTreeBuilder
            .getValueTree((Donorimage) iter.next(), ValueTreeBuilder.createIncludeTree(includeTree)));
      }
      return vos;
    } catch (FinderException fex) {
      log.error("findAllDonorimages: FinderException thrown");
      log.error(fex);
      // A finder failure is logged and reported as null instead of an exception, unlike the update
      // methods.
      return null;
    } catch (NamingException nex) {
      log.error("findAllDonorimages: NamingException thrown");
      log.error(nex);
      throw new TmaGlobalException(nex.getMessage());
    }
  }

  /**
   * Same load-all-and-convert flow as findAllDonorimages for Sectionimage: empty list when nothing
   * matches, null on FinderException, TmaGlobalException on NamingException.
   */
  public Collection findAllSectionimages(java.lang.String includeTree)
      throws at.ixdavan.genome.tma.exceptions.TmaGlobalException {
    try {
      log.debug("findAllSectionimages: includeTree=" + includeTree);
      Collection items = SectionimageUtil.getLocalHome().findAll();
      Collection vos = new ArrayList();
      log.info("findAllSectionimages: " + items.size() + " items found");
      Iterator iter = items.iterator();
      while (iter.hasNext()) {
        vos.add((SectionimageVO) ValueTreeBuilder.getValueTree((Sectionimage) iter.next(),
            ValueTreeBuilder.createIncludeTree(includeTree)));
      }
      return vos;
    } catch (FinderException fex) {
      log.error("findAllSectionimages: FinderException thrown");
      log.error(fex);
      return null;
    } catch (NamingException nex) {
      log.error("findAllSectionimages: NamingException thrown");
      log.error(nex);
      throw new TmaGlobalException(nex.getMessage());
    }
  }

  /**
   * Same load-all-and-convert flow as findAllDonorimages for Smallimage, with the same
   * null-on-FinderException rule.
   */
  public Collection findAllSmallimages(java.lang.String includeTree)
      throws at.ixdavan.genome.tma.exceptions.TmaGlobalException {
    try {
      log.debug("findAllSmallimages: includeTree=" + includeTree);
      Collection items = SmallimageUtil.getLocalHome().findAll();
      Collection vos = new ArrayList();
      log.info("findAllSmallimages: " + items.size() + " items found");
      Iterator iter = items.iterator();
      while (iter.hasNext()) {
        vos.add((SmallimageVO) ValueTreeBuilder.getValueTree((Smallimage) iter.next(),
            ValueTreeBuilder.createIncludeTree(includeTree)));
      }
      return vos;
    } catch (FinderException fex) {
      log.error("findAllSmallimages: FinderException thrown");
      log.error(fex);
      return null;
    } catch (NamingException nex) {
      log.error("findAllSmallimages: NamingException thrown");
      log.error(nex);
      throw new TmaGlobalException(nex.getMessage());
    }
  }

  /**
   * Looks up one Donorimage by primary key and converts it with the requested include tree.
   * findByPrimaryKey signals an absent key with a FinderException subclass, so an unknown id
   * returns null here rather than throwing. Conversion runs outside the try, so anything thrown by
   * ValueTreeBuilder is not caught or logged by this method.
   */
  public DonorimageVO findDonorimageById(Long id, java.lang.String includeTree)
      throws at.ixdavan.genome.tma.exceptions.TmaGlobalException {
    log.debug("findDonorimageById: begin id=" + id + " includeTree=" + includeTree);
    Donorimage entity = null;
    try {
      entity = DonorimageUtil.getLocalHome().findByPrimaryKey(id);
    } catch (FinderException fex) {
      log.error("findDonorimageById(id=" + id + "): FinderException thrown");
      log.error(fex);
      return null;
    } catch (NamingException nex) {
      log.error("findDonorimageById(id=" + id + "): NamingException thrown");
      log.error(nex);
      throw new TmaGlobalException(nex.getMessage());
    }
    // Only reached after a successful lookup, so entity is non-null when converted.
    DonorimageVO returnVO = (DonorimageVO) ValueTreeBuilder
        .getValueTree(entity, ValueTreeBuilder.createIncludeTree(includeTree));
    log.info("findDonorimageById: finished successfuly returnVO=" + returnVO);
    return returnVO;
  }

  /**
   * Same lookup-then-convert flow as findDonorimageById for Sectionimage; an unknown id gives
   * null.
   */
  public SectionimageVO findSectionimageById(Long id, java.lang.String includeTree)
      throws at.ixdavan.genome.tma.exceptions.TmaGlobalException {
    log.debug("findSectionimageById: begin id=" + id + " includeTree=" + includeTree);
    Sectionimage entity = null;
    try {
      entity = SectionimageUtil.getLocalHome().findByPrimaryKey(id);
    } catch (FinderException fex) {
      log.error("findSectionimageById(id=" + id + "): FinderException thrown");
      log.error(fex);
      return null;
    } catch (NamingException nex) {
      log.error("findSectionimageById(id=" + id + "): NamingException thrown");
      log.error(nex);
      throw new TmaGlobalException(nex.getMessage());
    }
    SectionimageVO returnVO = (SectionimageVO) ValueTreeBuilder
        .getValueTree(entity, ValueTreeBuilder.createIncludeTree(includeTree));
    log.info("findSectionimageById: finished successfuly returnVO=" + returnVO);
    return returnVO;
  }

  /**
   * Same lookup-then-convert flow as findDonorimageById for Smallimage; an unknown id gives null.
   */
  public SmallimageVO findSmallimageById(Long id, java.lang.String includeTree)
      throws at.ixdavan.genome.tma.exceptions.TmaGlobalException {
    log.debug("findSmallimageById: begin id=" + id + " includeTree=" + includeTree);
    Smallimage entity = null;
    try {
      entity = SmallimageUtil.getLocalHome().findByPrimaryKey(id);
    } catch (FinderException fex) {
      log.error("findSmallimageById(id=" + id + "): FinderException thrown");
      log.error(fex);
      return null;
    } catch (NamingException nex) {
      log.error("findSmallimageById(id=" + id + "): NamingException thrown");
      log.error(nex);
      throw new TmaGlobalException(nex.getMessage());
    }
    SmallimageVO returnVO = (SmallimageVO) ValueTreeBuilder
        .getValueTree(entity, ValueTreeBuilder.createIncludeTree(includeTree));
    log.info("findSmallimageById: finished successfuly returnVO=" + returnVO);
    return returnVO;
  }

  /**
   * Returns the context stored by setSessionContext, or null if the container has not called it
   * yet.
   */
  protected javax.ejb.SessionContext getSessionContext() {
    return _ctx;
  }

  /**
   * Deletes the Donorimage whose primary key is id. A RemoveException, for example when the entity
   * cannot be removed, and a NamingException are each logged and rethrown as TmaGlobalException.
   */
  public void removeDonorimageById(Long id)
      throws at.ixdavan.genome.tma.exceptions.TmaGlobalException {
    log.info("removeDonorimageById: begin id=" + id);
    Donorimage entity = null;
    try {
      // Casting to EJBLocalHome exposes the generic remove(Object primaryKey) method, so no entity
      // lookup is needed before deleting.
      EJBLocalHome donorimageHome = (EJBLocalHome) DonorimageUtil.getLocalHome();
      donorimageHome.remove(id);
      log.info("removeDonorimageById: finished successfuly");
    } catch (RemoveException rex) {
      log.error("removeDonorimageById(id=" + id + "): RemoveException thrown");
      log.error(rex);
      throw new TmaGlobalException(rex.getMessage());
    } catch (NamingException nex) {
      log.error("removeDonorimageById(id=" + id + "): NamingException thrown");
      log.error(nex);
      throw new TmaGlobalException(nex.getMessage());
    }
  }

  /**
   * Same delete-by-key flow as removeDonorimageById, applied through the Sectionimage local home.
   */
  public void removeSectionimageById(Long id)
      throws at.ixdavan.genome.tma.exceptions.TmaGlobalException {
    log.info("removeSectionimageById: begin id=" + id);
    Sectionimage entity = null;
    try {
      EJBLocalHome sectionimageHome = (EJBLocalHome) SectionimageUtil.getLocalHome();
      sectionimageHome.remove(id);
      log.info("removeSectionimageById: finished successfuly");
    } catch (RemoveException rex) {
      log.error("removeSectionimageById(id=" + id + "): RemoveException thrown");
      log.error(rex);
      throw new TmaGlobalException(rex.getMessage());
    } catch (NamingException nex) {
      log.error("removeSectionimageById(id=" + id + "): NamingException thrown");
      log.error(nex);
      throw new TmaGlobalException(nex.getMessage());
    }
  }

  /**
   * Same delete-by-key flow as removeDonorimageById, applied through the Smallimage local home.
   */
  public void removeSmallimageById(Long id)
      throws at.ixdavan.genome.tma.exceptions.TmaGlobalException {
    log.info("removeSmallimageById: begin id=" + id);
    Smallimage entity = null;
    try {
      EJBLocalHome smallimageHome = (EJBLocalHome) SmallimageUtil.getLocalHome();
      smallimageHome.remove(id);
      log.info("removeSmallimageById: finished successfuly");
    } catch (RemoveException rex) {
      log.error("removeSmallimageById(id=" + id + "): RemoveException thrown");
      log.error(rex);
      throw new TmaGlobalException(rex.getMessage());
    } catch (NamingException nex) {
      log.error("removeSmallimageById(id=" + id + "): NamingException thrown");
      log.error(nex);
      throw new TmaGlobalException(nex.getMessage());
    }
  }

  /**
   * Called by the container to hand over the session context; it only stores the reference.
   */
  public void setSessionContext(javax.ejb.SessionContext ctx) {
    _ctx = ctx;
  }

  /**
   * Writes the value object's data into the existing Donorimage through the entity's updateCMP. vo
   * must be non-null, since its id is read first, and must carry a primary key, otherwise
   * TmaGlobalException is thrown before any lookup. Unlike the find methods, a missing entity is
   * an error: the FinderException becomes TmaGlobalException.
   */
  public void updateCMPDonorimage(DonorimageVO vo)
      throws at.ixdavan.genome.tma.exceptions.TmaGlobalException {
    log.info("updateDonorimage: begin vo=" + vo);
    Donorimage entity = null;
    Long id = vo.getDonorimageId();
    // Checking the key up front gives a clear message instead of a finder failure on a null key.
    if (id == null) {
      throw new TmaGlobalException(
          "updateDonorimage(vo=" + vo + "): the primaryKey of the vo is null!");
    }
    try {
      entity = DonorimageUtil.getLocalHome().findByPrimaryKey(id);
      // Which fields are copied is decided by the entity's updateCMP, not here.
      entity.updateCMP(vo);
      log.info("updateCMPDonorimage: finished successfuly");
    } catch (FinderException fex) {
      log.error("updateCMPDonorimage(vo=" + vo + "): FinderException thrown");
      log.error(fex);
      throw new TmaGlobalException(fex.getMessage());
    } catch (NamingException nex) {
      log.error("updateCMPDonorimage(vo=" + vo + "): NamingException thrown");
      log.error(nex);
      throw new TmaGlobalException(nex.getMessage());
    } catch (CreateException cex) {
      log.error("updateCMPDonorimage(vo=" + vo + "): javax.ejb.CreateException thrown");
      log.error(cex);
      throw new TmaGlobalException(cex.getMessage());
    }
  }

  /**
   * Same guarded find-then-updateCMP flow as updateCMPDonorimage, applied to Sectionimage; a null
   * primary key or missing entity throws TmaGlobalException.
   */
  public void updateCMPSectionimage(SectionimageVO vo)
      throws at.ixdavan.genome.tma.exceptions.TmaGlobalException {
    log.info("updateSectionimage: begin vo=" + vo);
    Sectionimage entity = null;
    Long id = vo.getSectionimageId();
    if (id == null) {
      throw new TmaGlobalException(
          "updateSectionimage(vo=" + vo + "): the primaryKey of the vo is null!");
    }
    try {
      entity = SectionimageUtil.getLocalHome().findByPrimaryKey(id);
      entity.updateCMP(vo);
      log.info("updateCMPSectionimage: finished successfuly");
    } catch (FinderException fex) {
      log.error("updateCMPSectionimage(vo=" + vo + "): FinderException thrown");
      log.error(fex);
      throw new TmaGlobalException(fex.getMessage());
    } catch (NamingException nex) {
      log.error("updateCMPSectionimage(vo=" + vo + "): NamingException thrown");
      log.error(nex);
      throw new TmaGlobalException(nex.getMessage());
    } catch (CreateException cex) {
      log.error("updateCMPSectionimage(vo=" + vo + "): javax.ejb.CreateException thrown");
      log.error(cex);
      throw new TmaGlobalException(cex.getMessage());
    }
  }

  /**
   * Same guarded find-then-updateCMP flow as updateCMPDonorimage, applied to Smallimage.
   */
  public void updateCMPSmallimage(SmallimageVO vo)
      throws at.ixdavan.genome.tma.exceptions.TmaGlobalException {
    log.info("updateSmallimage: begin vo=" + vo);
    Smallimage entity = null;
    Long id = vo.getSmallimageId();
    if (id == null) {
      throw new TmaGlobalException(
          "updateSmallimage(vo=" + vo + "): the primaryKey of the vo is null!");
    }
    try {
      entity = SmallimageUtil.getLocalHome().findByPrimaryKey(id);
      entity.updateCMP(vo);
      log.info("updateCMPSmallimage: finished successfuly");
    } catch (FinderException fex) {
      log.error("updateCMPSmallimage(vo=" + vo + "): FinderException thrown");
      log.error(fex);
      throw new TmaGlobalException(fex.getMessage());
    } catch (NamingException nex) {
      log.error("updateCMPSmallimage(vo=" + vo + "): NamingException thrown");
      log.error(nex);
      throw new TmaGlobalException(nex.getMessage());
    } catch (CreateException cex) {
      log.error("updateCMPSmallimage(vo=" + vo + "): javax.ejb.CreateException thrown");
      log.error(cex);
      throw new TmaGlobalException(cex.getMessage());
    }
  }

  /**
   * Same steps as updateCMPDonorimage: reject a null key, find by primary key, then apply the
   * value object. Here the entity's update method applies it instead of updateCMP, so any
   * difference between the two lives in the entity.
   */
  public void updateDonorimage(DonorimageVO vo)
      throws at.ixdavan.genome.tma.exceptions.TmaGlobalException {
    log.info("updateDonorimage: begin vo=" + vo);
    Donorimage entity = null;
    Long id = vo.getDonorimageId();
    if (id == null) {
      throw new TmaGlobalException(
          "updateDonorimage(vo=" + vo + "): the primaryKey of the vo is null!");
    }
    try {
      entity = DonorimageUtil.getLocalHome().findByPrimaryKey(id);
      // The entity's update method decides which values from vo are applied.
      entity.update(vo);
      log.info("updateDonorimage: finished successfuly");
    } catch (FinderException fex) {
      log.error("updateDonorimage(vo=" + vo + "): FinderException thrown");
      log.error(fex);
      throw new TmaGlobalException(fex.getMessage());
    } catch (NamingException nex) {
      log.error("updateDonorimage(vo=" + vo + "): NamingException thrown");
      log.error(nex);
      throw new TmaGlobalException(nex.getMessage());
    } catch (CreateException cex) {
      log.error("updateDonorimage(vo=" + vo + "): javax.ejb.CreateException thrown");
      log.error(cex);
      throw new TmaGlobalException(cex.getMessage());
    }
  }

  /**
   * Same guarded find-then-update flow as updateDonorimage, applied to Sectionimage; failures come
   * back as TmaGlobalException.
   */
  public void updateSectionimage(SectionimageVO vo)
      throws at.ixdavan.genome.tma.exceptions.TmaGlobalException {
    log.info("updateSectionimage: begin vo=" + vo);
    Sectionimage entity = null;
    Long id = vo.getSectionimageId();
    if (id == null) {
      throw new TmaGlobalException(
          "updateSectionimage(vo=" + vo + "): the primaryKey of the vo is null!");
    }
    try {
      entity = SectionimageUtil.getLocalHome().findByPrimaryKey(id);
      entity.update(vo);
      log.info("updateSectionimage: finished successfuly");
    } catch (FinderException fex) {
      log.error("updateSectionimage(vo=" + vo + "): FinderException thrown");
      log.error(fex);
      throw new TmaGlobalException(fex.getMessage());
    } catch (NamingException nex) {
      log.error("updateSectionimage(vo=" + vo + "): NamingException thrown");
      log.error(nex);
      throw new TmaGlobalException(nex.getMessage());
    } catch (CreateException cex) {
      log.error("updateSectionimage(vo=" + vo + "): javax.ejb.CreateException thrown");
      log.error(cex);
      throw new TmaGlobalException(cex.getMessage());
    }
  }

  /**
   * Same guarded find-then-update flow as updateDonorimage, applied to Smallimage; a null key,
   * missing entity, naming or create failure all throw TmaGlobalException.
   */
  public void updateSmallimage(SmallimageVO vo)
      throws at.ixdavan.genome.tma.exceptions.TmaGlobalException {
    log.info("updateSmallimage: begin vo=" + vo);
    Smallimage entity = null;
    Long id = vo.getSmallimageId();
    if (id == null) {
      throw new TmaGlobalException(
          "updateSmallimage(vo=" + vo + "): the primaryKey of the vo is null!");
    }
    try {
      entity = SmallimageUtil.getLocalHome().findByPrimaryKey(id);
      entity.update(vo);
      log.info("updateSmallimage: finished successfuly");
    } catch (FinderException fex) {
      log.error("updateSmallimage(vo=" + vo + "): FinderException thrown");
      log.error(fex);
      throw new TmaGlobalException(fex.getMessage());
    } catch (NamingException nex) {
      log.error("updateSmallimage(vo=" + vo + "): NamingException thrown");
      log.error(nex);
      throw new TmaGlobalException(nex.getMessage());
    } catch (CreateException cex) {
      log.error("updateSmallimage(vo=" + vo + "): javax.ejb.CreateException thrown");
      log.error(cex);
      throw new TmaGlobalException(cex.getMessage());
    }
  }
}
