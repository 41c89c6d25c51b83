/*
 * Remote home whose create() hands out the remote connection service;
 * PathwayDBConnectionServiceUtil looks it up under JNDI_NAME, while COMP_NAME is the
 * component-environment name.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.axis;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PathwayDBConnectionServiceHome extends EJBHome {

    String COMP_NAME="java:comp/env/ejb/PathwayDBConnectionService";
    String JNDI_NAME="at.ixdavan.genome.pathwaydb.ejb.service.axis/PathwayDBConnectionService/Home";

    public PathwayDBConnectionService create() throws CreateException,RemoteException;
}
