package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.utils.reportbeans.ReportBeanInterface;

import java.util.Collection;

/**
 * Interface for AntigenReportService
 *
 */
public interface AntigenReportService extends javax.ejb.EJBObject, ReportBeanInterface {
    /**
 * Gets the databaseTableField attribute of the AntigenReportService object
 *
 * @return The databaseTableField value
 */
    public DatabaseTableField getDatabaseTableField(String dbField)
        throws java.rmi.RemoteException;

    /**
 * Gets the elements.
 *
 * @return the elements
 */
    public java.util.List getElements() throws java.rmi.RemoteException;

    /* (non-Javadoc)
 * @see at.ixdavan.genome.utils.reportbeans.ReportBeanInterface
 */
    public void setValueObjectParameters(Collection vch)
        throws java.rmi.RemoteException;
}
