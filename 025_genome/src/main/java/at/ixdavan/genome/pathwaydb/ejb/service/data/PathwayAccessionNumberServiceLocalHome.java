/*
 * Local home of the same service: looked up under JNDI_NAME or COMP_NAME, its create returns the
 * local interface and, unlike the remote home, declares no RemoteException.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.data;

/*PathwayAccessionNumberService Local Home interface for Enterprise Bean: PathwayAccessionNumberService
 */
public interface PathwayAccessionNumberServiceLocalHome
    extends javax.ejb.EJBLocalHome {

    public static final String COMP_NAME="java:comp/env/ejb/PathwayAccessionNumberServiceLocal";
    public static final String JNDI_NAME="at.ixdavan.genome.pathwaydb.ejb.service.data/PathwayAccessionNumberService/LocalHome";

    public at.ixdavan.genome.pathwaydb.ejb.service.data.PathwayAccessionNumberServiceLocal create()
        throws javax.ejb.CreateException;
}
