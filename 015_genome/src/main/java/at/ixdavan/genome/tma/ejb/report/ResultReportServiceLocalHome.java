/*
 * Local home of the result report bean: create() returns a local reference, and JNDI_NAME is the
 * name ResultReportServiceUtil.getLocalHome looks up.
 */
package at.ixdavan.genome.tma.ejb.report;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * The home interface.
 */
public interface ResultReportServiceLocalHome extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/ResultReportServiceLocal";

    /**
     * Default create method
     */
    public ResultReportServiceLocal create() throws CreateException;

    public static final String JNDI_NAME = "at.ixdavan.genome.tma.ejb.report/ResultReportService/LocalHome";
}
