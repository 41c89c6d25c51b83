package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.AlgorithmVO;
import at.ixdavan.genome.tma.ejb.vos.PunchVO;
import at.ixdavan.genome.tma.ejb.vos.PunchimageVO;
import at.ixdavan.genome.tma.ejb.vos.ResultVO;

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

/**
 * The persistence-independent container major part of Result-Entity-EJB.
 */
public abstract class ResultBean implements EntityBean
{
/**
 * Logger is named after the runtime class, so a container-generated subclass logs under its own
 * name.
 */
Log log = LogFactory.getLog(this.getClass());

    // attributes
	private EntityContext context;

	/**
	 * Get accessor for persistent attribute: resultId
	 */
	public abstract java.lang.Long getResultId();

	/**
	 * Set accessor for persistent attribute: resultId
	 */
	public abstract void setResultId(java.lang.Long newResultId);


	/**
	 * Get accessor for persistent attribute: resultname
	 */
	public abstract java.lang.String getResultname();

	/**
	 * Set accessor for persistent attribute: resultname
	 */
	public abstract void setResultname(java.lang.String newResultname);


	/**
	 * Get accessor for persistent attribute: resultvalue
	 */
	public abstract java.lang.String getResultvalue();

	/**
	 * Set accessor for persistent attribute: resultvalue
	 */
	public abstract void setResultvalue(java.lang.String newResultvalue);



    // relationships
    /**
     * Get accessor for persistent attribute: Punchimages
     */
    public abstract java.util.Collection getPunchimages();

    /**
     * Set accessor for persistent attribute: Punchimages
     */
    public abstract void setPunchimages(java.util.Collection newPunchimages);

    // relationships
    /**
     * Get accessor for persistent attribute: Punch
     */
    public abstract Punch getPunch();

    /**
     * Set accessor for persistent attribute: Punch
     */
    public abstract void setPunch(Punch newPunch);

    // relationships
    /**
     * Get accessor for persistent attribute: Algorithm
     */
    public abstract Algorithm getAlgorithm();

    /**
     * Set accessor for persistent attribute: Algorithm
     */
    public abstract void setAlgorithm(Algorithm newAlgorithm);

    /**
     * Returns a value object copy of this entity bean.
	 *
     * @return the value object
     */
    public ResultVO getValueObject()
    {

    	/** giving the values to the VO */
		ResultVO vo = new ResultVO(this.getResultId(), this.getResultname(), this.getResultvalue()	);

		log.debug("getValueObject: returned ResultVO=" + vo);
		return vo;
    }


    /**
     * Updates this entity bean with the field values of the passed in value
     * object.
     *
     * @param value the value object containing the values to be updated.
     */
    public void updateCMP(ResultVO value)
    		throws FinderException, NamingException, CreateException
    {
    	log.debug("updateCMP: begin value=" + value);

        // update only attributes
		log.debug("update:  resultname=" + value.getResultname());
		// Only plain attributes change here; relations are left as they are.
		this.setResultname(value.getResultname());
		log.debug("update:  resultvalue=" + value.getResultvalue());
		this.setResultvalue(value.getResultvalue());
    }

    /**
     * Updates this entity and all persistent fields, including relations.
     *
     * @param value the value object containing the values to be updated.
     */
    public void update(ResultVO value)
    		throws FinderException, NamingException, CreateException
    {
    	log.debug("update: begin value=" + value);

    	log.debug("update:  resultname=" + value.getResultname());
    	this.setResultname(value.getResultname());
    	log.debug("update:  resultvalue=" + value.getResultvalue());
		this.setResultvalue(value.getResultvalue());
        // Unlike updateCMP, this also replaces all three relations; a null collection or VO clears
        // the matching relation.
        this.setPunchimageVOs(value.getPunchimages());
        this.setPunchVO(value.getPunch());
        this.setAlgorithmVO(value.getAlgorithm());

    	}

    /**
     * Creates a Result bean with the attributes specified.
     * @return the primary key.
     */
	public Long ejbCreate(
                java.lang.String resultname,
                java.lang.String resultvalue
        )
			throws CreateException
	{
		log.debug("ejbCreate: resultname=" +  resultname);
		setResultname(resultname);
		log.debug("ejbCreate: resultvalue=" +  resultvalue);
		setResultvalue(resultvalue);

		// The key comes from the GUID generator keyed by the entity name "Result"; the type string
		// must match "java.lang.Long" exactly (case aside) or the cast below fails.
		Long primaryKey = (Long) getPrimaryKey("Result", "java.lang.Long");
		this.setResultId(primaryKey);

		log.debug("ejbCreate: finished successfuly new primaryKey=" + primaryKey);
		// For container-managed persistence ejbCreate returns null; the container takes the key
		// from the resultId field set above.
		return null;

	}

    /**
     * ejbPostCreate which is called after ejbCreate. Do all
     * association-related work here. Associations can be created
     * only after the primary key is assigned (persistence has been called).
     */

	public void ejbPostCreate(
                java.lang.String resultname,
                java.lang.String resultvalue
        )
                throws CreateException
    {
	}

    /**
     * Creates a Result bean with the attributes of the value object specified.
     * @return the primary key.
     */
	public java.lang.Long ejbCreate(ResultVO data)
			throws CreateException
	{
		log.info("ejbCreate(data): begin data="+ data);

		// set attributes only
		String param = data.getResultname() ;
		log.debug("ejbCreate(data): data.getResultname()=" + data.getResultname());
		setResultname(param);
		param = data.getResultvalue() ;
		log.debug("ejbCreate(data): data.getResultvalue()="  + data.getResultvalue());
		setResultvalue(param);


		Long primaryKey;
		// A key already present in the value object is reused as is, so callers can pin the id;
		// only a null key draws a fresh one.
		if(data.getPrimaryKey()==null)
			primaryKey = (Long) getPrimaryKey("Result", "java.lang.Long");
		else
			primaryKey = data.getPrimaryKey();

		// The id must be set here, before ejbPostCreate, because relations can only be attached
		// once the key exists.
		this.setResultId(primaryKey);
		log.debug("ejbCreate(data): finished successfuly new primaryKey=" + primaryKey);
		return null;
	  }

    /**
     * ejbPostCreate which is called after ejbCreate. Do all
     * association-related work here. Associations can be created
     * only after the primary key is assigned (persistence has been called).
     *
     * This ejbPostCreate is done because of the references to other EJBs.
     */
	public void ejbPostCreate(ResultVO data)
				throws CreateException
	{
		log.debug("ejbPostCreate(data): begin data="+data);

		// set reference of VO to the primary key - needs to be set in VO
		data.setResultId((Long)context.getPrimaryKey());

		// Relation setters may look up or create other entities; every failure is turned into a
		// CreateException so the create fails as a whole.
		try
		{
			this.setPunchimageVOs(data.getPunchimages());
			this.setPunchVO(data.getPunch());
			this.setAlgorithmVO(data.getAlgorithm());
		}
		catch(NamingException namExc)
		{
			log.error("ejbPostCreate(data): NamingException thrown");
			log.error(namExc);
			throw new CreateException(namExc.getMessage());
		}
		catch(FinderException findExc)
		{
			log.error("ejbPostCreate(data): FinderException thrown");
			log.error(findExc);
			throw new CreateException(findExc.getMessage());
		}
		catch(EJBException ejbExc)
		{                                      
			log.error("ejbPostCreate(data): EJBException thrown");
			log.error(ejbExc);
			context.setRollbackOnly();
			throw new CreateException(ejbExc.getMessage());
		}

	}

	// setEntities (1..*) ########################################################

	/**
     * Associates this entity with the given punch images; entries without an id
     * are created as new entities.
     *
     * @param Punchimages the value objects
     */

    public void setPunchimageVOs(Collection Punchimages) 
    				throws FinderException,NamingException, CreateException
    {
    	log.debug("setPunchimageVOs: begin");

     	// A null collection clears the relation by setting it to an empty list.
     	if(Punchimages==null)
     	{
     		log.info("setPunchimageVOs: Punchimages is NULL");
     		setPunchimages(new ArrayList());
     	}
     	else
     	{
			log.debug("begin setPunchimageVOs(Punchimages) Punchimages.size="+ Punchimages.size());
			Collection col = new ArrayList();
			Iterator iter = Punchimages.iterator();

			while(iter.hasNext())
			{
				PunchimageVO someVO = (PunchimageVO)iter.next();

				Long id = someVO.getPunchimageId();

				PunchimageLocalHome PunchimageLH= PunchimageUtil.getLocalHome();

				Punchimage PunchimageRef;
				// Entries with no id are created as new Punchimage entities; entries with an id
				// must already exist, or findByPrimaryKey throws FinderException.
				if(id==null || id.toString().equals(""))
				{
					log.debug("setPunchimageVOs: create new entity.");
					PunchimageRef = PunchimageLH.create((PunchimageVO)someVO);
				}
				else
				{
					log.debug("setPunchimageVOs: find by primKey: id=" + id);
					PunchimageRef = PunchimageLH.findByPrimaryKey(id);
				}

				col.add(PunchimageRef);
			}
    			// The whole relation is replaced, so images missing from the given collection are
    			// unlinked.
    			setPunchimages(col);
     	}
    }

    // setEntities (*..1) ########################################################

    /**
     * Associates this entity with the given punch; a punch without an id
     * is created as a new entity.
     *
     * @param PunchVO the punch, found by the function call getPunchId
     */

    public void setPunchVO(PunchVO PunchVO)
    		 throws FinderException,NamingException, CreateException, EJBException
    {
    	log.debug("begin setPunch(PunchVO) PunchVO="+ PunchVO);

     	if(PunchVO==null)
    	{
    		log.debug("setPunch: vo is NULL");
     		setPunch((Punch)null);
    	}
    	else
    	{
			Long id = PunchVO.getPunchId();

			PunchLocalHome PunchLH= PunchUtil.getLocalHome();

			Punch PunchRef;
			// A null id creates a new Punch from the VO; otherwise the existing Punch with that
			// key is linked.
			if(id==null || id.toString().equals(""))
			{
				log.debug("setPunch: create new entity.");
				PunchRef = PunchLH.create((PunchVO)PunchVO);
			}
			else
			{
				log.debug("setPunch: find by primKey: id=" + id);
				PunchRef = PunchLH.findByPrimaryKey(id);
			}
    		setPunch(PunchRef);
    	}
    }

    // setEntities (*..1) ########################################################

    /**
     * Associates this entity with the given algorithm; an algorithm without an id
     * is created as a new entity.
     *
     * @param AlgorithmVO the algorithm, found by the function call getAlgorithmId
     */

    public void setAlgorithmVO(AlgorithmVO AlgorithmVO) 
    			throws FinderException,NamingException, CreateException, EJBException
    {
    	log.debug("begin setAlgorithm(AlgorithmVO) AlgorithmVO="+ AlgorithmVO);

    	if(AlgorithmVO==null)
    	{
    		log.debug("setAlgorithm: vo is NULL");
     		setAlgorithm((Algorithm)null);
    	}
    	else
    	{
    		Long id = AlgorithmVO.getAlgorithmId();

			AlgorithmLocalHome AlgorithmLH= AlgorithmUtil.getLocalHome();

			Algorithm AlgorithmRef;
			// A null id creates a new Algorithm from the VO; otherwise the existing Algorithm with
			// that key is linked.
			if(id==null || id.toString().equals(""))
			{
				log.debug("setAlgorithm: create new entity.");
				AlgorithmRef = AlgorithmLH.create((AlgorithmVO)AlgorithmVO);
			}
			else
			{
				log.debug("setAlgorithm: find by primKey: id=" + id);
				AlgorithmRef = AlgorithmLH.findByPrimaryKey(id);
			}
    		setAlgorithm(AlgorithmRef);
    	}
    }

    public void unsetEntityContext() 
    {
		context = null;
	} 
    

    /** used for getting the primary key */
	private Object getPrimaryKey(String className, String type)
	{
        // A plain Object is returned for any type other than Long, and callers that cast it to
        // Long would then fail.
        Object primaryKey = new Object();
        
		if (type.equalsIgnoreCase("java.lang.Long")) 
        {
        	primaryKey = DummyPKGeneratorFactory.getPKGenerator("THESERVERSIDEGUID").getPrimaryKey(className);
        } 
        else 
        {
            System.out.println("This Type of PKGenerator must be implemented");
        }
        
        return primaryKey;
	}
	
	/** used for initialization */
	public void setEntityContext(EntityContext ctx)
	{
		// The context is kept so ejbPostCreate can read the assigned primary key.
		context = ctx;
	} 

}
