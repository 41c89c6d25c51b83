/*
 * Clients reach this home through COMP_NAME inside their component environment or through the
 * global JNDI_NAME, then call create to get a remote DatadictionaryReportService.
 */
package at.ixdavan.genome.tma.ejb.report;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the data dictionary report bean.
 */
public interface DatadictionaryReportServiceHome extends EJBHome
{
    public static final String COMP_NAME = "java:comp/env/ejb/DatadictionaryReportService";
    public static final String JNDI_NAME = "at.ixdavan.genome.tma.ejb.report/DatadictionaryReportService/Home";

    public DatadictionaryReportService create() throws CreateException, RemoteException;
}
