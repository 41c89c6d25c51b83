/*
 * The local counterpart of the remote home, found through COMP_NAME or JNDI_NAME. Its create
 * returns the local view and, unlike the remote one, declares no RemoteException.
 */
package at.ixdavan.genome.tma.ejb.report;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home of the data dictionary report bean.
 */
public interface DatadictionaryReportServiceLocalHome extends EJBLocalHome
{
    public static final String COMP_NAME = "java:comp/env/ejb/DatadictionaryReportServiceLocal";
    public static final String JNDI_NAME = "at.ixdavan.genome.tma.ejb.report/DatadictionaryReportService/LocalHome";

    public DatadictionaryReportServiceLocal create() throws CreateException;
}
