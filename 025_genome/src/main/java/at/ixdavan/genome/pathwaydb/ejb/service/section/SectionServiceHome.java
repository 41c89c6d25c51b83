package at.ixdavan.genome.pathwaydb.ejb.service.section;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home interface for getting a SectionService bean through RMI.
 */
public interface SectionServiceHome
    extends EJBHome
{
    /**
    * The environment entry for looking up the Home interface in the web applications.
    */
    public static final String COMP_NAME="java:comp/env/ejb/SectionService";

    /**
    * The environment entry for looking up the Home interface from remote clients.
    */
    public static final String JNDI_NAME="at.ixdavan.genome.pathwaydb.ejb.service.section/SectionService/Home";

    /**
     * Throws CreateException if the container cannot build the bean, and RemoteException on
     * transport failure.
     */
    public SectionService create()
                          throws CreateException,RemoteException;
}
