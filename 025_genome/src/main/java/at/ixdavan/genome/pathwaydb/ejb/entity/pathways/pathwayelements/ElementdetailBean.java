/*
 * Implements an element detail entity under EJB container-managed persistence: the container
 * supplies the abstract field accessors, and this class adds creation, bulk update and conversion
 * to ElementdetailVO. Creation runs in two steps that the container calls in order. First an
 * ejbCreate overload copies the plain fields and assigns a key from the key generator, then the
 * matching ejbPostCreate links the related entities. setPathwayElementVO, setLocusLinkVOs and
 * setAccessionnumberNcbiVOs turn value objects into links: each looks up the referenced entity by
 * key, or creates it when the VO has no key. update reuses those three methods after overwriting
 * every data field.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements;

import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables.AccessionnumberNcbi;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables.AccessionnumberNcbiLocalHome;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables.AccessionnumberNcbiUtil;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables.LocusLink;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables.LocusLinkLocalHome;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables.LocusLinkUtil;
import at.ixdavan.genome.pathwaydb.ejb.vo.AccessionnumberNcbiVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.ElementVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.ElementdetailVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.LocusLinkVO;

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
 * Bean implementation class for Enterprise Bean: Elementdetail
 */
public abstract class ElementdetailBean implements EntityBean {

  /**
   * Stored by setEntityContext and read in ejbPostCreate to get the new primary key; it is null
   * after unsetEntityContext, so ejbPostCreate depends on the container having set it first.
   */
  private EntityContext context;

  /**
   * logger object
   */
  Log log;

  /**
   * getClass() returns the concrete subclass of this abstract bean, so log output is filed under
   * that subclass's name rather than ElementdetailBean.
   */
  public ElementdetailBean() {
    log = LogFactory.getLog(getClass());
  }

  /**
   * Key field: ejbCreate fills it from the key generator, the container takes it as the entity's
   * identity, and ejbPostCreate copies it back into the incoming VO.
   */
  public abstract Long getElementdetailPk();

  public abstract void setElementdetailPk(Long elementdetailPk);

  public abstract Object getLiterature();

  public abstract void setLiterature(Object literature);

  public abstract String getSymbolname();

  public abstract void setSymbolname(String symbolname);

  public abstract String getGenename();

  public abstract void setGenename(String genename);

  public abstract String getProteinAccNrNcbi();

  public abstract void setProteinAccNrNcbi(String proteinAccNrNcbi);

  public abstract String getProtIdSwissprot();

  public abstract void setProtIdSwissprot(String protIdSwissprot);

  public abstract String getProtIdEnzyme();

  public abstract void setProtIdEnzyme(String protIdEnzyme);

  public abstract String getMmdbId();

  public abstract void setMmdbId(String mmdbId);

  public abstract Object getPromotors();

  public abstract void setPromotors(Object promotors);

  public abstract Object getTranscriptionfactors();

  public abstract void setTranscriptionfactors(Object transcriptionfactors);

  public abstract Object getLocation();

  public abstract void setLocation(Object location);

  public abstract Object getClassification();

  public abstract void setClassification(Object classification);

  public abstract Object getReferences();

  public abstract void setReferences(Object references);

  public abstract String getLinkdescription();

  public abstract void setLinkdescription(String linkdescription);

  public abstract String getLink();

  public abstract void setLink(String link);

  /**
   * Relationship accessors; under CMP these may only be assigned once the entity exists, which is
   * why ejbCreate leaves them alone and ejbPostCreate sets them.
   */
  public abstract PathwayElement getPathwayElement();

  public abstract void setPathwayElement(PathwayElement pathwayElement);

  /**
   * Setting this collection replaces the whole set of related LocusLink entities; setLocusLinkVOs
   * always passes a freshly built list.
   */
  public abstract Collection getLocusLinks();

  public abstract void setLocusLinks(Collection locusLinks);

  public abstract Collection getAccessionnumberNcbis();

  public abstract void setAccessionnumberNcbis(Collection accessionnumberNcbis);

  public abstract Object getDescriptionclob();

  public abstract void setDescriptionclob(Object descriptionclob);

  /**
   * Ejb create method.<br>
   * Sets the data fields; relationships are set in ejbPostCreate.
   *
   * @param data valueObject
   * @return Long PK
   * @throws CreateException
   */
  public Long ejbCreate(ElementdetailVO data) throws CreateException {
    // Every data field is copied from the VO, nulls included, while the VO's relationship fields
    // are ignored here and handled in ejbPostCreate; a null data makes the first getter call below
    // throw NullPointerException.
    log.info("ejbCreate(data): begin data=" + data);

    log.debug("ejbCreate(data): data.getLiterature()=" + data.getLiterature());
    this.setLiterature(data.getLiterature());
    log.debug("ejbCreate(data): data.getSymbolname()=" + data.getSymbolname());
    this.setSymbolname(data.getSymbolname());
    log.debug("ejbCreate(data): data.getGenename()=" + data.getGenename());
    this.setGenename(data.getGenename());
    log.debug("ejbCreate(data): data.getProteinAccNrNcbi()=" + data.getProteinAccNrNcbi());
    this.setProteinAccNrNcbi(data.getProteinAccNrNcbi());
    log.debug("ejbCreate(data): data.getProtIdSwissprot()=" + data.getProtIdSwissprot());
    this.setProtIdSwissprot(data.getProtIdSwissprot());
    log.debug("ejbCreate(data): data.getProtIdEnzyme()=" + data.getProtIdEnzyme());
    this.setProtIdEnzyme(data.getProtIdEnzyme());
    log.debug("ejbCreate(data): data.getMmdbId()=" + data.getMmdbId());
    this.setMmdbId(data.getMmdbId());
    log.debug("ejbCreate(data): data.getPromotors()=" + data.getPromotors());
    this.setPromotors(data.getPromotors());
    log.debug("ejbCreate(data): data.getTranscriptionfactors()=" + data.getTranscriptionfactors());
    this.setTranscriptionfactors(data.getTranscriptionfactors());
    log.debug("ejbCreate(data): data.getLocation()=" + data.getLocation());
    this.setLocation(data.getLocation());
    log.debug("ejbCreate(data): data.getClassification()=" + data.getClassification());
    this.setClassification(data.getClassification());
    log.debug("ejbCreate(data): data.getReferences()=" + data.getReferences());
    this.setReferences(data.getReferences());
    log.debug("ejbCreate(data): data.getLinkdescription()=" + data.getLinkdescription());
    this.setLinkdescription(data.getLinkdescription());
    log.debug("ejbCreate(data): data.getLink()=" + data.getLink());
    this.setLink(data.getLink());
    log.debug("ejbCreate(data): data.getDescriptionclob()=" + data.getDescriptionclob());
    this.setDescriptionclob(data.getDescriptionclob());

    // primary key from the Oracle key generator
    Long primaryKey = PKGeneratorFactory.getPKGenerator("ORACLE")
        .getPrimaryKey("Elementdetail");

    // The generator obtained for "ORACLE" supplies the next key for the name "Elementdetail", and
    // storing it in the key field is how the container learns the new entity's identity.
    this.setElementdetailPk(primaryKey);
    log.debug("ejbCreate(data): finished successfuly new primaryKey=" + primaryKey);

    // A CMP ejbCreate must return null; the container takes the key from the field set above.
    return null;
  }

  /**
   * <BR>May throw a <code>CreateException</code>
   *
   * @param literature
   * @param symbolname
   * @param genename
   * @param proteinAccNrNcbi
   * @param protIdSwissprot
   * @param protIdEnzyme
   * @param mmdbId
   * @param promotors
   * @param transcriptionfactors
   * @param location
   * @param classification
   * @param references
   * @param linkdescription
   * @param link
   * @param descriptionclob
   * @return Long
   */
  public Long ejbCreate(Object literature,
                        String symbolname,
                        String genename,
                        String proteinAccNrNcbi,
                        String protIdSwissprot,
                        String protIdEnzyme,
                        String mmdbId,
                        Object promotors,
                        Object transcriptionfactors,
                        Object location,
                        Object classification,
                        Object references,
                        String linkdescription,
                        String link,
                        Object descriptionclob) throws CreateException {
    // Same steps as the VO overload with each field passed separately; there are no relationship
    // arguments and the matching ejbPostCreate does nothing, so an entity made this way starts
    // with no PathwayElement, LocusLink or AccessionnumberNcbi links.
    log.debug("ejbCreate: literature=" + literature);
    this.setLiterature(literature);
    log.debug("ejbCreate: symbolname=" + symbolname);
    this.setSymbolname(symbolname);
    log.debug("ejbCreate: genename=" + genename);
    this.setGenename(genename);
    log.debug("ejbCreate: proteinAccNrNcbi=" + proteinAccNrNcbi);
    this.setProteinAccNrNcbi(proteinAccNrNcbi);
    log.debug("ejbCreate: protIdSwissprot=" + protIdSwissprot);
    this.setProtIdSwissprot(protIdSwissprot);
    log.debug("ejbCreate: protIdEnzyme=" + protIdEnzyme);
    this.setProtIdEnzyme(protIdEnzyme);
    log.debug("ejbCreate: mmdbId=" + mmdbId);
    this.setMmdbId(mmdbId);
    log.debug("ejbCreate: promotors=" + promotors);
    this.setPromotors(promotors);
    log.debug("ejbCreate: transcriptionfactors=" + transcriptionfactors);
    this.setTranscriptionfactors(transcriptionfactors);
    log.debug("ejbCreate: location=" + location);
    this.setLocation(location);
    log.debug("ejbCreate: classification=" + classification);
    this.setClassification(classification);
    log.debug("ejbCreate: references=" + references);
    this.setReferences(references);
    log.debug("ejbCreate: linkdescription=" + linkdescription);
    this.setLinkdescription(linkdescription);
    log.debug("ejbCreate: link=" + link);
    this.setLink(link);
    log.debug("ejbCreate: descriptionclob=" + descriptionclob);
    this.setDescriptionclob(descriptionclob);

    Long primaryKey = PKGeneratorFactory.getPKGenerator("ORACLE")
        .getPrimaryKey("Elementdetail");

    this.setElementdetailPk(primaryKey);
    log.debug("ejbCreate: finished successfuly new primaryKey=" + primaryKey);

    return null;
  }

  /**
   * Finds or creates the LocusLink entities for the given value objects.
   *
   * @param LocusLinks
   * @throws NamingException
   * @throws FinderException
   * @throws CreateException
   */
  public void setLocusLinkVOs(Collection LocusLinks) throws FinderException,
      NamingException, CreateException {
    // Builds the new link list in input order; for example VOs with keys 5 and null give the
    // existing LocusLink 5 plus a newly created LocusLink, and the relation is set to exactly
    // those two, dropping any earlier links.
    log.debug("setLocusLinkVOs: begin");
    if (LocusLinks != null) {
      log.debug("begin setLocusLinkVOs(LocusLinks) LocusLinks.size=" + LocusLinks.size());

      Collection col = new ArrayList();
      Iterator iter = LocusLinks.iterator();

      while (iter.hasNext()) {
        LocusLinkVO someVO = (LocusLinkVO) iter.next();
        Long id = someVO.getLocuslinkPk();
        // The home is fetched on every pass; a NamingException here leaves the method before the
        // relation is changed, though entities created on earlier passes are not removed by this
        // method.
        LocusLinkLocalHome LocusLinkLH = LocusLinkUtil.getLocalHome();
        LocusLink LocusLinkRef;

        // A VO carrying a key must name an existing entity or findByPrimaryKey throws
        // FinderException, and the VO's other fields are not applied to the entity found.
        if (id != null && !id.toString().equals("")) {
          log.debug("setLocusLinkVOs: find by primKey: id=" + id);
          // find
          LocusLinkRef = LocusLinkLH.findByPrimaryKey(id);
        } else {
          log.debug("setLocusLinkVOs: create new entity.");
          // create
          LocusLinkRef = LocusLinkLH.create(someVO);
        }

        // The local reference goes into the list, not the VO, because the relationship setter
        // takes entity references.
        col.add(LocusLinkRef);
      }

      this.setLocusLinks(col);
    } else // (NULL)
    {
      // A null collection is not read as "leave unchanged": the relation is emptied.
      log.info("setLocusLinkVOs: LocusLinks is NULL");
      this.setLocusLinks(new ArrayList());
    }
  }

  /**
   * Finds or creates the AccessionnumberNcbi entities for the given value objects.
   *
   * @param AccessionnumberNcbis
   * @throws NamingException
   * @throws FinderException
   * @throws CreateException
   */
  public void setAccessionnumberNcbiVOs(Collection AccessionnumberNcbis)
      throws FinderException, NamingException, CreateException {
    log.debug("setAccessionnumberNcbiVOs: begin");
    // Same find-or-create pass as setLocusLinkVOs, for AccessionnumberNcbi; each item must be an
    // AccessionnumberNcbiVO or the cast throws ClassCastException.
    if (AccessionnumberNcbis != null) {
      log.debug("begin setAccessionnumberNcbiVOs(AccessionnumberNcbis) AccessionnumberNcbis.size=" + AccessionnumberNcbis.size());

      Collection col = new ArrayList();
      Iterator iter = AccessionnumberNcbis.iterator();

      while (iter.hasNext()) {
        AccessionnumberNcbiVO someVO = (AccessionnumberNcbiVO) iter.next();
        Long id = someVO.getAccessionnumberncbiPk();
        AccessionnumberNcbiLocalHome AccessionnumberNcbiLH = AccessionnumberNcbiUtil.getLocalHome();
        AccessionnumberNcbi AccessionnumberNcbiRef;

        if (id != null && !id.toString().equals("")) {
          log.debug("setAccessionnumberNcbiVOs: find by primKey: id=" + id);
          // find
          AccessionnumberNcbiRef = AccessionnumberNcbiLH.findByPrimaryKey(id);
        } else {
          log.debug("setAccessionnumberNcbiVOs: create new entity.");
          // create
          AccessionnumberNcbiRef = AccessionnumberNcbiLH.create(someVO);
        }

        col.add(AccessionnumberNcbiRef);
      }

      this.setAccessionnumberNcbis(col);
    } else // (NULL)
    {
      // As with LocusLinks, null empties the relation instead of keeping the current links.
      log.info("setAccessionnumberNcbiVOs: AccessionnumberNcbis is NULL");
      this.setAccessionnumberNcbis(new ArrayList());
    }
  }

  /**
   * The field-wise create takes no relationship values, so there is nothing to link afterwards.
   */
  public void ejbPostCreate(Object literature, String symbolname, String genename, String proteinAccNrNcbi,
                            String protIdSwissprot, String protIdEnzyme, String mmdbId, Object promotors,
                            Object transcriptionfactors, Object location, Object classification, Object references,
                            String linkdescription, String link, Object descriptionclob) throws CreateException {
  }

  /**
   * Sets the relationships of the new entity.
   *
   * @param data
   * @throws CreateException
   */
  public void ejbPostCreate(ElementdetailVO data) throws CreateException {
    // The key is written into the caller's VO so the caller can read the new entity's key after
    // create returns; links are set here, not in ejbCreate, because CMP relationships can only be
    // assigned once the entity has its identity.
    log.debug("ejbPostCreate(data): begin data=" + data);
    // write pk into valueobject
    data.setElementdetailPk((Long) context.getPrimaryKey());

    // NamingException and FinderException are rethrown as CreateException carrying only the
    // message, while a CreateException from creating a related entity passes through unchanged.
    try {
      setPathwayElementVO(data.getPathwayElement());
      setLocusLinkVOs(data.getLocusLinks());
      setAccessionnumberNcbiVOs(data.getAccessionnumberNcbis());
    } catch (NamingException namExc) {
      log.error("ejbPostCreate(data): NamingException thrown");
      log.error(namExc);
      throw new CreateException(namExc.getMessage());
    } catch (FinderException findExc) {
      log.error("ejbPostCreate(data): NamingException thrown");
      log.error(findExc);
      throw new CreateException(findExc.getMessage());
    }
  }

  /**
   * update all attributes.<br>
   *
   * @throws FinderException,
   *           NamingException, CreateException
   */
  public void update(ElementdetailVO value) throws FinderException, NamingException,
      CreateException {
    // Overwrites every data field with the VO's value, nulls included, so a partly filled VO
    // erases fields; the key is never changed. If the VO's relationship getters return null, the
    // steps that follow clear the PathwayElement link and empty both collections.
    log.debug("update: begin value=" + value);

    log.debug("update:  literature=" + value.getLiterature());
    this.setLiterature(value.getLiterature());
    log.debug("update:  symbolname=" + value.getSymbolname());
    this.setSymbolname(value.getSymbolname());
    log.debug("update:  genename=" + value.getGenename());
    this.setGenename(value.getGenename());
    log.debug("update:  proteinAccNrNcbi=" + value.getProteinAccNrNcbi());
    this.setProteinAccNrNcbi(value.getProteinAccNrNcbi());
    log.debug("update:  protIdSwissprot=" + value.getProtIdSwissprot());
    this.setProtIdSwissprot(value.getProtIdSwissprot());
    log.debug("update:  protIdEnzyme=" + value.getProtIdEnzyme());
    this.setProtIdEnzyme(value.getProtIdEnzyme());
    log.debug("update:  mmdbId=" + value.getMmdbId());
    this.setMmdbId(value.getMmdbId());
    log.debug("update:  promotors=" + value.getPromotors());
    this.setPromotors(value.getPromotors());
    log.debug("update:  transcriptionfactors=" + value.getTranscriptionfactors());
    this.setTranscriptionfactors(value.getTranscriptionfactors());
    log.debug("update:  location=" + value.getLocation());
    this.setLocation(value.getLocation());
    log.debug("update:  classification=" + value.getClassification());
    this.setClassification(value.getClassification());
    log.debug("update:  references=" + value.getReferences());
    this.setReferences(value.getReferences());
    log.debug("update:  linkdescription=" + value.getLinkdescription());
    this.setLinkdescription(value.getLinkdescription());
    log.debug("update:  link=" + value.getLink());
    this.setLink(value.getLink());
    log.debug("update:  descriptionclob=" + value.getDescriptionclob());
    this.setDescriptionclob(value.getDescriptionclob());

    // If any of these three calls throws, the data fields and any earlier link have already been
    // changed in this call; whether that is undone depends on the surrounding transaction.
    this.setPathwayElementVO(value.getPathwayElement());
    this.setLocusLinkVOs(value.getLocusLinks());
    this.setAccessionnumberNcbiVOs(value.getAccessionnumberNcbis());
  }

  /**
   * Returns a value object of this bean instance with its data fields;
   * relationships are not set.
   */
  public ElementdetailVO getValueObject() {
    // Only the key and data fields go into the VO, in the constructor's argument order; related
    // entities are not read, so building it costs no lookups.
    ElementdetailVO result = new ElementdetailVO(getElementdetailPk(), getLiterature(), getSymbolname(),
                                                 getGenename(), getProteinAccNrNcbi(), getProtIdSwissprot(),
                                                 getProtIdEnzyme(), getMmdbId(), getPromotors(),
                                                 getTranscriptionfactors(), getLocation(), getClassification(),
                                                 getReferences(), getLinkdescription(), getLink(),
                                                 getDescriptionclob());

    log.debug("getValueObject: returned ElementdetailVO=" + result);

    return result;
  }

  /**
   * Finds or creates the PathwayElement entity for the given value object.
   *
   * @param PathwayElementVO
   * @throws NamingException
   * @throws FinderException
   * @throws CreateException
   */
  public void setPathwayElementVO(ElementVO PathwayElementVO) throws FinderException,
      NamingException, CreateException {
    // Handles a single link rather than a collection: null clears it, a VO with a key finds the
    // existing PathwayElement, and one without a key creates a new PathwayElement from the VO.
    log.debug("begin setPathwayElement(PathwayElementVO) PathwayElementVO=" + PathwayElementVO);

    if (PathwayElementVO == null) {
      log.debug("setPathwayElement: vo is NULL");
      this.setPathwayElement((PathwayElement) null);
    } else {
      Long id = PathwayElementVO.getElementPk();
      PathwayElementLocalHome PathwayElementLH = PathwayElementUtil.getLocalHome();
      PathwayElement PathwayElementRef;

      // A keyed VO must match an existing PathwayElement, or findByPrimaryKey throws
      // FinderException and the link is left as it was.
      if (id != null && !id.toString().equals("")) {
        log.debug("setPathwayElement: find by primKey: id=" + id);
        // find
        PathwayElementRef = PathwayElementLH.findByPrimaryKey(id);
      } else {
        log.debug("setPathwayElement: create new entity.");
        // create
        PathwayElementRef = PathwayElementLH.create(PathwayElementVO);
      }

      this.setPathwayElement(PathwayElementRef);
    }
  }

  /**
   * These lifecycle callbacks are left abstract for the concrete subclass to provide; this class
   * runs nothing on activate, load, passivate, remove or store.
   */
  public abstract void ejbActivate() throws EJBException, RemoteException;

  public abstract void ejbLoad() throws EJBException, RemoteException;

  public abstract void ejbPassivate() throws EJBException, RemoteException;

  public abstract void ejbRemove() throws RemoveException, EJBException, RemoteException;

  public abstract void ejbStore() throws EJBException, RemoteException;

  /**
   * After this the context is null, so ejbPostCreate must not run until setEntityContext is called
   * again.
   */
  public void unsetEntityContext() {
    this.context = null;
  }

  public void setEntityContext(EntityContext ctx) {
    this.context = ctx;
  }
}
