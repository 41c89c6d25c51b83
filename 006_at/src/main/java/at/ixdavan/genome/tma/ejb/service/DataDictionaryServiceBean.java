/*
 * Wraps the Datadictionary entity's local home in session-bean business methods. Each method looks
 * the home up through DatadictionaryUtil, then creates, finds, removes or updates entities. Found
 * entities are turned into value objects by ValueTreeBuilder, guided by a caller-supplied
 * include-tree string. Checked naming, finder, create and remove exceptions are logged and usually
 * rethrown as TmaGlobalException with only the message kept, but two finders return null instead.
 * The per-domain finders are left abstract for a subclass. Apart from the logger, the only
 * instance state is the session context.
 */
package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.entity.Datadictionary;
import at.ixdavan.genome.tma.ejb.entity.DatadictionaryUtil;
import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;
import at.ixdavan.genome.voutils.ValueTreeBuilder;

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
 * The bean class for the data dictionary session bean.
 * 
 */
public abstract class DataDictionaryServiceBean implements SessionBean
{
	/**
	 * Assigned only by setSessionContext in this class; a subclass that overrides that method
	 * without calling super leaves this field null, and getSessionContext then returns null.
	 */
	protected SessionContext _ctx = null;
    /**
     * Package-visible instance logger keyed to the runtime class, so in a subclass entries appear
     * under the concrete class name; the subclass writes to it through super.log.
     */
    Log log = LogFactory.getLog(this.getClass());

	/**
	 * addDatadictionary
	 * 
	 * @param vo
	 * @throws TmaGlobalException
	 * @ejb.interface-method
	 */
	public Long addDatadictionary(DatadictionaryVO vo) throws TmaGlobalException
	{
		log.debug("addDatadictionary: begin vo=" + vo);
		Datadictionary entity = null;

		try
		{
			// The local home's create takes the whole value object; the new entity's id is read
			// back from the entity rather than from the vo.
			entity = DatadictionaryUtil.getLocalHome().create(vo);
			log.info("addDatadictionary(): finished id=" + entity.getDataId());
		}
		catch (CreateException cex)
		{
			log.error("addDatadictionary: vo=" + vo + "CreateException thrown");
			log.error(cex);
			// Only the message text is carried into TmaGlobalException; the original exception
			// object is logged just above and then dropped.
			throw new TmaGlobalException(cex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("addDatadictionary: vo=" + vo + "NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}

		// entity is non-null here because every failure of create leaves the method through one of
		// the throws above.
		return entity.getDataId();
	}

	/**
	 * @ejb.create-method
	 */
	public abstract void ejbCreate()
		throws CreateException
	;

	/**
	 * Empty post-create hook paired with the no-argument ejbCreate; it adds no behaviour.
	 */
	public void ejbPostCreate()
		throws CreateException
	{
	}

	/**
	 * @ejb.interface-method
	 */
	public abstract Collection findAllAntibodyTypes() throws TmaGlobalException
	;

	/**
	 * @ejb.interface-method
	 */
	public abstract Collection findAllColors() throws TmaGlobalException
	;

	/**
	 * @ejb.interface-method
	 */
	public abstract Collection findAllCompanies() throws TmaGlobalException
	;

	/**
	 * @ejb.interface-method
	 */
	public abstract Collection findAllCustomer() throws TmaGlobalException
	;

	/**
	 * @ejb.interface-method
	 */
	public abstract Collection findAllCutter() throws TmaGlobalException
	;

	/**
	 * findAllDatadictionarys
	 * 
	 * @throws TmaGlobalException
	 * @ejb.interface-method
	 */
	public Collection findAllDatadictionarys(String includeTree)
		throws TmaGlobalException
	{
		Collection vos;
		try
		{
			log.debug("findAllDatadictionarys: includeTree=" + includeTree);
			// findAll returns every entity, with no data-type or disable filter.
			Collection items = DatadictionaryUtil.getLocalHome().findAll();
			vos = new ArrayList();
			log.info("findAllDatadictionarys: " + items.size() + " items found");
			Iterator iter = items.iterator();
			while (iter.hasNext())
			{
				// The include-tree string is parsed again for every element; each entity becomes
				// one value object in the same order the iterator yields them.
				vos.add(ValueTreeBuilder.getValueTree((Datadictionary) iter.next(), ValueTreeBuilder.createIncludeTree(includeTree)));
			}
		}
		catch (FinderException fex)
		{
			log.error("findAllDatadictionarys: FinderException thrown");
			log.error(fex);
			// A finder failure yields null rather than an empty collection or an exception, so
			// callers must test for null; naming failures still throw.
			return null;
		}
		catch (NamingException nex)
		{
			log.error("findAllDatadictionarys: NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		return vos;
	}

	/**
	 * @ejb.interface-method
	 */
	public abstract Collection findAllDeyingMethods() throws TmaGlobalException
	;

	/**
	 * @ejb.interface-method
	 */
	public abstract Collection findAllDomains() throws TmaGlobalException
	;

	/**
	 * @ejb.interface-method
	 */
	public abstract Collection findAllEntriesByDomain(String domain) throws TmaGlobalException
	;

	/**
	 * @ejb.interface-method
	 */
	public abstract Collection findAllIgTypes() throws TmaGlobalException
	;

	/**
	 * @ejb.interface-method
	 */
	public abstract Collection findAllMicrotomeTypes() throws TmaGlobalException
	;

	/**
	 * @ejb.interface-method
	 */
	public abstract Collection findAllParaffinTypes() throws TmaGlobalException
	;

	/**
	 * @ejb.interface-method
	 */
	public abstract Collection findAllPersons() throws TmaGlobalException
	;

	/**
	 * @ejb.interface-method
	 */
	public abstract Collection findAllSites() throws TmaGlobalException;

	/**
	 * @ejb.interface-method
	 */
	public abstract Collection findAllSlideTypes() throws TmaGlobalException
	;

	/**
	 * @ejb.interface-method
	 */
	public abstract Collection findAllSources() throws TmaGlobalException;

	/**
	 * @ejb.interface-method
	 */
	public abstract Collection findAllSpecies() throws TmaGlobalException;

	/**
	 * findByDataType
	 * 
	 * @param datatype
	 * @throws TmaGlobalException
	 * @ejb.interface-method
	 */
	public Collection findByDataType(String datatype, Integer disable, String includeTree)
		throws TmaGlobalException
	{
		try
		{
			log.debug("findByDataType: begin");
			// Both datatype and disable go unchanged to the entity finder, which does the
			// filtering; findAllEntriesByDomain in the subclass calls the same finder with disable
			// 0.
			Collection items = DatadictionaryUtil.getLocalHome().findByDataType(datatype, disable);
			log.info("findByDataType: found " + items.size() + " items");
			Collection vos = new ArrayList();
			Iterator iter = items.iterator();
			while (iter.hasNext())
			{
				// Same per-entity conversion as findAllDatadictionarys.
				vos.add(ValueTreeBuilder.getValueTree((Datadictionary) iter.next(), ValueTreeBuilder.createIncludeTree(includeTree)));
			}
			return vos;
		}
		catch (FinderException fex)
		{
			log.error("findByDataType: FinderException thrown");
			log.error(fex);
			// Unlike findAllDatadictionarys, a finder failure here throws instead of returning
			// null.
			throw new TmaGlobalException(fex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("findByDataType: NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
	}

	/**
	 * findByValueAndType
	 * 
	 * @param datavalue
	 * @param datatype
	 * @throws TmaGlobalException
	 * @ejb.interface-method
	 */
	public DatadictionaryVO findByValueAndType(
		String datavalue,
		String datatype,
		String includeTree)
		throws TmaGlobalException
	{
		try
		{
			log.debug("findByValueAndType: begin");
			// Single-result finder, so a missing match surfaces as ObjectNotFoundException rather
			// than a null entity.
			Datadictionary entity = DatadictionaryUtil.getLocalHome().findByValueAndType(datavalue, datatype);
			DatadictionaryVO item =
				(DatadictionaryVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(includeTree));
			log.debug("findByValueAndType: found item vo=" + item);
			return item;
		}
		catch (ObjectNotFoundException onfex)
		{
			log.error("findByValueAndType: ObjectNotFoundException thrown");
			log.error(onfex);
			// ObjectNotFoundException extends FinderException, so Java requires this catch to come
			// before the more general one; both paths end the same way.
			throw new TmaGlobalException(onfex.getMessage());
		}
		catch (FinderException fex)
		{
			log.error("findByValueAndType: FinderException thrown");
			log.error(fex);
			throw new TmaGlobalException(fex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("findByValueAndType: NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
	}

	/**
	 * findDatadictionaryById
	 * 
	 * @param id
	 * @throws TmaGlobalException
	 * @ejb.interface-method
	 */
	public DatadictionaryVO findDatadictionaryById(Long id, String includeTree)
		throws TmaGlobalException
	{
		log.debug("findDatadictionaryById: begin id=" + id + " includeTree=" + includeTree);
		Datadictionary entity = null;

		try
		{
			// A missing id surfaces as a FinderException from findByPrimaryKey.
			entity = DatadictionaryUtil.getLocalHome().findByPrimaryKey(id);
		}
		catch (FinderException fex)
		{
			log.error("findDatadictionaryById(id=" + id + "): FinderException thrown");
			log.error(fex);
			// Not-found is reported as a null return, not as TmaGlobalException, so callers must
			// test for null.
			return null;
		}
		catch (NamingException nex)
		{
			log.error("findDatadictionaryById(id=" + id + "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}

		// Runs outside the try, so it is reached only when the lookup succeeded and entity is set.
		DatadictionaryVO returnVO =
			(DatadictionaryVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(includeTree));

		log.info("findDatadictionaryById: finished successfuly returnVO=" + returnVO);
		return returnVO;
	}

	/**
	 * @see javax.ejb.SessionBean#ejbActivate()
	 */
	public abstract void ejbActivate()
		throws EJBException, java.rmi.RemoteException
	;

	/**
	 * @see javax.ejb.SessionBean#ejbPassivate()
	 */
	public abstract void ejbPassivate()
		throws EJBException, java.rmi.RemoteException
	;

	/**
	 * @see javax.ejb.SessionBean#ejbRemove()
	 */
	public abstract void ejbRemove()
		throws EJBException, java.rmi.RemoteException
	;

	/**
	 * Returns whatever setSessionContext stored, or null if it was never called on this class's
	 * field.
	 */
	protected SessionContext getSessionContext()
	{
		return _ctx;
	}

	/**
	 * removeDatadictionaryById
	 * 
	 * @param id
	 * @throws TmaGlobalException
	 * @ejb.interface-method
	 */
	public void removeDatadictionaryById(Long id) throws TmaGlobalException
	{
		log.info("removeDatadictionaryById: begin id=" + id);
		Datadictionary entity = null;

		try
		{
			// Removal goes through the home by primary key, so no entity lookup is needed first; a
			// failed removal arrives as RemoveException.
			DatadictionaryUtil.getLocalHome().remove(id);
			log.info("removeDatadictionaryById: finished successfuly");
		}
		catch (RemoveException rex)
		{
			log.error("removeDatadictionaryById(id=" + id + "): RemoveException thrown");
			log.error(rex);
			throw new TmaGlobalException(rex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("removeDatadictionaryById(id=" + id + "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
	}

	/**
	 * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
	 */
	public void setSessionContext(SessionContext ctx)
	{
		_ctx = ctx;
	}

	/**
	 * updateCMPDatadictionary
	 * 
	 * @param vo
	 * @throws TmaGlobalException
	 * @ejb.interface-method
	 */
	public void updateCMPDatadictionary(DatadictionaryVO vo) throws TmaGlobalException
	{
		log.info("updateDatadictionary: begin vo=" + vo);
		Datadictionary entity = null;
		// A null vo fails here with NullPointerException, before any logging of an error or any
		// lookup.
		Long id = vo.getDataId();
		if (id == null)
		{
			// The primary key is required, because findByPrimaryKey needs it to locate the row to
			// change; no entity is created when it is missing.
			throw new TmaGlobalException("updateDatadictionary(vo=" + vo + "): the primaryKey of the vo is null!");
		}
		try
		{
			entity = DatadictionaryUtil.getLocalHome().findByPrimaryKey(id);
			// Copies the vo into the entity through updateCMP; the CreateException catch below
			// compiles only because a call in this try declares it.
			entity.updateCMP(vo);
			log.info("updateCMPDatadictionary: finished successfuly");
		}
		catch (FinderException fex)
		{
			log.error("updateCMPDatadictionary(vo=" + vo + "): FinderException thrown");
			log.error(fex);
			throw new TmaGlobalException(fex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("updateCMPDatadictionary(vo=" + vo + "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		catch (CreateException cex)
		{
			log.error("updateCMPDatadictionary(vo=" + vo + "): javax.ejb.CreateException thrown");
			log.error(cex);
			throw new TmaGlobalException(cex.getMessage());
		}
	}

	/**
	 * updateDatadictionary
	 * 
	 * @param vo
	 * @throws TmaGlobalException
	 * @ejb.interface-method
	 */
	public void updateDatadictionary(DatadictionaryVO vo) throws TmaGlobalException
	{
		log.info("updateDatadictionary: begin vo=" + vo);
		Datadictionary entity = null;
		// Same precondition as updateCMPDatadictionary: a null vo throws NullPointerException and
		// a null id throws TmaGlobalException.
		Long id = vo.getDataId();

		if (id == null)
		{
			throw new TmaGlobalException("updateDatadictionary(vo=" + vo + "): the primaryKey of the vo is null!");
		}

		try
		{
			entity = DatadictionaryUtil.getLocalHome().findByPrimaryKey(id);
			// Follows the same lookup and exception path as updateCMPDatadictionary, but hands the
			// vo to the entity's update method instead of updateCMP.
			entity.update(vo);
			log.info("updateDatadictionary: finished successfuly");
		}
		catch (FinderException fex)
		{
			log.error("updateDatadictionary(vo=" + vo + "): FinderException thrown");
			log.error(fex);
			throw new TmaGlobalException(fex.getMessage());
		}
		catch (NamingException nex)
		{
			log.error("updateDatadictionary(vo=" + vo + "): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		catch (CreateException cex)
		{
			log.error("updateDatadictionary(vo=" + vo + "): javax.ejb.CreateException thrown");
			log.error(cex);
			throw new TmaGlobalException(cex.getMessage());
		}
	}
}
