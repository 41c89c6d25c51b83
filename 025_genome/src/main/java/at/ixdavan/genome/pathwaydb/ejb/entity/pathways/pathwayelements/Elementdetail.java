/*
 * Exposes an element detail entity to callers in the same JVM. It has getters and setters for its
 * data fields, and for its link to one PathwayElement and to collections of LocusLink and
 * AccessionnumberNcbi entities. Two bulk operations convert to and from ElementdetailVO. The
 * accessor set mirrors the abstract accessors of ElementdetailBean, which also supplies
 * getValueObject and update.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements;

import at.ixdavan.genome.pathwaydb.ejb.vo.ElementdetailVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
 * Local interface for Enterprise Bean: Elementdetail This object is used as an entity and
 * provides methods to access values of members
 */
public interface Elementdetail extends EJBLocalObject {
  public Long getElementdetailPk();

  public void setElementdetailPk(Long elementdetailPk);

  /**
   * The Object-typed fields here and below are passed through as given, with no conversion in the
   * bean shown.
   */
  public Object getLiterature();

  public void setLiterature(Object literature);

  public String getSymbolname();

  public void setSymbolname(String symbolname);

  public String getGenename();

  public void setGenename(String genename);

  public String getProteinAccNrNcbi();

  public void setProteinAccNrNcbi(String proteinAccNrNcbi);

  public String getProtIdSwissprot();

  public void setProtIdSwissprot(String protIdSwissprot);

  public String getProtIdEnzyme();

  public void setProtIdEnzyme(String protIdEnzyme);

  public String getMmdbId();

  public void setMmdbId(String mmdbId);

  public Object getPromotors();

  public void setPromotors(Object promotors);

  public Object getTranscriptionfactors();

  public void setTranscriptionfactors(Object transcriptionfactors);

  public Object getLocation();

  public void setLocation(Object location);

  public Object getClassification();

  public void setClassification(Object classification);

  public Object getReferences();

  public void setReferences(Object references);

  public String getLinkdescription();

  public void setLinkdescription(String linkdescription) ;

  public String getLink();

  public void setLink(String link);

  /**
   * In the bean shown, update sets this link through setPathwayElementVO, where a null
   * PathwayElement VO clears the link instead of leaving it as it was.
   */
  public PathwayElement getPathwayElement();

  public void setPathwayElement(PathwayElement pathwayElement);

  /**
   * These collections are untyped, and in the bean shown they hold LocusLink or
   * AccessionnumberNcbi local references, not value objects, so callers must cast each item to the
   * entity type.
   */
  public Collection getLocusLinks();

  public void setLocusLinks(Collection locusLinks);

  public Collection getAccessionnumberNcbis();

  public void setAccessionnumberNcbis(Collection accessionnumberNcbis);

  public Object getDescriptionclob();

  public void setDescriptionclob(Object descriptionclob);


  /**
   * Returns a value object of this entity.
   */
  public ElementdetailVO getValueObject();

  /**
   * update all attributes.<br>
   *
   * @throws FinderException,
   *           NamingException, CreateException
   */
  public void update(ElementdetailVO nbean) throws FinderException, NamingException,
      CreateException;
}
