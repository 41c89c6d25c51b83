/*
 * Local home that creates PathwayDBConnectionServiceLocal; its JNDI_NAME is the key that
 * PathwayDBConnectionServiceUtil.getLocalHome() looks up and caches.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.axis;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface PathwayDBConnectionServiceLocalHome extends EJBLocalHome {

    String COMP_NAME="java:comp/env/ejb/PathwayDBConnectionServiceLocal";
    String JNDI_NAME="at.ixdavan.genome.pathwaydb.ejb.service.axis/PathwayDBConnectionService/LocalHome";

    public PathwayDBConnectionServiceLocal create() throws CreateException;
}
