package at.ixdavan.genome.pathwaydb.ejb.entity.sections;

import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.Pathway;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.PathwayLocalHome;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.PathwayUtil;
import at.ixdavan.genome.pathwaydb.ejb.vo.PathwayVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.SectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.SubsectionVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * This EJB class represents a subsection.
 * The subsection stores the content of the subchapter, in this case the Pathways of the particular subsection.
 */
public abstract class SubsectionBean implements EntityBean {

  
  /**
   * The context is kept so that ejbPostCreate and setPathwayVOs can read this entity's primary key
   * and local object. It is null outside the span between setEntityContext and unsetEntityContext.
   */
  private EntityContext context;
  Log log = LogFactory.getLog(this.getClass());

  public abstract void ejbActivate() throws EJBException, java.rmi.RemoteException;

  /**
   * Only name, description and the generated key are set here; section and pathways are
   * relationships and are assigned in the matching ejbPostCreate. A null Subsection throws
   * NullPointerException.
   */
  public java.lang.Long ejbCreate(at.ixdavan.genome.pathwaydb.ejb.vo.SubsectionVO Subsection) throws javax.ejb.CreateException {
    
    log.info("ejbCreate(data): begin data=" + Subsection);

    // set the name of the subsection
    log.debug("ejbCreate(data): data.getName()=" + Subsection.getName());
    setName(Subsection.getName());
    
    // set the description of the subsection
    log.debug("ejbCreate(data): data.getDescription()=" + Subsection.getDescription());
    setDescription(Subsection.getDescription());

    // let's create a primary key
    Long primaryKey = PKGeneratorFactory.getPKGenerator("ORACLE").getPrimaryKey("Subsection");
    setSubsectionPk(primaryKey);
    
    log.debug("ejbCreate(data): finished successfuly new primaryKey=" + primaryKey);

    // Returning null follows the container-managed persistence convention: the container takes the
    // primary key from the field set above.
    return null;
  }

  /**
   * Same as the value-object create, but no relationships follow: the matching ejbPostCreate is
   * empty, so the new subsection has no section and no pathways.
   */
  public java.lang.Long ejbCreate(java.lang.String Name, java.lang.String Description) throws javax.ejb.CreateException {
    // set the name of the subsection
    log.debug("ejbCreate: name=" + Name);
    setName(Name);
    
    // set the description of the subsection
    log.debug("ejbCreate: description=" + Description);
    setDescription(Description);

    // let's create a primary key
    Long primaryKey = PKGeneratorFactory.getPKGenerator("ORACLE").getPrimaryKey("Subsection");
    setSubsectionPk(primaryKey);
    
    log.debug("ejbCreate: finished successfuly new primaryKey=" + primaryKey);

    return null;
  }

  public abstract void ejbLoad() throws EJBException, java.rmi.RemoteException;

  public abstract void ejbPassivate() throws EJBException, java.rmi.RemoteException;

  public void ejbPostCreate(at.ixdavan.genome.pathwaydb.ejb.vo.SubsectionVO Subsection) throws javax.ejb.CreateException {
    // Runs after the entity exists, which is when relationship fields may be set. The generated
    // key is written back into the caller's value object, so the caller can read it after create
    // returns.
    log.debug("ejbPostCreate(data): begin data=" + Subsection);
    //Set object's primary key
    Subsection.setSubsectionPk((Long) context.getPrimaryKey());

    // Lookup and finder failures both become CreateException, so the caller of create sees a
    // single failure type.
    try {
      setSectionVO(Subsection.getSection());
      // A null pathway collection leaves the relation empty; an empty collection stores an empty
      // list.
      setPathwayVOs(Subsection.getPathways());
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

  public void ejbPostCreate(java.lang.String name, java.lang.String description) throws javax.ejb.CreateException {
  }

  public abstract void ejbRemove() throws javax.ejb.RemoveException, EJBException, java.rmi.RemoteException;

  public abstract void ejbStore() throws EJBException, java.rmi.RemoteException;

  // getters
  public abstract java.lang.String getDescription();
  public abstract java.lang.String getName();
  public abstract java.util.Collection getPathways();
  public abstract at.ixdavan.genome.pathwaydb.ejb.entity.sections.Section getSection();
  public abstract java.lang.Long getSubsectionPk();

  /**
   * Only key, name and description are copied; section and pathways are not part of the returned
   * value object.
   */
  public SubsectionVO getValueObject() {
    // return the subsection object
    SubsectionVO someVO = new SubsectionVO(getSubsectionPk(), getName(), getDescription());
    log.debug("getValueObject: returned SubsectionVO=" + someVO);
    
    return someVO;
  }

  // setters
  public abstract void setDescription(java.lang.String description);

  public void setEntityContext(EntityContext ctx) {
    context = ctx;
  }

  public abstract void setName(java.lang.String name);

  /** set the pathways within the subsection from a corresponding Value Object. **/
  public void setPathwayVOs(Collection Pathways) throws FinderException, NamingException, CreateException {
    // Replaces the whole pathway relation with the pathways of the given value objects, in
    // iteration order. Entries without a key are created; entries with a key must already exist,
    // otherwise findByPrimaryKey throws FinderException and the remaining entries are not
    // processed. Each element must be a PathwayVO, or a ClassCastException follows.
    log.debug("setPathwayVOs: begin");
 
    if (Pathways != null) {
      log.debug("begin setPathwayVOs(Pathways) Pathways.size=" + Pathways.size());
      Collection col = new ArrayList();
      // we create a list with pathways
      PathwayVO someVO;
      PathwayLocalHome PathwayLH;
      Iterator iter = Pathways.iterator();
      Pathway PathwayRef;
      while (iter.hasNext()) {
        someVO = (PathwayVO)iter.next();
        Long id = someVO.getPathwayPk();
        // gotta find if entity is new or not.
        PathwayLH = PathwayUtil.getLocalHome();
        if ((id == null) || (id.toString().equals(""))) {
          log.debug("setPathwayVOs: create new entity.");
          PathwayRef = PathwayLH.create(someVO);
          // Both sides of the relation are set: each pathway points to this subsection, and
          // setPathways below stores the collection.
          PathwayRef.setSubsection((Subsection) context.getEJBLocalObject());
        } 
        else {
          log.debug("setPathwayVOs: find by primKey: id=" + id);
          // find an existing pathway entity with the pathway id
          PathwayRef = PathwayLH.findByPrimaryKey(id);
          PathwayRef.setSubsection((Subsection) context.getEJBLocalObject());
        }
        col.add(PathwayRef);
      }
      setPathways(col);
    }
    else {
      log.info("setPathwayVOs: Pathways is NULL");
      // A null collection clears all pathways of this subsection.
      setPathways(new ArrayList());
    }
  

  }

  public abstract void setPathways(java.util.Collection pathways);

  public abstract void setSection(at.ixdavan.genome.pathwaydb.ejb.entity.sections.Section section);

  /** set the section within the subsection from a corresponding Value Object. */
  public void setSectionVO(SectionVO sectionVO) throws FinderException, NamingException, CreateException {
    // A value object without a key creates a new section. One with a key links the existing
    // section, throwing FinderException if none exists. Null unlinks the section.
    log.debug("begin setSection(SectionVO) SectionVO=" + sectionVO);
 
    if (sectionVO == null) {
      log.debug("setSection: vo is NULL");
      setSection((Section)null);
    }
    else {
    	Long id = sectionVO.getSectionPk();
    	// gotta find if entity is new or not.
    	SectionLocalHome SectionLH = SectionUtil.getLocalHome();

    	if ((id == null) || (id.toString().equals(""))) {
      	  log.debug("setSection: create new entity.");
        Section tmpSection;
        tmpSection = SectionLH.create(sectionVO);        
        setSection(tmpSection);
    	} else {
      	  log.debug("setSection: find by primKey: id=" + id);
          // find an existing section entity with the section id
          setSection(SectionLH.findByPrimaryKey(id));
    	}
    }
  }

  public abstract void setSubsectionPk(java.lang.Long SubsectionPk);

  public void unsetEntityContext() {
    context = null;
  }

  /**
   * update the subsection values with the data from a valueObject
   **/
  public void update(SubsectionVO value) throws FinderException, NamingException, CreateException {
    // Overwrites every field, relations included: a null section or null pathway collection in the
    // value object clears that relation. If a relation lookup fails, name and description have
    // already been changed on this instance. A null value throws NullPointerException on the first
    // read.
    log.debug("update: begin value=" + value);
 
    // set the name of the subsection
    log.debug("update:  name=" + value.getName());
    setName(value.getName());

    // set the description of the subsection
    log.debug("update:  description=" + value.getDescription());
    setDescription(value.getDescription());
    
    // set the section of the subsection
    setSectionVO(value.getSection());
    
    // set the subsection Pathways
    setPathwayVOs(value.getPathways());
  }
}
