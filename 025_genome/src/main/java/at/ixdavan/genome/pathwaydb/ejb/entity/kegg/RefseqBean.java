package at.ixdavan.genome.pathwaydb.ejb.entity.kegg;

import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggGeneVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.RefseqVO;

import java.rmi.RemoteException;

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
 * Refseq entity bean implementation class for Enterprise Bean: Refseq.
 */
public abstract class RefseqBean
   implements EntityBean
{

	/**
	 * Set by the container through setEntityContext and cleared by unsetEntityContext.
	 * ejbPostCreate reads the new primary key from it, so it must be set before any create.
	 */
	private EntityContext context; 
   
  /**
   * The logger is named after the runtime class, so entries appear under the concrete subclass
   * rather than RefseqBean.
   */
  Log log = LogFactory.getLog(getClass());

	/**
	 * Create bean from a value object.
	 */
	public Long ejbCreate(RefseqVO aRefseqVO)
    	throws CreateException {
    // A null value object fails with a NullPointerException at the first getter below, before any
    // key is drawn.
    log.info("ejbCreate(data): begin data="+aRefseqVO);
    
    // Set data (CMP)
    log.debug("ejbCreate(data): data.getNucleotideId()="+aRefseqVO.getNucleotideId());
    setNucleotideId(aRefseqVO.getNucleotideId());
    log.debug("ejbCreate(data): data.getProteinId()="+aRefseqVO.getProteinId());
    setProteinId(aRefseqVO.getProteinId());
    log.debug("ejbCreate(data): data.getLocuslink()="+aRefseqVO.getLocuslink());
    setLocuslink(aRefseqVO.getLocuslink());
    log.debug("ejbCreate(data): data.getDescription()="+aRefseqVO.getDescription());
    setDescription(aRefseqVO.getDescription());
    
    // The key must be stored in refseqPk before returning, because the container reads the primary
    // key from that CMP field.
    Long primaryKey =
        PKGeneratorFactory
            .getPKGenerator("ORACLE")
            .getPrimaryKey("Refseq");
    setRefseqPk(primaryKey);
    
    log.debug("ejbCreate(data): finished successfuly new primaryKey="+primaryKey);
        
    // A CMP ejbCreate returns null under the EJB contract. The container takes the key from the
    // refseqPk field set above.
    return null;
  }

	/**
	 * Create bean from the specified data.
	 */
	public Long ejbCreate(String argNucleotideId, String argProteinId, String argLocuslink, String argDescription)
    	throws CreateException {
    // Set data (CMP)
    log.debug("ejbCreate: nucleotideId="+argNucleotideId);
    setNucleotideId(argNucleotideId);
    log.debug("ejbCreate: proteinId="+argProteinId);
    setProteinId(argProteinId);
    log.debug("ejbCreate: locuslink="+argLocuslink);
    setLocuslink(argLocuslink);
    log.debug("ejbCreate: description="+argDescription);
    setDescription(argDescription);
    
    
    Long primaryKey =
        PKGeneratorFactory
            .getPKGenerator("ORACLE")
            .getPrimaryKey("Refseq");
    setRefseqPk(primaryKey);
    
    log.debug("ejbCreate: finished successfuly new primaryKey="+primaryKey);
        
    return null;
  }

	/**
	 * Post-Create call back method.
	 * Stores the primary key in the value object and links the related KeggGene.
	 */
	public void ejbPostCreate(RefseqVO aRefseqVO)
		throws CreateException {
    // The generated primary key is written back into the caller's value object, so the caller can
    // see it after create.
    log.debug("ejbPostCreate(data): begin data="+aRefseqVO);
    
    // Link relationships
    aRefseqVO.setRefseqPk((Long)this.context.getPrimaryKey());
    // KeggGene is a container-managed relationship, which the EJB contract lets a bean set only in
    // ejbPostCreate, not in ejbCreate.
    try {
      setKeggGeneVO(aRefseqVO.getKeggGene());
    } catch(NamingException namExc) {
      log.error("ejbPostCreate(data): NamingException thrown");
      log.error(namExc);
      // Only the message survives the wrap into CreateException. A CreateException from creating a
      // new KeggGene propagates unchanged.
      throw new CreateException(namExc.getMessage());
    } catch(FinderException findExc) {
      log.error("ejbPostCreate(data): NamingException thrown");
      log.error(findExc);
      throw new CreateException(findExc.getMessage());
    }
  }

	/**
	 * Post-Create call back method.
	 */
	public void ejbPostCreate(String argNucleotideId, String argProteinId, String argLocuslink, String argDescription)
		throws CreateException {
    // Nothing to do
  }

	/**
	 * Entity Bean activation.
	 */
	public abstract void ejbActivate()
		throws EJBException, RemoteException;
       

	/**
	 * Entity Bean load.
	 */
  public abstract void ejbLoad() 
		throws EJBException, RemoteException;
       

	/**
	 * Entity Bean passivate.
	 */
  public abstract void ejbPassivate()
		throws EJBException, RemoteException;
       

	/**
	 * Entity Bean remove.
	 */
  public abstract void ejbRemove()
		throws RemoveException, EJBException, RemoteException;
       

	/**
	 * Entity Bean store.
	 */
  public abstract void ejbStore()
		throws EJBException, RemoteException;
       

	/**
	 * Get the corresponding value object.
	 */
	public RefseqVO getValueObject() {
		// Only the simple fields go into the value object; the related KeggGene is not included.
		RefseqVO retValue=
			new RefseqVO(
				getRefseqPk(),
				getNucleotideId(),
				getProteinId(),
				getLocuslink(),
				getDescription()
			);
		log.debug("getValueObject: returned RefseqVO="+retValue);

		return retValue;
	}

	
	/**
	 * Set the entity context.
	 *
	 * @param   aContext the entity context
	 */
	public void setEntityContext(EntityContext aContext) {
    this.context=aContext;
  }

	/**
	 * Unset the entity context.
	 */
	public void unsetEntityContext() {
    this.context=null;
  }
	

	/**
	 * Access method for the refseqPk property.
	 */
	public abstract Long getRefseqPk();

  /**
   * Sets the value of the refseqPk property.
   *
   * @param aRefseqPk the new value of the refseqPk property
   */
	public abstract void setRefseqPk( Long aRefseqPk );


	/**
	 * Access method for the nucleotideId property.
	 */
	public abstract String getNucleotideId();

  /**
   * Sets the value of the nucleotideId property.
   *
   * @param aNucleotideId the new value of the nucleotideId property
   */
	public abstract void setNucleotideId( String aNucleotideId );


	/**
	 * Access method for the proteinId property.
	 */
	public abstract String getProteinId();

  /**
   * Sets the value of the proteinId property.
   *
   * @param aProteinId the new value of the proteinId property
   */
	public abstract void setProteinId( String aProteinId );


	/**
	 * Access method for the locuslink property.
	 */
	public abstract String getLocuslink();

  /**
   * Sets the value of the locuslink property.
   *
   * @param aLocuslink the new value of the locuslink property
   */
	public abstract void setLocuslink( String aLocuslink );


	/**
	 * Access method for the description property.
	 */
	public abstract String getDescription();

  /**
   * Sets the value of the description property.
   *
   * @param aDescription the new value of the description property
   */
	public abstract void setDescription( String aDescription );

  /**
   * Returns the related KeggGene.
   *
   * @return the related KeggGene
   */
  public abstract KeggGene getKeggGene();


  /**
   * Sets the related KeggGene.
   *
   * @param aKeggGene the related KeggGene
   */
  public abstract void setKeggGene( KeggGene aKeggGene );

  /**
   * Sets the related KeggGeneVO
   *
   * @throws CreateException if new entity is to be created but failed
   * @throws NamingException EJBLocalHome cannot be found
   * @throws FinderException if required entity cannot be found
   */
  public void setKeggGeneVO( KeggGeneVO aKeggGeneVO )
    throws FinderException, NamingException, CreateException
  {
    log.debug("begin setKeggGene(KeggGeneVO) KeggGeneVO="+aKeggGeneVO);
    // A null value object clears the relationship instead of failing.
    if (aKeggGeneVO==null) {
      log.debug("setKeggGene: vo is NULL");
      setKeggGene( (KeggGene)null );
    } else {
      Long id = aKeggGeneVO.getKegggenePk();

      //get corresponding entity object
      KeggGeneLocalHome keggGeneLocalHome=KeggGeneUtil.getLocalHome();

      KeggGene keggGene=null;

      // With a key, an existing KeggGene is linked, and its data is not updated from the value
      // object.
      if ((id!=null)&&(!id.toString().equals(""))) {
        // 1. Try: Use primary key
        log.debug("setKeggGene: find by primKey: id="+id);
        // Throws FinderException when no KeggGene has this key, and the current relationship is
        // then left as it was.
        keggGene = keggGeneLocalHome.findByPrimaryKey(id);
      } else {
        // 2. Try: create new entity
        log.debug("setKeggGene: create new entity.");
        // Without a key, a new KeggGene is created on every call, so passing the same key-less
        // value object twice yields two genes.
        keggGene = keggGeneLocalHome.create(aKeggGeneVO);
      }
      setKeggGene( keggGene );
    }
  }



	/**
	 * Updates the bean with the data contained in the value object,
	 * including the related KeggGene.
	 */
	public void update( RefseqVO aRefseqVO )
		throws FinderException, NamingException, CreateException {
    // The primary key is never changed here. Simple fields are written before the gene link. If
    // the link then throws a checked exception, the field changes stay in the transaction unless
    // the caller rolls it back.
    log.debug("update: begin value="+aRefseqVO);
    
    // Set simple attributes (CMP)
    log.debug("update:  nucleotideId="+aRefseqVO.getNucleotideId());
    setNucleotideId(aRefseqVO.getNucleotideId());
    log.debug("update:  proteinId="+aRefseqVO.getProteinId());
    setProteinId(aRefseqVO.getProteinId());
    log.debug("update:  locuslink="+aRefseqVO.getLocuslink());
    setLocuslink(aRefseqVO.getLocuslink());
    log.debug("update:  description="+aRefseqVO.getDescription());
    setDescription(aRefseqVO.getDescription());
    
    // Set dependent entities to create or update
    setKeggGeneVO(aRefseqVO.getKeggGene());
	}

}
