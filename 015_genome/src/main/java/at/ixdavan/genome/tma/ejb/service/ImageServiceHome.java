package at.ixdavan.genome.tma.ejb.service;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for ImageService.
 */
public interface ImageServiceHome extends EJBHome {  
    /** The Constant COMP_NAME. */
    static final String COMP_NAME = "java:comp/env/ejb/ImageService";
    
    /** The Constant JNDI_NAME. */
    static final String JNDI_NAME = "at.ixdavan.genome.tma.ejb.service/ImageService/Home";
    
    /**
     * Creates the image service.
     *
     * @return the image service
     *
     * @throws CreateException the create exception
     * @throws RemoteException the remote exception
     */
    ImageService create()
        throws CreateException, RemoteException;    
}
