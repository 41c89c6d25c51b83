/*
 * Defines the container-managed entity for a section, which has one parent global section and a
 * to-many set of subsections. ejbCreate fills name, description and a generated key. ejbPostCreate
 * then wires the relationships: first the parent through setGlobalsectionVO, then the subsections
 * through setSubsectionVOs. Both helpers turn value objects into entities, finding those that have
 * a key and creating those that lack one, and update calls them in the same order. getValueObject
 * returns only key, name and description.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.sections;

import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.pathwaydb.ejb.vo.GlobalsectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.SectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.SubsectionVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class SectionBean
  implements EntityBean
{
  Log log = LogFactory.getLog(getClass());
  /**
   * Valid only between setEntityContext and unsetEntityContext; post-create and setSubsectionVOs
   * read the key and local object from it.
   */
  private EntityContext context;

  public abstract Long getSectionPk();
  public abstract void setSectionPk(Long sectionPk);

  public abstract String getName();
  public abstract void setName(String name);

  public abstract String getDescription();
  public abstract void setDescription(String description);

  public abstract Globalsection getGlobalsection();
  public abstract void setGlobalsection(Globalsection globalsection);

  public abstract Collection getSubsections();
  public abstract void setSubsections(Collection subsections);

  public SectionVO getValueObject()
  {
    SectionVO result = new SectionVO(
      getSectionPk(),
      getName(),
      getDescription());

    log.debug("getValueObject: returned SectionVO=" + result);
    return result;
  }

  public void update(SectionVO value)
    throws FinderException, NamingException, CreateException
  {
    log.debug("update: begin value=" + value);

    log.debug("update:  name=" + value.getName());
    setName(value.getName());

    log.debug("update:  description=" + value.getDescription());
    setDescription(value.getDescription());

    // The parent is set before the subsections; a null global section value detaches this section
    // from any parent.
    setGlobalsectionVO(value.getGlobalsection());

    setSubsectionVOs(value.getSubsections());
  }

  public Long ejbCreate(String name, String description)
    throws CreateException
  {
    log.debug("ejbCreate: name=" + name);
    setName(name);

    log.debug("ejbCreate: description=" + description);
    setDescription(description);

    // The key is drawn for the Section name, apart from the one used for global sections.
    Long primaryKey = PKGeneratorFactory.getPKGenerator("ORACLE").getPrimaryKey("Section");
    setSectionPk(primaryKey);

    log.debug("ejbCreate: finished successfuly new primaryKey=" + primaryKey);
    // CMP bean: the container takes the key from the CMP field
    return null;
  }

  /**
   * Links neither a parent nor subsections, so a section created this way starts detached and
   * empty.
   */
  public void ejbPostCreate(String name, String description)
    throws CreateException
  {
  }

  public Long ejbCreate(SectionVO data)
    throws CreateException
  {
    log.info("ejbCreate(data): begin data=" + data);

    log.debug("ejbCreate(data): data.getName()=" + data.getName());
    setName(data.getName());

    log.debug("ejbCreate(data): data.getDescription()=" + data.getDescription());
    setDescription(data.getDescription());

    Long primaryKey = PKGeneratorFactory.getPKGenerator("ORACLE").getPrimaryKey("Section");
    setSectionPk(primaryKey);

    log.debug("ejbCreate(data): finished successfuly new primaryKey=" + primaryKey);
    return null;
  }

  public void ejbPostCreate(SectionVO data)
    throws CreateException
  {
    log.debug("ejbPostCreate(data): begin data=" + data);

    // Writes the assigned key back into the caller's value object before any relationship is set.
    data.setSectionPk((Long)this.context.getPrimaryKey());

    // Relationships are set here because the local object needed for back-references does not
    // exist during ejbCreate; naming and finder failures become CreateException, the only checked
    // type this callback may throw.
    try
    {
      setGlobalsectionVO(data.getGlobalsection());

      setSubsectionVOs(data.getSubsections());
    }
    catch (NamingException namExc)
    {
      log.error("ejbPostCreate(data): NamingException thrown");
      log.error(namExc);
      throw new CreateException(namExc.getMessage());
    }
    catch (FinderException findExc)
    {
      log.error("ejbPostCreate(data): NamingException thrown");
      log.error(findExc);
      throw new CreateException(findExc.getMessage());
    }
  }

  /**
   * Example: a value with key 7 links this section to existing global section 7. A value with no
   * key creates a new global section, whose own post-create then processes the sections listed in
   * that value, and this section links to it.
   */
  public void setGlobalsectionVO(GlobalsectionVO globalsectionVO)
    throws FinderException, NamingException, CreateException
  {
    log.debug("begin setGlobalsection(GlobalsectionVO) GlobalsectionVO=" + globalsectionVO);

    if (globalsectionVO == null)
    {
      log.debug("setGlobalsection: vo is NULL");
      setGlobalsection(null);
    }
    else
    {
      Long id = globalsectionVO.getGlobalsectionPk();

      Globalsection GlobalsectionRef;
      GlobalsectionLocalHome GlobalsectionLH = GlobalsectionUtil.getLocalHome();
      if ((id != null) && (!id.toString().equals("")))
      {
        log.debug("setGlobalsection: find by primKey: id=" + id);
        GlobalsectionRef = GlobalsectionLH.findByPrimaryKey(id);
      }
      else
      {
        log.debug("setGlobalsection: create new entity.");
        GlobalsectionRef = GlobalsectionLH.create(globalsectionVO);
      }

      setGlobalsection(GlobalsectionRef);
    }
  }

  /**
   * Mirrors setSectionVOs one level down: each subsection value is found by key or created,
   * pointed back at this section, and the relationship is replaced by the collected list; a null
   * list leaves no subsections. Elements must be SubsectionVO.
   */
  public void setSubsectionVOs(Collection Subsections)
    throws FinderException, NamingException, CreateException
  {
    log.debug("setSubsectionVOs: begin");

    if (Subsections == null)
    {
      log.info("setSubsectionVOs: Subsections is NULL");
      setSubsections(new ArrayList());
    }
    else
    {
      log.debug("begin setSubsectionVOs(Subsections) Subsections.size=" + Subsections.size());

      Collection col = new ArrayList();
      Iterator iter = Subsections.iterator();
      while (iter.hasNext())
      {
        SubsectionVO someVO = (SubsectionVO)iter.next();
        Long id = someVO.getSubsectionPk();
        Subsection SubsectionRef;
        // A lookup failure partway through throws after earlier subsections already point at this
        // section, and the relationship itself is not replaced.
        SubsectionLocalHome SubsectionLH = SubsectionUtil.getLocalHome();
        if ((id != null) && (!id.toString().equals("")))
        {
          log.debug("setSubsectionVOs: find by primKey: id=" + id);

          SubsectionRef = SubsectionLH.findByPrimaryKey(id);
          SubsectionRef.setSection((Section)this.context.getEJBLocalObject());
        }
        else
        {
          log.debug("setSubsectionVOs: create new entity.");

          SubsectionRef = SubsectionLH.create(someVO);
          SubsectionRef.setSection((Section)this.context.getEJBLocalObject());
        }

        col.add(SubsectionRef);
      }

      setSubsections(col);
    }
  }

  public void setEntityContext(EntityContext ctx)
  {
    this.context = ctx;
  }

  public void unsetEntityContext()
  {
    this.context = null;
  }
}
