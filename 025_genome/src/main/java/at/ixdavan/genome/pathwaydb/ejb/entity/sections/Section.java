/*
 * Declares the local view of a section entity: key, name and description accessors, a link up to
 * its Globalsection, a collection of subsections, a value-object snapshot, and value-object-driven
 * updates.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.sections;

import at.ixdavan.genome.pathwaydb.ejb.vo.GlobalsectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.SectionVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
 * Local interface of the Section entity: the middle level of the pathway sections, below a global
 * section and holding its subsections.
 */
public interface Section extends EJBLocalObject
{
  public Long getSectionPk();
  public void setSectionPk(Long sectionPk);

  public String getName();
  public void setName(String name);

  public String getDescription();
  public void setDescription(String description);

  /**
   * The parent link is held as a Globalsection entity; setGlobalsectionVO below takes a
   * GlobalsectionVO instead and may fail with finder, naming or creation errors.
   */
  public Globalsection getGlobalsection();
  public void setGlobalsection(Globalsection globalsection);

  public Collection getSubsections();
  public void setSubsections(Collection subsections);

  public SectionVO getValueObject();

  public void update(SectionVO value) throws FinderException, NamingException, CreateException;

  public void setGlobalsectionVO(GlobalsectionVO globalsectionVO) throws FinderException, NamingException, CreateException;

  /**
   * Value-object counterpart of setSubsections; the collection is untyped, so this interface does
   * not fix its element class.
   */
  public void setSubsectionVOs(Collection subsections) throws FinderException, NamingException, CreateException;
}
