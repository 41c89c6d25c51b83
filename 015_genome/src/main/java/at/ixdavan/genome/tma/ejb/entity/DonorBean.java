/*
 * Defines a donor record as a container-managed entity whose scalar fields (date, userid,
 * barcodeId, corecomment) and relationships to images, punch associations, tissue, array blocks
 * and a person dictionary entry are persisted by the container through abstract accessors. Callers
 * pass DonorVO value objects in and get them back out: ejbCreate fills the scalar fields and
 * assigns the key, ejbPostCreate then links the related entities, and update/updateCMP copy a VO
 * onto an existing bean. Each set...VOs helper turns VOs into local entity references, looking up
 * those with an id and creating those without, then replaces the matching relationship. The entity
 * context stored by setEntityContext is shared by post-create and the helpers, which need it for
 * the key and for the bean's own local object.
 */
package at.ixdavan.genome.tma.ejb.entity;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class DonorBean implements javax.ejb.EntityBean
{
	/**
	 * Logger named after the runtime class, which for a CMP bean is the container's concrete
	 * subclass.
	 */
	Log log = LogFactory.getLog(this.getClass());

  /**
   * Set by the container before any business or create method runs, and cleared in
   * unsetEntityContext; ejbPostCreate and the relationship helpers read it.
   */
  private javax.ejb.EntityContext context;

  /**
   * Abstract CMP accessors: the container generates the storage, so these fields hold no value of
   * their own in this class.
   */
  public abstract Long getDonorId();
  public abstract void setDonorId(
    Long donorId 
  );
   
  public abstract java.sql.Date getDate();
  public abstract void setDate(
    java.sql.Date date 
  );
   
  public abstract Long getUserid();
  public abstract void setUserid(
    Long userid 
  );
   
  public abstract Long getBarcodeId();
  public abstract void setBarcodeId(
    Long barcodeId 
  );
   
  public abstract String getCorecomment();
  public abstract void setCorecomment(
    String corecomment 
  );
    
  /**
   * Relationship accessors hold local entity references (for example Donorimage), not VOs; the
   * set...VOs helpers do that conversion.
   */
  public abstract java.util.Collection getDonorimages();
  public abstract void setDonorimages(java.util.Collection donorimages);

  public abstract java.util.Collection getArraypunchassociations();
  public abstract void setArraypunchassociations(java.util.Collection arraypunchassociations);

  public abstract at.ixdavan.genome.tma.ejb.entity.Tissue getTissue();
  public abstract void setTissue(at.ixdavan.genome.tma.ejb.entity.Tissue tissue);

  public abstract java.util.Collection getArrayblocks();
  public abstract void setArrayblocks(java.util.Collection arrayblocks);

  public abstract at.ixdavan.genome.tma.ejb.entity.Datadictionary getDatadictionaryPerson();
  public abstract void setDatadictionaryPerson(at.ixdavan.genome.tma.ejb.entity.Datadictionary datadictionaryPerson);


  /**
   * Builds the VO from the five scalar fields only, so the returned DonorVO carries no
   * relationship data.
   */
  public at.ixdavan.genome.tma.ejb.vos.DonorVO getValueObject()
  {
    at.ixdavan.genome.tma.ejb.vos.DonorVO result = new at.ixdavan.genome.tma.ejb.vos.DonorVO(
        getDonorId(),
        getDate(),
        getUserid(),
        getBarcodeId(),
        getCorecomment() 
    );
    log.debug("getValueObject: returned DonorVO=" + result);
    return result;
  }
  
  /**
   * Copies only the four scalar fields; the id and all relationships are left unchanged.
   */
  public void updateCMP(at.ixdavan.genome.tma.ejb.vos.DonorVO value) throws javax.ejb.FinderException, javax.naming.NamingException, javax.ejb.CreateException
  {

    log.debug("updateCMP: begin value="+value);
    
    log.debug("update:  date="+value.getDate());
    setDate(value.getDate());
    
    log.debug("update:  userid="+value.getUserid());
    setUserid(value.getUserid());
    
    log.debug("update:  barcodeId="+value.getBarcodeId());
    setBarcodeId(value.getBarcodeId());
    
    log.debug("update:  corecomment="+value.getCorecomment());
    setCorecomment(value.getCorecomment());
    
  }

  /**
   * Same scalar copy as updateCMP, then replaces every relationship from the VO; a null collection
   * in the VO clears that relationship and a null tissue or person unlinks it.
   */
  public void update(at.ixdavan.genome.tma.ejb.vos.DonorVO value) throws javax.ejb.FinderException, javax.naming.NamingException, javax.ejb.CreateException
  {

    log.debug("update: begin value="+value);
    
    log.debug("update:  date="+value.getDate());
    setDate(value.getDate());
    
    log.debug("update:  userid="+value.getUserid());
    setUserid(value.getUserid());
    
    log.debug("update:  barcodeId="+value.getBarcodeId());
    setBarcodeId(value.getBarcodeId());
    
    log.debug("update:  corecomment="+value.getCorecomment());
    setCorecomment(value.getCorecomment());
    
    // Each helper can create new related entities or throw a finder/naming exception, leaving
    // scalar fields already updated within the same call.
    setDonorimageVOs( value.getDonorimages());
    setArraypunchassociationVOs( value.getArraypunchassociations());
    setTissueVO( value.getTissue());
    setArrayblockVOs( value.getArrayblocks());
    setDatadictionaryPersonVO( value.getDatadictionaryPerson());
  }
  
	/**
	 * Creation from loose fields: the scalars are stored, then a fresh key is generated and stored
	 * as donorId.
	 */
	public Long ejbCreate(
    java.sql.Date date ,
    Long userid ,
    Long barcodeId ,
    String corecomment 
  )
		throws javax.ejb.CreateException
	{

    log.debug("ejbCreate: date="+date);
    setDate(date);
    
    log.debug("ejbCreate: userid="+userid);
    setUserid(userid);
    
    log.debug("ejbCreate: barcodeId="+barcodeId);
    setBarcodeId(barcodeId);
    
    log.debug("ejbCreate: corecomment="+corecomment);
    setCorecomment(corecomment);
    
		// "Donor" is the key space passed to the generator; the result is cast to Long because the
		// Long type is requested.
		Long primaryKey = (Long)getPrimaryKey( "Donor","java.lang.Long" );
		this.setDonorId(primaryKey);
    log.debug("ejbCreate: finished successfuly new primaryKey="+primaryKey);

		return null;
	}

	/**
	 * No relationships are linked for this create path, so the new donor starts with none.
	 */
	public void ejbPostCreate(
    java.sql.Date date ,
    Long userid ,
    Long barcodeId ,
    String corecomment 
  )
		throws javax.ejb.CreateException
	{ }
	
	
	/**
	 * Creation from a VO; relationships in the VO are applied later in ejbPostCreate.
	 */
	public Long ejbCreate(at.ixdavan.genome.tma.ejb.vos.DonorVO data)
		throws javax.ejb.CreateException
	{
		log.info("ejbCreate(data): begin data="+data);
   	    log.debug("ejbCreate(data): data.getDate()="+data.getDate());
   	    setDate(data.getDate());
   	    log.debug("ejbCreate(data): data.getUserid()="+data.getUserid());
   	    setUserid(data.getUserid());
   	    log.debug("ejbCreate(data): data.getBarcodeId()="+data.getBarcodeId());
   	    setBarcodeId(data.getBarcodeId());
   	    log.debug("ejbCreate(data): data.getCorecomment()="+data.getCorecomment());
   	    setCorecomment(data.getCorecomment());

   	    // use the primary key of the given data object, or generate a new one if it has none
   	    Long primaryKey;
   	    // A VO arriving with a key, such as 42, keeps it as donorId; only a null key triggers
   	    // generation.
   	    if (data.getPrimaryKey() == null) primaryKey = (Long)getPrimaryKey( "Donor","java.lang.Long" );
   	    else                                                 primaryKey = (Long)data.getPrimaryKey();
		this.setDonorId(primaryKey);
    log.debug("ejbCreate(data): finished successfuly new primaryKey="+primaryKey);

	    // return null because container creates the primary key from the fields
		return null;
	}

  /**
   * Relationships are linked here rather than in ejbCreate because EJB 2.x allows CMR fields to be
   * set and the local object to be obtained only after the entity's identity exists.
   */
  public void ejbPostCreate(at.ixdavan.genome.tma.ejb.vos.DonorVO data)
      throws javax.ejb.CreateException
  {
    log.debug("ejbPostCreate(data): begin data="+data);
    // Writes the assigned key back into the caller's VO, so the caller sees the new donorId.
    data.setDonorId( ((Long) context.getPrimaryKey() ) );
    try
    {
      // Order matters only in that each helper may create entities; a failure partway leaves
      // earlier relationships set.
      setDonorimageVOs(data.getDonorimages());
      setArraypunchassociationVOs(data.getArraypunchassociations());
      setTissueVO(data.getTissue());
      setArrayblockVOs(data.getArrayblocks());
      setDatadictionaryPersonVO(data.getDatadictionaryPerson());
    }
    catch (javax.naming.NamingException namExc)
    {
	  log.error("ejbPostCreate(data): NamingException thrown");
      log.error(namExc);
      // Checked lookup and finder failures are rethrown as CreateException, the only checked type
      // this method declares, keeping only the message.
      throw new javax.ejb.CreateException(namExc.getMessage());
    }
    catch (javax.ejb.FinderException findExc)
    {
	  log.error("ejbPostCreate(data): NamingException thrown");
      log.error(findExc);
      throw new javax.ejb.CreateException(findExc.getMessage());
    }
    catch (javax.ejb.EJBException ejbExc)
    {
          // Unchecked container errors are logged and passed on as is.
          log.error("ejbPostCreate(data): EJBException thrown", ejbExc);
          throw ejbExc;
      }
  }
  
      
  /**
   * Rebuilds the image relationship from VOs, e.g. VOs with ids 7 and null give the existing image
   * 7 plus one newly created image, both pointing to this donor, and that two-element list
   * replaces the old set.
   */
  public void setDonorimageVOs(java.util.Collection Donorimages) throws javax.ejb.FinderException, javax.naming.NamingException, javax.ejb.CreateException
  {
    log.debug("setDonorimageVOs: begin");
    // Null means no images, so the relationship is emptied rather than left as before.
    if(Donorimages==null)
    {
      log.info("setDonorimageVOs: Donorimages is NULL");
      setDonorimages(new java.util.ArrayList());
    }
    else
    {
      log.debug("begin setDonorimageVOs(Donorimages) Donorimages.size="+Donorimages.size());

      
      java.util.Collection col = new java.util.ArrayList();
      at.ixdavan.genome.tma.ejb.vos.DonorimageVO someVO;
      Donorimage DonorimageRef;
      for (java.util.Iterator iter = Donorimages.iterator(); iter.hasNext(); )
      {
        someVO = (at.ixdavan.genome.tma.ejb.vos.DonorimageVO) iter.next();
  
        Long id = someVO.getDonorimageId();
        // The home is fetched once per element inside the loop.
        DonorimageLocalHome DonorimageLH =  DonorimageUtil.getLocalHome();
        
        
        // A non-null id means an existing entity to look up; otherwise the VO is treated as new
        // and created from its data.
        if(id!=null && !id.toString().equals("") )
        {
          log.debug("setDonorimageVOs: find by primKey: id="+id);
          DonorimageRef = DonorimageLH.findByPrimaryKey(id);
          // Sets the owning side to this bean's local object so each image points back to this
          // donor.
          DonorimageRef.setDonor(((at.ixdavan.genome.tma.ejb.entity.Donor)context.getEJBLocalObject()));
        }
        else
        {
          log.debug("setDonorimageVOs: create new entity.");
          DonorimageRef = DonorimageLH.create(someVO);
          DonorimageRef.setDonor(((at.ixdavan.genome.tma.ejb.entity.Donor)context.getEJBLocalObject()));
        }
  
        col.add(DonorimageRef);
      }
  
      // Replaces the whole relationship; images not in the new list are dropped from it.
      setDonorimages(col);
    }
  }
  
      
  /**
   * Same find-or-create and back-link pattern as setDonorimageVOs, keyed by the VO's apassociation
   * id.
   */
  public void setArraypunchassociationVOs(java.util.Collection Arraypunchassociations) throws javax.ejb.FinderException, javax.naming.NamingException, javax.ejb.CreateException
  {
    log.debug("setArraypunchassociationVOs: begin");
    if(Arraypunchassociations==null)
    {
      log.info("setArraypunchassociationVOs: Arraypunchassociations is NULL");
      setArraypunchassociations(new java.util.ArrayList());
    }
    else
    {
      log.debug("begin setArraypunchassociationVOs(Arraypunchassociations) Arraypunchassociations.size="+Arraypunchassociations.size());

      
      java.util.Collection col = new java.util.ArrayList();
      at.ixdavan.genome.tma.ejb.vos.ArraypunchassociationVO someVO;
      Arraypunchassociation ArraypunchassociationRef;
      for (java.util.Iterator iter = Arraypunchassociations.iterator(); iter.hasNext(); )
      {
        someVO = (at.ixdavan.genome.tma.ejb.vos.ArraypunchassociationVO) iter.next();
  
        Long id = someVO.getApassociationId();
        ArraypunchassociationLocalHome ArraypunchassociationLH =  ArraypunchassociationUtil.getLocalHome();
        
        
        if(id!=null && !id.toString().equals("") )
        {
          log.debug("setArraypunchassociationVOs: find by primKey: id="+id);
          ArraypunchassociationRef = ArraypunchassociationLH.findByPrimaryKey(id);
          ArraypunchassociationRef.setDonor(((at.ixdavan.genome.tma.ejb.entity.Donor)context.getEJBLocalObject()));
        }
        else
        {
          log.debug("setArraypunchassociationVOs: create new entity.");
          ArraypunchassociationRef = ArraypunchassociationLH.create(someVO);
          ArraypunchassociationRef.setDonor(((at.ixdavan.genome.tma.ejb.entity.Donor)context.getEJBLocalObject()));
        }
  
        col.add(ArraypunchassociationRef);
      }
  
      setArraypunchassociations(col);
    }
  }
  
      
  /**
   * Single-valued counterpart: resolves one TissueVO to an existing or new Tissue and links it.
   */
  public void setTissueVO(at.ixdavan.genome.tma.ejb.vos.TissueVO TissueVO) throws javax.ejb.FinderException, javax.naming.NamingException, javax.ejb.CreateException, javax.ejb.EJBException
  {
    log.debug("begin setTissue(TissueVO) TissueVO="+TissueVO);

    if(TissueVO==null)
    {
      log.debug("setTissue: vo is NULL");
      // The cast picks the Tissue overload for the null and unlinks the tissue.
      setTissue((Tissue)null);
    }
    else
    {
      Long id = TissueVO.getTissueId();
      Tissue TissueRef;
      TissueLocalHome TissueLH = TissueUtil.getLocalHome();
      
      if(id!=null && !id.toString().equals("") )
      {
        log.debug("setTissue: find by primKey: id="+id);
        TissueRef = TissueLH.findByPrimaryKey(id);
      }
      else
      {
        log.debug("setTissue: create new entity.");
        TissueRef = TissueLH.create(TissueVO);
      }
      
      setTissue(TissueRef);
    }
  }
  
      
  /**
   * Find-or-create like the other collection helpers, but no back-reference to the donor is set on
   * the array blocks.
   */
  public void setArrayblockVOs(java.util.Collection Arrayblocks) throws javax.ejb.FinderException, javax.naming.NamingException, javax.ejb.CreateException
  {
    log.debug("setArrayblockVOs: begin");
    if(Arrayblocks==null)
    {
      log.info("setArrayblockVOs: Arrayblocks is NULL");
      setArrayblocks(new java.util.ArrayList());
    }
    else
    {
      log.debug("begin setArrayblockVOs(Arrayblocks) Arrayblocks.size="+Arrayblocks.size());

      
      java.util.Collection col = new java.util.ArrayList();
      at.ixdavan.genome.tma.ejb.vos.ArrayblockVO someVO;
      Arrayblock ArrayblockRef;
      for (java.util.Iterator iter = Arrayblocks.iterator(); iter.hasNext(); )
      {
        someVO = (at.ixdavan.genome.tma.ejb.vos.ArrayblockVO) iter.next();
  
        Long id = someVO.getArrayblockId();
        ArrayblockLocalHome ArrayblockLH =  ArrayblockUtil.getLocalHome();
        
        
        if(id!=null && !id.toString().equals("") )
        {
          log.debug("setArrayblockVOs: find by primKey: id="+id);
          ArrayblockRef = ArrayblockLH.findByPrimaryKey(id);
        }
        else
        {
          log.debug("setArrayblockVOs: create new entity.");
          ArrayblockRef = ArrayblockLH.create(someVO);
        }
  
        col.add(ArrayblockRef);
      }
  
      setArrayblocks(col);
    }
  }
  
      
  /**
   * Resolves the person entry by its data id, or creates it from the VO when the id is null, and
   * links it; a null VO unlinks it.
   */
  public void setDatadictionaryPersonVO(at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO DatadictionaryVO) throws javax.ejb.FinderException, javax.naming.NamingException, javax.ejb.CreateException, javax.ejb.EJBException
  {
    log.debug("begin setDatadictionaryPerson(DatadictionaryVO) DatadictionaryVO="+DatadictionaryVO);

    if(DatadictionaryVO==null)
    {
      log.debug("setDatadictionaryPerson: vo is NULL");
      setDatadictionaryPerson((Datadictionary)null);
    }
    else
    {
      Long id = DatadictionaryVO.getDataId();
      Datadictionary DatadictionaryPersonRef;
      DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
      
      if(id!=null && !id.toString().equals("") )
      {
        log.debug("setDatadictionaryPerson: find by primKey: id="+id);
        DatadictionaryPersonRef = DatadictionaryLH.findByPrimaryKey(id);
      }
      else
      {
        log.debug("setDatadictionaryPerson: create new entity.");
        DatadictionaryPersonRef = DatadictionaryLH.create(DatadictionaryVO);
      }
      
      setDatadictionaryPerson(DatadictionaryPersonRef);
    }
  }
  
      

  /**
   * Returns the next free primary Key, this is only for the cmp beans and not a general approach.
   * 
   * @return primaryKey java.lang.Long, or a plain Object if the type is not supported
   */
  private Object getPrimaryKey(String className, String type)
  {
      
    // For any type other than java.lang.Long this plain Object is what gets returned.
    Object primaryKey = new Object();
    // Type match ignores case, so "JAVA.LANG.LONG" also takes the generator branch.
    if (type.equalsIgnoreCase("java.lang.Long"))
    {
      // Delegates key creation per className to the generator from DummyPKGeneratorFactory.
      primaryKey = at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory.getPKGenerator((String) "THESERVERSIDEGUID").getPrimaryKey(className);
    }
    else
    {
      System.out.println("This Type of PKGenerator must be implemented");
    }
      
    return primaryKey;
  }


    /**
     * The container calls these around the bean's pooled life; context is null outside that
     * window.
     */
    public void setEntityContext(javax.ejb.EntityContext ctx)     { context = ctx;}
    public void unsetEntityContext() {context = null;}
  
  
}
