package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;

/**
 * Remote interface for DataDictionaryService.
 */

public interface DataDictionaryService extends javax.ejb.EJBObject
{

  /**
   * Remote interface to the business method.
   */
  public void updateDatadictionary(DatadictionaryVO vo)
	throws TmaGlobalException, java.rmi.RemoteException;



  /**
   * Remote interface to the business method.
   */
  public DatadictionaryVO findDatadictionaryById(Long id,
    java.lang.String includeTree)
	throws TmaGlobalException, java.rmi.RemoteException;



  /**
   * Remote interface to the business method.
   */
  public void updateCMPDatadictionary(DatadictionaryVO vo)
	throws TmaGlobalException, java.rmi.RemoteException;



  /**
   * Remote interface to the business method.
   */
  public java.util.Collection findAllDatadictionarys(java.lang.String includeTree)
	throws TmaGlobalException, java.rmi.RemoteException;



  /**
   * Remote interface to the business method.
   */
  public void removeDatadictionaryById(Long id)
	throws TmaGlobalException, java.rmi.RemoteException;



  /**
   * Remote interface to the business method.
   */
  public Long addDatadictionary(DatadictionaryVO vo)
	throws TmaGlobalException, java.rmi.RemoteException;



  /**
   * Remote interface to the business method.
   */
  public java.util.Collection findAllPersons()
	throws TmaGlobalException, java.rmi.RemoteException;



  /**
   * Remote interface to the business method.
   */
  public java.util.Collection findAllSpecies()
	throws TmaGlobalException, java.rmi.RemoteException;



  /**
   * Remote interface to the business method.
   */
  public java.util.Collection findAllCustomer()
	throws TmaGlobalException, java.rmi.RemoteException;



  /**
   * Remote interface to the business method.
   */
  public java.util.Collection findAllMicrotomeTypes()
	throws TmaGlobalException, java.rmi.RemoteException;



  /**
   * Remote interface to the business method.
   */
  public java.util.Collection findAllParaffinTypes()
	throws TmaGlobalException, java.rmi.RemoteException;



  /**
   * Remote interface to the business method.
   */
  public java.util.Collection findAllSlideTypes()
	throws TmaGlobalException, java.rmi.RemoteException;



  /**
   * Remote interface to the business method.
   */
  public java.util.Collection findAllDeyingMethods()
	throws TmaGlobalException, java.rmi.RemoteException;



  /**
   * Remote interface to the business method.
   */
  public java.util.Collection findAllCutter()
	throws TmaGlobalException, java.rmi.RemoteException;



  /**
   * Remote interface to the business method.
   */
  public java.util.Collection findAllIgTypes()
	throws TmaGlobalException, java.rmi.RemoteException;



  /**
   * Remote interface to the business method.
   */
  public java.util.Collection findAllCompanies()
	throws TmaGlobalException, java.rmi.RemoteException;



  /**
   * Remote interface to the business method.
   */
  public java.util.Collection findAllColors()
	throws TmaGlobalException, java.rmi.RemoteException;



  /**
   * Remote interface to the business method.
   */
  public java.util.Collection findAllDomains()
	throws TmaGlobalException, java.rmi.RemoteException;



  /**
   * Remote interface to the business method.
   */
  public java.util.Collection findAllSites()
	throws TmaGlobalException, java.rmi.RemoteException;



  /**
   * Remote interface to the business method.
   */
  public java.util.Collection findAllSources()
	throws TmaGlobalException, java.rmi.RemoteException;



  /**
   * Remote interface to the business method.
   */
  public java.util.Collection findAllAntibodyTypes()
	throws TmaGlobalException, java.rmi.RemoteException;



  /**
   * Remote interface to the business method.
   */
  public DatadictionaryVO findByValueAndType(java.lang.String aValue,
    java.lang.String aType,
    java.lang.String aIncludeTree)
	throws TmaGlobalException, java.rmi.RemoteException;



  /**
   * Remote interface to the business method.
   */
  public java.util.Collection findByDataType(java.lang.String aType,
    Integer aDisable,
    java.lang.String aIncludeTree)
	throws TmaGlobalException, java.rmi.RemoteException;

}
