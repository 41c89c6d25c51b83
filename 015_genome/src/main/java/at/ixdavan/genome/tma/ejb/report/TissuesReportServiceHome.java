/*
 * Remote home for the tissue report session bean: clients look it up by JNDI name and call create
 * to get a bean instance.
 */
package at.ixdavan.genome.tma.ejb.report;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/** 
 *  Remote Home interface for TissuesReportService.
 */
public interface TissuesReportServiceHome
		extends EJBHome
{
	public static final String COMP_NAME="java:comp/env/ejb/TissuesReportService";
	/**
	 * The client utility looks this name up and narrows the result to this interface.
	 */
	public static final String JNDI_NAME="at.ixdavan.genome.tma.ejb.report/TissuesReportService/Home";

	public at.ixdavan.genome.tma.ejb.report.TissuesReportService create()
		throws CreateException, RemoteException;
}
