/*
 * Remote home of the accession-number service: clients look it up under JNDI_NAME, or under
 * COMP_NAME in their component environment, and call create to get a remote service object.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.data;

/*PathwayAccessionNumberService Home interface for Enterprise Bean: PathwayAccessionNumberService
 */
public interface PathwayAccessionNumberServiceHome
    extends javax.ejb.EJBHome {

    public static final String COMP_NAME="java:comp/env/ejb/PathwayAccessionNumberService";
    public static final String JNDI_NAME="at.ixdavan.genome.pathwaydb.ejb.service.data/PathwayAccessionNumberService/Home";

    public at.ixdavan.genome.pathwaydb.ejb.service.data.PathwayAccessionNumberService create()
        throws javax.ejb.CreateException, java.rmi.RemoteException;
}
