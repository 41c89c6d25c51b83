/*
 * Remote home for the staining report bean: StainingReportServiceUtil.getHome looks up JNDI_NAME,
 * and create returns a new remote StainingReportService.
 */
package at.ixdavan.genome.tma.ejb.report;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface StainingReportServiceHome extends EJBHome
{
	String COMP_NAME = "java:comp/env/ejb/StainingReportService";

	String JNDI_NAME = "at.ixdavan.genome.tma.ejb.report/StainingReportService/Home";
	
    StainingReportService create()
	throws CreateException,RemoteException;
}
