/*
 * Concrete session bean with empty lifecycle callbacks. Each per-domain finder logs and delegates
 * to findAllEntriesByDomain, passing a fixed data-type key. That method queries the entity finder
 * with disable 0 and converts each result using an empty include tree. The context is kept in this
 * class's own field, not in the base class's _ctx.
 */
package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.entity.Datadictionary;
import at.ixdavan.genome.tma.ejb.entity.DatadictionaryUtil;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;
import at.ixdavan.genome.voutils.ValueTreeBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.FinderException;
import javax.ejb.SessionContext;
import javax.naming.NamingException;

/**
 * The concrete bean class of the data dictionary session bean.
 */
public class DataDictionaryServiceBeanImpl
	extends DataDictionaryServiceBean
	implements javax.ejb.SessionBean
{
	/**
	 * Receives the container's context in setSessionContext below; this field is separate from the
	 * inherited _ctx.
	 */
	@SuppressWarnings("unused")
	private SessionContext context;

	/**
	 * @see javax.ejb.SessionBean#ejbActivate()
	 */
	public void ejbActivate() {
	}

	/**
	 * @see javax.ejb.SessionBean#ejbCreate()
	 */
	public void ejbCreate() throws javax.ejb.CreateException  {
	}

	/**
	 * @see javax.ejb.SessionBean#ejbPassivate()
	 */
	public void ejbPassivate() {
	}

	/**
	 * @see javax.ejb.SessionBean#ejbRemove()
	 */
	public void ejbRemove() {
	}

	/**
	 * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
	 */
	public void setSessionContext(SessionContext ctx)
	{
		// Does not call super.setSessionContext, so the inherited _ctx stays null and
		// getSessionContext returns null for this bean.
		context = ctx;
	}

	/**
	 * @see at.ixdavan.genome.tma.ejb.service.DataDictionaryServiceBean#findAllAntibodyTypes()
	 */
	public Collection findAllAntibodyTypes() throws TmaGlobalException {
		super.log.debug("findAllAntibodyTypes(): begin");
		// The key string is passed as the data type to the entity finder, so it has to match the
		// stored type values for any rows to come back.
		return findAllEntriesByDomain("ANTIBODYTYPE");
	}

	/**
	 * @see at.ixdavan.genome.tma.ejb.service.DataDictionaryServiceBean#findAllColors()
	 */
	public Collection findAllColors() throws TmaGlobalException {
		super.log.debug("findAllColors(): begin");
		return findAllEntriesByDomain("COLOR");
	}

	/**
	 * @see at.ixdavan.genome.tma.ejb.service.DataDictionaryServiceBean#findAllCompanies()
	 */
	public Collection findAllCompanies() throws TmaGlobalException
	{
		super.log.debug("findAllCompanies(): begin");
		return findAllEntriesByDomain("COMPANY");
	}

	/**
	 * @see at.ixdavan.genome.tma.ejb.service.DataDictionaryServiceBean#findAllCustomer()
	 */
	public Collection findAllCustomer() throws TmaGlobalException
	{
		super.log.debug("findAllCustomer(): begin");
		return findAllEntriesByDomain("CUSTOMER");
	}

	/**
	 * @see at.ixdavan.genome.tma.ejb.service.DataDictionaryServiceBean#findAllCutter()
	 */
	public Collection findAllCutter() throws TmaGlobalException
	{
		super.log.debug("findAllCutter(): begin");
		return findAllEntriesByDomain("CUTTER");
	}

	/**
	 * @see at.ixdavan.genome.tma.ejb.service.DataDictionaryServiceBean#findAllDeyingMethods()
	 */
	public Collection findAllDeyingMethods() throws TmaGlobalException
	{
		super.log.debug("findAllDeyingMethods(): begin");
		// The key "DYEINGMETHOD" is what reaches the finder, whatever the spelling of this
		// method's name.
		return findAllEntriesByDomain("DYEINGMETHOD");
	}

	/**
	 * @see at.ixdavan.genome.tma.ejb.service.DataDictionaryServiceBean#findAllDomains()
	 */
	public Collection findAllDomains() throws TmaGlobalException
	{
		super.log.debug("findAllDomains(): begin");
		// Uses the same lookup path as the other domains, with "DOMAIN" as the data-type key.
		return findAllEntriesByDomain("DOMAIN");
	}

	/**
	 * @see at.ixdavan.genome.tma.ejb.service.DataDictionaryServiceBean#findAllEntriesByDomain(java.lang.String)
	 */
	public Collection findAllEntriesByDomain(String domain) throws TmaGlobalException
	{
		try
		{
			// disable is fixed to 0. For example, findAllColors() ends up here as
			// findByDataType("COLOR", 0), the same query findByDataType("COLOR", 0, "") would run.
			Collection items = DatadictionaryUtil.getLocalHome().findByDataType(domain, new Integer(0));
			Collection vos = new ArrayList();
			super.log.info("findAll" + domain + ": " + items.size() + " items found");
			Iterator iter = items.iterator();
			while (iter.hasNext())
			{
				vos.add(
					ValueTreeBuilder.getValueTree(
						(Datadictionary) iter.next(),
						ValueTreeBuilder.createIncludeTree("")));
			}
			return vos;
		}
		catch (FinderException fex)
		{
			super.log.error("findAll" + domain + ":  FinderException thrown");
			super.log.error(fex);
			// Returns null on a finder failure, as findAllDatadictionarys does, whereas
			// findByDataType throws for the same query.
			return null;
		}
		catch (NamingException nex)
		{
			super.log.error("findAll" + domain + ": NamingException thrown");
			super.log.error(nex);
			// Naming failures are rethrown, so a null return from this method signals only a
			// finder failure.
			throw new TmaGlobalException(nex.getMessage());
		}
	}

	/**
	 * @see at.ixdavan.genome.tma.ejb.service.DataDictionaryServiceBean#findAllIgTypes()
	 */
	public Collection findAllIgTypes() throws TmaGlobalException
	{
		super.log.debug("findAllIgTypes(): begin");
		return findAllEntriesByDomain("IGTYPE");
	}

	/**
	 * @see at.ixdavan.genome.tma.ejb.service.DataDictionaryServiceBean#findAllMicrotomeTypes()
	 */
	public Collection findAllMicrotomeTypes() throws TmaGlobalException
	{
		super.log.debug("findAllMicrotomeTypes(): begin");
		return findAllEntriesByDomain("MICROTOME");
	}
	
	/**
	 * @see at.ixdavan.genome.tma.ejb.service.DataDictionaryServiceBean#findAllParaffinTypes()
	 */
	public Collection findAllParaffinTypes() throws TmaGlobalException
	{
		super.log.debug("findAllParaffinTyps(): begin");
		return findAllEntriesByDomain("PARAFFIN");
	}

	/**
	 * @see at.ixdavan.genome.tma.ejb.service.DataDictionaryServiceBean#findAllPersons()
	 */
	public Collection findAllPersons() throws TmaGlobalException
	{
		super.log.debug("findAllPerson(): begin");
		return findAllEntriesByDomain("PERSON");
	}

	/**
	 * @see at.ixdavan.genome.tma.ejb.service.DataDictionaryServiceBean#findAllSites()
	 */
	public Collection findAllSites() throws TmaGlobalException
	{
		super.log.debug("findAllSites(): begin");
		return findAllEntriesByDomain("SITE");
	}

	/**
	 * @see at.ixdavan.genome.tma.ejb.service.DataDictionaryServiceBean#findAllSlideTypes()
	 */
	public Collection findAllSlideTypes() throws TmaGlobalException
	{
		super.log.debug("findAllSlideTypes(): begin");
		return findAllEntriesByDomain("SLIDE");
	}

	/**
	 * @see at.ixdavan.genome.tma.ejb.service.DataDictionaryServiceBean#findAllSources()
	 */
	public Collection findAllSources() throws TmaGlobalException
	{
		super.log.debug("findAllSources(): begin");
		return findAllEntriesByDomain("SOURCE");
	}

	/**
	 * @see at.ixdavan.genome.tma.ejb.service.DataDictionaryServiceBean#findAllSpecies()
	 */
	public Collection findAllSpecies() throws TmaGlobalException
	{
		super.log.debug("findAllSpecies(): begin");
		return findAllEntriesByDomain("SPECIES");
	}

}
