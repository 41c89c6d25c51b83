/*
 * Serves lookup lists from the data dictionary, each list selected by a fixed domain key string.
 * Every public finder logs its entry and passes its own key to the private helper. The helper
 * fetches the matching Datadictionary entities through the local home from DatadictionaryUtil,
 * converts each to a DatadictionaryVO, and returns them in a new list. A failed find yields null
 * and a failed JNDI lookup becomes a TmaGlobalException. The remaining methods are the session
 * bean lifecycle callbacks the container invokes.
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
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;

/**
 * Bean implementation class for Enterprise Bean: DataDictionaryService.
 */
public class DataDictionaryServiceBeanImpl extends DataDictionaryServiceBean
    implements SessionBean {
    /**
     * Assigned by the container through setSessionContext; no business method in this class reads
     * it.
     */
    private SessionContext context;

    /**
     *
     * @ejb.interface-method
     */
    public Collection findAllPersons() throws TmaGlobalException {
        log.debug("findAllPerson(): begin");

        // The finders differ only in the key string passed here, so adding a list means adding a
        // method with a new key.
        return findAllDatadictionaryDataByDomain("PERSON");
    }

    /**
     * @ejb.interface-method
     */
    public Collection findAllSpecies() throws TmaGlobalException {
        log.debug("findAllSpecies(): begin");

        return findAllDatadictionaryDataByDomain("SPECIES");
    }

    /**
     * @ejb.interface-method
     */
    public Collection findAllCustomer() throws TmaGlobalException {
        log.debug("findAllCustomer(): begin");

        return findAllDatadictionaryDataByDomain("CUSTOMER");
    }

    /**
     * @ejb.interface-method
     */
    public Collection findAllMicrotomeTypes()
        throws TmaGlobalException {
        log.debug("findAllMicrotomeTypes(): begin");

        return findAllDatadictionaryDataByDomain("MICROTOME");
    }

    /**
     * @ejb.interface-method
     */
    public Collection findAllParaffinTypes()
        throws TmaGlobalException {
        log.debug("findAllParaffinTyps(): begin");

        return findAllDatadictionaryDataByDomain("PARAFFIN");
    }

    /**
     * @ejb.interface-method
     */
    public Collection findAllSlideTypes() throws TmaGlobalException {
        log.debug("findAllSlideTypes(): begin");

        return findAllDatadictionaryDataByDomain("SLIDE");
    }

    /**
     * @ejb.interface-method
     */
    public Collection findAllDeyingMethods()
        throws TmaGlobalException {
        log.debug("findAllDeyingMethods(): begin");

        // The key passed is DYEINGMETHOD; it is not derived from the method name.
        return findAllDatadictionaryDataByDomain("DYEINGMETHOD");
    }

    /**
     * @ejb.interface-method
     */
    public Collection findAllCutter() throws TmaGlobalException {
        log.debug("findAllCutter(): begin");

        return findAllDatadictionaryDataByDomain("CUTTER");
    }

    /**
     * @ejb.interface-method
     */
    public Collection findAllCompanies() throws TmaGlobalException {
        log.debug("findAllCompanies(): begin");

        return findAllDatadictionaryDataByDomain("COMPANY");
    }

    /**
     * @ejb.interface-method
     */
    public Collection findAllIgTypes() throws TmaGlobalException {
        log.debug("findAllIgTypes(): begin");

        return findAllDatadictionaryDataByDomain("IGTYPE");
    }

    /**
     * @ejb.interface-method
     */
    public Collection findAllAntibodyTypes() throws TmaGlobalException {
        log.debug("findAllAntibodyTypes(): begin");

        return findAllDatadictionaryDataByDomain("ANTIBODYTYPE");
    }

    /**
     * @ejb.interface-method
     */
    public Collection findAllColors() throws TmaGlobalException {
        log.debug("findAllColors(): begin");

        return findAllDatadictionaryDataByDomain("COLOR");
    }

    /**
     * @ejb.interface-method
     */
    public Collection findAllSites() throws TmaGlobalException {
        log.debug("findAllSites(): begin");

        return findAllDatadictionaryDataByDomain("SITE");
    }

    /**
     * @ejb.interface-method
     */
    public Collection findAllSources() throws TmaGlobalException {
        log.debug("findAllSources(): begin");

        return findAllDatadictionaryDataByDomain("SOURCE");
    }

    /**
     * @ejb.interface-method
     */
    public Collection findAllDomains() throws TmaGlobalException {
        log.debug("findAllDomains(): begin");

        // Domains themselves are stored as data dictionary entries under the key DOMAIN and go
        // through the same path.
        return findAllDatadictionaryDataByDomain("DOMAIN");
    }

    /**
     * Returns a new list of value objects, an empty list when the finder finds nothing, or null
     * when the finder throws.
     */
    private Collection findAllDatadictionaryDataByDomain(
        String domain) throws TmaGlobalException {
        //	returns a Collection of DatadictionaryValueObjects or null
        try {
            // The data level argument is always 0 here; the local home lookup can throw
            // NamingException before any query runs.
            Collection items = DatadictionaryUtil.getLocalHome()
                                                 .findByDataType(domain,
                    new Integer(0));

            // A separate list is built so callers receive value objects rather than the entity
            // references the finder returned.
            Collection vos = new ArrayList();
            log.info(new StringBuffer().append("findAll").append(domain)
                                       .append(": ").append(items.size())
                                       .append(" items found").toString());

            Iterator iter = items.iterator();

            while (iter.hasNext()) {
                // Each entity is turned into a value object by ValueTreeBuilder using the include
                // tree created from ""; the cast requires the builder to return a DatadictionaryVO
                // for a Datadictionary.
                vos.add((DatadictionaryVO) ValueTreeBuilder.getValueTree((Datadictionary) iter.next(),
                        ValueTreeBuilder.createIncludeTree("")));
            }

            return vos;
        } catch (FinderException fex) {
            log.error(new StringBuffer().append("findAll").append(domain)
                                        .append(
                    ":  FinderException thrown").toString());
            log.error(fex);

            // A finder failure is only logged and returned as null, so callers must check for null
            // as well as for an empty collection.
            return null;
        } catch (NamingException nex) {
            log.error(new StringBuffer().append("findAll").append(domain)
                                        .append(": NamingException thrown")
                                        .toString());
            log.error(nex);
            // Only the message of the naming failure is carried into the TmaGlobalException; the
            // original exception is logged just above.
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    public void setSessionContext(SessionContext ctx) {
        context = ctx;
    }

    /**
     * The bean opens nothing in ejbCreate, so there is nothing to release, passivate or restore in
     * these callbacks.
     */
    public void ejbRemove() {
    }

    public void ejbPassivate() {
    }

    public void ejbActivate() {
    }

    public void ejbCreate() throws CreateException {
    }
}
