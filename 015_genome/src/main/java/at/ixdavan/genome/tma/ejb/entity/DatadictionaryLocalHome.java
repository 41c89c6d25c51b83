package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * home-interface of Datadictionary for EJBLocal (direct in JVM).
 *
 */
public interface DatadictionaryLocalHome
    extends
        EJBLocalHome {
	
	public static final String COMP_NAME="java:comp/env/ejb/DatadictionaryLocal";
	public static final String JNDI_NAME="at.ixdavan.genome.tma.ejb.entity/Datadictionary/LocalHome";
		
   /**
    * creates an instance of Datadicionary
    * using the specified CMP-parameters
    * as initial values.
    *
    */
    public Datadictionary create(Integer disable, String datatype, String datavalue, String datadescription)
        throws
            javax.ejb.CreateException;

    /**
     * creates an instance of Datadictionary
     * using the specified DatadictionaryVO-ValueObject
     * as initial values.
     */
     public Datadictionary create(DatadictionaryVO data)
        throws
            javax.ejb.CreateException;


   /**
    * Finds a Collection of persistent DataDictionary instances
    * using the specified Datatype.
    * @param datatype type of the Datadictionary-Objects to be found.
    * @param disable disable-flag of the Datadictionary-Objects to be found.
    * @throws FinderException
    */
    public java.util.Collection findByDataType(String datatype, Integer disable)
        throws
            javax.ejb.FinderException;


    /**
    * Finds a Datadictionary by datavalue and type
    * @throws FinderException
    */
    public Datadictionary findByValueAndType(String datavalue, String datatype)
        throws
            javax.ejb.FinderException;


	   /**
	    * Finds all persistent instances of EJB Datadictionary
	    * @throws FinderException an Exception if firing a query fails
	    */
		public Collection findAll()
		throws FinderException;
		
  /**
   * Finds a persistent instance of EJB Datadictionary
   * using the specified primaryKey.
   * @param primaryKey primaryKey of the instance of EJB to be found.
   * @return local interface of the persistent instance of this EJB
   * @throws FinderException
   */
    public Datadictionary findByPrimaryKey(Long primaryKey)
        throws
            javax.ejb.FinderException;
            

}
