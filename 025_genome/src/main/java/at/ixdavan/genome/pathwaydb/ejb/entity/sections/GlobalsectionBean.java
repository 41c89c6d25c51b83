/*
 * Defines the container-managed entity for a global section: a generated numeric key, a name, a
 * description and a to-many relationship to sections. Creation runs in two phases. ejbCreate fills
 * the plain fields and draws a key, then ejbPostCreate links the sections given in the value
 * object once the entity's local object exists. setSectionVOs turns each section value object into
 * an existing or newly created section entity, points it back at this global section and replaces
 * the relationship; update and ejbPostCreate both go through it.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.sections;

import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.pathwaydb.ejb.vo.GlobalsectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.SectionVO;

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

public abstract class GlobalsectionBean
  implements EntityBean
{
  /**
   * Built per instance from the runtime class, so log lines carry the name of the concrete
   * subclass rather than this abstract one.
   */
  Log log = LogFactory.getLog(getClass());
  /**
   * Set by setEntityContext and cleared by unsetEntityContext; ejbPostCreate and setSectionVOs
   * read the key and local object from it, so they only work while it is set.
   */
  private EntityContext context;

  public abstract Long getGlobalsectionPk();
  public abstract void setGlobalsectionPk(Long globalsectionPk);

  public abstract String getName();
  public abstract void setName(String name);

  public abstract String getDescription();
  public abstract void setDescription(String description);

  public abstract Collection getSections();
  public abstract void setSections(Collection sections);

  public GlobalsectionVO getValueObject()
  {
    GlobalsectionVO result = new GlobalsectionVO(
      getGlobalsectionPk(),
      getName(),
      getDescription());

    log.debug("getValueObject: returned GlobalsectionVO=" + result);
    return result;
  }

  /**
   * Overwrites name and description, then replaces the sections relationship, which a null section
   * list empties. Finder, naming and create failures from setSectionVOs propagate after the two
   * fields have already been changed.
   */
  public void update(GlobalsectionVO value)
    throws FinderException, NamingException, CreateException
  {
    log.debug("update: begin value=" + value);

    log.debug("update:  name=" + value.getName());
    setName(value.getName());

    log.debug("update:  description=" + value.getDescription());
    setDescription(value.getDescription());

    setSectionVOs(value.getSections());
  }

  public Long ejbCreate(String name, String description)
    throws CreateException
  {
    log.debug("ejbCreate: name=" + name);
    setName(name);

    log.debug("ejbCreate: description=" + description);
    setDescription(description);

    // The key comes from the generator registered as ORACLE for the Globalsection name and must be
    // in the CMP field before ejbCreate returns.
    Long primaryKey = PKGeneratorFactory.getPKGenerator("ORACLE").getPrimaryKey("Globalsection");
    setGlobalsectionPk(primaryKey);

    log.debug("ejbCreate: finished successfuly new primaryKey=" + primaryKey);
    // CMP bean: the container takes the key from the CMP field
    return null;
  }

  public void ejbPostCreate(String name, String description)
    throws CreateException
  {
  }

  public Long ejbCreate(GlobalsectionVO data)
    throws CreateException
  {
    log.info("ejbCreate(data): begin data=" + data);

    log.debug("ejbCreate(data): data.getName()=" + data.getName());
    setName(data.getName());

    log.debug("ejbCreate(data): data.getDescription()=" + data.getDescription());
    setDescription(data.getDescription());

    Long primaryKey = PKGeneratorFactory.getPKGenerator("ORACLE").getPrimaryKey("Globalsection");
    setGlobalsectionPk(primaryKey);

    log.debug("ejbCreate(data): finished successfuly new primaryKey=" + primaryKey);
    return null;
  }

  /**
   * Relationships are set here rather than in ejbCreate because the local object that
   * setSectionVOs hands to each section exists only after creation. The new key is written back
   * into the caller's value object.
   */
  public void ejbPostCreate(GlobalsectionVO data)
    throws CreateException
  {
    log.debug("ejbPostCreate(data): begin data=" + data);

    data.setGlobalsectionPk((Long)this.context.getPrimaryKey());

    // ejbPostCreate may only throw CreateException, so naming and finder failures are rethrown as
    // one carrying their message; a CreateException from creating a section passes through
    // unchanged.
    try
    {
      setSectionVOs(data.getSections());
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
   * Example: given value objects with keys 5 and null, section 5 is found, a new section is
   * created from the second, both point at this global section, and the relationship becomes
   * exactly those two. Each element must be a SectionVO or the cast fails.
   */
  public void setSectionVOs(Collection Sections)
    throws FinderException, NamingException, CreateException
  {
    log.debug("setSectionVOs: begin");

    if (Sections == null)
    {
      log.info("setSectionVOs: Sections is NULL");
      setSections(new ArrayList());
    }
    else
    {
      log.debug("begin setSectionVOs(Sections) Sections.size=" + Sections.size());

      Collection col = new ArrayList();
      Iterator iter = Sections.iterator();
      while (iter.hasNext())
      {
        SectionVO someVO = (SectionVO)iter.next();
        Long id = someVO.getSectionPk();
        Section SectionRef;
        SectionLocalHome SectionLH = SectionUtil.getLocalHome();
        if ((id != null) && (!id.toString().equals("")))
        {
          log.debug("setSectionVOs: find by primKey: id=" + id);

          SectionRef = SectionLH.findByPrimaryKey(id);
          SectionRef.setGlobalsection((Globalsection)this.context.getEJBLocalObject());
        }
        else
        {
          log.debug("setSectionVOs: create new entity.");

          SectionRef = SectionLH.create(someVO);
          SectionRef.setGlobalsection((Globalsection)this.context.getEJBLocalObject());
        }

        col.add(SectionRef);
      }

      setSections(col);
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
