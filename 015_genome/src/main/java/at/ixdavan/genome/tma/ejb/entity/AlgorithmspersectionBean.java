package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.AlgorithmspersectionVO;
import at.ixdavan.genome.tma.ejb.vos.SectionVO;

import javax.ejb.EntityContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean implementation class for Entity Bean: Algorithmspersection
 */
abstract public class AlgorithmspersectionBean implements javax.ejb.EntityBean
{
  Log log = LogFactory.getLog(this.getClass());


  abstract public java.lang.Long getApersectionId();

  abstract public void setApersectionId(java.lang.Long ApersectionId);



  abstract public java.lang.Long getAlgorithmId();

  abstract public void setAlgorithmId(java.lang.Long algorithmId);



  //CMR-Fields

  abstract public at.ixdavan.genome.tma.ejb.entity.Section getSection();

  abstract public void setSection(at.ixdavan.genome.tma.ejb.entity.Section Section);



  /**
   * The value object holds only the two ids; the Section relation is left out.
   */
  public AlgorithmspersectionVO getValueObject()
  {
    AlgorithmspersectionVO result = new AlgorithmspersectionVO(this.getApersectionId(),this.getAlgorithmId());
    log.debug("getValueObject: returned AlgorithmspersectionVO="+result);
    return result;
  }

  /**
   * Updates only the CMP-fields, not the CMR-fields
   *
   * @param value value object
   * @throws javax.ejb.FinderException finder errors
   * @throws javax.naming.NamingException naming erros
   * @throws javax.ejb.CreateException create exceptions
   */
  public void updateCMP(AlgorithmspersectionVO value)throws javax.ejb.FinderException,javax.naming.NamingException,javax.ejb.CreateException
  {
    log.debug("updateCMP: begin value="+value);
    //update an attribute
    log.debug("update:  algorithmId="+value.getAlgorithmId());
    this.setAlgorithmId(value.getAlgorithmId());
  }

  /**
   * The algorithm id is set, then the Section is relinked; a null Section unlinks it.
   */
  public void update(AlgorithmspersectionVO value)throws javax.ejb.FinderException,javax.naming.NamingException,javax.ejb.CreateException
  {
    log.debug("update: begin value="+value);
    //update an attribute
    log.debug("update:  algorithmId="+value.getAlgorithmId());
    this.setAlgorithmId(value.getAlgorithmId());
    //update the 1.n relationships
    setSectionVO(value.getSection());
  }

  /**
   * Create method for arguments (algorithmId)
   *
   * @param algorithmId method argument
   * @return primary key value
   * @throws javax.ejb.CreateException creation errors
   */
  public java.lang.Long ejbCreate(java.lang.Long algorithmId)throws javax.ejb.CreateException
  {
    log.debug("ejbCreate: algorithmId="+algorithmId);
    //Do the set on all attributes
    this.setAlgorithmId(algorithmId);
    // The key comes from the generator for "Algorithmspersection"; ejbCreate returns null as usual
    // for CMP beans.
    Long primaryKey=(Long)this.getPrimaryKey("Algorithmspersection","java.lang.Long");
    this.setApersectionId(primaryKey);

    log.debug("ejbCreate: finished successfuly new primaryKey="+primaryKey);
    return null;
  }

  /**
   * Post create method for arguments (algorithmId)
   *
   * @param algorithmId method argument
   * @throws javax.ejb.CreateException creation errors
   */
  public void ejbPostCreate(java.lang.Long algorithmId)throws javax.ejb.CreateException
  {
  }

  /**
   * Create method for arguments (AlgorithmspersectionVO)
   *
   * @param data method argument
   * @return primary key value
   * @throws javax.ejb.CreateException creation errors
   */
  public java.lang.Long ejbCreate(AlgorithmspersectionVO data)throws javax.ejb.CreateException
  {
    log.info("ejbCreate(data): begin data="+data);
    log.debug("ejbCreate(data): data.getAlgorithmId()="+data.getAlgorithmId());
    //Do the set on all attributes
    this.setAlgorithmId(data.getAlgorithmId());
    Long primaryKey;
    // A key carried by the value object is reused as is, with no duplicate check.
    if(data.getPrimaryKey() == null ){
      primaryKey=(Long)this.getPrimaryKey("Algorithmspersection","java.lang.Long");
    } else {
      primaryKey = data.getPrimaryKey();
    }
    this.setApersectionId(primaryKey);

    log.debug("ejbCreate(data): finished successfuly new primaryKey="+primaryKey);
    return null;
  }

  /**
   * Post create method for arguments (AlgorithmspersectionVO)
   *
   * @param data method argument
   * @throws javax.ejb.CreateException creation errors
   */
  public void ejbPostCreate(AlgorithmspersectionVO data)throws javax.ejb.CreateException
  {
    log.debug("ejbPostCreate(data): begin data="+data);
    // set the new primary key and pass the vo to the setting of the CMR-fields
    data.setApersectionId((java.lang.Long)context.getPrimaryKey());
    try
    {
      //Set the CMR-Fields
      this.setSectionVO(data.getSection());
    }
    catch(javax.naming.NamingException namExc)
    {
      log.error("ejbPostCreate(data): NamingException thrown");
      log.error(namExc);
      throw new javax.ejb.CreateException(namExc.getMessage());
    }
    catch(javax.ejb.FinderException findExc)
    {
      // This message says NamingException although the caught type is FinderException.
      log.error("ejbPostCreate(data): NamingException thrown");
      log.error(findExc);
      throw new javax.ejb.CreateException(findExc.getMessage());
    }
    catch(javax.ejb.EJBException ejbExc)
    {
      log.error("ejbPostCreate(data): EJBException thrown");
      log.error(ejbExc);
      context.setRollbackOnly();
      throw new javax.ejb.CreateException(ejbExc.getMessage());
    }
  }

  /**
   * This function does set all fields for the  association to the entity home
   *
   * @param SectionVO a SectionVO
   * @throws javax.ejb.FinderException
   * @throws javax.naming.NamingException
   * @throws javax.ejb.CreateException
   * @throws javax.ejb.EJBException
   */
  public void setSectionVO(SectionVO SectionVO)
       throws javax.ejb.FinderException
       ,javax.naming.NamingException,javax.ejb.CreateException
       ,javax.ejb.EJBException
  {

     log.debug("begin setSection(SectionVO) SectionVO="+SectionVO);
     // A null value object clears the Section link.
     if(SectionVO == null){
      log.debug("setSection: vo is NULL");
      this.setSection((at.ixdavan.genome.tma.ejb.entity.Section)null );
    } else {
        at.ixdavan.genome.tma.ejb.entity.Section SectionLoc;
        Long id = SectionVO.getSectionId();
        SectionLocalHome SectionLH = SectionUtil.getLocalHome();

        // An existing id must match a stored Section or FinderException is thrown; a null id
        // creates a new Section from the value object.
        if((id != null) && !(id.toString()).equals("") )
        {
          log.debug("setSection: find by primKey: id="+id);
          // if in DB then update entry
          SectionLoc = SectionLH.findByPrimaryKey(id);
        }
        else
        {
          log.debug("setSection: create new entity.");
          SectionLoc = SectionLH.create(SectionVO);
        }
        // Only the link is set; fields of an existing Section are not updated from the value
        // object.
        this.setSection(SectionLoc);
      }
  }

  /**
   * creates a new PrimaryKey
   *
   * @param className the classname for this beans Entity
   * @param type the type of the primaryKey
   * @return new Primary Key
   */
  private Object getPrimaryKey(String className ,String type)
  {
    Object primaryKey = new Object();
    // Any type other than "java.lang.Long" returns a plain Object, and the Long cast in the
    // callers then throws ClassCastException.
    if(type.equalsIgnoreCase("java.lang.Long"))
    {
      String THESERVERSIDEGUID = "THESERVERSIDEGUID";
      primaryKey = DummyPKGeneratorFactory.getPKGenerator(THESERVERSIDEGUID).getPrimaryKey(className);
    } else {
      System.out.println("This Type of PKGenerator must be implemented");
    }

    return primaryKey;
  }


  // EntityBean methods
  private EntityContext context;

  /**
   * Set the associated entity context. The container calls this method. There is a reference to the context the entity bean isn't removed.
   */
  public void setEntityContext(EntityContext ctx)
  {
    context=ctx;
  }

  public void unsetEntityContext()
  {
    context=null;
  }
}
