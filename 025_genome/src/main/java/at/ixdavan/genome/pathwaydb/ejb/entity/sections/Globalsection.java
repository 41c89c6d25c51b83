/*
 * Declares the local view of a global section entity: key, name and description accessors, its
 * collection of sections, a value-object snapshot, and updates driven by value objects.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.sections;

import at.ixdavan.genome.pathwaydb.ejb.vo.GlobalsectionVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
 * Local interface of the Globalsection entity: the top level of the pathway sections, holding its
 * sections.
 */
public interface Globalsection extends EJBLocalObject
{
  public Long getGlobalsectionPk();
  public void setGlobalsectionPk(Long globalsectionPk);

  public String getName();
  public void setName(String name);

  public String getDescription();
  public void setDescription(String description);

  /**
   * The collection is untyped, so this interface does not fix its element class.
   */
  public Collection getSections();
  public void setSections(Collection sections);

  public GlobalsectionVO getValueObject();

  public void update(GlobalsectionVO value) throws FinderException, NamingException, CreateException;

  /**
   * Takes section value objects, not entities as setSections does; like update, it declares
   * finder, naming and creation failures that callers must handle.
   */
  public void setSectionVOs(Collection sections) throws FinderException, NamingException, CreateException;
}
