/*
 * Declares the remote operations on data dictionary entries. Adding, removing by id,
 * updateDatadictionary and updateCMPDatadictionary work on DatadictionaryVO or its id.
 * Parameterless findAll methods each return a Collection, findAllDatadictionarys takes an orderBy,
 * and findAllEntriesByDomain, findByDataType and findByValueAndType select by String keys. Every
 * method can throw RemoteException and TmaGlobalException. Callers reach it through its remote
 * home.
 */
package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;

import java.util.Collection;

import javax.ejb.EJBObject;

public interface DataDictionaryService extends EJBObject {
    public Long addDatadictionary(DatadictionaryVO datadictionary)
        throws TmaGlobalException, java.rmi.RemoteException;
    
    /**
     * Takes no orderBy, unlike findAllDatadictionarys, so callers cannot choose the order of the
     * results here.
     */
    public Collection findAllAntibodyTypes() throws TmaGlobalException,
            java.rmi.RemoteException;
    
    public Collection findAllColors() throws TmaGlobalException,
            java.rmi.RemoteException;
    
    public Collection findAllCompanies() throws TmaGlobalException,
            java.rmi.RemoteException;
    
    public Collection findAllCustomer() throws TmaGlobalException,
                java.rmi.RemoteException;

    public Collection findAllCutter() throws TmaGlobalException,
                java.rmi.RemoteException;

    public Collection findAllDatadictionarys(String orderBy)
        throws TmaGlobalException, java.rmi.RemoteException;
    
    public Collection findAllDeyingMethods() throws TmaGlobalException,
            java.rmi.RemoteException;
    
    public Collection findAllDomains() throws TmaGlobalException,
            java.rmi.RemoteException;
    
    /**
     * The domain is a plain String; the interface gives no fixed list of accepted values.
     */
    public Collection findAllEntriesByDomain(String domain)
                        throws TmaGlobalException, java.rmi.RemoteException;
     
    public Collection findAllIgTypes() throws TmaGlobalException,
            java.rmi.RemoteException;
    
    public Collection findAllMicrotomeTypes() throws TmaGlobalException,
                    java.rmi.RemoteException;

    public Collection findAllParaffinTypes() throws TmaGlobalException,
                        java.rmi.RemoteException;

    public Collection findAllPersons() throws TmaGlobalException,
                java.rmi.RemoteException;

    public Collection findAllSites() throws TmaGlobalException,
            java.rmi.RemoteException;
    
    public Collection findAllSlideTypes() throws TmaGlobalException,
            java.rmi.RemoteException;
    
    public Collection findAllSources() throws TmaGlobalException,
            java.rmi.RemoteException;
    
    public Collection findAllSpecies() throws TmaGlobalException,
            java.rmi.RemoteException;
    
    /**
     * sorted is an Integer rather than a boolean and can be null. dataType and dataTypeName are
     * both Strings, so swapping them still compiles.
     */
    public Collection findByDataType(String dataType, Integer sorted,
        String dataTypeName) throws TmaGlobalException,
        java.rmi.RemoteException;
    
    /**
     * Returns a single DatadictionaryVO rather than a Collection. All three parameters are
     * Strings, so a wrong argument order is not caught at compile time.
     */
    public DatadictionaryVO findByValueAndType(String dataType,
        String dataTypeName, String value) throws TmaGlobalException,
        java.rmi.RemoteException;
    
    /**
     * Takes an orderBy String even though it returns a single entry.
     */
    public DatadictionaryVO findDatadictionaryById(Long datadictionaryId,
        String orderBy) throws TmaGlobalException, java.rmi.RemoteException;
    
    public void removeDatadictionaryById(Long datadictionaryId)
        throws TmaGlobalException, java.rmi.RemoteException;
    
    public void updateCMPDatadictionary(DatadictionaryVO datadictionary)
        throws TmaGlobalException, java.rmi.RemoteException;
    
    public void updateDatadictionary(DatadictionaryVO datadictionary)
        throws TmaGlobalException, java.rmi.RemoteException;
}
