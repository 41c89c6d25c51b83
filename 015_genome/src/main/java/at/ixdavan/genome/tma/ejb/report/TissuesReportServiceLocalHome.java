/*
 * Local home through which same-JVM clients obtain a tissue report bean by calling create.
 */
package at.ixdavan.genome.tma.ejb.report;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/** 
 *  Local Home interface for TissuesReportService.
 */
public interface TissuesReportServiceLocalHome
		extends EJBLocalHome
{
	public static final String COMP_NAME="java:comp/env/ejb/TissuesReportServiceLocal";
	/**
	 * The client utility looks this name up once and keeps the result in a static field.
	 */
	public static final String JNDI_NAME="at.ixdavan.genome.tma.ejb.report/TissuesReportService/LocalHome";

	public TissuesReportServiceLocal create()
		throws CreateException;
}
