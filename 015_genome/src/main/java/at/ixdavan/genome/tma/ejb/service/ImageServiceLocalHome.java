package at.ixdavan.genome.tma.ejb.service;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for ImageService.
 */
public interface ImageServiceLocalHome extends EJBLocalHome 
{
    /** The Constant COMP_NAME. */
    static final String COMP_NAME = "java:comp/env/ejb/ImageServiceLocal";
    
    /** The Constant JNDI_NAME. */
    static final String JNDI_NAME = "at.ixdavan.genome.tma.ejb.service/ImageService/LocalHome";
    
    /**
     * Creates the local image service.
     *
     * @return the image service local
     *
     * @throws CreateException the create exception
     */
    ImageServiceLocal create() throws CreateException;
}
