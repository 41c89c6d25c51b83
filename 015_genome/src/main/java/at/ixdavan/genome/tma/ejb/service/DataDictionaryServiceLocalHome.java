package at.ixdavan.genome.tma.ejb.service;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local Home Interface for Enterprise Bean: DataDictionaryService
 */
public interface DataDictionaryServiceLocalHome extends EJBLocalHome {
    /**
     * The name of the local reference inside the component environment; lookups by
     * DataDictionaryServiceUtil use JNDI_NAME.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/DataDictionaryServiceLocal";
    public static final String JNDI_NAME = "at.ixdavan.genome.tma.ejb.service/DataDictionaryService/LocalHome";

    /**
     * Create a default instance of local session bean: DataDictionaryService
     */
    public DataDictionaryServiceLocal create()
        throws CreateException;
}
