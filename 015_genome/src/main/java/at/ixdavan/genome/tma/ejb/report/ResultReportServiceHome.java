/*
 * Remote home of the result report bean: create() returns a remote bean reference, and JNDI_NAME
 * is the global name ResultReportServiceUtil.getHome looks up.
 */
package at.ixdavan.genome.tma.ejb.report;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The home interface.
 */
public interface ResultReportServiceHome extends EJBHome
{
    public static final String COMP_NAME="java:comp/env/ejb/ResultReportService";    
    /**
     * Default create method
     */
		public ResultReportService create() throws CreateException, RemoteException;
    public static final String JNDI_NAME="at.ixdavan.genome.tma.ejb.report/ResultReportService/Home";
}
