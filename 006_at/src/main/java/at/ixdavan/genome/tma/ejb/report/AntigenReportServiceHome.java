package at.ixdavan.genome.tma.ejb.report;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * <p>Title: Tissue MicroArrays (TMA)</p>
 * <p>Description: Tissue MicroArrays (TMA)</p>
 * <p> </p>
 */
public interface AntigenReportServiceHome extends EJBHome {

    /**
     * Name under which the remote home is found in the component environment.
     */
    public static final String COMP_NAME="java:comp/env/ejb/AntigenReportService";

    /**
     * Global JNDI name used by AntigenReportServiceUtil for the remote lookup.
     */
    public static final String JNDI_NAME="at.ixdavan.genome.tma.ejb.report/AntigenReportService/Home";

    /**
     * Creates a session bean instance
     */ 
    public AntigenReportService create() throws CreateException, RemoteException;
}
