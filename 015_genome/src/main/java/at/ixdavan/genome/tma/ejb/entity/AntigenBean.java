/*
 * Persists an antigen with its two names and a generated Long key, and links it to staining and
 * antibody entities through container-managed relationships. The container calls ejbCreate to fill
 * the fields and key, then ejbPostCreate, where both relationship collections are built from the
 * value object's nested StainingVO and AntibodyVO lists. update copies a value object back in and
 * rebuilds both relationships, while updateCMP copies only the names. getValueObject goes the
 * other way and carries only the key and names. The saved entity context lets the bean hand its
 * own local reference to related stainings.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.AntibodyVO;
import at.ixdavan.genome.tma.ejb.vos.AntigenVO;
import at.ixdavan.genome.tma.ejb.vos.StainingVO;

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
 * CMP entity bean for an antigen with its stainings and antibodies.
 */
public abstract class AntigenBean 
	implements EntityBean 
{
	Log log = LogFactory.getLog(this.getClass());
	
	/**
	 * Set by the container before create or business calls and cleared by unsetEntityContext;
	 * ejbPostCreate and setStainingVOs read the key and local object from it.
	 */
	private EntityContext context;

	public abstract Long getAntigenId();
 
	public abstract void setAntigenId(Long id);
	
	public abstract String getAntigenname();

	public abstract void setAntigenname(String name);

	public abstract String getGenname();

	public abstract void setGenname(String name);

	public abstract Collection getStainings();

	public abstract void setStainings(Collection stainings);

	public abstract Collection getAntibodys();

	public abstract void setAntibodys(Collection antibodys);

	/**
	 * Builds a value object from the CMP fields.
	 */
	public AntigenVO getValueObject()
	{
		// Only the key and the two names go in; related stainings and antibodies are left out.
		AntigenVO result = new AntigenVO(getAntigenId(),getAntigenname(),
				getGenname()
		);
		
		log.debug( "getValueObject: returned AntigenVO=" + result );
		return result;
	}
	/**
	 * Update the CMP fields only without dependent entities.
	 */
	public void updateCMP(AntigenVO  value)
    	                         throws FinderException, NamingException, CreateException
	{
		log.debug( "updateCMP: begin value=" + value );

		log.debug( "update:  antigenname=" + value.getAntigenname() );
		// Relationships stay untouched here, unlike update, so a VO without nested lists can be
		// applied without emptying them.
		this.setAntigenname(value.getAntigenname());
		log.debug( "update:  genname=" + value.getGenname() );
		this.setGenname(value.getGenname());
	}

	/**
	 * This method fullfills two tasks: updates the CMP fields and creates / updates the dependent stuff.
	 */
	public void update(AntigenVO  value)
    	                         throws FinderException, NamingException, CreateException
	{
		log.debug( "update: begin value=" + value );

		log.debug( "update:  antigenname=" + value.getAntigenname() );
		this.setAntigenname(value.getAntigenname());
		log.debug( "update:  genname=" + value.getGenname() );
		this.setGenname(value.getGenname());

		// Each call replaces the whole relationship, and a null list becomes an empty one, so a VO
		// without stainings or antibodies unlinks all current ones.
		setStainingVOs(value.getStainings());
		setAntibodyVOs(value.getAntibodys());
	}

	/**
	 * CMR-Implementation of create
	 */
	public Long ejbCreate (String antigenname,String genname)
						throws CreateException
	{
		log.debug( "ejbCreate: antigenname=" + antigenname );

		this.setAntigenname(antigenname);

		log.debug( "ejbCreate: genname=" + genname );

		this.setGenname(genname);

		Long primaryKey = (Long)getPrimaryKey("Antigen","java.lang.Long");
		this.setAntigenId(primaryKey); 
	    log.debug( "ejbCreate: finished successfuly new primaryKey=" + primaryKey);
		// Returning null is the CMP rule; the container takes the key from the antigenId field set
		// just above.
		return null;
	}

	/**
	 * CMR-Implementation of PostCreate
	 */
	public void ejbPostCreate (String antigenname,String genname)
		throws CreateException
	{
		// Nothing...
    }

	/**
	 * VO-Implementation of Create
	 */
	public Long ejbCreate (AntigenVO data)
						throws CreateException
	{
		log.info( "ejbCreate(data): begin data=" + data);

		log.debug( "ejbCreate(data): data.getAntigenname()=" + data.getAntigenname());
		this.setAntigenname(data.getAntigenname());
		log.debug( "ejbCreate(data): data.getGenname()=" + data.getGenname());
		this.setGenname(data.getGenname());

		Long primaryKey;

		// A key already in the VO is used as given; only a missing key is generated, as in the
		// two-argument create.
		if ( data.getPrimaryKey() == null )
		{
			primaryKey = (Long)getPrimaryKey("Antigen","java.lang.Long");
		}
		else
		{
			primaryKey = data.getPrimaryKey();
		} // end if
		
		this.setAntigenId(primaryKey); 
		log.debug( "ejbCreate(data): finished successfuly new primaryKey=" + primaryKey);
		
		return null;
	} // end ejbCreate

	/**
	 * VO-Implementation of PostCreate
	 */
	public void ejbPostCreate (AntigenVO data)
		throws CreateException
	{
		log.debug( "ejbPostCreate(data): begin data=" + data );

		// Writes the container's key back into the passed VO, so the caller's object carries the
		// id after create.
		data.setAntigenId((Long)context.getPrimaryKey());
		try
		{
	      // Relationships are set here rather than in ejbCreate because EJB allows CMR fields to
	      // be set only in ejbPostCreate, once the entity's identity exists.
	      setStainingVOs(data.getStainings());
			setAntibodyVOs(data.getAntibodys());
		}
		catch(NamingException namExc)
		{
			log.error( "ejbPostCreate(data): NamingException thrown" );
			log.error( namExc );
			throw new CreateException(namExc.getMessage());
		}
		catch (FinderException findExc)
		{
			log.error( "ejbPostCreate(data): NamingException thrown" );
			log.error( findExc );
			throw new CreateException(findExc.getMessage());
		}
		catch (EJBException ejbExc)
		{
			log.error( "ejbPostCreate(data): EJBException thrown" );
			log.error( ejbExc );
			// Only this path marks the transaction rollback-only; the checked-exception paths
			// rethrow as CreateException and leave that choice to the caller.
			context.setRollbackOnly();
			throw new CreateException(ejbExc.getMessage());
		}
	}

	/**
	 * This method is to be called either by ejbPostCreate or by update.
	 *
	 * @param Stainings List of StainingVOs
	 */
	public void setStainingVOs(Collection Stainings) 
    	throws FinderException, NamingException, CreateException
	{
		log.debug( "setStainingVOs: begin" );

		// A null list clears the relationship by setting an empty list instead of leaving the old
		// stainings linked.
		if (Stainings == null)
		{
			// Hm... nothing to be created...
			log.info( "setStainingVOs: Stainings is NULL" );
			setStainings(new ArrayList());
		}
		else
		{
			log.debug( "begin setStainingVOs(Stainings) Stainings.size=" + Stainings.size());
			Iterator iter =Stainings.iterator();
			Collection col = new ArrayList();

			// Example: VOs with ids null and 7 create one new Staining and load Staining 7; both
			// are pointed at this antigen and become the whole new set.
			while(iter.hasNext())
			{
				StainingVO someVO = (StainingVO)iter.next();
				
				Long id = someVO.getStainingId();
				StainingLocalHome StainingLH = StainingUtil.getLocalHome(); 
				Staining StainingRef;
	
				// A missing id means the staining is new; any other id must match an existing one,
				// or findByPrimaryKey throws FinderException out of this method.
				if (id == null || id.toString().equals(""))
				{
					log.debug( "setStainingVOs: create new entity." );
					StainingRef = StainingLH.create(someVO);
					// The local object comes from the context, so this needs the context set and
					// the entity already created.
					StainingRef.setAntigen((Antigen)this.context.getEJBLocalObject());
				}
				else
				{
					log.debug( "setStainingVOs: find by primKey: id=" + id );
					StainingRef = StainingLH.findByPrimaryKey(id);
					StainingRef.setAntigen((Antigen)this.context.getEJBLocalObject());
				}
				col.add(StainingRef);
			}
			setStainings(col);
		}
	}

	/**
	 * This method is to be called either by ejbPostCreate or by update.
	 *
	 * @param Antibodys List of AntibodyVOs
	 */
	public void setAntibodyVOs(Collection Antibodys) 
    	throws FinderException, NamingException, CreateException
	{
		log.debug( "setAntibodyVOs: begin" );

		if (Antibodys == null)
		{
			// Hm... nothing to be created...
			log.info( "setAntibodyVOs: Antibodys is NULL" );
			setAntibodys(new ArrayList());
		}
		else
		{
			log.debug( "begin setAntibodyVOs(Antibodys) Antibodys.size=" + Antibodys.size());
			Iterator iter =Antibodys.iterator();
			Collection col = new ArrayList();

			while(iter.hasNext())
			{
				AntibodyVO someVO = (AntibodyVO)iter.next();
				
				Long id = someVO.getAntibodyId();
				AntibodyLocalHome AntibodyLH = AntibodyUtil.getLocalHome(); 
				Antibody AntibodyRef;
	
				// Same create-or-find rule as for stainings; the link is made only through
				// setAntibodys on this side.
				if (id == null || id.toString().equals(""))
				{
					log.debug( "setAntibodyVOs: create new entity." );
					AntibodyRef = AntibodyLH.create(someVO);
				}
				else
				{
					log.debug( "setAntibodyVOs: find by primKey: id=" + id );
					AntibodyRef = AntibodyLH.findByPrimaryKey(id);
				}
				col.add(AntibodyRef);
			}
			setAntibodys(col);
		}
	}
	private Object getPrimaryKey(String className,String type)
	{
		Object primaryKey = new Object(); 

		// Matched case-insensitively; for any other type name the method prints a notice and
		// returns the plain Object it started with.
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

	public void setEntityContext(EntityContext ctx) {this.context=ctx;}
	public void unsetEntityContext() {this.context=null;}

}
