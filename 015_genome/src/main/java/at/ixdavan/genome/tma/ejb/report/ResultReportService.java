/*
 * Remote business view of the result report bean, which sets the section result ids to page over
 * and returns value objects for the whole current list.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.utils.reportbeans.ReportBeanInterface;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJBObject;

public interface ResultReportService extends EJBObject, ReportBeanInterface {

    /**
     * Matches the display name exactly and returns null when no searchable field has it.
     */
    public DatabaseTableField getDatabaseTableField(String dbField)
            throws RemoteException;

    public void setValueObjectParameters(Collection parameters)
            throws RemoteException;

    public void setSectionResultIdList(Collection SectionResults)
            throws RemoteException;

    public List getElements() throws RemoteException;
}
