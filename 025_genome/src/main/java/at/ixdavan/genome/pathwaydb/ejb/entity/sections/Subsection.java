/*
 * Declares the local view of a subsection entity: key, name and description accessors, a link up
 * to its Section, a collection of pathways, a value-object snapshot, and value-object-driven
 * updates.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.sections;

import at.ixdavan.genome.pathwaydb.ejb.vo.SectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.SubsectionVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
 * Local interface of the Subsection entity: the lowest level of the pathway sections, below a
 * section and holding the pathways filed under it.
 */
public interface Subsection extends EJBLocalObject
{
  public Long getSubsectionPk();
  public void setSubsectionPk(Long subsectionPk);

  public String getName();
  public void setName(String name);

  public String getDescription();
  public void setDescription(String description);

  /**
   * The parent link is held as a Section entity; setSectionVO below takes a SectionVO instead and
   * declares finder, naming and creation failures.
   */
  public Section getSection();
  public void setSection(Section section);

  public Collection getPathways();
  public void setPathways(Collection pathways);

  public SubsectionVO getValueObject();

  public void update(SubsectionVO value) throws FinderException, NamingException, CreateException;

  public void setSectionVO(SectionVO sectionVO) throws FinderException, NamingException, CreateException;

  /**
   * Value-object counterpart of setPathways; the collection is untyped, so its element class is
   * not fixed here.
   */
  public void setPathwayVOs(Collection pathways) throws FinderException, NamingException, CreateException;
}
