/*
 * Exposes create, find, update and remove operations on seven entity kinds (antibody, antigen,
 * arrayblock, arraytype, empty array position, section, staining) as a session bean. Each call
 * reaches its entity through the local home returned by the matching Util class. Reads turn each
 * entity into a value object by passing it to ValueTreeBuilder together with an include tree built
 * from the caller's string. Checked EJB and JNDI exceptions are logged and rethrown as
 * TmaGlobalException carrying only the message, except that finder failures in the bulk and by-id
 * reads return null instead. Composite insert and update operations, ejbCreate and the lifecycle
 * callbacks are abstract and left to a concrete subclass, and the container-supplied context is
 * kept in one field.
 */
package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.entity.Antibody;
import at.ixdavan.genome.tma.ejb.entity.AntibodyUtil;
import at.ixdavan.genome.tma.ejb.entity.Antigen;
import at.ixdavan.genome.tma.ejb.entity.AntigenUtil;
import at.ixdavan.genome.tma.ejb.entity.Arrayblock;
import at.ixdavan.genome.tma.ejb.entity.ArrayblockUtil;
import at.ixdavan.genome.tma.ejb.entity.Arraytype;
import at.ixdavan.genome.tma.ejb.entity.ArraytypeUtil;
import at.ixdavan.genome.tma.ejb.entity.Emptyarrayposition;
import at.ixdavan.genome.tma.ejb.entity.EmptyarraypositionUtil;
import at.ixdavan.genome.tma.ejb.entity.Section;
import at.ixdavan.genome.tma.ejb.entity.SectionUtil;
import at.ixdavan.genome.tma.ejb.entity.Staining;
import at.ixdavan.genome.tma.ejb.entity.StainingUtil;
import at.ixdavan.genome.tma.ejb.vos.AntibodyVO;
import at.ixdavan.genome.tma.ejb.vos.AntigenVO;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.tma.ejb.vos.ArraytypeVO;
import at.ixdavan.genome.tma.ejb.vos.EmptyarraypositionVO;
import at.ixdavan.genome.tma.ejb.vos.SectionVO;
import at.ixdavan.genome.tma.ejb.vos.StainingVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;
import at.ixdavan.genome.voutils.ValueTreeBuilder;

import java.rmi.RemoteException;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Abstract, so the container deploys a concrete subclass that implements existArrayblockBarcode,
 * the composite insert and update methods, ejbCreate and the activation, passivation and removal
 * callbacks. Every concrete business method below follows one shape: obtain the local home, call a
 * finder, create or remove, then map that call's checked exceptions.
 */
public abstract class ArrayblockSectionStainingServiceBean implements SessionBean
{

	/**
	 * Holds the session context the container hands over; it stays null from construction until
	 * setSessionContext runs, so getSessionContext returns null if it is asked earlier.
	 */
	protected SessionContext _ctx = null;

	/**
	 * The logger name comes from getClass() at run time, so log lines carry the deployed
	 * subclass's name rather than this abstract class's name; it is an instance field, created
	 * once per bean instance.
	 */
	Log log = LogFactory.getLog( getClass() );


	/**
	 *
	 * @ejb.interface-method
	 */
	public abstract boolean existArrayblockBarcode(Long barcodeId)
		throws TmaGlobalException;


	/**
	 * Create method
	 * @ejb.create-method
	 */
	public abstract void  ejbCreate ()
							  throws CreateException;

	/**
	 *
	 * @ejb.create-method
	 */
	public void ejbPostCreate () throws CreateException
	{
	}

	/**
	 * removes an arrayblock
	 * @ejb.interface-method
	 */
	public abstract void deleteArrayblock(ArrayblockVO arrayblockData)
		throws TmaGlobalException;

	/**
	 * insert arrayblockdata
	 * @ejb.interface-method
	 */
	public abstract String insertArrayblockData(Long sectionId, String barcodeId, String positions, byte[] blastPlot, Date date, Long idUser, Long stainingId, Long arraytypeId)
		throws TmaGlobalException;


	/**
	 * insert sectiondata
	 * @ejb.interface-method
	 */
	public abstract void insertSectionSeries(Integer staningCount, Date date, Long idUser, Long antibodyId, Long arrayblockId, Long arraytypeId, Long sectionId, Long emptyarraypositionId, Long s,  Long antigen, Long staning, int baseSectionNumber)
		throws TmaGlobalException;


	/**
	 * updates sectiondata
	 * @ejb.interface-method
	 */
	public abstract void updateSectionData(Long sectionId, Integer number, Date date, Long arrayblockId, Long idUser, Long antibodyId, Long arraytypeId, Long antigenId, Long stainingId, Long emptyarraypositionId)
		throws TmaGlobalException;


	/**
	 * updates arrayblockdata
	 * @ejb.interface-method
	 */
	public abstract void updateArrayblockData(Long arrayblockId, Long arraytypeId, String barcodeId, Date date, Long idUser)
		throws TmaGlobalException;


	/**
	 * updates stainingdata
	 * @ejb.interface-method
	 */
	public abstract void updateStainingData(Long stainingId, String name, String description, String protocol, byte[] image, Date date, Long idUser, Long antibodyId, Long arraytypeId)
		throws TmaGlobalException;


	/**
	 * updates antibodydata
	 * @ejb.interface-method
	 */
	public abstract void updateAntibodyData(Long antibodyId, String name, String description, Long idUser, Long stainingId, Long arraytypeId, Long antigenId)
		throws TmaGlobalException;


	/**
	 * Public no-argument constructor, which the EJB container uses to instantiate the bean class;
	 * it sets no state, because the context only arrives afterwards through setSessionContext.
	 */
	public ArrayblockSectionStainingServiceBean()
	{
		super();
	}

	/**
	 * @ejb.interface-method
	 */
	public Collection findAllAntibodys(String includeTree)
		throws TmaGlobalException
	{
		// Lists every antibody as an AntibodyVO. An empty table gives an empty list, a
		// FinderException gives null and a JNDI failure throws, so callers have to tell a null
		// result apart from an empty one.
		try
		{
			log.debug("findAllAntibodys: includeTree=" + includeTree);

			// getLocalHome is the JNDI step, which is why NamingException is caught below; findAll
			// then supplies the entities whose count is logged before any conversion starts.
			Collection items = AntibodyUtil.getLocalHome().findAll();
			Collection vos = new ArrayList();

			log.info("findAllAntibodys: " + items.size()
				+ " items found");
			for (Iterator iter = items.iterator(); iter.hasNext(); )
			{
				// Each entity is converted with a fresh include tree parsed from the same string
				// and then cast to AntibodyVO; a ClassCastException from that cast is not among
				// the caught exceptions and propagates to the caller unchanged.
				vos.add((AntibodyVO) ValueTreeBuilder.getValueTree(((Antibody)
						(iter.next())), ValueTreeBuilder.createIncludeTree(
							includeTree)));
			}
			return vos;
		}
		catch (FinderException fex)
		{
			log.error("findAllAntibodys: FinderException thrown");
			log.error(fex);
			// Returning null rather than an empty list is how this method reports a failed finder;
			// the exception detail exists only in the two log lines above.
			return null;
		}
		catch (NamingException nex)
		{
			log.error("findAllAntibodys: NamingException thrown");
			log.error(nex);
			// The NamingException is not chained: only its message text reaches
			// TmaGlobalException, so the original stack trace survives only in the log.
			throw new TmaGlobalException(nex.getMessage());
		}
	}

	/**
	 * @ejb.interface-method
	 */
	public Collection findAllAntigens(String includeTree)
		throws TmaGlobalException
	{
		// Same contract as findAllAntibodys, for antigens: for example, three stored antigens log
		// "3 items found" and return a list of three AntigenVOs in the order the finder's
		// collection iterates, while a FinderException returns null.
		try
		{
			log.debug("findAllAntigens: includeTree=" + includeTree);

			Collection items = AntigenUtil.getLocalHome().findAll();
			Collection vos = new ArrayList();

			log.info("findAllAntigens: " + items.size() + " items found");
			for (Iterator iter = items.iterator(); iter.hasNext(); )
			{
				vos.add((AntigenVO) ValueTreeBuilder.getValueTree(((Antigen) (iter.next())),
						ValueTreeBuilder.createIncludeTree(includeTree)));
			}
			return vos;
		}
		catch (FinderException fex)
		{
			log.error("findAllAntigens: FinderException thrown");
			log.error(fex);
			// Null again marks a failed finder, never an empty table, which yields an empty
			// ArrayList instead.
			return null;
		}
		catch (NamingException nex)
		{
			log.error("findAllAntigens: NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
	}

	/**
	 * @ejb.interface-method
	 */
	public Collection findAllArrayblocks(String includeTree)
		throws TmaGlobalException
	{
		// Lists arrayblocks the same way; the includeTree string is handed to createIncludeTree
		// for every element, so all returned ArrayblockVOs are built from the same tree.
		try
		{
			log.debug("findAllArrayblocks: includeTree=" + includeTree);

			Collection items = ArrayblockUtil.getLocalHome().findAll();
			Collection vos = new ArrayList();

			log.info("findAllArrayblocks: " + items.size() + " items found");
			for (Iterator iter = items.iterator(); iter.hasNext(); )
			{
				vos.add((ArrayblockVO) ValueTreeBuilder.getValueTree(((Arrayblock)
							(iter.next())), ValueTreeBuilder.createIncludeTree(
							includeTree)));
			}
			return vos;
		}
		catch (FinderException fex)
		{
			log.error("findAllArrayblocks: FinderException thrown");
			log.error(fex);
			// As in the other bulk finders, a FinderException ends in null and the caller receives
			// no exception.
			return null;
		}
		catch (NamingException nex)
		{
			log.error("findAllArrayblocks: NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
	}

	/**
	 * @ejb.interface-method
	 */
	public Collection findAllArraytypes(String includeTree)
		throws TmaGlobalException
	{
		// Lists arraytypes with the same flow: JNDI lookup of the home, findAll, one ArraytypeVO
		// per entity, null on FinderException and TmaGlobalException on a naming failure.
		try
		{
			log.debug("findAllArraytypes: includeTree=" + includeTree);

			Collection items = ArraytypeUtil.getLocalHome().findAll();
			Collection vos = new ArrayList();

			log.info("findAllArraytypes: " + items.size() + " items found");
			for (Iterator iter = items.iterator(); iter.hasNext(); )
			{
				vos.add((ArraytypeVO) ValueTreeBuilder.getValueTree(((Arraytype)
							(iter.next())), ValueTreeBuilder.createIncludeTree(
							includeTree)));
			}
			return vos;
		}
		catch (FinderException fex)
		{
			log.error("findAllArraytypes: FinderException thrown");
			log.error(fex);
			return null;
		}
		catch (NamingException nex)
		{
			log.error("findAllArraytypes: NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
	}

	/**
	 * @ejb.interface-method
	 */
	public Collection findAllEmptyarraypositions(String includeTree)
		throws TmaGlobalException
	{
		// Lists empty array positions with the same flow; the result holds one
		// EmptyarraypositionVO per entity returned by the home's findAll.
		try
		{
			log.debug("findAllEmptyarraypositions: includeTree=" + includeTree);

			Collection items = EmptyarraypositionUtil.getLocalHome().findAll();
			Collection vos = new ArrayList();

			log.info("findAllEmptyarraypositions: " + items.size()
				+ " items found");
			for (Iterator iter = items.iterator(); iter.hasNext(); )
			{
				vos.add((EmptyarraypositionVO) ValueTreeBuilder.getValueTree(((Emptyarrayposition)
							(iter.next())), ValueTreeBuilder.createIncludeTree(
							includeTree)));
			}
			return vos;
		}
		catch (FinderException fex)
		{
			log.error("findAllEmptyarraypositions: FinderException thrown");
			log.error(fex);
			// Null on a finder failure, matching the other bulk finders, so callers should check
			// for it before iterating.
			return null;
		}
		catch (NamingException nex)
		{
			log.error("findAllEmptyarraypositions: NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
	}

	/**
	 * @ejb.interface-method
	 */
	public Collection findAllSections(String includeTree)
		throws TmaGlobalException
	{
		// Lists sections with the same flow; each SectionVO is produced by ValueTreeBuilder from
		// one Section entity and the shared include string.
		try
		{
			log.debug("findAllSections: includeTree=" + includeTree);

			Collection items = SectionUtil.getLocalHome().findAll();
			Collection vos = new ArrayList();

			log.info("findAllSections: " + items.size() + " items found");
			for (Iterator iter = items.iterator(); iter.hasNext(); )
			{
				vos.add((SectionVO) ValueTreeBuilder.getValueTree(((Section) (iter.next())),
						ValueTreeBuilder.createIncludeTree(includeTree)));
			}
			return vos;
		}
		catch (FinderException fex)
		{
			log.error("findAllSections: FinderException thrown");
			log.error(fex);
			return null;
		}
		catch (NamingException nex)
		{
			log.error("findAllSections: NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
	}

	/**
	 * @ejb.interface-method
	 */
	public Collection findAllStainings(String includeTree)
		throws TmaGlobalException
	{
		// Lists stainings with the same flow, one StainingVO per Staining entity, and keeps the
		// same null-versus-exception split between finder and naming failures.
		try
		{
			log.debug("findAllStainings: includeTree=" + includeTree);

			Collection items = StainingUtil.getLocalHome().findAll();
			Collection vos = new ArrayList();

			log.info("findAllStainings: " + items.size() + " items found");
			for (Iterator iter = items.iterator(); iter.hasNext(); )
			{
				vos.add((StainingVO) ValueTreeBuilder.getValueTree(((Staining) (iter.next())),
						ValueTreeBuilder.createIncludeTree(includeTree)));
			}
			return vos;
		}
		catch (FinderException fex)
		{
			log.error("findAllStainings: FinderException thrown");
			log.error(fex);
			return null;
		}
		catch (NamingException nex)
		{
			log.error("findAllStainings: NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
	}

	/**
	 * looks up the entity by primary key, returns null if it is not found
	 * @ejb.interface-method
	 */
	public AntibodyVO findAntibodyById(Long id, String include)
		throws TmaGlobalException
	{
		// Finds one antibody by primary key and converts it. Only the lookup sits inside the try,
		// so conversion runs only after a successful find, and a runtime failure during conversion
		// reaches the caller without being mapped.
		log.debug("findAntibodyById: begin id=" + id + " includeTree="
			+ include);
		Antibody entity = null;

		try
		{
			// Under the EJB finder contract a missing key raises ObjectNotFoundException, a
			// FinderException subclass, so an unknown id such as 42 ends in the null return below
			// rather than in an exception.
			entity = AntibodyUtil.getLocalHome().findByPrimaryKey(id);
		}
		catch (FinderException fex)
		{
			log.error("findAntibodyById(id=" + id
				+ "): FinderException thrown");
			log.error(fex);
			// Null here covers both a missing antibody and any other finder failure; callers
			// cannot tell the two apart without reading the log.
			return null;
		}
		catch (NamingException nex)
		{
			log.error("findAntibodyById(id=" + id
				+ "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		// entity is non-null at this point because every catch branch above leaves the method.
		AntibodyVO returnVO = ((AntibodyVO) ValueTreeBuilder.getValueTree(
					entity, ValueTreeBuilder.createIncludeTree(include)));
		log.info("findAntibodyById: finished successfuly returnVO="
			+ returnVO);
		return returnVO;
	}

	/**
	 * looks up the entity by primary key, returns null if it is not found
	 * @ejb.interface-method
	 */
	public AntigenVO findAntigenById(Long id, String include)
		throws TmaGlobalException
	{
		// Same flow as findAntibodyById: log, find by key, return null on any FinderException,
		// throw on a JNDI failure, then build the AntigenVO from the include tree.
		log.debug("findAntigenById: begin id=" + id + " includeTree="
			+ include);
		Antigen entity = null;

		try
		{
			entity = AntigenUtil.getLocalHome().findByPrimaryKey(id);
		}
		catch (FinderException fex)
		{
			log.error("findAntigenById(id=" + id + "): FinderException thrown");
			log.error(fex);
			return null;
		}
		catch (NamingException nex)
		{
			log.error("findAntigenById(id=" + id + "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		AntigenVO returnVO = ((AntigenVO) ValueTreeBuilder.getValueTree(entity,
					ValueTreeBuilder.createIncludeTree(include)));
		log.info("findAntigenById: finished successfuly returnVO=" + returnVO);
		return returnVO;
	}

	/**
	 * looks up the entity by primary key, returns null if it is not found
	 * @ejb.interface-method
	 */
	public ArrayblockVO findArrayblockById(Long id, String include)
		throws TmaGlobalException
	{
		// Same by-id flow for arrayblocks; compare findArrayblockByBarcodeID below, which treats a
		// miss as an error instead of returning null.
		log.debug("findArrayblockById: begin id=" + id + " includeTree="
			+ include);
		Arrayblock entity = null;

		try
		{
			entity = ArrayblockUtil.getLocalHome().findByPrimaryKey(id);
		}
		catch (FinderException fex)
		{
			log.error("findArrayblockById(id=" + id
				+ "): FinderException thrown");
			log.error(fex);
			return null;
		}
		catch (NamingException nex)
		{
			log.error("findArrayblockById(id=" + id
				+ "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		// Built outside the try, so the cast to ArrayblockVO and the conversion run only for an
		// entity that was actually found.
		ArrayblockVO returnVO = ((ArrayblockVO) ValueTreeBuilder.getValueTree(
					entity, ValueTreeBuilder.createIncludeTree(include)));
		log.info("findArrayblockById: finished successfuly returnVO="
			+ returnVO);
		return returnVO;
	}

	/**
	 * @ejb.interface-method
	 */
	public ArrayblockVO findArrayblockByBarcodeID(Long barcodeId, String include)
		throws TmaGlobalException
	{
		// Unlike the by-id finders, a miss here is an error: not found, other finder failures and
		// JNDI failures all become TmaGlobalException, so a missing barcode never comes back as a
		// null result.
		try
		{
			log.debug("findArrayblockByBarcodeID: begin");
			// A custom single-object finder on the arrayblock home keyed by the barcode number;
			// under the EJB contract no match raises ObjectNotFoundException and other finder
			// problems arrive as FinderException.
			Arrayblock entity = ArrayblockUtil.getLocalHome()
								 .findArrayblockByBarcodeID(barcodeId);
			// Conversion sits inside the try here, unlike findArrayblockById, yet only the three
			// checked exceptions are mapped; anything else from the builder propagates as is.
			ArrayblockVO item = (ArrayblockVO) ValueTreeBuilder.getValueTree(entity,
					ValueTreeBuilder.createIncludeTree(include));

			log.debug("findArrayblockByBarcodeID: found item vo=" + item);
			return item;
		}
		catch (ObjectNotFoundException onfex)
		{
			// ObjectNotFoundException must be caught before FinderException because it is a
			// subclass; the reverse order does not compile. Both branches end the same way, but
			// the log line tells a missing barcode from other finder errors.
			log.error("findArrayblockByBarcodeID: ObjectNotFoundException thrown");
			log.error(onfex);
			throw new TmaGlobalException(onfex.getMessage());
		}
		catch (FinderException fex)
		{
			log.error("findArrayblockByBarcodeID: FinderException thrown");
			log.error(fex);
			throw new TmaGlobalException(fex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("findArrayblockByBarcodeID: NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
	}

	/**
	 * looks up the entity by primary key, returns null if it is not found
	 * @ejb.interface-method
	 */
	public ArraytypeVO findArraytypeById(Long id, String include)
		throws TmaGlobalException
	{
		// Same by-id flow for arraytypes: a missing key or any finder failure returns null, a
		// naming failure throws, and the ArraytypeVO is built only after a successful find.
		log.debug("findArraytypeById: begin id=" + id + " includeTree="
			+ include);
		Arraytype entity = null;

		try
		{
			entity = ArraytypeUtil.getLocalHome().findByPrimaryKey(id);
		}
		catch (FinderException fex)
		{
			log.error("findArraytypeById(id=" + id
				+ "): FinderException thrown");
			log.error(fex);
			return null;
		}
		catch (NamingException nex)
		{
			log.error("findArraytypeById(id=" + id
				+ "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		ArraytypeVO returnVO = ((ArraytypeVO) ValueTreeBuilder.getValueTree(
					entity, ValueTreeBuilder.createIncludeTree(include)));
		log.info("findArraytypeById: finished successfuly returnVO=" + returnVO);
		return returnVO;
	}

	/**
	 * looks up the entity by primary key, returns null if it is not found
	 * @ejb.interface-method
	 */
	public EmptyarraypositionVO findEmptyarraypositionById(Long id,
		String include)
		throws TmaGlobalException
	{
		// Same by-id flow for empty array positions; the id passed here is the positions key that
		// addEmptyarrayposition returns.
		log.debug("findEmptyarraypositionById: begin id=" + id + " includeTree="
			+ include);
		Emptyarrayposition entity = null;

		try
		{
			entity = EmptyarraypositionUtil.getLocalHome().findByPrimaryKey(id);
		}
		catch (FinderException fex)
		{
			log.error("findEmptyarraypositionById(id=" + id
				+ "): FinderException thrown");
			log.error(fex);
			return null;
		}
		catch (NamingException nex)
		{
			log.error("findEmptyarraypositionById(id=" + id
				+ "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		EmptyarraypositionVO returnVO = ((EmptyarraypositionVO) ValueTreeBuilder.getValueTree(
					entity, ValueTreeBuilder.createIncludeTree(include)));
		log.info(
			"findEmptyarraypositionById: finished successfuly returnVO="
			+ returnVO);
		return returnVO;
	}

	/**
	 * looks up the entity by primary key, returns null if it is not found
	 * @ejb.interface-method
	 */
	public SectionVO findSectionById(Long id, String include)
		throws TmaGlobalException
	{
		// Same by-id flow for sections, returning a SectionVO built with the given include string,
		// or null when the finder fails.
		log.debug("findSectionById: begin id=" + id + " includeTree="
			+ include);
		Section entity = null;

		try
		{
			entity = SectionUtil.getLocalHome().findByPrimaryKey(id);
		}
		catch (FinderException fex)
		{
			log.error("findSectionById(id=" + id
				+ "): FinderException thrown");
			log.error(fex);
			return null;
		}
		catch (NamingException nex)
		{
			log.error("findSectionById(id=" + id + "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		SectionVO returnVO = ((SectionVO) ValueTreeBuilder.getValueTree(entity,
					ValueTreeBuilder.createIncludeTree(include)));
		log.info("findSectionById: finished successfuly returnVO=" + returnVO);
		return returnVO;
	}

	/**
	 * looks up the entity by primary key, returns null if it is not found
	 * @ejb.interface-method
	 */
	public StainingVO findStainingById(Long id, String include)
		throws TmaGlobalException
	{
		// Same by-id flow for stainings, returning a StainingVO, or null when the key is missing
		// or the finder fails.
		log.debug("findStainingById: begin id=" + id + " includeTree="
			+ include);
		Staining entity = null;

		try
		{
			entity = StainingUtil.getLocalHome().findByPrimaryKey(id);
		}
		catch (FinderException fex)
		{
			log.error("findStainingById(id=" + id
				+ "): FinderException thrown");
			log.error(fex);
			return null;
		}
		catch (NamingException nex)
		{
			log.error("findStainingById(id=" + id
				+ "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		StainingVO returnVO = ((StainingVO) ValueTreeBuilder.getValueTree(entity,
					ValueTreeBuilder.createIncludeTree(include)));
		log.info("findStainingById: finished successfuly returnVO=" + returnVO);
		return returnVO;
	}

	/**
	 * @ejb.interface-method
	 */
	public void removeAntibodyById(Long id)
		throws TmaGlobalException
	{
		// Deletes an antibody by primary key directly through the local home, without a prior
		// find; a removal the container or entity refuses surfaces as TmaGlobalException carrying
		// the RemoveException message.
		log.info("removeAntibodyById: begin id=" + id);
		Antibody entity = null;

		try
		{
			// EJBLocalHome.remove(Object) takes the primary key itself, so id must be the
			// antibody's key value; nothing is returned to confirm what was removed.
			AntibodyUtil.getLocalHome().remove(id);
			log.info("removeAntibodyById: finished successfuly");
		}
		catch (RemoveException rex)
		{
			log.error("removeAntibodyById(id=" + id
				+ "): RemoveException thrown");
			log.error(rex);
			throw new TmaGlobalException(rex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("removeAntibodyById(id=" + id
				+ "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
	}

	/**
	 * @ejb.interface-method
	 */
	public void removeAntigenById(Long id)
		throws TmaGlobalException
	{
		// Same removal path for antigens: remove on the local home by key, with RemoveException
		// and NamingException both rethrown as TmaGlobalException.
		log.info("removeAntigenById: begin id=" + id);
		Antigen entity = null;

		try
		{
			AntigenUtil.getLocalHome().remove(id);
			log.info("removeAntigenById: finished successfuly");
		}
		catch (RemoveException rex)
		{
			log.error("removeAntigenById(id=" + id
				+ "): RemoveException thrown");
			log.error(rex);
			throw new TmaGlobalException(rex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("removeAntigenById(id=" + id
				+ "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
	}

	/**
	 * @ejb.interface-method
	 */
	public void removeArrayblockById(Long id)
		throws TmaGlobalException
	{
		// Same removal path for arrayblocks, deleting by key through the home without loading the
		// entity first.
		log.info("removeArrayblockById: begin id=" + id);
		Arrayblock entity = null;

		try
		{
			ArrayblockUtil.getLocalHome().remove(id);
			log.info("removeArrayblockById: finished successfuly");
		}
		catch (RemoveException rex)
		{
			log.error("removeArrayblockById(id=" + id
				+ "): RemoveException thrown");
			log.error(rex);
			throw new TmaGlobalException(rex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("removeArrayblockById(id=" + id
				+ "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
	}

	/**
	 * @ejb.interface-method
	 */
	public void removeArraytypeById(Long id)
		throws TmaGlobalException
	{
		// Same removal path for arraytypes; any refusal to remove reaches the caller as
		// TmaGlobalException.
		log.info("removeArraytypeById: begin id=" + id);
		Arraytype entity = null;

		try
		{
			ArraytypeUtil.getLocalHome().remove(id);
			log.info("removeArraytypeById: finished successfuly");
		}
		catch (RemoveException rex)
		{
			log.error("removeArraytypeById(id=" + id
				+ "): RemoveException thrown");
			log.error(rex);
			throw new TmaGlobalException(rex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("removeArraytypeById(id=" + id
				+ "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
	}

	/**
	 * @ejb.interface-method
	 */
	public void removeEmptyarraypositionById(Long id)
		throws TmaGlobalException
	{
		// Same removal path for empty array positions, keyed by the positions id.
		log.info("removeEmptyarraypositionById: begin id=" + id);
		Emptyarrayposition entity = null;

		try
		{
			EmptyarraypositionUtil.getLocalHome().remove(id);
			log.info("removeEmptyarraypositionById: finished successfuly");
		}
		catch (RemoveException rex)
		{
			log.error("removeEmptyarraypositionById(id=" + id
				+ "): RemoveException thrown");
			log.error(rex);
			throw new TmaGlobalException(rex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("removeEmptyarraypositionById(id=" + id
				+ "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
	}

	/**
	 * @ejb.interface-method
	 */
	public void removeSectionById(Long id)
		throws TmaGlobalException
	{
		// Same removal path for sections, keyed by section id.
		log.info("removeSectionById: begin id=" + id);
		Section entity = null;

		try
		{
			SectionUtil.getLocalHome().remove(id);
			log.info("removeSectionById: finished successfuly");
		}
		catch (RemoveException rex)
		{
			log.error("removeSectionById(id=" + id
				+ "): RemoveException thrown");
			log.error(rex);
			throw new TmaGlobalException(rex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("removeSectionById(id=" + id
				+ "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
	}

	/**
	 * @ejb.interface-method
	 */
	public void removeStainingById(Long id)
		throws TmaGlobalException
	{
		// Same removal path for stainings, keyed by staining id.
		log.info("removeStainingById: begin id=" + id);
		Staining entity = null;

		try
		{
			StainingUtil.getLocalHome().remove(id);
			log.info("removeStainingById: finished successfuly");
		}
		catch (RemoveException rex)
		{
			log.error("removeStainingById(id=" + id
				+ "): RemoveException thrown");
			log.error(rex);
			throw new TmaGlobalException(rex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("removeStainingById(id=" + id
				+ "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
	}

	/**
	 * @ejb.interface-method
	 */
	public Long addAntibody(AntibodyVO vo)
		throws TmaGlobalException
	{
		// Creates an antibody from the whole VO through the home's create(vo) and returns the new
		// entity's id. The id is read from the entity after creation, so the caller gets whatever
		// key the entity assigned.
		log.debug("addAntibody: begin vo=" + vo);
		Antibody entity = null;

		try
		{
			// A CreateException from the entity or container and a JNDI failure both turn into
			// TmaGlobalException, so no partial id is ever returned.
			entity = AntibodyUtil.getLocalHome().create(vo);
			log.info("addAntibody(): finished id=" + entity.getAntibodyId());
		}
		catch (CreateException cex)
		{
			log.error("addAntibody: vo=" + vo
				+ "CreateException thrown");
			log.error(cex);
			throw new TmaGlobalException(cex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("addAntibody: vo=" + vo
				+ "NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		// Reached only when create succeeded, because both catch blocks throw; entity is therefore
		// non-null here.
		return entity.getAntibodyId();
	}

	/**
	 * @ejb.interface-method
	 */
	public Long addAntigen(AntigenVO vo)
		throws TmaGlobalException
	{
		// Same create path for antigens: create(vo) on the local home, then the new entity's
		// antigen id is returned.
		log.debug("addAntigen: begin vo=" + vo);
		Antigen entity = null;

		try
		{
			entity = AntigenUtil.getLocalHome().create(vo);
			log.info("addAntigen(): finished id=" + entity.getAntigenId());
		}
		catch (CreateException cex)
		{
			log.error("addAntigen: vo=" + vo
				+ "CreateException thrown");
			log.error(cex);
			throw new TmaGlobalException(cex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("addAntigen: vo=" + vo
				+ "NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		return entity.getAntigenId();
	}

	/**
	 * @ejb.interface-method
	 */
	public Long addArrayblock(ArrayblockVO vo)
		throws TmaGlobalException
	{
		// Same create path for arrayblocks; the returned id is the value the new entity reports
		// through getArrayblockId.
		log.debug("addArrayblock: begin vo=" + vo);
		Arrayblock entity = null;

		try
		{
			entity = ArrayblockUtil.getLocalHome().create(vo);
			log.info("addArrayblock(): finished id=" + entity.getArrayblockId());
		}
		catch (CreateException cex)
		{
			log.error("addArrayblock: vo=" + vo
				+ "CreateException thrown");
			log.error(cex);
			throw new TmaGlobalException(cex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("addArrayblock: vo=" + vo
				+ "NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		return entity.getArrayblockId();
	}

	/**
	 * @ejb.interface-method
	 */
	public Long addArraytype(ArraytypeVO vo)
		throws TmaGlobalException
	{
		// Same create path for arraytypes, returning the new arraytype id or throwing
		// TmaGlobalException.
		log.debug("addArraytype: begin vo=" + vo);
		Arraytype entity = null;

		try
		{
			entity = ArraytypeUtil.getLocalHome().create(vo);
			log.info("addArraytype(): finished id=" + entity.getArraytypeId());
		}
		catch (CreateException cex)
		{
			log.error("addArraytype: vo=" + vo
				+ "CreateException thrown");
			log.error(cex);
			throw new TmaGlobalException(cex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("addArraytype: vo=" + vo
				+ "NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		return entity.getArraytypeId();
	}

	/**
	 * @ejb.interface-method
	 */
	public Long addEmptyarrayposition(EmptyarraypositionVO vo)
		throws TmaGlobalException
	{
		// Same create path for empty array positions; here the key is read through getPositionsId,
		// which is also the id the update methods check.
		log.debug("addEmptyarrayposition: begin vo=" + vo);
		Emptyarrayposition entity = null;

		try
		{
			entity = EmptyarraypositionUtil.getLocalHome().create(vo);
			log.info("addEmptyarrayposition(): finished id="
				+ entity.getPositionsId());
		}
		catch (CreateException cex)
		{
			log.error("addEmptyarrayposition: vo=" + vo
				+ "CreateException thrown");
			log.error(cex);
			throw new TmaGlobalException(cex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("addEmptyarrayposition: vo=" + vo
				+ "NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		return entity.getPositionsId();
	}

	/**
	 * @ejb.interface-method
	 */
	public Long addSection(SectionVO vo)
		throws TmaGlobalException
	{
		// Same create path for sections, returning the new section id.
		log.debug("addSection: begin vo=" + vo);
		Section entity = null;

		try
		{
			entity = SectionUtil.getLocalHome().create(vo);
			log.info("addSection(): finished id=" + entity.getSectionId());
		}
		catch (CreateException cex)
		{
			log.error("addSection: vo=" + vo
				+ "CreateException thrown");
			log.error(cex);
			throw new TmaGlobalException(cex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("addSection: vo=" + vo
				+ "NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		return entity.getSectionId();
	}

	/**
	 * @ejb.interface-method
	 */
	public Long addStaining(StainingVO vo)
		throws TmaGlobalException
	{
		// Same create path for stainings, returning the new staining id.
		log.debug("addStaining: begin vo=" + vo);
		Staining entity = null;

		try
		{
			entity = StainingUtil.getLocalHome().create(vo);
			log.info("addStaining(): finished id=" + entity.getStainingId());
		}
		catch (CreateException cex)
		{
			log.error("addStaining: vo=" + vo
				+ "CreateException thrown");
			log.error(cex);
			throw new TmaGlobalException(cex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("addStaining: vo=" + vo
				+ "NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		return entity.getStainingId();
	}

	/**
	 * @ejb.interface-method
	 */
	public void updateArrayblock(ArrayblockVO vo)
		throws TmaGlobalException
	{
		// Requires the VO's arrayblock id: a null id fails with TmaGlobalException before any JNDI
		// lookup, and a null vo fails with NullPointerException at getArrayblockId. The entity is
		// then found by that id and handed the whole VO.
		log.info("updateArrayblock: begin vo=" + vo);
		Arrayblock entity = null;
		Long id = vo.getArrayblockId();

		// Checked before the lookup so that a VO which was never saved is rejected with a message
		// containing the VO itself.
		if (id == null)
		{
			throw new TmaGlobalException("updateArrayblock(vo=" + vo
				+ "): the primaryKey of the vo is null!");
		}
		try
		{
			// A missing id raises FinderException here, which, unlike in findArrayblockById, is
			// rethrown as TmaGlobalException rather than turned into null.
			entity = ArrayblockUtil.getLocalHome()
									   .findByPrimaryKey(id);
			// update runs only after the find succeeded, so a missing row never reaches the
			// entity.
			entity.update(vo);
			log.info("updateArrayblock: finished successfuly");
		}
		catch (FinderException fex)
		{
			log.error("updateArrayblock(vo=" + vo
				+ "): FinderException thrown");
			log.error(fex);
			throw new TmaGlobalException(fex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("updateArrayblock(vo=" + vo
				+ "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		catch (CreateException cex)
		{
			// CreateException is caught because one of the calls in this try declares it; it is
			// mapped like the others, with only its message kept.
			log.error("updateArrayblock(vo=" + vo
				+ "): javax.ejb.CreateException thrown");
			log.error(cex);
			throw new TmaGlobalException(cex.getMessage());
		}
	}

	/**
	 * @ejb.interface-method
	 */
	public void updateAntibody(AntibodyVO vo)
		throws TmaGlobalException
	{
		// Same update flow for antibodies: reject a null key, find by key, pass the VO to the
		// entity's update, and wrap finder, naming and create failures.
		log.info("updateAntibody: begin vo=" + vo);
		Antibody entity = null;
		Long id = vo.getAntibodyId();

		if (id == null)
		{
			throw new TmaGlobalException("updateAntibody(vo=" + vo
				+ "): the primaryKey of the vo is null!");
		}
		try
		{
			entity = AntibodyUtil.getLocalHome().findByPrimaryKey(id);
			entity.update(vo);
			log.info("updateAntibody: finished successfuly");
		}
		catch (FinderException fex)
		{
			log.error("updateAntibody(vo=" + vo
				+ "): FinderException thrown");
			log.error(fex);
			throw new TmaGlobalException(fex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("updateAntibody(vo=" + vo
				+ "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		catch (CreateException cex)
		{
			log.error("updateAntibody(vo=" + vo
				+ "): javax.ejb.CreateException thrown");
			log.error(cex);
			throw new TmaGlobalException(cex.getMessage());
		}
	}

	/**
	 * @ejb.interface-method
	 */
	public void updateAntigen(AntigenVO vo)
		throws TmaGlobalException
	{
		// Same update flow for antigens, keyed by getAntigenId.
		log.info("updateAntigen: begin vo=" + vo);
		Antigen entity = null;
		Long id = vo.getAntigenId();

		if (id == null)
		{
			throw new TmaGlobalException("updateAntigen(vo=" + vo
				+ "): the primaryKey of the vo is null!");
		}
		try
		{
			entity = AntigenUtil.getLocalHome().findByPrimaryKey(id);
			entity.update(vo);
			log.info("updateAntigen: finished successfuly");
		}
		catch (FinderException fex)
		{
			log.error("updateAntigen(vo=" + vo
				+ "): FinderException thrown");
			log.error(fex);
			throw new TmaGlobalException(fex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("updateAntigen(vo=" + vo
				+ "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		catch (CreateException cex)
		{
			log.error("updateAntigen(vo=" + vo
				+ "): javax.ejb.CreateException thrown");
			log.error(cex);
			throw new TmaGlobalException(cex.getMessage());
		}
	}

	/**
	 * @ejb.interface-method
	 */
	public void updateArraytype(ArraytypeVO vo)
		throws TmaGlobalException
	{
		// Same update flow for arraytypes, keyed by getArraytypeId.
		log.info("updateArraytype: begin vo=" + vo);
		Arraytype entity = null;
		Long id = vo.getArraytypeId();

		if (id == null)
		{
			throw new TmaGlobalException("updateArraytype(vo=" + vo
				+ "): the primaryKey of the vo is null!");
		}
		try
		{
			entity = ArraytypeUtil.getLocalHome().findByPrimaryKey(id);
			entity.update(vo);
			log.info("updateArraytype: finished successfuly");
		}
		catch (FinderException fex)
		{
			log.error("updateArraytype(vo=" + vo
				+ "): FinderException thrown");
			log.error(fex);
			throw new TmaGlobalException(fex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("updateArraytype(vo=" + vo
				+ "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		catch (CreateException cex)
		{
			log.error("updateArraytype(vo=" + vo
				+ "): javax.ejb.CreateException thrown");
			log.error(cex);
			throw new TmaGlobalException(cex.getMessage());
		}
	}

	/**
	 * @ejb.interface-method
	 */
	public void updateEmptyarrayposition(EmptyarraypositionVO vo)
		throws TmaGlobalException
	{
		// Same update flow for empty array positions; the key comes from getPositionsId, the same
		// getter addEmptyarrayposition reads.
		log.info("updateEmptyarrayposition: begin vo=" + vo);
		Emptyarrayposition entity = null;
		Long id = vo.getPositionsId();

		if (id == null)
		{
			throw new TmaGlobalException("updateEmptyarrayposition(vo=" + vo
				+ "): the primaryKey of the vo is null!");
		}
		try
		{
			entity = EmptyarraypositionUtil.getLocalHome()
										   .findByPrimaryKey(id);
			entity.update(vo);
			log.info("updateEmptyarrayposition: finished successfuly");
		}
		catch (FinderException fex)
		{
			log.error("updateEmptyarrayposition(vo=" + vo
				+ "): FinderException thrown");
			log.error(fex);
			throw new TmaGlobalException(fex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("updateEmptyarrayposition(vo=" + vo
				+ "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		catch (CreateException cex)
		{
			log.error("updateEmptyarrayposition(vo=" + vo
				+ "): javax.ejb.CreateException thrown");
			log.error(cex);
			throw new TmaGlobalException(cex.getMessage());
		}
	}

	/**
	 * @ejb.interface-method
	 */
	public void updateSection(SectionVO vo)
		throws TmaGlobalException
	{
		// Same update flow for sections, keyed by getSectionId.
		log.info("updateSection: begin vo=" + vo);
		Section entity = null;
		Long id = vo.getSectionId();

		if (id == null)
		{
			throw new TmaGlobalException("updateSection(vo=" + vo
				+ "): the primaryKey of the vo is null!");
		}
		try
		{
			entity = SectionUtil.getLocalHome().findByPrimaryKey(id);
			entity.update(vo);
			log.info("updateSection: finished successfuly");
		}
		catch (FinderException fex)
		{
			log.error("updateSection(vo=" + vo
				+ "): FinderException thrown");
			log.error(fex);
			throw new TmaGlobalException(fex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("updateSection(vo=" + vo
				+ "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		catch (CreateException cex)
		{
			log.error("updateSection(vo=" + vo
				+ "): javax.ejb.CreateException thrown");
			log.error(cex);
			throw new TmaGlobalException(cex.getMessage());
		}
	}

	/**
	 * @ejb.interface-method
	 */
	public void updateStaining(StainingVO vo)
		throws TmaGlobalException
	{
		// Same update flow for stainings, keyed by getStainingId.
		log.info("updateStaining: begin vo=" + vo);
		Staining entity = null;
		Long id = vo.getStainingId();

		if (id == null)
		{
			throw new TmaGlobalException("updateStaining(vo=" + vo
				+ "): the primaryKey of the vo is null!");
		}
		try
		{
			entity = StainingUtil.getLocalHome().findByPrimaryKey(id);
			entity.update(vo);
			log.info("updateStaining: finished successfuly");
		}
		catch (FinderException fex)
		{
			log.error("updateStaining(vo=" + vo
				+ "): FinderException thrown");
			log.error(fex);
			throw new TmaGlobalException(fex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("updateStaining(vo=" + vo
				+ "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		catch (CreateException cex)
		{
			log.error("updateStaining(vo=" + vo
				+ "): javax.ejb.CreateException thrown");
			log.error(cex);
			throw new TmaGlobalException(cex.getMessage());
		}
	}

	/**
	 * @ejb.interface-method
	 */
	public void updateCMPArrayblock(ArrayblockVO vo)
		throws TmaGlobalException
	{
		// Same null check and lookup as updateArrayblock, but it calls the entity's updateCMP
		// instead of update. The begin log and the null-key message use the updateArrayblock name,
		// so only the finish and error logs identify this variant.
		log.info("updateArrayblock: begin vo=" + vo);
		Arrayblock entity = null;
		Long id = vo.getArrayblockId();

		if (id == null)
		{
			throw new TmaGlobalException("updateArrayblock(vo=" + vo
				+ "): the primaryKey of the vo is null!");
		}
		try
		{
			entity = ArrayblockUtil.getLocalHome()
									   .findByPrimaryKey(id);
			// Receives the same VO as update would; the two entity methods are the only difference
			// between the update and updateCMP families.
			entity.updateCMP(vo);
			log.info("updateCMPArrayblock: finished successfuly");
		}
		catch (FinderException fex)
		{
			log.error("updateCMPArrayblock(vo=" + vo
				+ "): FinderException thrown");
			log.error(fex);
			throw new TmaGlobalException(fex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("updateCMPArrayblock(vo=" + vo
				+ "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		catch (CreateException cex)
		{
			log.error("updateCMPArrayblock(vo=" + vo
				+ "): javax.ejb.CreateException thrown");
			log.error(cex);
			throw new TmaGlobalException(cex.getMessage());
		}
	}

	/**
	 * @ejb.interface-method
	 */
	public void updateCMPAntibody(AntibodyVO vo)
		throws TmaGlobalException
	{
		// updateCMP counterpart for antibodies; its begin log and null-key message read
		// "updateAntibody", while the finish and error logs say updateCMPAntibody.
		log.info("updateAntibody: begin vo=" + vo);
		Antibody entity = null;
		Long id = vo.getAntibodyId();

		if (id == null)
		{
			throw new TmaGlobalException("updateAntibody(vo=" + vo
				+ "): the primaryKey of the vo is null!");
		}
		try
		{
			entity = AntibodyUtil.getLocalHome().findByPrimaryKey(id);
			entity.updateCMP(vo);
			log.info("updateCMPAntibody: finished successfuly");
		}
		catch (FinderException fex)
		{
			log.error("updateCMPAntibody(vo=" + vo
				+ "): FinderException thrown");
			log.error(fex);
			throw new TmaGlobalException(fex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("updateCMPAntibody(vo=" + vo
				+ "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		catch (CreateException cex)
		{
			log.error("updateCMPAntibody(vo=" + vo
				+ "): javax.ejb.CreateException thrown");
			log.error(cex);
			throw new TmaGlobalException(cex.getMessage());
		}
	}

	/**
	 * @ejb.interface-method
	 */
	public void updateCMPAntigen(AntigenVO vo)
		throws TmaGlobalException
	{
		// updateCMP counterpart for antigens, with the same null-key rule and the same exception
		// mapping.
		log.info("updateAntigen: begin vo=" + vo);
		Antigen entity = null;
		Long id = vo.getAntigenId();

		if (id == null)
		{
			throw new TmaGlobalException("updateAntigen(vo=" + vo
				+ "): the primaryKey of the vo is null!");
		}
		try
		{
			entity = AntigenUtil.getLocalHome().findByPrimaryKey(id);
			entity.updateCMP(vo);
			log.info("updateCMPAntigen: finished successfuly");
		}
		catch (FinderException fex)
		{
			log.error("updateCMPAntigen(vo=" + vo
				+ "): FinderException thrown");
			log.error(fex);
			throw new TmaGlobalException(fex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("updateCMPAntigen(vo=" + vo
				+ "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		catch (CreateException cex)
		{
			log.error("updateCMPAntigen(vo=" + vo
				+ "): javax.ejb.CreateException thrown");
			log.error(cex);
			throw new TmaGlobalException(cex.getMessage());
		}
	}

	/**
	 * @ejb.interface-method
	 */
	public void updateCMPArraytype(ArraytypeVO vo)
		throws TmaGlobalException
	{
		// updateCMP counterpart for arraytypes, with the same null-key rule and the same exception
		// mapping.
		log.info("updateArraytype: begin vo=" + vo);
		Arraytype entity = null;
		Long id = vo.getArraytypeId();

		if (id == null)
		{
			throw new TmaGlobalException("updateArraytype(vo=" + vo
				+ "): the primaryKey of the vo is null!");
		}
		try
		{
			entity = ArraytypeUtil.getLocalHome().findByPrimaryKey(id);
			entity.updateCMP(vo);
			log.info("updateCMPArraytype: finished successfuly");
		}
		catch (FinderException fex)
		{
			log.error("updateCMPArraytype(vo=" + vo
				+ "): FinderException thrown");
			log.error(fex);
			throw new TmaGlobalException(fex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("updateCMPArraytype(vo=" + vo
				+ "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		catch (CreateException cex)
		{
			log.error("updateCMPArraytype(vo=" + vo
				+ "): javax.ejb.CreateException thrown");
			log.error(cex);
			throw new TmaGlobalException(cex.getMessage());
		}
	}

	/**
	 * @ejb.interface-method
	 */
	public void updateCMPEmptyarrayposition(EmptyarraypositionVO vo)
		throws TmaGlobalException
	{
		// updateCMP counterpart for empty array positions, keyed by getPositionsId.
		log.info("updateEmptyarrayposition: begin vo=" + vo);
		Emptyarrayposition entity = null;
		Long id = vo.getPositionsId();

		if (id == null)
		{
			throw new TmaGlobalException("updateEmptyarrayposition(vo=" + vo
				+ "): the primaryKey of the vo is null!");
		}
		try
		{
			entity = EmptyarraypositionUtil.getLocalHome()
										   .findByPrimaryKey(id);
			entity.updateCMP(vo);
			log.info("updateCMPEmptyarrayposition: finished successfuly");
		}
		catch (FinderException fex)
		{
			log.error("updateCMPEmptyarrayposition(vo=" + vo
				+ "): FinderException thrown");
			log.error(fex);
			throw new TmaGlobalException(fex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("updateCMPEmptyarrayposition(vo=" + vo
				+ "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		catch (CreateException cex)
		{
			log.error("updateCMPEmptyarrayposition(vo=" + vo
				+ "): javax.ejb.CreateException thrown");
			log.error(cex);
			throw new TmaGlobalException(cex.getMessage());
		}
	}

	/**
	 * @ejb.interface-method
	 */
	public void updateCMPSection(SectionVO vo)
		throws TmaGlobalException
	{
		// updateCMP counterpart for sections, keyed by getSectionId.
		log.info("updateSection: begin vo=" + vo);
		Section entity = null;
		Long id = vo.getSectionId();

		if (id == null)
		{
			throw new TmaGlobalException("updateSection(vo=" + vo
				+ "): the primaryKey of the vo is null!");
		}
		try
		{
			entity = SectionUtil.getLocalHome().findByPrimaryKey(id);
			entity.updateCMP(vo);
			log.info("updateCMPSection: finished successfuly");
		}
		catch (FinderException fex)
		{
			log.error("updateCMPSection(vo=" + vo
				+ "): FinderException thrown");
			log.error(fex);
			throw new TmaGlobalException(fex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("updateCMPSection(vo=" + vo
				+ "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		catch (CreateException cex)
		{
			log.error("updateCMPSection(vo=" + vo
				+ "): javax.ejb.CreateException thrown");
			log.error(cex);
			throw new TmaGlobalException(cex.getMessage());
		}
	}

	/**
	 * @ejb.interface-method
	 */
	public void updateCMPStaining(StainingVO vo)
		throws TmaGlobalException
	{
		// updateCMP counterpart for stainings, keyed by getStainingId.
		log.info("updateStaining: begin vo=" + vo);
		Staining entity = null;
		Long id = vo.getStainingId();

		if (id == null)
		{
			throw new TmaGlobalException("updateStaining(vo=" + vo
				+ "): the primaryKey of the vo is null!");
		}
		try
		{
			entity = StainingUtil.getLocalHome().findByPrimaryKey(id);
			entity.updateCMP(vo);
			log.info("updateCMPStaining: finished successfuly");
		}
		catch (FinderException fex)
		{
			log.error("updateCMPStaining(vo=" + vo
				+ "): FinderException thrown");
			log.error(fex);
			throw new TmaGlobalException(fex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("updateCMPStaining(vo=" + vo
				+ "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		catch (CreateException cex)
		{
			log.error("updateCMPStaining(vo=" + vo
				+ "): javax.ejb.CreateException thrown");
			log.error(cex);
			throw new TmaGlobalException(cex.getMessage());
		}
	}

	/**
	 * Left abstract like ejbCreate, so the concrete subclass has to supply the activation,
	 * passivation and removal callbacks before the container can deploy the bean.
	 */
	public abstract void ejbActivate()
		throws EJBException, RemoteException;

	public abstract void ejbPassivate()
		throws EJBException, RemoteException;

	public abstract void ejbRemove()
		throws EJBException, RemoteException;

	/**
	 * Called by the container after construction and before ejbCreate; it stores the context that
	 * getSessionContext later returns to subclasses.
	 */
	public void setSessionContext(SessionContext ctx)
	{
		_ctx = ctx;
	}

	/**
	 * access the session-context
	 *
	 */
	protected SessionContext getSessionContext()
	{
		// Returns whatever setSessionContext stored, which is null until the container has called
		// it.
		return _ctx;
	}

}
