package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.AlgorithmVO;
import at.ixdavan.genome.tma.ejb.vos.ResultVO;

import java.util.Iterator;

import javax.ejb.EntityContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean implementation class for Entity Bean: Algorithm
 */
abstract public class AlgorithmBean implements javax.ejb.EntityBean
{
  Log log = LogFactory.getLog(this.getClass());


  abstract public java.lang.Long getAlgorithmId();

  abstract public void setAlgorithmId(java.lang.Long AlgorithmId);



  abstract public java.lang.String getAlgorithmname();

  abstract public void setAlgorithmname(java.lang.String algorithmname);

  abstract public java.lang.String getJarname();

  abstract public void setJarname(java.lang.String jarname);

  abstract public java.lang.String getVersion();

  abstract public void setVersion(java.lang.String version);

  abstract public java.lang.Integer getStartable();

  abstract public void setStartable(java.lang.Integer startable);

  abstract public java.lang.Integer getDisabled();

  abstract public void setDisabled(java.lang.Integer disabled);



  //CMR-Fields

  abstract public java.util.Collection getResults();

  abstract public void setResults(java.util.Collection Results);



  /**
   * The CMP fields go into the value object; the Results relation is left out.
   */
  public AlgorithmVO getValueObject()
  {
    AlgorithmVO result = new AlgorithmVO(this.getAlgorithmId(),this.getAlgorithmname(),
        this.getJarname(), this.getVersion(), this.getStartable(), this.getDisabled());
    log.debug("getValueObject: returned AlgorithmVO="+result);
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
  public void updateCMP(AlgorithmVO value)throws javax.ejb.FinderException,javax.naming.NamingException,javax.ejb.CreateException
  {
    log.debug("updateCMP: begin value="+value);
    //update an attribute
    log.debug("update:  algorithmname="+value.getAlgorithmname());
    this.setAlgorithmname(value.getAlgorithmname());
    this.setCMPFields(value);
  }

  /**
   * The name is set first, then the Results relation is rebuilt from the value object; a null list
   * clears it.
   */
  public void update(AlgorithmVO value)throws javax.ejb.FinderException,javax.naming.NamingException,javax.ejb.CreateException
  {
    log.debug("update: begin value="+value);
    //update an attribute
    log.debug("update:  algorithmname="+value.getAlgorithmname());
    this.setAlgorithmname(value.getAlgorithmname());
    this.setCMPFields(value);
    //update the 1.n relationships
    setResultVOs(value.getResults());
  }

  /**
   * Create method for arguments (algorithmname)
   *
   * @param algorithmname method argument
   * @return primary key value
   * @throws javax.ejb.CreateException creation errors
   */
  public java.lang.Long ejbCreate(java.lang.String algorithmname)throws javax.ejb.CreateException
  {
    log.debug("ejbCreate: algorithmname="+algorithmname);
    //Do the set on all attributes
    this.setAlgorithmname(algorithmname);
    // The key comes from the generator keyed by the entity name "Algorithm"; the container uses
    // the key field set here, so the null return is expected for CMP.
    Long primaryKey=(Long)this.getPrimaryKey("Algorithm","java.lang.Long");
    this.setAlgorithmId(primaryKey);

    log.debug("ejbCreate: finished successfuly new primaryKey="+primaryKey);
    return null;
  }

  /**
   * Post create method for arguments (algorithmname)
   *
   * @param algorithmname method argument
   * @throws javax.ejb.CreateException creation errors
   */
  public void ejbPostCreate(java.lang.String algorithmname)throws javax.ejb.CreateException
  {
  }

  /**
   * Create method for arguments (AlgorithmVO)
   *
   * @param data method argument
   * @return primary key value
   * @throws javax.ejb.CreateException creation errors
   */
  public java.lang.Long ejbCreate(AlgorithmVO data)throws javax.ejb.CreateException
  {
    log.info("ejbCreate(data): begin data="+data);
    log.debug("ejbCreate(data): data.getAlgorithmname()="+data.getAlgorithmname());
    //Do the set on all attributes
    this.setAlgorithmname(data.getAlgorithmname());
    this.setCMPFields(data);
    Long primaryKey;
    // A key carried by the value object is reused as is, with no duplicate check; a clash surfaces
    // as a container create error.
    if(data.getPrimaryKey() == null ){
      primaryKey=(Long)this.getPrimaryKey("Algorithm","java.lang.Long");
    } else {
      primaryKey = data.getPrimaryKey();
    }
    this.setAlgorithmId(primaryKey);

    log.debug("ejbCreate(data): finished successfuly new primaryKey="+primaryKey);
    return null;
  }

  /**
   * Post create method for arguments (AlgorithmVO)
   *
   * @param data method argument
   * @throws javax.ejb.CreateException creation errors
   */
  public void ejbPostCreate(AlgorithmVO data)throws javax.ejb.CreateException
  {
    log.debug("ejbPostCreate(data): begin data="+data);
    // set the new primary key and pass the vo to the setting of the CMR-fields
    data.setAlgorithmId((java.lang.Long)context.getPrimaryKey());
    try
    {
      //Set the CMR-Fields
      this.setResultVOs(data.getResults());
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

  // the jar, version and flags of the algorithm plug-in
  private void setCMPFields(AlgorithmVO value)
  {
    this.setJarname(value.getJarname());
    this.setVersion(value.getVersion());
    this.setStartable(value.getStartable());
    this.setDisabled(value.getDisabled());
  }

  /**
   * This function does set all fields for the  association to the entity home
   *
   * @param Results a collection of ResultVOs
   * @throws javax.ejb.FinderException
   * @throws javax.naming.NamingException
   * @throws javax.ejb.CreateException
   */
  public void setResultVOs(java.util.Collection Results)
       throws javax.ejb.FinderException
       ,javax.naming.NamingException,javax.ejb.CreateException
  {
    log.debug("setResultVOs: begin");
    // A null collection clears the relation; an empty one sets it to an empty list.
    if(Results == null){
      log.info("setResultVOs: Results is NULL");
      this.setResults(new java.util.ArrayList());
    } else {
      log.debug("begin setResultVOs(Results) Results.size="+Results.size());
      java.util.Collection col = new java.util.ArrayList();
      Iterator iter = Results.iterator();
      while(iter.hasNext())
      {
        ResultVO someVO=(ResultVO)iter.next();
        Long id = someVO.getResultId();
        ResultLocalHome ResultLH = ResultUtil.getLocalHome();
        Result Result1;

        // A non-null id is looked up and relinked; a missing row throws FinderException. A null id
        // creates a new Result from the value object.
        if((id != null) && !(id.toString()).equals("") )
        {
          log.debug("setResultVOs: find by primKey: id="+id);
          // if in DB then update entry
          Result1 = ResultLH.findByPrimaryKey(id);
          // The Result is linked to this Algorithm from its side, so it leaves any Algorithm it
          // was linked to before.
          Result1.setAlgorithm((Algorithm) context.getEJBLocalObject());
        }
        else
        {
          log.debug("setResultVOs: create new entity.");
          Result1 = ResultLH.create(someVO);
          Result1.setAlgorithm((Algorithm) context.getEJBLocalObject());
        }
        col.add(Result1);
      }
      // The relation is replaced wholesale: Results not in the input are unlinked from this
      // Algorithm.
      this.setResults(col);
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
    // Any type other than "java.lang.Long" returns a plain Object, and the Long cast in the
    // callers then throws ClassCastException.
    Object primaryKey = new Object();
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

  /**
   * The context is cleared here, so any later context access throws NullPointerException.
   */
  public void unsetEntityContext()
  {
    context=null;
  }
}
