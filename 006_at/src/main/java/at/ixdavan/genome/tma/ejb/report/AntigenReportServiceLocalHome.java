/*
 * Local home that creates the antigen report bean; AntigenReportServiceUtil.getLocalHome looks it
 * up by JNDI_NAME, while COMP_NAME gives the component-environment reference.
 */
package at.ixdavan.genome.tma.ejb.report;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * <p>Title: Tissue MicroArrays (TMA)</p>
 * <p>Description: Tissue MicroArrays (TMA)</p>
 * <p> </p>
 */
public interface AntigenReportServiceLocalHome extends EJBLocalHome {

    public static final String COMP_NAME="java:comp/env/ejb/AntigenReportServiceLocal";
    public static final String JNDI_NAME="at.ixdavan.genome.tma.ejb.report/AntigenReportService/LocalHome";
    public AntigenReportServiceLocal create() throws CreateException;
}
