/*
 * Remote home of the arrayblock report bean; create() returns a new remote
 * ArrayblockReportService, and ArrayblockReportServiceUtil looks this home up under JNDI_NAME.
 */
package at.ixdavan.genome.tma.ejb.report;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ArrayblockReportServiceHome extends EJBHome
{
	public static final String COMP_NAME="java:comp/env/ejb/ArrayblockReportService";
	
	public static final String JNDI_NAME="at.ixdavan.genome.tma.ejb.report/ArrayblockReportService/Home";
	
	public ArrayblockReportService create()
		throws CreateException, RemoteException;
}
