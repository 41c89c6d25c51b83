/*
 * Abstract container-managed entity bean for a pathway record: the container implements the
 * abstract accessors as persistent fields and relationships, and this class supplies creation,
 * value-object conversion and relationship updates. Creation runs in two phases: ejbCreate copies
 * the scalar values and assigns a generated primary key, then ejbPostCreate, once the entity has
 * an identity, resolves the nested value objects into related entities. Each relationship setter
 * takes a value object, or a collection of them, and creates the related entity when its key is
 * null or finds it by key otherwise, then stores the reference. update repeats the scalar copy and
 * the same relationship sequence on an existing entity, and getValueObject turns the scalar state
 * back into a PathwayVO. The entity context saved by setEntityContext supplies this bean's key and
 * local reference to those steps.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways;

import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.PathwayConnection;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.PathwayConnectionLocalHome;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.PathwayConnectionUtil;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.PathwayElement;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.PathwayElementLocalHome;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.PathwayElementUtil;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.PathwayText;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.PathwayTextLocalHome;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.PathwayTextUtil;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables.QueryLink;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables.QueryLinkLocalHome;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables.QueryLinkUtil;
import at.ixdavan.genome.pathwaydb.ejb.entity.sections.Subsection;
import at.ixdavan.genome.pathwaydb.ejb.entity.sections.SubsectionLocalHome;
import at.ixdavan.genome.pathwaydb.ejb.entity.sections.SubsectionUtil;
import at.ixdavan.genome.pathwaydb.ejb.vo.ConnectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.ElementVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.OrganismVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.PathwayVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.QueryLinkVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.SubsectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.TextVO;

import java.rmi.RemoteException;
import java.sql.Date;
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
 * Declared abstract because, under container-managed persistence, the container-generated subclass
 * implements every abstract get/set pair as a persistent field or relationship; only the
 * non-abstract methods here hold logic.
 */
public abstract class PathwayBean
    implements EntityBean
{

  /**
   * Handed in by setEntityContext and cleared by unsetEntityContext; ejbPostCreate reads the
   * primary key from it and the collection setters read this entity's local object from it, so
   * those methods only work while a context is set.
   */
  private EntityContext context;

  /**
   * Per-instance logger whose category is the runtime class, which for a container-generated
   * subclass is that subclass rather than PathwayBean.
   */
  Log log = LogFactory.getLog(this.getClass());

  /**
   * Creates a pathway from a value object by copying each scalar field, logging it first, and then
   * assigning a freshly generated key; the relationships carried in the VO are left for
   * ejbPostCreate, because container-managed relationships cannot be set before the entity has an
   * identity.
   */
  public Long ejbCreate(PathwayVO data
                        )
      throws CreateException
  {
    log.info("ejbCreate(data): begin data=" + data);
    log.debug("ejbCreate(data): data.getPathwayId()=" + 
            data.getPathwayId());
        this.setPathwayId(data.getPathwayId());
        
    log.debug("ejbCreate(data): data.getName()=" + 
            data.getName());
        this.setName(data.getName());
        
    log.debug("ejbCreate(data): data.getFirstupload()=" + 
            data.getFirstupload());
        this.setFirstupload(data.getFirstupload());
        
    log.debug("ejbCreate(data): data.getUpdatedate()=" + 
            data.getUpdatedate());
        this.setUpdatedate(data.getUpdatedate());
        
    log.debug("ejbCreate(data): data.getLiterature()=" + 
            data.getLiterature());
        this.setLiterature(data.getLiterature());
        
    log.debug("ejbCreate(data): data.getVersion()=" + 
            data.getVersion());
        this.setVersion(data.getVersion());
        
    log.debug("ejbCreate(data): data.getVersionNr()=" + 
            data.getVersionNr());
        this.setVersionNr(data.getVersionNr());
        
    log.debug("ejbCreate(data): data.getDescription()=" + 
            data.getDescription());
        this.setDescription(data.getDescription());
        
    log.debug("ejbCreate(data): data.getUserFk()=" + 
            data.getUserFk());
        this.setUserFk(data.getUserFk());
        
    log.debug("ejbCreate(data): data.getInstituteFk()=" + 
            data.getInstituteFk());
        this.setInstituteFk(data.getInstituteFk());
        
    log.debug("ejbCreate(data): data.getIsShared()=" + 
            data.getIsShared());
        this.setIsShared(data.getIsShared());

    // Asks the generator registered under "ORACLE" for the next key for "Pathway" and stores it as
    // the key field; the VO's own pathwayPk is never read here, so a caller cannot choose the key.
    Long primaryKey = PKGeneratorFactory.getPKGenerator("ORACLE").getPrimaryKey("Pathway");
    this.setPathwayPk(primaryKey);
    
    log.debug("ejbCreate(data): finished successfuly new primaryKey=" + 
                                primaryKey);
    // Returning null follows the container-managed persistence convention: the container takes the
    // primary key from the field set just above, not from this return value.
    return null;

  }

  /**
   * Field-by-field variant of the creation above, with the same generated key; its matching
   * ejbPostCreate is empty, so this path sets no relationships.
   */
  public Long ejbCreate(String pathwayId
                        ,String name
                        ,java.sql.Date firstupload
                        ,java.sql.Date updatedate
                        ,Object literature
                        ,String version
                        ,Integer versionNr
                        ,String description
                        ,Long userFk
                        ,Long instituteFk
                        ,Boolean isShared
                        )
      throws CreateException
  {

    log.debug("ejbCreate: pathwayId=" + 
            pathwayId);
        this.setPathwayId(pathwayId);
        
    log.debug("ejbCreate: name=" + 
            name);
        this.setName(name);
        
    log.debug("ejbCreate: firstupload=" + 
            firstupload);
        this.setFirstupload(firstupload);
        
    log.debug("ejbCreate: updatedate=" + 
            updatedate);
        this.setUpdatedate(updatedate);
        
    log.debug("ejbCreate: literature=" + 
            literature);
        this.setLiterature(literature);
        
    log.debug("ejbCreate: version=" + 
            version);
        this.setVersion(version);
        
    log.debug("ejbCreate: versionNr=" + 
            versionNr);
        this.setVersionNr(versionNr);
        
    log.debug("ejbCreate: description=" + 
            description);
        this.setDescription(description);
        
    log.debug("ejbCreate: userFk=" + 
            userFk);
        this.setUserFk(userFk);
        
    log.debug("ejbCreate: instituteFk=" + 
            instituteFk);
        this.setInstituteFk(instituteFk);
        
    log.debug("ejbCreate: isShared=" + 
            isShared);
        this.setIsShared(isShared);

    Long primaryKey = PKGeneratorFactory.getPKGenerator("ORACLE").getPrimaryKey("Pathway");
    this.setPathwayPk(primaryKey);
    
    log.debug("ejbCreate: finished successfuly new primaryKey=" + 
                                primaryKey);
    return null;

  }

  /**
   * Lifecycle callbacks left abstract, so the concrete subclass has to supply them.
   */
  public abstract void ejbActivate()
    throws EJBException, RemoteException;

  public abstract void ejbLoad()
    throws EJBException, RemoteException;

  public abstract void ejbPassivate()
    throws EJBException, RemoteException;

  /**
   * Second creation phase, run by the container after ejbCreate(PathwayVO) with the same VO. It
   * first writes the new key back into the caller's VO, then resolves each nested VO into a
   * related entity in a fixed order: subsection, organism, connections, elements, texts, query
   * link, child pathways, parent pathway.
   */
  public void ejbPostCreate(PathwayVO data
                            )
      throws CreateException
  {
    log.debug("ejbPostCreate(data): begin data=" + data);
    // The key comes from the context rather than from the VO, and it is written back so that the
    // caller holding data sees the generated key once create returns.
    data.setPathwayPk((Long)this.context.getPrimaryKey());

    // Naming and finder failures are rethrown as CreateException keeping only the message, so
    // create fails as a whole; a CreateException raised while creating a related entity propagates
    // unchanged.
    try
    {
      // set attribute subsection of type SubsectionVO... 
      setSubsectionVO(data.getSubsection());
      // set attribute organism of type OrganismVO... 
      setOrganismVO(data.getOrganism());
      // set attribute pathwayConnections of type ConnectionVO... to collection pathwayConnections
      setPathwayConnectionVOs(data.getPathwayConnections());
      // set attribute pathwayElements of type ElementVO... to collection pathwayElements
      setPathwayElementVOs(data.getPathwayElements());
      // set attribute pathwayTexts of type TextVO... to collection pathwayTexts
      setPathwayTextVOs(data.getPathwayTexts());
      // set attribute queryLink of type QueryLinkVO... 
      setQueryLinkVO(data.getQueryLink());
      // set attribute pathways of type PathwayVO... to collection pathways
      setPathwayVOs(data.getPathways());
      // set attribute pathway of type PathwayVO... 
      setPathwayVO(data.getPathway());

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
   * Does nothing, since the field-by-field creation path carries no related value objects.
   */
  public void ejbPostCreate(String pathwayId
                            ,String name
                            ,java.sql.Date firstupload
                            ,java.sql.Date updatedate
                            ,Object literature
                            ,String version
                            ,Integer versionNr
                            ,String description
                            ,Long userFk
                            ,Long instituteFk
                            ,Boolean isShared
                            )
      throws CreateException
  {

  }

  public abstract void ejbRemove()
    throws RemoveException, EJBException, RemoteException;

  public abstract void ejbStore()
    throws EJBException, RemoteException;

  /**
   * Persistent field accessors; the container implements them and maps each to stored state.
   */
  public abstract String getDescription();

  public abstract Date getFirstupload();

  public abstract Long getInstituteFk();

  public abstract Boolean getIsShared();

  public abstract Object getLiterature();

  public abstract String getName();

  /**
   * Single-valued relationship accessors that hold entity references rather than value objects.
   */
  public abstract Organism getOrganism();

  public abstract Pathway getPathway();

  /**
   * Collection-valued relationships; the *VOs setters below fill them with entity references built
   * or found from value objects.
   */
  public abstract Collection getPathwayConnections();

  public abstract Collection getPathwayElements();

  public abstract String getPathwayId();

  public abstract Long getPathwayPk();

  public abstract Collection getPathwayTexts();

  public abstract Collection getPathways();

  public abstract QueryLink getQueryLink();

  public abstract Subsection getSubsection();

  public abstract Date getUpdatedate();

  public abstract Long getUserFk();

  /**
   * Builds a detached snapshot of the key and the scalar fields; no relationship is passed to the
   * constructor, so related subsection, organism, connections and the rest are not part of what is
   * built here.
   */
  public PathwayVO getValueObject()
  {
    PathwayVO result = new PathwayVO(this.getPathwayPk()
                                   ,this.getPathwayId()
                                   ,this.getName()
                                   ,this.getFirstupload()
                                   ,this.getUpdatedate()
                                   ,this.getLiterature()
                                   ,this.getVersion()
                                   ,this.getVersionNr()
                                   ,this.getDescription()
                                   ,this.getUserFk()
                                   ,this.getInstituteFk()
                                   ,this.getIsShared()
                                   );
    log.debug("getValueObject: returned PathwayVO=" + result);
    return result;

  }

  public abstract String getVersion();

  public abstract Integer getVersionNr();

  public abstract void setDescription(String description);

  /**
   * Keeps the container-supplied context, from which this entity's key and local object are read
   * later.
   */
  public void setEntityContext(javax.ejb.EntityContext ctx)
  {
    this.context = ctx;
  }

  public abstract void setFirstupload(Date firstupload);

  public abstract void setInstituteFk(Long instituteFk);

  public abstract void setIsShared(Boolean isShared);

  public abstract void setLiterature(Object literature);

  public abstract void setName(String name);

  public abstract void setOrganism(Organism organism);

  /**
   * Replaces the organism reference from a VO. A null VO clears it. A VO without a key creates a
   * new Organism from its data, and a VO with a key is looked up, where findByPrimaryKey throws
   * FinderException for an unknown key and the current reference stays as it was. Example: a VO
   * with organismPk 42 links the existing organism 42, and none of the VO's other fields are
   * written onto it.
   */
  public void setOrganismVO(OrganismVO organismVO)
                     throws FinderException, NamingException, CreateException
  {
    Organism OrganismRef = null;
    log.debug("begin setOrganism(OrganismVO) OrganismVO=" + organismVO);

    if(organismVO == null)
    {
      log.debug("setOrganism: vo is NULL");
      this.setOrganism(null);
    }
    else
    {
      Long id = organismVO.getOrganismPk();

      OrganismLocalHome OrganismLH = OrganismUtil.getLocalHome();
      // A Long's string form is never empty, so in practice only a null key leads to creating a
      // new entity.
      if(id == null || id.toString().equals(""))
      {
        log.debug("setOrganism: create new entity.");
        OrganismRef = OrganismLH.create(organismVO);
      }
      else
      {
        log.debug("setOrganism: find by primKey: id=" + id);
        // Entity already exists - find
        OrganismRef = OrganismLH.findByPrimaryKey(id);
      }
      this.setOrganism(OrganismRef);
    }
  }

  public abstract void setPathway(Pathway pathway);

  /**
   * Rebuilds the connections relationship from a collection of ConnectionVO. Each VO is created
   * when it has no key or found by key otherwise, pointed back at this pathway through setPathway,
   * and added to a fresh list in input order; that list then replaces the whole relationship
   * rather than being merged into it. Items of any other type fail with ClassCastException.
   */
  public void setPathwayConnectionVOs(Collection PathwayConnections)
                               throws FinderException, NamingException, CreateException
  {
    PathwayConnection PathwayConnectionRef = null;
    Collection col = null;
    log.debug("setPathwayConnectionVOs: begin");

    if(PathwayConnections != null)
    {
      log.debug("begin setPathwayConnectionVOs(PathwayConnections) PathwayConnections.size" +
                "=" + PathwayConnections.size());
      col = new ArrayList();

      Iterator iter = PathwayConnections.iterator();
      while(iter.hasNext())
      {
        ConnectionVO someVO = (ConnectionVO)iter.next();
        Long id = someVO.getConnectionPk();

        // The local home is looked up once per element; if a lookup or find fails partway, the
        // entities created for earlier elements already exist while the relationship itself has
        // not yet been replaced.
        PathwayConnectionLocalHome PathwayConnectionLH = PathwayConnectionUtil.getLocalHome();
        if(id == null || id.toString().equals(""))
        {
          log.debug("setPathwayConnectionVOs: create new entity.");
          PathwayConnectionRef = PathwayConnectionLH.create(someVO);
          // The back-reference is set from the child side and needs this entity's local object
          // from the context, which is why the method runs from ejbPostCreate and not ejbCreate.
          PathwayConnectionRef.setPathway((Pathway)this.context.getEJBLocalObject());
        }
        else
        {
          log.debug("setPathwayConnectionVOs: find by primKey: id=" + id);
          // Entity already exists - find
          PathwayConnectionRef = PathwayConnectionLH.findByPrimaryKey(id);
          // An existing connection found by key is re-pointed at this pathway even if it was
          // linked to a different one.
          PathwayConnectionRef.setPathway((Pathway)this.context.getEJBLocalObject());
        }
        col.add(PathwayConnectionRef);
      }
      this.setPathwayConnections(col);
    }
    else
    {
      log.info("setPathwayConnectionVOs: PathwayConnections is NULL");
      // An empty list clears the relationship; container-managed collection setters do not accept
      // null.
      this.setPathwayConnections(new ArrayList());
    }
  }

  public abstract void setPathwayConnections(Collection pathwayConnections);

  /**
   * Same create-or-find, back-link and replace sequence as setPathwayConnectionVOs, applied to
   * ElementVO items keyed by elementPk and stored as the elements relationship; null input empties
   * it.
   */
  public void setPathwayElementVOs(Collection PathwayElements)
                            throws FinderException, NamingException, CreateException
  {
    PathwayElement PathwayElementRef = null;
    Collection col = null;
    log.debug("setPathwayElementVOs: begin");

    if(PathwayElements != null)
    {
      log.debug("begin setPathwayElementVOs(PathwayElements) PathwayElements.size=" +
                PathwayElements.size());
      col = new ArrayList();

      Iterator iter = PathwayElements.iterator();
      while(iter.hasNext())
      {
        ElementVO someVO = (ElementVO)iter.next();
        Long id = someVO.getElementPk();

        PathwayElementLocalHome PathwayElementLH = PathwayElementUtil.getLocalHome();
        if(id == null || id.toString().equals(""))
        {
          log.debug("setPathwayElementVOs: create new entity.");
          PathwayElementRef = PathwayElementLH.create(someVO);
          PathwayElementRef.setPathway((Pathway)this.context.getEJBLocalObject());
        }
        else
        {
          log.debug("setPathwayElementVOs: find by primKey: id=" + id);
          // Entity already exists - find
          PathwayElementRef = PathwayElementLH.findByPrimaryKey(id);
          PathwayElementRef.setPathway((Pathway)this.context.getEJBLocalObject());
        }
        col.add(PathwayElementRef);
      }
      this.setPathwayElements(col);
    }
    else
    {
      log.info("setPathwayElementVOs: PathwayElements is NULL");
      this.setPathwayElements(new ArrayList());
    }
  }

  public abstract void setPathwayElements(Collection pathwayElements);

  public abstract void setPathwayId(String pathwayId);

  public abstract void setPathwayPk(Long pathwayPk);

  /**
   * Same sequence again for TextVO items keyed by textPk, filling the texts relationship; null
   * input empties it.
   */
  public void setPathwayTextVOs(Collection PathwayTexts)
                         throws FinderException, NamingException, CreateException
  {
    PathwayText PathwayTextRef = null;
    Collection col = null;
    log.debug("setPathwayTextVOs: begin");

    if(PathwayTexts != null)
    {
      log.debug("begin setPathwayTextVOs(PathwayTexts) PathwayTexts.size=" +
                PathwayTexts.size());
      col = new ArrayList();

      Iterator iter = PathwayTexts.iterator();
      while(iter.hasNext())
      {
        TextVO someVO = (TextVO)iter.next();
        Long id = someVO.getTextPk();

        PathwayTextLocalHome PathwayTextLH = PathwayTextUtil.getLocalHome();
        if(id == null || id.toString().equals(""))
        {
          log.debug("setPathwayTextVOs: create new entity.");
          PathwayTextRef = PathwayTextLH.create(someVO);
          PathwayTextRef.setPathway((Pathway)this.context.getEJBLocalObject());
        }
        else
        {
          log.debug("setPathwayTextVOs: find by primKey: id=" + id);
          // Entity already exists - find
          PathwayTextRef = PathwayTextLH.findByPrimaryKey(id);
          PathwayTextRef.setPathway((Pathway)this.context.getEJBLocalObject());
        }
        col.add(PathwayTextRef);
      }
      this.setPathwayTexts(col);
    }
    else
    {
      log.info("setPathwayTextVOs: PathwayTexts is NULL");
      this.setPathwayTexts(new ArrayList());
    }
  }

  public abstract void setPathwayTexts(Collection pathwayTexts);

  /**
   * Sets this pathway's own parent reference from a VO, and a null VO clears it. Unlike the
   * child-collection setter it calls no setter on the referenced entity. When the VO has no key,
   * creating through the local home runs this class's ejbCreate and ejbPostCreate for the new
   * pathway, which in turn resolves that VO's own nested value objects.
   */
  public void setPathwayVO(PathwayVO pathwayVO)
                    throws FinderException, NamingException, CreateException
  {
    Pathway PathwayRef = null;
    log.debug("begin setPathway(PathwayVO) PathwayVO=" + pathwayVO);

    if(pathwayVO == null)
    {
      log.debug("setPathway: vo is NULL");
      this.setPathway(null);
    }
    else
    {
      Long id = pathwayVO.getPathwayPk();

      PathwayLocalHome PathwayLH = PathwayUtil.getLocalHome();
      if(id == null || id.toString().equals(""))
      {
        log.debug("setPathway: create new entity.");
        PathwayRef = PathwayLH.create(pathwayVO);
      }
      else
      {
        log.debug("setPathway: find by primKey: id=" + id);
        // Entity already exists - find
        PathwayRef = PathwayLH.findByPrimaryKey(id);
      }
      this.setPathway(PathwayRef);
    }
  }

  /**
   * Child pathways: each child VO is created or found, its parent is set to this pathway, and the
   * gathered children replace the pathways relationship. A created child runs its own
   * ejbPostCreate before being added, so a nested tree of VOs is built depth-first.
   */
  public void setPathwayVOs(Collection Pathways)
                     throws FinderException, NamingException, CreateException
  {
    Pathway PathwayRef = null;
    Collection col = null;
    log.debug("setPathwayVOs: begin");

    if(Pathways != null)
    {
      log.debug("begin setPathwayVOs(Pathways) Pathways.size=" +
                Pathways.size());
      col = new ArrayList();

      Iterator iter = Pathways.iterator();
      while(iter.hasNext())
      {
        PathwayVO someVO = (PathwayVO)iter.next();
        Long id = someVO.getPathwayPk();

        PathwayLocalHome PathwayLH = PathwayUtil.getLocalHome();
        if(id == null || id.toString().equals(""))
        {
          log.debug("setPathwayVOs: create new entity.");
          PathwayRef = PathwayLH.create(someVO);
          // The new child's ejbPostCreate may already have set its parent from its own VO; this
          // call overwrites that with this pathway.
          PathwayRef.setPathway((Pathway)this.context.getEJBLocalObject());
        }
        else
        {
          log.debug("setPathwayVOs: find by primKey: id=" + id);
          // Entity already exists - find
          PathwayRef = PathwayLH.findByPrimaryKey(id);
          PathwayRef.setPathway((Pathway)this.context.getEJBLocalObject());
        }
        col.add(PathwayRef);
      }
      this.setPathways(col);
    }
    else
    {
      log.info("setPathwayVOs: Pathways is NULL");
      this.setPathways(new ArrayList());
    }
  }

  public abstract void setPathways(Collection pathways);

  public abstract void setQueryLink(QueryLink queryLink);

  /**
   * Same single-reference pattern for the query link: null clears, no querylinkPk creates from the
   * VO, and a key finds the existing link without copying the VO's other fields onto it.
   */
  public void setQueryLinkVO(QueryLinkVO queryLinkVO)
                      throws FinderException, NamingException, CreateException
  {
    QueryLink QueryLinkRef = null;
    log.debug("begin setQueryLink(QueryLinkVO) QueryLinkVO=" + queryLinkVO);

    if(queryLinkVO == null)
    {
      log.debug("setQueryLink: vo is NULL");
      this.setQueryLink(null);
    }
    else
    {
      Long id = queryLinkVO.getQuerylinkPk();

      QueryLinkLocalHome QueryLinkLH = QueryLinkUtil.getLocalHome();
      if(id == null || id.toString().equals(""))
      {
        log.debug("setQueryLink: create new entity.");
        QueryLinkRef = QueryLinkLH.create(queryLinkVO);
      }
      else
      {
        log.debug("setQueryLink: find by primKey: id=" + id);
        // Entity already exists - find
        QueryLinkRef = QueryLinkLH.findByPrimaryKey(id);
      }
      this.setQueryLink(QueryLinkRef);
    }
  }

  public abstract void setSubsection(Subsection subsection);

  /**
   * Same pattern for the subsection, keyed by subsectionPk; ejbPostCreate and update resolve it
   * first, so a FinderException here stops before any other relationship is touched.
   */
  public void setSubsectionVO(SubsectionVO subsectionVO)
                       throws FinderException, NamingException, CreateException
  {
    Subsection SubsectionRef = null;
    log.debug("begin setSubsection(SubsectionVO) SubsectionVO=" + subsectionVO);

    if(subsectionVO == null)
    {
      log.debug("setSubsection: vo is NULL");
      this.setSubsection(null);
    }
    else
    {
      Long id = subsectionVO.getSubsectionPk();

      SubsectionLocalHome SubsectionLH = SubsectionUtil.getLocalHome();
      if(id == null || id.toString().equals(""))
      {
        log.debug("setSubsection: create new entity.");
        SubsectionRef = SubsectionLH.create(subsectionVO);
      }
      else
      {
        log.debug("setSubsection: find by primKey: id=" + id);
        // Entity already exists - find
        SubsectionRef = SubsectionLH.findByPrimaryKey(id);
      }
      this.setSubsection(SubsectionRef);
    }
  }

  public abstract void setUpdatedate(Date updatedate);

  public abstract void setUserFk(Long userFk);

  public abstract void setVersion(String version);

  public abstract void setVersionNr(Integer versionNr);

  /**
   * Drops the context when the container takes the instance out of use; after this, a collection
   * setter given any element fails on the null context.
   */
  public void unsetEntityContext()
  {
    this.context = null;
  }

  /**
   * Overwrites every scalar field from value, nulls included, then replaces all relationships in
   * the same order as ejbPostCreate; the key is never changed. Unlike ejbPostCreate, naming and
   * finder failures are not wrapped and reach the caller as thrown. value must not be null, and if
   * a relationship step throws, the scalar changes above have already been applied to this
   * instance.
   */
  public void update(PathwayVO value)
              throws FinderException, NamingException, CreateException
  {
    log.debug("update: begin value=" + value);

    log.debug("update:  pathwayId=" + value.getPathwayId());
    this.setPathwayId(value.getPathwayId());
    log.debug("update:  name=" + value.getName());
    this.setName(value.getName());
    log.debug("update:  firstupload=" + value.getFirstupload());
    this.setFirstupload(value.getFirstupload());
    log.debug("update:  updatedate=" + value.getUpdatedate());
    this.setUpdatedate(value.getUpdatedate());
    log.debug("update:  literature=" + value.getLiterature());
    this.setLiterature(value.getLiterature());
    log.debug("update:  version=" + value.getVersion());
    this.setVersion(value.getVersion());
    log.debug("update:  versionNr=" + value.getVersionNr());
    this.setVersionNr(value.getVersionNr());
    log.debug("update:  description=" + value.getDescription());
    this.setDescription(value.getDescription());
    log.debug("update:  userFk=" + value.getUserFk());
    this.setUserFk(value.getUserFk());
    log.debug("update:  instituteFk=" + value.getInstituteFk());
    this.setInstituteFk(value.getInstituteFk());
    log.debug("update:  isShared=" + value.getIsShared());
    this.setIsShared(value.getIsShared());

    // set attribute subsection of type SubsectionVO...
    setSubsectionVO(value.getSubsection());
    // set attribute organism of type OrganismVO...
    setOrganismVO(value.getOrganism());
    // set attribute pathwayConnections of type ConnectionVO... to collection pathwayConnections
    setPathwayConnectionVOs(value.getPathwayConnections());
    // set attribute pathwayElements of type ElementVO... to collection pathwayElements
    setPathwayElementVOs(value.getPathwayElements());
    // set attribute pathwayTexts of type TextVO... to collection pathwayTexts
    setPathwayTextVOs(value.getPathwayTexts());
    // set attribute queryLink of type QueryLinkVO...
    setQueryLinkVO(value.getQueryLink());
    // set attribute pathways of type PathwayVO... to collection pathways
    setPathwayVOs(value.getPathways());
    // set attribute pathway of type PathwayVO...
    setPathwayVO(value.getPathway());
  }

}
