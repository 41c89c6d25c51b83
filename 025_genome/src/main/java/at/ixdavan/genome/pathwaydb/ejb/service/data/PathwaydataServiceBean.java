/*
 * Bundles the data operations on logging, organism and pathway entities into one session bean base
 * class; the container constructs it, passes in a SessionContext, and then calls business methods.
 * Each concrete add, find, update and remove method looks up the matching local home through its
 * Util class on every call and delegates to create, findByPrimaryKey, findAll or remove. Finder
 * results are copied into value objects by ValueTreeBuilder, with the includeTree string deciding
 * how much of the related data is copied. Checked EJB and naming exceptions are logged and
 * rethrown as GlobalPathwayDBException carrying only the message, except that a failed finder
 * lookup returns null. The authenticated operations and the lifecycle callbacks ejbRemove,
 * ejbPassivate and ejbActivate are left abstract for a subclass.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.data;

import at.ixdavan.genome.dbutilities.GeneralComparator;
import at.ixdavan.genome.pathwaydb.ejb.entity.maintenance.Logging;
import at.ixdavan.genome.pathwaydb.ejb.entity.maintenance.LoggingUtil;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.Organism;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.OrganismUtil;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.Pathway;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.PathwayUtil;
import at.ixdavan.genome.pathwaydb.ejb.vo.LoggingVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.OrganismVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.PathwayVO;
import at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException;
import at.ixdavan.genome.pathwaydb.vo.AuthenticationVO;
import at.ixdavan.genome.pathwaydb.vo.ExtendedPathwayVO;
import at.ixdavan.genome.pathwaydb.vo.ValueTreeBuilder;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Raw Collection, List and Vector types are used throughout, so unchecked warnings are suppressed
 * for the whole class.
 */
@SuppressWarnings("unchecked")
public abstract class PathwaydataServiceBean implements SessionBean 
{
	/**
	 * Stays null from construction until the container calls setSessionContext, so it must not be
	 * read from a constructor or field initializer.
	 */
	protected SessionContext _ctx;
	/**
	 * The logger is keyed on the runtime class, so a concrete subclass logs under its own name
	 * rather than this one.
	 */
	Log log = LogFactory.getLog(getClass());

	/**
	 * Default constructor 
	 */   
	public PathwaydataServiceBean()
	{
		this._ctx = null;
	}

	/**
	 * Needs no setup because no method keeps a home or entity reference between calls; each lookup
	 * is done fresh inside the business method.
	 */
	public void ejbCreate() throws CreateException
	{
	}
	
	//method of the SessionBean interface	  	
	abstract public void ejbRemove() throws EJBException, RemoteException;
	
	//method of the SessionBean interface	  	
	abstract public void ejbPassivate() throws EJBException, RemoteException;
	
	//method of the SessionBean interface	  	
	abstract public void ejbActivate() throws EJBException, RemoteException;
	
	public void ejbPostCreate() throws CreateException
	{}

	/**Method of the SessionBean interface, stores the context of the bean
	 * @param ctx-the context of the bean
	 */
	public void setSessionContext(SessionContext ctx) 
	{
		// Called by the container before any business method, which makes getSessionContext usable
		// from then on.
		this._ctx = ctx;
	}	
	
	/**
	 * @return the context of the bean
	 */
	protected SessionContext getSessionContext() 
	{
		return this._ctx;
	}	
	

	/**
	 * @param name
	 * @param authentication
	 * @return the downloaded pathway
	 */
	abstract public ExtendedPathwayVO downloadPathway(String name, AuthenticationVO authentication)
		throws GlobalPathwayDBException;
	
	/**
	 * @param pathwayID
	 * @param authentication
	 * @return the downloaded pathway
	 */
	abstract public ExtendedPathwayVO downloadPathway(Long pathwayID, AuthenticationVO authentication)
		throws GlobalPathwayDBException;
	
	/**
	 * @param organismID
	 * @param authentication
	 * @return the found organism VO
	 */
	abstract public OrganismVO findOrganimsByOrganismId(String organismID, AuthenticationVO authentication)
		throws GlobalPathwayDBException;
	
	/**
	 * @param authentication
	 * @return all organisms VOs in DB
	 */	
	abstract public Collection findAllOrganismsLight(AuthenticationVO authentication) throws GlobalPathwayDBException;
	
	/**
	 * @param name
	 * @param authentication
	 * @return the found organism VO
	 */
	abstract public OrganismVO findOrganismByName(String name, AuthenticationVO authentication) throws GlobalPathwayDBException;
	
	/**
	 * @param pathwayId
	 * @param authentication
	 * @return the found pathway VO
	 */
	abstract public PathwayVO findPathwayByPathwayID(String pathwayId,
													 AuthenticationVO authentication) throws GlobalPathwayDBException;
	
	/**
	 * @param name
	 * @param authentication
	 * @return the found pathway VO
	 */
	abstract public PathwayVO findPathwayByName(String name, AuthenticationVO authentication) throws GlobalPathwayDBException;
	
	/**
	 * @param subSectionID
	 * @param authentication
	 * @return the unique pathway names for the sub section
	 */
	abstract public String[] findUniquePathwayNamesForSubSection(Long subSectionID, AuthenticationVO authentication)
		throws GlobalPathwayDBException;
		
	/**
	 * @param loggingVO
	 * @return Object primary key
	 */
	public Long addLogging(LoggingVO loggingVO) throws GlobalPathwayDBException
	{
		// The new primary key comes from the created entity, so whatever key the entity's create
		// assigns is what the caller gets back.
		log.debug("addLogging: begin vo="+loggingVO) ;
		
		Logging logging = null;

		try
		{
			// A failed JNDI lookup of the home surfaces as NamingException and is handled like a
			// create failure, with the original exception kept only in the log.
			logging = LoggingUtil.getLocalHome().create(loggingVO);
			log.info("addLogging(): finished id="+logging.getLoggingPk());
		}
		catch(javax.ejb.CreateException cex)
		{
			log.error("addLogging: vo="+loggingVO+"CreateException thrown");
			log.error(cex);
			throw new GlobalPathwayDBException(cex.getMessage());
		}	
		catch(NamingException nex)
		{
			log.error("addLogging: vo="+loggingVO+"NamingException thrown");
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}	

		// logging is non-null here because every failure inside the try has already left the
		// method by throwing.
		return logging.getLoggingPk();	
	}

	/**
	 * @param organismVO
	 * @return Object primary key
	 */
	public Long addOrganism(OrganismVO organismVO) throws GlobalPathwayDBException
	{
		// Same create-and-return-key flow as addLogging, against the Organism home.
		log.debug("addOrganism: begin vo="+organismVO) ;
		
		Organism organism = null;

		try
		{
			// Either a CreateException from the entity or a NamingException from the home lookup
			// ends up as a GlobalPathwayDBException with the same message.
			organism = OrganismUtil.getLocalHome().create(organismVO);
			log.info("addOrganism(): finished id="+organism.getOrganismPk());
		}
		catch(javax.ejb.CreateException cex)
		{
			log.error("addOrganism: vo="+organismVO+"CreateException thrown");
			log.error(cex);
			throw new GlobalPathwayDBException(cex.getMessage());
		}	
		catch(NamingException nex)
		{
			log.error("addOrganism: vo="+organismVO+"NamingException thrown");
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}	

		return organism.getOrganismPk();	
	}

	/**
	 * @param pathwayVO
	 * @return Object primary key
	 */
	public Long addPathway(PathwayVO pathwayVO) throws GlobalPathwayDBException
	{
		// Same create-and-return-key flow as addLogging, against the Pathway home.
		log.debug("addPathway: begin vo="+pathwayVO) ;
		
		Pathway pathway = null;

		try
		{
			pathway = PathwayUtil.getLocalHome().create(pathwayVO);
			log.info("addPathway(): finished id="+pathway.getPathwayPk());
		}
		catch(javax.ejb.CreateException cex)
		{
			log.error("addPathway: vo="+pathwayVO+"CreateException thrown");
			log.error(cex);
			throw new GlobalPathwayDBException(cex.getMessage());
		}	
		catch(NamingException nex)
		{
			log.error("addPathway: vo="+pathwayVO+"NamingException thrown");
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}	

		// pathway is non-null here because any failure above has already thrown.
		return pathway.getPathwayPk();	
	}

	/**
	 * @param pathwayID
	 * @param authenticationVO
	 * @return true if successful
	 */
	abstract public Boolean removePathway(Long pathwayID, AuthenticationVO authenticationVO)
		throws GlobalPathwayDBException;

	/**
	 * @param pathwayID
	 * @param isPublic
	 * @param authenticationVO
	 * @return true if successful
	 */
	abstract public Boolean sharePathway(Long pathwayID, Boolean isPublic,
		AuthenticationVO authenticationVO) throws GlobalPathwayDBException;

	/**
	 * @param pathway
	 * @param pathwayID
	 * @param authenticationVO
	 * @return true if successful
	 */
	abstract public Boolean updatePathway(ExtendedPathwayVO pathway, Long pathwayID,
		AuthenticationVO authenticationVO) throws GlobalPathwayDBException;

	/**
	 * @param pathway
	 * @param authenticationVO
	 * @return true if successful
	 */
	abstract public Boolean uploadPathway(ExtendedPathwayVO pathway, AuthenticationVO authenticationVO)
		throws GlobalPathwayDBException;

	/**
	 * @param userName
	 * @param passWord
	 * @param computerName
	 * @return the authentication of the session
	 */
	abstract public AuthenticationVO loginToPathwayDB(String userName, String passWord, String computerName)
		throws GlobalPathwayDBException;	

	/**
	 * @param authentication
	 * @return true if successful
	 */
	abstract public Boolean logoutFromPathwayDB(AuthenticationVO authentication)
		throws GlobalPathwayDBException;
			
	/**
	 * @param includeTree
	 * @return all loggings in this instance of the PathwayDB
	 */
	public Collection findAllLoggings(String includeTree) throws GlobalPathwayDBException
	{
		// A FinderException makes this return null, not an empty collection, while a
		// NamingException is thrown; callers must handle both outcomes.
		try
		{
			log.debug("findAllLoggings: includeTree="+includeTree);
			// Every Logging row is loaded with no filtering, so the cost grows with the table
			// size.
			Collection loggingsTemp = LoggingUtil.getLocalHome().findAll();
			Collection loggings = new ArrayList();
			log.info("findAllLoggings: "+loggingsTemp.size()+" items found");
			
			Iterator it = loggingsTemp.iterator();
			
			while(it.hasNext())
			{
				// The includeTree string is parsed again for every element, so an expensive tree
				// description is paid for once per logging.
				loggings.add((LoggingVO) ValueTreeBuilder.getValueTree(
					(at.ixdavan.genome.pathwaydb.ejb.entity.maintenance.Logging) it.next(),
					ValueTreeBuilder.createIncludeTree(includeTree)));
			}
	
			// The list keeps the iteration order of findAll and is not sorted, unlike
			// findAllPathways.
			loggings=new ArrayList(loggings);
			return loggings;
		}
		catch(FinderException fex)
		{
			log.error("findAllLoggings: FinderException thrown");
			log.error(fex);
			return null;
		}	
		catch(NamingException nex)
		{
			log.error("findAllLoggings: NamingException thrown");
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}
	}

	/**
	 * @param includeTree
	 * @return all organisms in this instance of the PathwayDB
	 */
	public Collection findAllOrganisms(String includeTree) throws GlobalPathwayDBException
	{
		try
		{
			log.debug("findAllOrganisms: includeTree="+includeTree);
			// Same load-all-and-convert flow as findAllLoggings; a FinderException again yields
			// null.
			Collection organismsTemp = OrganismUtil.getLocalHome().findAll();
			Collection organisms = new ArrayList();
			log.info("findAllOrganisms: "+organismsTemp.size()+" items found");
			
			Iterator it = organismsTemp.iterator();
			
			while(it.hasNext())
			{
				// Each Organism entity becomes an OrganismVO whose depth of related data follows
				// includeTree.
				organisms.add((OrganismVO) ValueTreeBuilder.getValueTree(
					(at.ixdavan.genome.pathwaydb.ejb.entity.pathways.Organism) it.next(),
					ValueTreeBuilder.createIncludeTree(includeTree)));
			}
	
			// Returned in the order the finder delivered, without sorting.
			organisms=new ArrayList(organisms);
			return organisms;
		}
		catch(FinderException fex)
		{
			log.error("findAllOrganisms: FinderException thrown");
			log.error(fex);
			return null;
		}	
		catch(NamingException nex)
		{
			log.error("findAllOrganisms: NamingException thrown");
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}
	}

	/**
	 * @param includeTree
	 * @return all pathways in this instance of the PathwayDB
	 */
	public Collection findAllPathways(String includeTree) throws GlobalPathwayDBException
	{
		try
		{
			log.debug("findAllPathways: includeTree="+includeTree);
			// Loads every pathway before sorting, so the whole result is held in memory at once.
			Collection pathwaysTemp = PathwayUtil.getLocalHome().findAll();
			Collection pathways = new ArrayList();
			log.info("findAllPathways: "+pathwaysTemp.size()+" items found");
			
			Iterator it = pathwaysTemp.iterator();
			
			while(it.hasNext())
			{
				// Each entity is turned into a PathwayVO before sorting, because the comparator
				// below calls getName on the value object class and not on the entity.
				pathways.add((PathwayVO) ValueTreeBuilder.getValueTree(
					(at.ixdavan.genome.pathwaydb.ejb.entity.pathways.Pathway) it.next(),
					ValueTreeBuilder.createIncludeTree(includeTree)));
			}
	
			// The conversion to a List is required because Collections.sort only accepts a List.
			List pathwaysList = new ArrayList(pathways);
			
			//sort according to the pathway names
			Collections.sort(pathwaysList, new GeneralComparator("at.ixdavan.genome.pathwaydb.ejb.vo.PathwayVO", "getName", "java.lang.String"));
			
			// Unlike the other findAll methods, pathways are returned as a Vector, ordered by the
			// comparator over getName values.
			pathways = new Vector(pathwaysList);

			return pathways;
		}
		catch(FinderException fex)
		{
			log.error("findAllPathways: FinderException thrown");
			log.error(fex);
			// As with the other findAll methods, a finder failure returns null.
			return null;
		}	
		catch(NamingException nex)
		{
			log.error("findAllPathways: NamingException thrown");
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}
	}

	/**
	 * @param loggingPK
	 * @param includeTree
	 * @return the logging with a valueObjectTree, as described by includeTree 
	 */
	public LoggingVO findLoggingById(Long loggingPK, String includeTree) throws GlobalPathwayDBException
	{
		// A missing key returns null instead of throwing, while a JNDI failure throws.
		log.debug("findLoggingById: begin id="+loggingPK+" includeTree="+includeTree) ;
		
		Logging logging = null;
		
		try
		{
			// findByPrimaryKey signals a missing row by throwing FinderException, which the catch
			// below turns into the null result.
			logging = LoggingUtil.getLocalHome().findByPrimaryKey(loggingPK);			
		}
		catch(FinderException fex)
		{
			log.error("findLoggingById(id="+loggingPK+"): FinderException thrown");
			log.error(fex);
			return null;
		}
		catch(NamingException nex)
		{
			log.error("findLoggingById(id="+loggingPK+"): NamingException thrown");
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}	
				
		// This conversion runs outside the try, so any runtime failure while building the value
		// tree reaches the caller unwrapped.
		LoggingVO returnVO = (LoggingVO) ValueTreeBuilder.getValueTree(logging, ValueTreeBuilder.createIncludeTree(includeTree)); 

		log.info("findLoggingById: finished successfuly returnVO="+returnVO);
		return returnVO;
	}

	/**
	 * @param organismPK
	 * @param includeTree
	 * @return the organism with a valueObjectTree, as described by includeTree 
	 */
	public OrganismVO findOrganismById(Long organismPK, String includeTree) throws GlobalPathwayDBException
	{
		// Same lookup-then-convert flow as findLoggingById: a missing key gives null, a JNDI
		// failure throws.
		log.debug("findOrganismById: begin id="+organismPK+" includeTree="+includeTree) ;
		
		Organism organism = null;
		
		try
		{
			organism = OrganismUtil.getLocalHome().findByPrimaryKey(organismPK);			
		}
		catch(FinderException fex)
		{
			log.error("findOrganismById(id="+organismPK+"): FinderException thrown");
			log.error(fex);
			return null;
		}
		catch(NamingException nex)
		{
			log.error("findOrganismById(id="+organismPK+"): NamingException thrown");
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}	
				
		// Built outside the try, so value tree errors are not turned into
		// GlobalPathwayDBException.
		OrganismVO returnVO = (OrganismVO) ValueTreeBuilder.getValueTree(organism, ValueTreeBuilder.createIncludeTree(includeTree)); 

		log.info("findOrganismById: finished successfuly returnVO="+returnVO);
		return returnVO;
	}

	/**
	 * @param pathwayPK
	 * @param includeTree
	 * @return the pathway with a valueObjectTree, as described by includeTree 
	 */
	public PathwayVO findPathwayById(Long pathwayPK, String includeTree) throws GlobalPathwayDBException
	{
		// Same lookup-then-convert flow as findLoggingById, for pathways.
		log.debug("findPathwayById: begin id="+pathwayPK+" includeTree="+includeTree) ;
		
		Pathway pathway = null;
		
		try
		{
			pathway = PathwayUtil.getLocalHome().findByPrimaryKey(pathwayPK);			
		}
		catch(FinderException fex)
		{
			log.error("findPathwayById(id="+pathwayPK+"): FinderException thrown");
			log.error(fex);
			return null;
		}
		catch(NamingException nex)
		{
			log.error("findPathwayById(id="+pathwayPK+"): NamingException thrown");
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}	
				
		// The includeTree string controls how much related data is attached to the returned
		// PathwayVO.
		PathwayVO returnVO = (PathwayVO) ValueTreeBuilder.getValueTree(pathway, ValueTreeBuilder.createIncludeTree(includeTree)); 

		log.info("findPathwayById: finished successfuly returnVO="+returnVO);
		return returnVO;
	}

	/**
	 * @param loggingPK
	 */
	public void removeLoggingById(Long loggingPK) throws GlobalPathwayDBException
	{
		// Removes straight through the home by primary key, without loading the entity first.
		log.info("removeLoggingById: begin id="+loggingPK) ;
		
		Logging logging = null;

		try
		{
			// A failed removal throws RemoveException, which is rethrown; unlike the finders, a
			// failure here never returns silently.
			LoggingUtil.getLocalHome().remove(loggingPK);
			log.info("removeLoggingById: finished successfuly");
		}
		catch(RemoveException rex)
		{
			log.error("removeLoggingById(id="+loggingPK+"): RemoveException thrown");
			log.error(rex);
			throw new GlobalPathwayDBException(rex.getMessage());
		}
		catch(NamingException nex)
		{
			log.error("removeLoggingById(id="+loggingPK+"): NamingException thrown");
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}
	}

	/**
	 * @param organismPK
	 */
	public void removeOrganismById(Long organismPK) throws GlobalPathwayDBException
	{
		// Same remove-by-key flow as removeLoggingById, against the Organism home.
		log.info("removeOrganismById: begin id="+organismPK) ;
		
		Organism organism = null;

		try
		{
			// Whatever the entity's remove does to related rows is not handled here.
			OrganismUtil.getLocalHome().remove(organismPK);
			log.info("removeOrganismById: finished successfuly");
		}
		catch(RemoveException rex)
		{
			log.error("removeOrganismById(id="+organismPK+"): RemoveException thrown");
			log.error(rex);
			throw new GlobalPathwayDBException(rex.getMessage());
		}
		catch(NamingException nex)
		{
			log.error("removeOrganismById(id="+organismPK+"): NamingException thrown");
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}
	}

	/**
	 * @param pathwayPK
	 */
	public void removePathwayById(Long pathwayPK) throws GlobalPathwayDBException
	{
		// Same remove-by-key flow as removeLoggingById, against the Pathway home.
		log.info("removePathwayById: begin id="+pathwayPK) ;
		
		Pathway pathway = null;

		try
		{
			// RemoveException and NamingException are both rethrown as GlobalPathwayDBException.
			PathwayUtil.getLocalHome().remove(pathwayPK);
			log.info("removePathwayById: finished successfuly");
		}
		catch(RemoveException rex)
		{
			log.error("removePathwayById(id="+pathwayPK+"): RemoveException thrown");
			log.error(rex);
			throw new GlobalPathwayDBException(rex.getMessage());
		}
		catch(NamingException nex)
		{
			log.error("removePathwayById(id="+pathwayPK+"): NamingException thrown");
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}
	}

	/**
	 * Update logging with the values of the given VO
	 * @param loggingVO
	 */
	public void updateLogging(LoggingVO loggingVO) throws GlobalPathwayDBException
	{
		// A null loggingVO fails with NullPointerException when its key is read below, before any
		// lookup.
		log.info("updateLogging: begin vo="+loggingVO) ;
		
		Logging logging = null;

		Long id = loggingVO.getLoggingPk();
		
		// The key is checked before any lookup, so a VO without a primary key is rejected at once
		// instead of reaching findByPrimaryKey with null.
		if(id==null)
		{
			throw new GlobalPathwayDBException("updateLogging(vo="+loggingVO+"): the primaryKey of the vo is null!"); 	
		}
			
		try
		{
			// The entity must already exist; a missing key throws here rather than creating a new
			// row.
			logging = LoggingUtil.getLocalHome().findByPrimaryKey( id );
			
			// The entity copies its own fields from the VO; a CreateException raised on this path
			// is caught below with the others.
			logging.update(loggingVO);			
			
			log.info("updateLogging: finished successfuly");
		}
		catch(FinderException fex)
		{
			log.error("updateLogging(vo="+loggingVO+"): FinderException thrown");
			log.error(fex);
			// Unlike findLoggingById, a missing entity is an error here and not a null result.
			throw new GlobalPathwayDBException(fex.getMessage());
		}
		catch(NamingException nex)
		{
			log.error("updateLogging(vo="+loggingVO+"): NamingException thrown");
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}
		catch(javax.ejb.CreateException cex)
		{
			log.error("updateLogging(vo="+loggingVO+"): javax.ejb.CreateException thrown");
			log.error(cex);
			throw new GlobalPathwayDBException(cex.getMessage());
		}
	}

	/**
	 * Update organism with the values of the given VO
	 * @param organismVO
	 */
	public void updateOrganism(OrganismVO organismVO) throws GlobalPathwayDBException
	{
		// Same require-key, find, then update flow as updateLogging.
		log.info("updateOrganism: begin vo="+organismVO) ;
		
		Organism organism = null;

		Long id = organismVO.getOrganismPk();
		
		// Rejects a VO without a primary key before touching the home.
		if(id==null)
		{
			throw new GlobalPathwayDBException("updateOrganism(vo="+organismVO+"): the primaryKey of the vo is null!"); 	
		}
			
		try
		{
			organism = OrganismUtil.getLocalHome().findByPrimaryKey( id );
			
			// The entity applies the VO's values itself; a missing entity has already thrown
			// FinderException above.
			organism.update(organismVO);			
			
			log.info("updateOrganism: finished successfuly");
		}
		catch(FinderException fex)
		{
			log.error("updateOrganism(vo="+organismVO+"): FinderException thrown");
			log.error(fex);
			throw new GlobalPathwayDBException(fex.getMessage());
		}
		catch(NamingException nex)
		{
			log.error("updateOrganism(vo="+organismVO+"): NamingException thrown");
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}
		catch(javax.ejb.CreateException cex)
		{
			log.error("updateOrganism(vo="+organismVO+"): javax.ejb.CreateException thrown");
			log.error(cex);
			throw new GlobalPathwayDBException(cex.getMessage());
		}
	}

	/**
	 * Update pathway with the values of the given VO
	 * @param pathwayVO
	 */
	public void updatePathway(PathwayVO pathwayVO) throws GlobalPathwayDBException
	{
		// Same require-key, find, then update flow as updateLogging, for pathways.
		log.info("updatePathway: begin vo="+pathwayVO) ;
		
		Pathway pathway = null;

		Long id = pathwayVO.getPathwayPk();
		
		// A PathwayVO without a primary key is refused, since there would be no row to locate.
		if(id==null)
		{
			throw new GlobalPathwayDBException("updatePathway(vo="+pathwayVO+"): the primaryKey of the vo is null!"); 	
		}
			
		try
		{
			pathway = PathwayUtil.getLocalHome().findByPrimaryKey( id );
			
			// Only the single entity found by key is updated; any CreateException raised on this
			// path is rethrown as GlobalPathwayDBException.
			pathway.update(pathwayVO);			
			
			log.info("updatePathway: finished successfuly");
		}
		catch(FinderException fex)
		{
			log.error("updatePathway(vo="+pathwayVO+"): FinderException thrown");
			log.error(fex);
			throw new GlobalPathwayDBException(fex.getMessage());
		}
		catch(NamingException nex)
		{
			log.error("updatePathway(vo="+pathwayVO+"): NamingException thrown");
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}
		catch(javax.ejb.CreateException cex)
		{
			log.error("updatePathway(vo="+pathwayVO+"): javax.ejb.CreateException thrown");
			log.error(cex);
			throw new GlobalPathwayDBException(cex.getMessage());
		}
	}
}
