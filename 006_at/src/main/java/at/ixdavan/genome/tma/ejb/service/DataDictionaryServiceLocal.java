/*
 * Local business interface through which same-JVM clients call the data-dictionary session bean.
 * Each method here has a public counterpart of the same signature in DataDictionaryServiceBean,
 * which the container invokes.
 */
package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;

import java.util.Collection;

/**
 * The Local Interface.
 */
public interface DataDictionaryServiceLocal extends javax.ejb.EJBLocalObject
{
	/**
	 * Returns the id of the newly created entity.
	 */
	Long addDatadictionary(DatadictionaryVO vo) throws TmaGlobalException;

	Collection findAllAntibodyTypes() throws TmaGlobalException;

	Collection findAllColors() throws TmaGlobalException;

	Collection findAllCompanies() throws TmaGlobalException;

	Collection findAllCustomer() throws TmaGlobalException;

	Collection findAllCutter() throws TmaGlobalException;

	/**
	 * Returns null, not an empty collection, when the finder fails.
	 */
	Collection findAllDatadictionarys(String includeTree) throws TmaGlobalException;

	Collection findAllDeyingMethods() throws TmaGlobalException;

	Collection findAllDomains() throws TmaGlobalException;

	/**
	 * Always queries with disable 0 and an empty include tree; it returns null on a finder
	 * failure.
	 */
	Collection findAllEntriesByDomain(String domain) throws TmaGlobalException;

	Collection findAllIgTypes() throws TmaGlobalException;

	Collection findAllMicrotomeTypes() throws TmaGlobalException;

	Collection findAllParaffinTypes() throws TmaGlobalException;

	Collection findAllPersons() throws TmaGlobalException;

	Collection findAllSites() throws TmaGlobalException;

	Collection findAllSlideTypes() throws TmaGlobalException;

	Collection findAllSources() throws TmaGlobalException;

	Collection findAllSpecies() throws TmaGlobalException;

	/**
	 * Throws TmaGlobalException on a finder failure rather than returning null.
	 */
	Collection findByDataType(String dataType, Integer disable, String includeTree) throws TmaGlobalException;

	DatadictionaryVO findByValueAndType(
		String dataValue,
		String dataType,
		String includeTree)
		throws TmaGlobalException;

	/**
	 * Returns null when no entity has the given id.
	 */
	DatadictionaryVO findDatadictionaryById(Long id, String includeTree) throws TmaGlobalException;

	void removeDatadictionaryById(Long id) throws TmaGlobalException;

	/**
	 * The vo must carry a non-null id; otherwise TmaGlobalException is thrown before any lookup.
	 */
	void updateCMPDatadictionary(DatadictionaryVO vo) throws TmaGlobalException;

	/**
	 * Same id precondition as updateCMPDatadictionary, but it applies the vo through the entity's
	 * update method.
	 */
	void updateDatadictionary(DatadictionaryVO vo) throws TmaGlobalException;
}
