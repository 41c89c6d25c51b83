package at.ixdavan.genome.tma.ejb.service;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for Enterprise Bean: DataDictionaryService
 */
public interface DataDictionaryServiceHome extends EJBHome {
    /**
     * The name of the reference inside the component environment; the global lookup uses
     * JNDI_NAME.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/DataDictionaryService";
    public static final String JNDI_NAME = "at.ixdavan.genome.tma.ejb.service/DataDictionaryService/Home";

    /**
     * Creates a default instance of Session Bean: DataDictionaryService
     */
    public DataDictionaryService create()
        throws CreateException, RemoteException;
}
