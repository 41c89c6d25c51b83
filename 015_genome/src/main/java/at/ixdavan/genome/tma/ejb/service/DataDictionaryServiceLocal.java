/*
 * Declares the local business view of the data dictionary service, used by callers in the same
 * container without remote calls. It contains the per-domain find-all methods, generic queries by
 * domain, value, type or data level, and create, update and remove operations on DatadictionaryVO
 * objects. Every method reports failures as TmaGlobalException.
 */
package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Local Interface for Enterprise Bean: DataDictionaryService
 */
public interface DataDictionaryServiceLocal extends EJBLocalObject {
    public DatadictionaryVO findByValueAndType(
        String value, String type,
        String domain) throws TmaGlobalException;

    public Collection findAllDatadictionarys(
        String domain) throws TmaGlobalException;

    /**
     * DataDictionaryServiceBeanImpl defines a method of this name, which returns a list of
     * DatadictionaryVO, or null when the finder fails.
     */
    public Collection findAllSpecies()
        throws TmaGlobalException;

    public Collection findAllCustomer()
        throws TmaGlobalException;

    public Collection findAllMicrotomeTypes()
        throws TmaGlobalException;

    public Collection findAllParaffinTypes()
        throws TmaGlobalException;

    public Collection findAllSlideTypes()
        throws TmaGlobalException;

    public Collection findAllDeyingMethods()
        throws TmaGlobalException;

    public Collection findAllCutter()
        throws TmaGlobalException;

    public Collection findAllCompanies()
        throws TmaGlobalException;

    public Collection findAllIgTypes()
        throws TmaGlobalException;

    public Collection findAllAntibodyTypes()
        throws TmaGlobalException;

    public Collection findAllPersons()
        throws TmaGlobalException;

    /**
     * Unlike the bean's private helper, which always passes level 0, this query takes the data
     * level and an attribute from the caller.
     */
    public Collection findByDataType(String dataType,
        Integer dataLevel, String attribute)
        throws TmaGlobalException;

    public Long addDatadictionary(
        DatadictionaryVO valueObject)
        throws TmaGlobalException;

    public void removeDatadictionaryById(Long id)
        throws TmaGlobalException;

    /**
     * Two update operations with the same value object parameter are declared side by side.
     */
    public void updateCMPDatadictionary(
        DatadictionaryVO valueObject)
        throws TmaGlobalException;

    public void updateDatadictionary(
        DatadictionaryVO valueObject)
        throws TmaGlobalException;

    /**
     * Besides the id, the lookup takes a userId.
     */
    public DatadictionaryVO findDatadictionaryById(
        Long id, String userId)
        throws TmaGlobalException;

    public Collection findAllColors()
        throws TmaGlobalException;

    public Collection findAllSites()
        throws TmaGlobalException;

    public Collection findAllSources()
        throws TmaGlobalException;

    public Collection findAllDomains()
        throws TmaGlobalException;
}
